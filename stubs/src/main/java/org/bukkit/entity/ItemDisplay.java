// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A display that shows an item; the plugin's pellets. */
public interface ItemDisplay extends Display {

    void setItemStack(ItemStack item);
}
