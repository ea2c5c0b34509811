/*
 * Shows the app drawer as pages of a fixed 4x4 grid built from one sorted list, appInfos, and acts
 * as both a drag source and a drop target for the icons on those pages. Page p shows list entries
 * p*16 onward: layoutPage gives each one its row-major cell, writes any changed cell or page
 * through LauncherModel, and inflates icons for application items. setAppInfos, addAllApps,
 * updateItems and removeInvalidWidgets re-sort the list, recount pages and call
 * invalidateAndReload. A drag begins in beginDragging, which records the vacated cell in emptyCell
 * and hides the view; onDragExit, onDrop and onDropCompleted then place or restore it and clear
 * that state. The reorder helpers shift views one cell at a time and carry overflow across pages,
 * and the folder branches all check isDragEnabled.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.launcher.R;
import com.android.launcher2.missmessage.MissMessageManager;
import com.obtatec.module.LauncherStateListener;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All mutable drag state lives in instance fields and is cleared by resetDragState; only the
 * drop-pending flag is static, so it is shared by every instance and guarded by sStaticLock.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements
    View.OnClickListener, View.OnKeyListener, View.OnLongClickListener,
    AppsCustomizeContainer2, DeletableView, LauncherStateListener, PagedViewIconCallback, AnimatedView {
  static final String TAG = "AppsCustomizePagedView";
  
  private static final int PAGE_NONE = 0;

  Launcher mLauncher;

  private DragController dragController;

  /**
   * Decides in onDragExit where the drop page comes from: when true, the page being scrolled to or
   * the highlighted page; when false, currentPageLayout. resetDragLayout clears it, and while it
   * is true onDropInLayout skips folder creation.
   */
  boolean mDragOverWorkspace = false;
  /**
   * Set by onDragExit when the drag state was STATE_FOLDER; createFolderOnDrop clears it as soon
   * as it finds a view in the target cell, so each exit allows at most one merge.
   */
  private boolean pendingFolderMerge = false;
  /**
   * Set by onDragExit when the drag state was STATE_DRAG; tryFolderDrop clears it on first use, so
   * each exit allows at most one folder add.
   */
  private boolean pendingFolderAdd = false;

  boolean folderDragDisabled = false;
  
  /**
   * Page that acceptDrop and onDrop treat as the drop target; it is chosen in onDragExit before
   * the hover state is cleared.
   */
  CellLayout currentDropLayout = null;
  /**
   * At most one page carries the highlight, because setHighlightedLayout switches the previous
   * page off before storing the new one.
   */
  private CellLayout highlightedLayout = null;
  CellLayout currentPageLayout = null;
  /**
   * Page the dragged view came from. onPressView sets it and resetDragState clears it;
   * onDropInLayout compares its item container with the drop page's to detect a drop onto another
   * page.
   */
  private CellLayout dragParentLayout = null;

  /**
   * Page that is never attached and is used only by measurePages to compute contentWidth.
   */
  private PagedViewCellLayout cellLayoutMeasurer;
  private int contentWidth;
  /**
   * Column and row limits read from the first two styled attributes; -1 means no limit and becomes
   * Integer.MAX_VALUE in measurePages.
   */
  private int maxCellWidth;
  private int maxCellHeight;

  /**
   * Length in milliseconds of every reorder animation passed to tryReorder.
   */
  private static final int ANIMATION_DURATION = 150;
  /**
   * Milliseconds of delay per page of distance in getPageDelay; a page two steps away waits 400
   * ms.
   */
  private static final int DROP_DELAY = 200;
  /**
   * Delay in milliseconds before scheduleSortDelay runs the resume runnable.
   */
  private static final int SCROLL_DELAY = 200;
  
  /**
   * View hidden when a drag starts; on a failed drop that onDrop did not handle, onDropCompleted
   * shows it again and then drops the reference.
   */
  View draggedView;
  /**
   * Reused by mapDragPoint so that no new inverse matrix is allocated for each drag event.
   */
  private Matrix invertMatrix = new Matrix();

  /**
   * Session for a drag that started in this view. A non-null value is what makes onDrop treat the
   * drop as internal, and onDropCompleted clears it on every path.
   */
  private DragSession dragInfo = null;
  private FolderIcon hoveredFolderIcon = null;
  FolderIconPreview dragHandler = null;

  /**
   * Drop point as x then y in the drop page's local coordinates; findCellSpaceFromPoint fills it
   * and mapDragPoint converts it.
   */
  private float[] touchPosition = new float[2];
  /**
   * Cell nearest to touchPosition, reused as the output array of findNearestArea so no new array
   * is allocated per call.
   */
  int[] targetCell = new int[2];
  /**
   * Cell the dragged item left, as column, row and page index. A -1 in any slot means no cell is
   * held; resetDragState sets all three back to -1.
   */
  int[] emptyCell = {-1, -1, -1};

  /**
   * dragAlarm runs the move or folder-drag-out callback scheduled by startDragAlarm, and
   * folderAlarm runs the cell preview scheduled by handleFolderHover; each is reset when the drag
   * state leaves its phase.
   */
  private final LauncherItem dragAlarm = new LauncherItem();
  private final LauncherItem folderAlarm = new LauncherItem();

  /**
   * Changed only through setDragState, so the cleanup for each transition always runs.
   * setDragState also handles the value 3.
   */
  private int dragState = STATE_NONE;
  private static final int STATE_NONE = 0;
  private static final int STATE_FOLDER = 1;
  private static final int STATE_DRAG = 2;

  private static final int SORT_MODE_DEFAULT = 0;
  private static final int SORT_MODE_ALPHA = 1;
  /**
   * Mode that saveAppsOrder passes to GnUtils.sortItems. setAppInfos loads it through
   * MainMenuSortHelper and setSortMode saves it.
   */
  private int sortMode = SORT_MODE_DEFAULT;
  
  /**
   * Last cell the drag hovered over. setLastCell resets the drag state only when the cell changes,
   * so staying on one cell keeps any hover in progress.
   */
  private int lastCellX = -1;
  private int lastCellY = -1;

  /**
   * Cell size and gap in pixels from dimension resources; setupCellLayout applies them to each new
   * page.
   */
  private int cellWidth = 0;
  private int cellHeight = 0;
  private int cellGap = 0;

  private int pageIndicatorMargin = 0;

  int dragCount = 0;
  /**
   * Greatest distance from a cell at which a folder merge or folder add is considered. At 0 only a
   * distance of exactly 0 passes, because every check rejects distance > dragThreshold.
   */
  private float dragThreshold = 0.0f;

  boolean dragCompleted = false;
  boolean dragPending = false;

  /**
   * Icon whose pressed drawable state is showing. There is at most one at a time: pressing another
   * icon, clicking, or releasePressedIcon resets it.
   */
  private PagedViewIcon pressedIcon;
  /**
   * Set by onDrop after it places the item, so that onDropCompleted does not show the hidden
   * source view again.
   */
  private boolean dropHandled = false;
  
  /**
   * Cached list index, not a page number, of the item near the middle of the visible page.
   * getCurrentPageIndex computes it lazily, and -1 means not known yet.
   */
  private int currentPage = -1;
  private CellLayout lastDropLayout = null;
  private int[] lastDropPosition = null;

  /**
   * Sorted list of top-level drawer items; page p shows entries p*16 through p*16+15. Only
   * addAppInfo, removeAppInfo and getAppCount lock mLock; other reads and writes of the list do
   * not.
   */
  ArrayList appInfos;
  /**
   * Full list kept by backupAppList while appInfos is cut down to the first 16 entries.
   */
  ArrayList appsBackup;

  private int dropStartIndex = -1;
  private int dropEndIndex = -1;

  /**
   * Uptime in milliseconds of the last accepted click, used by onClick to ignore clicks that come
   * within 200 ms.
   */
  private long lastClickTime = 0;

  /**
   * PageLoadTask entries still pending. cancelPendingLoaders cancels and removes them and marks
   * their pages dirty, and snapToPage changes their priorities.
   */
  private ArrayList pendingIconLoaders;
  /**
   * Created on first use in scheduleSortDelay and reused for every later post.
   */
  private ResumeRunnable pendingLoadRunnable;
  private IconCache mIconCache;

  private static final int TYPE_DEFAULT = 0;
  
  private Handler mHandler;
  
  /**
   * Guards sDropPending, which is static and therefore shared by all instances; moveViewToNextPage
   * sets it under this lock, and setDropPending and isDropPending read and write it under the same
   * lock.
   */
  static final Object sStaticLock = new Object();
  private static boolean sDropPending = false;

  /**
   * False from attachToLauncher until setAppInfos delivers a list.
   */
  private boolean isDataLoaded = false;
  private boolean isAppsVisible;

  /**
   * Helper objects that hold a reference back to this view and are returned by getters;
   * attachToLauncher also registers dragListener as the controller's drag scroller.
   */
  private DropTarget pageLongClickListener;
  private DragScroller dragListener;
  private Callback itemListener;
  private MainMenuSortPopupWindow popupMenu;
  
  private final LayoutInflater mLayoutInflater;
  private final PackageManager mPackageManager;
  /**
   * Monitor for the synchronized add, remove and size operations on appInfos.
   */
  private final Object mLock = new Object();
  
  /**
   * Reads grid limits and cell metrics from attributes and resources. mLauncher and dragController
   * stay null until attachToLauncher runs, so any method that uses them must wait until then.
   */
  public AppsCustomizePagedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    pageLongClickListener = new PageLoadCallback(this);
    dragListener = new AppsCustomizeDragHandler(this);
    itemListener = new FolderToActionListener(this);
    mLayoutInflater = LayoutInflater.from(context);
    mPackageManager = context.getPackageManager();
    appInfos = new ArrayList();
    mIconCache = LauncherAppState.getInstance().getIconCache();
    pendingIconLoaders = new ArrayList();
    appsBackup = new ArrayList();
    Resources resources = context.getResources();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);

    // Attribute 0 is the column limit and attribute 1 the row limit. The array is recycled only
    // after both have been read, since it cannot be used after recycle.
    maxCellWidth = typedArray.getInt(0, -1);
    maxCellHeight = typedArray.getInt(1, -1);
    typedArray.recycle();
    cellLayoutMeasurer = new PagedViewCellLayout(getContext());
    mHasRunLayout = false;
    // Raises accessibility importance from auto to yes when GnUtils.isAboveIcs reports true; an
    // explicit setting is left as it is.
    if (GnUtils.isAboveIcs() && getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
      setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
    cellWidth = resources.getDimensionPixelSize(R.dimen.apps_customize_cell_width);
    cellHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_cell_height);
    cellGap = resources.getDimensionPixelSize(R.dimen.apps_customize_cell_gap);
    pageIndicatorMargin = (int) getResources().getDimension(R.dimen.page_indicator_margin);
  }
  
  /**
   * Delegates to the workspace so that drawer pages pick cells by the same rules; recycle receives
   * the result when given.
   */
  int[] findNearestArea(int x, int y, int spanX, int spanY, CellLayout layout, int[] recycle) {
    return mLauncher.getWorkspace().findNearestArea(x, y, spanX, spanY, layout, recycle);
  }

  @Override
  public void getLocationInDragLayer(int[] loc) {
    mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
  }

  /** Only items that fit on a page can be dropped here. */
  private boolean isItemTooLarge(DragObject d) {
    ItemInfo info = (ItemInfo) d.dragInfo;
    // Example: a 2x5 item on the 4x4 grid is refused, because 5 > 4.
    return info.spanX > mCellCountX || info.spanY > mCellCountY;
  }

  /** The centre of the drag view, from the touch point less its offset into the view. */
  private float[] findCellSpaceFromPoint(int x, int y, int xOffset, int yOffset, DragView dragView, float[] result) {
    if (result == null) result = new float[2];
    // Example: touch x 300, x offset 40 and a drag region 120 wide give 300 - 40 + 60 = 320.
    result[0] = x - xOffset + dragView.getDragRegion().width() / 2;
    result[1] = y - yOffset + dragView.getDragRegion().height() / 2;
    return result;
  }

  /**
   * Moving to another cell returns the state to STATE_NONE, which clears the folder hover and the
   * preview left from the old cell.
   */
  private void setLastCell(int x, int y) {
    if (x != lastCellX || y != lastCellY) {
      lastCellX = x;
      lastCellY = y;
      setDragState(STATE_NONE);
    }
  }

  /**
   * Only clear == true resets dragAlarm. setDragState passes false when returning to STATE_NONE,
   * so an alarm that is already scheduled is left in place.
   */
  private void clearDragAlarm(boolean clear) {
    if (clear) {
      dragAlarm.reset();
    }
  }

  public static void setDropPending(boolean pending) {
    synchronized (sStaticLock) {
      sDropPending = pending;
    }
  }

  /**
   * Returns an icon for application items and for item type 5, and null for any other type or a
   * null info.
   */
  private View createViewForItem(ItemInfo info, CellLayout layout) {
    BubbleTextView itemView = null;
    
    if (info != null) {
      switch (info.itemType) {
        case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
        case 5:
          itemView = createIcon((ShortcutInfo)info);
          break;
      }
    }
    
    return itemView;
  }

  /**
   * Moves the item views of every page after layout into collectedViews, which may already hold
   * one view, and empties each non-empty page it reads. At an empty page that follows collected
   * views, it appends a new view for the list entry after the last collected item, if there is
   * one. The scan stops at the first null child, and reflowItemsFrom re-adds the views afterwards.
   */
  private ArrayList collectViewsFromPages(ArrayList collectedViews, CellLayout layout) {
    int count = getChildCount();
    int startIndex = indexOfChild(layout) + 1;
    // Cells per page, used as the scan length; cells without a view are skipped.
    int emptyCellCount = LauncherModel.getCellCountY() * LauncherModel.getCellCountX();

    for (int i = startIndex; i < count; i++) {
      CellLayout itemLayout = (CellLayout)getChildAt(i);
      if (itemLayout == null) break;
      
      if (itemLayout.getShortcutsAndWidgets().getChildCount() > 0) {
        for (int c = 0; c < emptyCellCount; c++) {
          int itemX = c % LauncherModel.getCellCountX();
          int itemY = c / LauncherModel.getCellCountY();
          
          View item = itemLayout.getChildAtCell(itemX, itemY);
          if (item != null) {
            collectedViews.add(item);
          }
        }
        
        // The page is emptied after collection so that reflowItemsFrom can add each view to
        // whichever page its updated info names.
        itemLayout.removeAllViews();
        
      } else if (collectedViews.size() > 0) {
          
        // The list index of the last collected view decides which entry comes next; that entry has
        // no view on any page, so one is created from the list.
        ItemInfo prevInfo = (ItemInfo) ((View)collectedViews.get(collectedViews.size() - 1)).getTag();
        int cellCount = getAppCount();
        int location = LauncherModel.getIndex(prevInfo.screen, prevInfo.cellX, prevInfo.cellY);

        View item;
        if (location < cellCount - 1) {
          ItemInfo itemInfo = getItemAt(location + 1);
          CellLayout nextItemLayout = (CellLayout) getChildAt(itemInfo.screen);
          item = createViewForItem(itemInfo, nextItemLayout);

        } else {
          item = null;
        }

        if (item != null)
          collectedViews.add(item);
      }
    }

    return collectedViews;
  }

  /**
   * Handles the source side after this view's item was dropped elsewhere. A drop on a delete
   * target removes the item from the list and closes the gap at the held cell; a workspace or
   * uninstall target returns the view to the held cell; any other target leaves the pages
   * unchanged.
   */
  private void onDropCompleted(View target, DragObject dragObject) {
    if (dragInfo != null) {

      if (target != this  && dragInfo.view instanceof DeletableView) {
        dragController.removeDeletableView((DeletableView)dragInfo.view);
      }

      // emptyCell[2] is the page index saved when the drag began; getChildAt gives null when it is
      // -1.
      CellLayout itemLayout = (CellLayout) getChildAt(emptyCell[2]);

      if (!(target instanceof Workspace) && !(target instanceof UninstallDropTarget)) {
        if (target instanceof DeleteDropTarget) {
          // The free slot after the page's last item is taken before the removal, and
          // placeItemInLayout shifts the items between it and the hole back by one cell.
          int[] location = getLastCellPosition(itemLayout);
          
          removeAppInfo((ItemInfo) dragObject.dragInfo);
          
          placeItemInLayout(itemLayout, emptyCell[0], emptyCell[1], location);
        }
      } else {
        int[] location = new int[2];
        ItemInfo itemInfo = (ItemInfo) dragObject.dragInfo;

        location[0] = dragInfo.cellX;
        location[1] = dragInfo.cellY;
        
        moveItemToLayout(itemLayout, dragInfo.view, itemInfo);
      }
    }
  }

  /**
   * Leaves spring-loaded mode unless the drag was not cancelled, ended in the workspace and landed
   * on the workspace or a delete target. Orientation changes are disabled on every path.
   */
  private void onDragEnd(View target, boolean cancelled, boolean isInWorkspace) {
    if (cancelled || !isInWorkspace || target != mLauncher.getWorkspace() && !(target instanceof DeleteDropTarget)) {
      mLauncher.exitSpringLoadedMode();
    }

    mLauncher.setOrientationEnabled(false);
  }

  /**
   * Converts a point from this view's coordinates into target's local coordinates: it adds the
   * scroll offset, subtracts the target's position, then applies the inverse of the target's
   * transform so that scaled pages still map correctly.
   */
  private void mapDragPoint(View target, float[] drag, Matrix matrix) {
    if (matrix == null) {
      Matrix targetMatrix = target.getMatrix();
      targetMatrix.invert(invertMatrix);
      matrix = invertMatrix;
    }

    int scrollX = getScrollX();
    // While a snap is running, the scroller's final X is used so the point maps onto the page
    // being scrolled to rather than the one passing by.
    if (mNextPage != Integer.MAX_VALUE) {
      scrollX = mScroller.getFinalX();
    }

    drag[0] = drag[0] + scrollX - target.getLeft();
    drag[1] = drag[1] + getScrollY() - target.getTop();

    matrix.mapPoints(drag);
  }
  
  /**
   * Prepares a new empty page: cell size, page padding, measurement at most this view's size with
   * the content width as its minimum, and a fixed 4x4 grid. Children are hidden during the measure
   * and shown again afterwards.
   */
  private void setupCellLayout(CellLayout layout) {
    layout.setCellDimensions(cellWidth, cellHeight, -1, -1, cellGap);
    layout.setPadding(mPagePaddingLeft, mPagePaddingTop, mPagePaddingRight,
        mPagePaddingBottom);
    setChildrenVisibility(layout, View.GONE);
    int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
        MeasureSpec.AT_MOST);
    int heightSpec = MeasureSpec.makeMeasureSpec(
        getMeasuredHeight(), MeasureSpec.AT_MOST);
    layout.setMinimumWidth(getContentWidth());
    layout.measure(widthSpec, heightSpec);
    layout.setGridSize(4, 4);
    setChildrenVisibility(layout, View.VISIBLE);
  }

  /**
   * Closes the hole at (targetX, targetY) after an item left the page. An empty page is removed.
   * Otherwise the items after the hole move back one cell and are saved; then, when the next page
   * has items, its first view is pulled into this page's last cell and every later list entry
   * steps back one position. Nothing happens if the target is -1 or still occupied.
   */
  void placeItemInLayout(CellLayout layout, int targetX, int targetY, int[] lastPosition) {
    if (targetX != -1 && targetY != -1 && !layout.isOccupied(targetX, targetY)) {
      if (layout.getShortcutsAndWidgets().getChildCount() == 0) {
        
        removePage(layout);
        
      } else {
        // The target is the hole and lastPosition is the first free slot after the items, so every
        // item between them moves back one cell.
        shiftItemsAlongPath(layout, new int[] { targetX, targetY }, lastPosition);

        updateItemLocations(layout);

        if (hasNextPageItems(layout)) {
          
          View item = findFirstViewOnNextPage(layout);
          
          if (item == null) {
            DebugLog.e(TAG, "layout index is " + indexOfChild(layout));
        
          } else {
            moveViewToNextPage(layout, item);
        
            ItemInfo info = (ItemInfo) item.getTag();
            int location = LauncherModel.getIndex(info.screen, info.cellX, info.cellY);
            // Position 1 steps each later list entry back one cell, starting after the index
            // computed from the pulled item's info.
            reflowItemsFrom(layout, 1, null, location);
          }
        }
      }
    }
  }

  /**
   * Steps every list entry after index location by one cell (position 0 forward, position 1 back),
   * saves each one, and rebuilds the views on the following pages to match. A page is appended
   * when an entry moves past the last page. The last page is removed when all stepped entries end
   * before it, or when location is the last entry and position is 1. A location of -1 means
   * nothing to reflow.
   */
  private void reflowItemsFrom(CellLayout layout, int position, View item, int location) {
    ArrayList list = new ArrayList();
    boolean needAddLayout = false;
    boolean needDeleteLayout = false;

    if (location == -1)
      return;
    
    if (item != null) list.add(item);

    int count = getAppCount();
    int unneededCount = 0;

    // Example: with 17 items, location 16 is the last entry; position 0 appends a page, while
    // position 1 removes the last page.
    if (location == count - 1) {
      if (position == 0) {
        needAddLayout = true;
      } else {
        needDeleteLayout = true;
      }
    }

    int deletePageCount = 0;
    // Example on 4x4 pages: an entry on page 0 at cell (3,3), stepped forward, lands on page 1 at
    // cell (0,0).
    for (int index = location + 1; index < count; index++) {
      deletePageCount++;

      ItemInfo info = getItemAt(index);
      
      stepItemPosition(info, position);

      if (info.needsUpdate) {
        int screen = info.screen;
        int cellX = info.cellX;
        int cellY = info.cellY;
        int spanX = info.spanX;
        int spanY = info.spanY;
        
        LauncherModel.modifyItemInDatabase(mLauncher, info, -102L, screen, cellX, cellY, spanX, spanY);
      }

      // Entries that end before the last page are counted, and an entry whose page index lies
      // beyond the last child requests a new page.
      if (info.screen < getChildCount() - 1) {
        unneededCount++;
      }
      
      if (info.screen > getChildCount() - 1) {
        needAddLayout = true;
      }
    }

    // item, when given, leads the list, followed by the views taken from the pages after layout.
    ArrayList views = collectViewsFromPages(list, layout);

    if (needAddLayout) {
      CellLayout addedLayout = new CellLayout(getContext(), null, 0, -1L, false);
      setupCellLayout(addedLayout);

      addView(addedLayout);

      notifyPageCountChanged();
      // mDirtyPageContent holds one entry per page and has to grow and shrink together with the
      // children.
      mDirtyPageContent.add(Boolean.valueOf(false));
    }

    for (Object obj : views) {
      View itemView = (View) obj;
      ItemInfo itemInfo = (ItemInfo) itemView.getTag();
      CellLayout itemLayout = (CellLayout) getChildAt(itemInfo.screen);
      CellLayout.LayoutParams lp = (CellLayout.LayoutParams) itemView.getLayoutParams();

      // Views created by collectViewsFromPages have no layout params yet, so they get 1x1 params
      // at their cell.
      if (lp == null) {
        lp = new CellLayout.LayoutParams(itemInfo.cellX, itemInfo.cellY, 1, 1);
      }

      lp.cellX = itemInfo.cellX;
      lp.cellY = itemInfo.cellY;
      
      // Each view goes to the page its info names. This runs after any new page has been added, so
      // an entry stepped onto a new page finds its layout.
      itemLayout.addViewToCellLayout(itemView, -1, (int) itemInfo.id, lp, true);

      if (itemInfo.needsUpdate) {
        int screen = itemInfo.screen;
        int cellX = itemInfo.cellX;
        int cellY = itemInfo.cellY;
        int spanX = itemInfo.spanX;
        int spanY = itemInfo.spanY;
        
        LauncherModel.modifyItemInDatabase(mLauncher, itemInfo, -102L, screen, cellX, cellY, spanX, spanY);
      }
    }

    // Every shifted item stayed before the last page, so the last page is now empty.
    if (deletePageCount != 0 && deletePageCount == unneededCount) {
      needDeleteLayout = true;
    }

    if (needDeleteLayout) {
      DebugLog.d(TAG, "invalidateOtherLayout : needDeleteLayout");
      // The dirty-flag list loses its last entry together with the last child, keeping one flag
      // per page, as in the add case above.
      mDirtyPageContent.remove(getChildCount() - 1);
      removeView(getChildAt(getChildCount() - 1));
      notifyPageCountChanged();
    }
  }

  /**
   * Takes the view from the following page and puts it into layout's last cell. The view is made
   * visible at full opacity, removed from the next page, given this page's index and the last
   * cell, and reordered there with animation. The shared drop-pending flag is set under its lock
   * before the reorder.
   */
  private void moveViewToNextPage(CellLayout layout, View item) {
    int index = indexOfChild(layout);
    item.setVisibility(View.VISIBLE);
    item.setAlpha(1.0f);
    ((CellLayout) getPageAt(index + 1)).removeView(item);
    int lastPosX = LauncherModel.getCellCountX() - 1;
    int lastPosY = LauncherModel.getCellCountY() - 1;

    // The child id is built from container -102, this page's index and the last cell with a 1x1
    // span.
    int id = LauncherModel.getCellLayoutChildId(-102L, index, lastPosX, lastPosY, 1, 1);
    ItemInfo info = (ItemInfo) item.getTag();
    info.screen = index;
    info.needsUpdate = true;
    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
    lp.cellX = lastPosX;
    lp.cellY = lastPosY;
    
    layout.addViewToCellLayout(item, -1, id, lp, true);

    synchronized (sStaticLock) {
      sDropPending = true;
    }
    
    layout.tryReorder(item, lastPosX, lastPosY, ANIMATION_DURATION, 0, true, true);
  }

  /**
   * Moves a view into the held cell: emptyCell's column, row and page go into both the info and
   * the layout params, the change is recorded through CellIdGenerator, and the view is detached
   * from its current parent before being added to layout. layout is expected to be the page that
   * emptyCell[2] names; this is not checked.
   */
  private void moveItemToLayout(CellLayout layout, View item, ItemInfo info) {
    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
    if (lp == null) {
        lp = new CellLayout.LayoutParams(info.cellX, info.cellY, 1, 1);
    }
    info.cellX = lp.cellX = emptyCell[0];
    info.cellY = lp.cellY = emptyCell[1];
    info.screen = emptyCell[2];
    CellIdGenerator.updateItemPosition(info);
    CellLayout oldLayout = (CellLayout) item.getParent();
    if (oldLayout != null) oldLayout.removeView(item);
    layout.addViewToCellLayout(item, -1, (int) info.id, lp, true);
  }
  
  /**
   * With position 2, the item at source cell (0,0) moves to dstLayout's first free slot; otherwise
   * the item at (3,3) moves to dstLayout's cell (0,0). The source page then shifts its items from
   * the vacated cell toward targetCell. location is overwritten with the source cell and ends
   * holding the last hole. Returns at once if either page is null or no cell is held.
   */
  void moveItemBetweenLayouts(CellLayout srcLayout, CellLayout dstLayout, int[] location, int position) {
    if (srcLayout == null || dstLayout == null || emptyCell[0] == -1 || emptyCell[1] == -1)
      return;

    int[] dstLocation = new int[2];

    if (position == 2) {
      location[0] = 0;
      location[1] = 0;
      dstLocation = getLastCellPosition(dstLayout);
    } else {
      location[0] = 3;
      location[1] = 3;
      dstLocation[0] = 0;
      dstLocation[1] = 0;
    }

    moveItemAcrossLayouts(srcLayout, dstLayout, location, dstLocation);
    shiftItemsAlongPath(srcLayout, location, targetCell);
  }

  /**
   * Moves one view between pages. The destination first shifts its items from the held cell toward
   * dstLocation. The view is then placed at the mirrored cell, column countX-1-x and row
   * countY-1-y: on a 4x4 grid, source (0,0) becomes (3,3) and source (3,3) becomes (0,0). Finally
   * the destination's flagged items are saved.
   */
  private void moveItemAcrossLayouts(CellLayout srcLayout, CellLayout dstLayout, int[] srcLocation, int[] dstLocation) {
    View itemView = srcLayout.getChildAtCell(srcLocation[0], srcLocation[1]);
    itemView.setVisibility(View.VISIBLE);
    itemView.setAlpha(1.0f);
    srcLayout.removeView(itemView);

    // emptyCell is passed as the hole array, so the shift updates its column and row in place; the
    // page slot is left as it was.
    shiftItemsAlongPath(dstLayout, emptyCell, dstLocation);
    
    ItemInfo info = (ItemInfo) itemView.getTag();
    info.screen = indexOfChild(dstLayout);
    info.needsUpdate = true;
    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) itemView.getLayoutParams();
    info.cellX = mCellCountX - 1 - srcLocation[0];
    lp.cellX = info.cellX;
    info.cellY = mCellCountY - 1 - srcLocation[1];
    lp.cellY = info.cellY;

    dstLayout.addViewToCellLayout(itemView, -1, (int) info.id, lp, true);
    updateItemLocations(dstLayout);
  }

  /**
   * Fills the hole at lastPosition by walking, in row-major order, through the cells between it
   * and items, moving each occupied cell's view into the current hole with tryReorder. After each
   * successful move the vacated cell becomes the hole, so lastPosition ends at the final hole.
   * Moved items are flagged needsUpdate but not saved. Example: hole (1,0), items (3,0), views at
   * (2,0) and (3,0): (2,0) moves to (1,0), then (3,0) to (2,0), leaving (3,0) free.
   */
  void shiftItemsAlongPath(CellLayout layout, int[] lastPosition, int[] items) {
    // isBeforeCell is true when its first argument lies later in row-major order, so forward means
    // items comes after the hole.
    boolean forward = isBeforeCell(items, lastPosition);
    
    if (forward) {
      // A hole in the last column carries the walk on to the next row.
      boolean nextRow = lastPosition[0] >= layout.getCountX() - 1;
      int fromRow = lastPosition[1];
      if (nextRow) {
        fromRow++;
      }
      
      for (int r = fromRow; r <= items[1]; r++) {
        int fromCol = 0;
        if (r == lastPosition[1])
          fromCol = lastPosition[0] + 1;

        int toCol = layout.getCountX() - 1;
        if (r == items[1])
          toCol = items[0];

        for (int c = fromCol; c <= toCol; c++) {
          View view = layout.getChildAtCell(c, r);
          if (view != null) {
            ItemInfo info = (ItemInfo) view.getTag();
            // In the forward walk, a hole with a -1 coordinate moves nothing.
            if (-1 != lastPosition[0] && -1 != lastPosition[1]) {
              boolean success = layout.tryReorder(view, lastPosition[0], lastPosition[1], ANIMATION_DURATION, 0, true, true);
              
              if (success) {
                info.needsUpdate = true;
                lastPosition[0] = c;
                lastPosition[1] = r;
              }
            }
          }
        }
      }
    } else {
      // Walking backward, a hole in column 0 carries the walk back to the previous row, from its
      // last column.
      boolean prevRow = lastPosition[0] == 0;
      int fromRow = lastPosition[1];
      if (prevRow) {
        fromRow--;
      }

      // Rows above items' row are scanned down to column 0; items' own row stops at items' column.
      for (int r = fromRow; r >= items[1]; r--) {
        int toCol = layout.getCountX() - 1;
        if (r == lastPosition[1]) {
          toCol = lastPosition[0] - 1;
        }
        
        int lastCol = 0;
        if (r > items[1]) {
          lastCol = 0;
        } else {
          lastCol = items[0];
        }
        
        for (int c = toCol; c >= lastCol; c--) {
          View view = layout.getChildAtCell(c, r);
          if (view != null) {
            ItemInfo info = (ItemInfo) view.getTag();
            boolean success = layout.tryReorder(view, lastPosition[0], lastPosition[1], ANIMATION_DURATION, 0, true, true);
            
            if (success) {
              info.needsUpdate = true;
              lastPosition[0] = c;
              lastPosition[1] = r;
            }
          }
        }
      }
    }
  }

  /**
   * Moves an info one cell in row-major order across pages and flags it for saving; position 0
   * goes forward and 1 goes back. Forward wraps from the last cell to (0,0) of the next page; back
   * wraps from (0,0) to the last cell of the previous page, and (0,0) of page 0 stays where it is.
   * Example on 4x4: page 1 (3,3) forward becomes page 2 (0,0), and page 1 (0,2) back becomes page
   * 1 (3,1).
   */
  private void stepItemPosition(ItemInfo info, int position) {
    info.needsUpdate = true;
    
    switch (position) {
      case 0:
        if (info.cellX == LauncherModel.getCellCountX() - 1 && info.cellY == LauncherModel.getCellCountY() - 1) {
          info.cellX = 0;
          info.cellY = 0;
          info.screen++;
        } else if (info.cellX == LauncherModel.getCellCountX() - 1 && info.cellY < LauncherModel.getCellCountY() - 1) {
          info.cellX = 0;
          info.cellY++;
        } else {
          info.cellX++;
        }
        break;
        
      case 1:
        if (info.cellX == 0 && info.cellY == 0) {
          if (info.screen != 0) {
            info.cellX = LauncherModel.getCellCountX() - 1;
            info.cellY = LauncherModel.getCellCountY() - 1;
            info.screen--;
          }
        } else if (info.cellX == 0 && info.cellY > 0) {
          info.cellX = LauncherModel.getCellCountX() - 1;
          info.cellY--;
        } else {
          info.cellX--;
        }
        break;
    }
  }

  /**
   * Drives the hover state while folder dragging is enabled. Over a shortcut it schedules an
   * immediate cell preview, only from STATE_NONE and only when none is pending. Otherwise, over a
   * folder that accepts the item, it shows the folder's drop preview and enters STATE_DRAG. When
   * the current target no longer qualifies, the state returns to STATE_NONE and setDragState runs
   * the cleanup.
   */
  private void handleFolderHover(ItemInfo info, CellLayout layout, int[] items, float currentDragOverlap, View targetView) {
    if (isDragEnabled()) {
      boolean swapping = canDropItem(info, layout, items, currentDragOverlap, false);
      
      if (dragState == STATE_NONE && swapping && !folderAlarm.isPending()) {
        ShowCellPreviewAlarm runnable = new ShowCellPreviewAlarm(this, layout, items[0], items[1]);
        folderAlarm.setCallback(runnable);
        folderAlarm.scheduleAfter(0L);
      } else {
        boolean dropping = canDropOnFolder(info, layout, items, currentDragOverlap, false);
        
        if (dropping && dragState == STATE_NONE) {
          hoveredFolderIcon = (FolderIcon)targetView;
          hoveredFolderIcon.showDropPreview(info);
          setDragState(STATE_DRAG);
        } else {
          if (dragState == STATE_DRAG && !dropping) {
            setDragState(STATE_NONE);
          }
          if (dragState == STATE_FOLDER && !swapping) {
            setDragState(STATE_NONE);
          }
        }
      }
    }
  }

  /**
   * Completes a drop that began in this view. A new folder (not while over the workspace) and then
   * an existing folder are tried first, and either one ends the method. Otherwise, with a held
   * cell, an item from another page is added through the workspace at that cell and an item from
   * the same page is moved there directly. Without a held cell, the view's current cell becomes
   * the held cell. Finally the drag view animates into place, or the view is shown at once, and
   * its page saves its flagged items.
   */
  private void onDropInLayout(DragObject dragObject, CellLayout layout, int position) {
    View itemView = dragInfo.view;
    ItemInfo info = (ItemInfo) itemView.getTag();
    int srcScreen = position;
    
    if (layout != null) {
      // Pages are compared by their item containers; different containers mean the item is landing
      // on another page than the one it left.
      boolean movable = dragParentLayout.getShortcutsAndWidgets() != layout.getShortcutsAndWidgets();

      // A negative target column means no cell has been resolved yet, so the page to show is the
      // one where the drag began.
      if (targetCell[0] < 0) {
        srcScreen = dragInfo.screen;
      } else {
        srcScreen = indexOfChild(layout);
      }

      int spanX = dragInfo != null ? dragInfo.spanX : 1;
      int spanY = dragInfo != null ? dragInfo.spanY : 1;
      // Resolves the target cell again from the mapped touch point using the session's span, which
      // defaults to 1x1 without a session.
      targetCell = findNearestArea((int) touchPosition[0], (int) touchPosition[1], spanX, spanY,
          layout, targetCell);
      float distance = layout.getDistance(touchPosition[0], touchPosition[1], targetCell);
      
      if (!mDragOverWorkspace && createFolderOnDrop(itemView, -102L, layout, targetCell, distance, false, dragObject.dragView, dragObject.postDropRunnable)
          || tryFolderDrop(itemView, layout, targetCell, distance, dragObject, false)) {
        return;
      }
      
      boolean emptySet = emptyCell[0] >= 0 && emptyCell[1] >= 0 && emptyCell[2] >= 0;

      // A page that is not showing is snapped into view; otherwise srcScreen falls back to
      // position, which onDrop passes as -1, so the animation below then gets a duration of -1.
      if (mCurrentPage != srcScreen) {
        snapToPage(srcScreen);
      } else {
        srcScreen = position;
      }
      
      DebugLog.d(TAG, "testDrag : onDrop : mEmpty[0] = " + emptyCell[0] + ", mEmpty[1] = " + emptyCell[1] + ", mEmpty[2] = "
          + emptyCell[2] + ",hasMovedLayouts = " + movable);
      
      if (emptySet) {
        if (movable) {
          info.needsUpdate = true;
          info.cellX = emptyCell[0];
          info.cellY = emptyCell[1];
          info.screen = emptyCell[2];

          CellLayout parent = (CellLayout) itemView.getParent();
          if (parent != null) parent.removeView(itemView);
          
          mLauncher.getWorkspace().addInScreen(itemView, -102L, emptyCell[2], emptyCell[0], emptyCell[1], info.spanX, info.spanY);
        } else {
          ItemInfo movedInfo = (ItemInfo) itemView.getTag();
          CellLayout cellLayout = (CellLayout) getPageAt(emptyCell[2]);
          moveItemToLayout(cellLayout, itemView, movedInfo);
        }
      } else {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) itemView.getLayoutParams();
        emptyCell[0] = lp.cellX;
        emptyCell[1] = lp.cellY;
        layout = (CellLayout) itemView.getParent();
        emptyCell[2] = indexOfChild(layout);
        layout.markDragStarted(itemView);
      }
    }
    
    // The parent is read again because the view may have moved to another page above.
    CellLayout cellLayout = (CellLayout) itemView.getParent();
    if (dragObject.dragView.isAnimating()) {
      int duration = srcScreen < 0 ? -1 : 250;
      DragLayer dragLayer = mLauncher.getDragLayer();
      
      dragLayer.animateViewIntoPosition(dragObject.dragView, itemView, duration, 
          null, this);
    } else {
      // No animation runs, so cleanup of the drag view is not deferred and the real view is shown
      // at once.
      dragObject.deferDragViewCleanup = false;
      itemView.setVisibility(View.VISIBLE);
    }

    cellLayout.markDragEnded(itemView);
    updateItemLocations(cellLayout);
  }

  /**
   * Restarts dragAlarm for the current hover. A drag from a folder, when folder drag is not
   * disabled, gets a FolderDragOutAlarm after 100 ms; anything else gets a MoveAlarm after 500 ms.
   * The callback is attached to the same alarm after scheduling.
   */
  private void startDragAlarm(DragObject dragObject, float[] position) {
    dragAlarm.reset();
    
    ItemReadyCallback alarmListener;
    
    if (dragObject.dragSource instanceof Folder && !folderDragDisabled) {
      alarmListener = new FolderDragOutAlarm(this, position, dragObject);
      dragAlarm.scheduleAfter(100L);
    } else {
      DebugLog.d(TAG, "debugDrag : DragAlarmListener");
      alarmListener = new MoveAlarm(this, position, dragObject);
      dragAlarm.scheduleAfter(500L);
    }
    
    dragAlarm.setCallback(alarmListener);
  }

  /**
   * Adds an item dragged in from another source. The drop page is snapped into view and an icon is
   * created for application items or type 5. With a touch point, a new folder and then an existing
   * folder are tried first; without one, findVacantCell fills targetCell. The icon is added
   * through the workspace at the held cell and saved, then the list is re-sorted and drag state
   * reset before the drag view animates onto the icon. Any other type throws
   * IllegalStateException.
   */
  private void onDropExternal(int[] source, Object dragInfo, CellLayout layout, boolean insertAtFirst, DragObject dragObject) {
    ItemInfo itemInfo = (ItemInfo) dragInfo;
    int spanX = itemInfo.spanX;
    int spanY = itemInfo.spanY;
    int screen = indexOfChild(layout);

    if (screen != mCurrentPage) {
      snapToPage(screen);
    }
    
    switch (itemInfo.itemType) {
      case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
      case 5:
        ShortcutInfo shortcutInfo = (ShortcutInfo) dragInfo;
        BubbleTextView itemView = createIcon(shortcutInfo);
          
        if (source != null) {
          targetCell = findNearestArea(source[0], source[1], spanX, spanY, layout, targetCell);
          float distance = layout.getDistance(touchPosition[0], touchPosition[1], targetCell);
          if (createFolderOnDrop(itemView, -102L, layout, targetCell, distance, true, dragObject.dragView, dragObject.postDropRunnable)
              || tryFolderDrop(itemView, layout, targetCell, distance, dragObject, true))
            return;
        } else {
            layout.findVacantCell(targetCell, 1, 1);
        }

        DebugLog.d(TAG, "onDropExternal : mEmpty[0] = " + emptyCell[0] + ", mEmpty[1] = " + emptyCell[1] + ", mEmpty[2] = "
            + emptyCell[2]);
        
        itemInfo.needsUpdate = true;

        // Nothing is added unless all three emptyCell slots are set, but the list is still
        // re-sorted and the drag state reset below.
        if (emptyCell[0] != -1 && emptyCell[1] != -1 && emptyCell[2] != -1) {
          if (emptyCell[2] != screen) {
            layout = (CellLayout) getPageAt(emptyCell[2]);
          }

          mLauncher.getWorkspace().addInScreen(itemView, -102L, emptyCell[2], emptyCell[0], emptyCell[1],
              itemInfo.spanX, itemInfo.spanY, insertAtFirst);

          layout.markDragEnded(itemView);
          layout.getShortcutsAndWidgets().detachView(itemView);

          updateItemLocations(layout);
          
          itemInfo.cellX = emptyCell[0];
          itemInfo.cellY = emptyCell[1];
          itemInfo.screen = emptyCell[2];
        } else {
            DebugLog.e(TAG, "onDropExternal : mEmpty is -1");
        }

        saveAppsOrder();
        
        resetDragState();

        if (dragObject.dragView != null) {
          DragLayer dragLayer = mLauncher.getDragLayer();
          dragLayer.animateViewIntoPosition(dragObject.dragView, itemView, dragObject.postDropRunnable);
        }
        return;

      default:
        throw new IllegalStateException("Unknown item type: " + itemInfo.itemType);
    }
  }

  /**
   * Merges the dragged shortcut with the shortcut under positions into a new folder. This needs
   * folder dragging enabled, a distance within dragThreshold, a view in the cell and a merge
   * pending from onDragExit; the pending flag is cleared at that check. The target view is
   * removed, a folder is created at its cell, the folder replaces both shortcuts in the list, and
   * the list is re-sorted. Returns true only when a folder was made.
   */
  private boolean createFolderOnDrop(View draggedView, long container, CellLayout layout, int[] positions, float targetDistance, boolean defaultUseLastDropLayout,
      DragView dragView, Runnable postDropRunnable) {
    if (!isDragEnabled()) return false;
    if (targetDistance > dragThreshold) return false;

    View itemView = layout.getChildAtCell(positions[0], positions[1]);

    if (itemView != null && pendingFolderMerge) {
      pendingFolderMerge = false;
      
      int screen = indexOfChild(layout);

      ShortcutInfo dragInfo = null;
      ShortcutInfo itemInfo = null;

      boolean targetIsShortcutInfo = itemView.getTag() instanceof ShortcutInfo;
      boolean dragIsShortcutInfo = draggedView.getTag() instanceof ShortcutInfo;
      
      if (targetIsShortcutInfo && dragIsShortcutInfo) {
          dragInfo = (ShortcutInfo) draggedView.getTag();
          itemInfo = (ShortcutInfo) itemView.getTag();
          Rect bounds = new Rect();
          mLauncher.getDragLayer().getViewRectRelativeToSelf(itemView, bounds);      
          layout.removeView(itemView);
          FolderIcon folderIcon = mLauncher.createFolder(layout, container, screen, positions[0], positions[1], dragInfo, itemInfo);
     
          itemInfo.cellX = -1;
          itemInfo.cellY = -1;

          FolderInfo folderInfo = folderIcon.getFolderInfo();
   
          // emptyCell is copied into locals so that the runnable below keeps these values even if
          // emptyCell is reset before it runs.
          int indexX = emptyCell[0];
          int indexY = emptyCell[1];
          int emptyScreen = emptyCell[2];
        
          addAppInfo(folderInfo);
          removeAppInfo(dragInfo);
          removeAppInfo(itemInfo);
      
          saveAppsOrder();
      
          dragInfo.cellX = -1;
          dragInfo.cellY = -1;
          // Without a drag view there is no swap animation, and both shortcuts are taken back out
          // of the new folder.
          boolean needMove = dragView != null;
          int[] location = getLastCellPosition(layout);

          if (needMove) {
              folderIcon.onDropSwap(itemInfo, dragInfo, dragView, new MoveCellRunnable(this, emptyScreen, layout, indexX, indexY, location, defaultUseLastDropLayout));
          } else {
              folderIcon.removeItem(itemInfo);
              folderIcon.removeItem(dragInfo);
          }
          
          return true;
      }
    }
    return false;
  }

  /**
   * Adds the dragged item to the folder under cellPosition when folder dragging is enabled, the
   * distance is within dragThreshold and an add is pending from onDragExit. Once the pending flag
   * is consumed, the item leaves the list and the post-drop runnable is replaced by one that
   * closes the held cell, whatever the target is. Returns true only if the target is a folder that
   * accepts the item.
   */
  private boolean tryFolderDrop(View draggedView, CellLayout layout, int[] cellPosition, float dragDistance, DragObject dragObject, boolean useLastDropLayout) {
    if (!isDragEnabled()) return false;
    if (dragDistance > dragThreshold) return false;

    View targetCell = layout.getChildAtCell(cellPosition[0], cellPosition[1]);
    boolean isFolderDrag = false;
    if (pendingFolderAdd) {
      pendingFolderAdd = false;
      
      ItemInfo dragObjectInfo = (ItemInfo) dragObject.dragInfo;
      
      int indexX = emptyCell[0];
      int indexY = emptyCell[1];
      int emptyScreen = emptyCell[2];
      int[] location = getLastCellPosition(layout);
      
      removeAppInfo(dragObjectInfo);
      
      dragObject.postDropRunnable = new MoveCellAndFinishRunnable(this, emptyScreen, layout, indexX, indexY, location, useLastDropLayout);
      
      if (targetCell instanceof FolderIcon) {
        FolderIcon targetFolder = (FolderIcon) targetCell;
        
        if (targetFolder.isDropAllowed(dragObjectInfo)) {
            
          targetFolder.onDrop(dragObjectInfo, dragObject.dragView, dragObject.postDropRunnable, false);
          isFolderDrag = true;
        }
      }
    }
    
    return isFolderDrag;
  }

  private static String localizeName(String name) {
    return GnUtils.getSortKey(name);
  }

  private void onViewPressed(View view) {
    onPressView(view);
  }

  /**
   * Starts an internal drag from a touched view, in touch mode only. A shortcut's cell and page
   * become the held emptyCell, a drag session opens on its page, and the view is hidden and handed
   * to the workspace. The parent must be a CellLayout. dropHandled is cleared so onDropCompleted
   * can tell whether onDrop placed the item.
   */
  private void onPressView(View view) {
    if (view.isInTouchMode()) {
      Object info = view.getTag();
      if (info instanceof ShortcutInfo) {
        ShortcutInfo shortcut = (ShortcutInfo) info;
        
        emptyCell[0] = shortcut.cellX;
        emptyCell[1] = shortcut.cellY;
        emptyCell[2] = shortcut.screen;
      }
      
      CellLayout layout = (CellLayout) view.getParent();
      dragInfo = layout.createDragSession();
      dragInfo.view = view;
      
      draggedView = view;
      draggedView.setVisibility(View.GONE);
      draggedView.setPressed(false);
      draggedView.clearFocus();
      
      mLauncher.getWorkspace().onViewStarted(view);
      mLauncher.getWorkspace().beginDragView(view, this);
      
      dragParentLayout = layout;
      dropHandled = false;
    }
  }

  /**
   * Returns the first page whose item container holds dragView, or null when no page does.
   */
  private CellLayout findLayoutContaining(View dragView) {
    List layouts = getAllLayouts();
    CellLayout layout;
    Iterator iter = layouts.iterator();
    while (iter.hasNext()) {
      layout = (CellLayout) iter.next();
      if (layout.getShortcutsAndWidgets().indexOfChild(dragView) > -1) {
        return layout;
      }
    }
    layout = null;
    return layout;
  }

  /**
   * Searches top-level entries for one that launches the same component, looking into folders only
   * while folder dragging is enabled; while it is not, the first non-application entry ends the
   * search with null.
   */
  private ShortcutInfo findComponentMatch(List list, ShortcutInfo shortcutInfo) {
    ComponentName componentName = shortcutInfo.mIntent.getComponent();
    int count = list.size();
    
    for (int i = 0; i < count; i++) {
      ItemInfo itemInfo = (ItemInfo) list.get(i);

      if (itemInfo.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
        if (!isDragEnabled()) {
          return null;
        }

        ArrayList items = ((FolderInfo) itemInfo).contents;

        for (Object content : items) {
          ShortcutInfo item = (ShortcutInfo) content;
          ComponentName itemComponent = item.mIntent.getComponent();
          if (itemComponent.equals(componentName)) {
            return item;
          }
        }

      } else {
        ShortcutInfo shortcut = (ShortcutInfo) itemInfo;
        ComponentName itemComponent = shortcut.mIntent.getComponent();
        if (itemComponent.equals(componentName)) {
          return shortcut;
        }
      }
    }
    return null;
  }

  private void setChildrenVisibility(ViewGroup layout, int visibility) {
    int count = layout.getChildCount();

    for (int i = 0; i < count; i++) {
      View child = layout.getChildAt(i);
      child.setVisibility(visibility);
    }
  }

  /**
   * Closes gaps after a drop that crossed pages. With modReason 2, the item at lastLayout's cell
   * (0,0) moves to newLayout's first free slot and lastLayout closes the hole left behind;
   * otherwise newLayout closes the hole at the held cell. Both free slots are read before any
   * move. Returns early if folder dragging is disabled, either page is null or no cell is held.
   */
  final void moveDroppedItem(CellLayout lastLayout, CellLayout newLayout, int[] lastPosition, int modReason) {
    int[] empty = new int[2];

    if (!isDragEnabled())
      return;

    if (lastLayout == null || newLayout == null || emptyCell[0] == -1 || emptyCell[1] == -1)
      return;

    if (modReason == 2) {
      lastPosition[0] = 0;
      lastPosition[1] = 0;

      empty = getLastCellPosition(newLayout);
      int[] location = getLastCellPosition(lastLayout);
      
      moveItemAcrossLayouts(lastLayout, newLayout, lastPosition, empty);
      placeItemInLayout(lastLayout, lastPosition[0], lastPosition[1], location);
    } else {
      empty = getLastCellPosition(newLayout);
      placeItemInLayout(newLayout, emptyCell[0], emptyCell[1], empty);
    }
  }

  /**
   * Returns the cell just after the page's items, assuming they fill cells in row-major order from
   * (0,0). Example on 4x4: 6 items give (2,1), and a full page of 16 gives (0,4), one row past the
   * grid.
   */
  int[] getLastCellPosition(CellLayout cellLayout) {
    int[] position = new int[2];
    
    int index = cellLayout.getShortcutsAndWidgets().getChildCount();
    DebugLog.d(TAG, "getLastPositionInLayout : index = " + index);
    
    position[0] = index % cellLayout.getCountX();
    position[1] = index / cellLayout.getCountY();

    return position;
  }

  /**
   * Same search and folder rule as findComponentMatch, matching the package and class names read
   * from each intent.
   */
  private ItemInfo findItemByPackageAndClass(List list, String packageName, String className) {
    int count = list.size();

    for (int i = 0; i < count; i++) {
      ItemInfo itemInfo = (ItemInfo) list.get(i);

      if (itemInfo.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
        if (!isDragEnabled()) return null;

        ArrayList items = ((FolderInfo) itemInfo).contents;

        for (Object content : items) {
          ShortcutInfo item = (ShortcutInfo) content;
          if (ItemInfo.getPackageName(item.mIntent).equals(packageName)
              && ItemInfo.getClassName(item.mIntent).equals(className)) {
            return item;
          }
        }

      } else {
        ShortcutInfo item = (ShortcutInfo) itemInfo;
        if (ItemInfo.getPackageName(item.mIntent).equals(packageName)
            && ItemInfo.getClassName(item.mIntent).equals(className)) {
          return item;
        }
      }
    }

    return null;
  }

  /**
   * Switches the highlight off on the previous page before turning it on for the new one; null
   * only clears it. The view is redrawn either way.
   */
  final void setHighlightedLayout(CellLayout newLayout) {
    if (highlightedLayout != null) {
      highlightedLayout.setHighlighted(false);
    }
    
    highlightedLayout = newLayout;
    
    if (highlightedLayout != null) {
      highlightedLayout.setHighlighted(true);
    }
    invalidate();
  }

  /**
   * Distance from the current page, or from mNextPage whenever it is above -1, to pageIndex,
   * reduced by the distance of the nearest pending loader. Example: current page 2 with loaders on
   * pages 4 and 5, so the nearest is 2 away; page 5 gives 3 - 2 = 1 and page 1 gives 1 - 1 = 0.
   * With no loaders, min stays MAX_VALUE and every page gives 0.
   */
  private int getPageDistance(int pageIndex) {
    int currentPageIndex = mCurrentPage;

    if (mNextPage > -1) {
      currentPageIndex = mNextPage;
    }

    int min = Integer.MAX_VALUE;

    for (Object obj : pendingIconLoaders) {
      PageLoadTask loader = (PageLoadTask) obj;
      min = Math.min(min, Math.abs(loader.pageIndex - currentPageIndex));
    }

    int distance = Math.abs(pageIndex - currentPageIndex);

    distance = distance - Math.min(distance, min);

    return distance;
  }

  /**
   * Returns 1 for a page at distance 0 and 19 for any other page.
   */
  private int getThreadPriority(int pageIndex) {
    int distance = getPageDistance(pageIndex);

    if (distance > 0) {
      if (distance <= 1) {
        return 19;
      } else {
        return 19;
      }
    } else {
      return 1;
    }
  }

  /**
   * Example: a distance of 2 gives 2 * 200 = 400 ms.
   */
  private int getPageDelay(int pageIndex) {
    int distance = getPageDistance(pageIndex);
    return Math.max(0, distance * DROP_DELAY);
  }

  /**
   * Runs cleanup only on an actual change. STATE_NONE hides the folder drop preview and closes the
   * cell preview but leaves dragAlarm scheduled. STATE_DRAG clears dragAlarm and the preview but
   * keeps the hovered folder. STATE_FOLDER clears the hover and dragAlarm but keeps the preview.
   * State 3 clears the hover and the preview.
   */
  final void setDragState(int dragState) {
    if (dragState != this.dragState) {
      if (dragState == STATE_NONE) {
        clearHoveredFolder();
        clearDragAlarm(false);
        cancelFolderPreview();
      } else if (dragState == STATE_DRAG) {
        clearDragAlarm(true);
        cancelFolderPreview();
      } else if (dragState == STATE_FOLDER) {
        clearHoveredFolder();
        clearDragAlarm(true);
      } else if (dragState == 3) {
        clearHoveredFolder();
        cancelFolderPreview();
      }
      
      this.dragState = dragState;
    }
  }

  private void setDropStartIndex(int index) {
    dropStartIndex = index;
  }

  private void setDropEndIndex(int index) {
    dropEndIndex = index;
  }

  private ItemInfo getItemAt(int index) {
    return (ItemInfo) appInfos.get(index);
  }

  /**
   * Same search and folder rule as findComponentMatch, matching only the package name of each
   * intent.
   */
  private ItemInfo findItemByPackage(List list, String packageName) {
    int count = list.size();
    
    for (int i = 0; i < count; i++) {
      ItemInfo info = (ItemInfo) list.get(i);

      if (info.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
        if (!isDragEnabled()) {
          return null;
        }

        ArrayList items = ((FolderInfo) info).contents;

        for (Object content : items) {
          ShortcutInfo item = (ShortcutInfo) content;
          if (ItemInfo.getPackageName(item.mIntent).equals(packageName)) {
            return item;
          }
        }

      } else {
        ShortcutInfo shortcut = (ShortcutInfo) info;
        if (ItemInfo.getPackageName(shortcut.mIntent).equals(packageName)) {
          return shortcut;
        }
      }
    }
    
    return null;
  }

  /**
   * Switches the hovered page: the old page's cell target is cleared, the drag alarm and folder
   * preview are cancelled, and the last cell is forgotten so the next hover on a real cell counts
   * as a change.
   */
  private void setCurrentPageLayout(CellLayout layout) {
    if (currentPageLayout != null)
        currentPageLayout.clearCellTarget();
    
    currentPageLayout = layout;

    clearDragAlarm(true);
    cancelFolderPreview();
    setLastCell(-1, -1);
  }

  /**
   * Adds a shortcut to the top-level folder whose id equals its container, treating item types 2
   * and 7 as folders. It only runs while folder dragging is enabled, and it does nothing when no
   * folder matches.
   */
  private void updateFolderItem(ItemInfo itemInfo) {
    if (!isDragEnabled())
      return;

    for (Object obj : appInfos) {
      ItemInfo info = (ItemInfo) obj;

      if (info.itemType != 2 && info.itemType != 7) continue;

      FolderInfo folder = (FolderInfo) info;
      if (folder.id == itemInfo.container) {
        folder.addItem((ShortcutInfo) itemInfo);
        return;
      }
    }
  }

  private void setLastDropLayout(CellLayout layout) {
    lastDropLayout = layout;
  }

  /**
   * Removes an info from the list when its container is -102, and from its folder otherwise. For a
   * shortcut with an icon cache present, the list entry is found by package and class name,
   * compared with the entry's componentName or its packageName and className fields, so another
   * instance for the same app is also removed. A shortcut without a componentName is left alone,
   * and a failed removal only logs the list.
   */
  private void removeItem(ItemInfo itemInfo) {
    if (itemInfo.container == -102L) {
      boolean deleted = false;
      if (mIconCache != null && itemInfo instanceof ShortcutInfo) {
        ComponentName componentName = ((ShortcutInfo) itemInfo).componentName;
        if (componentName == null)
          return;

        // Match by component, since the list may hold a different instance of the same app.
        ItemInfo pendingInfo = null;
        
        for (Object obj : appInfos) {
          ItemInfo appInfo = (ItemInfo) obj;
          
          if (appInfo instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) appInfo;

            if (componentName.getPackageName().equals(shortcutInfo.componentName.getPackageName())
                && componentName.getClassName().equals(shortcutInfo.componentName.getClassName())) {
              pendingInfo = appInfo;
              break;
            }

          } else if (componentName.getPackageName().equals(appInfo.packageName)
              && componentName.getClassName().equals(appInfo.className)) {
            pendingInfo = appInfo;
            break;
          }
        }

        if (pendingInfo != null)
          deleted = appInfos.remove(pendingInfo);

      } else {
        deleted = appInfos.remove(itemInfo);
      }

      DebugLog.d(TAG, "removeItemFromAppsOrFolder remove = " + deleted + ", info = " + itemInfo.toString());

      if (!deleted) {
        DebugLog.d(TAG, "removeItemFromAppsOrFolder mApps " + appInfos.size() + " <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        
        for (Object obj : appInfos) {
          DebugLog.d(TAG, "removeItemFromAppsOrFolder itemInfo = " + ((ItemInfo) obj).toString());
        }
        
        DebugLog.d(TAG, "removeItemFromAppsOrFolder mApps " + appInfos.size() + " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
      }
    } else {
      removeFromFolder(itemInfo);
    }
  }

  private void setLastDropPosition(int[] position) {
    lastDropPosition = position;
  }

  /**
   * Returns the view at cell (0,0) of the following page; placeItemInLayout checks
   * hasNextPageItems first, so that page exists.
   */
  private View findFirstViewOnNextPage(CellLayout layout) {
    int index = indexOfChild(layout);
    CellLayout nextLayout = (CellLayout) getPageAt(index + 1);
    return nextLayout.getChildAtCell(0, 0);
  }

  /**
   * Removes a shortcut from the top-level folder whose id equals its container, treating types 2
   * and 7 as folders; this only runs while folder dragging is enabled.
   */
  void removeFromFolder(ItemInfo itemToRemove) {
    if (!isDragEnabled()) return;
   
    for (Object obj : appInfos) {
      ItemInfo info = (ItemInfo) obj;

      if (info.itemType != 2 && info.itemType != 7) continue;

      FolderInfo folder = (FolderInfo) info;
      if (itemToRemove.container == folder.id) {
        DebugLog.d("testFolder", "removeAppsWithPackageNameWithoutInvalidate = info.title = " + itemToRemove.title);
        folder.removeItem((ShortcutInfo) itemToRemove);
        return;
      }
    }
  }

  /**
   * When the target lies past the page's items, the held cell moves to the slot right after the
   * last item. Example: 5 items and target (3,2), index 11 > 5, so emptyCell becomes (1,1).
   */
  private void clampEmptyCell(CellLayout layout) {
    int count = layout.getShortcutsAndWidgets().getChildCount();
    if (targetCell[1] * mCellCountX + targetCell[0] > count) {
      emptyCell[0] = count % mCellCountX;
      emptyCell[1] = count / mCellCountX;
    }
  }

  private void removeAppInfo(ItemInfo info) {
    synchronized (mLock) {
      appInfos.remove(info);
    }
  }

  private void refreshAppList(ArrayList updatedAppInfos) {
    saveAppsOrder();
  }

  private AppsCustomizeTabHost getTabHost() {
    return mLauncher.getAppsCustomizeTabHost();
  }

  private void resetDragLayout() {
    setHighlightedLayout(null);
    mDragOverWorkspace = false;
  }

  /**
   * Closes the folder preview and resets folderAlarm; it returns at once while folder dragging is
   * disabled.
   */
  private void cancelFolderPreview() {
    if (!isDragEnabled()) return;

    if (dragHandler != null) {
      dragHandler.animateClosed(false);
    }
    folderAlarm.reset();
  }

  /**
   * Hides the hovered folder's drop preview and forgets the folder; it returns at once while
   * folder dragging is disabled.
   */
  private void clearHoveredFolder() {
    if (!isDragEnabled()) return;

    if (hoveredFolderIcon != null) {
      hoveredFolderIcon.hideDropPreview(null);
      hoveredFolderIcon = null;
    }
  }

  ArrayList getAppsList() {
    return appsList;
  }

  private CellLayout getLastDropLayout() {
    return lastDropLayout;
  }

  private int[] getLastDropPosition() {
    return lastDropPosition;
  }

  private ArrayList getFilteredList() {
    return filteredList;
  }

  private int getDropStartIndex() {
    return dropStartIndex;
  }

  private int getDropEndIndex() {
    return dropEndIndex;
  }

  public static boolean isDropPending() {
    synchronized (sStaticLock) {
      return sDropPending;
    }
  }

  private ArrayList appsList = null;
  private ArrayList filteredList = null;
  
  /**
   * A new list holding every child cast to CellLayout; pages added or removed later do not change
   * it.
   */
  private ArrayList getAllLayouts() {
    ArrayList layouts = new ArrayList();
    int count = getChildCount();
    
    for (int i = 0; i < count; i++)
      layouts.add((CellLayout) getChildAt(i));
      
    return layouts;
  }

  /**
   * Returns the list index near the middle of the visible page: half the page's item count plus
   * the page's first index. Example: page 1 with 10 items gives 5 + 16 = 21. Returns -1 when there
   * are no pages, the visible page is not below pageCount or the page is empty.
   */
  private int getFirstItemIndexOnPage() {
    if (getPageCount() > 0) {
      int page = getVisiblePageIndex();

      if (page < pageCount) {
        CellLayout pageItems = ((CellLayout) getPageAt(page)).getShortcutsAndWidgets();
        int itemsPerPage = mCellCountX * mCellCountY;
        int currentPageItems = pageItems.getChildCount();

        if (currentPageItems > 0) {
          return currentPageItems / 2 + page * itemsPerPage;
        }
      }
    }

    return -1;
  }

  /**
   * Number of pages the list needs, set by updatePageCount; syncPages builds this many pages.
   */
  private int pageCount;
  
  final void updatePageCount() {
    int cellCount = mCellCountX * mCellCountY;
    // Rounds up a partial page. Example: 17 items on a 16-cell grid give 2 pages, and an empty
    // list gives 0.
    pageCount = (int) Math.ceil((float) appInfos.size() / cellCount);
  }

  /**
   * Cancels each pending loader and marks its page dirty; the iterator's own remove keeps the list
   * intact during the loop.
   */
  private void cancelPendingLoaders() {
    for (Iterator iterator = pendingIconLoaders.iterator(); iterator.hasNext();) {
      PageLoadTask loader = (PageLoadTask) iterator.next();
      
      loader.cancel(false);
      iterator.remove();
      
      mDirtyPageContent.set(loader.pageIndex, true);
    }

  }

  /**
   * Snaps to the previous page before the view is removed, and drops the last dirty flag so there
   * is still one flag per child.
   */
  private void removePage(CellLayout layout) {
    int index = indexOfChild(layout);
    snapToPage(index - 1);
    mDirtyPageContent.remove(getChildCount() - 1);
    removeView(layout);
    notifyPageCountChanged();
  }

  private int getAppCount() {
    synchronized (mLock) {
      return appInfos.size();
    }
  }
  
  /**
   * Clears the held cell (all three slots to -1), the source page and the drag counters; it runs
   * on every drop path and in resetPages.
   */
  final void resetDragState() {
    emptyCell[0] = -1;
    emptyCell[1] = -1;
    emptyCell[2] = -1;
    dragParentLayout = null;
    dragCount = 0;
    dragPending = false;
    dragCompleted = false;
  }

  /**
   * Returns false, so every folder merge, folder hover and folder search branch that checks it is
   * skipped.
   */
  final boolean isDragEnabled() {
    return false;
  }
  
  /**
   * Keeps the full list in appsBackup and cuts appInfos down to at most its first 16 entries, one
   * 4x4 page. Example: 40 items leave 16 in appInfos and 40 in the backup, while 10 items leave
   * all 10. appInfos becomes a new list, so anyone still holding the old list no longer sees its
   * changes.
   */
  private void backupAppList() {
    appsBackup = (ArrayList) appInfos.clone();
    ArrayList list = new ArrayList();
    int count = 16;
    
    if (count > appInfos.size()) {
      count = appInfos.size();
    }
 
    for (int i = 0; i < count; i++)
      list.add(appInfos.get(i));

    appInfos = (ArrayList) list.clone();
  }

  /**
   * Posts the runnable only when the backup holds more entries than the 16 kept; the same runnable
   * instance is posted on every call.
   */
  private void scheduleSortDelay() {
    if (16 < appsBackup.size()) {
      if (pendingLoadRunnable == null) {
        pendingLoadRunnable = new ResumeRunnable(this);
      }
      
      postDelayed(pendingLoadRunnable, SCROLL_DELAY);
    }
  }

  /**
   * True only when layout is a child other than the last and the page after it holds at least one
   * item; the conditional applies after the whole && chain, so a null or unattached layout gives
   * false.
   */
  private boolean hasNextPageItems(CellLayout layout) {
    return layout != null &&
        indexOfChild(layout) != -1 &&
        indexOfChild(layout) != getChildCount() - 1 
        ? ((CellLayout) getChildAt(indexOfChild(layout) + 1)).getShortcutsAndWidgets().getChildCount() > 0
        : false;
  }

  /**
   * Sends each incoming item to the list or to its folder, then re-sorts once at the end.
   */
  private void addNewItems(ArrayList list) {
    Iterator it = list.iterator();
    
    while (it.hasNext()) {
      ItemInfo info = (ItemInfo) it.next();
      
      // Top-level apps (applications in container -102) are added to the list; everything else is
      // offered to its folder.
      if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION && info.container == -102L) {
        appInfos.add(info);
        continue;
      }
      
      updateFolderItem(info);
    }
    
    saveAppsOrder();
  }

  /**
   * Removes each application item in list that still has a component match in appInfos; other item
   * types in list are ignored.
   */
  private void removeUninstalledItems(ArrayList list) {
    int listCount = list.size();

    ItemInfo existingInfo = null;
    for (int i = 0; i < listCount; i++) {
      ItemInfo removeInfo = (ItemInfo) list.get(i);
  
      if (removeInfo.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
        existingInfo = findComponentMatch(appInfos, (ShortcutInfo) removeInfo);
        if (existingInfo != null) {
          removeItem(removeInfo);
        }
      }
    }
  }

  /**
   * First, when app hiding is enabled and the launcher returns a hidden list, each hidden app is
   * removed by package and class. Then, for each package name in list, matching entries are
   * removed one at a time until none is found, so a package with several entries loses all of
   * them. The list is re-sorted at the end.
   */
  private void removeHiddenItems(ArrayList list) {
    boolean isExistItems = false;
    ArrayList hiddenItems = null;
    
    if (GnUtils.isHideAppsEnabled()) {
      hiddenItems = mLauncher.getHiddenApps("action_hide_app");
      if (hiddenItems != null) isExistItems = true;
    }

    if (isExistItems) {
      for (Object obj : hiddenItems) {
        ItemInfo info = (ItemInfo) obj;
        ShortcutInfo item = (ShortcutInfo) info;
        String packageName = ItemInfo.getPackageName(item.mIntent);
        String className = ItemInfo.getClassName(item.mIntent);
        
        ItemInfo existingInfo = findItemByPackageAndClass(appInfos, packageName, className);
        if (existingInfo != null) {
          removeItem(existingInfo);
        }
      }
    }

    for (Object obj : list) {
      String packageName = (String) obj;

      ItemInfo itemInfo = findItemByPackage(appInfos, packageName);
      
      for (; itemInfo != null;) {
        removeItem(itemInfo);
        itemInfo = findItemByPackage(appInfos, packageName);
      }
    }
    
    saveAppsOrder();
  }

  private void setAppsList(ArrayList appsList) {
    this.appsList = appsList;
  }

  private void setFilteredList(ArrayList filteredList) {
    this.filteredList = filteredList;
  }

  /**
   * Fixes the grid at 4x4 whatever the measurer computes, recounts pages from the list and takes
   * contentWidth from the measurer. It then invalidates page data from the page that holds the
   * cached index currentPage, or page 0 when that is unknown, passing whether the tab host is
   * transitioning.
   */
  protected void measurePages(int width, int height) {
    int maxCountX;
    if (maxCellWidth > -1) {
      // Math.min with MAX_VALUE leaves the limit unchanged, and -1 turns into no limit.
      maxCountX = Math.min(Integer.MAX_VALUE, maxCellWidth);
    } else {
      maxCountX = Integer.MAX_VALUE;
    }

    int maxCountY = maxCellHeight > -1 ? Math.min(Integer.MAX_VALUE, maxCellHeight) : Integer.MAX_VALUE;

    cellLayoutMeasurer.setPadding(mPagePaddingLeft, mPagePaddingTop, mPagePaddingRight, mPagePaddingBottom);
    cellLayoutMeasurer.calculateCellCount(width, height, maxCountX, Integer.MAX_VALUE);

    mCellCountX = 4;
    mCellCountY = 4;
    updatePageCount();

    int maxWidth = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.AT_MOST);
    int maxHeight = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.AT_MOST);
    cellLayoutMeasurer.calculateCellCount(width, height, maxCountX, maxCountY);
    cellLayoutMeasurer.measure(maxWidth, maxHeight);
    contentWidth = cellLayoutMeasurer.getContentWidth();
    boolean transitioning = getTabHost().isTransitioning();
    invalidatePageData(Math.max(0, getPageForIndex(currentPage)), transitioning);
  }
  
  @Override
  protected void onScrollProgress(float scroll) {
    // Forwards scroll progress to the page indicator when one is attached.
    if (mIndicator != null)
      ((LauncherIndicator) mIndicator).setScrollOffset(scroll);
  }


  /**
   * On a failed drop with a held cell, the hidden source view is shown again unless onDrop
   * already handled the drop; the drag state is cleared on every path.
   */
  @Override
  public void onDropCompleted(View target, DragObject dragObject, boolean success, boolean isInWorkspace) {
    if (success) {
      dragInfo = null;
      resetDragState();
    } else {
      if (emptyCell[2] == -1) {
        dragInfo = null;
        resetDragState();
        DebugLog.e(TAG, "onDropCompleted : mEmpty[2] is -1");
      } else {
        // Outside the workspace, cleanup of the drag view is not deferred.
        if (!isInWorkspace) dragObject.deferDragViewCleanup = false;
        
        if (draggedView != null && !dropHandled) {
            draggedView.setVisibility(View.VISIBLE);
            draggedView.invalidate();
            draggedView = null;
        }
        
        dropHandled = false;
        dragInfo = null;
        resetDragState();
        
        // Outside workspace state, a failed drop leaves full screen, undoing the enterFullScreen
        // call in onDragEnter.
        if (!mLauncher.isWorkspaceState())
          mLauncher.exitFullScreen();
      }
    }
  }

  /**
   * Opens cell (targetX, targetY) on layout by pushing items forward. The view in the page's last
   * cell is removed and stepped one position on, the remaining items shift one cell toward the
   * end, and every later list entry moves forward with the removed view carried onto the following
   * page. When the last cell is empty, location stays -1 and no reflow runs. A given info joins
   * the list, which is then re-sorted.
   */
  public void dragBackward(CellLayout layout, ItemInfo info, int targetX, int targetY) {
    int location = -1;
    if (targetX != -1 && targetY != -1) {
      DebugLog.d(TAG, "dragBackward : indexOfChild(layout) = " + indexOfChild(layout));
      int[] target = {targetX, targetY};
      View lastView = layout.getChildAtCell(mCellCountX - 1, mCellCountY - 1);
      if (lastView != null) {
        lastView.setVisibility(View.VISIBLE);
        lastView.setAlpha(1.0f);
        layout.removeView(lastView);
        ItemInfo lastInfo = (ItemInfo) lastView.getTag();
        location = LauncherModel.getIndex(lastInfo.screen, lastInfo.cellX, lastInfo.cellY);
        stepItemPosition(lastInfo, 0);
      }

      // The first free slot is read after the removal, so on a page that was full it is the last
      // cell.
      int[] empty = getLastCellPosition(layout);
      DebugLog.d(TAG, "dragBackward : empty[0] = " + empty[0] + ", empty[1] = " + empty[1] + ", target[0] = " + target[0]
          + ", target[1] = " + target[1]);
      shiftItemsAlongPath(layout, empty, target);
      reflowItemsFrom(layout, 0, lastView, location);

      if (info != null) {
        addAppInfo(info);
        saveAppsOrder();
      }
    }
  }

  @Override
  public void onStep(Launcher launcher, float progress) { }

  /**
   * Must run before any method that uses mLauncher. It registers this view as a drop target and
   * its drag scroller with the controller, and marks data as not loaded until setAppInfos runs.
   */
  public void attachToLauncher(Launcher launcher, DragController dragController) {
    mLauncher = launcher;
    this.dragController = dragController;
    this.dragController.addDropTarget(this);
    this.dragController.setDragScroller(dragListener);
    setOnLongClickListener(this);
    isDataLoaded = false;
  }
  
  public void attachWithHandler(Launcher launcher, DragController dragController, Handler workHandler) {
    // This handler is what showPopupMenu hands to each new popup.
    mHandler = workHandler;
    attachToLauncher(launcher, dragController);
  }
  
  @Override
  public void onPrepare(Launcher launcher, boolean shouldVisible, boolean animated) {
    // Only an animated prepare cancels pending loaders.
    if (animated)
      cancelPendingLoaders();
  }
  
  @Override
  public void onIconPressed(PagedViewIcon icon) {
    // Only one icon shows a pressed state: the previous one is reset before the new one is stored.
    if (pressedIcon != null)
      pressedIcon.resetDrawableState();
    
    pressedIcon = icon;
  }

  @Override
  public void onDragOver(DragObject dragObject, int x, int y, PointF offset) { }
  
  /**
   * True when the cell under target holds a shortcut and the dragged item is an application or
   * type 1, which means a folder could be created there. It needs folder dragging enabled and a
   * distance within dragThreshold, and refuses a cell whose view sits at a temporary reorder
   * position or is the dragged view itself. With findOverlap true, a merge must also be pending.
   */
  boolean canDropItem(ItemInfo info, CellLayout layout, int[] target, float distanceToTarget, boolean findOverlap) {
    if (!isDragEnabled()) return false;
    if (distanceToTarget > dragThreshold) return false;

    View targetCell = layout.getChildAtCell(target[0], target[1]);
    if (targetCell != null) {
        
      CellLayout.LayoutParams lp = (CellLayout.LayoutParams) targetCell.getLayoutParams();
      if (lp.tmpPosition && (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY))
        return false;
    }

    // True when the cell holds the dragged view itself, which is never a merge target.
    boolean hasDifferentView = dragInfo != null ? targetCell == dragInfo.view : false;
    if (targetCell != null && hasDifferentView) return false;

    if (targetCell != null && (!findOverlap || pendingFolderMerge)) {
      boolean nonFolderTarget = targetCell.getTag() instanceof ShortcutInfo;
      boolean sourceIsShortcut = info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || info.itemType == 1;

      return nonFolderTarget && sourceIsShortcut;
    }

    return false;
  }

  /**
   * True when the cell under target holds a folder that accepts info, with folder dragging
   * enabled, a distance within dragThreshold and no temporary reorder position; with findOverlap
   * true, an add must also be pending.
   */
  boolean canDropOnFolder(Object info, CellLayout layout, int[] target, float distanceToTarget, boolean findOverlap) {
   if (!isDragEnabled()) return false;
   
   if (distanceToTarget > dragThreshold) return false;

   View targetCell = layout.getChildAtCell(target[0], target[1]);
   if (targetCell != null) {
     CellLayout.LayoutParams lp = (CellLayout.LayoutParams) targetCell.getLayoutParams();
     if (lp.tmpPosition && (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY))
       return false;
   }

   boolean hasDifferentView = dragInfo != null ? targetCell == dragInfo.view : false;

   if (targetCell != null && !hasDifferentView && (!findOverlap || pendingFolderAdd) && 
       (targetCell instanceof FolderIcon) && ((FolderIcon) targetCell).isDropAllowed(info)) {
     return true;
   }

   return false;
  }
  
  /**
   * True when first lies strictly later than second in row-major order, meaning a later row, or
   * the same row and a later column. Example: (0,2) against (3,1) is true, and equal cells give
   * false.
   */
  boolean isBeforeCell(int[] first, int[] second) {
    return first[1] > second[1] ||
        first[1] == second[1] && first[0] > second[0] ? true : false;
  }

  @Override
  protected boolean beginDragging(View v) {
    // Icon drags start only when the base class agrees and never in guest mode, but true is still
    // returned for any drag the base class started.
    if (!super.beginDragging(v)) {
      return false;
    } else if (!GnUtils.isGuestModeEnabled(getContext()) && v instanceof BubbleTextView) {
      onViewPressed(v);
    }

    return true;
  }

  /**
   * Replaces any open popup with a new sort menu placed around the anchor view and kept inside the
   * screen.
   */
  public void showPopupMenu(View v) {
    dismissPopupMenu();

    MainMenuSortPopupWindow.setSortType(sortMode);
    popupMenu = new MainMenuSortPopupWindow(getContext(), v, mHandler);
    Rect rect = new Rect();
    v.getGlobalVisibleRect(rect);
    int screenWidth = AmisysHelper.getInstance().mScreenWidth;
    int screenHeight = AmisysHelper.getInstance().screenHeight;
    int statusBarHeight = AmisysHelper.getInstance().statusBarHeight;
    int popupWidth = popupMenu.getPopupWidth();
    int popupHeight = popupMenu.getPopupHeight();
    int posY = 0;
    int below = 1;

    // Prefers placing the popup above the anchor when it clears the status bar. Otherwise it is
    // bottom-aligned with the anchor when opening below would run off screen, and placed below in
    // any other case. Example: anchor top 500, popup 300 high, status bar 50: 200 >= 50, so it
    // opens above at y 200.
    if (rect.top - popupHeight >= statusBarHeight) {
      posY = rect.top - popupHeight;
      below = 0;
    } else if (rect.bottom + popupHeight > screenHeight) {
      posY = rect.bottom - popupHeight;
      below = 0;
    } else {
      posY = rect.bottom;
      below = 1;
    }

    // Centres the popup on the anchor, then clamps it to the screen. Example: anchor from 100 to
    // 200 and a popup 300 wide give 100 - (300 - 100) / 2 = 0.
    int posX = rect.left - (popupWidth - (rect.right - rect.left)) / 2;

    if (posX < 0) {
      posX = 0;
    } else if (posX > screenWidth - popupWidth) {
      posX = screenWidth - popupWidth;
    }
    
    popupMenu.showAt(posX, posY, below);
  }

  @Override
  public void onCollapse(Launcher launcher, boolean shouldVisible, boolean animated) { }
  
  @Override
  public void onExpand(Launcher launcher, boolean shouldVisible, boolean animated) {
    // The apps count as visible at once only when expanding without animation.
    isAppsVisible = !animated;
  }

  /**
   * Counts a launch: the passed shortcut's own counter goes up, and then the first list entry
   * whose sortKey matches it ignoring case has its launchCount raised. Only sort mode 3 re-sorts
   * and reloads the pages straight away.
   */
  public void onAppUpdated(Object obj) {
    if (obj instanceof ShortcutInfo) {
      ((ShortcutInfo) obj).incrementLaunches();

      int count = appInfos.size();
      for (int i = 0; i < count; i++) {
        ItemInfo itemInfo = (ItemInfo) appInfos.get(i);

        if (itemInfo instanceof ShortcutInfo && String.valueOf(((ShortcutInfo) itemInfo).sortKey).equalsIgnoreCase(((ShortcutInfo) obj).sortKey)) {
          int index = appInfos.indexOf(itemInfo);
          ((ShortcutInfo) itemInfo).launchCount++;
          appInfos.set(index, itemInfo);
          break;
        }
      }

      if (sortMode == 3) {
        saveAppsOrder();
        invalidateAndReload();
      }
    }
  }

  /**
   * Removes, through the workspace, the first child view on any page whose shortcut launches the
   * same component, then stops; each page's direct children are scanned.
   */
  public void removeAppView(Object obj) {
    if (obj instanceof ShortcutInfo) {
      ShortcutInfo info = (ShortcutInfo) obj;
      List layouts = getAllLayouts();

      for (Object page : layouts) {
        CellLayout layout = (CellLayout) page;
  
        for (int i = 0; i < layout.getChildCount(); i++) {
          View view = layout.getChildAt(i);
  
          if (view != null && view.getTag() instanceof ShortcutInfo
              && ((ShortcutInfo) view.getTag()).mIntent.getComponent().equals(info.mIntent.getComponent())) {
            mLauncher.getWorkspace().removeItemView(view);
            return;
          }
        }
      }
    }
  }
  
  /**
   * Example on 4x4 pages: index 21 gives page 1. A negative index gives 0, and an index at or
   * beyond the list size is returned unchanged.
   */
  int getPageForIndex(int index) {
    if (index < 0) return 0;
    if (index >= appInfos.size()) return index;
    return index / (mCellCountX * mCellCountY);
  }

  void setCurrentPageIndex(int val) {
    // Negative values are ignored, so -1 can only be set through reset, resetPages or the field
    // itself.
    if (val >= 0)
      currentPage = val;
  }
  
  protected int getReversedChildIndex(int index) {
    // Example: with 5 children, index 1 maps to 3.
    return getChildCount() - index - 1;
  }

  @Override
  protected void onPageChanged(int index) {
    super.onPageChanged(index);
  }
  
  public void setSortMode(int mode) {
    // Only a real change saves the mode, re-sorts and reloads, so calling it again with the same
    // mode does nothing.
    if (sortMode != mode) {
      sortMode = mode;
      MainMenuSortHelper.saveSortType(getContext(), sortMode);
      saveAppsOrder();
      invalidateAndReload();
    }
  }
  
  /**
   * After the base class starts the snap, loaders for pages on the side being scrolled toward,
   * including the current page, get their priority from getThreadPriority, and all others get 19.
   * Example: moving from page 1 to 2, loaders for pages 1 and up are recalculated and a loader for
   * page 0 gets 19.
   */
  @Override
  protected void snapToPage(int newPage, int oldPage, int pageDelay) {
    Log.i(TAG, "the next page " + newPage + " delta is " + oldPage);
    
    super.snapToPage(newPage, oldPage, pageDelay);

    for (Object obj : pendingIconLoaders) {
      PageLoadTask currentLoader = (PageLoadTask) obj;
      int pageIndex = currentLoader.pageIndex;

      if ((mNextPage > mCurrentPage && pageIndex >= mCurrentPage) ||
          (mNextPage < mCurrentPage && pageIndex <= mCurrentPage)) {
        currentLoader.setThreadPriority(getThreadPriority(pageIndex));
      } else {
        currentLoader.setThreadPriority(19);
      }
    }
  }

  /**
   * The list is sorted and recounted before the reload, so the pages are built from the final
   * order.
   */
  public void addAllApps(ArrayList newAppInfos) {
    appInfos.addAll(newAppInfos);
    saveAppsOrder();
    updatePageCount();
    invalidateAndReload();
  }

  public void onDragPositionChanged(int[] dragPosition) {
    DragLayer dragLayer = mLauncher.getDragLayer();
    dragLayer.moveToPageCell(this, dragPosition);
  }

  public void addAppInfo(ItemInfo info) {
    synchronized (mLock) {
      appInfos.add(info);
    }
  }

  /**
   * Removal runs before adding, so an app that is still matched is taken out first and then added
   * back once with the new info.
   */
  public void updateItems(ArrayList apps) {
    removeUninstalledItems(apps);
    addNewItems(apps);
    updatePageCount();
    invalidateAndReload();
  }

  public ArrayList getAppInfos() {
    return appInfos;
  }
  
  @Override
  public View getContent() {
    return null;
  }
  
  @Override
  public void getHitRect(Rect outRect) {
    Point point = mLauncher.getWorkspace().getWorkspaceSize();
    outRect.set(0, 0, point.x, point.y);
  }
  
  /**
   * Saves every item view on the page whose info is flagged needsUpdate, writing its current
   * container, page and cell; pages not attached to this view are skipped, and the flag is left
   * set.
   */
  public void updateItemLocations(CellLayout cellLayout) {
    if (cellLayout == null || !(cellLayout.getParent() instanceof AppsCustomizePagedView)) {
      return;
    }
    
    int count = cellLayout.getShortcutsAndWidgets().getChildCount();
    indexOfChild(cellLayout);

    for (int i = 0; i < count; i++) {
      View itemView = cellLayout.getShortcutsAndWidgets().getChildAt(i);
      
      ItemInfo infoTemp = (ItemInfo) itemView.getTag();

      if (infoTemp == null || !infoTemp.needsUpdate) continue;
      
      long container = infoTemp.container;
      int screen = infoTemp.screen;
      int newCellX = infoTemp.cellX;
      int newCellY = infoTemp.cellY;
      int spanX = infoTemp.spanX;
      int spanY = infoTemp.spanY;
      
      DebugLog.d(TAG, "updateItemLocationsInDatabase info.cellX=" + infoTemp.cellX
          + "  infoTemp.cellY=" + infoTemp.cellY + " newCellX=" + newCellX + " newCellX=" + newCellX);
      
      LauncherModel.modifyItemInDatabase(mLauncher, infoTemp, container, screen, newCellX, newCellY, spanX, spanY);
    }
  }
  
  /**
   * Rebuilds the page set from pageCount: all pages and pending loaders are dropped, and pageCount
   * new empty pages are added and measured; items are placed later through syncPageItems.
   */
  @Override
  public void syncPages() {
    removeAllViews();
    cancelPendingLoaders();

    Context context = getContext();
    for (int i = 0; i < pageCount; i++) {
        CellLayout layout = new CellLayout(context, null, 0, -1L, false);

        setupCellLayout(layout);
        addView(layout);
    }

    notifyPageCountChanged();
  }
  
  protected void notifyPageCountChanged() {
    // The indicator is updated from the actual child count, not from pageCount.
    GnUtils.updateIndicator(mLauncher, this, getChildCount());
  }

  @Override
  protected void onCurrentPageUpdated() {
    if (mIndicator != null) {
      ((LauncherIndicator) mIndicator).updateNeighbors(mIsRightToLeft, mCurrentPage);
    }
  }
  
  @Override
  protected void onReset() {
    if (mIndicator != null) {
      ((LauncherIndicator) mIndicator).resetState();
    }
  }
  
  public int getContentWidth() {
    return contentWidth;
  }
  
  @Override
  protected void resetPages() {
    super.resetPages();
    isAppsVisible = true;
    currentPage = -1;
    resetDragState();
  }
  
  /**
   * Marks data dirty. Before data is ready it only requests layout, so the first onMeasure does
   * the setup; afterwards it cancels pending loaders and invalidates page data at once.
   */
  public void invalidateAndReload() {
    mDataDirty = true;

    if (!isDataReady()) {
      requestLayout();
    } else {
      cancelPendingLoaders();
      invalidatePageData();
    }
  }

  public void onPageDataChanged() {}
  
  public void cancelPendingWork() {
    cancelPendingLoaders();
  }
  
  public void releasePressedIcon() {
    if (pressedIcon != null) {
      pressedIcon.resetDrawableState();
      pressedIcon = null;
    }
  }

  /**
   * While a snap runs, the target page is described. Example: page index 1 with 3 pages formats
   * the apps string with 2 and 3; a page at or beyond pageCount uses the default string with 0.
   */
  protected String getPageDescription() {
    int page = (mNextPage != Integer.MAX_VALUE) ? mNextPage : mCurrentPage;
    int accessibilityStringId, pageIndex;
    
    if (page < pageCount) {
      accessibilityStringId = R.string.apps_customize_apps_scroll_format;
      pageIndex = pageCount;
    } else {
      accessibilityStringId = R.string.default_scroll_format;
      pageIndex = 0;
    }

    return String.format(getContext().getString(accessibilityStringId), page + 1, pageIndex);
  }
  
  /**
   * Drops are accepted only when the style dialog check reports true and the drawer is visible.
   */
  @Override
  public boolean isDropEnabled() {
    if (!MainMenuStyleDialog.shouldShowStyleDialog(getContext())) {
      return false;
    }

    return mLauncher.isAllAppsVisible2();
  }

  public DropTarget getPageLongClickListener() {
    return pageLongClickListener;
  }

  public DragScroller getDragListener() {
    return dragListener;
  }

  public boolean isDataLoaded() {
    return isDataLoaded;
  }
  
  /**
   * Computed on first use; it stays -1 when no page has items, so the next call tries again.
   */
  int getCurrentPageIndex() {
    if (currentPage == -1) {
      currentPage = getFirstItemIndexOnPage();
    }

    return currentPage;
  }
  
  @Override
  public void onDragFinished() {
      // Always exits spring-loaded mode, because cancelled is passed as true.
      onDragEnd(null, true, true);
  }
  
  @Override
  public boolean hasDropTarget() {
    return false;
  }

  /** The folder icon the dragged item hovers over, or null. */
  FolderIcon getIcon() {
    return hoveredFolderIcon;
  }

  /**
   * Inflates an icon without attaching it, fills it from the shortcut and the icon cache, sets its
   * unread count from the component, and sends clicks and long clicks back to this view.
   */
  protected BubbleTextView createIcon(ShortcutInfo info) {
    BubbleTextView icon = (BubbleTextView) mLayoutInflater.inflate(R.layout.pagedview_app_icon, this, false);

    icon.applyFromShortcut(info, mIconCache);
    icon.applyTopPadding();
    icon.setUnreadCount(MissMessageManager.getUnreadCount(info.componentName));
    icon.setOnClickListener(this);

    icon.setOnLongClickListener(this);

    return icon;
  }

  public Callback getItemListener() {
    return itemListener;
  }

  /**
   * Only sorts appInfos in place by sortMode; page positions are written later, when layoutPage
   * saves changed cells.
   */
  public void saveAppsOrder() {
    GnUtils.sortItems(appInfos, sortMode);
  }

  /**
   * Only with folder dragging enabled: jumps to page 0, opens cell (0,0) by pushing every item
   * forward, creates a folder there, adds it to the list and saves the page.
   */
  public void bindWorkspaceFolder() {
    if (isDragEnabled()) {
      setCurrentPageSilently(0);
      snapToPage(0);

      CellLayout layout = (CellLayout) getPageAt(0);
      if (layout != null) {
        dragBackward(layout, null, 0, 0);
        FolderInfo folderInfo = mLauncher.createFolder(layout, -102L, 0, 0, 0, null, null).getFolderInfo();
        folderInfo.needsUpdate = true;
        addAppInfo(folderInfo);
        saveAppsOrder();
        updateItemLocations(layout);
      }
    }
  }

  public int getPageIndicatorMargin() {
    return pageIndicatorMargin;
  }

  public int getPageCount2() {
    return pageCount;
  }

  public void dismissPopupMenu() {
    if (popupMenu != null) {
      popupMenu.dismiss();
      popupMenu = null;
    }
  }

  public void openSettings() {
    mLauncher.startAmigoSearchActivity(12);
  }

  @Override
  protected void init() {
    super.init();
    mUseOverScroll = false;
    // The resource value is a percentage, so 25 becomes an overscroll amount of 0.25, although
    // overscroll itself is switched off.
    setOverScrollAmount(getContext().getResources().getInteger(R.integer.config_drawerOverscrollTolerance) / 100.0f);
  }

  @Override
  protected void onTouchMove(MotionEvent event) { }

  /**
   * Lays out one page: list entries from page*16 up to 16 later get row-major cells from (0,0),
   * the existing views on the page are removed first, and any change of cell or page is recorded,
   * with old values kept in oldCellX, oldCellY and oldScreen, and written to the database.
   * Example: list index 21 on page 1 is slot 5, so cell (1,1).
   */
  public void layoutPage(int page, boolean animated) {
    int itemPerPage = mCellCountX * mCellCountY;
    int startIndex = page * itemPerPage;
    // Indices come from a copy, so changes to the list's size do not affect this pass; the infos
    // themselves are shared and updated in place.
    ArrayList apps = (ArrayList) appInfos.clone();
    // The last page may be partial: with 21 entries, page 1 gets 5.
    int endIndex = Math.min(startIndex + itemPerPage, apps.size());
    CellLayout layout = (CellLayout) getPageAt(page);

    layout.removeAllViews();
    for (int i = startIndex; i < endIndex; i++) {
      ItemInfo info = (ItemInfo) apps.get(i);

      int j = i - startIndex;
      int newCellX = j % mCellCountX;
      int newCellY = j / mCellCountX;

      if (info.cellX != newCellX) {
        info.oldCellX = info.cellX;
        info.cellX = newCellX;
        info.needsUpdate = true;
      }

      if (info.cellY != newCellY) {
        info.oldCellY = info.cellY;
        info.cellY = newCellY;
        info.needsUpdate = true;
      }

      if (info.screen != page) {
        info.oldScreen = info.screen;
        info.screen = page;
        info.needsUpdate = true;
      }

      if (info.needsUpdate) {
        long container = info.container;
        int screen = info.screen;
        int cellX = info.cellX;
        int cellY = info.cellY;
        int spanX = info.spanX;
        int spanY = info.spanY;
        LauncherModel.modifyItemInDatabase(mLauncher, info, container, screen, cellX, cellY, spanX, spanY);
      }

      // Only application items get a view; other items keep their new position without an icon.
      switch (info.itemType) {
        case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
          BubbleTextView icon = createIcon((ShortcutInfo) info);
          CellLayout.LayoutParams lp = new CellLayout.LayoutParams(newCellX, newCellY, 1, 1);
          layout.addViewToCellLayout(icon, -1, LauncherModel.getCellLayoutChildId(info.container, info.screen, newCellX, newCellY, info.spanX, info.spanY), lp, true);
          break;
      }
    }
    layout.requestLayout();
  }

  @Override
  public void syncPageItems(int viewIndex, boolean animated) {
    layoutPage(viewIndex, animated);
  }
  
  /**
   * Drags from this view are always accepted. Other drags need a drop page and an item no larger
   * than the grid; a larger one shows an out-of-space toast. The touch point is mapped onto the
   * page and the nearest cell found; a possible merge or folder add accepts. Otherwise there must
   * be a valid target and a held cell, and the drop is refused only when the target, the held cell
   * on the drop page and the held cell on its own page are all occupied.
   */
  @Override
  public boolean acceptDrop(DragObject dragObject) {
    CellLayout layout = currentDropLayout;

    if (dragObject.dragSource == this) {
      return true;
    } else if (layout == null) return false;

    if (isItemTooLarge(dragObject)) {
      GnUtils.showToast(mLauncher, R.string.out_of_space);
      return false;
    }

    touchPosition = findCellSpaceFromPoint(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset, dragObject.dragView, touchPosition);

    mapDragPoint(layout, touchPosition, null);

    ItemInfo info = (ItemInfo) dragObject.dragInfo;
    int spanX = info.spanX;
    int spanY = info.spanY;
    targetCell = findNearestArea((int) touchPosition[0], (int) touchPosition[1], spanX, spanY, layout, targetCell);
    float distance = layout.getDistance(touchPosition[0], touchPosition[1], targetCell);

    if (canDropItem(info, layout, targetCell, distance, true))
      return true;

    if (canDropOnFolder(info, layout, targetCell, distance, true))
      return true;

    boolean emptySet = targetCell[0] >= 0 && targetCell[1] >= 0 && emptyCell[0] >= 0 && emptyCell[1] >= 0 && emptyCell[2] >= 0;
    boolean emptyCellsOccupied = emptySet && layout.isOccupied(targetCell[0], targetCell[1]) &&
        layout.isOccupied(emptyCell[0], emptyCell[1]) && ((CellLayout) getPageAt(emptyCell[2])).isOccupied(emptyCell[0], emptyCell[1]);

    if (emptySet && !emptyCellsOccupied) return true;

    return false;
  }

  /**
   * Order matters: the sort mode is loaded before sorting, the sorted list is cut to its first
   * page, the rest is scheduled, and only then is the page count taken, from the shortened list.
   * With 40 apps, pageCount is 1 at this point.
   */
  public void setAppInfos(ArrayList list) {
    isDataLoaded = true;
    appInfos = list;
    sortMode = MainMenuSortHelper.loadSortType(getContext(), sortMode);
    saveAppsOrder();
    backupAppList();
    scheduleSortDelay();
    updatePageCount();
    invalidateAndReload();
  }
  
  @Override
  public void onDragEnter(DragObject dragObject) {
    // Full screen entered here is left again by onDropCompleted after a failed drop outside
    // workspace state.
    mLauncher.enterFullScreen();
    mLauncher.getDropTargetBar().onDragStart(dragObject);
    mLauncher.getAppsCustomizeTabHost().resetTabState();
  }

  @Override
  public void onClick(View v) {
    // Ignore clicks while the workspace switches state or within 200 ms of the previous one.
    if (mLauncher.isAllAppsVisible2() && !mLauncher.getWorkspace().isSwitchingState()
        && SystemClock.uptimeMillis() - lastClickTime >= 200L) {
      if (v instanceof BubbleTextView) {
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        if (pressedIcon != null) {
          pressedIcon.resetDrawableState();
        }
        mLauncher.startActivitySafely(v, info.mIntent, info);
        StatisticsUtil.recordMainMenuAppClick(mLauncher, info.title.toString());
      }
      // The timestamp is updated for every click that passes the checks, including clicks on views
      // that are not icons.
      lastClickTime = SystemClock.uptimeMillis();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelPendingLoaders();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Key handling is passed wholly to FocusNavigator, and its result is returned as is.
    return FocusNavigator.handleViewKey(v, keyCode, event);
  }

  /**
   * The first measure after the list holds items marks data ready and measures the pages once;
   * later passes go straight to the base class. An empty list keeps data unready, so
   * invalidateAndReload keeps requesting layout.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (!isDataReady() && !appInfos.isEmpty()) {
      setDataIsReady();
      setMeasuredDimension(width, height);
      measurePages(width, height);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void openOptionsMenu() {
    WorkspaceAssist.openOptionsMenu(mLauncher);
  }

  @Override
  public void onDrop(DragObject dragObject) {
      touchPosition = findCellSpaceFromPoint(dragObject.x, dragObject.y,
              dragObject.xOffset, dragObject.yOffset, dragObject.dragView,
              touchPosition);
      // The touch point is converted into the drop page's coordinates only when a drop page was
      // chosen in onDragExit.
      CellLayout layout = currentDropLayout;
      if (layout != null) {
          mapDragPoint(layout, touchPosition, null);
      }

      // onDrop performs the drop itself; dropHandled tells onDropCompleted not to show the
      // source view again.
      if (dragObject.dragSource != this) {
          int[] position = new int[] { (int) touchPosition[0],
                  (int) touchPosition[1] };
          onDropExternal(position, dragObject.dragInfo, layout, false, dragObject);
      } else if (dragInfo != null) {
          onDropInLayout(dragObject, layout, -1);
      }
      dropHandled = true;
  }

  @Override
  public void onDragMove(DragObject dragObject) {
  }

  /**
   * Fixes the drop page for the coming onDrop: over the workspace it is the page being scrolled to
   * or the highlighted page, otherwise the current page. It is read before
   * setCurrentPageLayout(null) clears currentPageLayout.
   */
  @Override
  public void onDragExit(DragObject dragObject) {
      if (mDragOverWorkspace) {
          if (isPageMoving()) {
              currentDropLayout = (CellLayout) getPageAt(getNextPage());
          } else {
              currentDropLayout = highlightedLayout;
          }
      } else {
          currentDropLayout = currentPageLayout;
      }

      // A folder or drag hover becomes a pending merge or add for the drop. The flags are captured
      // before setCurrentPageLayout, whose setLastCell can drop the state back to STATE_NONE.
      if (dragState == STATE_FOLDER) {
          pendingFolderMerge = true;
      } else if (dragState == STATE_DRAG) {
          pendingFolderAdd = true;
      }

      resetDragLayout();
      setCurrentPageLayout(null);
      setHighlightedLayout(null);
  }

  @Override
  public DeletableView getDropTargetDelegate(DragObject dragObject) {
      return null;
  }

  /**
   * Removes hidden apps and the packages named in the list, then recounts pages and reloads.
   */
  public void removeInvalidWidgets(ArrayList packageNames) {
      removeHiddenItems(packageNames);
      updatePageCount();
      invalidateAndReload();
  }

  /**
   * Forgets the cached item index and, when another page is current, sets page 0 through
   * setCurrentPageSilently.
   */
  public void reset() {
      currentPage = -1;

      if (mCurrentPage != 0) {
          setCurrentPageSilently(0);
      }
  }
}
