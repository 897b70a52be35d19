// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

/** The kinds of block and item that the plugin uses. */
public enum Material {
    AIR,
    BLUE_STAINED_GLASS,
    BLACK_CONCRETE,
    GOLD_BLOCK,
    GOLD_NUGGET,
    LEATHER_CHESTPLATE
}
