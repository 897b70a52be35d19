package com.lanlelio.plugin;

/**
 * Difficulty presets: how many ghosts spawn, how fast they move and the name shown to the player.
 * Each difficulty also selects its own maze layout.
 */
public enum Difficulty {

    /**
     * Ghost.tick caps progress at 1.0, so a fraction of 0.14 takes 8 ticks per cell (7 × 0.14 =
     * 0.98) and 0.27 takes 4 (3 × 0.27 = 0.81).
     */
    EASY(2, 0.14, "Easy"),
    NORMAL(3, 0.20, "Normal"),
    HARD(4, 0.27, "Hard");

    private final int ghostCount;
    private final double ghostMoveFraction;
    private final String displayName;

    Difficulty(int ghostCount, double ghostMoveFraction, String displayName) {
        this.ghostCount = ghostCount;
        this.ghostMoveFraction = ghostMoveFraction;
        this.displayName = displayName;
    }

    public int getGhostCount() {
        return ghostCount;
    }

    /** Fraction of a cell a ghost travels per tick (lower = slower). */
    public double getGhostMoveFraction() {
        return ghostMoveFraction;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Parses a difficulty argument, or null if unrecognized. */
    public static Difficulty fromArg(String arg) {
        if (arg == null) {
            return null;
        }
        for (Difficulty difficulty : values()) {
            // Matches the constant name ignoring case, so "HARD" and "hard" both work but
            // abbreviations do not.
            if (difficulty.name().equalsIgnoreCase(arg)) {
                return difficulty;
            }
        }
        // Null means unknown, and callers must check for it.
        return null;
    }
}
