// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.inventory;

/** What a mob wears. */
public interface EntityEquipment {

    void setChestplate(ItemStack item);

    void setChestplateDropChance(float chance);
}
