// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.inventory.meta;

import org.bukkit.Color;

/** The meta data of leather armour: its dye. */
public interface LeatherArmorMeta extends ItemMeta {

    void setColor(Color color);
}
