/*
 * Keeps a paged grid of shortcut items that acts as both a drag source and a drop target. mItems
 * is the model: drops insert an item at the cell under the drag view, clicks remove it, and a drag
 * out removes it when it lands elsewhere. After each change, updatePageCount and refreshPages
 * rebuild the page views through syncPages and bindPageItems. A click sends the item by a tap-drag
 * to a free cell on the workspace or in the open folder, while a long press starts an ordinary
 * drag.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;

import com.renrilin.launcher.R;
import com.android.launcher2.AnimationEndCallback;
import com.android.launcher2.AppsCustomizeContainer2;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DeleteDropTarget;
import com.android.launcher2.DeletableView;
import com.android.launcher2.DragController;
import com.android.launcher2.DragLayer;
import com.android.launcher2.DragObject;
import com.android.launcher2.DragReadyListener;
import com.android.launcher2.DragView;
import com.android.launcher2.DropTarget;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.GnUtils;
import com.android.launcher2.IconCache;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.PagedViewGridLayout;
import com.android.launcher2.PagedViewWithDraggableItems;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.WorkspaceAssist;
import com.android.launcher2.WorkspaceLastScreenCells;

import java.util.ArrayList;

public class ArrangeBatchPagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener, DropTarget, AppsCustomizeContainer2, DeletableView {
    private static final String TAG = "ArrangeBatchPagedView";

    /**
     * Checked by canAddItem for drops and clicks that add items; addItemToFirst adds without this
     * check.
     */
    private static final int maxItems = 20;

    private static final int defaultCellCountX = 4;
    private static final int dropAnimDuration = 285;

    Launcher mLauncher;
    DragController mDragController;
    ArrangePanelArrangeBatchView mBatchView;

    /**
     * Items are cast to ShortcutInfo when added and bound. Page p shows the slice from
     * p*cellCountX*cellCountY up to the next page's start.
     */
    ArrayList mItems = new ArrayList();

    private final LayoutInflater mLayoutInflater;
    private int cellCountX;
    private int cellCountY;
    private int cellGapX;
    private int cellGapY;
    /**
     * Always at least 1, so an empty batch still shows one page. It must be current before
     * syncPages, which creates this many pages.
     */
    private int pageCount;

    private int pendingOffsetX = 0;
    private int pendingOffsetY = 0;
    private int[] targetCell = new int[2];
    private float[] dragViewCenter = new float[2];

    /**
     * Set when a click starts a tap-drag of an item out of the batch.
     */
    boolean mClickPending = false;
    ItemInfo mClickItemInfo = null;

    private DragReadyListener clickEndCallback;
    private DragReadyListener dragStartCallback;
    private boolean acceptsItemDrops = true;
    /**
     * True while the current drag came from this view: set by onDropItem, cleared by
     * onDropCompleted. It suppresses the full-batch toast in canAddItem.
     */
    private boolean dropFromSelf = false;

    private Rect tempRect = new Rect();

    private IconCache mIconCache;

    public ArrangeBatchPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Grid size and gaps come from the ArrangeBatchPagedView styleable, defaulting to 4 columns, 1
     * row and no gaps.
     */
    public ArrangeBatchPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DebugLog.d(TAG, "ArrangeBatchPagedView");
        mIconCache = (LauncherAppState.getInstance()).getIconCache();
        clickEndCallback = new PagedItemBitmapListener(this);
        dragStartCallback = new PagedItemDrawListener(this);
        TypedArray p = context.obtainStyledAttributes(attrs,
                R.styleable.ArrangeBatchPagedView, 0, 0);
        cellCountX = p.getInt(R.styleable.ArrangeBatchPagedView_cellCountX, defaultCellCountX);
        cellCountY = p.getInt(R.styleable.ArrangeBatchPagedView_cellCountY, 1);
        cellGapX = p.getDimensionPixelSize(R.styleable.ArrangeBatchPagedView_widthGap, 0);
        cellGapY = p.getDimensionPixelSize(R.styleable.ArrangeBatchPagedView_heightGap, 0);
        mLayoutInflater = LayoutInflater.from(context);
        needChildLayout = false;
        afterClickAction = new PagedClickAnimationEndListener(this);
        continueClickRunnable = new PagedResetRunnable(this);
    }

    /**
     * Maps the drop point to a linear index in mItems and moves the item there. Cell size is the
     * view size minus padding and gaps, divided by the cell count. Example: 4x1 grid, page 1, cell
     * (2,0) gives 4 + 2 + 0 = 6. The index is clamped to the list size, so a drop after the last
     * item appends. An item dropped back here is removed from its old index first.
     */
    private void onDropUpdateData(DragObject d) {
        DebugLog.d(TAG, "onDropUpdateData");
        int contentWidth = getWidth() - mPageLayoutPaddingLeft - mPageLayoutPaddingRight
                - ((cellCountX - 1) * cellGapX);
        int cellWidth = (contentWidth / cellCountX);
        int contentHeight = getHeight() - mPageLayoutPaddingTop - mPageLayoutPaddingBottom
                - ((cellCountY - 1) * cellGapY);
        int cellHeight = (contentHeight / cellCountY);
        dragViewCenter = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset, d.dragView, dragViewCenter);

        DebugLog.d(TAG, "onDropUpdateData mCurrentPage:" + mCurrentPage);
        DebugLog.d(TAG, "onDropUpdateData getPageCount():" + getPageCount());
        DebugLog.d(TAG, "onDropUpdateData mDragViewVisualCenter[0]:" + dragViewCenter[0]
                + ", mDragViewVisualCenter[1]:" + dragViewCenter[1]);

        targetCell = computeTargetCell((int) dragViewCenter[0], (int) dragViewCenter[1],
                (PagedViewGridLayout) getPageAt(mCurrentPage),
                cellWidth, cellHeight, cellGapX, cellGapY, targetCell);

        DebugLog.d(TAG, "onDropUpdateData mTargetCell[0]:" + targetCell[0] + ", mTargetCell[1]:"
                + targetCell[1]);

        // No cell was found, so mItems is left as it was.
        if (targetCell[0] < 0 || targetCell[1] < 0) {
            return;
        }

        int oldIndex = mItems.indexOf(d.dragInfo);
        if (oldIndex >= 0) {
            mItems.remove(oldIndex);
        }
        int insertPosition = Math.min(mCurrentPage * cellCountX * cellCountY + targetCell[0] + targetCell[1] * cellCountX, mItems.size());
        mItems.add(insertPosition, (ShortcutInfo) d.dragInfo);
        updatePageCount();
    }

    /**
     * The start and end rects are both the drag view's current rect, so the scale ratio is 1. The
     * empty hint is hidden because an item was just added, and PagedRefreshRunnable runs when the
     * 285 ms animation ends.
     */
    private void animateDragViewToTarget(DragObject d) {
        DebugLog.d(TAG, "onDropUi");
        DragLayer dragLayer = mLauncher.getDragLayer();
        final Rect to = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, to);
        Rect from = new Rect(to);
        float finalAlpha = 1f;
        float scaleRelativeToDragLayer = 1f * from.width() / to.width();
        Runnable onCompleteRunnable = new PagedRefreshRunnable(this);
        mBatchView.setEmptyHintVisible(false);
        dragLayer.animateView(d.dragView, to,
                from, scaleRelativeToDragLayer, finalAlpha, finalAlpha, 0.1f, 0.1f, dropAnimDuration,
                new DecelerateInterpolator(2), new LinearInterpolator(), onCompleteRunnable, 0,
                null);
    }

    private void onTargetTouchEnded(View target, boolean isFlingToDelete, boolean success) {
        // leave spring-loaded mode unless a real drop landed on the workspace or the delete target
        if (isFlingToDelete || !success
                || (target != mLauncher.getWorkspace() && !(target instanceof DeleteDropTarget))) {
            mLauncher.exitSpringLoadedMode();
        }
        // Reached on every path, including fling-to-delete.
        mLauncher.setOrientationEnabled(false);
    }

    /**
     * Gives a new page the shared padding and measures it with this view's measured size as
     * AT_MOST bounds, so every page matches the container before items are bound.
     */
    private void layoutPage(PagedViewGridLayout page) {
        page.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                mPageLayoutPaddingBottom);
        final int cellWidth = getMeasuredWidth();
        final int cellHeight = getMeasuredHeight();

        // measure the grid
        final int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        final int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        page.setMinimumWidth(getWidth());
        page.measure(widthSpec, heightSpec);
    }

    /**
     * Returns true only for a BubbleTextView or FolderIcon that is in touch mode and has a parent.
     * It clears focus and the pressed state so the drag does not start from a highlighted icon.
     */
    private boolean prepareChildView(View child) {
        View draggedView = child;

        if (!child.isInTouchMode()) {
            DebugLog.w(TAG, "deal child view, but the view is not in touch mode");
            return false;
        }

        View dragInfo = null;

        if (child instanceof BubbleTextView || child instanceof FolderIcon) {
            dragInfo = (View) draggedView.getParent();
        }

        if (dragInfo == null) {
            DebugLog.w(TAG, "deal child view, the view's parent is null");
            return false;
        }

        // Clear the pressed state if necessary
        draggedView.clearFocus();
        draggedView.setPressed(false);

        return true;
    }

    private void startChildDrag(View child, DragReadyListener listener) {
        if (prepareChildView(child)) {
            mLauncher.getWorkspace().beginDragFromView(child,
                    this, listener, 0);
        }
    }

    /**
     * Page 0 drops the left arrow, and the last page drops the right one by subtracting 2. The
     * last index is items/perPage, minus one when items fill pages exactly. Example: at 4 per
     * page, 8 items give 1 and 9 items give 2.
     */
    private void updateArrowViews(int page) {
        DebugLog.d(TAG, "updateArrowView currentPage:" + page
                + ", (mApps.size() / (mMaxAppCellCountX * mMaxAppCellCountY) - (mApps.size()"
                + " % (mMaxAppCellCountX * mMaxAppCellCountY) != 0 ? 0 : 1))"
                + (mItems.size() / (cellCountX * cellCountY) - (mItems.size() % (cellCountX * cellCountY) != 0 ? 0
                        : 1)));
        // bit 1: left arrow shown, bit 2: right arrow shown
        int visibility = 3;
        if (page == 0) {
            visibility = 2;
        }

        // Page index 4 and an empty list are also treated as the last page.
        if ((page == 4)
                || (page == mItems.size() / (cellCountX * cellCountY)
                        - (mItems.size() % (cellCountX * cellCountY) != 0 ? 0 : 1)) || mItems.isEmpty()) {
            visibility -= 2;
        }
        mBatchView.setArrowVisibility(visibility);
    }

    /**
     * Before the first measure, requestLayout lets onMeasure build the pages through onDataReady.
     * Afterwards the pages are rebuilt at the current page.
     */
    final void refreshPages() {
        if (!isDataReady()) {
            requestLayout();
        } else {
            invalidatePageData();
        }
    }

    private void updatePageCount() {
        // Float division, then ceiling: 9 items on a 4x1 grid give ceil(2.25) = 3, and 0 items
        // give 0, which is raised to 1.
        pageCount = (int) Math.ceil((float) mItems.size() / (cellCountX * cellCountY));
        if (pageCount <= 0) {
            pageCount = 1;
        }
    }

    private Runnable continueClickRunnable;
    /**
     * Asks the arrange helper for a free cell for the item. Outside folder mode, -1 in either
     * coordinate means no room, so it shows a toast, resets edit state, notifies the edit
     * controller and returns false. The runnable is removed before being posted again, so repeated
     * clicks leave only one queued. A null info also returns false.
     */
    private boolean checkContinueClick(ItemInfo info) {
        boolean shouldContinueClick = false;
        if (info == null) {
            DebugLog.d(TAG, "isContinueClick info is null!");
        } else {
            int cells[] = mLauncher.getWorkspace().getArrangeHelper().getDropTargetCellXYInCurrentCell(info);
            DebugLog.d(TAG,
                    "isContinueClick getDropTargetCellXYInCurrentCell 0=" + cells[0] + ", 1="
                            + cells[1]);
            if ((cells[0] == -1 || cells[1] == -1) && !mLauncher.getEditController().isFolderMode()) {
                GnUtils.showToast(getContext(), R.string.arrange_batch_continue_click_message);
                removeCallbacks(continueClickRunnable);
                resetLauncherState();
                mLauncher.getEditController().onNoSpaceForItem();
                postDelayed(continueClickRunnable, 2000);
            } else {
                shouldContinueClick = true;
            }
        }
        return shouldContinueClick;
    }

    void resetLauncherState() {
        mLauncher.getEditController().resetEditState();
    }

    /**
     * Screen position of the top-left cell on the page being scrolled to, or page 0 when
     * getNextPage is negative: the page's visible bounds plus its padding. When those bounds start
     * at (0,0), this view's own bounds are used instead.
     */
    int[] getFirstCellScreenPosition() {
        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(getNextPage() < 0 ? 0 : getNextPage());
        int firstCellScreenPosition[] = new int[2];
        Rect bounds = new Rect();
        layout.getGlobalVisibleRect(bounds);
        if (bounds.left == 0 && bounds.top == 0) {
            getGlobalVisibleRect(bounds);
        }
        firstCellScreenPosition[0] = bounds.left + layout.getPaddingLeft();
        firstCellScreenPosition[1] = bounds.top + layout.getPaddingTop();
        return firstCellScreenPosition;
    }

    /**
     * Source-side end of a drag from this view, and a fling-to-delete returns before mItems is
     * touched. On success the item is removed unless it landed back here, where onDropUpdateData
     * already placed it. Then the pages are rebuilt, and edit mode ends once the batch is empty.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        DebugLog.d(TAG, "onDropCompleted success:" + success + ", target:" + target);

        dropFromSelf = false;
        if (isFlingToDelete) {
            return;
        }

        onTargetTouchEnded(target, false, success);
        if (success) {
            if (target != this) {
                mItems.remove((ShortcutInfo) d.dragInfo);
            }
            updatePageCount();
            refreshPages();
            if (mItems.isEmpty()) {
                mLauncher.endEditMode();
            }
        } else {
            refreshPages();
        }
    }

    void startDragFromView(View clickedView, DragReadyListener listener) {
        // Stores the clicked view's rect in drag-layer coordinates before the drag starts.
        mLauncher.getDragLayer().getViewRectRelativeToSelf(clickedView, tempRect);
        startChildDrag(clickedView, listener);
    }

    /**
     * The toast is shown only for drags that did not start in this view; the return value is the
     * same either way.
     */
    public boolean canAddItem() {
        boolean canAdd = mItems.size() < maxItems;
        if (!canAdd && !dropFromSelf) {
            DebugLog.d(TAG, "isContinueClickInArrangeBatch showMessage");
            GnUtils.showToast(getContext(), R.string.arrange_batch_full_message);
        }
        return canAdd;
    }

    /**
     * Must run before any drop, click or page switch, since those use mLauncher and mBatchView.
     */
    public void setup(Launcher launcher, DragController controller,
            ArrangePanelArrangeBatchView panel) {
        DebugLog.d(TAG, "setup");
        mLauncher = launcher;
        this.mDragController = controller;
        mBatchView = panel;
    }

    @Override
    protected void overScroll(float f) {
    }

    @Override
    protected void onPageBeginMoving() {
    }

    @Override
    protected void onPageEndMoving() {
    }

    @Override
    protected void onPageSwitchCompleted() {
    }

    @Override
    public void onDropItem(AppsCustomizeContainer2 d, Object source, int x) {
        // Only ShortcutInfo sources are accepted; isDropEnabled reads the result.
        if (((ItemInfo) source) instanceof ShortcutInfo) {
            acceptsItemDrops = true;
        } else {
            acceptsItemDrops = false;
        }

        if (d instanceof ArrangeBatchPagedView) {
            dropFromSelf = true;
        } else {
            dropFromSelf = false;
        }
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public boolean isDropEnabled() {
        DebugLog.d(TAG, "isDropEnabled " + (acceptsItemDrops && canAddItem()));
        return acceptsItemDrops && canAddItem();
    }

    @Override
    public void getLocationInDragLayer(int[] ints) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, ints);
    }

    @Override
    public void onDrop(DragObject dragObject) {
        DebugLog.d(TAG, "onDrop begin");
        onDropUpdateData(dragObject);
        animateDragViewToTarget(dragObject);
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d, int x, int y, PointF velocity) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onFlingToDelete(DragObject d) {
    }

    @Override
    public void onDragFinished() {
        // Passed as a fling-to-delete end, which always leaves spring-loaded mode and disables
        // orientation changes.
        onTargetTouchEnded(null, true, true);
    }

    @Override
    public boolean hasDropTarget() {
        return false;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        DebugLog.d(TAG, "acceptDrop");
        return (d.dragInfo instanceof ShortcutInfo) && canAddItem();
    }

    @Override
    public DeletableView getDropTargetForDrag(DragObject d) {
        return null;
    }

    /**
     * Center of the drag region in this view's coordinates: the touch point plus the icon padding,
     * minus the touch offset inside the drag view, plus half the region size. Example: x 100, left
     * padding 10, xOffset 30, region width 60 gives 100+10-30+30 = 110. A null array is replaced
     * by a new one.
     */
    @Override
    protected float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset, DragView dragView,
            float[] dragViewVisualCenter) {
        if (dragViewVisualCenter == null) {
            dragViewVisualCenter = new float[2];
        }
        int left = getResources().getDimensionPixelSize(R.dimen.item_icon_padding_left);
        int top = getResources().getDimensionPixelSize(R.dimen.item_icon_padding_top);
        x += left;
        y += top;

        dragViewVisualCenter[0] = x - xOffset + dragView.getDragRegion().width() / 2;
        dragViewVisualCenter[1] = y - yOffset + dragView.getDragRegion().height() / 2;
        return dragViewVisualCenter;
    }

    /**
     * Finds the nearest single cell on the given page; onDropUpdateData treats a negative
     * coordinate as no cell.
     */
    protected int[] computeTargetCell(int x, int y, PagedViewGridLayout pagedViewGridLayout,
            int cellWidth, int cellHeight, int xGap, int yGap, int[] targetCell) {
        return pagedViewGridLayout.findNearestArea(x, y, 1, 1, cellWidth, cellHeight,
                xGap, yGap, targetCell);
    }

    /**
     * Completes any pending workspace arrange before the base class decides whether to drag. The
     * item stays in mItems until onDropCompleted removes it.
     */
    @Override
    protected boolean beginDragging(View clickedView) {
        mLauncher.getWorkspace().completePendingArrange();
        if (!super.beginDragging(clickedView)) {
            return false;
        }
        mClickItemInfo = (ItemInfo) clickedView.getTag();
        startDragFromView(clickedView, dragStartCallback);
        return true;
    }

    @Override
    public void invalidatePageData() {
        DebugLog.d(TAG, "invalidatePageData");
        invalidatePageData(mCurrentPage, true);
    }

    @Override
    public void syncPages() {
        DebugLog.d(TAG, "syncPages mNumAppsPages:" + pageCount);
        // Discards every page view and creates pageCount empty grids, so updatePageCount must run
        // first; bindPageItems fills them.
        removeAllViews();
        Context context = getContext();

        for (int i = 0; i < pageCount; ++i) {
            PagedViewGridLayout layout = new PagedViewGridLayout(context, cellCountX, cellCountY);
            layoutPage(layout);
            addView(layout, new ViewGroup.LayoutParams(-1, -1));
        }
        DebugLog.d(TAG, "syncPages end");
    }

    /**
     * Inflates one BubbleTextView per item in the page's slice of mItems and places it by
     * row-major index. Example: with 4 columns, slice index 6 goes to column 2, row 1. This view
     * handles click, long-click and touch for every item.
     */
    public void bindPageItems(int page, boolean immediate) {
        final int cellCount = cellCountX * cellCountY;
        int contentWidth = getWidth();
        int cellWidth = (contentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight
                - ((cellCountX - 1) * cellGapX)) / cellCountX;
        int contentHeight = getHeight();
        int cellHeight = (contentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom
                - ((cellCountY - 1) * cellGapY)) / cellCountY;

        DebugLog.d(TAG, "syncAppsPageItems contentWidth:" + contentWidth + ", contentHeight:"
                + contentHeight + ", cellWidth:" + cellWidth + ", cellHeight:" + cellHeight
                + ", mAppWidthGap:" + cellGapX + ", mAppHeightGap:" + cellGapY);

        // A start past the list end gives an empty loop. Example: page 2 with 6 items at 4 per
        // page runs from 8 to 6.
        int startIndex = page * cellCount;
        int endIndex = Math.min(startIndex + cellCount, mItems.size());

        DebugLog.d(TAG, "syncAppsPageItems page:" + page + ", startIndex:" + startIndex
                + ", endIndex:" + endIndex);

        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);

        layout.setColumnCount(cellCountX);

        for (int i = startIndex; i < endIndex; ++i) {
            ShortcutInfo so = (ShortcutInfo) mItems.get(i);

            BubbleTextView item = (BubbleTextView) mLayoutInflater.inflate(
                    R.layout.application,
                    layout, false);
            item.applyFromShortcutEditMode(so, mIconCache);
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            item.setOnTouchListener(this);

            int index = i - startIndex;
            int xPos = index % cellCountX;
            int yPos = index / cellCountX;

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(
                    yPos, GridLayout.LEFT), GridLayout.spec(xPos, GridLayout.TOP));
            params.width = cellWidth;
            params.height = cellHeight;
            params.setGravity(Gravity.TOP | Gravity.LEFT);

            // Only cells after the first in a row or column get a margin, so gaps fall between
            // cells and never at the edges.
            if (xPos > 0) {
                params.leftMargin = cellGapX;
            }

            if (yPos > 0) {
                params.topMargin = cellGapY;
            }

            item.setFocusable(false);
            layout.addView(item, params);
        }

    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        DebugLog.d(TAG, "syncPageItems page:" + page + ", immediate:" + immediate);
        bindPageItems(page, immediate);
    }

    // ///////////////////////////
    // onClickListener
    // ///////////////////////////

    private AnimationEndCallback afterClickAction;

    /**
     * Nothing happens when checkContinueClick finds no space. Otherwise the item leaves mItems,
     * and a tap drag moves it to the free cell on the current workspace page or in the open
     * folder. In folder mode with no open folder, the item goes back to its old index and the drag
     * is cancelled.
     */
    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        DebugLog.d(TAG, "onClick(): " + v + ", tag: " + info);
        if (!checkContinueClick(info)) {
            DebugLog.d(TAG, "return onClick()");
            return;
        }
        mClickItemInfo = info;
        startDragFromView(v, clickEndCallback);
        int clickIndex = mItems.indexOf(mClickItemInfo);
        mItems.remove(mClickItemInfo);
        updatePageCount();
        int target[] = null;
        if (mLauncher.getEditController().isFolderMode()) {
            Folder folder = WorkspaceAssist.findOpenFolder(mLauncher);
            if (folder == null) {
                if (clickIndex >= 0) {
                    mItems.add(clickIndex, mClickItemInfo);
                    updatePageCount();
                }
                mLauncher.getDragController().cancelDrag();
                return;
            }
            CellLayout layout = folder.getContentLayout();
            int cells[] = mLauncher.getWorkspace().getArrangeHelper().findTargetCell(false, layout,
                    mClickItemInfo);
            target = mLauncher.getWorkspace().getArrangeHelper().getCellLocationInFolder(layout,
                    cells);
            // A target cell of (0,3), or a busy folder grid, resets the folder's cell layout
            // before the tap drag.
            if ((cells[0] == 0 && 3 == cells[1])
                    || folder.isCellLayoutBusy()) {
                folder.resetCellLayout();
            }
        } else {
            CellLayout layout = mLauncher.getWorkspace().getCurrentDropLayout();
            int cells[] = mLauncher.getWorkspace().getArrangeHelper().findTargetCell(true, layout, mClickItemInfo);
            target = mLauncher.getWorkspace().getArrangeHelper().getCellLocationOnWorkspace(cells);
        }
        mClickPending = true;
        float dropScaleRatio = 1f;
        mLauncher.getDragController().startScaledTapDrag(target, afterClickAction,
                dropScaleRatio);
    }

    // ///////////////////////////
    // onMeasure
    // ///////////////////////////
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Runs only on the first measure: the size is recorded, then onDataReady builds the pages
        // and binds page 0 before the base class measures them.
        if (!isDataReady()) {
            setDataIsReady();
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            onDataReady(widthSpecSize, heightSpecSize);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onDataReady(int width, int height) {
        DebugLog.d(TAG, "onDataReady");
        updatePageCount();
        invalidatePageData(0, false);
        setCurrentPage(0);
    }

    @Override
    protected void onPageSwitched() {
        // Arrow visibility is recomputed after every page switch.
        updateArrowViews(mCurrentPage);
    }

    public void clearArrangeBatch() {
        // All batch items are passed as removeItems, with an empty addItems list, to a
        // WorkspaceLastScreenCells loaded from the model's items. Both lists then go to
        // updateItemsAndFolders.
        if (!mItems.isEmpty()) {
            ArrayList<ItemInfo> removeItems = new ArrayList<ItemInfo>();
            ArrayList<ItemInfo> addItems = new ArrayList<ItemInfo>();
            removeItems.addAll(mItems);
            WorkspaceLastScreenCells workspaceCellMap = new WorkspaceLastScreenCells(
                    getContext());
            mLauncher.getModel().collectItemsInto(workspaceCellMap);
            workspaceCellMap.updateToWorkspaceDatabase(removeItems, addItems);
            mLauncher.updateItemsAndFolders(removeItems, addItems);
            mLauncher.getEditController().onArrangeBatchCleared();
        }
        // Emptying and returning to a single page 0 happen even when the batch was already empty.
        mItems.clear();
        updatePageCount();
        invalidatePageData(0, false);
        setCurrentPage(0);
    }

    void addItemToFirst(ItemInfo info) {
        // Prepends without the maxItems check, then hides the empty hint and rebuilds from page 0.
        mItems.add(0, (ShortcutInfo) info);
        updatePageCount();
        mBatchView.setEmptyHintVisible(false);
        invalidatePageData(0, true);
        Log.e("jdoe", "addArrangeBatchItemToFirst");
    }

}
