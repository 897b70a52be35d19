package com.lanlelio.plugin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Tracks every active Pac-Man game, keyed by player UUID, so each player can run at most one game at a time.
 */
public class GameManager {

    private final Plugin plugin;
    /**
     * A concurrent map lets shutdownAll iterate values while stop() may call notifyGameEnded and
     * remove entries, without a ConcurrentModificationException.
     */
    private final Map<UUID, PacManGame> activeGames = new ConcurrentHashMap<>();

    public GameManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public boolean hasActiveGame(UUID playerId) {
        return activeGames.containsKey(playerId);
    }

    public PacManGame getGame(UUID playerId) {
        return activeGames.get(playerId);
    }

    /**
     * Starts a new game on the given difficulty for a player, replacing any existing one.
     */
    public void startGame(Player player, Difficulty difficulty) {
        UUID id = player.getUniqueId();
        PacManGame existing = activeGames.get(id);
        if (existing != null) {
            // The old game is stopped before the new one is built, so a player never has two games
            // running.
            existing.stop();
            // Removed here as well, so the entry is gone even if stop() does not call
            // notifyGameEnded.
            activeGames.remove(id);
        }
        PacManGame game = new PacManGame(plugin, player, this, difficulty);
        // Registered before start(), so a game that ends inside start() and calls notifyGameEnded
        // leaves no stale entry.
        activeGames.put(id, game);
        game.start();
    }

    /**
     * Stops a player's game, if active.
     *
     * @param playerId    the player whose game to stop
     * @param sendMessage currently unused
     * @return true if a game was found and stopped
     */
    public boolean endGame(UUID playerId, boolean sendMessage) {
        PacManGame game = activeGames.get(playerId);
        if (game == null) {
            return false;
        }
        // The entry stays in the map until notifyGameEnded removes it, and hasActiveGame stays
        // true until then.
        game.stop();
        return true;
    }

    /**
     * Called by a game when it has fully finished, so state is cleaned up.
     */
    public void notifyGameEnded(UUID playerId) {
        activeGames.remove(playerId);
    }

    /**
     * Stops every active game. Called during plugin shutdown.
     */
    public void shutdownAll() {
        for (PacManGame game : activeGames.values()) {
            game.stop();
        }
        activeGames.clear();
    }
}
