// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.block.data;

import org.bukkit.Material;

/** The state of a block, which remembers its material. */
public interface BlockData extends Cloneable {

    Material getMaterial();

    BlockData clone();
}
