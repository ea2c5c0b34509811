/*
 * Shared cell bookkeeping for grids indexed [x][y] that hold occupation counts rather than flags.
 * occupy adds one to each cell of a region, release subtracts one with a floor of zero, and
 * isRegionEmpty checks that no cell is above zero. All three first pass the region through
 * checkRegionBounds against cellCountX and cellCountY, which subclasses set in init. The
 * single-cell methods forward to the subclass's region methods with a 1x1 span.
 */
package com.android.launcher2.cell;

import com.android.launcher2.DebugLog;

public abstract class BaseCellsOccupiedManager implements
		OccupiedCellsManager {
	private static final String TAG = "AScreenCellsOccupiedManager";

	protected int cellCountX;
	protected int cellCountY;

	public boolean occupy(int[][] cellIds, int cellX, int cellY, int spanX,
			int spanY) {
		if (!checkRegionBounds(cellX, cellY, spanX, spanY)) {
			return false;
		}
		for (int x = 0; x < spanX; x++) {
			for (int y = 0; y < spanY; y++) {
				// Counts stack, so a cell occupied twice needs two releases before isRegionEmpty
				// sees it free.
				cellIds[cellX + x][cellY + y]++;
			}
		}
		return true;
	}

	public boolean release(int[][] cellIds, int cellX, int cellY, int spanX,
			int spanY) {
		if (!checkRegionBounds(cellX, cellY, spanX, spanY)) {
			return false;
		}
		for (int x = 0; x < spanX; x++) {
			for (int y = 0; y < spanY; y++) {
				int count = cellIds[cellX + x][cellY + y] - 1;
				if (count < 0) {
					count = 0;
				}
				cellIds[cellX + x][cellY + y] = count;
			}
		}
		return true;
	}

	public boolean isRegionEmpty(int[][] cellIds, int cellX, int cellY,
			int spanX, int spanY) {
		if (!checkRegionBounds(cellX, cellY, spanX, spanY)) {
			return false;
		}
		for (int x = 0; x < spanX; x++) {
			for (int y = 0; y < spanY; y++) {
				if (cellIds[cellX + x][cellY + y] > 0) {
					return false;
				}
			}
		}
		return true;
	}

	protected boolean checkRegionBounds(int cellX, int cellY, int spanX,
			int spanY) {
		// Zero or negative spans are rejected before any array access.
		if (spanX < 1 || spanY < 1) {
			DebugLog.d(TAG, " isArgumentLegitimacy  spanX < 1 || spanY < 1"
					+ " spanX=" + spanX + " spanY=" + spanY);
			return false;
		}
		// Example: with cellCountX 4, cellX 3 and spanX 2 reach 5 > 4, so the region is rejected
		// and the caller gets false.
		if (cellX + spanX > cellCountX || cellY + spanY > cellCountY) {
			DebugLog.d(TAG, "isEmpty " + "cellX + spanX =" + (cellX + spanX)
					+ "> mCellCountX=" + cellCountX + " || " + "cellY + spanY ="
					+ (cellY + spanY) + "> mCellCountY="
					+ cellCountY);

			return false;
		}
		return true;
	}

	/**
	 * Whether the given cell is available/empty.
	 */
	@Override
	public boolean isCellAvailable(int screenIndex, int cellX, int cellY) {
		DebugLog.d(TAG, "isCellAvailable screenIndex=" + screenIndex + " cellX="
				+ cellX + " cellY=" + cellY);
		return isRegionAvailable(screenIndex, cellX, cellY, 1, 1);
	}

	/**
	 * Set the cell to be occupied.
	 */
	@Override
	public boolean occupyCell(int screenIndex, int cellX, int cellY) {
		return setOccupiedCell(screenIndex, cellX, cellY, 1, 1);
	}

	/**
	 * Release the given cell which was occupied.
	 */
	@Override
	public boolean clearCell(int screenIndex, int cellX, int cellY) {
		return deleteOccupiedCell(screenIndex, cellX, cellY, 1, 1);
	}
}
