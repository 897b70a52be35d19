package com.lanlelio.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Display;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Transformation;

/**
 * Represents a single running Pac-Man game tied to one player.
 *
 * Mechanics:
 *  - The maze is built out of real blocks: a floor layer with two-block-tall
 *    walls on top of the wall cells.
 *  - Pac-Man moves within the walkable cells using WASD controls.
 *  - Ghosts move through the same maze, each with its own chance to chase.
 *  - Pellets are ItemDisplay entities laid out along the designated pellet
 *    cells. Entering a pellet cell gives points.
 *  - Sharing a cell with a ghost costs a life; during the invulnerability
 *    window after respawning ghosts are simply ignored.
 *
 * Difficulty scales the maze, the number of ghosts and their movement speed.
 */
public class PacManGame {

    /**
     * One grid cell is one world block; cellFloorLocation, resolveMovement and
     * teleportPlayerToCell scale by this value.
     */
    private static final double CELL_SIZE = 1.0;        // world blocks per grid cell
    private static final int STARTING_LIVES = 3;

    private enum State { RUNNING, WON, LOST, STOPPED }

    private static final Material WALL_MATERIAL = Material.BLUE_STAINED_GLASS;
    private static final Material FLOOR_MATERIAL = Material.BLACK_CONCRETE;
    private static final Material PACMAN_HELMET_MATERIAL = Material.GOLD_BLOCK;

    private final Plugin plugin;
    private final Player player;
    private final GameManager manager;

    private Location arenaOrigin;            // world coordinates of grid cell (0,0)
    // Absolute y coordinates of the floor block and of the player's feet;
    // only their difference is used when teleporting.
    private double floorY;
    private double playerY;

    /**
     * Keyed by block location and holding the first-seen data only, so restoreBlocks returns each
     * block to its pre-game state.
     */
    private final Map<Location, BlockData> originalBlocks = new HashMap<>();

    private int playerRow;
    private int playerCol;

    private int score = 0;
    private int lives = STARTING_LIVES;
    private int totalPellets = 0;
    private int collectedPellets = 0;

    /** Maps a packed (row, col) cell key to its ItemDisplay. */
    private final Map<Long, ItemDisplay> pelletDisplays = new HashMap<>();

    private final List<Ghost> ghosts = new ArrayList<>();

    private BukkitTask gameLoopTask;
    private State state = State.RUNNING;

    private GameMode previousGameMode;
    private Location returnLocation;
    private boolean invulnerableWindow = false;

    // Backup of the player's inventory, restored when the game ends.
    private ItemStack[] savedInventoryContents;
    private ItemStack[] savedArmorContents;
    private ItemStack savedOffHand;
    private boolean inventorySaved = false;

    private final Difficulty difficulty;
    private final Maze maze;

    public PacManGame(Plugin plugin, Player player, GameManager manager, Difficulty difficulty) {
        this.plugin = plugin;
        this.player = player;
        this.manager = manager;
        this.difficulty = difficulty;
        this.maze = Maze.forDifficulty(difficulty);
    }

    public Player getPlayer() {
        return player;
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    public void start() {
        World world = player.getWorld();

        // Build the arena somewhere out of the way, near the player.
        Location base = player.getLocation();
        int arenaX = base.getBlockX() + 50;
        int arenaZ = base.getBlockZ() + 50;
        // The arena always sits at this fixed height, 50 blocks along +X and +Z from where the
        // player stood.
        int arenaY = 200;
        this.arenaOrigin = new Location(world, arenaX, arenaY, arenaZ);

        // Grid cell (r, c) lives at
        // (arenaX + c*CELL_SIZE, arenaY + layer, arenaZ + r*CELL_SIZE).
        this.floorY = arenaY;                    // floor block at arenaY, player feet one block above
        this.playerY = arenaY + 1;

        // arenaOrigin must already be set here; the arena, pellets and ghosts are all placed
        // relative to it.
        buildArena(world);
        spawnPellets(world);
        spawnGhosts(world);
        playerRow = maze.getPlayerSpawnRow();
        playerCol = maze.getPlayerSpawnCol();

        // Prepare player
        previousGameMode = player.getGameMode();
        // Captured before teleportPlayerToCell below, so this is the pre-game spot the player
        // returns to.
        returnLocation = player.getLocation();
        player.setGameMode(GameMode.ADVENTURE);
        player.setFlying(false);
        player.setAllowFlight(false);
        teleportPlayerToCell(playerRow, playerCol, true);

        // Save the player's current inventory so we can restore it after the
        // game, then swap in a Pac-Man helmet (gold block).
        savedInventoryContents = player.getInventory().getContents().clone();
        savedArmorContents = player.getInventory().getArmorContents().clone();
        savedOffHand = player.getInventory().getItemInOffHand().clone();
        inventorySaved = true;
        player.getInventory().clear();
        player.getInventory().setHelmet(new ItemStack(PACMAN_HELMET_MATERIAL));

        sendMessage(Component.text("=== PAC-MAN (" + difficulty.getDisplayName() + ") ===", NamedTextColor.YELLOW));
        sendMessage(Component.text("Walk with WASD to move through the maze. Eat all pellets, avoid ghosts!", NamedTextColor.GRAY));
        sendMessage(Component.text("Run /pacman quit at any time to leave.", NamedTextColor.GRAY));

        updateActionBar();
        startGameLoop();
    }

    /**
     * Builds the maze by setting real blocks in the world: a floor under every
     * cell, two wall blocks above wall cells and air above every other cell.
     * Saves the previous block data so it can be restored later.
     */
    private void buildArena(World world) {
        for (int r = 0; r < maze.getRows(); r++) {
            for (int c = 0; c < maze.getCols(); c++) {
                Location floorLoc = cellFloorLocation(r, c);
                // Floor block
                saveAndSet(floorLoc.getBlock(), FLOOR_MATERIAL);

                boolean wall = maze.isWall(r, c);
                // Walls: two blocks stacked; open corridors: air for player headroom
                Location wallLoc1 = floorLoc.clone().add(0, 1, 0);
                Location wallLoc2 = floorLoc.clone().add(0, 2, 0);
                saveAndSet(wallLoc1.getBlock(), wall ? WALL_MATERIAL : Material.AIR);
                saveAndSet(wallLoc2.getBlock(), wall ? WALL_MATERIAL : Material.AIR);
            }
        }
    }

    private void saveAndSet(Block block, Material material) {
        Location key = block.getLocation();
        // Only the first save per location is kept, so a block set more than once still restores
        // to its original data.
        if (!originalBlocks.containsKey(key)) {
            originalBlocks.put(key, block.getBlockData().clone());
        }
        // The false argument skips physics updates, so neighbouring blocks are not disturbed while
        // the maze is placed.
        block.setType(material, false);
    }

    /** World location of the floor block of the given cell. */
    private Location cellFloorLocation(int row, int col) {
        return arenaOrigin.clone().add(col * CELL_SIZE, 0, row * CELL_SIZE);
    }

    // ------------------------------------------------------------------
    // Pellets & ghosts
    // ------------------------------------------------------------------

    private void spawnPellets(World world) {
        for (int[] cell : maze.allPelletCells()) {
            int r = cell[0];
            int c = cell[1];
            // Pellet floats at the cell centre, half a block above the top face of the floor
            // block.
            Location loc = arenaOrigin.clone().add(c + 0.5, 1.5, r + 0.5);
            ItemDisplay display = world.spawn(loc, ItemDisplay.class, d -> {
                d.setItemStack(new ItemStack(Material.GOLD_NUGGET));
                d.setBillboard(Display.Billboard.CENTER);
                Transformation t = d.getTransformation();
                t.getScale().set(0.4f, 0.4f, 0.4f);
                d.setTransformation(t);
                // Non-persistent displays are not written to disk with the chunk.
                d.setPersistent(false);
            });
            pelletDisplays.put(cellKey(r, c), display);
        }
        // Counted from the map, so duplicate pellet cells collapse into one key and count once.
        totalPellets = pelletDisplays.size();
    }

    private void spawnGhosts(World world) {
        Color[] colors = { Color.RED, Color.fromRGB(255, 105, 180), Color.AQUA, Color.ORANGE };
        String[] names = { "Blinky", "Pinky", "Inky", "Clyde" };
        // Per-ghost chance to chase the player
        double[] chaseChances = { 0.55, 0.35, 0.3, 0.2 };

        List<int[]> spawnCells = maze.ghostSpawnCells();
        int count = difficulty.getGhostCount();
        for (int i = 0; i < count; i++) {
            // Spawn cells are reused round-robin when there are more ghosts than cells, so two
            // ghosts can start in the same cell; colours, names and chances likewise repeat every
            // four ghosts.
            int[] cell = spawnCells.get(i % spawnCells.size());
            Ghost ghost = new Ghost(maze, cell[0], cell[1],
                    colors[i % colors.length],
                    names[i % names.length],
                    chaseChances[i % chaseChances.length]);
            Location loc = arenaOrigin.clone().add(cell[1] + 0.5, 1.2, cell[0] + 0.5);
            ghost.spawn(loc);
            ghosts.add(ghost);
        }
    }

    private long cellKey(int row, int col) {
        // Unique only while col stays within 0..9999; for example, (3, 7) maps to 30007.
        return row * 10000L + col;
    }

    // ------------------------------------------------------------------
    // Game loop
    // ------------------------------------------------------------------

    private void startGameLoop() {
        // Run the game tick every 4 ticks (0.2 seconds)
        gameLoopTask = plugin.getServer().getScheduler().runTaskTimer(plugin, this::tick, 5L, 4L);
    }

    private void tick() {
        if (state != State.RUNNING) {
            return;
        }
        if (!player.isOnline()) {
            // Ends the game through the manager instead of keeping an offline player's game
            // running.
            manager.endGame(player.getUniqueId(), false);
            return;
        }

        // Pellets are checked before ghosts move, so a pellet in the player's cell is eaten even
        // if a ghost arrives there this tick.
        checkPelletCollection();
        // Ghost movement is independent from player input: move them every
        // tick using the difficulty's move fraction.
        double moveFraction = difficulty.getGhostMoveFraction();
        for (Ghost ghost : ghosts) {
            ghost.tick(moveFraction, playerRow, playerCol, arenaOrigin, CELL_SIZE, 1.2);
        }
        checkGhostCollisions();
        // A collision can end the game and clean up; stop here so the action bar and win check do
        // not run afterwards.
        if (state != State.RUNNING) {
            return;
        }
        updateActionBar();

        // The totalPellets guard means a maze with no pellets never counts as won.
        if (collectedPellets >= totalPellets && totalPellets > 0) {
            winGame();
        }
    }

    private void checkPelletCollection() {
        long key = cellKey(playerRow, playerCol);
        ItemDisplay display = pelletDisplays.get(key);
        if (display != null) {
            // Removed from the map first, so each pellet is counted and scored only once.
            pelletDisplays.remove(key);
            if (!display.isDead()) {
                display.remove();
            }
            collectedPellets++;
            score += 10;
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.6f, 1.6f);
            player.getWorld().spawnParticle(
                    Particle.HAPPY_VILLAGER,
                    player.getLocation().add(0, 1, 0),
                    3, 0.2, 0.2, 0.2, 0.0);
        }
    }

    private void checkGhostCollisions() {
        if (invulnerableWindow) {
            return;
        }
        for (Ghost ghost : ghosts) {
            if (ghost.getRow() == playerRow && ghost.getCol() == playerCol) {
                loseLife();
                // At most one life is lost per tick, even if several ghosts share the player's
                // cell.
                return;  // only one life lost per tick
            }
        }
    }

    private void loseLife() {
        lives--;
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_HURT, 1.0f, 1.0f);
        player.getWorld().spawnParticle(Particle.SMOKE, player.getLocation().add(0, 1, 0), 15, 0.3, 0.3, 0.3, 0.02);

        // With no lives left the game ends and the player is not respawned.
        if (lives <= 0) {
            loseGame();
            return;
        }

        sendMessage(Component.text("You lost a life! Lives remaining: " + lives, NamedTextColor.RED));
        // Set before the respawn, so ghosts near the spawn cannot hit the player during the
        // teleport.
        invulnerableWindow = true;
        // Respawn Pac-Man at the start of the maze
        playerRow = maze.getPlayerSpawnRow();
        playerCol = maze.getPlayerSpawnCol();
        teleportPlayerToCell(playerRow, playerCol, true);

        // Invulnerability window: fixed number of ticks so the ghost nearby
        // can't instantly hit the player again.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> invulnerableWindow = false, 30L);
    }

    private void winGame() {
        state = State.WON;
        sendMessage(Component.text("You cleared the maze! Final score: " + score, NamedTextColor.GOLD));
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        endAndCleanup();
    }

    private void loseGame() {
        state = State.LOST;
        sendMessage(Component.text("Game over! Final score: " + score, NamedTextColor.RED));
        player.playSound(player.getLocation(), Sound.ENTITY_WITHER_DEATH, 0.5f, 1.5f);
        endAndCleanup();
    }

    /** Forces the game to stop and cleans up. */
    public void stop() {
        // A game that already ended as WON or LOST keeps that state.
        if (state == State.RUNNING) {
            state = State.STOPPED;
        }
        endAndCleanup();
    }

    /**
     * Can run more than once: a second call finds the task, entities and block map already
     * cleared, and because inventorySaved is then false it only clears the helmet.
     */
    private void endAndCleanup() {
        if (gameLoopTask != null) {
            gameLoopTask.cancel();
            gameLoopTask = null;
        }

        for (Ghost ghost : ghosts) {
            ghost.remove();
        }
        ghosts.clear();

        for (ItemDisplay display : pelletDisplays.values()) {
            if (display != null && !display.isDead()) {
                display.remove();
            }
        }
        pelletDisplays.clear();

        restoreBlocks();

        // For an offline player the inventory, game mode and location are not restored here.
        if (player.isOnline()) {
            // Put the player's saved inventory back exactly as it was.
            if (inventorySaved) {
                player.getInventory().clear();
                player.getInventory().setContents(savedInventoryContents);
                player.getInventory().setArmorContents(savedArmorContents);
                player.getInventory().setItemInOffHand(savedOffHand);
                inventorySaved = false;
            } else {
                // Fallback: still make sure the mascot helmet is removed.
                player.getInventory().setHelmet(null);
            }
            if (previousGameMode != null) {
                player.setGameMode(previousGameMode);
            }
            if (returnLocation != null) {
                player.teleport(returnLocation);
            }
            player.sendActionBar(Component.empty());
        }
        // The manager is notified whether or not the player is online.
        manager.notifyGameEnded(player.getUniqueId());
    }

    private void restoreBlocks() {
        for (Map.Entry<Location, BlockData> entry : originalBlocks.entrySet()) {
            Block block = entry.getKey().getBlock();
            // No physics updates, matching how the blocks were placed.
            block.setBlockData(entry.getValue(), false);
        }
        originalBlocks.clear();
    }

    // ------------------------------------------------------------------
    // Movement
    // ------------------------------------------------------------------

    /**
     * Returns the Location the player should actually end up at (clamped to
     * the current cell), or null if the player should be allowed to move freely.
     */
    public Location resolveMovement(Location to) {
        // Outside a running game the move is never clamped or tracked.
        if (state != State.RUNNING) {
            return null; // allow normal movement
        }

        double relX = to.getX() - arenaOrigin.getX();
        double relZ = to.getZ() - arenaOrigin.getZ();

        // Floor keeps cells west or north of the origin negative; for example, relX -0.3 gives
        // column -1, not 0.
        int targetCol = (int) Math.floor(relX / CELL_SIZE);
        int targetRow = (int) Math.floor(relZ / CELL_SIZE);

        // Target cell is walkable: accept the move and track the new cell
        if (maze.isWalkable(targetRow, targetCol)) {
            // This tracked cell drives pellet pickup and ghost collisions and is passed to every
            // ghost tick.
            playerRow = targetRow;
            playerCol = targetCol;
            return null;
        }

        // Otherwise clamp the player so they do not leave their current cell.
        double minX = playerCol * CELL_SIZE;
        double maxX = minX + CELL_SIZE;
        double minZ = playerRow * CELL_SIZE;
        double maxZ = minZ + CELL_SIZE;

        // Keeps the player 0.05 inside their current cell; for column 2 the relative X stays
        // within 2.05 to 2.95.
        double clampedRelX = Math.min(Math.max(relX, minX + 0.05), maxX - 0.05);
        double clampedRelZ = Math.min(Math.max(relZ, minZ + 0.05), maxZ - 0.05);

        Location clamped = to.clone();
        clamped.setX(arenaOrigin.getX() + clampedRelX);
        clamped.setZ(arenaOrigin.getZ() + clampedRelZ);
        return clamped;
    }

    private void teleportPlayerToCell(int row, int col, boolean resetLook) {
        // Cell centre with the feet one block above the floor; cell (2, 3) gives origin + (3.5, 1,
        // 2.5).
        Location loc = arenaOrigin.clone().add(col * CELL_SIZE + CELL_SIZE / 2.0,
                playerY - floorY,
                row * CELL_SIZE + CELL_SIZE / 2.0);
        // Both branches keep the current yaw; resetLook only levels the pitch to 0.
        if (resetLook) {
            loc.setYaw(player.getLocation().getYaw());
            loc.setPitch(0f);
        } else {
            loc.setYaw(player.getLocation().getYaw());
            loc.setPitch(player.getLocation().getPitch());
        }
        player.teleport(loc);
    }

    /** Returns true if the given location is inside the arena bounding box (roughly). */
    public boolean isWithinArena(Location location) {
        // arenaOrigin is null until start() has run.
        if (arenaOrigin == null || location.getWorld() == null) {
            return false;
        }
        if (!location.getWorld().equals(arenaOrigin.getWorld())) {
            return false;
        }
        double relX = location.getX() - arenaOrigin.getX();
        double relZ = location.getZ() - arenaOrigin.getZ();
        double relY = location.getY() - arenaOrigin.getY();
        // Horizontal bounds allow a one-block margin around the grid; vertical bounds run from one
        // block below the floor to five above it.
        return relX >= -1 && relX <= maze.getCols() + 1
                && relZ >= -1 && relZ <= maze.getRows() + 1
                && relY >= -1 && relY <= 5;
    }

    // ------------------------------------------------------------------
    // UI
    // ------------------------------------------------------------------

    private void updateActionBar() {
        Component bar = Component.text("Score: " + score, NamedTextColor.GOLD)
                .append(Component.text("  |  ", NamedTextColor.DARK_GRAY))
                .append(Component.text("Lives: " + lives, NamedTextColor.RED))
                .append(Component.text("  |  ", NamedTextColor.DARK_GRAY))
                .append(Component.text("Pellets: " + collectedPellets + "/" + totalPellets, NamedTextColor.AQUA));
        player.sendActionBar(bar);
    }

    private void sendMessage(Component component) {
        player.sendMessage(component);
    }
}
