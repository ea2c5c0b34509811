/*
 * Lays out the dock as one row whose column count follows the number of items, up to maxCells.
 * Cell size comes from the shared helper, with workspace dimensions as the fallback, and
 * updateCellSize spreads the leftover width into gaps or, when the row is full, into left padding.
 * addItemAt widens the grid by one and shifts items away from the insert column before adding.
 * compact closes the first empty cell and narrows the grid to the child count. Both then write
 * each tagged child's column back through LauncherModel, and onMeasure recomputes the spacing on
 * every pass.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

public class HotseatCellLayout extends CellLayout {

    private static final String TAG = "HotseatCellLayout";
    /**
     * Defaults to the dock cap; setMaxCells replaces it, and setGridSize, addViewToCellLayout,
     * isFull and updateCellSize all read it.
     */
    private int maxCells = Hotseat.MAX_CELLS;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle, -1L, true);

        // Cell size must be known before any spacing is computed, since updateCellSize relies on
        // mCellWidth.
        loadDimensions();
    }

    /**
     * Example with width 400 and cell 80: at the cap of 4 views the 80 leftover pixels all go to
     * left padding (40), which centres the row. With 3 views each gap is 160/3 = 53 and the
     * padding 26, so each cell sits in a 133-pixel slot. Zero views give zero gap and padding.
     */
    private void updateCellSize(int availableWidth, int viewCount) {
        int totalHorizontalGap = availableWidth - (mCellWidth * viewCount);
        if (viewCount == maxCells) {
            mWidthGap = 0;
            mLeftPadding = totalHorizontalGap / 2;
        } else {
            mWidthGap = viewCount > 0 ? totalHorizontalGap / viewCount : 0;
            mLeftPadding = mWidthGap/2;
        }
    }

    /**
     * Closes the empty column in position's row. Items to its left are reordered in place with no
     * extra delay. Items to its right slide left one at a time into rightBorder, which then moves
     * to the column just vacated. Each successful move staggers the next one.
     */
    private void pushCellsOut(int[] position) {
        int delayMultiplier = 0;
        int delayBase = 150;
        float delay = 30.0f;

        for (int i = position[0] - 1; i >= 0; i--) {
            View view = getChildAtCell(i, position[1]);

            if (tryReorder(view, i, position[1], delayBase, 0, true, true)) {
                // The compound assignment truncates to int: 30, then 57, then 81 as the delay
                // shrinks by 10% each step.
                delayMultiplier += delay;
                delay *= 0.9;
            }
        }

        int rightBorder = position[0];
        for (int i = rightBorder + 1; i <= mCountX; i++) {
            View view = getChildAtCell(i, position[1]);

            if (tryReorder(view, rightBorder, position[1], delayBase, delayMultiplier, true, true)) {
                delayMultiplier += delay;
                delay *= 0.9;
                rightBorder = i;
            }
        }
    }

	/**
	 * A negative helper value falls back to the workspace resource dimension.
	 */
	private void loadDimensions() {
        Resources resources = getContext().getResources();
        mCellWidth = AmisysHelper.getInstance().helper.cellWidth;
        if(mCellWidth < 0) {
        	mCellWidth = resources.getDimensionPixelSize(R.dimen.workspace_cell_width);
        }

        mCellHeight = AmisysHelper.getInstance().helper.cellHeight;
        if(mCellHeight < 0) {
        	mCellHeight = resources.getDimensionPixelSize(R.dimen.workspace_cell_height);
        }
	}
	
    /**
     * Scans rows from the bottom up and columns left to right, returning the first cell with no
     * child, or {-1, -1} when every cell holds one.
     */
    private int[] findEmptyCell() {
        int[] loc = {-1, -1};
        for (int y = mCountY - 1; y >= 0; y--) {
            for (int x = 0; x < mCountX; x++) {
                View view = getChildAtCell(x, y);
                if (view == null) {
                    loc[0] = x;
                    loc[1] = y;
                    return loc;
                }
            }
        }
        return loc;
    }

    /**
     * Children without an ItemInfo tag are skipped. The row and spans come from the info, while
     * the column comes from the layout params, so it reflects any reordering.
     */
    private void persistCellPositions() {
        Context context = getContext();
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ItemInfo info = (ItemInfo) view.getTag();
            if(null == info){
            	continue;
            }
            int cellX = ((LayoutParams) view.getLayoutParams()).cellX;
            int oldY = info.cellY;
            int spanX = info.spanX;
            int spanY = info.spanY;
            // In the hotseat the screen field serves as the cell's x position (the loader places
            // dock items by it), so both are saved from the view's cell.
            LauncherModel.modifyItemInDatabase(context, info, -101L, cellX, cellX, oldY, spanX, spanY);

        }
    }

    @Override
    public void setGridSize(int x, int y) {
        // A width above maxCells is ignored and the grid stays unchanged; a width of 0 or less
        // becomes one column. The occupancy arrays and reservations are rebuilt, so earlier marks
        // are dropped.
        if(x > maxCells)
            return;

        mCountX = x <= 0? 1: x;
        mCountY = y;

        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mReservedCells.clear();

        initGrid();
        updateCellSize(getWidth(), mCountX);
    }

    @Override
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        // A column at or beyond maxCells is refused with false. A column past the current width
        // widens the grid to cellX+1: cellX 2 on a one-column grid gives three columns.
        if(params.cellX >= maxCells)
            return false;

        if(params.cellX >= mCountX) {
            setGridSize(params.cellX + 1, 1);
        }

        return super.addViewToCellLayout(child, index, childId, params, markCells);
    }

    /**
     * The first child leaves the grid as it is; each later one widens it by one. Items from the
     * insert column rightwards then move one step right, starting at the far end so each fills the
     * slot its neighbour just left. The new view takes the freed column and all positions are
     * saved.
     */
    public void addItemAt(View child, LayoutParams params) {
        int[] position = {params.cellX, params.cellY};
        int delayMultiplier = 0;
        int delayBase = 150;
        float delay = 30.0f;

        if(getChildCount() > 0)
            setGridSize(mCountX + 1, 1);

        for (int i = position[0] - 1; i >= 0; i--) {
            View view = getChildAtCell(i, position[1]);

            if (tryReorder(view, i, position[1], delayBase, 0, true, true)) {
                delayMultiplier += delay;
                delay *= 0.9;
            }
        }

        int rightBorder = mCountX - 1;
        for (int i = rightBorder - 1; i >= position[0]; i--) {
            View view = getChildAtCell(i, position[1]);

            if (tryReorder(view, rightBorder, position[1], delayBase, delayMultiplier, true, true)) {
                delayMultiplier += delay;
                delay *= 0.9;
                rightBorder = i;
            }
        }

        addViewToCellLayout(child, -1, -1, params, true);
        persistCellPositions();
    }

    public void setMaxCells(int cells) {
        maxCells = cells;
    }

    public boolean isFull() {
        return getChildCount() >= maxCells;
    }

    /**
     * Spacing is first set for the current child count. If no cell is empty nothing else changes;
     * otherwise the hole is closed and the grid narrowed, so 3 items over 4 columns become 3
     * columns.
     */
    public void compact() {
        updateCellSize(getWidth(), getChildCount());
        int[] space = findEmptyCell();
        if(space[0] < 0 || space[1] < 0)
            return;

        pushCellsOut(space);
        setGridSize(getChildCount(), 1);
        persistCellPositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);

        // Spacing needs a concrete width, so an unspecified dimension throws.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED ||
                heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        updateCellSize(widthSpecSize, mCountX);

        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View child = getChildAt(j);
            measureChildView(child);
        }

        // The measured size is exactly the spec size, whatever the mode.
        setMeasuredDimension(widthSpecSize,heightSpecSize);
    }

}
