// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** The base class of a plugin's main class, which plugin.yml names. */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private Logger logger;

    /** Stand-in for the server's plugin loader: hands the plugin its server and its name before it is enabled. */
    public final void init(Server server, String name) {
        this.server = server;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command of that name that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
