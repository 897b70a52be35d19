// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.inventory.meta;

/** The meta data of an item. */
public interface ItemMeta {
}
