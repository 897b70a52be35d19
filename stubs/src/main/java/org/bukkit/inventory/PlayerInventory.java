// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.inventory;

/** A player's 36 slots, 4 armour slots (boots, leggings, chestplate, helmet) and off hand; getters return copies. */
public interface PlayerInventory {

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    /** The off-hand item, never null. */
    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    void setHelmet(ItemStack helmet);

    /** Empties every slot, armour and off hand too. */
    void clear();
}
