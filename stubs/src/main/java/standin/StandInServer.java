// Stand-in for the Paper server, not the real one (see README).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A server with one world that loads the plugin named by plugin.yml on the class path, hands it typed commands,
 * players' moves as events and server ticks.
 */
public final class StandInServer implements Server, PluginManager {

    /** A walking player's pace: blocks a tick. */
    private static final double WALK_STEP = 0.2;

    private final StandInWorld world = new StandInWorld();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final ConsoleSender console = new ConsoleSender(new ArrayList<>());
    private JavaPlugin plugin;

    /**
     * Starts a server and loads the plugin as Paper does: creates plugin.yml's main class, registers its commands
     * and the permissions that every player holds by default, then enables it.
     */
    @SuppressWarnings("unchecked")
    public static StandInServer start() throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer();
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.init(server, (String) description.get("name"));
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            server.commands.put(name, new PluginCommand());
        }
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                server.defaultPermissions.add(name);
            }
        });
        server.plugin.onEnable();
        return server;
    }

    /** Disables the plugin, as a server does when it shuts down. */
    public void shutdown() {
        plugin.onDisable();
    }

    /** Joins a player standing at (0, 64, 0) in survival mode. */
    public StandInPlayer join(String name) {
        return new StandInPlayer(name, new Location(world, 0, 64, 0), defaultPermissions);
    }

    public StandInWorld getWorld() {
        return world;
    }

    public ConsoleSender getConsole() {
        return console;
    }

    /** Runs a typed command line (without its slash) for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The completions that the sender gets for a partly typed command line (without its slash). */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player moves: listeners see the move, and the player ends where the event leaves it. */
    public void move(StandInPlayer player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, to);
        callEvent(event);
        // Cancellation is not checked, unlike Paper, which puts the player back where the move
        // started.
        player.teleport(event.getTo());
    }

    /** The player disconnects: listeners see it while the player is still online. */
    public void leave(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        player.leave();
    }

    private void callEvent(Object event) {
        // Every matching handler runs in the order it was registered, unlike Paper, which sorts
        // handlers by EventPriority and honours ignoreCancelled.
        for (Map.Entry<Listener, Method> handler : handlers) {
            Method method = handler.getValue();
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A handler that throws ends the call here, unlike Paper, which logs the error
                    // and goes on to the next handler.
                    throw new IllegalStateException("Could not pass " + event + " to " + method, e);
                }
            }
        }
    }

    /** The player walks that many blocks along (dx, dz), one move and one server tick a step. */
    public void walk(StandInPlayer player, int dx, int dz, int blocks) {
        for (int step = 0; step < Math.round(blocks / WALK_STEP); step++) {
            move(player, player.getLocation().add(dx * WALK_STEP, 0, dz * WALK_STEP));
            tick(1);
        }
    }

    /** Lets that many server ticks pass. */
    public void tick(int ticks) {
        scheduler.run(ticks);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** The server console as a command sender: prints and keeps what it is told. */
    public record ConsoleSender(List<String> messages) implements CommandSender {

        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + message);
            messages.add(message);
        }
    }
}
