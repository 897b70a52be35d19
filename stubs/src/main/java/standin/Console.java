// Stand-in for the server console and the player's client, not the real ones (see README).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Vex;

/**
 * Loads the plugin as a server does, joins one player (named by the first argument, or Steve) and lets a person
 * play by typing a line at a time.
 */
public final class Console {

    private static final String WORDS = "Type /<command> [args], <command> [args], tab <text>, w|a|s|d [blocks],"
            + " wait <ticks>, map, perm <permission> <true|false>, leave or stop.";
    private static final int MAP_RADIUS = 12;

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start();
        StandInPlayer player = server.join(args.length > 0 ? args[0] : "Steve");
        System.out.println(WORDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +");
            try {
                if (line.startsWith("/")) {
                    server.dispatch(player, line.substring(1));
                } else if (line.startsWith("tab ")) {
                    System.out.println(server.tabComplete(player, line.substring(4)));
                } else if (words[0].matches("[wasd]") && words.length <= 2) {
                    int direction = "wasd".indexOf(words[0]);
                    int blocks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    server.walk(player, new int[] {0, -1, 0, 1}[direction], new int[] {-1, 0, 1, 0}[direction], blocks);
                    Location at = player.getLocation();
                    System.out.println("At " + at.getBlockX() + ", " + at.getBlockY() + ", " + at.getBlockZ());
                } else if (words[0].equals("wait") && words.length == 2) {
                    server.tick(Integer.parseInt(words[1]));
                } else if (line.equals("map")) {
                    printMap(server, player);
                } else if (words[0].equals("perm") && words.length == 3) {
                    player.setPermission(words[1], Boolean.parseBoolean(words[2]));
                } else if (line.equals("leave")) {
                    server.leave(player);
                } else if (server.getPluginCommand(words[0]) != null) {
                    server.dispatch(server.getConsole(), line.trim());
                } else {
                    System.out.println(WORDS);
                }
            } catch (NumberFormatException e) {
                System.out.println(WORDS);
            }
        }
        server.shutdown();
    }

    /** Prints the blocks at the player's feet level around the player, seen from above, north up. */
    private static void printMap(StandInServer server, StandInPlayer player) {
        Location at = player.getLocation();
        Map<List<Integer>, Character> marks = new HashMap<>();
        for (StandInEntity entity : server.getWorld().getEntities()) {
            Location where = entity.getLocation();
            marks.merge(List.of(where.getBlockX(), where.getBlockZ()), entity instanceof Vex ? 'G' : '.',
                    (old, mark) -> old == 'G' ? old : mark);
        }
        marks.put(List.of(at.getBlockX(), at.getBlockZ()), '@');
        for (int z = at.getBlockZ() - MAP_RADIUS; z <= at.getBlockZ() + MAP_RADIUS; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = at.getBlockX() - MAP_RADIUS; x <= at.getBlockX() + MAP_RADIUS; x++) {
                Material block = server.getWorld().getBlockAt(x, at.getBlockY(), z).getType();
                row.append(marks.getOrDefault(List.of(x, z), block == Material.AIR ? ' ' : '#'));
            }
            System.out.println(row.toString().stripTrailing());
        }
        System.out.println("Key: @ you, G ghost, . pellet, # block, blank air");
    }
}
