// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player leaves the server; listeners have it while the player is still online. */
public class PlayerQuitEvent {

    private final Player player;

    public PlayerQuitEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
