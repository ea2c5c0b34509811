/*
 * Contract for tracking which grid cells are occupied on each screen: marking and releasing
 * regions or single cells, testing whether they are free, adding and removing screens, and sizing
 * the grids from a Context in init.
 */
package com.android.launcher2.cell;

import android.content.Context;

public interface OccupiedCellsManager {

    public abstract boolean setOccupiedCell(int screenIndex, int cellX,
            int cellY, int spanX, int spanY);

    public abstract boolean deleteOccupiedCell(int screenIndex, int cellX,
            int cellY, int spanX, int spanY);

    public abstract boolean isRegionAvailable(int screenIndex, int cellX,
            int cellY, int spanX, int spanY);

    public abstract boolean deleteScreen(int screenIndex);

    public abstract void init(Context context);

    public abstract int getScreenCount();

    public abstract int addScreen();

    
    
    public abstract boolean isCellAvailable(int screenIndex, int cellX,
            int cellY);
    
    public abstract boolean occupyCell(int screenIndex, int cellX, int cellY);
    
    public abstract boolean clearCell(int screenIndex, int cellX, int cellY);
}
