/*
 * A page for a paged app list that lays out its items on a fixed grid of cells. Every item goes
 * into the single inner Children view. addViewToCellLayout checks the item's cell against the
 * current counts before adding it, onMeasure and onLayout hand the padded area down to Children,
 * and Children sizes and places each item from its LayoutParams using the shared cell size and
 * gaps. Cell counts come from setCellCount or calculateCellCount, and the cell size starts from
 * resources; each setter requests a new layout.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a paged app list: a grid of cells of a fixed size. The items sit in an inner view
 * that lays them out cell by cell.
 */
public class PagedViewCellLayout extends ViewGroup {
    private int mCellCountX = 4;
    private int mCellCountY = 4;
    private int mCellWidth;
    private int mCellHeight;
    private int mWidthGap;
    private int mHeightGap;
    private boolean mOverscrollTransformsDirty;
    /**
     * The only direct child; items added through addViewToCellLayout live here, so
     * removeAllViewsOnPage clears them while Children itself stays.
     */
    private final Children mChildren;

    public PagedViewCellLayout(Context context) {
        super(context);
        Resources res = context.getResources();
        mCellWidth = res.getDimensionPixelSize(R.dimen.apps_customize_cell_width);
        mCellHeight = res.getDimensionPixelSize(R.dimen.apps_customize_cell_height);
        mChildren = new Children(context);
        addView(mChildren);
    }

    public int getCellCountX() {
        return mCellCountX;
    }

    public int getCellCountY() {
        return mCellCountY;
    }

    public void setCellCount(int xCount, int yCount) {
        mCellCountX = xCount;
        mCellCountY = yCount;
        requestLayout();
    }

    public void setCellDimensions(int width, int height) {
        mCellWidth = width;
        mCellHeight = height;
        requestLayout();
    }

    public void setGap(int widthGap, int heightGap) {
        mWidthGap = widthGap;
        mHeightGap = heightGap;
        requestLayout();
    }

    /**
     * As many cells as fit in the given size, at most maxCellCountX by maxCellCountY.
     */
    public void calculateCellCount(int width, int height, int maxCellCountX, int maxCellCountY) {
        // Each cell takes its width plus one gap, and the last cell has no trailing gap, which is
        // why one gap is added back: width 500 with no padding, cell 100 and gap 20 gives (500 +
        // 20) / 120 = 4. At least one cell is kept even when none fits.
        int countX = Math.max(1, (width - getPaddingLeft() - getPaddingRight() + mWidthGap) / (mCellWidth + mWidthGap));
        int countY = Math.max(1, (height - getPaddingTop() - getPaddingBottom() + mHeightGap) / (mCellHeight + mHeightGap));
        // The fitted counts are then capped by the given maxima.
        setCellCount(Math.min(maxCellCountX, countX), Math.min(maxCellCountY, countY));
    }

    /** The width the cells and gaps take, with the padding. */
    public int getContentWidth() {
        // Gaps lie only between cells: 4 cells of 100 with gap 20 and no padding give 460.
        return getPaddingLeft() + getPaddingRight() + mCellCountX * mCellWidth
                + Math.max(0, mCellCountX - 1) * mWidthGap;
    }

    /**
     * Adds the child at its cell; a child whose cell is outside the grid is not added.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params) {
        // Only the origin cell is checked against the counts; the spans are not.
        if (params.cellX < 0 || params.cellX >= mCellCountX || params.cellY < 0 || params.cellY >= mCellCountY) {
            return false;
        }
        child.setId(childId);
        mChildren.addView(child, index, params);
        return true;
    }

    public void removeAllViewsOnPage() {
        mChildren.removeAllViews();
        // The layer goes along with the items; createHardwareLayers sets it again.
        mChildren.setLayerType(LAYER_TYPE_NONE, null);
    }

    public void createHardwareLayers() {
        mChildren.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void clearKeyListeners() {
        for (int i = 0; i < mChildren.getChildCount(); i++) {
            // Only the items lose their key listeners, not this page.
            mChildren.getChildAt(i).setOnKeyListener(null);
        }
    }

    /** A pending long press of the child is dropped, so the drag owns its touches. */
    public void prepareChildForDrag(View child) {
        child.cancelLongPress();
    }

    public void setOverscrollTransformsDirty(boolean dirty) {
        mOverscrollTransformsDirty = dirty;
    }

    public void resetOverscrollTransforms() {
        if (mOverscrollTransformsDirty) {
            // The flag is cleared first, so further resets do nothing until it is set again.
            mOverscrollTransformsDirty = false;
            setTranslationX(0);
            setRotationY(0);
            setPivotX(getMeasuredWidth() / 2f);
            setPivotY(getMeasuredHeight() / 2f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children gets the full size less padding at an exact spec, floored at 0 when the padding
        // is larger than the size.
        mChildren.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children's bounds are set within this view, so the items are positioned from the padded
        // origin.
        mChildren.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** The view that holds the items, each at the cell its LayoutParams name. */
    private class Children extends ViewGroup {
        Children(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
                child.measure(
                        MeasureSpec.makeMeasureSpec(lp.cellHSpan * (mCellWidth + mWidthGap) - mWidthGap, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.cellVSpan * (mCellHeight + mHeightGap) - mHeightGap, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
                // The origin cell times the cell pitch: cellX 3 with cell 100 and gap 20 starts at
                // 360.
                int x = lp.cellX * (mCellWidth + mWidthGap);
                int y = lp.cellY * (mCellHeight + mHeightGap);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // Children does not read the MATCH_PARENT sizes; it measures each item from its spans.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
