// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Anything that stands in a world apart from blocks. */
public interface Entity {

    /** A copy of where the entity is. */
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean isDead();

    void remove();

    UUID getUniqueId();

    void setPersistent(boolean persistent);
}
