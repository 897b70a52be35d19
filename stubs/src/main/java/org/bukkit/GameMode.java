// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

/** A player's game mode. */
public enum GameMode {
    /**
     * Bukkit also has CREATIVE and SPECTATOR; this stub has neither.
     */
    SURVIVAL,
    ADVENTURE
}
