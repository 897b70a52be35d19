package com.lanlelio.plugin;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Gameplay listener: keeps a player who is in a Pac-Man game to the maze's walkable cells, and ends the game of a
 * player who leaves while still online, so the saved inventory, game mode and location go back.
 */
public class GameListener implements Listener {

    private final GameManager gameManager;

    public GameListener(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        PacManGame game = gameManager.getGame(event.getPlayer().getUniqueId());
        if (game == null) {
            return;
        }
        // A null result lets the move stand; any other location replaces where the player ends up.
        Location resolved = game.resolveMovement(event.getTo());
        if (resolved != null) {
            event.setTo(resolved);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The quit event comes while the player is still online, so the saved state can still be
        // put back.
        gameManager.endGame(event.getPlayer().getUniqueId(), false);
    }
}
