// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.event;

/** A class whose {@link EventHandler} methods receive events. */
public interface Listener {
}
