/*
 * Turns /pacman commands into calls on GameManager. Non-players and players without the
 * pacman.play permission are turned away. "quit" ends the player's game. Any other first argument
 * must name a difficulty, and no argument means Normal; the command then starts a game, or
 * restarts one the player already has. Tab completion offers the four first-argument words.
 */
package com.lanlelio.plugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles {@code /pacman} and its difficulty subcommands.
 *
 *   /pacman        - start (or restart) a game on the default difficulty
 *   /pacman easy   - start an Easy game
 *   /pacman normal - start a Normal game
 *   /pacman hard   - start a Hard game
 *   /pacman quit   - end the current game
 */
public class PacManCommand implements CommandExecutor, TabCompleter {

    private static final Difficulty DEFAULT_DIFFICULTY = Difficulty.NORMAL;

    private final GameManager gameManager;

    public PacManCommand(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command can only be used by players.");
            // Every branch returns true, so Bukkit never falls back to printing the command's
            // usage text, even for bad input.
            return true;
        }
        if (!player.hasPermission("pacman.play")) {
            player.sendMessage(Component.text("You do not have permission to play Pac-Man.", NamedTextColor.RED));
            return true;
        }

        // "quit" is tested before difficulty parsing because Difficulty.fromArg returns null for
        // it, which would otherwise produce the unknown-difficulty error; arguments after the
        // first are ignored.
        if (args.length > 0 && args[0].equalsIgnoreCase("quit")) {
            boolean stopped = gameManager.endGame(player.getUniqueId(), true);
            // endGame returns false only when no game is tracked for this player, which selects
            // the "not playing" reply.
            if (stopped) {
                player.sendMessage(Component.text("You left the Pac-Man game.", NamedTextColor.YELLOW));
            } else {
                player.sendMessage(Component.text("You are not currently playing Pac-Man.", NamedTextColor.GRAY));
            }
            return true;
        }

        Difficulty difficulty = DEFAULT_DIFFICULTY;
        if (args.length > 0) {
            Difficulty parsed = Difficulty.fromArg(args[0]);
            if (parsed == null) {
                player.sendMessage(Component.text("Unknown difficulty '" + args[0]
                        + "'. Use: easy, normal, or hard.", NamedTextColor.RED));
                return true;
            }
            difficulty = parsed;
        }

        // Checked before startGame replaces the old game, so the message reflects whether a game
        // existed beforehand.
        if (gameManager.hasActiveGame(player.getUniqueId())) {
            player.sendMessage(Component.text("Restarting your Pac-Man game on " + difficulty.getDisplayName() + "...", NamedTextColor.YELLOW));
        } else {
            player.sendMessage(Component.text("Starting Pac-Man on " + difficulty.getDisplayName() + "...", NamedTextColor.YELLOW));
        }
        gameManager.startGame(player, difficulty);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // The same full list is returned whatever has been typed so far; later arguments get
            // no suggestions.
            return Arrays.asList("easy", "normal", "hard", "quit");
        }
        return Collections.emptyList();
    }
}
