// Stand-in for the Paper API, not the real one (see README).
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A connected player; {@link #getLocation()} returns a copy, never the live location. */
public interface Player extends Entity, CommandSender {

    boolean isOnline();

    boolean hasPermission(String permission);

    void sendMessage(Component message);

    void sendActionBar(Component message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    void setFlying(boolean flying);

    void setAllowFlight(boolean allowFlight);

    PlayerInventory getInventory();
}
