/*
 * Holds the shortcut row of the arranging panel and keeps three structures in step: mItems, the
 * child views of mItemContainer, and each item's cellX. refreshItems rebuilds views from mItems,
 * while moveItem, reorderItems and fillEmptyCell slide existing views and update cellX. takeItem
 * opens a hole at mEmptyCell for a tapped or long-pressed item. A tap closes the hole at once and
 * flies the item to the workspace. A long press keeps the hole so onDragOver can move it, and
 * onDrop or onDropCompleted fills it again. Three LauncherItem alarms and several posted runnables
 * defer the work, and resetPage cancels them.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher2.AnimationEndCallback;
import com.android.launcher2.AppsCustomizeContainer2;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.DeletableView;
import com.android.launcher2.DragController;
import com.android.launcher2.DragInfo;
import com.android.launcher2.DragObject;
import com.android.launcher2.DragReadyListener;
import com.android.launcher2.DropTarget;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherItem;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.WorkspaceLastScreenCells;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One scrolling row of the shortcuts taken off the workspace while arranging. A tap sends an item
 * to the current workspace screen, a long press drags it within the row or out of it; items
 * dragged from the workspace are dropped here. Item i sits in cell (i, 0) of mItemContainer.
 */
public class ArrangeBatchPage extends FrameLayout implements DeletableView, DropTarget,
        AppsCustomizeContainer2, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "ArrangeBatchPage";

    /**
     * The grid is built with this many columns. It bounds the cells fillEmptyCell scans and the
     * number of outside items acceptDrop lets in.
     */
    private static final int maxItems = 20;
    /**
     * Milliseconds handed to reorderAlarm each time onDragOver sees the pointer over a different
     * cell.
     */
    private static final int reorderDelay = 150;
    /**
     * Slide duration in milliseconds for every tryReorder made by moveItem.
     */
    static final int ANIMATION_DURATION = 230;

    Launcher mLauncher;
    DragController mDragController;
    ArrangePanelArrangeBatchView mBatchView;
    /**
     * Raw list in display order. refreshItems casts every entry to ShortcutInfo, so nothing else
     * may be stored here.
     */
    ArrayList mItems = new ArrayList();
    ArrangeBatchPageContent mItemContainer;

    ItemInfo mClickItemInfo;
    boolean mClickPending;
    View mCurrentDragView;
    /**
     * Column of the hole left by an item taken out of the row, or -1 when there is none.
     * refreshItems skips it, onDrop inserts there, and onDragOver only reorders while it is set.
     */
    int[] mEmptyCell = {-1, -1};
    /**
     * Cell last seen under the drag. onDragExit sets it to -1 so the first move after re-entering
     * always reschedules the reorder.
     */
    int[] mTargetCell = {-1, -1};
    /**
     * Origin cell of the long-pressed item, used by onDropCompleted to put it back when nothing
     * took it.
     */
    int[] mLastCell = {-1, -1};
    boolean mRecordLastCell;

    /**
     * Deferred callbacks for reordering, relayout and refresh. resetPage resets all three so none
     * of them fires on an emptied row.
     */
    private final LauncherItem reorderAlarm = new LauncherItem();
    private final LauncherItem layoutAlarm = new LauncherItem();
    private final LauncherItem refreshAlarm = new LauncherItem();
    private final AnimationEndCallback clickEndListener = new ClickAnimationEndListener(this);
    private final DragReadyListener dragReadyListener = new ItemBitmapListener(this);
    private final Runnable resetRunnable = new ResetPageRunnable(this);
    private final Runnable checkBehindRunnable = new CheckBehindRunnable(this);
    private final Runnable clearDragViewRunnable = new ClearDragViewRunnable(this);
    /**
     * False while a non-shortcut is being dragged anywhere, which turns off isDropEnabled.
     * onDragEnd sets it back.
     */
    private boolean acceptsItem = true;

    public ArrangeBatchPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrangeBatchPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemContainer = new ArrangeBatchPageContent(context);
        // A single row of maxItems cells, so every item sits at (cellX, 0).
        mItemContainer.setGridSize(maxItems, 1);
        addView(mItemContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mItemContainer.getDesiredHeight()));
        reorderAlarm.setCallback(new ReorderAlarmListener(this));
        layoutAlarm.setCallback(new LayoutAlarmListener(this));
        refreshAlarm.setCallback(new RefreshAlarmListener(this));
    }

    public void bindLauncher(Launcher launcher, DragController controller,
            ArrangePanelArrangeBatchView batchView) {
        mLauncher = launcher;
        mDragController = controller;
        mBatchView = batchView;
    }

    /**
     * The batch can take an item once it is laid out and no tapped item is still flying out.
     */
    boolean isPageReady() {
        // Width is 0 until the first layout, and mClickPending stays set from a tap until its
        // flight ends or fails.
        return getWidth() > 0 && !mClickPending;
    }

    /**
     * Drag-layer point of the cell the next item lands in, kept inside the visible row.
     */
    int[] getEmptyCell() {
        // Starts from the container's origin in drag-layer coordinates and adds the centre of cell
        // mItems.size(), the one just past the last item.
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(mItemContainer, loc);
        int[] cell = new int[2];
        mItemContainer.cellToPoint(mItems.size(), 0, cell);
        int half = mItemContainer.getCellWidth() / 2;
        // Example: cell width 100, next cell at x 300, scrollX 0 and a page width of 250 give
        // min(350, 200) = 200, so the point is held half a cell inside the right edge.
        int x = Math.min(cell[0] - mItemContainer.getScrollX() + half, getWidth() - half);
        loc[0] += x;
        loc[1] += cell[1] + mItemContainer.getCellHeight() / 2;
        return loc;
    }

    void clearBatchSelection() {
        mClickItemInfo = null;
        mLastCell[0] = mLastCell[1] = -1;
    }

    void addItem(ItemInfo item) {
        // Inserting at index 0 shifts every existing item one cell right on the refresh.
        mItems.add(0, item);
        refreshItems();
        mItemContainer.returnToStart();
    }

    /**
     * Takes the new data of the given items for the ones the batch holds, matched by id.
     */
    void setItems(ArrayList items) {
        // Every entry with a matching id is replaced. Items the batch does not hold are ignored,
        // and nothing is redrawn when no id matched.
        boolean changed = false;
        for (Object o : items) {
            ItemInfo info = (ItemInfo) o;
            for (int i = 0; i < mItems.size(); i++) {
                if (((ItemInfo) mItems.get(i)).id == info.id) {
                    mItems.set(i, info);
                    changed = true;
                }
            }
        }
        if (changed) {
            refreshItems();
        }
    }

    void removePackages(String[] pkgs) {
        // Copies the array into a list and defers the removal to a posted runnable instead of
        // doing it in this call.
        post(new RemovePackageAppsRunnable(this, new ArrayList(Arrays.asList(pkgs))));
    }

    /**
     * Empties the batch; items still in it go back to vacant workspace cells.
     */
    void resetPage() {
        removeCallbacks(resetRunnable);
        reorderAlarm.reset();
        layoutAlarm.reset();
        refreshAlarm.reset();
        if (!mItems.isEmpty() && mLauncher != null) {
            // A copy is handed over so that clearing mItems below does not empty the list the
            // launcher receives.
            ArrayList removeItems = new ArrayList(mItems);
            ArrayList addItems = new ArrayList();
            new WorkspaceLastScreenCells(getContext()).updateToWorkspaceDatabase(removeItems, addItems);
            mLauncher.updateItemsAndFolders(removeItems, addItems);
        }
        mItems.clear();
        mClickPending = false;
        mClickItemInfo = null;
        mCurrentDragView = null;
        // Clearing the hole before reloadPage lets refreshItems pack the row from cell 0 with no
        // gap.
        mEmptyCell[0] = mEmptyCell[1] = -1;
        reloadPage();
    }

    void reloadPage() {
        mItemContainer.scrollTo(0, 0);
        refreshItems();
    }

    /**
     * Rebuilds the row from mItems, leaving mEmptyCell free when it is set.
     */
    void refreshItems() {
        mItemContainer.removeAllViews();
        int cellX = 0;
        // Example: items A, B and C with the hole at column 1 land at 0, 2 and 3. The hole is
        // checked once per item, so it is skipped at most once.
        for (int i = 0; i < mItems.size(); i++, cellX++) {
            if (cellX == mEmptyCell[0]) {
                cellX++;
            }
            addItemView((ShortcutInfo) mItems.get(i), cellX);
        }
        // Also refreshes the empty hint and the scroll arrows for the new child count.
        onChildCountChanged(mItemContainer.getChildCount());
    }

    private void addItemView(ShortcutInfo info, int cellX) {
        View view = mLauncher.createShortcutView(info);
        // Overwrites the item's own position, so after a refresh cellX always reflects this row
        // and no longer the workspace.
        info.cellX = cellX;
        info.cellY = 0;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // The item id is cast to int for use as the view id.
        mItemContainer.addViewToCellLayout(view, -1, (int) info.id,
                new CellLayout.LayoutParams(cellX, 0, 1, 1), true);
    }

    /**
     * Closes the hole at mEmptyCell by moving the items behind it one cell to the front.
     */
    void fillEmptyCell() {
        if (mEmptyCell[0] < 0) {
            return;
        }
        // Example: with the hole at 2, the views at cells 3 through 19 move to 2 through 18. Empty
        // cells give a null view, which moveItem skips.
        for (int x = mEmptyCell[0] + 1; x < maxItems; x++) {
            moveItem(mItemContainer.getChildAtCell(x, 0), x - 1);
        }
        mEmptyCell[0] = mEmptyCell[1] = -1;
        // Deferred with post, so the check runs after the slides have been requested.
        post(checkBehindRunnable);
    }

    /**
     * Moves the hole from empty to target, shifting the items between them one cell toward it.
     */
    void reorderItems(int[] empty, int[] target) {
        if (empty[0] < 0 || target[0] < 0 || empty[0] == target[0]) {
            return;
        }
        // Example: empty 1 and target 4 move cells 2, 3 and 4 to 1, 2 and 3. Empty 4 and target 1
        // move cells 3, 2 and 1 to 4, 3 and 2. Either way the hole ends at the target.
        int step = target[0] > empty[0] ? 1 : -1;
        for (int x = empty[0] + step; x != target[0] + step; x += step) {
            moveItem(mItemContainer.getChildAtCell(x, 0), x - step);
        }
        // Writes through the caller's array, so passing mEmptyCell moves the live hole.
        empty[0] = target[0];
    }

    private void moveItem(View view, int cellX) {
        // cellX changes only when tryReorder accepts the move, so a refused move leaves the tag at
        // its old cell.
        if (view != null && mItemContainer.tryReorder(view, cellX, 0, ANIMATION_DURATION, 0, true, true)) {
            ((ItemInfo) view.getTag()).cellX = cellX;
        }
    }

    void updateLayout() {
        mItemContainer.requestLayout();
        onChildCountChanged(mItemContainer.getChildCount());
    }

    void onChildCountChanged(int count) {
        if (mBatchView == null) {
            return;
        }
        mBatchView.setEmptyHintVisible(count == 0);
        int scrollX = mItemContainer.getScrollX();
        int flags = scrollX > 0 ? ArrangePanelArrangeBatchView.FLAG_LEFT_ARROW : 0;
        // Example: content width 1000, scrollX 300 and page width 500 give 700 > 500, so both
        // arrows show.
        if (mItemContainer.getContentWidth() - scrollX > getWidth()) {
            flags |= ArrangePanelArrangeBatchView.FLAG_RIGHT_ARROW;
        }
        mBatchView.setArrowVisibility(flags);
    }

    private int cellAt(int x) {
        // Example: padding 10, cell width 90, gap 10 and x 250 with no scroll give 240 / 100 = 2.
        int cell = (x + mItemContainer.getScrollX() - mItemContainer.getPaddingLeft())
                / (mItemContainer.getCellWidth() + mItemContainer.getWidthGap());
        // The upper bound is mItems.size(), not the last index, so a drag can aim one cell past
        // the last item.
        return Math.max(0, Math.min(cell, mItems.size()));
    }

    private ItemInfo takeItem(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        // Marks the hole before the item leaves mItems, so the cell it came from is what stays
        // free.
        mEmptyCell[0] = info.cellX;
        mEmptyCell[1] = 0;
        mItems.remove(info);
        mCurrentDragView = v;
        DragInfo dragInfo = new DragInfo();
        dragInfo.view = v;
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height,
        // which an unlaid-out view would give.
        dragInfo.mBitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(dragInfo.mBitmap));
        dragReadyListener.onDragReady(dragInfo);
        // The view is removed only after it has been drawn into the drag bitmap.
        mItemContainer.removeView(v);
        return info;
    }

    /**
     * Sends the tapped item to a vacant cell of the current workspace screen.
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored while an earlier tap's item is still flying or any drag is running.
        if (mClickPending || mDragController.isDragging()) {
            return;
        }
        CellLayout layout = mLauncher.getWorkspace().getCurrentCellLayout();
        int[] cell = new int[2];
        if (layout == null || !layout.findVacantCell(cell, 1, 1)) {
            GnUtils.showToast(getContext(), R.string.arrange_batch_continue_click_message);
            // Removing the pending reset first means repeated taps restart the 2000 ms countdown
            // instead of queuing several resets.
            removeCallbacks(resetRunnable);
            postDelayed(resetRunnable, 2000);
            return;
        }
        int[] target = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(layout, target);
        int[] point = new int[2];
        layout.cellToPoint(cell[0], cell[1], point);
        // Aims at the centre of the vacant cell in drag-layer coordinates, the same frame
        // getEmptyCell uses.
        target[0] += point[0] + layout.getCellWidth() / 2;
        target[1] += point[1] + layout.getCellHeight() / 2;
        mClickItemInfo = takeItem(v);
        mClickPending = true;
        // A tapped item does not come back to the row, so its hole is closed at once. This differs
        // from a long press, which keeps the hole for reordering.
        fillEmptyCell();
        mDragController.startScaledTapDrag(target, clickEndListener, 1f);
    }

    @Override
    public boolean onLongClick(View v) {
        if (mClickPending || mDragController.isDragging()) {
            return false;
        }
        mRecordLastCell = true;
        takeItem(v);
        // The hole is left open here, so onDragOver can move it while the item is dragged.
        mLastCell[0] = mEmptyCell[0];
        mLastCell[1] = 0;
        return true;
    }

    // DeletableView: the row is a drop target

    @Override
    public boolean isDropEnabled() {
        return acceptsItem && getVisibility() == VISIBLE && isShown();
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        if (!(d.dragInfo instanceof ShortcutInfo)) {
            return false;
        }
        // Drags that began in this row are always accepted, because their item has already left
        // mItems.
        if (d.dragSource != this && mItems.size() >= maxItems) {
            GnUtils.showToast(getContext(), R.string.arrange_batch_full_message);
            return false;
        }
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
        reorderAlarm.reset();
        ItemInfo item = (ItemInfo) d.dragInfo;
        if (d.dragSource != this && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            // the item leaves its workspace cell for the batch
            for (CellLayout layout : mLauncher.getWorkspace().getCellLayouts()) {
                View v = layout.getChildAt(item.cellX, item.cellY);
                // Compares by identity, so only a view tagged with this very object is removed,
                // and it is removed from every layout where it is found.
                if (v != null && v.getTag() == item) {
                    layout.removeView(v);
                }
            }
        }
        // Example: with the hole at 5 and 3 items, the item goes to index 3. With no hole it is
        // appended.
        int index = mEmptyCell[0] >= 0 ? Math.min(mEmptyCell[0], mItems.size()) : mItems.size();
        mItems.add(index, item);
        mEmptyCell[0] = mEmptyCell[1] = -1;
        refreshItems();
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragMove(DragObject d) {
        onDragOver(d, d.x, d.y, null);
    }

    @Override
    public void onDragOver(DragObject d, int x, int y, PointF velocity) {
        // Items dragged in from the workspace open no hole, so they never cause a reorder and land
        // at the end.
        if (mEmptyCell[0] < 0) {
            return;
        }
        int cell = cellAt(x);
        if (cell != mTargetCell[0]) {
            mTargetCell[0] = cell;
            mTargetCell[1] = 0;
            reorderAlarm.scheduleAfter(reorderDelay);
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        mTargetCell[0] = mTargetCell[1] = -1;
    }

    @Override
    public DeletableView getDropTargetDelegate(DragObject d) {
        return null;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    // DropTarget: told when any drag starts and ends

    @Override
    public void onDropItem(AppsCustomizeContainer2 source, Object info, int dragAction) {
        // Runs when any drag starts: the row only takes shortcuts and disables itself for anything
        // else.
        acceptsItem = info instanceof ShortcutInfo;
    }

    @Override
    public void onDragEnd() {
        acceptsItem = true;
    }

    // AppsCustomizeContainer2: the row is the source of its own drags

    @Override
    public boolean hasDropTarget() {
        return false;
    }

    @Override
    public void onDragFinished() {
        mRecordLastCell = false;
        // Posted, so the drag view is cleared only after the current drop handling has finished.
        post(clearDragViewRunnable);
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // Drops onto this row were already handled by onDrop.
        if (target == this) {
            return;
        }
        if (success) {
            refreshAlarm.scheduleAfter(0);
        } else {
            // nothing took the item: it goes back where the drag left it
            if (mClickPending) {
                // A tapped item that found no taker is added at the end, because its hole was
                // closed by fillEmptyCell. A long-pressed one goes back to its original cell.
                mEmptyCell[0] = mItems.size();
            } else if (mLastCell[0] >= 0) {
                mEmptyCell[0] = mLastCell[0];
            }
            mClickPending = false;
            // Reuses onDrop to insert the item at mEmptyCell and rebuild the row.
            onDrop(d);
        }
    }
}
