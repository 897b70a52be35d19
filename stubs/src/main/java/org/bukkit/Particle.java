// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

/** The particles that the plugin spawns; they are the client's, so the stand-in server only accepts them. */
public enum Particle {
    HAPPY_VILLAGER,
    SMOKE
}
