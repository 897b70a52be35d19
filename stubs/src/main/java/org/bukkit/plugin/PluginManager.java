// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Hands events to the listeners that plugins register. */
public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);
}
