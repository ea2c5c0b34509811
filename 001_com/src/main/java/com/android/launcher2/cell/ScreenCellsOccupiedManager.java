/*
 * Keeps occupation state for every desktop screen in one shared instance. The state is a list
 * whose position is the screen index; each entry is a ScreenCellsOccupiedManager2 holding a count
 * grid (cellIds), an id grid (containers) and an occupied-cell total. init clears the list and
 * sets the grid size from preferences, so addScreen must follow before any cells are set, and each
 * new screen takes the current cellCountX and cellCountY. Set and delete change the count grid
 * through the base class helpers and adjust the total by the span area when they succeed. Screen
 * indexes past the list read as empty.
 */
package com.android.launcher2.cell;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.launcher2.AmisysHelper;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.deploy.CarefreeConfigure;

import java.util.ArrayList;

/**
 * This class maintain the all screen information which screen is occupied or
 * not.
 */
public class ScreenCellsOccupiedManager extends BaseCellsOccupiedManager {

	private static final int defaultCountX = 4;
	private static final int defaultCountY = 5;
	/**
	 * addScreen refuses to grow the list beyond this many entries.
	 */
	private static final int maxScreens = 9;

	private static final String TAG = "ScreenCellsOccupiedManager";

	private static ScreenCellsOccupiedManager instance;

	private ScreenCellsOccupiedManager() {
	}

	public static synchronized ScreenCellsOccupiedManager getInstance() {
		if (GnUtils.isNull(instance)) {
			instance = new ScreenCellsOccupiedManager();
		}
		return instance;
	}

	/**
	 * A raw list: each element is cast to ScreenCellsOccupiedManager2 on access, and removing an
	 * entry shifts every later screen index down by one.
	 */
	private ArrayList screens = new ArrayList();

	/**
	 * Hands the region and its item id to the screen's markCells. Unlike setOccupiedCell, this
	 * method itself neither calls occupy nor changes the occupied total.
	 */
	public void setOccupiedCellId(int screenIndex, int cellX, int cellY,
			int spanX, int spanY, long id) {
		Log.d(TAG, "setOccupiedCellId id=" + id);
		// Uses >=, so a screenIndex equal to the size is logged and skipped.
		if (screenIndex >= screens.size()) {
			DebugLog.d(TAG,
					"setOccupiedCell you should add enough screen outside");
		} else if (screens.size() == 0) {

		} else {
			((ScreenCellsOccupiedManager2) screens.get(screenIndex)).markCells(
					cellX, cellY, spanX, spanY, id);

		}
	}

	@Override
	public boolean setOccupiedCell(int screenIndex, int cellX, int cellY,
			int spanX, int spanY) {
		Log.d(TAG, "setOccupiedCell screenIndex=" + screenIndex + " cellX="
				+ cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY="
				+ spanY);
		// Same >= check as setOccupiedCellId; the occupied count grows by spanX*spanY only after
		// occupy succeeds.
		if (screenIndex >= screens.size()) {
			DebugLog.d(TAG,
					"setOccupiedCell you should add enough screen outside");
			return false;
		} else if (screens.size() == 0) {
			return false;
		} else {
			boolean occupied = occupy(((ScreenCellsOccupiedManager2) screens
					.get(screenIndex)).cellIds, cellX, cellY, spanX, spanY);
			if (occupied) {
				((ScreenCellsOccupiedManager2) screens.get(screenIndex))
						.increaseOccupied(spanX * spanY);
			}
			return occupied;
		}

	}

	@Override
	public boolean deleteOccupiedCell(int screenIndex, int cellX, int cellY,
			int spanX,
			int spanY) {
		Log.d(TAG, "deleteOccupiedCell screenIndex=" + screenIndex + " cellX="
				+ cellX + " cellY="
				+ cellY + " spanX=" + spanX + " spanY=" + spanY);
		// An index past the list returns true, so releasing on a screen never added counts as
		// success. Inside the list the total drops by spanX*spanY only when release passes the
		// bounds check.
		if (screenIndex >= screens.size()) {
			DebugLog.d(TAG, "deleteOccupiedCell return true screenIndex=" + screenIndex +
					" >=mScreens.size()=" + screens
					.size());
			return true;
		} else if (screens.size() == 0) {
			return false;
		} else {
			boolean released = release(((ScreenCellsOccupiedManager2) screens
					.get(screenIndex)).cellIds, cellX, cellY, spanX, spanY);
			if (released) {
				((ScreenCellsOccupiedManager2) screens.get(screenIndex))
						.decreaseOccupied(spanX * spanY);
			}
			return released;
		}
	}

	@Override
	public boolean isRegionAvailable(int screenIndex, int cellX, int cellY,
			int spanX,
			int spanY) {
		// A screen index not yet added is therefore treated as an empty page.
		if (screenIndex >= screens.size()) {
			DebugLog.d(TAG, "isCellAvailable return true screenIndex=" + screenIndex +
					" >=mScreens.size()=" + screens
					.size());
			return true;
		} else {
			return isRegionEmpty(((ScreenCellsOccupiedManager2) screens
					.get(screenIndex)).cellIds, cellX, cellY, spanX, spanY);
		}
	}

	// we should use this method when the screen is empty.
	@Override
	public boolean deleteScreen(int screenIndex) {
		DebugLog.d(TAG, "deleteScreen screenIndex=" + screenIndex +
				" mScreens.size()=" + screens.size());
		if (screens.size() == 0) {
			return true;
		}
		if (screenIndex >= screens.size()) {
			Log.d(TAG,
					" deleteScreen screenIndex should smaller than mScreens.size()");
			return false;
		} else {
			((ScreenCellsOccupiedManager2) screens.get(screenIndex))
					.deleteScreen();
			// Removes by position, since the argument is an int; screens after it move down one
			// index.
			screens.remove(screenIndex);
			return true;
		}
	}

	public int getScreenOccupiedCount(int screenIndex) {
		if (screenIndex >= screens.size()) {
			return 0;
		} else {
			return ((ScreenCellsOccupiedManager2) screens.get(screenIndex))
					.getOccupiedCount();
		}
	}

	public long[][] getOccupiedCellIds(int screenIndex) {
		if (screenIndex >= screens.size()) {
			DebugLog.d(TAG,
					"getOccupiedCellId you should add enough screen outside");
			return null;
		} else if (screens.size() == 0) {

			return null;
		} else {
			// Returns the screen's own id grid, so changes made by the caller show up in this
			// manager.
			return ((ScreenCellsOccupiedManager2) screens.get(screenIndex)).containers;

		}
	}

	public boolean isScreenAvailable(int index) {
		// Tests the whole grid from 0,0; an index past the list returns true.
		return isRegionAvailable(index, 0, 0, cellCountX, cellCountY);
	}

	public boolean isScreenFull(int index) {
		// Full means the stored total equals the grid area, for example 20 on a 4x5 grid. The
		// index must be below getScreenCount, because ArrayList.get throws otherwise.
		if (((ScreenCellsOccupiedManager2) screens.get(index))
				.getOccupiedCount() == cellCountX * cellCountY) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void init(Context context) {
		// Existing screens are dropped rather than resized, so screens added afterwards get the
		// new cellCountX and cellCountY.
		screens.clear();
		boolean isPad = GnUtils.isTabletLayout();
		final SharedPreferences sharedPrefs = CarefreeConfigure
				.getSharedPreferences(context);

		// Tablet defaults come from AmisysHelper's countX and countY; otherwise the defaults are 4
		// columns by 5 rows.
		if (isPad) {
			cellCountX = CarefreeConfigure.getScreenCol(sharedPrefs,
					AmisysHelper.getInstance().helper.countX);
			cellCountY = CarefreeConfigure.getScreenRow(sharedPrefs,
					AmisysHelper.getInstance().helper.countY);
		} else {
			cellCountX = CarefreeConfigure.getScreenCol(sharedPrefs,
					defaultCountX);
			cellCountY = CarefreeConfigure.getScreenRow(sharedPrefs,
					defaultCountY);
		}
		Log.d(TAG, "init() mCellCountX=" + cellCountX + " mCellCountY="
				+ cellCountY);
	}

	@Override
	public int getScreenCount() {
		int size = screens.size();
		DebugLog.d(TAG, "getScreenCount size=" + size);
		return size;
	}

	public void printScreensDetail() {
		int screenCount = getScreenCount();
		if (screenCount != 0) {
			for (int screenIndex = 0; screenIndex < screenCount; screenIndex++) {
				ScreenCellsOccupiedManager2 screen = (ScreenCellsOccupiedManager2) screens
						.get(screenIndex);
				Log.d(TAG, "printScreensDetail screenIndex=" + screenIndex
						+ " occupiedCount=" + screen.getOccupiedCount());
				// Walks rows top to bottom and logs each cell whose count is above zero, together
				// with its id from containers.
				for (int y = 0; y < cellCountY; y++) {
					for (int x = 0; x < cellCountX; x++) {
						if (screen.cellIds[x][y] > 0) {
							Log.d(TAG, "printScreensDetail screenIndex="
									+ screenIndex
									+ " y=" + y + " x=" + x
									+ " id=" + screen.containers[x][y]);
						}
					}
				}
			}
		}

	}
    @Override
    public int addScreen() {
        DebugLog.d(TAG, "addScreen");
        if (screens.size() >= maxScreens) {
            DebugLog
                    .d(
                            TAG,
                            " addScreen: we can not add a new screen since the size is " +
                            		"the max num 9");
            return -1;
        } else {
            ScreenCellsOccupiedManager2 s = new ScreenCellsOccupiedManager2(this,
                    cellCountX, cellCountY);
            screens.add(s);

            // The new screen goes at the end, so its index is the old size; for example, with 3
            // screens the call returns 3.
            return screens.size() - 1;
        }
    }

    public boolean deleteEmptyScreens() {
        int size = screens.size();
        if (size != 0) {
            // number of screens removed so far; later indexes shift left by it
            int realCount = 0;
            for (int i = 0; i < size; i++) {
                // Example: totals [3, 0, 0, 5] remove original screens 1 and 2, both at list
                // position 1, leaving [3, 5]. Screen 0 is removed as well if its total is zero or
                // less.
                int count = ((ScreenCellsOccupiedManager2) screens.get(i - realCount))
                        .getOccupiedCount();
                Log.d(TAG, "deleteEmptyScreens origin screenIndex=" + i);
                if (count <= 0) {
                    deleteScreen(i - realCount);
                    realCount++;
                }
            }
        }
        return true;
    }

    public void printScreens() {
        int screenCount = getScreenCount();
        if (screenCount != 0) {
            for (int screenIndex = 0; screenIndex < screenCount; screenIndex++) {
                Log.d(TAG, "printScreens screenIndex=" + screenIndex
                        + " occupiedCount="
                        + ((ScreenCellsOccupiedManager2) screens.get(screenIndex)).getOccupiedCount());
            }
        }

    }
}
