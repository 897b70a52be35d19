// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

/** A plugin, as the server sees it. */
public interface Plugin {

    Server getServer();

    Logger getLogger();
}
