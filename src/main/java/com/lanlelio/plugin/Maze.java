package com.lanlelio.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * An immutable grid indexed by row and then column. '1' is a wall, '0' is open with a pellet slot,
 * and any other character, such as '2', is open with no pellet.
 */
public final class Maze {

    private final String[] layout;
    private final int rows;
    private final int cols;
    private final int playerSpawnRow;
    private final int playerSpawnCol;
    private final int[][] ghostHouseCells;

    private Maze(String[] layout, int playerSpawnRow, int playerSpawnCol, int[][] ghostHouseCells) {
        this.layout = layout;
        this.rows = layout.length;
        // Width comes from row 0, so every row must be the same length, or charAt throws for
        // columns past the end of a shorter row.
        this.cols = layout[0].length();
        this.playerSpawnRow = playerSpawnRow;
        this.playerSpawnCol = playerSpawnCol;
        this.ghostHouseCells = ghostHouseCells;
    }

    public static Maze forDifficulty(Difficulty difficulty) {
        // The switch expression has no default, so adding a Difficulty constant will not compile
        // until it gets a case here.
        return switch (difficulty) {
            case EASY -> easy();
            case NORMAL -> normal();
            case HARD -> hard();
        };
    }

    /**
     * EASY: the player spawns at the top-left; ghosts start in the house on row 4.
     *
     * 1 = wall, 0 = walkable with a pellet slot, 2 = walkable without a pellet
     */
    private static Maze easy() {
        String[] layout = {
                "1111111111111", // 0
                "1000000000001", // 1
                "1011101110101", // 2
                "1000000000001", // 3
                "1110222210111", // 4
                "1000000000001", // 5
                "1011101110101", // 6
                "1000000000001", // 7
                "1011111111101", // 8
                "1000000000001", // 9
                "1111111111111"  // 10
        };
        // Three house cells, all '2' on row 4. EASY spawns only 2 ghosts.
        return new Maze(layout, 1, 1, new int[][]{{4, 4}, {4, 5}, {4, 6}});
    }

    /**
     * NORMAL: the player spawns at the left end of row 6; ghosts start in the middle of row 6.
     */
    private static Maze normal() {
        String[] layout = {
                "111111111111111", // 0
                "100000010000001", // 1
                "101101110111101", // 2
                "101101110111101", // 3
                "100000000000001", // 4
                "101101111011101", // 5
                "122200000022221", // 6
                "111101111101111", // 7
                "100000000000001", // 8
                "101111101111101", // 9
                "100000010000001", // 10
                "101110111011101", // 11
                "111111111111111"  // 12
        };
        // The ghost cells (6,6) to (6,8) are '0' and so carry pellets. The player cell (6,1) is
        // '2'.
        return new Maze(layout, 6, 1, new int[][]{{6, 6}, {6, 7}, {6, 8}});
    }

    /**
     * HARD: the player spawns at the top-left; ghosts start in the central house around rows 9..10.
     */
    private static Maze hard() {
        String[] layout = {
                "1111111111111111111", // 0
                "1000000010000000001", // 1
                "1011101110111011101", // 2
                "1011101110111011101", // 3
                "1000000000000000001", // 4
                "1011101101101011101", // 5
                "1000001000001000001", // 6
                "1110111101111101111", // 7
                "1000000000000000001", // 8
                "1011110222220111101", // 9
                "1000000222220000001", // 10
                "1011110222220111101", // 11
                "1000000000000000001", // 12
                "1110111101111101111", // 13
                "1000001000001000001", // 14
                "1011101101101011101", // 15
                "1000000000000000001", // 16
                "1011101110111011101", // 17
                "1011101110111011101", // 18
                "1000000010000000001", // 19
                "1111111111111111111"  // 20
        };
        // Four house cells, all '2', one for each of HARD's 4 ghosts.
        return new Maze(layout, 1, 1, new int[][]{{9, 8}, {9, 9}, {9, 10}, {10, 9}});
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public int getPlayerSpawnRow() {
        return playerSpawnRow;
    }

    public int getPlayerSpawnCol() {
        return playerSpawnCol;
    }

    /**
     * Returns {@code true} if the cell is a wall (or outside the maze).
     */
    public boolean isWall(int row, int col) {
        // Out-of-range cells count as walls, so neighbour lookups at the border never index
        // outside the layout.
        if (row < 0 || row >= rows || col < 0 || col >= cols) {
            return true;
        }
        return layout[row].charAt(col) == '1';
    }

    /**
     * Returns {@code true} if the cell is open (may carry a pellet or be a cell without one).
     */
    public boolean isWalkable(int row, int col) {
        return !isWall(row, col);
    }

    /**
     * Returns {@code true} if the cell is allowed to carry a pellet.
     */
    public boolean hasPelletSlot(int row, int col) {
        if (row < 0 || row >= rows || col < 0 || col >= cols) {
            return false;
        }
        // Only '0' counts here. '2' is walkable but never gets a pellet.
        return layout[row].charAt(col) == '0';
    }

    /**
     * All pellet-slot cells that should receive a pellet at the start of a game.
     */
    public List<int[]> allPelletCells() {
        List<int[]> cells = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (hasPelletSlot(r, c)) {
                    // Cells are added in row-major order as new {row, col} arrays.
                    cells.add(new int[]{r, c});
                }
            }
        }
        return cells;
    }

    /**
     * The orthogonally adjacent cells of {row, col} that are open.
     */
    public List<int[]> walkableNeighbors(int row, int col) {
        List<int[]> result = new ArrayList<>(4);
        // This order (up, down, left, right) decides how Ghost breaks ties in its greedy choice.
        int[][] deltas = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] d : deltas) {
            int nr = row + d[0];
            int nc = col + d[1];
            if (isWalkable(nr, nc)) {
                result.add(new int[]{nr, nc});
            }
        }
        return result;
    }

    /**
     * Ghost-house cells where ghosts start.
     */
    public List<int[]> ghostSpawnCells() {
        List<int[]> cells = new ArrayList<>();
        for (int[] cell : ghostHouseCells) {
            // Returns copies, so callers cannot change the stored spawn cells.
            cells.add(new int[]{cell[0], cell[1]});
        }
        return cells;
    }
}
