// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.command;

/** Whoever types a command: a player or the server console. */
public interface CommandSender {

    void sendMessage(String message);
}
