// Stand-in for the Paper server, not the real one (see README).
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/** An entity of the stand-in world: where it is, and whether it was removed. */
public abstract class StandInEntity implements Entity {

    private final UUID id = UUID.randomUUID();
    private Location location;
    private boolean dead;

    StandInEntity(Location location) {
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location to) {
        // This succeeds even after remove(), where Paper returns false.
        location = to.clone();
        return true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        ((StandInWorld) getWorld()).removeEntity(this);
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    /** This server never saves its world, so whether an entity would be saved changes nothing. */
    @Override
    public void setPersistent(boolean persistent) {
    }
}
