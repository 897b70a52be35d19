package com.lanlelio.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for the Minecraft Pac-Man plugin.
 *
 * When enabled it registers the {@code /pacman} command and the gameplay
 * listener.
 */
public final class PacManPlugin extends JavaPlugin {

    private GameManager gameManager;

    @Override
    public void onEnable() {
        this.gameManager = new GameManager(this);

        PacManCommand commandExecutor = new PacManCommand(gameManager);
        // The command must be declared in the plugin descriptor, because getCommand returns null
        // for undeclared commands.
        getCommand("pacman").setExecutor(commandExecutor);
        getCommand("pacman").setTabCompleter(commandExecutor);

        // The listener shares the same manager as the command, so both see the same games.
        getServer().getPluginManager().registerEvents(new GameListener(gameManager), this);

        getLogger().info("PacManPlugin enabled. Use /pacman to play.");
    }

    @Override
    public void onDisable() {
        // gameManager is still null if onEnable failed before assigning it.
        if (gameManager != null) {
            gameManager.shutdownAll();
        }
        getLogger().info("PacManPlugin disabled, all active games cleaned up.");
    }

    public GameManager getGameManager() {
        return gameManager;
    }
}
