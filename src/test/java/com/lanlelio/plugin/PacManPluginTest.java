/*
 * Each test starts a fresh server with one joined player, a gold block on the arena's corner and a
 * gold nugget in the first inventory slot, then types pacman commands, walks, teleports and ticks.
 * It then checks blocks, entities, chat lines, the action bar and the player's state. The gold
 * block and the nugget let the checks prove that a finished game puts back what was there before,
 * not just air and an empty inventory. The helpers read positions as maze cells (row, col), with
 * row counted along z and column along x from the arena corner.
 */
package com.lanlelio.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Vex;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/** Plays the plugin as plugin.yml loads it in the stand-in server, by typed commands, moves and ticks. */
class PacManPluginTest {

    /** Grid cell (0, 0) of the arena that a player standing at (0, 64, 0) gets. */
    private static final int ARENA_X = 50;
    private static final int ARENA_Y = 200;
    private static final int ARENA_Z = 50;

    private StandInServer server;
    private StandInWorld world;
    private StandInPlayer player;
    /**
     * Kept as a field so that assertPlayerRestored can use assertSame to prove that this very
     * stack comes back to slot 0.
     */
    private final ItemStack nugget = new ItemStack(Material.GOLD_NUGGET);

    @BeforeEach
    void startServer() throws Exception {
        server = StandInServer.start();
        world = server.getWorld();
        player = server.join("Steve");
        // The game lays black concrete on this block while it runs, so assertArenaRestored finding
        // gold here afterwards shows that the arena's old blocks are saved and put back.
        world.getBlockAt(ARENA_X, ARENA_Y, ARENA_Z).setType(Material.GOLD_BLOCK, false);
        // The inventory getters hand out copies, so the changed array only takes effect once it is
        // passed to setContents.
        ItemStack[] contents = player.getInventory().getContents();
        contents[0] = nugget;
        player.getInventory().setContents(contents);
    }

    @Test
    void startBuildsTheMazeAndRestartReplacesIt() {
        server.dispatch(player, "pacman");
        // The header is the third line from the end, so starting a game sends two more lines after
        // it.
        assertEquals("=== PAC-MAN (Normal) ===", lastMessage(3));
        assertEquals(3, count(Vex.class));

        // Sent while the Normal game still runs, so the checks below prove that the old maze,
        // pellets and ghosts were replaced rather than added to.
        server.dispatch(player, "pacman easy");
        Maze maze = Maze.forDifficulty(Difficulty.EASY);
        for (int row = 0; row < maze.getRows(); row++) {
            for (int col = 0; col < maze.getCols(); col++) {
                Material above = maze.isWall(row, col) ? Material.BLUE_STAINED_GLASS : Material.AIR;
                // Every cell has a concrete floor at height 0, with two blocks of blue glass above
                // it where the maze has a wall and two of air where it does not.
                assertEquals(List.of(Material.BLACK_CONCRETE, above, above),
                        List.of(blockAt(row, col, 0), blockAt(row, col, 1), blockAt(row, col, 2)));
            }
        }
        assertEquals(maze.allPelletCells().stream().map(cell -> List.of(cell[0], cell[1])).collect(Collectors.toSet()),
                cells(ItemDisplay.class));
        // The set comparison would hide two pellets on one cell, so the count is checked too.
        assertEquals(maze.allPelletCells().size(), count(ItemDisplay.class));
        assertEquals(GameMode.ADVENTURE, player.getGameMode());
        assertEquals(List.of(1, 1), cellOf(player));
        // Index 3 of the armour array is the helmet slot.
        assertEquals(Material.GOLD_BLOCK, player.getInventory().getArmorContents()[3].getType());
        // The restart notice comes just before the three lines that start the new game.
        assertEquals("Restarting your Pac-Man game on Easy...", lastMessage(4));

        server.dispatch(player, "pacman hard");
        assertEquals("=== PAC-MAN (Hard) ===", lastMessage(3));
        assertEquals(4, count(Vex.class));
        assertEquals(Maze.forDifficulty(Difficulty.HARD).allPelletCells().size(), count(ItemDisplay.class));
    }

    @Test
    void quitPutsEverythingBack() {
        server.dispatch(player, "pacman easy");
        // A few ticks let the game run first, so quitting has to undo a game that is under way.
        server.tick(10);
        server.dispatch(player, "pacman quit");
        assertEquals("You left the Pac-Man game.", lastMessage(1));
        assertArenaRestored();
        assertPlayerRestored();

        server.dispatch(player, "pacman quit");
        assertEquals("You are not currently playing Pac-Man.", lastMessage(1));
    }

    @Test
    void refusalsStartNothing() {
        server.dispatch(server.getConsole(), "pacman easy");
        assertEquals(List.of("This command can only be used by players."), server.getConsole().messages());

        player.setPermission("pacman.play", false);
        server.dispatch(player, "pacman easy");
        assertEquals("You do not have permission to play Pac-Man.", lastMessage(1));

        player.setPermission("pacman.play", true);
        server.dispatch(player, "pacman fast");
        assertEquals("Unknown difficulty 'fast'. Use: easy, normal, or hard.", lastMessage(1));
        // Only the two refusals arrived, no entity was spawned and the game mode is untouched, so
        // neither attempt started anything.
        assertEquals(2, player.getMessages().size());
        assertTrue(world.getEntities().isEmpty());
        assertEquals(GameMode.SURVIVAL, player.getGameMode());
    }

    @Test
    void tabCompletesTheFirstArgumentOnly() {
        assertEquals(List.of("easy", "normal", "hard", "quit"), server.tabComplete(player, "pacman "));
        assertEquals(List.of(), server.tabComplete(player, "pacman easy "));
    }

    @Test
    void wallsStopThePlayerAndPelletsAreEaten() {
        server.dispatch(player, "pacman easy");
        // walk takes x and z steps and a block count: two blocks west, then two north, both into
        // walls, so the player stays on (1, 1).
        server.walk(player, -1, 0, 2);
        server.walk(player, 0, -1, 2);
        assertEquals(List.of(1, 1), cellOf(player));
        // One pellet of the 67 is counted as eaten at 10 points each.
        assertEquals("Score: 10  |  Lives: 3  |  Pellets: 1/67", player.getActionBar());

        // One block east, then a few ticks for a game tick to eat the pellet on (1, 2) and remove
        // its display.
        server.walk(player, 1, 0, 1);
        server.tick(4);
        assertEquals(List.of(1, 2), cellOf(player));
        assertFalse(cells(ItemDisplay.class).contains(List.of(1, 2)));
        assertEquals("Score: 20  |  Lives: 3  |  Pellets: 2/67", player.getActionBar());
    }

    @Test
    void ghostsCostLivesUntilTheGameIsOver() {
        server.dispatch(player, "pacman easy");
        removeVexes();
        // With the ghosts held in place, standing on (4, 4) costs a life within 5 ticks and sends
        // the player back to (1, 1).
        moveTo(4, 4);
        server.tick(5);
        assertEquals("You lost a life! Lives remaining: 2", lastMessage(1));
        assertEquals(List.of(1, 1), cellOf(player));

        moveTo(4, 4);
        // After a lost life, the same cell costs nothing for 25 ticks but does within 10 more.
        server.tick(25);
        assertEquals("You lost a life! Lives remaining: 2", lastMessage(1));
        server.tick(10);
        assertEquals("You lost a life! Lives remaining: 1", lastMessage(1));

        moveTo(4, 4);
        server.tick(40);
        // No pellet was eaten, so the final score is 0, and ending the game clears the action bar.
        assertEquals("Game over! Final score: 0", lastMessage(1));
        assertEquals("", player.getActionBar());
        assertArenaRestored();
        assertPlayerRestored();
    }

    @Test
    void ghostsOnlyStandOnWalkableCells() {
        server.dispatch(player, "pacman hard");
        Maze maze = Maze.forDifficulty(Difficulty.HARD);
        // Too few ticks for a ghost to reach the player from the ghost house.
        for (int tick = 0; tick < 200; tick++) {
            server.tick(1);
            for (List<Integer> cell : cells(Vex.class)) {
                // Checked after every single tick, so a ghost passing through a wall cell for one
                // tick would fail the test.
                assertTrue(maze.isWalkable(cell.get(0), cell.get(1)), "ghost on " + cell);
            }
        }
        assertEquals(4, count(Vex.class));
    }

    @Test
    void eatingEveryPelletWins() {
        server.dispatch(player, "pacman easy");
        removeVexes();
        server.tick(1); // game ticks come every 4 server ticks from tick 5: one on each cell below
        // Each of the 67 cells gets one game tick, and 67 pellets at 10 points make the 670
        // expected below.
        for (int[] cell : Maze.forDifficulty(Difficulty.EASY).allPelletCells()) {
            moveTo(cell[0], cell[1]);
            server.tick(4);
        }
        assertEquals("You cleared the maze! Final score: 670", lastMessage(1));
        assertArenaRestored();
        assertPlayerRestored();
    }

    @Test
    void leavingOrDisablingEndsTheGame() {
        server.dispatch(player, "pacman easy");
        // Leaving ends the game through the quit event, so a few ticks later everything must
        // already be back.
        server.leave(player);
        server.tick(5);
        assertArenaRestored();
        assertPlayerRestored();

        StandInPlayer other = server.join("Alex");
        server.dispatch(other, "pacman normal");
        // Shutting the server down must end the game that is still running and restore the arena.
        server.shutdown();
        assertArenaRestored();
        assertEquals(GameMode.SURVIVAL, other.getGameMode());
    }

    /** Removes the vexes, as a server command would: their ghosts then stay in the ghost house. */
    private void removeVexes() {
        world.getEntities().stream().filter(Vex.class::isInstance).forEach(Entity::remove);
    }

    private void moveTo(int row, int col) {
        // The centre of the cell (+0.5 on x and z), one block above the floor: moveTo(1, 2) gives
        // (52.5, 201, 51.5).
        server.move(player, new Location(world, ARENA_X + col + 0.5, ARENA_Y + 1, ARENA_Z + row + 0.5));
    }

    private Material blockAt(int row, int col, int height) {
        return world.getBlockAt(ARENA_X + col, ARENA_Y + height, ARENA_Z + row).getType();
    }

    private static List<Integer> cellOf(Entity entity) {
        Location at = entity.getLocation();
        // Row from z and column from x: a location at (52.5, 201, 51.5) gives [1, 2].
        return List.of(at.getBlockZ() - ARENA_Z, at.getBlockX() - ARENA_X);
    }

    private long count(Class<? extends Entity> type) {
        return world.getEntities().stream().filter(type::isInstance).count();
    }

    private Set<List<Integer>> cells(Class<? extends Entity> type) {
        return world.getEntities().stream().filter(type::isInstance).map(PacManPluginTest::cellOf)
                .collect(Collectors.toSet());
    }

    /** The chat line received that many lines ago, 1 being the last. */
    private String lastMessage(int back) {
        List<String> messages = player.getMessages();
        // With back at 1 this is the last line; a back larger than the number of lines throws.
        return messages.get(messages.size() - back);
    }

    private void assertArenaRestored() {
        assertTrue(world.getEntities().isEmpty());
        // A box of 21 rows by 19 columns and three heights must be all air, apart from the gold
        // block laid in startServer.
        for (int row = 0; row < 21; row++) {
            for (int col = 0; col < 19; col++) {
                for (int height = 0; height < 3; height++) {
                    boolean seeded = row == 0 && col == 0 && height == 0;
                    assertEquals(seeded ? Material.GOLD_BLOCK : Material.AIR, blockAt(row, col, height));
                }
            }
        }
    }

    private void assertPlayerRestored() {
        // Location equality also compares yaw and pitch, so the facing must come back as well as
        // the position.
        assertEquals(new Location(world, 0, 64, 0), player.getLocation());
        assertEquals(GameMode.SURVIVAL, player.getGameMode());
        assertSame(nugget, player.getInventory().getContents()[0]);
        // The gold helmet the game put on must be gone again.
        assertNull(player.getInventory().getArmorContents()[3]);
    }
}
