package com.android.launcher2.cell;

import android.content.Context;

import com.android.launcher2.LauncherModel;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherSettings;

import java.util.ArrayList;

public class FindVacantCell {

	private static final String TAG = "FindVacantCell";

	/**
	 * Searches forward from the last occupied cell: first along its row, then later rows from x 0.
	 */
	private boolean findVacantCellFromLastOccupied(int[] cellXY, int spanX,
			int spanY, int cellCountX, int cellCountY, int screenIndex) {
		if (GnUtils.isNull(cellXY)) {
			// A replacement array is local, so callers only see results written into the array
			// they passed.
			cellXY = new int[2];
		}
		cellXY[0] = -1;
		cellXY[1] = -1;
		// Throws if screenIndex has no screen, since isScreenFull reads the list directly.
		if(ScreenCellsOccupiedManager.getInstance().isScreenFull(screenIndex)) {
			return false;
		}
		// first we find the last occupied cell ,then we judge whether we find
		// it,
		if (ScreenCellsOccupiedManager.getInstance().getScreenOccupiedCount(
				screenIndex) == 0) {
			// An empty screen returns true with -1, -1; callers must handle this themselves.
			cellXY[0] = -1;
			cellXY[1] = -1;
			return true;
		} else {
			int[] lastOccupied = new int[2];
			if (getLastOccupied(lastOccupied, cellCountX, cellCountY,
					screenIndex)) {
				int lastOccupiedX = lastOccupied[0];
				int lastOccupiedY = lastOccupied[1];
				// first judge can be put in the next sentence or not
				if (lastOccupiedX == cellCountX - 1
						&& lastOccupiedY == cellCountY - 1) {
					return false;
				}
				// Looser than the loop bound below, which alone ensures x + spanX <= cellCountX.
				if (lastOccupiedX + spanX - 1 > cellCountX) {
					return false;
				}
				for (int x = lastOccupiedX + 1; x < cellCountX - spanX + 1; x++) {
					if (ScreenCellsOccupiedManager.getInstance()
							.isRegionAvailable(screenIndex, x, lastOccupiedY,
									spanX, spanY)) {
						cellXY[0] = x;
						cellXY[1] = lastOccupiedY;
						DebugLog.d(TAG, "getVacantCellFromLastOccupied x=" + x
								+ " y=" + lastOccupiedY);
						return true;
					}
				}
				// For example, with 5 rows, spanY 2 and last row 3 gives 5 >= 5, so no later row
				// fits.
				if (lastOccupiedY + 1 + spanY - 1 >= cellCountY) {
					return false;
				}
				for (int y = lastOccupiedY + 1; y < cellCountY - spanY + 1; y++) {
					// we judge from the first x
					for (int x = 0; x < cellCountX - spanX + 1; x++) {
						if (ScreenCellsOccupiedManager.getInstance()
								.isRegionAvailable(screenIndex, x, y, spanX,
										spanY)) {
							cellXY[0] = x;
							cellXY[1] = y;
							DebugLog.d(TAG, "getVacantCellFromLastOccupied x="
									+ x + " y=" + y);
							return true;
						}
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Scans from the bottom-right cell backwards in reading order; the first occupied cell found
	 * is the last one.
	 */
	private boolean getLastOccupied(int[] xy, int cellCountX, int cellCountY,
			int screenIndex) {
		DebugLog.d(TAG, "getLastOccupied");
		if (GnUtils.isNull(xy)) {
			xy = new int[2];
		}
		xy[0] = -1;
		xy[1] = -1;
		if (ScreenCellsOccupiedManager.getInstance().getScreenOccupiedCount(
				screenIndex) == 0) {
			xy[0] = -1;
			xy[1] = -1;
			return true;
		}
		// we get the last occupied position
		for (int y = cellCountY - 1; y >= 0; y--) {
			for (int x = cellCountX - 1; x >= 0; x--) {
				if (!ScreenCellsOccupiedManager.getInstance()
						.isCellAvailable(screenIndex, x, y)) {
					xy[0] = x;
					xy[1] = y;
					DebugLog.d(TAG, "getLastOccupied screenIndex=" + screenIndex
							+ " x=" + x + " y=" + y);
					return true;
				}
			}
		}
		return false;
	}

	private boolean findVacantCellTopToBottom(int[] cell, int spanX, int spanY,
			int cellCountX, int cellCountY, int screenIndex) {
		DebugLog.d(TAG, "getVacantCellFromTopToBottomLeftToRight");
		if (GnUtils.isNull(cell)) {
			cell = new int[2];
		}
		cell[0] = -1;
		cell[1] = -1;
		// judge from the left top to the right bottom
		for (int y = 0; y < cellCountY - spanY + 1; y++) {
			for (int x = 0; x < cellCountX - spanX + 1; x++) {
				if (ScreenCellsOccupiedManager.getInstance().isRegionAvailable(
						screenIndex, x, y, spanX, spanY)) {
					cell[0] = x;
					cell[1] = y;
					DebugLog.d(TAG, "getVacantCellFromTopToBottomLeftToRight "
							+ "is ok screenIndex=" + screenIndex + " x=" + x
							+ " y=" + y);
					return true;
				}
			}
		}
		return false;
	}

	private static FindVacantCell instance = null;

	private FindVacantCell() {

	}

	public static synchronized FindVacantCell getInstance() {
		if (GnUtils.isNull(instance)) {
			instance = new FindVacantCell();
		}
		return instance;
	}

	/**
	 * note: find the vacant cell excluding the noNeedFindScreenIds's screen
	 */
	public boolean isNoNeedFindScreen(int screenId, ArrayList noNeedFindScreenIds) {
		if (GnUtils.isNull(noNeedFindScreenIds)) {
			return false;
		}
		int size = noNeedFindScreenIds.size();
		if (size == 0) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			if (noNeedFindScreenIds.get(i) != null) {
				if (screenId == ((Integer) noNeedFindScreenIds.get(i))
						.intValue()) {
					DebugLog.d(TAG, "isNoNeedFindScreenId screenId =" + screenId
							+ " is no need to find vacant cell");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finds a vacant spanX*spanY region on the desktop, skipping the screens
	 * listed in noNeedFindScreens, and stores it in vacantCellInfo.
	 * 
	 * @return true if a vacant region was found; otherwise false, with
	 *         vacantCellInfo.isAllScreenFull set when all screens are full
	 */
	public boolean findVacantCellForInstall(Context context,
			VacantCellInfo vacantCellInfo, int spanX, int spanY,
			ArrayList noNeedFindScreens) {
		DebugLog.d(TAG, "getVacantCellForInstallAppAndShorcut");
		// A replacement object is local, so a null argument makes the result invisible to the
		// caller.
		if (GnUtils.isNull(vacantCellInfo)) {
			vacantCellInfo = new VacantCellInfo();
		}

		vacantCellInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
		vacantCellInfo.spanX = spanX;
		vacantCellInfo.spanY = spanY;

		vacantCellInfo.isAllScreenFull = false;

		// Grid size comes from LauncherModel while occupancy comes from the manager; the two must
		// match.
		int cellCountX = LauncherModel.getCellCountX();
		int cellCountY = LauncherModel.getCellCountY();
		int screenCount = ScreenCellsOccupiedManager.getInstance().getScreenCount();
		// With fewer than two screens one is added and the search recurses. If addScreen fails,
		// the count stays the same and this recurses forever.
		if (screenCount == 1 || screenCount == 0) {
			ScreenCellsOccupiedManager.getInstance().addScreen();
			// add one screen ,which means from the second screen
			DebugLog.d(TAG, "getVacantCellForInstallAppAndShorcut screenCount ="
					+ screenCount);
			return findVacantCellForInstall(context, vacantCellInfo, spanX,
					spanY, noNeedFindScreens);
		} else {
			// Screen 0 is skipped here; it is tried only after every other screen is full.
			for (int screenIndex = 1; screenIndex < screenCount; screenIndex++) {

				if (isNoNeedFindScreen(screenIndex, noNeedFindScreens)) {
					continue;
				}
				// get the occupied cell size
				int occupiedCellSize = ScreenCellsOccupiedManager
						.getInstance().getScreenOccupiedCount(screenIndex);
				// On an empty screen the origin is free for any span that fits the grid.
				if (occupiedCellSize == 0) {
					// the screen is empty ,we can put it in this screen
					vacantCellInfo.screen = screenIndex;
					vacantCellInfo.cellX = 0;
					vacantCellInfo.cellY = 0;
					return true;
				} else if (occupiedCellSize == cellCountX * cellCountY) {
					// the screen is full ,we don't have vacant cell here;
					continue;
				} else {
					// we first judge from the last occupied
					int[] vacantCell = new int[2];
					// Gaps before the last occupied cell are not searched in this pass.
					if (findVacantCellFromLastOccupied(vacantCell, spanX,
							spanY, cellCountX, cellCountY, screenIndex)) {
						vacantCellInfo.screen = screenIndex;
						vacantCellInfo.cellX = vacantCell[0];
						vacantCellInfo.cellY = vacantCell[1];
						return true;
					} else {
						continue;
					}
				}
			}
			// we can add a screen while below the maximum of 9 screens
			if (screenCount < 9) {
				// we should add one screen,since we don't find a vacant cell in
				// the existed screens
				vacantCellInfo.screen = ScreenCellsOccupiedManager
						.getInstance().addScreen();
				vacantCellInfo.cellX = 0;
				vacantCellInfo.cellY = 0;
				return true;
			} else {
				// At the screen limit, a second pass searches each screen fully, gaps included.
				for (int screenIndex = 1; screenIndex < screenCount; screenIndex++) {
					if (isNoNeedFindScreen(screenIndex, noNeedFindScreens)) {
						continue;
					}
					int[] vacantCell = new int[2];
					if (findVacantCellTopToBottom(vacantCell, spanX, spanY,
							cellCountX, cellCountY, screenIndex)) {
						vacantCellInfo.screen = screenIndex;
						vacantCellInfo.cellX = vacantCell[0];
						vacantCellInfo.cellY = vacantCell[1];
						return true;
					} else {
						continue;
					}
				}

				// Screen 0 is the last resort; excluding it means the desktop counts as full.
				if (isNoNeedFindScreen(0, noNeedFindScreens)) {
					vacantCellInfo.isAllScreenFull = true;
					return false;
				}

				int[] vacantCell = new int[2];
				if (findVacantCellTopToBottom(vacantCell, spanX, spanY,
						cellCountX, cellCountY, 0)) {
					vacantCellInfo.screen = 0;
					vacantCellInfo.cellX = vacantCell[0];
					vacantCellInfo.cellY = vacantCell[1];
					return true;
				} else {
					vacantCellInfo.isAllScreenFull = true;
					return false;
				}
			}
		}
	}

}
