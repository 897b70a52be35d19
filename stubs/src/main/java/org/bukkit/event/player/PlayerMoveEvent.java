// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A player's move; the player ends where {@link #getTo()} says once every listener had it. */
public class PlayerMoveEvent {

    private final Player player;
    private Location to;

    public PlayerMoveEvent(Player player, Location to) {
        this.player = player;
        this.to = to;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }
}
