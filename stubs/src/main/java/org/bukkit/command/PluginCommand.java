// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.command;

import java.util.List;

/** A command that a plugin declares in its plugin.yml and handles with its executor and tab completer. */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor.onCommand(sender, this, commandLabel, args);
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // With no completer this stub gives an empty list; Bukkit offers player names.
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
