package com.android.launcher2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.effect.ICompatibleView;
import com.obtatec.effect.IEffectClipContainer;
import com.obtatec.effect.IEffectView;
import com.obtatec.effect.PageTile;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of icons and widgets laid out on a countX by countY grid. Each child carries a
 * CellLayout.LayoutParams naming its cell and span; the occupied table tells which cells are taken.
 */
public class CellLayout extends ViewGroup implements IEffectClipContainer {
    protected int mCellWidth;
    protected int mCellHeight;
    protected int mCountX;
    protected int mCountY;
    protected int mWidthGap;
    protected int mHeightGap;
    /** Gaps as given; -1 means they are worked out from the free space, up to mMaxGap. */
    private int mOriginalWidthGap;
    private int mOriginalHeightGap;
    private int mMaxGap = Integer.MAX_VALUE;
    /** Extra space before the first column (the hotseat centres its row with it). */
    protected int mLeftPadding;
    protected boolean[][] mOccupied;
    protected boolean[][] mTmpOccupied;
    /** Cells held for items on their way in; the vacancy search skips them. */
    protected final ArrayList<int[]> mReservedCells = new ArrayList<int[]>();
    private boolean mFixedLayout;

    private final long mScreenId;
    private final boolean mIsHotseat;
    private boolean mLocked;
    private boolean mExtraAppsPage;

    private final ArrayList<FolderIconPreview> mFolderPreviews = new ArrayList<FolderIconPreview>();
    private final int[] mCellTarget = {-1, -1};
    private final Paint mHighlightPaint = new Paint();
    private boolean mHighlighted;
    private float mBackgroundAlpha;
    private float mBackgroundAlphaMultiplier = 1.0f;
    private final int[] mTmpPoint = new int[2];
    private final Rect mTmpRect = new Rect();
    /** The page's tag: the item under the last touch down, or null over empty space. */
    private final CellInfo mCellInfo = new CellInfo();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1L, false);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle, long screenId,
            boolean hotseat) {
        super(context, attrs, defStyle);
        mScreenId = screenId;
        mIsHotseat = hotseat;
        setWillNotDraw(false);
        final Resources res = context.getResources();
        mCellWidth = res.getDimensionPixelSize(R.dimen.workspace_cell_width);
        mCellHeight = res.getDimensionPixelSize(R.dimen.workspace_cell_height);
        mWidthGap = mOriginalWidthGap = res.getDimensionPixelSize(R.dimen.workspace_width_gap);
        mHeightGap = mOriginalHeightGap = res.getDimensionPixelSize(R.dimen.workspace_height_gap);
        mCountX = res.getInteger(R.integer.cell_count_x);
        mCountY = res.getInteger(R.integer.cell_count_y);
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mHighlightPaint.setColor(0xffffffff);
        setTag(mCellInfo);
    }

    /** What a long press on the page pressed. */
    public static final class CellInfo {
        public View cell;

        @Override
        public String toString() {
            return "CellInfo(cell=" + cell + ")";
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mCellInfo.cell = null;
            for (int i = getChildCount() - 1; i >= 0 && mCellInfo.cell == null; i--) {
                View child = getChildAt(i);
                child.getHitRect(mTmpRect);
                if (child.getVisibility() == VISIBLE && mTmpRect.contains((int) ev.getX(), (int) ev.getY())) {
                    mCellInfo.cell = child;
                }
            }
        }
        return false;
    }

    /** Span in cells of a widget or plugin of the given minimum size in pixels. */
    public static int[] getSpanForSize(Resources res, int width, int height, int[] result) {
        int cellWidth = res.getDimensionPixelSize(R.dimen.workspace_cell_width);
        int cellHeight = res.getDimensionPixelSize(R.dimen.workspace_cell_height);
        int smallerSize = Math.min(cellWidth, cellHeight);
        // A 1x1 widget asks for a bit less than a cell, so round up from there.
        int spanX = (width + smallerSize) / smallerSize;
        int spanY = (height + smallerSize) / smallerSize;
        if (result == null) {
            return new int[] { spanX, spanY };
        }
        result[0] = spanX;
        result[1] = spanY;
        return result;
    }

    public int getCountX() { return mCountX; }
    public int getCountY() { return mCountY; }
    public int getCellWidth() { return mCellWidth; }
    public int getCellHeight() { return mCellHeight; }
    public int getWidthGap() { return mWidthGap; }
    public int getHeightGap() { return mHeightGap; }
    public int getCellCount() { return mCountX * mCountY; }
    public int getItemCount() { return getChildCount(); }
    public boolean isHotseat() { return mIsHotseat; }
    public boolean isLocked() { return mLocked; }
    public void setLocked(boolean locked) { mLocked = locked; }
    public boolean isExtraAppsPage() { return mExtraAppsPage; }
    public void setExtraAppsPage(boolean extraApps) { mExtraAppsPage = extraApps; }
    public void setFixedLayout(boolean fixed) { mFixedLayout = fixed; }

    /** The children are this layout's own: callers that want the item container get the page. */
    public CellLayout getShortcutsAndWidgets() {
        return this;
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap,
            int maxGap) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mWidthGap = mOriginalWidthGap = widthGap;
        mHeightGap = mOriginalHeightGap = heightGap;
        mMaxGap = maxGap;
        requestLayout();
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mReservedCells.clear();
        initGrid();
    }

    /** Rebuilds the occupied table from the children. */
    protected void initGrid() {
        clearOccupiedCells();
        for (int i = 0; i < getChildCount(); i++) {
            markCellsOccupiedForView(getChildAt(i));
        }
        requestLayout();
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        final LayoutParams lp = params;
        if (lp.cellX < 0 || lp.cellX > mCountX - 1 || lp.cellY < 0 || lp.cellY > mCountY - 1) {
            return false;
        }
        if (lp.spanX < 0) lp.spanX = mCountX;
        if (lp.spanY < 0) lp.spanY = mCountY;
        child.setId(childId);
        addView(child, index, lp);
        if (markCells) markCellsOccupiedForView(child);
        return true;
    }

    @Override
    public void removeView(View view) {
        markCellsAsUnoccupiedForView(view);
        super.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        super.removeViewInLayout(view);
    }

    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        super.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        clearOccupiedCells();
        super.removeAllViewsInLayout();
    }

    /** Takes the view out of the page without a relayout, freeing its cells. */
    public void detachView(View view) {
        removeViewInLayout(view);
    }

    public View getChildAtCell(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /** The child whose cells cover cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.spanX && y >= lp.cellY && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    public boolean isOccupied(int x, int y) {
        if (x < mCountX && y < mCountY) {
            return mOccupied[x][y];
        }
        throw new RuntimeException("Position exceeds the bound of this CellLayout");
    }

    /** True when the spanX by spanY area at (x, y) lies inside the grid and nothing holds it. */
    private boolean isAreaFree(boolean[][] occupied, int x, int y, int spanX, int spanY) {
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) return false;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j] || isReserved(i, j)) return false;
            }
        }
        return true;
    }

    private boolean isReserved(int x, int y) {
        for (int[] cell : mReservedCells) {
            if (cell[0] == x && cell[1] == y) return true;
        }
        return false;
    }

    /** Whether the single cell (cellX, cellY) is free; out is unused. */
    public boolean isAreaEmpty(int[] out, int cellX, int cellY) {
        return isAreaFree(mOccupied, cellX, cellY, 1, 1);
    }

    /**
     * Finds the first free spanX by spanY area, row by row from the top left, and writes its cell
     * into vacant. Returns false when the page has no such room.
     */
    public boolean findVacantCell(int[] vacant, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaFree(mOccupied, x, y, spanX, spanY)) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The same search, giving the cell back in result (a new array if null), -1s when full. */
    public int[] findVacantCell(int spanX, int spanY, int[] result) {
        if (result == null) result = new int[2];
        if (!findVacantCell(result, spanX, spanY)) {
            result[0] = -1;
            result[1] = -1;
        }
        return result;
    }

    /** Nearest cell to the pixel point whose area fits the grid, ignoring what is there. */
    public int[] findNearestCell(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, false, result);
    }

    /** Nearest free area to the pixel point; null when the page has none. */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, true, result);
    }

    /**
     * Tries the wanted span first and shrinks it, one axis at a time, down to the minimum span.
     * The span that fits goes into resultSpan; returns null when not even the minimum fits.
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int minSpanX, int minSpanY,
            int spanX, int spanY, int[] result, int[] resultSpan) {
        int sx = spanX;
        int sy = spanY;
        while (sx >= minSpanX && sy >= minSpanY) {
            int[] found = findNearestArea(pixelX, pixelY, sx, sy, true, result);
            if (found != null) {
                resultSpan[0] = sx;
                resultSpan[1] = sy;
                return found;
            }
            if (sx > minSpanX && (sx >= sy || sy == minSpanY)) {
                sx--;
            } else {
                sy--;
            }
        }
        return null;
    }

    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY,
            boolean ignoreOccupied, int[] result) {
        // The point is the area's centre, so move it to where the top left cell would start.
        pixelX -= (mCellWidth + mWidthGap) * (spanX - 1) / 2f;
        pixelY -= (mCellHeight + mHeightGap) * (spanY - 1) / 2f;
        final int[] bestXY = result != null ? result : new int[2];
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y < mCountY - (spanY - 1); y++) {
            for (int x = 0; x < mCountX - (spanX - 1); x++) {
                if (ignoreOccupied && !isAreaFree(mOccupied, x, y, spanX, spanY)) continue;
                cellToPoint(x, y, mTmpPoint);
                double distance = Math.hypot(mTmpPoint[0] - pixelX, mTmpPoint[1] - pixelY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = x;
                    bestXY[1] = y;
                }
            }
        }
        if (bestDistance == Double.MAX_VALUE) {
            if (ignoreOccupied) return null;
            bestXY[0] = -1;
            bestXY[1] = -1;
        }
        return bestXY;
    }

    /** Pixel distance from (x, y) to the centre of the given cell. */
    public float getDistance(float x, float y, int[] cell) {
        cellToPoint(cell[0], cell[1], mTmpPoint);
        return (float) Math.hypot(x - (mTmpPoint[0] + mCellWidth / 2f),
                y - (mTmpPoint[1] + mCellHeight / 2f));
    }

    /** Top left pixel of the cell. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = getPaddingLeft() + mLeftPadding + cellX * (mCellWidth + mWidthGap);
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
    }

    public void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect result) {
        cellToPoint(cellX, cellY, mTmpPoint);
        int width = spanX * mCellWidth + (spanX - 1) * mWidthGap;
        int height = spanY * mCellHeight + (spanY - 1) * mHeightGap;
        result.set(mTmpPoint[0], mTmpPoint[1], mTmpPoint[0] + width, mTmpPoint[1] + height);
    }

    public void markCellsOccupiedForView(View view) {
        markCellsForView(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        if (view == null || view.getParent() != this) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < mCountY; y++) {
                if (x >= 0 && y >= 0) mOccupied[x][y] = value;
            }
        }
    }

    /** The view is being dragged: its cells are free until it lands. */
    public void markDragStarted(View view) {
        markCellsAsUnoccupiedForView(view);
    }

    public void markDragEnded(View view) {
        if (view != null) {
            markCellsOccupiedForView(view);
            view.setVisibility(VISIBLE);
        }
    }

    /** The drag about to start from this page; the caller sets the view. */
    public DragSession createDragSession() {
        DragSession session = new DragSession();
        session.screen = (int) mScreenId;
        return session;
    }

    /** A view was dropped here with new cell values: take its cells and lay it out again. */
    public void onDropChild(View child) {
        if (child != null) {
            markCellsOccupiedForView(child);
            child.requestLayout();
        }
    }

    /** A view was added to this page from outside addViewToCellLayout. */
    public void onItemAdded(View child) {
        markCellsOccupiedForView(child);
        invalidate();
    }

    /**
     * Moves the child to (cellX, cellY) if that cell is free, sliding it there over duration ms
     * after delay ms. Returns false when the child is null or the cell is taken.
     */
    public boolean tryReorder(View child, int cellX, int cellY, int duration, int delay,
            boolean animate, boolean markCells) {
        if (child == null || child.getParent() != this) return false;
        if (cellX < 0 || cellX >= mCountX || cellY < 0 || cellY >= mCountY) return false;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (mOccupied[cellX][cellY] && getChildAtCell(cellX, cellY) != child) return false;
        final int oldX = child.getLeft();
        final int oldY = child.getTop();
        if (markCells) markCellsAsUnoccupiedForView(child);
        lp.cellX = lp.tmpCellX = cellX;
        lp.cellY = lp.tmpCellY = cellY;
        if (markCells) markCellsOccupiedForView(child);
        cellToPoint(cellX, cellY, mTmpPoint);
        int newX = mTmpPoint[0] + lp.leftMargin;
        int newY = mTmpPoint[1] + lp.topMargin;
        child.layout(newX, newY, newX + child.getWidth(), newY + child.getHeight());
        if (animate) {
            child.setTranslationX(oldX - newX);
            child.setTranslationY(oldY - newY);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat("translationX", 0f),
                    PropertyValuesHolder.ofFloat("translationY", 0f));
            anim.setDuration(duration);
            anim.setStartDelay(delay);
            anim.start();
        }
        requestLayout();
        return true;
    }

    /**
     * Whether the widget can take the span at (cellX, cellY), its own cells aside. While resizing
     * the new span is kept as a temporary one; commit makes it the widget's span.
     */
    public boolean tryResizeWidget(int spanX, int spanY, int cellX, int cellY,
            LauncherAppWidgetHostView widget, int[] direction, boolean commit) {
        LayoutParams lp = (LayoutParams) widget.getLayoutParams();
        for (int x = 0; x < mCountX; x++) {
            System.arraycopy(mOccupied[x], 0, mTmpOccupied[x], 0, mCountY);
        }
        int oldSpanX = lp.useTempSpan ? lp.tempSpanX : lp.spanX;
        int oldSpanY = lp.useTempSpan ? lp.tempSpanY : lp.spanY;
        for (int x = lp.cellX; x < lp.cellX + oldSpanX && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + oldSpanY && y < mCountY; y++) {
                mTmpOccupied[x][y] = false;
            }
        }
        if (!isAreaFree(mTmpOccupied, cellX, cellY, spanX, spanY)) return false;
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (commit) {
            lp.spanX = spanX;
            lp.spanY = spanY;
            lp.useTempSpan = false;
            initGrid();
        } else {
            lp.tempSpanX = spanX;
            lp.tempSpanY = spanY;
            lp.useTempSpan = true;
        }
        requestLayout();
        return true;
    }

    /** Tints the icon of the given child with the colour. */
    public void applyIconColor(View icon, int[] rgb) {
        if (!(icon instanceof TextView)) return;
        Drawable top = ((TextView) icon).getCompoundDrawables()[1];
        if (top == null) return;
        ColorMatrix matrix = new ColorMatrix(new float[] {
                0, 0, 0, 0, rgb[0],
                0, 0, 0, 0, rgb[1],
                0, 0, 0, 0, rgb[2],
                0, 0, 0, 1, 0 });
        top.setColorFilter(new ColorMatrixColorFilter(matrix));
        icon.invalidate();
    }

    public void showFolderPreview(FolderIconPreview preview) {
        preview.setCellLayout(this);
        if (!mFolderPreviews.contains(preview)) mFolderPreviews.add(preview);
        invalidate();
    }

    public void removeFolderPreview(FolderIconPreview preview) {
        mFolderPreviews.remove(preview);
        invalidate();
    }

    public void clearDragOutlines() {
        mFolderPreviews.clear();
        clearCellTarget();
    }

    public void clearCellTarget() {
        mCellTarget[0] = mCellTarget[1] = -1;
        invalidate();
    }

    public void setHighlighted(boolean highlighted) {
        if (mHighlighted != highlighted) {
            mHighlighted = highlighted;
            invalidate();
        }
    }

    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        invalidate();
    }

    public void setBackgroundAlphaMultiplier(float multiplier) {
        mBackgroundAlphaMultiplier = multiplier;
        invalidate();
    }

    /** Folder open and close animate the children: give them layers to draw from. */
    public void prepareAnimationOpen() {
        setChildrenLayerType(LAYER_TYPE_HARDWARE);
    }

    public void prepareAnimationClose() {
        setChildrenLayerType(LAYER_TYPE_HARDWARE);
    }

    private void setChildrenLayerType(int type) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(type, null);
        }
    }

    /** How far the hotseat slides to hide this row: its top padding and one cell. */
    public int getTranslationOffset() {
        return getPaddingTop() + mCellHeight;
    }

    public int getContentWidth() {
        return getPaddingLeft() + getPaddingRight() + mCountX * mCellWidth
                + Math.max(mCountX - 1, 0) * mWidthGap;
    }

    public int getContentHeight() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellHeight
                + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    public int getDesiredWidth() {
        return getContentWidth();
    }

    public int getDesiredHeight() {
        return getContentHeight();
    }

    private List<ICompatibleView> mEffectCells;
    private boolean mReverseDrawOrder;

    public void setEffectDisplaylist(List<ICompatibleView> l) {
        mEffectCells = l;
    }

    public boolean isEffectDrawing() {
        // an ended effect leaves the list it cut this page into empty
        return mEffectCells != null && !mEffectCells.isEmpty() && getParent() instanceof IEffectView
                && ((IEffectView) getParent()).isEffectDrawing();
    }

    public void setDrawOrder(boolean reverse) {
        mReverseDrawOrder = reverse;
    }

    /** While a page effect cuts this page into cells, each cell is drawn through its own matrix. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!isEffectDrawing()) {
            super.dispatchDraw(canvas);
            return;
        }
        int n = mEffectCells.size();
        for (int i = 0; i < n; i++) {
            ICompatibleView cell = mEffectCells.get(mReverseDrawOrder ? n - 1 - i : i);
            View v = cell.getNotClipView();
            canvas.save();
            canvas.translate(v != null ? v.getLeft() : cell.getX(), v != null ? v.getTop() : cell.getY());
            canvas.concat(cell.getMatrix());
            if (v != null) {
                canvas.translate(-v.getLeft(), -v.getTop());
                drawChild(canvas, v, getDrawingTime());
            } else if (cell instanceof PageTile && cell.isValid()) {
                PageTile tile = (PageTile) cell;
                Rect src = new Rect(tile.getRect());
                src.offset(-(int) tile.getOriginX(), -(int) tile.getOriginY());
                mHighlightPaint.setAlpha((int) (tile.getAlpha() * 255));
                canvas.drawBitmap(tile.getBitmap(), src, new Rect(0, 0, tile.getWidth(), tile.getHeight()),
                        mHighlightPaint);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float alpha = mHighlighted ? 1f : mBackgroundAlpha * mBackgroundAlphaMultiplier;
        if (alpha > 0) {
            mHighlightPaint.setAlpha((int) (alpha * 40));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mHighlightPaint);
        }
        if (FolderIconPreview.previewDrawable != null) {
            for (FolderIconPreview preview : mFolderPreviews) {
                cellToPoint(preview.cellX, preview.cellY, mTmpPoint);
                int cx = mTmpPoint[0] + mCellWidth / 2;
                int w = (int) preview.getPreviewWidth();
                int h = (int) preview.getPreviewHeight();
                int top = mTmpPoint[1] + FolderIconPreview.previewPaddingY;
                mTmpRect.set(cx - w / 2, top, cx + w / 2, top + h);
                FolderIconPreview.previewDrawable.setBounds(mTmpRect);
                FolderIconPreview.previewDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            widthSize = getDesiredWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = getDesiredHeight();
        }
        if (!mFixedLayout) {
            // Gaps left at -1 share the free space between the columns and rows.
            int hFree = widthSize - getPaddingLeft() - getPaddingRight() - mCountX * mCellWidth;
            int vFree = heightSize - getPaddingTop() - getPaddingBottom() - mCountY * mCellHeight;
            if (mOriginalWidthGap < 0) {
                mWidthGap = Math.max(0, Math.min(mMaxGap, mCountX > 1 ? hFree / (mCountX - 1) : 0));
            }
            if (mOriginalHeightGap < 0) {
                mHeightGap = Math.max(0, Math.min(mMaxGap, mCountY > 1 ? vFree / (mCountY - 1) : 0));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            measureChildView(getChildAt(i));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    protected void setupLayoutParams(View child, LayoutParams lp) {
        lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap);
    }

    public void measureChildView(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        setupLayoutParams(child, lp);
        child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft() + mLeftPadding;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(left + lp.x, top + lp.y, left + lp.x + lp.width, top + lp.y + lp.height);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** The cell of the top left corner and the span, in cells. */
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;
        /** Where a reorder has put the view for now; tmpPosition says it is in use. */
        public int tmpCellX;
        public int tmpCellY;
        public boolean tmpPosition;
        /** The span a widget resize is trying; useTempSpan says it is in use. */
        public int tempSpanX;
        public int tempSpanY;
        public boolean useTempSpan;
        /** False for views placed by pixels rather than by cell. */
        public boolean isLockedToGrid = true;
        /** Pixel position inside the padded grid, set by setup. */
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            spanX = spanY = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            spanX = spanY = 1;
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = this.tmpCellX = cellX;
            this.cellY = this.tmpCellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            if (isLockedToGrid) {
                final int hSpan = useTempSpan ? tempSpanX : spanX;
                final int vSpan = useTempSpan ? tempSpanY : spanY;
                final int cx = tmpPosition ? tmpCellX : cellX;
                final int cy = tmpPosition ? tmpCellY : cellY;
                width = hSpan * cellWidth + (hSpan - 1) * widthGap - leftMargin - rightMargin;
                height = vSpan * cellHeight + (vSpan - 1) * heightGap - topMargin - bottomMargin;
                x = cx * (cellWidth + widthGap) + leftMargin;
                y = cy * (cellHeight + heightGap) + topMargin;
            }
        }
    }
}
