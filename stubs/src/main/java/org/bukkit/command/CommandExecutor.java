// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.command;

/** Runs a command that a sender typed. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
