// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** One block position of a world. */
public interface Block {

    Location getLocation();

    Material getType();

    BlockData getBlockData();

    void setType(Material type, boolean applyPhysics);

    void setBlockData(BlockData data, boolean applyPhysics);
}
