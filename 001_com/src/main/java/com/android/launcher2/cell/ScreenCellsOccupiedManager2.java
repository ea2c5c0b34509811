/*
 * Per-screen occupancy record for a grid of countX by countY cells, owned by a
 * ScreenCellsOccupiedManager whose bounds check guards markCells. It keeps, for each cell, the
 * container id that occupies it, with -1 meaning none, plus a running count that callers adjust.
 * deleteScreen drops both arrays and zeroes the count.
 */
package com.android.launcher2.cell;

import android.util.Log;

class ScreenCellsOccupiedManager2 {
    final ScreenCellsOccupiedManager grid;
    int[][] cellIds = null;
    private int occupiedCount = 0;
    long[][] containers = null;

    public ScreenCellsOccupiedManager2(ScreenCellsOccupiedManager grid, int countX, int countY) {
        this.grid = grid;
        cellIds = new int[countX][countY];
        containers = new long[countX][countY];
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                containers[x][y] = -1L;
            }
        }
    }

    // Only marks the region when it lies inside the grid.
    public void markCells(int cellX, int cellY, int spanX, int spanY, long container) {
        if (grid.checkRegionBounds(cellX, cellY, spanX, spanY)) {
            // Example: cellX 1, cellY 2, spanX 2, spanY 1 writes containers[1][2] and
            // containers[2][2].
            for (int x = 0; x < spanX; x++) {
                for (int y = 0; y < spanY; y++) {
                    containers[cellX + x][cellY + y] = container;
                }
            }
        }
    }

    public void decreaseOccupied(int appearCountOnScreen) {
        // There is no lower bound, so removing more than was added makes the count negative.
        occupiedCount -= appearCountOnScreen;
        Log.d("ScreenCellsOccupiedManager", "deleteOccupiedSuccess mOccupiedCount=" + occupiedCount);
    }
    
    public void increaseOccupied(int appearCountOnScreen) {
        occupiedCount+=appearCountOnScreen;
        Log.d("ScreenCellsOccupiedManager", "setOccupiedSuccess mOccupiedCount=" + occupiedCount);
    }
    
    public int getOccupiedCount(){
        return occupiedCount;
    }

    public void deleteScreen() {
        Log.d("ScreenCellsOccupiedManager", "deleteScreen");
        cellIds = null;
        containers = null;
        occupiedCount = 0;
    }
}
