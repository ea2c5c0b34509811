/*
 * The home screen pager: each child is a CellLayout page, and the dock's layout is joined to them
 * for item lookups. Pages are created per saved screen and by addInScreen on demand, and are
 * removed when empty through the model. Drags start in startDrag or beginDragView; acceptDrop
 * picks the target cell into mTargetCell and onDrop reads it to move, copy, fold or dock the item
 * and save it. Page moves run the chosen switching effect, which redraws only two pages through
 * its matrices. createStateAnimator scales and fades the whole view for the NORMAL, SMALL and
 * SPRING_LOADED states.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.launcher2.proxy.WidgetManager;
import com.obtatec.effect.Effecter;
import com.obtatec.effect.EffecterFactory;
import com.obtatec.effect.ICompatibleView;
import com.obtatec.effect.IEffectView;
import com.obtatec.plugin.PluginManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen: a pager of CellLayout pages holding shortcuts, folders and widgets. It is the
 * drop target of workspace drags and scrolls to the next page when a drag reaches an edge.
 */
public class Workspace extends PagedView implements DropTarget, DragScrollCallback, DeletableView,
        DragScroller, IEffectView, AppsCustomizeContainer2 {
    private static final String TAG = "Workspace";
    /**
     * Scale used for the SMALL state; SPRING_LOADED takes its scale from the arrange helper
     * instead.
     */
    static final float SPRING_LOADED_SCALE = 0.8f;
    /**
     * Length of every state animation and the delay before postDelayedPageSnap snaps.
     */
    private static final int STATE_DURATION = 300;
    /**
     * touchState takes one of these two values: REST at rest, SCROLLING between onPageBeginMoving
     * and onPageEndMoving.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    public enum State { NORMAL, SMALL, SPRING_LOADED }

    /** Progress of the page added at the end while editing: IDLE, DONE, or GONE once removed. */
    enum NewCellLayoutState { IDLE, DONE, GONE }

    Launcher mLauncher;
    DragController mDragController;
    State mState = State.NORMAL;
    int touchState = TOUCH_STATE_REST;
    /**
     * Written by acceptDrop and read by onDrop, so a drop must be accepted before it is handled.
     */
    int[] mTargetCell = new int[2];
    /**
     * Touch point minus the drag offset, updated on every drag move.
     */
    float[] mDragViewVisualCenter = new float[2];
    CellLayout mDragTargetLayout;
    Bitmap mDragOutline;
    int mLastReorderX = -1;
    int mLastReorderY = -1;
    FolderIconPreview mFolderPreview;
    View mCurrentDragView;
    ItemInfo mLastArrangedInfo;
    HashSet<String> mRemovedPackages = new HashSet<String>();
    /**
     * Runs once, on the next onPageChanged, and is then cleared.
     */
    Runnable pendingAction;
    boolean isAnimating;
    Point mDisplaySize = new Point();
    float mSpringLoadedShrinkFactor;
    int mPageSpacing;

    private Handler mHandler;
    private CellLayout.CellInfo mDragInfo;
    /**
     * True while a state animator runs; long presses and isIdle are refused meanwhile.
     */
    private boolean mSwitchingState;
    /**
     * Both this and mTouchEnabled must be true for mEnableScroll to allow page scrolling.
     */
    private boolean mScrollingEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDragging;
    /**
     * While true, removing a child deletes every empty page.
     */
    private boolean mInEditMode;
    private int mDragMode;
    private int mDefaultPage;
    /**
     * Progress of the page added by addNewPage; restoreNewCellLayout sets it to GONE when that
     * page is removed.
     */
    private NewCellLayoutState mNewCellLayoutState = NewCellLayoutState.IDLE;
    private CellLayout mNewCellLayout;
    private final MiniWorkspaceHelper mArrangeHelper = new MiniWorkspaceHelper(this);

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCenterPagesVertically = false;
        setHapticFeedbackEnabled(false);
    }

    /** Builds one page per saved screen and shows the default page. */
    void initWorkspace() {
        mLauncher = (Launcher) getContext();
        mDisplaySize.set(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        // getScreensCount of 0 gives count 1.
        int count = Math.max(1, ScreenInfoManager.getScreensCount());
        while (getChildCount() < count) {
            createNewCellLayout();
        }
        mCurrentPage = mDefaultPage;
    }

    void setHandler(Handler handler) {
        mHandler = handler;
    }

    void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    // ---- pages ----

    public CellLayout createNewCellLayout() {
        CellLayout layout = new CellLayout(getContext(), null, 0, -100L, false);
        layout.setGridSize(GnUtils.getCellCountX(), GnUtils.getCellCountY());
        layout.setOnLongClickListener(mLauncher);
        // a screen saved as locked (its "lock" column) gives a locked page
        ScreenInfo screen = ScreenInfoManager.getScreenInfo(getChildCount());
        layout.setLocked(screen != null && screen.locked);
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public CellLayout addNewScreen() {
        // The screen is stored first, so the saved screen count grows in step with the pages.
        ScreenInfoManager.addNewScreen(getContext());
        return createNewCellLayout();
    }

    CellLayout addNewPage() {
        // The new page is remembered so restoreNewCellLayout can remove it again if it stays
        // empty.
        mNewCellLayout = addNewScreen();
        mNewCellLayoutState = NewCellLayoutState.IDLE;
        return mNewCellLayout;
    }

    public CellLayout getCellLayoutAt(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return index >= 0 && index < getChildCount() ? (CellLayout) getChildAt(index) : null;
    }

    CellLayout getScreenLayout(int screen) {
        return getCellLayoutAt(screen);
    }

    CellLayout getCellLayoutOfScreen(int screen) {
        return getCellLayoutAt(screen);
    }

    public View getPage(int index) {
        return getPageAt(index);
    }

    View getPageViewAt(int index) {
        return getPageAt(index);
    }

    public CellLayout getCurrentCellLayout() {
        // Uses getNextPage, so during a snap the page being moved to counts as current.
        return getCellLayoutAt(getNextPage());
    }

    CellLayout getCurrentDropLayout() {
        return getCurrentCellLayout();
    }

    int getCurrentScreen() {
        return mCurrentPage;
    }

    public ArrayList<CellLayout> getCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        return layouts;
    }

    ArrayList<CellLayout> getAllCellLayouts() {
        return getCellLayouts();
    }

    /** The pages and the dock's layout. */
    ArrayList<CellLayout> getAllLayouts() {
        // The dock's layout comes last, after every page.
        ArrayList<CellLayout> layouts = getCellLayouts();
        if (mLauncher.getHotseat() != null) {
            layouts.add(mLauncher.getHotseat().getCellLayout());
        }
        return layouts;
    }

    CellLayout getParentCellLayoutForView(View v) {
        return WorkspaceAssist.getParentCellLayoutForView(v, getAllLayouts());
    }

    CellLayout getLayoutForView(View v) {
        return getParentCellLayoutForView(v);
    }

    public CellLayout getFirstEmptyLayout() {
        for (CellLayout layout : getCellLayouts()) {
            if (layout.getChildCount() == 0) {
                return layout;
            }
        }
        return null;
    }

    int getPageIndexForFolder(Folder folder) {
        View icon = WorkspaceAssist.getFolderViewForTag(folder.getFolderInfo(), getCellLayouts());
        // -1 when no icon is found; an icon in the dock also gives -1, since its parent is not one
        // of this view's children.
        return icon == null ? -1 : indexOfChild((View) icon.getParent());
    }

    Folder getOpenFolderForInfo(FolderInfo info) {
        Folder folder = WorkspaceAssist.getOpenFolder(mLauncher);
        return folder != null && folder.getFolderInfo() == info ? folder : null;
    }

    FolderIcon findFolderIcon(long folderId) {
        // First match wins; every child's tag is assumed to be an ItemInfo.
        for (CellLayout layout : getAllLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof FolderIcon && ((ItemInfo) child.getTag()).id == folderId) {
                    return (FolderIcon) child;
                }
            }
        }
        return null;
    }

    /**
     * Removes the empty pages, keeping at least one; the current page stays in range. Each page's
     * screen leaves the model and the database, and the items of later screens move down one.
     */
    void deleteEmptyCellLayouts() {
        // Walks from the last page down so a removal never shifts a page not yet checked, and
        // stops once one page is left. With pages [empty, items, empty], i = 2 and then i = 0 are
        // removed, leaving the middle page.
        for (int i = getChildCount() - 1; i >= 0 && getChildCount() > 1; i--) {
            if (getCellLayoutAt(i).getChildCount() == 0) {
                // The model is told before the view goes, so it gets the page count from before
                // the removal.
                mLauncher.getModel().removeScreenAndSync(getContext(), i, getChildCount());
                removeViewAt(i);
            }
        }
        // Keeps the current page in range after removals; removing pages before it does not shift
        // it.
        if (mCurrentPage >= getChildCount()) {
            setCurrentPage(getChildCount() - 1);
        }
    }

    /** The empty pages after page 0, for removeScreens; restoreScreens appends them again. */
    public ArrayList<View> collectScreens() {
        ArrayList<View> screens = new ArrayList<View>();
        // Starts at 1, so page 0 is never collected even if empty.
        for (int i = 1; i < getChildCount(); i++) {
            if (getCellLayoutAt(i).getChildCount() == 0) {
                screens.add(getChildAt(i));
            }
        }
        return screens;
    }

    public void removeScreens(ArrayList<View> screens) {
        // Only the views are removed; the stored screens stay as they are.
        for (View screen : screens) {
            removeView(screen);
        }
        if (mCurrentPage >= getChildCount()) {
            setCurrentPage(getChildCount() - 1);
        }
    }

    public void restoreScreens(ArrayList screens) {
        for (Object screen : screens) {
            // Pages are appended at the end, in list order, not returned to their old positions.
            addView((View) screen);
        }
    }

    void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(mDefaultPage);
        } else {
            setCurrentPage(mDefaultPage);
        }
    }

    void restorePage(Integer page) {
        if (page != null) {
            setCurrentPage(page);
        }
    }

    void scrollToPage(int page, Runnable onComplete) {
        snapToPage(page);
        // The action is stored after the snap is started and waits for the next page change.
        pendingAction = onComplete;
    }

    void postDelayedPageSnap(int page) {
        // The snap waits one state animation length, so it follows a state change started at the
        // same time.
        postDelayed(new WorkspaceScrollRunnable(this, page), STATE_DURATION);
    }

    @Override
    protected void onPageChanged(int index) {
        if (pendingAction != null) {
            // The field is cleared before running, so an action that stores a new one keeps it.
            Runnable r = pendingAction;
            pendingAction = null;
            r.run();
        }
    }

    @Override
    protected void onPageBeginMoving() {
        touchState = TOUCH_STATE_SCROLLING;
        // the page-switch effect and the page loop chosen in the settings run while the pages move
        setEffecter(EffecterFactory.creator(SettingParamSet.getSwitchEffectType()));
        setPageLoop(SettingParamSet.isDeskLoop());
        mEffecter.start(SettingParamSet.isDeskLoop());
    }

    @Override
    protected void onPageEndMoving() {
        touchState = TOUCH_STATE_REST;
        if (mEffecter != null) {
            // Ends the effect and redraws so the pages return to their plain drawing.
            mEffecter.end();
            invalidate();
        }
    }

    private Effecter mEffecter;
    private ICompatibleView mFirstNotClipView;
    private ICompatibleView mSecondNotClipView;

    /** Scroll position relative to the current page: 0 at rest, -1 on the next page, 1 on the previous. */
    @Override
    protected void onScrollProgress(float progress) {
        if (mEffecter != null && !mEffecter.isEnd()) {
            // With mCurrentPage 2 and progress 2.25 the factor is -0.25; a progress of 0.5 would
            // give 1.5, clamped to 1. Nothing is passed once the effect has ended.
            mEffecter.setFactor(Math.max(-1f, Math.min(1f, mCurrentPage - progress)), 0);
        }
    }

    /** While an effect runs only its two pages are drawn, each through the matrix it set. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no effect drawing, children are drawn the normal way.
        if (!isEffectDrawing()) {
            super.dispatchDraw(canvas);
            return;
        }
        drawEffectPage(canvas, mFirstNotClipView);
        drawEffectPage(canvas, mSecondNotClipView);
    }

    private void drawEffectPage(Canvas canvas, ICompatibleView info) {
        // An absent or non-visible page is skipped, so one-sided effects draw a single page.
        View page = info == null ? null : info.getNotClipView();
        if (page == null || page.getVisibility() != VISIBLE) {
            return;
        }
        canvas.save();
        // Moves the origin to the visible left edge inside the padding and to the page's top
        // before the effect's matrix is applied.
        canvas.translate(getScrollX() + getPaddingLeft(), page.getTop());
        canvas.concat(info.getMatrix());
        // Cancels the page's own offset, since drawChild draws it at its left and top; the matrix
        // then works in page coordinates.
        canvas.translate(-page.getLeft(), -page.getTop());
        drawChild(canvas, page, getDrawingTime());
        // Restoring keeps the first page's transform from reaching the second.
        canvas.restore();
    }

    /** Pages sit edge to edge in every state, so the effects cross no extra gap. */
    public static int getSpringLoadedPageSpacing() {
        return 0;
    }

    public PageParams getPageParams() {
        PageParams params = new PageParams();
        params.mWidth = getMeasuredWidth();
        params.mHeight = getMeasuredHeight();
        return params;
    }

    public void setEffecter(Effecter effect) {
        mEffecter = effect;
        // The effecter is given this view so it can read page sizes and hand back the pages to
        // draw.
        if (effect != null) {
            effect.setIEffectView(this);
        }
    }

    public Effecter getEffecter() {
        return mEffecter;
    }

    public void setPageLoop(boolean isLoop) {
        setLoopEnabled(isLoop);
    }

    public boolean isEffectDrawing() {
        // Effect drawing lasts while an effecter is set and reports isFraction.
        return mEffecter != null && mEffecter.isFraction();
    }

    public void setFirstNotClipViewInfo(ICompatibleView view) {
        mFirstNotClipView = view;
    }

    public void setSecondNotClipViewInfo(ICompatibleView view) {
        mSecondNotClipView = view;
    }

    boolean isScrolling() {
        return isPageMoving();
    }

    boolean isTouchActive() {
        return touchState != TOUCH_STATE_REST;
    }

    boolean isScrollLocked() {
        return !mScrollingEnabled;
    }

    void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
        // Each setter recomputes mEnableScroll from both flags, so either one set to false blocks
        // scrolling.
        mEnableScroll = enabled && mTouchEnabled;
    }

    void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
        mEnableScroll = enabled && mScrollingEnabled;
    }

    void setOverscrollEnabled(boolean enabled) {
        mUseOverScroll = enabled;
    }

    boolean allowLongPress() {
        return !isPageMoving() && !mSwitchingState;
    }

    boolean isIdle() {
        return !isPageMoving() && !mSwitchingState && !mDragging;
    }

    // ---- items ----

    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screen, x, y, spanX, spanY, false);
    }

    /** Puts child in cell (x, y) of the page screen, or of the dock for container -101. */
    void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY,
            boolean insert) {
        CellLayout layout;
        // For container -101 the dock's layout is used and screen only reaches the inner
        // addInScreen.
        if (container == -101L) {
            layout = mLauncher.getHotseat().getCellLayout();
        } else {
            // Missing pages are created up to screen: with 2 pages and screen 4, pages 2, 3 and 4
            // are added.
            while (screen >= getChildCount()) {
                createNewCellLayout();
            }
            layout = getCellLayoutAt(screen);
        }
        addInScreen(child, layout, screen, x, y, spanX, spanY, insert);
    }

    void addInScreen(View child, CellLayout layout, int screen, int x, int y, int spanX, int spanY,
            boolean insert) {
        // A null layout (a screen index out of range) adds nothing.
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp;
        // Existing cell layout params are reused with new cell and span values, keeping their
        // other fields.
        if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) child.getLayoutParams();
            lp.cellX = x;
            lp.cellY = y;
            lp.spanX = spanX;
            lp.spanY = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        child.setHapticFeedbackEnabled(false);
        // Folder views keep their own long-click handling; every other child gets the launcher's.
        if (!(child instanceof Folder)) {
            child.setOnLongClickListener(mLauncher);
        }
        Object tag = child.getTag();
        // The item id is cast to int; a child without an ItemInfo tag gets -1.
        int childId = tag instanceof ItemInfo ? (int) ((ItemInfo) tag).id : -1;
        // Index 0 when insert is set, otherwise -1.
        layout.addViewToCellLayout(child, insert ? 0 : -1, childId, lp, true);
    }

    void placeInCell(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screen, x, y, spanX, spanY, false);
    }

    void addWidgetToLayout(AppWidgetHostView hostView, CellLayout layout, int screen, int x, int y,
            int spanX, int spanY, boolean insert) {
        addInScreen(hostView, layout, screen, x, y, spanX, spanY, insert);
    }

    /** Adds an app dropped from the drawer: a new icon in the given cell, saved to the database. */
    void addApplicationShortcut(ShortcutInfo info, CellLayout layout, long container, int screen,
            int cellX, int cellY, boolean insert, int intersectX, int intersectY) {
        View view = mLauncher.createShortcutView(info);
        // A dropped app always takes a 1 × 1 cell; the view is added before its row is saved.
        addInScreen(view, layout, screen, cellX, cellY, 1, 1, insert);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screen, cellX, cellY, false);
    }

    /** Puts a plugin in the given cell of the page, saved to the database on the desktop. */
    public void placeView(CellLayout layout, PluginItemInfo info, int screen, int[] cellXY) {
        mArrangeHelper.addPluginView(layout, info, screen, cellXY);
    }

    /** The drop has been taken: the drag view goes and the item is added by onComplete. */
    void placeDroppedItem(ItemInfo info, CellLayout layout, DragView dragView, Runnable onComplete,
            int dropMode, AppWidgetHostView widgetView, boolean external) {
        if (dragView != null) {
            dragView.setVisibility(View.GONE);
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Dropping an app on another app's cell makes a folder holding both. Returns whether a folder
     * was made.
     */
    boolean createFolderIfNecessary(View newView, long container, CellLayout target,
            int[] targetCell, float distance, boolean external, DragView dragView,
            Runnable postAnimationRunnable) {
        View v = target.getChildAtCell(targetCell[0], targetCell[1]);
        // Needs an app in the target cell, an app being dropped, and two different views;
        // otherwise nothing changes.
        if (v == null || !(v.getTag() instanceof ShortcutInfo)
                || !(newView.getTag() instanceof ShortcutInfo) || v == newView) {
            return false;
        }
        ShortcutInfo destInfo = (ShortcutInfo) v.getTag();
        ShortcutInfo sourceInfo = (ShortcutInfo) newView.getTag();
        int screen = indexOfChild(target);
        // The target app's view is removed first so the new folder icon can take its cell.
        target.removeView(v);
        FolderIcon fi = mLauncher.createFolder(target, container, screen, targetCell[0],
                targetCell[1], sourceInfo, destInfo);
        FolderInfo folderInfo = (FolderInfo) fi.getTag();
        // The target app goes into the folder before the dropped one.
        folderInfo.addItem(destInfo);
        folderInfo.addItem(sourceInfo);
        if (postAnimationRunnable != null) {
            postAnimationRunnable.run();
        }
        return true;
    }

    /** Dropping an app on a folder's cell puts it in that folder. */
    boolean addToFolderIfNecessary(View newView, CellLayout target, int[] targetCell,
            float distance, DragObject d, boolean external) {
        View v = target.getChildAtCell(targetCell[0], targetCell[1]);
        // Tests the drag object's item rather than newView's tag; only apps can enter a folder
        // this way.
        if (!(v instanceof FolderIcon) || !(d.dragInfo instanceof ShortcutInfo)) {
            return false;
        }
        ((FolderInfo) v.getTag()).addItem((ShortcutInfo) d.dragInfo);
        return true;
    }

    void removeItems(ArrayList<ItemInfo> items) {
        // Children are scanned from the end so removing one does not skip the next; matching uses
        // the list's contains.
        for (CellLayout layout : getAllLayouts()) {
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                if (items.contains(child.getTag())) {
                    layout.removeView(child);
                }
            }
        }
    }

    void removeItemView(View view) {
        CellLayout layout = getParentCellLayoutForView(view);
        if (layout != null) {
            layout.removeView(view);
        }
    }

    void detachView(View child) {
        removeItemView(child);
    }

    void removeFolder(FolderInfo info, boolean animate) {
        FolderIcon icon = findFolderIcon(info.id);
        if (icon != null) {
            removeItemView(icon);
        }
    }

    void onChildRemoved() {
        if (mInEditMode) {
            deleteEmptyCellLayouts();
        }
    }

    // ---- drag and drop ----

    /** Starts dragging the item under a long press; its cell is freed while it is dragged. */
    void startDrag(CellLayout.CellInfo cellInfo) {
        View child = cellInfo.cell;
        // With no view in the cell, or outside touch mode, no drag starts.
        if (child == null || !child.isInTouchMode()) {
            return;
        }
        mDragInfo = cellInfo;
        mCurrentDragView = child;
        // the controller drags a picture of the item; its cells are free until it lands
        Bitmap b = BitmapUtils.getViewBitmap(child, new Rect());
        // The bitmap is taken before the view is hidden, so the picture shows the item.
        child.setVisibility(View.INVISIBLE);
        ((CellLayout) child.getParent()).markDragStarted(child);
        mDragging = true;
        // This workspace is the drag source, so onDropCompleted hears how the drop ended.
        mDragController.startDrag(child, b, this, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1f);
    }

    @Override
    public boolean hasDropTarget() {
        return false;
    }

    @Override
    public void onDragFinished() {
    }

    /**
     * Dropped on another target (a drop target bar's delete): the item's view leaves its page.
     * Uninstall only asks (the icon goes once its package is removed), and a refused or cancelled drop moves nothing:
     * either way the icon keeps its cell.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // A refused drop or an uninstall gives the cell back to the hidden view; a drop on this
        // workspace was already handled by onDrop and falls through both branches.
        if ((!success || target instanceof UninstallDropTarget) && mDragInfo != null) {
            getParentCellLayoutForView(mDragInfo.cell).markDragEnded(mDragInfo.cell);
        } else if (success && target != this && mDragInfo != null) {
            // A drop on another target removes the view from its layout here.
            removeItemView(mDragInfo.cell);
            mCurrentDragView = null;
        }
    }

    void startDragAnimation(View child) {
        child.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
    }

    /** Drags v's item as a tap would and flies it to touchXY; false when a drag is already running. */
    boolean startDragFromView(View v, int[] touchXY, float scale, boolean useTouch) {
        // Refused while a drag runs, and, when useTouch is set, outside touch mode.
        if (mDragController.isDragging() || (useTouch && !v.isInTouchMode())) {
            return false;
        }
        // The pressed look is cleared before the bitmap is taken, so the picture shows the view at
        // rest.
        v.setPressed(false);
        Bitmap b = BitmapUtils.getViewBitmap(v, new Rect());
        mDragController.startDrag(v, b, null, v.getTag(), DragController.DRAG_ACTION_MOVE, null, scale);
        mDragController.startScaledTapDrag(touchXY, null, scale);
        return true;
    }

    /** Drops trailing pages until count are left. */
    void setPageCount(int count) {
        // A negative count counts as 0 and removes every page; only views go, stored screens are
        // untouched.
        while (getPageCount() > Math.max(count, 0)) {
            removeViewAt(getPageCount() - 1);
        }
    }

    /** Starts a drag of child's item (a drawer app, a folder item); source hears of the drop. */
    void beginDragView(View child, AppsCustomizeContainer2 source) {
        mCurrentDragView = child;
        mDragging = true;
        Bitmap b = BitmapUtils.getViewBitmap(child, new Rect());
        // Unlike startDrag, the child stays visible and no cell is freed; source is the drag
        // source.
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1f);
    }

    /** Hands the listener the view drawn into a bitmap, so it can start the drag. */
    void beginDragView(View child, AppsCustomizeContainer2 source, DragReadyListener listener, int dragMode) {
        mCurrentDragView = child;
        // The workspace counts as dragging from here on, although the drag is started by the
        // listener.
        mDragging = true;
        setDragMode(dragMode);
        DragInfo info = new DragInfo();
        info.view = child;
        info.tag = child.getTag();
        info.dragSource = source;
        info.scale = 1f;
        info.mBitmap = BitmapUtils.getViewBitmap(child, new Rect());
        listener.onDragReady(info);
    }

    /** Keeps an outline of the picked item, the size of its cells, to mark where it will land. */
    void prepareDragPreview(ItemInfo info, Bitmap preview, boolean previewImage) {
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            Rect r = new Rect();
            // Spans under 1 count as 1, so the outline has at least one cell's size.
            layout.cellToRect(0, 0, Math.max(1, info.spanX), Math.max(1, info.spanY), r);
            mDragOutline = WorkspaceAssist.createDragOutline(preview, new android.graphics.Canvas(),
                    r.width(), r.height(), previewImage);
        }
    }

    View getCurrentDragView() {
        return mCurrentDragView;
    }

    void setDragMode(int dragMode) {
        mDragMode = dragMode;
    }

    int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout,
            int[] recycle) {
        return layout.findNearestVacantArea(pixelX, pixelY, spanX, spanY, recycle);
    }

    void clearDragState() {
        if (mCurrentDragView != null) {
            // The dragged view is shown again and scaled back from startDragAnimation's 1.1.
            mCurrentDragView.setVisibility(View.VISIBLE);
            mCurrentDragView.animate().scaleX(1f).scaleY(1f).start();
        }
        mCurrentDragView = null;
        mDragInfo = null;
        mDragTargetLayout = null;
        // Every drag field returns to its idle value, whatever the drag's outcome.
        mDragMode = 0;
        mDragging = false;
    }

    @Override
    public void onDropItem(AppsCustomizeContainer2 source, Object info, int dragAction) {
        mDragging = true;
    }

    /** Pages take drops in every state: edit mode's lists drop onto the shrunk pages. */
    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        CellLayout layout = getDropLayout(d);
        // Refused when there is no layout under the drag or the dragged object is not an ItemInfo.
        if (layout == null || !(d.dragInfo instanceof ItemInfo)) {
            return false;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        if (mLauncher.isHotseatLayout(layout)) {
            // an app let go over the dock goes in at the nearest of its cells, while there is room
            mTargetCell = layout.findNearestCell(d.x, 0, 1, 1, null);
            return item instanceof ShortcutInfo && !mLauncher.getHotseat().isFull();
        }
        // Converts drag-layer coordinates to the page's own: with d.x 100, a page left at 1080 and
        // scrollX 1080, x stays 100.
        int x = d.x - layout.getLeft() + getScrollX();
        int y = d.y - layout.getTop();
        // an app dropped on an app or a folder goes into a folder there
        int[] cell = layout.findNearestCell(x, y, 1, 1, null);
        // A negative cell index means no cell was found, so there is nothing to fold into.
        View v = cell[0] < 0 ? null : layout.getChildAtCell(cell[0], cell[1]);
        // The cell holding the dragged view itself does not count as a folder target.
        if (item instanceof ShortcutInfo && v != null && v != mCurrentDragView
                && (v.getTag() instanceof ShortcutInfo || v instanceof FolderIcon)) {
            mTargetCell = cell;
            return true;
        }
        // Otherwise the item needs a free area of its span, at least 1 × 1, near the drop point.
        mTargetCell = findNearestArea(x, y, Math.max(1, item.spanX), Math.max(1, item.spanY), layout,
                mTargetCell);
        // A missing or negative cell means no room, and the drop is refused.
        return mTargetCell != null && mTargetCell[0] >= 0;
    }

    @Override
    public void onDrop(DragObject d) {
        // The layout is computed again with the same rule as acceptDrop, so both use the same page
        // or dock.
        CellLayout layout = getDropLayout(d);
        ItemInfo item = (ItemInfo) d.dragInfo;
        int screen = indexOfChild(layout);
        // A non-null view means a move from a page or the dock; other drops create a new view.
        View view = mDragInfo != null ? mDragInfo.cell : null;
        if (view != null) {
            CellLayout parent = getParentCellLayoutForView(view);
            if (parent != null) {
                // The view leaves its old layout before it is added anywhere else.
                parent.removeView(view);
            }
            // it lands at its own size: the grow of startDragAnimation ends with the drag
            view.animate().scaleX(1f).scaleY(1f).start();
            if (mLauncher.isHotseatLayout(parent)) {
                // When the item leaves the dock, the dock's remaining items close the gap.
                mLauncher.getHotseat().compactCells();
            }
        } else if (item instanceof ShortcutInfo) {
            if (item.container == -102L) {
                // an app from the app lists (edit mode's, the drawer's) stays there: the page gets a new copy
                item = new ShortcutInfo((ShortcutInfo) item);
                // The copy has no id, so saving it creates a new row and the list's entry stays as
                // it is.
                item.id = ItemInfo.NO_ID;
                item.container = ItemInfo.NO_ID;
                item.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            }
            view = mLauncher.createShortcutView((ShortcutInfo) item);
        } else if (item instanceof PluginItemInfo) {
            // A plugin from edit mode's list: a copy is placed and saved, in its frame.
            placeView(layout, new PluginItemInfo(item), screen, mTargetCell);
        }
        // A drop on the dock saves and adds the view there, then clears view so no page steps
        // follow.
        if (view != null && mLauncher.isHotseatLayout(layout)) {
            // the dock's cells right of the drop move on; the dock saves its items' places
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, -101L, mTargetCell[0], mTargetCell[0], 0, false);
            view.setOnLongClickListener(mLauncher);
            view.setVisibility(View.VISIBLE);
            ((HotseatCellLayout) layout).addItemAt(view, new CellLayout.LayoutParams(mTargetCell[0], 0, 1, 1));
            view = null;
        }
        // Creating a folder is tried before adding to an existing one; either clears view so the
        // item is not also placed on the page.
        if (view != null && (createFolderIfNecessary(view, LauncherSettings.Favorites.CONTAINER_DESKTOP, layout, mTargetCell, 0, false,
                d.dragView, null) || addToFolderIfNecessary(view, layout, mTargetCell, 0, d, false))) {
            view = null;
        }
        if (view != null) {
            // Spans under 1 are placed as 1.
            addInScreen(view, layout, screen, mTargetCell[0], mTargetCell[1],
                    Math.max(1, item.spanX), Math.max(1, item.spanY), false);
            view.setVisibility(View.VISIBLE);
            // a plugin frozen on its snapshot for the drag comes alive again where it landed
            PluginManager.getInstance().stopDragOnPlugin(view);
            // The item is saved as a desktop item on the drop page, whatever container it had
            // before.
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, LauncherSettings.Favorites.CONTAINER_DESKTOP, screen,
                    mTargetCell[0], mTargetCell[1], false);
        }
        // The drag fields are cleared here, before onDropCompleted runs.
        mDragInfo = null;
        mCurrentDragView = null;
        // the drag view is not flown into place: it goes with the drag's end (DragController.endDrag)
        d.deferDragViewCleanup = false;
    }

    /** The dock's layout while the drag is over the dock, else the current page. */
    CellLayout getDropLayout(DragObject d) {
        Hotseat hotseat = mLauncher.getHotseat();
        // The dock is chosen only while it is shown and the drag is at or below its top.
        if (hotseat != null && hotseat.isShown() && d.y >= hotseat.getTop()) {
            return hotseat.getCellLayout();
        }
        return getCurrentCellLayout();
    }

    @Override
    public void onDragEnter(DragObject d) {
        mLauncher.getDropTargetBar().onDragStart(d);
        // The page current when the drag enters becomes the target layout; onDragExit clears it.
        mDragTargetLayout = getCurrentCellLayout();
    }

    @Override
    public void onDragMove(DragObject d) {
        mDragViewVisualCenter[0] = d.x - d.xOffset;
        mDragViewVisualCenter[1] = d.y - d.yOffset;
    }

    @Override
    public void onDragOver(DragObject d, int x, int y, PointF velocity) {
        onDragMove(d);
    }

    @Override
    public void onDragExit(DragObject d) {
        mDragTargetLayout = null;
    }

    @Override
    public DeletableView getDropTargetDelegate(DragObject d) {
        return null;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public boolean canDropAt(int x, int y, int direction) {
        return getCurrentCellLayout() != null;
    }

    @Override
    public boolean isDragging() {
        return mDragging;
    }

    @Override
    public void onDragStart() {
        mDragging = true;
    }

    @Override
    public void onDragEnd() {
        clearDragState();
    }

    @Override
    public void onScrollStart(int direction) {
        // Direction 0 goes one page left, any other value one page right; a page outside the range
        // is not snapped to.
        int page = getNextPage() + (direction == 0 ? -1 : 1);
        if (page >= 0 && page < getPageCount()) {
            snapToPage(page);
        }
    }

    @Override
    public void onScrollEnd() {
    }

    // ---- states ----

    /** The animation into state: the pages shrink for spring-loaded and small, and grow back. */
    Animator createStateAnimator(State state, boolean animated) {
        return createStateAnimator(state, animated, 0);
    }

    Animator createStateAnimator(State state, boolean animated, int stagger) {
        // mState is set at once, even when the returned animator has not started.
        mState = state;
        // spring-loaded (edit mode) pages shrink to the edit height, the scale edit mode places its items by
        float scale = state == State.NORMAL ? 1f
                : state == State.SPRING_LOADED ? mArrangeHelper.getSpringLoadedScale() : SPRING_LOADED_SCALE;
        float alpha = state == State.SMALL ? 0f : 1f;
        // Without animation the values are set at once and null is returned; mSwitchingState stays
        // false.
        if (!animated) {
            setScaleX(scale);
            setScaleY(scale);
            setAlpha(alpha);
            return null;
        }
        // Stays true until the animation ends; the caller has to start the returned animator.
        mSwitchingState = true;
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", scale),
                PropertyValuesHolder.ofFloat("scaleY", scale),
                PropertyValuesHolder.ofFloat("alpha", alpha));
        anim.setDuration(STATE_DURATION);
        // stagger delays the start in milliseconds; the two-argument form passes 0.
        anim.setStartDelay(stagger);
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, so the flag is cleared either way.
                mSwitchingState = false;
            }
        });
        return anim;
    }

    public Animator getChangeStateAnimation(State state, boolean animated) {
        return createStateAnimator(state, animated);
    }

    Animator getStateAnimator(State state, boolean animated) {
        return createStateAnimator(state, animated);
    }

    boolean isSwitchingState() {
        return mSwitchingState;
    }

    boolean isFinishedSwitchingState() {
        return !mSwitchingState;
    }

    boolean isInTransition() {
        return mSwitchingState || isAnimating;
    }

    void enterEditMode() {
        mInEditMode = true;
        // Edit mode takes its scale without animation, then gains a trailing empty page.
        createStateAnimator(State.SPRING_LOADED, false);
        refreshEditPages();
    }

    void exitEditing() {
        mInEditMode = false;
        // Empty pages are removed before the pages scale back, and mInEditMode is already false so
        // child removals stop deleting pages.
        deleteEmptyCellLayouts();
        createStateAnimator(State.NORMAL, false);
    }

    void enterBreathMode() {
        setAlpha(0.5f);
    }

    void exitBreathMode() {
        setAlpha(1f);
    }

    void setContentHidden(boolean hidden) {
        setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    void hideCurrentPage() {
        // Hides only the current page; onLauncherResume makes every page visible again.
        View page = getPageAt(mCurrentPage);
        if (page != null) {
            page.setVisibility(View.INVISIBLE);
        }
    }

    void setInteractionEnabled(boolean enabled) {
        setTouchEnabled(enabled);
    }

    void resetToDefaultState() {
        mState = State.NORMAL;
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    void resetState() {
        resetToDefaultState();
    }

    void resetWorkspaceState() {
        resetToDefaultState();
    }

    void updateState() {
        createStateAnimator(mState, false);
    }

    /** A new page-change effect was picked: show it by moving one page on and back. */
    void onEffectChanged() {
        int current = getNextPage();
        // On page 3 of 5 the effect shows on page 4 and then returns to 3; on the last page it
        // uses the page before. With one page, -1 results and nothing moves.
        int page = current + 1 < getPageCount() ? current + 1 : current - 1;
        if (page >= 0) {
            scrollToPage(page, new WorkspaceSetCurrentRunnable(this, current));
        }
    }

    // ---- launcher lifecycle ----

    void onLauncherPause() {
        touchState = TOUCH_STATE_REST;
    }

    void onLauncherResume() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    void cancelPendingOperations() {
        pendingAction = null;
        if (mHandler != null) {
            // A null token removes every callback and message on the handler, not just this
            // view's.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    void clearPendingState() {
        pendingAction = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled the workspace never takes a touch from its children.
        return mTouchEnabled && super.onInterceptTouchEvent(ev);
    }

    // ---- launcher calls ----

    void onResumeFinished() {
        setTouchEnabled(true);
    }

    void resume() {
        onLauncherResume();
    }

    void pause() {
        // A running page snap is cut off at once on pause.
        mScroller.forceFinished(true);
        onLauncherPause();
    }

    void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        invalidate();
    }

    /** Adds pages until there is one per saved screen. */
    void refreshScreens() {
        // Only adds pages; extra pages beyond the saved count are kept.
        while (getChildCount() < ScreenInfoManager.getScreensCount()) {
            createNewCellLayout();
        }
    }

    /** While editing there is always an empty page at the end to drop on. */
    void refreshEditPages() {
        CellLayout last = getCellLayoutAt(getChildCount() - 1);
        // An empty page is added only while editing and only when the last page already holds
        // something, so at most one empty page is added.
        if (mInEditMode && last != null && last.getChildCount() > 0) {
            addNewPage();
        }
    }

    void rearrangeItems() {
        deleteEmptyCellLayouts();
        refresh();
    }

    void resetLayout() {
        resetToDefaultState();
        refresh();
    }

    void prepareShow() {
        setVisibility(View.VISIBLE);
    }

    void updateShowState(boolean animated) {
        Animator anim = createStateAnimator(State.NORMAL, animated);
        if (anim != null) {
            anim.start();
        }
    }

    void finishShow() {
        setTouchEnabled(true);
    }

    void prepareOpenFolder() {
        // A snap in progress is cut to its target page before the folder opens.
        if (!mScroller.isFinished()) {
            setCurrentPage(getNextPage());
        }
    }

    void onFolderClosed(FolderInfo info) {
        FolderIcon icon = findFolderIcon(info.id);
        if (icon != null) {
            icon.invalidate();
        }
    }

    void onViewStarted(View v) {
        v.setPressed(false);
    }

    /** Closes the open folder, if any. */
    void closePopups() {
        Folder folder = WorkspaceAssist.getOpenFolder(mLauncher);
        if (folder != null) {
            mLauncher.closeFolder(folder);
        }
    }

    void dismissPopups() {
        closePopups();
    }

    void closeOverlays() {
        closePopups();
    }

    void onCloseSystemDialogs() {
        closePopups();
    }

    void dumpViewData() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayoutAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                DebugLog.d(TAG, "page " + i + ": " + layout.getChildAt(j).getTag());
            }
        }
    }

    /** Places items on the current page while the workspace is shrunk in edit mode. */
    MiniWorkspaceHelper getArrangeHelper() {
        return mArrangeHelper;
    }

    /** The first widget or plugin on the page whose provider class is className, or null. */
    View findViewByClassName(CellLayout layout, String className) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child is checked through the widget manager, and the first match ends the
            // search.
            View v = WidgetManager.SingltInstance.findWidgetByClass(layout.getChildAt(i), className);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    void addPreInstallShortcut(PreInstallShortcut shortcut, long container, int screen, int x,
            int y, int spanX, int spanY) {
        addInScreen(shortcut, container, screen, x, y, spanX, spanY, false);
    }

    // ---- helpers' calls ----

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    void updatePageDrawingCache(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
        }
    }

    public void setLayersEnabled(boolean enabled) {
        updatePageDrawingCache(enabled);
    }

    void setNewCellLayoutState(NewCellLayoutState state) {
        mNewCellLayoutState = state;
    }

    boolean isNewCellLayoutIdle() {
        return mNewCellLayoutState == NewCellLayoutState.IDLE;
    }

    boolean isNewCellLayoutDone() {
        return mNewCellLayoutState == NewCellLayoutState.DONE;
    }

    boolean isNewCellLayoutGone() {
        return mNewCellLayoutState == NewCellLayoutState.GONE;
    }

    /** The page added while editing stays only if something was put on it. */
    void restoreNewCellLayout() {
        int index = indexOfChild(mNewCellLayout);
        // Only an empty added page is removed, from the model too while it is still a child;
        // mNewCellLayout is cleared in every case.
        if (mNewCellLayout != null && mNewCellLayout.getChildCount() == 0) {
            if (index >= 0) {
                mLauncher.getModel().removeScreenAndSync(getContext(), index, getChildCount());
            }
            removeView(mNewCellLayout);
            mNewCellLayoutState = NewCellLayoutState.GONE;
        }
        mNewCellLayout = null;
    }

    void restoreGoneNewCellLayout() {
        mNewCellLayoutState = NewCellLayoutState.IDLE;
    }

    View getChildAtPage(int index) {
        return getPageAt(index);
    }

    public int getCurPageIndex() {
        return getCurrentPage();
    }

    public int getPageNum() {
        return getPageCount();
    }

    CellLayout getCellLayoutInDesktop(int screen) {
        return getCellLayoutAt(screen);
    }

    void deleteEmptyCellLayout() {
        deleteEmptyCellLayouts();
    }

    void removeEmptyScreen() {
        deleteEmptyCellLayouts();
    }

    void updateWorkspacePages() {
        refreshScreens();
    }

    public void updateScreens() {
        refreshScreens();
    }

    public void refreshScreen(int screen) {
        CellLayout layout = getCellLayoutAt(screen);
        if (layout != null) {
            layout.requestLayout();
        }
    }

    void prepareLayout() {
        mScroller.forceFinished(true);
    }

    void requestPageLayout() {
        refresh();
    }

    void highlightView(View v) {
        v.setPressed(true);
    }

    void forceFinishSnapToPageWithEffect() {
        if (!mScroller.isFinished()) {
            // The snap is stopped where it is and finished at once, including its effect.
            mScroller.abortAnimation();
            finishSnap(true);
        }
    }

    void clearDragLayerState() {
        clearDragState();
    }

    void startCustomAnimations() {
        updatePageDrawingCache(true);
    }

    boolean hasPendingActions() {
        return pendingAction != null;
    }

    void cancelPendingActions() {
        pendingAction = null;
    }

    // ---- drag scrolling near the edges ----

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        return mTouchEnabled;
    }

    @Override
    public boolean onExitScrollArea() {
        return true;
    }

    @Override
    public void preScroll(int direction) {
    }

    @Override
    public void scrollLeft() {
        // scrollLeft and scrollRight move one page from the page being snapped to and stop at the
        // first and last page.
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (getNextPage() < getPageCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    @Override
    public void scrollCancel() {
    }

    /** Rect 0 is the cell size and gaps of a page, rect 1 its padding, for widget sizes. */
    static Rect getScreenRect(Launcher launcher, int which) {
        CellLayout layout = launcher.getWorkspace().getCurrentCellLayout();
        // Not geometry: which 0 packs cell width, cell height, width gap and height gap into left,
        // top, right and bottom; any other value gives the padding in the same order.
        if (which == 0) {
            return new Rect(layout.getCellWidth(), layout.getCellHeight(), layout.getWidthGap(),
                    layout.getHeightGap());
        }
        return new Rect(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(),
                layout.getPaddingBottom());
    }

    Point getWorkspaceSize() {
        return new Point(getWidth(), getHeight());
    }
}
