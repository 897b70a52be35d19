// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** A world of blocks and entities. */
public interface World {

    Block getBlockAt(int x, int y, int z);

    /** Spawns an entity of the given type, set up by {@code function} before it is added to the world. */
    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function);

    void spawnParticle(Particle particle, Location location, int count,
            double offsetX, double offsetY, double offsetZ, double extra);
}
