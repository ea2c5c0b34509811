/*
 * Tracks the dock's occupied cells as a single grid, using the counting helpers of
 * BaseCellsOccupiedManager. init sizes the grid from the column and row preferences read through
 * CarefreeConfigure, with defaults 4 and 1. Under a tablet layout init leaves the grid null; then
 * set and delete return false, getScreenCount reports 0 and addScreen returns -1. Set and delete
 * ignore their screenIndex argument, and isRegionAvailable treats any index of 1 or more as
 * available. One shared instance is created on the first getInstance call.
 */
package com.android.launcher2.cell;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.launcher2.GnUtils;
import com.obtatec.deploy.CarefreeConfigure;

/**
 * This class maintain the dock cells information which is occupied or not.
 */
public class DockCellsOccupiedManager extends BaseCellsOccupiedManager {

    private static final int defaultCountX = 4;
    private static final int defaultCountY = 1;
    
    private static final String TAG = "DockCellsOccupiedManager";

    private static DockCellsOccupiedManager instance;

    private DockCellsOccupiedManager() {
    }

    public static synchronized DockCellsOccupiedManager getInstance() {
        if (GnUtils.isNull(instance)) {
            instance = new DockCellsOccupiedManager();
        }
        return instance;
    }
    
    private int[][] occupiedGrid = null;
    
    public boolean setOccupiedCell(int screenIndex, int cellX, int cellY, int spanX,
            int spanY) {
        Log.d(TAG, "setOccupiedCell screenIndex=" + screenIndex + " cellX=" + cellX
                + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY);
        if (GnUtils.isNull(occupiedGrid)) {
            return false;
        } else {
            return occupy(occupiedGrid, cellX, cellY, spanX, spanY);
        }
    }

    public boolean deleteOccupiedCell(int screenIndex, int cellX, int cellY,
            int spanX,
            int spanY) {
        Log.d(TAG, "deleteOccupiedCell screenIndex=" + screenIndex + " cellX=" + cellX
                + " cellY="
                + cellY + " spanX=" + spanX + " spanY=" + spanY);
        if (GnUtils.isNull(occupiedGrid)) {
            return false;
        } else {
            return release(occupiedGrid, cellX, cellY, spanX, spanY);
        }
    }

    public boolean isRegionAvailable(int screenIndex, int cellX, int cellY,
            int spanX,
            int spanY) {
        // the dock has a single screen
        if (screenIndex < 1) {
            return isRegionEmpty(occupiedGrid, cellX, cellY, spanX, spanY);
        } else {
            return true;
        }
    }

    public boolean deleteScreen(int screenIndex) {
        Log.d(TAG, "deleteScreen do nothing");
        // Returns false without changing anything; the grid stays until the next init.
        return false;
    }

    @Override
    public void init(Context context) {
        // Clearing first means a re-init under a tablet layout drops the grid from an earlier
        // init, and a new grid starts with every count at zero.
        occupiedGrid = null;
        boolean isPad = GnUtils.isTabletLayout();
        if (!isPad) {
            final SharedPreferences sharedPrefs = CarefreeConfigure
                    .getSharedPreferences(context);
            cellCountX = CarefreeConfigure.getScreenCol(sharedPrefs,
                    defaultCountX);
            cellCountY = CarefreeConfigure.getScreenRow(sharedPrefs,
                    defaultCountY);
            occupiedGrid = new int[cellCountX][cellCountY];
        }
    }

    @Override
    public int getScreenCount() {
        if (GnUtils.isNull(occupiedGrid)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int addScreen() {
        Log.d(TAG, "addScreen do nothing");
        if (GnUtils.isNull(occupiedGrid)) {
            return -1;
        }
        // Index 0 is the dock's only screen; no grid is added.
        return 0;
    }
}
