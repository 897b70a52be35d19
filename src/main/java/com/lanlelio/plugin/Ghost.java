package com.lanlelio.plugin;

import java.util.List;
import java.util.Random;

import net.kyori.adventure.text.Component;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Vex;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * A single ghost rendered as a vex wearing a colored leather chestplate.
 *
 * Whenever the ghost reaches a cell it picks the next one: with probability {@code chaseChance} it makes a greedy
 * choice (the neighbouring cell closest to the player by Manhattan distance); otherwise it picks a random
 * walkable neighbour.
 */
public class Ghost {

    /**
     * Each ghost has its own Random, so chase and wander rolls are independent between ghosts.
     */
    private final Random random = new Random();
    private final Maze maze;
    private final Color color;
    private final String displayName;
    private final double chaseChance;

    private Vex entity;

    // The ghost sits at (row, col) and is moving (progress 0..1) toward (targetRow, targetCol).
    private int row;
    private int col;
    private int targetRow;
    private int targetCol;
    private double progress;

    public Ghost(Maze maze, int spawnRow, int spawnCol, Color color, String displayName, double chaseChance) {
        this.maze = maze;
        this.row = spawnRow;
        this.col = spawnCol;
        this.targetRow = spawnRow;
        this.targetCol = spawnCol;
        this.color = color;
        this.displayName = displayName;
        this.chaseChance = chaseChance;
        this.progress = 0.0;
    }

    /**
     * Spawns the vex at the given world-space location and dresses it in colored leather.
     */
    public void spawn(Location location) {
        entity = location.getWorld().spawn(location, Vex.class, vex -> {
            vex.setInvulnerable(true);
            vex.setSilent(true);
            vex.setCustomNameVisible(true);
            vex.customName(Component.text(displayName));
            // With AI and gravity off, the vex moves only through the teleports in tick.
            vex.setAI(false);
            vex.setGravity(false);
            vex.setPersistent(false);
            vex.setCollidable(false);
            vex.setRemoveWhenFarAway(false);
            vex.setCharging(false);

            ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
            LeatherArmorMeta meta = (LeatherArmorMeta) chestplate.getItemMeta();
            if (meta != null) {
                meta.setColor(color);
                chestplate.setItemMeta(meta);
            }
            vex.getEquipment().setChestplate(chestplate);
            // Zero drop chance keeps the dyed chestplate from dropping as an item.
            vex.getEquipment().setChestplateDropChance(0.0F);
        });
    }

    /**
     * Removes the vex, if still alive.
     */
    public void remove() {
        if (entity != null && !entity.isDead()) {
            entity.remove();
        }
        // Nulling the entity makes isValid false, so later ticks do nothing.
        entity = null;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public boolean isValid() {
        return entity != null && !entity.isDead();
    }

    /**
     * Moves the ghost one smooth step toward its current target, then re-picks the target whenever it reaches it.
     *
     * @param moveFraction fraction of a cell to travel this tick
     * @param playerRow    the player's current row, used only for the greedy "chase" choice
     * @param playerCol    the player's current column
     * @param arenaOrigin  world origin of the maze
     * @param cellSize     blocks per cell (currently unused)
     * @param baseY        world height of the grid plane
     */
    public void tick(double moveFraction, int playerRow, int playerCol, Location arenaOrigin, double cellSize, double baseY) {
        if (!isValid()) {
            return;
        }

        // A fresh ghost has its target equal to its spawn cell, so the first tick picks a
        // direction.
        if (row == targetRow && col == targetCol) {
            chooseNextTarget(playerRow, playerCol);
            progress = 0.0;
        }

        // Capped so the ghost never overshoots its target; at 0.27, progress goes 0.27, 0.54,
        // 0.81, then 1.0.
        progress = Math.min(1.0, progress + moveFraction);

        // Column maps to world X and row maps to world Z, with one block per cell because cellSize
        // is not used.
        double fromX = col, fromZ = row;
        double toX = targetCol, toZ = targetRow;
        double curX = fromX + (toX - fromX) * progress;
        double curZ = fromZ + (toZ - fromZ) * progress;

        // The 0.5 offset centres the ghost in its cell rather than on a block corner.
        Location loc = arenaOrigin.clone().add(curX + 0.5, baseY, curZ + 0.5);
        // Copies the current yaw so the teleport does not reset the ghost's facing.
        loc.setYaw(entity.getLocation().getYaw());
        entity.teleport(loc);

        // Row and column change only on arrival, so getRow and getCol report the departure cell
        // while the ghost is moving.
        if (progress >= 1.0) {
            row = targetRow;
            col = targetCol;
        }
    }

    /** Chooses the next neighbouring target: greedy toward the player, or random. */
    private void chooseNextTarget(int playerRow, int playerCol) {
        List<int[]> neighbors = maze.walkableNeighbors(row, col);
        // With no open neighbour the target stays equal to the current cell, so the ghost stays
        // put and tries again on every tick.
        if (neighbors.isEmpty()) {
            return;
        }

        int[] chosen = null;
        if (random.nextDouble() < chaseChance) {
            // Greedy: move into the neighbour that is closest to the player (by Manhattan distance).
            int bestDist = Integer.MAX_VALUE;
            // The strict less-than keeps the first of any tied neighbours, in the up, down, left,
            // right order of walkableNeighbors.
            for (int[] n : neighbors) {
                // Straight-line grid distance that ignores walls between the neighbour and the
                // player.
                int dist = Math.abs(n[0] - playerRow) + Math.abs(n[1] - playerCol);
                if (dist < bestDist) {
                    bestDist = dist;
                    chosen = n;
                }
            }
        } else {
            chosen = neighbors.get(random.nextInt(neighbors.size()));
        }

        if (chosen == null) {
            chosen = neighbors.get(random.nextInt(neighbors.size()));
        }
        targetRow = chosen[0];
        targetCol = chosen[1];

    }
}
