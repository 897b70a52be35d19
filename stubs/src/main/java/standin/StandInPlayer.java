// Stand-in for the Paper server, not the real one (see README).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/**
 * A connected player: game mode, permissions, inventory, and the chat lines and action bar it is sent, kept as plain
 * text and printed behind its name.
 */
public final class StandInPlayer extends StandInEntity implements Player {

    private final String name;
    private final Set<String> defaultPermissions;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInventory inventory = new StandInInventory();
    private final List<String> messages = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online = true;
    private String actionBar = "";

    StandInPlayer(String name, Location location, Set<String> defaultPermissions) {
        super(location);
        this.name = name;
        this.defaultPermissions = defaultPermissions;
    }

    /** Grants or revokes a permission for this player, as a permissions plugin would. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    /** The player is gone: the server calls this once the quit event was handled. */
    void leave() {
        online = false;
    }

    /** The chat lines received so far. */
    public List<String> getMessages() {
        return messages;
    }

    public String getActionBar() {
        return actionBar;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.getOrDefault(permission, defaultPermissions.contains(permission));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + ": " + message);
    }

    @Override
    public void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void sendActionBar(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        if (!text.equals(actionBar)) {
            actionBar = text;
            System.out.println(name + " [action bar]: " + text);
        }
    }

    /** Sounds are the client's: accepted, with no effect. */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // This accepts null, unlike Paper, which throws IllegalArgumentException.
        gameMode = mode;
    }

    /** This server has no flight: a player walks. */
    @Override
    public void setFlying(boolean flying) {
    }

    /**
     * Ignored here; in Paper this decides whether the player may fly.
     */
    @Override
    public void setAllowFlight(boolean allowFlight) {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }
}
