// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/** A stack of one kind of item, with its meta data (the dye, for leather armour). */
public class ItemStack implements Cloneable {

    private final Material type;
    private Color color;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta: a {@link LeatherArmorMeta} for leather armour. */
    public ItemMeta getItemMeta() {
        return type == Material.LEATHER_CHESTPLATE ? new LeatherMeta(color) : new ItemMeta() { };
    }

    public boolean setItemMeta(ItemMeta meta) {
        if (meta instanceof LeatherMeta leather) {
            color = leather.color;
        }
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            return (ItemStack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static final class LeatherMeta implements LeatherArmorMeta {

        private Color color;

        LeatherMeta(Color color) {
            this.color = color;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }
    }
}
