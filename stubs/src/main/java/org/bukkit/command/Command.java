// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.command;

import java.util.List;

/** A command that the server hands what a sender typed. */
public abstract class Command {

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
