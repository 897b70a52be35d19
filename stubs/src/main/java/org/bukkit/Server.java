// Stand-in for the Paper API, not the real one (see README).
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server that hosts the plugin. */
public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The command of that name that a plugin's plugin.yml declares, or null. */
    PluginCommand getPluginCommand(String name);
}
