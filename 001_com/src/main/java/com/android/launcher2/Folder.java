/*
 * Runs an opened launcher folder: it measures and lays out a grid of item views under an editable
 * title (paged mode has no title row), animates opening out of its folder icon and closing back
 * into it, and acts as both drag source and drop target. Items flow from folderInfo through
 * buildSortedItems and rebuildContent into bindItem, which inflates an icon, pre-install or
 * surprise view and places it in a contentLayout cell. The drag callbacks share state through
 * draggedItem, mCurrentDragView, dragOriginCell, dragging, dragInProgress and the hover and drop
 * timers. setFolderIcon must precede setFolderInfo, because laying out reads the icon's width.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.missmessage.MissMessageManager;
import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.liveview.LiveBubbleTextView;
import com.obtatec.liveview.LiveViewHelper;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.folderpage.FolderPage;
import com.obtatec.module.hideapps.HideAppItem;
import com.obtatec.module.hideapps.HideAppsManager2;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseIconView;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.SurpriseItemInfo;
import com.obtatec.module.surpriseapp.SurpriseShortcut;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.data.download.DownloadRecord;
import com.peldanex.interpolator.InterpolatorManager;

import java.util.ArrayList;
import java.util.Collections;

public class Folder extends LinearLayout
        implements
            View.OnClickListener,
            View.OnFocusChangeListener,
            View.OnLongClickListener,
            TextView.OnEditorActionListener,
            AppsCustomizeContainer2,
            DeletableView,
            FolderListener,
            ScrollCallback {
    /**
     * Values of mState. Open and close give up while it is STATE_ANIMATING, and item changes made
     * during that state put their resize off until later.
     */
    static final int STATE_NONE = -1;
    static final int STATE_CLOSED = 0;
    static final int STATE_ANIMATING = 1;
    static final int STATE_OPEN = 2;
    /**
     * Squared in isOverCapacity: in edit mode the folder counts as overflowing above 3*3 = 9
     * items.
     */
    private static final int PREVIEW_ITEM_COUNT = 3;
    private static final int OPEN_DURATION_SHORT = 300;
    /**
     * Delay in milliseconds before scheduleRedraw's runnable runs.
     */
    private static final int SHORT_POST_DELAY = 50;
    public static final long OPEN_ANIM_DURATION = 300;
    public static final long FADE_IN_DELAY = 250;
    public static final long DEFAULT_ANIM_DURATION = 400;
    private static final String TAG = "Launcher.Folder";
    protected DragController dragController;
    int mState = STATE_NONE;
    /**
     * Set when a resize had to be put off, either during an animation or after a drag out;
     * finishClose resizes to the current item count and then clears it.
     */
    private boolean pendingRearrange = false;
    /**
     * Child views in row-major order, rebuilt by collectChildViews only while contentDirty is set.
     * Every path that adds, removes or moves cells sets contentDirty, so the cache is never reused
     * after the grid changes.
     */
    private ArrayList cachedViews = new ArrayList();
    private boolean contentDirty = false;
    /**
     * Set once the dragged item is dropped back into this folder; while it is set, onItemAdded
     * ignores additions. onDropCompleted and finishDragOut clear it.
     */
    private boolean dragInProgress = false;
    /**
     * True from a long-press pickup until onDropCompleted; finishClose and the index layout read
     * it.
     */
    private boolean dragging = false;
    /**
     * Set when a drop fails while the drop timer is still pending; finishClose clears it.
     */
    private boolean pendingSurpriseUpdate = false;
    /**
     * Title text captured when the editor gains focus; commitTitle falls back to it when the new
     * text is blank.
     */
    private String savedTitle = null;
    private boolean titleEdited = false;
    /**
     * Screen centre of the folder icon, used as the zoom pivot for both the open and the close
     * animation. animateOpenFromIcon and updatePivot set it.
     */
    private float pivotCenterX = 0.0f;
    private float pivotCenterY = 0.0f;
    /**
     * Minimum item count for the folder to stay open: 2 by default and 1 in paged mode. Below it,
     * removeChildView skips resizing and checkOpenLauncherState closes the folder.
     */
    private int minItemsToShow = 2;
    /**
     * Folder position in drag-layer coordinates. In standard mode it copies the DragLayer layout
     * params; in paged mode it is computed here alone. The open animation subtracts it from the
     * icon's screen rectangle.
     */
    private CellPosition dragLayerParams = null;
    private boolean onHotseat = false;
    /**
     * Start offsets of the open animation, kept so that animateCloseToIcon can animate back to the
     * same place.
     */
    private float translateStartX = 0.0f;
    private float translateStartY = 0.0f;
    /**
     * Delay for schedulePostRunnable: animateOpen sets 300 and onItemAdded sets 0.
     */
    int postDelay = 0;
    /**
     * Reset to false on every open. In edit mode it decides whether a long press may start a drag
     * and whether a click goes to the edit controller.
     */
    boolean smartArrangeAllowed = false;

    public FolderInfo folderInfo;

    protected Launcher mLauncher;

    String bannerText = "";
    int surpriseAppId;

    /**
     * Ratio of the folder icon width to the content width, computed by updateLayoutParams and used
     * as the start scale of the open animation. For example, a 120 px icon over 600 px of content
     * gives 0.2.
     */
    private float mScale;
    protected CellLayout contentLayout;
    View scrollIndicator;

    SurpriseShortcut surpriseView;

    SurpriseAppCommentIconInfo surpriseAppInfo;

    AppsCustomizeIndexContainer indexContainer;
    protected static final int ZERO_INDEX = 0;
    private AppsCustomizeIndex appsIndex;

    int lastItemCount = 0;
    /**
     * Item infos in display order, rebuilt by buildSortedItems; when the folder has a surprise
     * app, its entry is always last.
     */
    private ArrayList sortedItems = new ArrayList();
    private static final int DRAG_SLOP = 10;

    /**
     * Created on first use and reused by every later schedulePostRunnable call.
     */
    private FolderChildCountRunnable deferredRunnable;
    boolean childCountSynced;

    private View mCurrentDragView;
    /**
     * Passed to tryReorder by reflowCells.
     */
    private static final int REORDER_RADIUS = 230;


    /**
     * Kept so that cancelAnimations can stop a running open or close before the other one starts.
     */
    private AnimatorSet openAnimatorSet;
    private AnimatorSet closeAnimatorSet;
    private AnimatorSet surpriseAnimatorSet;
    /**
     * The folder's own alpha, scale and translation animator for whichever of open or close ran
     * last.
     */
    private ObjectAnimator openAnimator;
    private ValueAnimator fadeAnimator;

    private static final int ZERO_OFFSET = 0;
    /**
     * Duration of the close animation set; it is restored to DEFAULT_ANIM_DURATION at the end of
     * each animateOpenFromIcon.
     */
    private long openDuration = DEFAULT_ANIM_DURATION;

    private ActionMode.Callback actionModeCallback = new FolderActionCallback(this);

    /**
     * Item picked up by a long press. onDrop compares it by identity to decide whether a drop
     * returns this item, and collectChildViews skips its view unless includeDragged is set.
     */
    private ShortcutInfo draggedItem;
    private ItemPopupMenu popupMenu;
    /**
     * Measured height of the name editor, added above the content in standard mode. In paged mode
     * it stays 0 unless setNameEditor is called.
     */
    private int titleHeight;
    public FolderEditText nameEditor;

    /**
     * Static and loaded once, by the first folder constructed; setFolderInfo shows an empty editor
     * when the folder title equals it.
     */
    private static String defaultFolderName;
    private boolean mDestroyed;
    private static final int MIN_PADDING = 20;

    ItemInfo lastDraggedInfo;
    private final LayoutInflater mInflater;
    private final IconCache mIconCache;

    private FolderContentPanel contentPanel;

    protected static final int FADE_OUT_DURATION = 800;

    private AnimationEndCallback dragListener;
    private LinearLayout mContainer;
    /**
     * Read from resources and subtracted from the vertical drag position in computeDragPosition.
     */
    private int scrollOffsetBase;

    private InputMethodManager inputMethodManager;

    FolderIcon folderIcon;

    FolderPageHelper pageConfig;

    FolderPage pageController;

    /**
     * Callbacks armed on hoverTimer and dropTimer by onDragMove and onDragExit.
     */
    public ItemReadyCallback hoverListener = new FolderRefreshCallback(this);
    public ItemReadyCallback dropListener = new FolderUpdateCallback(this);
    /**
     * Optional; onDropCompleted passes the drag object to it only when the folder's container is
     * -102.
     */
    private Callback dropHandler = null;



    /**
     * Grid bounds read from resources in the constructor. updateLayoutParamsForCount grows the
     * grid no further than minCols by minRows, and isFull uses maxItems.
     */
    private int minCols;
    private int minRows;
    private int maxItems;

    /**
     * Nearest cell under the dragged view, recomputed on every drag move.
     */
    int[] cellTarget = new int[2];
    /**
     * Cell for which the hover timer was last armed. onDragEnter resets it to (-1, -1), so the
     * first move always arms the timer.
     */
    private int[] lastHoverCell = new int[2];
    /**
     * Cell the dragged item left, and the cell onDrop puts it back into. For a drag from
     * elsewhere, onDragEnter fills it with a vacant cell.
     */
    int[] dragOriginCell = new int[2];
    /**
     * The hover timer fires 150 ms after the drag settles on a new cell. The drop timer is armed
     * 50 ms after a drag exit, and onDropCompleted and onDragEnter test or reset its pending
     * state.
     */
    private LauncherItem hoverTimer = new LauncherItem();
    private LauncherItem dropTimer = new LauncherItem();
    private Rect mTempRect = new Rect();

    private SurpriseAppHelper.CheckNetWorkCallback surpriseLoadListener = new FolderSurpriseCallback(this);

    private SurpriseAppHelper.BitmapRequestCallback surpriseClickListener = new FolderBitmapCallback(this);

    private DragReadyListener dragSourceListener = new FolderItemBitmapCallback(this);


    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mIconCache = LauncherAppState.getInstance().getIconCache();
        Resources res = getResources();

        scrollOffsetBase = res.getInteger(R.integer.folder_scroll_offset);
        dragLayerParams = new CellPosition();

        minCols = res.getInteger(R.integer.folder_min_cols);
        minRows = res.getInteger(R.integer.folder_min_rows);
        maxItems = res.getInteger(R.integer.folder_max_items);
        // If any of the three resources is negative, all three fall back to the model's grid. For
        // example, 4 by 5 cells give maxItems 20.
        if (minCols < 0 || minRows < 0 || maxItems < 0) {
            minCols = LauncherModel.getCellCountX();
            minRows = LauncherModel.getCellCountY();
            maxItems = minCols * minRows;
        }

        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (defaultFolderName == null) {
            defaultFolderName = res.getString(R.string.folder_name);
        }
        // The context must be a Launcher, or this cast throws.
        mLauncher = (Launcher) context;

        setFocusableInTouchMode(true);

        // The drag-end callback is created here so that it exists before any drag can start.
        initDragListener();
    }

    private void setDropHandler(Callback callback) {
        this.dropHandler = callback;
    }

    /**
     * Standard layout. The title sits at the drag_view_scale_top offset, and the content container
     * sits directly below it. Both are centred on the child's measured width, and with the index
     * layout they are narrowed by the index width.
     */
    private void layoutStandard(boolean changed, int left, int top, int right, int bottom) {
        int numItems = getChildCount();
        int measuredWidth = getMeasuredWidth();
        int y = (int) getResources().getDimension(R.dimen.drag_view_scale_top);
        // Every child other than the title is treated as the content holder, so its measured width
        // sets the span of contentLayout, mContainer and the scroll indicator.
        for (int i = 0; i < numItems; i++) {
            View child = getChildAt(i);
            // Centring: a measured width of 720 and a child width of 600 give x1 = 60 and x2 =
            // 660.
            int x1 = (measuredWidth - child.getMeasuredWidth()) / 2;
            int x2 = (child.getMeasuredWidth() + measuredWidth) / 2;
            if (nameEditor == child) {
                if(isLargeLayout()){
                    child.layout(x1, y,x2 - indexContainer.getIndexWidth(),titleHeight+y);
                }else{
                    child.layout(x1, y, x2, y + titleHeight);
                }
            } else {
                if (isLargeLayout()) {
                    contentLayout.layout(x1, 0, x2 - indexContainer.getIndexWidth(), contentLayout.getContentHeight());
                } else {
                    contentLayout.layout(x1, 0, x2, contentLayout.getContentHeight());
                }
                mContainer.layout(x1, y + titleHeight, x2, y + titleHeight + contentLayout.getContentHeight());

                int scrollTop = (int) getResources().getDimension(R.dimen.drag_bg_padding_top);
                int scrollMargin = (int) getResources().getDimension(R.dimen.drag_bg_padding_right);
                layoutScrollIndicator(x2 - scrollMargin, x2 - scrollMargin + scrollTop,
                        (int) getResources().getDimension(R.dimen.hide_apps_margin_bottom));

                if (isLargeLayout()) {
                    int marginBottom = (int) getResources().getDimension(R.dimen.gn_all_apps_menu_margin_right);
                    indexContainer.setIndexHeight(contentLayout.getContentHeight());
                    int y1 = 0;
                    int y2 = contentLayout.getContentHeight();
                    // The index column sits against the right edge and spans the content height;
                    // it is measured with exact specs after it has been laid out.
                    indexContainer.layout(x2 - indexContainer.getIndexWidth() - marginBottom, y1, x2, y2);
                    int indexWidthMeasureSpec = MeasureSpec.makeMeasureSpec(indexContainer.getIndexWidth(), MeasureSpec.EXACTLY);
                    int indexHeightMeasureSpec = MeasureSpec.makeMeasureSpec(indexContainer.getIndexHeight(), MeasureSpec.EXACTLY);
                    indexContainer.measure(indexWidthMeasureSpec, indexHeightMeasureSpec);
                }
            }
        }
    }

    /**
     * Converts a drag point into content coordinates of the drag region's centre. It subtracts the
     * touch offset, adds half the region plus the content scroll, and removes scrollOffsetBase
     * vertically. Example: x 300, xOffset 40, region width 100 and scrollX 0 give 310. A non-null
     * result array is filled in place.
     */
    private float[] computeDragPosition(int x, int y, int xOffset, int yOffset, DragView dragView, float[] result) {
        if (result == null) result = new float[2];
        int minY = y - yOffset;
        int newX = x - xOffset + (dragView.getDragRegion().width()/2) + contentLayout.getScrollX();
        int newY = minY + (dragView.getDragRegion().height()/2 + contentLayout.getScrollY() - scrollOffsetBase);
        result[0] = newX;
        result[1] = newY;
        return result;
    }

    /**
     * Chooses the paged or standard layout from the global FolderPageHelper setting; the view is
     * inflated without a parent, so the caller attaches it.
     */
    static Folder inflateFolder(Context context) {
        if (FolderPageHelper.getInstance().isPaged()) {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder2_paged, null);
        } else {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder2, null);
        }
    }

    /**
     * When isSurpriseAppEnabled holds, saves the shortcut and starts a download request of kind 20
     * with requestType 1 for that app. Otherwise it opens the surprise detail view.
     */
    final void updateSurpriseApp(boolean animate) {
        if (isSurpriseAppEnabled()) {
            SurpriseAppHelper.getInstance(getContext()).saveShortcut(surpriseAppInfo);
            int appId = surpriseAppInfo.getAppId();
            String packageName = surpriseAppInfo.getPackageName();
            DownloadRecord record = new DownloadRecord();
            record.appId = appId;
            record.packageName = packageName;
            record.requestType = 1;
            SurpriseAppHelper.getInstance(getContext()).startDownload(20, record);
        } else {
            SurpriseAppHelper.getInstance(getContext()).openSurpriseAppDetaiView(this, animate);
        }
    }

    /**
     * Starts a pulse on, or clears the animation of, every child except a surprise tile that is
     * currently invisible. Afterwards it invalidates the pre-install title view or the bubble
     * view.
     */
    void setChildrenAnimating(boolean animating) {
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof SurpriseShortcut && child.getVisibility() == View.INVISIBLE) {
            } else {
                if (animating) {
                    Animation alphaAnim = GnUtils.createPulseAnimation();
                    child.startAnimation(alphaAnim);
                } else {
                    child.clearAnimation();
                }
                if (child instanceof PreInstallShortcut) {
                    ((PreInstallShortcut) child).getTitleView().invalidate();
                } else if (child instanceof BubbleTextView) {
                    child.invalidate();
                }
            }
        }
    }

    /**
     * Paged layout has no title row, so content and container start at y 0. The horizontal span
     * comes from the first child only, which must exist.
     */
    private void layoutPaged(boolean changed, int left, int top, int right, int bottom) {

        int measuredWidth = getMeasuredWidth();

        View child = getChildAt(0);

        int x1 = (measuredWidth - child.getMeasuredWidth()) / 2;
        int x2 = (child.getMeasuredWidth() + measuredWidth) / 2;

        if(isLargeLayout()){
            contentLayout.layout(x1, 0, x2 - indexContainer.getIndexWidth(), contentLayout.getContentHeight());
        }else{
            contentLayout.layout(x1, 0, x2, contentLayout.getContentHeight());
        }

        mContainer.layout(x1, 0, x2, 0 + contentLayout.getContentHeight());

        int scrollTop = (int) getResources().getDimension(R.dimen.drag_bg_padding_top);
        int scrollMargin = (int) getResources().getDimension(R.dimen.drag_bg_padding_layout_height);
        layoutScrollIndicator(x2 - scrollMargin, x2 - scrollMargin + scrollTop,
                    (int) getResources().getDimension(R.dimen.hide_apps_margin_bottom));

        if (isLargeLayout()) {
            int marginBottom = (int) getResources().getDimension(R.dimen.gn_all_apps_menu_margin_right);
            indexContainer.setIndexHeight(contentLayout.getContentHeight());
            int y1 = 0;
            int y2 = contentLayout.getContentHeight();
            indexContainer.layout(x2 - indexContainer.getIndexWidth() - marginBottom, y1, x2, y2);
            int indexWidthMeasureSpec = MeasureSpec.makeMeasureSpec(indexContainer.getIndexWidth(), MeasureSpec.EXACTLY);
            int indexHeightMeasureSpec = MeasureSpec.makeMeasureSpec(indexContainer.getIndexHeight(), MeasureSpec.EXACTLY);
            indexContainer.measure(indexWidthMeasureSpec, indexHeightMeasureSpec);
        }

    }

    /**
     * Shifts items by one cell in reading order to close the gap at nextTo, walking from the gap
     * toward xy; nextTo is updated in place to each vacated cell. Surprise tiles are skipped and
     * stay put. The delay argument grows by a shrinking step on each move: 0, 30, 57, 81 and so
     * on, because the float additions are truncated to int.
     */
    void reflowCells(int[] nextTo,int[] xy) {
        int y;
        int x;
        int firstX;
        int mBottomEdgeAddRequested = 0;
        float steps = 30;
        boolean lastColumn;
        // Forward case: the target lies after the gap, so items between them move back one cell
        // each.
        if (isAfter(xy,nextTo)) {
            // A gap in the last column means the scan starts at the next row.
            lastColumn = nextTo[0] >= contentLayout.getCountX() - 1;
            y = lastColumn ? nextTo[1] + 1 : nextTo[1];
            for (; y <= xy[1]; y++) {
                // The gap's row starts just after the gap and later rows start at column 0; every
                // row but the last runs to the final column, and the last stops at xy[0].
                firstX = ((y == nextTo[1]) ? nextTo[0] + 1 : 0);
                int lastX = y < xy[1] ? contentLayout.getCountX() - 1 : xy[0];
                for (x = firstX; x <= lastX; x++) {
                    View v = contentLayout.getChildAtCell(x, y);
                    if (v instanceof SurpriseShortcut) {
                        continue;
                    }
                    if (contentLayout.tryReorder(v, nextTo[0], nextTo[1], REORDER_RADIUS, mBottomEdgeAddRequested, true, true)) {
                        nextTo[0] = x;
                        nextTo[1] = y;
                        mBottomEdgeAddRequested += steps;
                        steps *= 0.9;

                    }
                }
            }
        } else {
            // Backward mirror: a gap in column 0 starts the scan at the previous row, and each row
            // runs from right to left.
            lastColumn = nextTo[0] == 0;
            y = lastColumn ? nextTo[1] - 1 : nextTo[1];
            for (; y >= xy[1]; y--) {
                firstX = ((y == nextTo[1]) ? nextTo[0] - 1 : contentLayout.getCountX() - 1);
                int lastX = y > xy[1] ? 0 : xy[0];
                for (x = firstX; x >= lastX; x--) {
                    View v = contentLayout.getChildAtCell(x, y);
                    if (v instanceof SurpriseShortcut) {
                        continue;
                    }
                    if (contentLayout.tryReorder(v, nextTo[0], nextTo[1], REORDER_RADIUS, mBottomEdgeAddRequested, true, true)) {
                        nextTo[0] = x;
                        nextTo[1] = y;
                        mBottomEdgeAddRequested += steps;
                        steps *= 0.9;

                    }
                }
            }
        }
    }

	// True for characters outside the ranges XML allows (tab, newline and carriage return excepted).
	boolean isInvalidXmlChar(char ch) {
        return (ch != 0 &&
                ch != '\t' &&
                ch != '\n' &&
                ch != '\r' &&

                (ch < 0x20 || ch > 0xd7ff) &&

                (ch < (char)0xe000 || ch > (char)0xfffd) &&

                (ch < 0x10000 || ch > 0x10ffff));
    }

    /**
     * Uses a fixed row width of four: index 9 gives row 2, and columnForIndex gives column 1.
     */
    private int rowForIndex(int index) {
        FolderCellLayout layout = (FolderCellLayout) contentLayout;
        return index / 4;
    }

    private int columnForIndex(int index) {
        FolderCellLayout layout = (FolderCellLayout) contentLayout;
        return index % 4;
    }

    /**
     * Regrids for itemCount. In standard mode it then makes sure DragLayer layout params with
     * customPosition exist, because updateLayoutParams casts and writes them.
     */
    private void resizeForItems(int itemCount) {
        updateLayoutParamsForCount(itemCount);
        if (!pageConfig.isPaged() && (DragLayer.LayoutParams) getLayoutParams() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            setLayoutParams(lp);
        }
        updateLayoutParams();
    }

    private void setSurpriseVisibility(int visibility) {
        if (surpriseView != null) {
            surpriseView.setVisibility(visibility);
        }
    }

    private void setItemDescription(int index, String description) {
        if (contentLayout != null) {
            ((FolderCellLayout) contentLayout).registerLetterStart(index, description);
        }
    }

    /**
     * Builds and sends an event only while accessibility is enabled; the description is appended
     * after the view fills in its own event fields.
     */
    final void announceAccessibility(int type, String description) {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(type);
            onInitializeAccessibilityEvent(accessibilityEvent);
            accessibilityEvent.getText().add(description);
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }

    private void clearCellLayout() {
        if (contentLayout != null) {
            ((FolderCellLayout) contentLayout).resetLetterPositions();
        }
    }

    /**
     * Stops the pulses before the views are removed; a 0 by 0 grid makes the next resize start
     * from nothing.
     */
    private void clearContent() {
        setChildrenAnimating(false);
        contentLayout.removeAllViewsInLayout();
        contentLayout.setGridSize(0, 0);
    }

    /**
     * Registers each sorted item's title under its display index, so letter positions follow the
     * current order.
     */
    final void refreshItemDescriptions() {
        clearCellLayout();
        int len = sortedItems.size();
        for (int i = 0; i < len; i++) {
            String nameStr = String.valueOf(((ItemInfo) sortedItems.get(i)).title);
            setItemDescription(i, nameStr);
        }
    }

    /**
     * A layout id of 0 from LiveViewHelper falls back to the default icon layout. Inflating
     * against this view without attaching gives the view generated layout params.
     */
    private BubbleTextView createIconView(ShortcutInfo info) {
        int resId= LiveViewHelper.getResIdForItem(info);
        if (resId==0) {
            resId=R.layout.user_folder_icon_normal2;
        }
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(resId, this, false);
        favorite.applyFromShortcut(info, mIconCache);
        favorite.applyTopPadding();
        if(favorite instanceof LiveBubbleTextView){
            ((LiveBubbleTextView)favorite).setLauncher(mLauncher);
        }
        return favorite;
    }


    /**
     * Indicator height is the visible height times the visible fraction, h*h/maxContentHeight; for
     * example, h 800 with 1600 of content gives 400. It is measured 4 px wide, and its bottom is
     * pulled up by the edge padding.
     */
    private void layoutScrollIndicator(int left, int right, int top) {
        int h = contentLayout.getHeight();
        if (FolderPageHelper.getInstance().isPaged()) {
            h = getHeight();
        }
        float height = h * h * 1.0f / ((FolderCellLayout) contentLayout).getMaxContentHeight();
        int measureSpecWidth = MeasureSpec.makeMeasureSpec(4, MeasureSpec.EXACTLY);
        int measureSpecHeight = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);
        scrollIndicator.measure(measureSpecWidth, measureSpecHeight);
        int padding = (int) getResources().getDimension(R.dimen.drag_content_padding_edges);
        scrollIndicator.layout(left, top, right, ((int) height - padding));
        scrollIndicator.invalidate();
    }

    /**
     * Centres the folder horizontally at (screen width - folder width)/2. y starts at 0 in edit
     * mode and at the status-bar top otherwise. Paged mode records the position only in
     * dragLayerParams, while standard mode writes the DragLayer params and copies them into
     * dragLayerParams. mScale is recomputed last.
     */
    private void updateLayoutParams() {
        if (pageConfig.isPaged()) {
            int childrenWidth = getPaddingLeft() + getPaddingRight() + contentLayout.getContentWidth();
            int childrenHeight = getPaddingTop() + getPaddingBottom() + contentLayout.getContentHeight() + titleHeight;
            setPivotX(0);
            setPivotY(0);
            if (mLauncher.isInEditMode()) {
                dragLayerParams.y = 0;
            } else {
                Rect rect = new Rect();
                mLauncher.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                dragLayerParams.y = statusBarHeight;
            }

            int editBarHeight = 0;

            if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
                editBarHeight = (int) getResources().getDimension(R.dimen.folder_top_edit_mode);
            } else {
                editBarHeight = (int) getResources().getDimension(R.dimen.drag_bg_padding_layout_width);
            }

            // A nonzero bar height replaces the status-bar offset computed above rather than
            // adding to it.
            if (editBarHeight != 0) {
                dragLayerParams.y = editBarHeight;
            }

            dragLayerParams.x = (Utilities.getScreenWidth(getContext()) - childrenWidth) / 2;
        } else {
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            int childrenWidth = getPaddingLeft() + getPaddingRight() + contentLayout.getContentWidth();
            int childrenHeight = getPaddingTop() + getPaddingBottom() + contentLayout.getContentHeight() + titleHeight;
            setPivotX(0);
            setPivotY(0);
            lp.width = childrenWidth;
            lp.height = childrenHeight;
            lp.x = (Utilities.getScreenWidth(getContext()) - childrenWidth) / 2;

            if (mLauncher.isInEditMode()) {
                lp.y = 0;
            } else {
                Rect rect = new Rect();
                mLauncher.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                lp.y = statusBarHeight;
            }

            int editBarHeight = 0;

            if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
                editBarHeight = (int) getResources().getDimension(R.dimen.folder_top_edit_mode);
            } else {
                editBarHeight = (int) getResources().getDimension(R.dimen.drag_bg_padding_layout_width);
            }

            if (editBarHeight != 0) {
                lp.y = editBarHeight;
            }

            // The index width is added after x is computed, so centring uses the width without the
            // index.
            if (isLargeLayout()) {
                lp.width += indexContainer.getIndexWidth();
            }

            dragLayerParams.x = lp.x;
            dragLayerParams.y = lp.y;
        }

        mScale = (float) folderIcon.getIconWidth() / contentLayout.getContentWidth();
    }

    /**
     * Ignores the parent's specs: size is padding plus contentLayout's content size, plus the
     * title height vertically. Content and title get exact specs of that width.
     */
    private void measureStandard() {
        int contentWidthSpec;
        int contentHeightSpec;
        int measureSpecWidth = getPaddingLeft() + getPaddingRight() + contentLayout.getContentWidth();
        int measureSpecHeight = getPaddingTop() + getPaddingBottom() + contentLayout.getContentHeight() + titleHeight;

        contentWidthSpec = MeasureSpec.makeMeasureSpec(contentLayout.getContentWidth(), MeasureSpec.EXACTLY);
        contentHeightSpec = MeasureSpec.makeMeasureSpec(contentLayout.getContentHeight(), MeasureSpec.EXACTLY);

        contentLayout.measure(contentWidthSpec, contentHeightSpec);

        nameEditor.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));

        if(isLargeLayout()){
            // Adding pixels to an EXACTLY spec widens its size by the same amount, so the
            // container also spans the index column.
            measureSpecWidth += indexContainer.getIndexWidth();
            contentWidthSpec += indexContainer.getIndexWidth();
        }
        mContainer.measure(contentWidthSpec, contentHeightSpec);

        setMeasuredDimension(measureSpecWidth, measureSpecHeight);
    }

    /**
     * Same as measureStandard but without the title row and without measuring a name editor.
     */
    private void measurePaged() {
        int contentWidthSpec;
        int contentHeightSpec;

        int measureSpecWidth = getPaddingLeft() + getPaddingRight() + contentLayout.getContentWidth();
        int measureSpecHeight = getPaddingTop() + getPaddingBottom() + contentLayout.getContentHeight();

        contentWidthSpec = MeasureSpec.makeMeasureSpec(contentLayout.getContentWidth(), MeasureSpec.EXACTLY);
        contentHeightSpec = MeasureSpec.makeMeasureSpec(contentLayout.getContentHeight(), MeasureSpec.EXACTLY);

        contentLayout.measure(contentWidthSpec, contentHeightSpec);

        if(isLargeLayout()){
            measureSpecWidth += indexContainer.getIndexWidth();
            contentWidthSpec += indexContainer.getIndexWidth();
        }
        mContainer.measure(contentWidthSpec, contentHeightSpec);

        setMeasuredDimension(measureSpecWidth, measureSpecHeight);
    }

    /**
     * Detaches the folder and resets alpha, scale and translation, so the next open animates from
     * an identity transform. It also unregisters as a drop target, returns focus to the icon,
     * applies any postponed resize and shows a hidden surprise tile again.
     */
    final void finishClose() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);

        this.dragController.removeDropTarget(this);
        clearFocus();
        folderIcon.requestFocus();
        if (pendingRearrange) {
            resizeForItems(getItemCount());
            pendingRearrange = false;
        }
        if (getItemCount() <= 1 && !dragging && !pendingSurpriseUpdate) {
        }
        pendingSurpriseUpdate = false;

        if (surpriseView != null && surpriseView.getVisibility() == View.INVISIBLE) {
            setSurpriseVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes all four focus directions from the title to the last child. With no children,
     * getChildAt(-1) gives null and the links are left alone.
     */
    private void updateFocusLinks() {
        View lastChild = getChildAtIndex(getItemCount() - 1);
        View lastTextView = getChildAtIndex(getItemCount() - 1);

        if (lastChild != null && nameEditor != null) {
            nameEditor.setNextFocusDownId(lastChild.getId());
            nameEditor.setNextFocusRightId(lastChild.getId());
            nameEditor.setNextFocusLeftId(lastChild.getId());
            nameEditor.setNextFocusUpId(lastChild.getId());
        }
    }

    /**
     * Walks every cell and sets each plain icon's unread count, looked up by its intent component.
     * Empty cells, pre-install views and surprise tiles are skipped.
     */
    private void updateIconBadges() {
        int numItemsX = contentLayout.getCountX();
        int numItemsY =  contentLayout.getCountY();

        for (int y = 0; y < numItemsY; y++) {
            for (int x = 0; x < numItemsX; x++) {
                View child = contentLayout.getChildAtCell(x, y);
                if (child instanceof PreInstallShortcut || child instanceof SurpriseShortcut) {

                } else {
                    BubbleTextView itemChild = (BubbleTextView) child;
                    if (itemChild != null) {
                        ShortcutInfo info = (ShortcutInfo)itemChild.getTag();
                        if (info != null) {
                            int count = MissMessageManager.getUnreadCount(info.mIntent
                                    .getComponent());
                            itemChild.setUnreadCount(count);
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero duration makes the alpha jump straight to 1; the listener still runs at the end.
     */
    private void fadeInIndicator() {
        if (!isLargeLayout()) {
            cancelFadeAnimation();
            scrollIndicator.setVisibility(View.VISIBLE);

            fadeAnimator = AnimatorFactory.ofFloat(scrollIndicator, "alpha",
                    new float[] {1});
            fadeAnimator.setDuration(0);
            fadeAnimator.addListener(new FolderFooterFadeInListener(this));
            fadeAnimator.start();
        }
    }

    /**
     * Posts the shared child-count runnable after postDelay ms, only in edit mode or smart-arrange
     * preview.
     */
    final void schedulePostRunnable() {
        if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
            if (deferredRunnable == null) {
                deferredRunnable = new FolderChildCountRunnable(this);
            }
            postDelayed(deferredRunnable, postDelay);
        }
    }

    /**
     * The overflow threshold is 9 items in edit mode and 12 otherwise.
     */
    private boolean isOverCapacity() {
        boolean overCapacity;
        if (mLauncher.isInEditMode()) {
            overCapacity = folderInfo.getCount() > PREVIEW_ITEM_COUNT *PREVIEW_ITEM_COUNT;
        } else {
            overCapacity = folderInfo.getCount() > 12;
        }

        return overCapacity;
    }

    /**
     * Marks the folder closed only while it is attached to the parent type its mode expects.
     */
    private void updateOpenState() {
        if (pageConfig.isPaged()) {
            if (getParent() instanceof ViewPager) {
                mState = STATE_CLOSED;
            }
        } else {
            if (getParent() instanceof DragLayer) {
                mState = STATE_CLOSED;
            }
        }
    }

    private void cancelAnimations() {
        if (openAnimatorSet != null) {
            openAnimatorSet.cancel();
            openAnimatorSet = null;
        }
        if (closeAnimatorSet != null) {
            closeAnimatorSet.cancel();
            closeAnimatorSet = null;
        }
    }

    /**
     * Returns null in paged mode, where there is no title; animateOpenFromIcon adds it only in
     * standard mode.
     */
    private ObjectAnimator createFadeInAnimator() {
        ObjectAnimator oa = null;
        if (!pageConfig.isPaged()) {
            PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", new float[] {0f, 1.0f});
            oa = AnimatorFactory.ofPropertyValuesHolder(nameEditor, pvh);
            oa.setStartDelay(FADE_IN_DELAY);
            oa.setDuration(OPEN_ANIM_DURATION);
        }
        return oa;
    }

    private ObjectAnimator createFadeOutAnimator() {
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", new float[] {1.0f, 0f});
        ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(nameEditor, pvh);
        oa.setDuration(FADE_OUT_DURATION / 4);
        return oa;
    }

    /**
     * Fades the page controller's current folder rather than a title editor.
     */
    private ObjectAnimator createPagedFadeOutAnimator() {
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", new float[] {1.0f, 0f});
        ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(getPageController()
                .getCurrentFolder(), pvh);
        oa.setDuration(FADE_OUT_DURATION / 4);
        return oa;
    }

    final void focusFirstCell() {
        View v = contentLayout.getChildAtCell(0, 0);
        if (v != null) {
            v.requestFocus();
        }
    }

    /**
     * True only when the feature is on, surpriseAppInfo is present, its app id is not -1 and it
     * has an APK URL.
     */
    private boolean isSurpriseAppEnabled() {
        boolean supported = !BitmapUtils.isDisabledFeature();
        boolean targetExists = surpriseAppInfo != null;
        if (supported && targetExists) {
            boolean flagExists = surpriseAppInfo.getAppId() != -1;
            boolean urlExists = flagExists && !surpriseAppInfo.isNoApkUrl();
            if (urlExists) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without app info, sends a request of kind 10 carrying the category, app version and category
     * count. With app info, sends kind 20 with the app's id, package and fee as well. Both paths
     * then run the network check with surpriseLoadListener.
     */
    private void reportSurpriseClick() {
        if (surpriseAppInfo == null) {
            DownloadRecord record = new DownloadRecord();
            record.categoryId = folderInfo.categoryId;
            record.versionName = BitmapUtils.getVersionName(mLauncher);
            int count = SurpriseAppHelper.getInstance(getContext()).getCount(folderInfo.categoryId);
            record.totalCount = count;
            SurpriseAppHelper.getInstance(getContext()).startDownload(10, record);
        } else {
            int appId = surpriseAppInfo.getAppId();
            String packageName = surpriseAppInfo.getPackageName();
            int type = surpriseAppInfo.getFee();
            DownloadRecord record = new DownloadRecord(appId, packageName, null, type);
            record.categoryId = folderInfo.categoryId;
            int count = SurpriseAppHelper.getInstance(getContext()).getCount(folderInfo.categoryId);
            record.totalCount = count;
            record.versionName = BitmapUtils.getVersionName(mLauncher);
            SurpriseAppHelper.getInstance(getContext()).startDownload(20, record);
        }
        SurpriseAppHelper.getInstance(getContext()).checkNetWork(mLauncher, surpriseLoadListener);
    }

    /**
     * Grows the grid by one for the tile and moves it to the index after the last real item. For
     * example, 5 contents give index 5, which is cell (1, 1).
     */
    private void updateSurpriseShortcut() {
        if (surpriseView != null) {
            resizeForItems(getItemCount() + 1);
            CellLayout.LayoutParams params = (CellLayout.LayoutParams) surpriseView.getLayoutParams();
            int index = folderInfo.contents.size();
            int x = columnForIndex(index);
            int y = rowForIndex(index);
            params.cellX = x;
            params.cellY = y;
        }
    }

    final boolean hasSurpriseApp() {
        SurpriseAppHelper helper = SurpriseAppHelper.getInstance(getContext());
        return helper.isModuleTurnedOn() && helper.isSurpriseAppFolder(folderInfo);
    }

    /**
     * Builds the tile's info at the cell right after the folder contents, on screen 0.
     */
    private SurpriseItemInfo createSurpriseInfo() {
        int index = folderInfo.contents.size();
        SurpriseItemInfo info = new SurpriseItemInfo();
        info.screen = 0;
        info.cellX = columnForIndex(index);
        info.cellY = rowForIndex(index);
        info.title = mLauncher.getResources().getString(R.string.surprise_app);
        return info;
    }

    private void setSurpriseIcon() {
        Drawable drawable = SurpriseAppHelper.getInstance(getContext()).getDefaultIcon();
        surpriseView.setIconDrawable(drawable);
    }

    private void reloadContentIfEditable() {
        if(isLargeLayout()){
            clearContent();
            rebuildContent();
        }
    }

    private void refreshIfEditable() {
        if (isLargeLayout()) {
            buildSortedItems(folderInfo);
            refreshItemDescriptions();
        }
    }

    private void initDragListener() {
        this.dragListener = new FolderAnimEndCallback(this);
    }

    /**
     * Drops the index label for the item's title when findNewTitle reports one.
     */
    private void removeChildViewFromFolder(ItemInfo info) {
        if (isLargeLayout()) {
            String title = AppsCustomizeIndex.findNewTitle(sortedItems, info);
            if (title != null) {
                appsIndex.removeLabel(title);
            }
        }
    }

    /**
     * An item placed on a row past the grid forces a regrid for one more item and a new search for
     * a vacant cell.
     */
    private void checkAndUpdateContentForNumItems(ShortcutInfo itemInfo) {
        if (itemInfo.cellY >= contentLayout.getCountY()) {
            DebugLog.d(TAG, "checkAndUpdateContentForNumItems : mContent.getCountY() = " + contentLayout.getCountY());
            updateLayoutParamsForCount(getItemCount() + 1);
            findFreeCell(itemInfo);
        }
    }

    /**
     * Compacts items into reading order. The comparator's row width is the largest cellX plus one,
     * and positions are then reassigned using the grid's real column count. Example with 3
     * columns: cells (0,0), (2,0) and (1,1) become (0,0), (1,0) and (2,0).
     */
    private void sortByPosition(ArrayList items) {
        int numItems = items.size();
        int maxItems = 0;
        for (int i = 0; i < numItems; i++) {
            ShortcutInfo info = (ShortcutInfo) items.get(i);
            maxItems = info.cellX > maxItems ? info.cellX : maxItems;
        }
        ++maxItems;
        Collections.sort(items, new Folder$GridComparator(maxItems));

        int count = contentLayout.getCountX();
        for (int i = 0; i < numItems; i++) {
            int x = i % count;
            int y = i / count;
            ShortcutInfo item = (ShortcutInfo) items.get(i);
            item.cellX = x;
            item.cellY = y;
        }
    }

    /**
     * Removes every child and re-adds each view, in list order, into the first vacant cell, so the
     * grid becomes gap-free. A position is persisted only when it changed. In breathing mode with
     * the folder open, a hardware layer is used and a redraw is scheduled.
     */
    private void rearrangeChildren(ArrayList items) {
        int position[] = new int[2];

        // The current children, including the dragged item, are collected before removeAllViews
        // empties the grid.
        if (items == null) {
            items = getItemsForRearrange();
        }

        setChildrenAnimating(false);
        setLayerType(View.LAYER_TYPE_NONE, null);

        contentLayout.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            View v = (View) items.get(i);
            contentLayout.findVacantCell(position, 1, 1);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = position[0];
            lp.cellY = position[1];
            ItemInfo info = (ItemInfo) v.getTag();
            DebugLog.d(TAG, "arrangeChildren info=" + info.toString() + " info.sourceContainer=" + info.sourceContainer + " info.oldCellX=" + info.oldCellX);
            if (info.cellX != position[0] || info.cellY != position[1]) {
                info.cellX = position[0];
                info.cellY = position[1];
                // Category folders with at most two items update positions through
                // updateItemPosition instead of saveItemToDb.
                if(folderInfo.categoryId != -1&&items.size()<=2){
                    CellIdGenerator.updateItemPosition(info);
                }else{
                    CellIdGenerator.saveItemToDb(mLauncher, info, folderInfo.id, 0, info.cellX, info.cellY,folderInfo.sortOrder);
                }
            }
            // The surprise tile is added with the flag false; every other item is added with it
            // true.
            boolean defaultCell = !(info instanceof SurpriseItemInfo);

            contentLayout.addViewToCellLayout(v, -1, (int) info.id, lp, defaultCell);
        }
        contentDirty = true;
        // Hands the dropped item back to the folder icon; a still-pending drop timer flags a
        // surprise update for finishClose.
        if (mLauncher.isBreathing() && folderInfo.mOpened) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            scheduleRedraw(true);
        }
    }

    public void completeDropInFolder(DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        folderIcon.onDrop(info, d.dragView, d.postDropRunnable, true);
        if (dropTimer.isPending()) {
            pendingSurpriseUpdate = true;
        }
    }

	@Override
	public void onTitleChanged(CharSequence title) {

	}

	@Override
	public void onPullStart(float initialY) {
		// Shows the indicator only when the content is taller than the visible area.
		if (((FolderCellLayout) contentLayout).hasMoreItems()) {
			fadeInIndicator();
		}
	}

	@Override
	public void onPullEnd(float finalY) {
		showScrollIndicator(false);
		((FolderCellLayout) contentLayout).setPosition((int) finalY);
		((FolderCellLayout) contentLayout).setSettling(false);

	}

	/**
	 * Maps a content scroll offset to the indicator offset in the same ratio as
	 * layoutScrollIndicator, then clamps the indicator inside the visible height minus the edge
	 * padding, with a floor of 0. Example: h 800, content 1600 and y 400 give 200.
	 */
	public void setScrollPosition(float y) {
		int h = contentLayout.getHeight();
		if (FolderPageHelper.getInstance().isPaged()) {
			h = getHeight();
		}
		float pos = h * y / ((FolderCellLayout) contentLayout).getMaxContentHeight();
		int dy = (int) getResources().getDimension(R.dimen.drag_content_padding_edges);
		if ((int) pos + scrollIndicator.getHeight() + dy > h) {
			pos = h - scrollIndicator.getHeight() - dy;
		}
		if (pos < 0.0f) {
			pos = 0.0f;
		}
		scrollIndicator.setTranslationY(pos);
	}

    /**
     * Runs 1 to 0 over 1500 ms with the shortcut on a hardware layer. The update listener drives
     * the shake and the end listener resets the shortcut.
     */
    public ValueAnimator createSurpriseFadeAnimator(final SurpriseShortcut shortcut) {
		final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
		animator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("B1-OutCubic"));
		shortcut.setLayerType(LAYER_TYPE_HARDWARE, null);
		animator.addUpdateListener(new FolderShakeUpdateListener(this,shortcut));
		animator.addListener(new SurpriseShortcutResetListener(this,shortcut));
		animator.setDuration(1500);
		return animator;
	}

	/**
	 * On success, the folder icon is told about the drop when the target is the workspace and the
	 * item's container is -102, or when the target is the uninstall target. A move to another
	 * target marks the workspace changed and records an "out" event. On failure, the item goes
	 * back to the icon. Afterwards the drag state is cleared and positions are persisted.
	 */
	@Override
	public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        ItemInfo info = (ItemInfo) d.dragInfo;
		if (success) {
			if (target instanceof Workspace) {
				if (info.container == -102L) {
					folderIcon.onDrop(info, d.dragView, d.postDropRunnable, false);
				}
			}
			if (target instanceof UninstallDropTarget) {
				folderIcon.onDrop(info, d.dragView, d.postDropRunnable, false);
			}
			refreshIfEditable();
			if (target != this) {
				if (!BitmapUtils.isDoubleDesktop()){
					mLauncher.getSmartArrangeManager().markWorkspaceChanged();
				}
				StatisticsUtil.recordAppInOutFolder(getContext(), "out");
			}
		} else {
			folderIcon.onDrop(info, d.dragView, d.postDropRunnable, true);
			if (dropTimer.isPending()) {
				pendingSurpriseUpdate = true;
			}
		}
        if (dropHandler != null&& folderInfo.container == -102L) {
            dropHandler.accept(d);
        }
		// Dropping elsewhere while the drop timer is pending cancels the timer and finishes the
		// drag-out at once.
		if (target != this) {
			if (dropTimer.isPending()) {
				dropTimer.reset();
				finishDragOut();
			}
		}
        dragging = false;
		draggedItem = null;
		mCurrentDragView = null;
		dragInProgress = false;
		// Writes every current child's cell, so stored positions match the grid after the drag.
		saveItemPositions();
        contentPanel.setBackgroundDrawable(null);

		if (isLargeLayout()) {
			((FolderCellLayout) contentLayout).setTagsSuppressed(dragging);
		}

	}

	/**
	 * Repeats the title setup from onFinishInflate but leaves the editor opaque. measure(0, 0)
	 * uses UNSPECIFIED specs to get its natural height.
	 */
	public void setNameEditor(FolderEditText nameEditor) {
		this.nameEditor = nameEditor;
		this.nameEditor.setFolder(this);
		this.nameEditor.setOnFocusChangeListener(this);
		this.nameEditor.setAlpha(1.0f);
		this.nameEditor.measure(0, 0);
		this.titleHeight = nameEditor.getMeasuredHeight();
		this.nameEditor.setCustomSelectionActionModeCallback(this.actionModeCallback);
		this.nameEditor.setOnEditorActionListener(this);
		this.nameEditor.setSelectAllOnFocus(true);
		this.nameEditor.setInputType(this.nameEditor.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		this.nameEditor.addTextChangedListener(new FolderNameTextWatcher(this));
		updateFocusLinks();
	}

	void setFolderIcon(FolderIcon icon) {
		folderIcon = icon;
	}

	/**
	 * Animates the folder from the icon's position and scale to full size, together with a
	 * launcher zoom-out around the icon centre, an alpha change and, in standard mode, a title
	 * fade-in. It gives up, leaving mOpened false, when a standard-mode folder is not in the drag
	 * layer or an animation is running.
	 */
	public void animateOpenFromIcon(FolderIcon icon, LauncherDelegate delegate) {
		cancelAnimations();
		FolderInfo info = icon.getFolderInfo();
		if (!pageConfig.isPaged() && !(getParent() instanceof DragLayer)) {
			info.mOpened = false;
			return;
		}
		if (mState == STATE_ANIMATING) {
			info.mOpened = false;
			return;
		}

		smartArrangeAllowed = false;
		mLauncher.setLauncherBackgroundColor(Color.TRANSPARENT);

		boolean shouldFadeInIndicator = false;
		// An overflowing folder shows its indicator at once; otherwise the indicator is hidden
		// immediately.
		shouldFadeInIndicator = isOverCapacity();
		if (shouldFadeInIndicator) {
			fadeInIndicator();
		} else {
		    showScrollIndicator(true);
		}

		updateOpenState();

		updateIconBadges();

		// Must run before the translation is computed, because the offsets below subtract
		// dragLayerParams.
		updateLayoutParams();

		if (mLauncher.isInEditMode()) {
			setSurpriseVisibility(View.INVISIBLE);
		} else {
			setSurpriseVisibility(View.VISIBLE);
			boolean shouldAnimate = !BitmapUtils.isReduceMotion(mLauncher);
			int categoryId = folderInfo.categoryId;
			if (categoryId != -1) {
				Log.e(TAG, "open smartarrange folder. categoryId = " + categoryId);
			}
			updateSurpriseAppIcon(shouldAnimate);
			resetScroll();
		}

        // Horizontal inset of the icon image inside the icon view.
        float iconContentWidth = (folderIcon.getWidth() - folderIcon.getIconWidth()) / 2.0f;

        float scale = 1.0f;
        // In edit mode and in preview the workspace is scaled, so the start scale includes that
        // scale.
        if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
            scale = mScale * mLauncher.getWorkspace().getScaleX();
        } else {
            scale = mScale;
        }

		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[] {0f, 1.0f});
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[] {scale, 1.0f});
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[] {scale, 1.0f});

		Rect rect = new Rect();
		icon.getGlobalVisibleRect(rect);

		// The start offsets place the scaled folder's content over the icon. The vertical offset
		// also removes the scaled title height plus half the spare vertical space.
		translateStartX = iconContentWidth + (rect.left - dragLayerParams.x);
		translateStartY = (rect.top - dragLayerParams.y) - (((getHeight() - titleHeight - contentLayout.getHeight()) / 2 + titleHeight) * scale);

		onHotseat = icon.getParent().getParent() instanceof Hotseat;
		// Hotseat icons sit below the workspace, so the start point moves down by the workspace
		// height minus the hotseat height.
		if (onHotseat) {
            translateStartY = translateStartY + mLauncher.getWorkspace().getHeight() - mLauncher.getHotseat().getHeight();
        }

		PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX", translateStartX, ZERO_OFFSET);
		PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", translateStartY, ZERO_OFFSET);
		this.openAnimator = AnimatorFactory.ofPropertyValuesHolder(this, new PropertyValuesHolder[] { alpha,
				scaleX, scaleY, translateX, translateY });
		this.openAnimator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
		this.openAnimator.addListener(new FolderOpenAnimListener(this, delegate, icon, shouldFadeInIndicator));

		this.openAnimator.setDuration(OPEN_DURATION_SHORT);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ObjectAnimator initAlphaAnimator = mLauncher.createAlphaAnimator(true);

		if (this.openAnimator != this.openAnimator) {
			info.mOpened = false;
			return;
		}

		contentLayout.prepareAnimationOpen();
		AnimatorSet openAnimatorSet = AnimatorFactory.createAnimatorSet();
		this.openAnimatorSet = openAnimatorSet;

		// Saved for animateCloseToIcon, which zooms back around the same point.
		pivotCenterX = rect.left + ((float) icon.getWidth() / 2);
		pivotCenterY = rect.top + ((float) icon.getHeight() / 2);

		// The launcher zooms by the inverse of the folder's start scale; for example, a scale of
		// 0.2 gives 5.
		float zoomScaleFactor = 1 / scale;

		Animator indicatorItemAnimator = mLauncher.createZoomOutAnimator(pivotCenterX, pivotCenterY,
				zoomScaleFactor);

		Animator editAnimator = null;
		if (!pageConfig.isPaged()) {
			editAnimator = createFadeInAnimator();
			openAnimatorSet.playTogether(openAnimator, indicatorItemAnimator, editAnimator, initAlphaAnimator);
		} else {
			openAnimatorSet.playTogether(openAnimator, indicatorItemAnimator, initAlphaAnimator);
		}

		openAnimatorSet.start();
		// Restores the close duration to the default for the next close.
		setOpenDuration(DEFAULT_ANIM_DURATION);
	}

    public void setDragController(DragController controller) {
		dragController = controller;
	}

	@Override
	public void onDragOver(DragObject dragObject, int x, int y, PointF point) {
	}

	/**
	 * Reverses the open animation back to the translateStart offsets recorded by the last open. It
	 * gives up, leaving mOpened true, when the folder is not in its mode's parent or an animation
	 * is running. In paged mode it unlocks page touch first.
	 */
	public void animateCloseToIcon(FolderInfo info, LauncherDelegate delegate) {
		cancelAnimations();
		if (pageConfig.isPaged()) {
			if (!(getParent() instanceof ViewPager)) {
				info.mOpened = true;
				return;
			} else {
				pageController.setTouchLocked(false);
			}
		} else {
			if (!(getParent() instanceof DragLayer)) {
				info.mOpened = true;
				return;
			}
		}

		if (mState == STATE_ANIMATING) {
			info.mOpened = true;
			return;
		}

        float scale = 1.0f;
        if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
            scale = mScale * mLauncher.getWorkspace().getScaleX();
        } else {
            scale = mScale;
        }

		this.openAnimator = AnimatorFactory.ofPropertyValuesHolder(this,
				PropertyValuesHolder.ofFloat("alpha", new float[] {0f}),
				PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0f, scale }),
				PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0f, scale }),
				PropertyValuesHolder.ofFloat("translationX", new float[] {0f, translateStartX}),
				PropertyValuesHolder.ofFloat("translationY", new float[] {0f, translateStartY}));
		this.openAnimator.addListener(new FolderCloseAnimListener(this, delegate));
		setLayerType(View.LAYER_TYPE_HARDWARE, null);

		Animator editAnimator = null;
		if (pageConfig.isPaged()) {
			editAnimator = createPagedFadeOutAnimator();
		} else {
			editAnimator = createFadeOutAnimator();
		}

		ObjectAnimator initAlphaAnimator = mLauncher.createAlphaAnimator(false);

		if (this.openAnimator != this.openAnimator) {
			info.mOpened = true;
			return;
		}
		this.contentLayout.prepareAnimationClose();
		this.closeAnimatorSet = AnimatorFactory.createAnimatorSet();

		float zoomScaleFactor = 1/scale;
		Animator zoomInAnimator = mLauncher.createZoomInAnimator(pivotCenterX, pivotCenterY,
				zoomScaleFactor);

		this.closeAnimatorSet.playTogether(new Animator[]{this.openAnimator, zoomInAnimator, editAnimator, initAlphaAnimator});

		this.closeAnimatorSet.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
		this.closeAnimatorSet.setDuration(openDuration);
		this.closeAnimatorSet.start();
	}

	/**
	 * With removeFromLauncher set, the item is also deleted through the launcher after leaving
	 * folderInfo.
	 */
	public void removeItem(ShortcutInfo item, boolean removeFromLauncher) {
		folderInfo.removeItem(item);
		if (removeFromLauncher) {
			mLauncher.deleteItem(item);
		}
	}

	public void setPageController(FolderPage controller) {
		pageController = controller;
	}

	/**
	 * Assigns the item an id before checking for a running drag. A touch drag requires touch mode
	 * and starts a scaled tap drag; otherwise the launcher is only told the item changed. Returns
	 * false only when a drag is running or the view is not in touch mode.
	 */
	public boolean startDragFromView(View view, int[] touchCoordinates,
			final float initialDragViewScale, final boolean useTouch) {
		ItemInfo item = (ItemInfo) view.getTag();
		CellIdGenerator.assignId(item);
		if (dragController.isDragging()) {
			return false;
		}
		if (useTouch) {
			if (!view.isInTouchMode()) {
				return false;
			}
            view.setPressed(false);
            view.clearAnimation();
			mLauncher.getWorkspace().beginDragView(view, this, dragSourceListener, 0);
			lastDraggedInfo = item;
	        dragController.startScaledTapDrag(touchCoordinates, dragListener, initialDragViewScale);
		} else {
			mLauncher.onItemChanged(item);
		}
		return true;
	}

	/**
	 * Compares in reading order: (0, 2) is after (3, 1), and (2, 1) is after (1, 1).
	 */
	boolean isAfter(int[] newSpot, int[] currentSpot) {
		return newSpot[1] > currentSpot[1] || (newSpot[1] == currentSpot[1] && newSpot[0] > currentSpot[0]);
	}

    public void onItemMenuClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            removeFromFolder(info);
		    mLauncher.removeEmptyFolders();
        }
    }

	/**
	 * Resizes only while at least minItemsToShow items remain; checkFolderState then closes the
	 * folder if too few are left.
	 */
	public void removeChildView(View view) {
		this.contentDirty = true;
		this.contentLayout.removeView(view);
		if (getItemCount() >= this.minItemsToShow) {
			resizeForItems(getItemCount());
			this.folderIcon.invalidate();
		}
		checkFolderState();
	}

	/**
	 * A blank title falls back to savedTitle, or to the default resource name when that is blank
	 * too. savedTitle is set only by saveTitleBeforeEdit, so this expects the editor to have
	 * gained focus first. The title is saved, recorded and, when asked, announced.
	 */
	public void commitTitle(boolean toastAnnouncement) {
		String title = this.nameEditor.getText().toString();
		if (TextUtils.isEmpty(title.trim())) {
			if (TextUtils.isEmpty(savedTitle.trim())) {
				title = getContext().getString(R.string.folder_name);
			} else {
				title = savedTitle;
			}
			this.nameEditor.setText(title);
		}
		this.folderInfo.setTitle(title);
		CellIdGenerator.updateFolder(mLauncher, folderInfo);
		StatisticsUtil.recordFolderRename(mLauncher);

		if (toastAnnouncement) {
			announceAccessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, String.format(
					getContext().getString(R.string.gn_bubble_textview_long_press_description),
					title));
		}
		requestFocus();
		// Collapses the selection to the start of the text.
		Selection.setSelection(this.nameEditor.getText(), 0, 0);
		this.titleEdited = false;
	}

	/**
	 * The includeDragged flag is applied only while rebuilding; a clean cache is returned as is,
	 * whatever flag built it.
	 */
	public ArrayList collectChildViews(boolean includeDragged) {
		if (this.contentDirty) {
			this.cachedViews.clear();
			for (int i = 0; i < this.contentLayout.getCountY(); i++) {
				for (int j = 0; j < this.contentLayout.getCountX(); j++) {
					View v = this.contentLayout.getChildAtCell(j, i);
					if (v != null) {
						if ((ShortcutInfo) v.getTag() != this.draggedItem || includeDragged) {
							this.cachedViews.add(v);
						}
					}
				}
			}
			this.contentDirty = false;
		}
		return this.cachedViews;
	}

	/**
	 * Hides the indicator at once when asked or when the folder does not overflow. Otherwise it
	 * shows the indicator at full alpha and fades it out over 800 ms.
	 */
	public void showScrollIndicator(boolean immediate) {
		if (!isLargeLayout()) {
			cancelFadeAnimation();
			if (!immediate && isOverCapacity()) {
				scrollIndicator.setVisibility(View.VISIBLE);
				scrollIndicator.setAlpha(1.0f);
				fadeAnimator = AnimatorFactory.ofFloat(scrollIndicator, "alpha", new float[]{0.0f});
				fadeAnimator.setDuration(FADE_OUT_DURATION);
				fadeAnimator.addListener(new FolderFooterFadeOutListener(this));
				fadeAnimator.start();
			} else {
				scrollIndicator.setVisibility(View.INVISIBLE);
				scrollIndicator.setAlpha(0.0f);
			}
		}
	}

	/**
	 * Resets surpriseAppId to -1, then requests the icon for the folder's category asynchronously
	 * through surpriseClickListener. When there is no info, the surprise app is cleared.
	 */
	public void updateSurpriseAppIcon(boolean shouldAnimate) {
		if (hasSurpriseApp()) {
			surpriseAppId = -1;
			SurpriseAppHelper helper = SurpriseAppHelper.getInstance(getContext());
			SurpriseAppCommentIconInfo appInfo = helper.getSurpriseAppCommentIconInfo(folderInfo.categoryId);
			if (appInfo != null) {
				Log.w(TAG, "Update surprise app icon. appId = " + appInfo.getAppId() + ", packagename is "
						+ appInfo.getPackageName());
				surpriseAppId = appInfo.getAppId();
				helper.requestSurpriseIcon(appInfo,surpriseClickListener,shouldAnimate);
			} else {
				clearSurpriseApp();
			}
		}
	}

	public void scheduleRedraw(boolean scrolling) {
		postDelayed(new FolderEnableRunnable(this,scrolling), SHORT_POST_DELAY);
	}

	/**
	 * Replaces any open popup; an invalid menu is dismissed at once.
	 */
	public void startPopupMenu(View v) {
		dismissPopup();
		popupMenu = new ItemPopupMenu(v, mLauncher.getHandler(), null);
		if (!popupMenu.isValid()) {
			dismissPopup();
		} else {
			popupMenu.showAtAnchor();
		}
	}

	public void removeFromFolder(ShortcutInfo item) {
		removeItem(item, true);
	}

	/**
	 * Places the item by index on a four-column grid before binding it.
	 */
	protected boolean placeAtIndex(ShortcutInfo item, int index) {
		item.screen = 0;
		item.cellX = columnForIndex(index);
		item.cellY = rowForIndex(index);
		return bindItem(item);
	}

	/**
	 * Builds the views, registers this folder as the info's listener and sets the title. A title
	 * equal to the default name shows as empty text. Positions are persisted once, the first time,
	 * and then the info is pointed back at this folder.
	 */
	void setFolderInfo(FolderInfo info) {
		this.folderInfo = info;
		rebuildContent();
		this.contentDirty = true;
		updateFocusLinks();

		this.folderInfo.addListener(this);
		if (!pageConfig.isPaged()) {
			if (this.folderInfo.title != null && !defaultFolderName.contentEquals(this.folderInfo.title)) {
				this.nameEditor.setText(this.folderInfo.title);
			} else {
				this.nameEditor.setText("");
			}
		}
		if (!info.positionsSaved) {
			saveItemPositions();
		}
		this.folderInfo.setFolder(this);
	}

	/**
	 * Fills vacantPosition with the first free cell of the given span when one exists.
	 */
	public boolean isCellAvailable(int[] vacantPosition, int spanX, int spanY) {
		return contentLayout.findVacantCell(vacantPosition, spanX, spanY);
	}

	public void setCellLayoutScreen(int rank) {
		if (contentLayout != null) {
			mLauncher.clearLayoutChildren(contentLayout, rank);
		}
	}

	/**
	 * Children are captured before the regrid, then re-placed in order. Example with minCols 4 and
	 * minRows 4: count 5 shrinks 4x4 to 4x3, 4x2 and 3x2, then the width is raised back to 4. A
	 * count above 16 leaves the loop at 4x4. The height is floored at folder_min_count_y.
	 */
	public void updateLayoutParamsForCount(int count) {
		ArrayList items = getItemsForRearrange();
		int newWidth = minCols;
		int newHeight = minRows;
		boolean done = false;
		// Grow or shrink the grid one step at a time until it no longer changes.
		while (!done) {
			int nextWidth = newWidth;
			int nextHeight = newHeight;
			if (newWidth * newHeight < count) {
				if ((newWidth > newHeight && newHeight != minRows) || newWidth >= minCols) {
					if (newHeight < minRows) {
						nextHeight = newHeight + 1;
					}
				} else {
					nextWidth = newWidth + 1;
				}
				if (nextHeight == 0) {
					nextHeight++;
				}
			} else if (((newHeight - 1) * newWidth) >= count) {
				nextHeight = Math.max(0, newHeight - 1);
			} else if (((newWidth - 1) * newHeight) >= count) {
				nextWidth = Math.max(0, newWidth - 1);
			}
			done = nextWidth == newWidth && nextHeight == newHeight;
			newHeight = nextHeight;
			newWidth = nextWidth;
		}
		int minCountY = mLauncher.getResources().getInteger(R.integer.folder_min_count_y);
		this.contentLayout.setGridSize(newWidth < minCols ? minCols : newWidth,
				newHeight >= minCountY ? newHeight : minCountY);
		rearrangeChildren(items);
	}

	/**
	 * Copies folderInfo's contents and resizes for them, counting the surprise tile. It then
	 * sorts, by title index in the index layout or by grid position otherwise, and appends the
	 * surprise entry last.
	 */
	public ArrayList buildSortedItems(FolderInfo info) {
		int curSize = info.contents.size();
		sortedItems.clear();
        for (int i = 0; i < curSize; i++) {
            sortedItems.add((ItemInfo) info.contents.get(i));
        }
        int count =  sortedItems.size();
        resizeForItems(hasSurpriseApp() ? count + 1 : count);
        if (isLargeLayout()) {
			GnUtils.sortItems(sortedItems, 0);
        } else {
            sortByPosition(sortedItems);
        }
        if (hasSurpriseApp()) {
            SurpriseItemInfo surpriseItemInfo = createSurpriseInfo();
            sortedItems.add(surpriseItemInfo);
        }
		return sortedItems;
	}

	public View getChildAtIndex(int index) {
		return contentLayout.getChildAt(index);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessEvent) {
		return true;
	}

    /**
     * Closes the folder when it holds fewer than minItemsToShow items, except on a small screen in
     * edit mode while edit mode is active.
     */
    public void checkOpenLauncherState(FolderInfo info) {
		if (info != null && info.getCount() < minItemsToShow
				&& !(!LauncherAppState.isScreenLarge() && mLauncher.isInEditMode() && mLauncher.editModeActive)) {
			mLauncher.closeSurpriseFolder();
			mLauncher.applyWindowStyle();
		}
	}

	public void onDropLocationChanged(int[] location) {
		mLauncher.getDragLayer().setDropLocation(this, location);
	}

    /**
     * Counts contentLayout children, including a surprise tile when one is bound.
     */
    public int getItemCount() {
        return contentLayout.getChildCount();
    }

	public Launcher getLauncher() {
		return mLauncher;
	}

	@Override
	public boolean isDropEnabled() {
		return true;
	}

	@Override
	public void onDragFinished() {
	}

	@Override
	public boolean hasDropTarget() {
		return false;
	}

	@Override
	public void getLocationInDragLayer(int[] loc) {
		mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
	}

	@Override
	public boolean isScrolling() {
		return false;
	}

	public void dismissPopup() {
		if (this.popupMenu != null) {
			this.popupMenu.dismiss();
			this.popupMenu = null;
		}
	}

	boolean isDestroyed() {
		return this.mDestroyed;
	}

	/**
	 * A full folder also shows a toast, so every acceptDrop on a full folder shows it.
	 */
	public boolean isFull() {
		boolean isFull;
		if (getItemCount() >= this.maxItems) {
			GnUtils.showToast(this.mLauncher, R.string.gn_folder_put_provider_full);
			isFull = true;
		} else {
			isFull = false;
		}
		return isFull;
	}

	protected boolean findFreeCell(ShortcutInfo info) {
		boolean hasFreeCell;
		int[] pos = new int[2];
		if (this.contentLayout.findVacantCell(pos, info.spanX, info.spanY)) {
			info.cellX = pos[0];
			info.cellY = pos[1];
			hasFreeCell = true;
		} else {
			hasFreeCell = false;
		}
		return hasFreeCell;
	}

	/**
	 * Chooses a pre-install view for item type 5, a surprise view for surprise info, and a plain
	 * icon otherwise. A stored cell that is occupied or outside the grid is replaced by the first
	 * vacant cell. Returns false, with the view left unattached, when no cell is free. Surprise
	 * tiles get no long-click listener and are added with the flag false.
	 */
	protected boolean bindItem(ShortcutInfo item) {
		View view;
		boolean success = false;
		boolean isSurprise = item instanceof SurpriseItemInfo;
		if (item.itemType == 5) {
			view = createPreInstallView(item);
		} else if (isSurprise) {
			view = createSurpriseView(item);
		} else {
			view = createIconView(item);
		}
		view.setOnClickListener(this);

		if (!isSurprise) {
			view.setOnLongClickListener(this);
		}

		if (this.contentLayout.getChildAtCell(item.cellX, item.cellY) == null &&
		(item.cellX >= 0 && item.cellY >= 0) &&
		item.cellX < contentLayout.getCountX() &&
		item.cellY < contentLayout.getCountY()) {

		} else {
		    Log.e(TAG, "Folder order not properly persisted during bind");
		    if (!findFreeCell(item)) {
		        return success;
		    }
		}
		if (isSurprise) {
			surpriseView = (SurpriseShortcut) view;
		}

		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
		boolean insert = false;
		if (!isSurprise) {
			insert = true;
		}
		contentLayout.addViewToCellLayout(view, -1, (int) item.id, lp, insert);

		success = true;
		return success;
	}

	protected SurpriseShortcut createSurpriseView(ShortcutInfo info) {
		SurpriseShortcut favorite = (SurpriseShortcut) this.mInflater.inflate(R.layout.gn_item_folder_surprise_default,
				this, false);
		favorite.applyFromShortcut(info, this.mIconCache);
		favorite.applyTopPadding();

		return favorite;
	}

	/**
	 * Binds the item's own bitmap when it has one and otherwise uses the icon cache; a placeholder
	 * icon's state is copied onto the view.
	 */
	public PreInstallShortcut createPreInstallView(final ShortcutInfo info) {
		final PreInstallShortcut favorite = (PreInstallShortcut) this.mInflater.inflate(
				R.layout.user_folder_pre_install_icon2, this, false);
		if (info.appIcon != null) {
			favorite.bindBitmap(info, info.appIcon);
		} else {
			favorite.bindIconCache(info, this.mIconCache);
		}
		favorite.getTitleView().applyTopPadding();
		favorite.setTag(info);
		if (GnUtils.isNotNull(info.placeholderIcon)) {
			favorite.setState(info.placeholderIcon.getState());
		}
		return favorite;
	}

	/**
	 * Accepts application items and item types 1 and 5, and only while the folder is not full.
	 */
	@Override
	public boolean acceptDrop(DragObject d) {
		ItemInfo item = (ItemInfo) d.dragInfo;
		int itemType = item.itemType;
		boolean isAcceptableItemType = (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || itemType == 1
				|| itemType == 5);
		return isAcceptableItemType && !isFull();
	}

	/**
	 * Closes the folder in every mode. On a small screen in edit mode it first scrolls to the end
	 * and resizes. pendingRearrange makes the close resize once more.
	 */
	public void finishDragOut() {
        if (mLauncher.isInEditMode()) {
            if (LauncherAppState.isScreenLarge()) {
                mLauncher.closeSurpriseFolder();
                mLauncher.applyWindowStyle();
            } else {
                clearCellLayoutHighlight();
                resizeForItems(getItemCount());
                mLauncher.closeSurpriseFolder();
                mLauncher.applyWindowStyle();
            }
        } else {
            mLauncher.closeSurpriseFolder();
            mLauncher.applyWindowStyle();
        }
		this.draggedItem = null;
		this.mCurrentDragView = null;
		this.dragInProgress = false;
		this.pendingRearrange = true;
	}

	public void saveItemPositions() {
		ArrayList items = getItemsForRearrange();
		for (int i = 0; i < items.size(); i++) {
			View v = (View) items.get(i);
			ItemInfo info = (ItemInfo) v.getTag();
			CellIdGenerator.saveItemToDb(mLauncher, info, folderInfo.id,
			0, info.cellX, info.cellY, folderInfo.sortOrder);
		}
		folderInfo.positionsSaved = true;
	}

	public void onFolderClosed() {
	}

	public CellLayout getContentLayout() {
		return this.contentLayout;
	}

	@Override
	public void onItemsChanged() {
		requestLayout();
		updateFocusLinks();
	}

	public ArrayList getItemsForRearrange() {
		return collectChildViews(true);
	}

	public boolean isContentOverflowing() {
		return isOverCapacity();
	}

	protected void cancelFadeAnimation() {
		if (this.fadeAnimator != null) {
			this.fadeAnimator.cancel();
		}
	}

	public void hideContent() {
		((FolderCellLayout) this.contentLayout).applyDefaultLayout();
		setSurpriseVisibility(View.INVISIBLE);
	}

	public void showContent() {
		((FolderCellLayout) this.contentLayout).applyCompactLayout();
		setSurpriseVisibility(View.VISIBLE);
	}

	public boolean isAnimating() {
		return this.mState == STATE_ANIMATING;
	}

	public boolean isDragging() {
		return this.dragging;
	}

	public boolean isCellLayoutBusy() {
		return ((FolderCellLayout) this.contentLayout).isTagsSuppressed();
	}

	public void resetCellLayout() {
		((FolderCellLayout) this.contentLayout).appendExtraRow();
	}

	public void clearCellLayoutHighlight() {
		((FolderCellLayout) this.contentLayout).scrollToEnd();
	}

	public ArrayList getSortedItems() {
		return this.sortedItems;
	}

	/**
	 * Plays the icon-view animation and the tile fade together. surpriseView must be bound, since
	 * the fade puts it on a hardware layer. The set is stored for cancelSurpriseAnimation.
	 */
	public void startSurpriseAnimation() {
		SurpriseIconView animator = new SurpriseIconView(mLauncher);
		animator.attachToFolder(this);
		final AnimatorSet animatorSet = AnimatorFactory.createAnimatorSet();
		this.surpriseAnimatorSet = animatorSet;

		animatorSet.playTogether(animator.buildAnimation(), createSurpriseFadeAnimator(surpriseView));

		animatorSet.start();
	}

	public boolean isTitleEdited() {
		return this.titleEdited;
	}

	public void saveTitleBeforeEdit() {
		this.savedTitle = this.nameEditor.getText().toString();
		this.titleEdited = true;
	}

	public void hideKeyboardAndCommit() {
		this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		commitTitle(true);
	}

	public View getNameEditor() {
		return this.nameEditor;
	}

	public FolderInfo getFolderInfo() {
		return this.folderInfo;
	}

	public FolderIcon getFolderIcon() {
		return this.folderIcon;
	}

	/**
	 * Binds every sorted item, including a surprise entry, and totals their unread counts into the
	 * folder. The index layout places items by index; otherwise each item keeps its stored cell.
	 * The grid is then resized for all of them.
	 */
	void rebuildContent() {
		buildSortedItems(this.folderInfo);
		ArrayList children = this.sortedItems;
		int count = children.size();
		int itemCount = ZERO_OFFSET;
		for (int i = 0; i < count; i++) {
			ShortcutInfo info = (ShortcutInfo) children.get(i);
			itemCount += info.unreadCount;
			if (isLargeLayout()) {
				placeAtIndex(info, i);
			} else {
				bindItem(info);
			}
		}
		resizeForItems(count);
		this.folderInfo.unreadCount = itemCount;
	}

	public void resetScroll() {
		setScrollPosition(0.0f);
		this.contentLayout.scrollTo(ZERO_OFFSET, ZERO_OFFSET);
		((FolderCellLayout) this.contentLayout).cancelScroll();
	}

	/**
	 * Finishes opening: refreshes badges and the surprise icon, announces the grid size, sets
	 * STATE_OPEN and focuses the first cell. It fades the indicator out if the folder overflows
	 * and posts the child-count runnable after 300 ms. Outside edit mode it plays the surprise
	 * animation.
	 */
	public void animateOpen() {
		cancelAnimations();
		boolean shouldFadeInIndicator = false;
		this.smartArrangeAllowed = false;
		shouldFadeInIndicator = isOverCapacity();
		updateOpenState();
		updateIconBadges();
		if (!mLauncher.isInEditMode()) {
			boolean shouldAnimate = !BitmapUtils.isReduceMotion(mLauncher);
			int categoryId = folderInfo.categoryId;
			if (categoryId != -1) {
				Log.e(TAG, "open smartarrange folder. categoryId = " + categoryId);
			}
			updateSurpriseAppIcon(shouldAnimate);
		}
		announceAccessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, String.format(
				getContext().getString(R.string.gn_folder_opened), this.contentLayout.getCountX(),
				this.contentLayout.getCountY()));
		if (mLauncher.isBreathing()) {
            folderIcon.clearAnimation();
		}

		if(isLargeLayout()){
			if (this.contentLayout instanceof FolderCellLayout){
				FolderCellLayout mFloderContent = (FolderCellLayout) this.contentLayout;
				indexContainer.addListener(mFloderContent);
				mFloderContent.setItemListener(indexContainer.getIndex());
				}
			refreshItemDescriptions();
			((FolderCellLayout) this.contentLayout).clearLetterSelection();
			((FolderCellLayout) this.contentLayout).stopScroll();
		}
		mState = STATE_OPEN;
		focusFirstCell();
		if (shouldFadeInIndicator) {
			showScrollIndicator(false);
		}
		((FolderCellLayout) this.contentLayout).resetPosition();
		postDelay = 300;
		schedulePostRunnable();

		if(isLargeLayout()){
			indexContainer.setVisibility(View.VISIBLE);
			indexContainer.show();
		}
		if (mLauncher.isBreathing()) {
			scheduleRedraw(true);
		}

		if (hasSurpriseApp() && !mLauncher.isInEditMode()) {
			startSurpriseAnimation();
		}
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * Closes without animation: stops the surprise animation, runs finishClose and shows the icon
	 * again unless the launcher keeps it hidden.
	 */
	public void animateClose() {
		cancelSurpriseAnimation();
		finishClose();
		setLayerType(View.LAYER_TYPE_NONE, null);
		if (!mLauncher.keepFolderIconHidden) {
            folderIcon.setVisibility(View.VISIBLE);
        }
		mState = STATE_CLOSED;
	}

	public void onIndexItemRemoved(ItemInfo itemInfo) {
		if (isLargeLayout()) {
			removeChildViewFromFolder(itemInfo);
			refreshIfEditable();
		}
	}

	/**
	 * Ignored while a drop back into this folder is in progress. Otherwise it finds a cell,
	 * growing the grid by one if needed (except while animating), moves the surprise tile after
	 * the items, binds and persists the item, and posts the child-count runnable at once.
	 */
	@Override
	public void onItemAdded(ShortcutInfo item) {
		this.contentDirty = true;

		if (!this.dragInProgress) {
				if (!findFreeCell(item)) {
					if (mState != STATE_ANIMATING) {
						resizeForItems(getItemCount() + 1);
					}
					findFreeCell(item);
				}
				updateSurpriseShortcut();
				checkAndUpdateContentForNumItems(item);

				// In breathing mode a newly bound item in an open folder gets the same pulse as
				// the others.
				if (bindItem(item) && folderInfo.mOpened && mLauncher.isBreathing()) {
					Animation alphaAnim = GnUtils.createPulseAnimation();
					contentLayout.getChildAtCell(item.cellX, item.cellY).startAnimation(alphaAnim);
				}
				CellIdGenerator.saveItemToDb(mLauncher, item ,folderInfo.id, 0, item.cellX, item.cellY,folderInfo.sortOrder);
				postDelay = 0;
				schedulePostRunnable();
				showScrollIndicator(false);
				reloadContentIfEditable();
		}
	}

	public void cancelSurpriseAnimation() {
		if (this.surpriseAnimatorSet != null) {
			this.surpriseAnimatorSet.cancel();
			this.surpriseAnimatorSet = null;
		}
	}

	public FolderContentPanel getContentPanel() {
		return this.contentPanel;
	}

	public SurpriseAppCommentIconInfo getSurpriseAppInfo() {
		return this.surpriseAppInfo;
	}

	public SurpriseShortcut getSurpriseView() {
		return this.surpriseView;
	}

	public void clearSurpriseApp() {
		this.surpriseAppInfo = null;
		setSurpriseIcon();
	}

	/**
	 * Returns false in this class, so every isLargeLayout branch here takes the compact path
	 * unless a subclass overrides it.
	 */
	public boolean isLargeLayout() {
		return false;
	}

	public boolean isPopupAlive() {
		boolean isPopupAlive;
		if (this.popupMenu == null || !this.popupMenu.isAlive()) {
			isPopupAlive = false;
		} else {
			isPopupAlive = true;
		}
		return isPopupAlive;
	}

	/**
	 * Rebuilds all views from folderInfo; the unread total is zeroed first because rebuildContent
	 * recomputes it.
	 */
	public void notifyDataSetChanged() {
		this.contentLayout.removeAllViewsInLayout();
        this.folderInfo.unreadCount = 0;
		this.contentDirty = true;
		setFolderInfo(this.folderInfo);
	}

	public void checkFolderState() {
		checkOpenLauncherState(this.folderInfo);
	}

	public FolderPage getPageController() {
		return this.pageController;
	}

	public void updatePivot() {
		Rect frame = new Rect();
		FolderIcon folderIcon = getFolderIcon();
		folderIcon.getGlobalVisibleRect(frame);
		this.pivotCenterX = ((float) frame.left) + (((float) folderIcon.getWidth()) / 2);
		this.pivotCenterY = ((float) frame.top) + (((float) folderIcon.getHeight()) / 2);

	}

	public FolderCellLayout getFolderCellLayout() {
		return (FolderCellLayout) this.contentLayout;
	}

	/**
	 * A drag from elsewhere needs a vacant cell; if none exists, the grid grows by one and the
	 * search repeats, and the cell is left in dragOriginCell. Resetting the drop timer cancels a
	 * pending drag-out.
	 */
	@Override
	public void onDragEnter(DragObject d) {
		this.lastHoverCell[0] = -1;
		this.lastHoverCell[1] = -1;

		if (d.dragSource != this && !isCellAvailable(dragOriginCell, 1, 1)) {
			resizeForItems(getItemCount() + 1);
			isCellAvailable(dragOriginCell, 1, 1);
		}
		dropTimer.reset();
	}

	/**
	 * The dragged item is skipped because onLongClick already removed its view. In edit mode or on
	 * a large screen, the view is removed here and the resize is put off while animating.
	 * Otherwise removal is delegated to the launcher.
	 */
	@Override
	public void onItemRemoved(ShortcutInfo item) {
		this.contentDirty = true;
		if (item != draggedItem) {
			View view = findViewForItem(item);
			if (view != null) {
				view.clearAnimation();
			}
			if (view instanceof PreInstallShortcut) {
				((PreInstallShortcut) view).removeAllViews();
			}
			if (mLauncher.isInEditMode() || LauncherAppState.isScreenLarge()) {
				this.contentLayout.removeView(view);
				if (this.mState == STATE_ANIMATING) {
					this.pendingRearrange = true;
				} else {
					resizeForItems(getItemCount());
				}
				dismissPopup();
				reloadContentIfEditable();
				onIndexItemRemoved(item);
				checkFolderState();
			} else {
				mLauncher.removeViewFromFolder(this, contentLayout, view);
			}
		}

	}

	/**
	 * Clicks are ignored in smart-arrange preview and in breathing mode. A surprise tile reports
	 * the click. Outside edit mode, a hidden app or an item with launchStatus 1 closes the folder
	 * and asks for the password. Any tag that is not an item closes the folder.
	 */
	@Override
	public void onClick(View v) {
        DebugLog.d(TAG, "folder onClick v = " + v);
        if (mLauncher.isSmartArrangePreview()) {
            DebugLog.d(TAG, "folder mLauncher.isSmartArrangeVisible");
        } else if (mLauncher.isBreathing()) {
            DebugLog.d(TAG, "folder mLauncher.isBreathState()");
        } else {
            Object tag = v.getTag();
            if (hasSurpriseApp() && tag instanceof SurpriseItemInfo) {
                reportSurpriseClick();
            } else if (!mLauncher.isInEditMode()
            		&& (tag instanceof HideAppItem
            				|| (tag instanceof ShortcutInfo
                              && ((ShortcutInfo) tag).launchStatus == 1))) {
                mLauncher.closeSurpriseFolder();
                mLauncher.applyWindowStyle();
                HideAppsManager2.setLocked(false);
                mLauncher.requestPasswordCheck();
            } else if (tag instanceof ShortcutInfo) {
                // In edit mode a large screen always removes and deletes the item. A small screen
                // removes it from the folder only, and only when smart arrange is allowed and the
                // edit controller handles the click; otherwise the click does nothing.
                if (mLauncher.isInEditMode()) {
                    boolean removeFromLauncher = true;
                    if (LauncherAppState.isScreenLarge()) {
                        removeFromLauncher = true;
                    } else {
                        if (smartArrangeAllowed
                                && mLauncher.getEditController().onFolderClickInEdit(v, this)) {
                            removeFromLauncher = false;
                        } else {
                            return;
                        }
                    }
                    ShortcutInfo info = (ShortcutInfo) tag;
                    removeItem(info, removeFromLauncher);
                    clearCellLayoutHighlight();
                } else {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                    boolean preInstalled = shortcutInfo.itemType == 5
                            && v instanceof PreInstallShortcut;
                    if (preInstalled) {
                        PreInstallShortcut preInstall = (PreInstallShortcut) v;
                        PreInstallManager manager = PreInstallManager.getInstance(mLauncher
                                .getApplicationContext());
                        manager.onShortcutClicked(preInstall, mLauncher);
                        if(!BitmapUtils.statisticsParams.isEmpty()){
                            BitmapUtils.statisticsParams.clear();
                        }
                        BitmapUtils.statisticsParams.put("pre-shortcut-click", 1);
                        BitmapUtils.statisticsParams.put("clicked-pre-shortcut-name", shortcutInfo.title);
                        BitmapUtils.sendStatistics(mLauncher,BitmapUtils.statisticsParams,"pre-shortcut-click");
                    } else {
                        // Passes the view's screen bounds to the launched intent, then refreshes
                        // the title of any open folder's icon.
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        Rect rect = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1]
                                + v.getHeight());
                        shortcutInfo.mIntent.setSourceBounds(rect);
                        mLauncher.startActivitySafely(v, shortcutInfo.mIntent, shortcutInfo);
                        StatisticsUtil.recordFolderClickApp(mLauncher, shortcutInfo.title.toString());

                        Folder openFolder = FolderUtil.findOpenFolder(mLauncher);
                        if (openFolder != null) {
                            FolderIcon icon = openFolder.getFolderIcon();
                            icon.onTitleChanged(icon.getFolderInfo().title);
                        }

                    }
                }
            } else {
                mLauncher.closeSurpriseFolder();
                mLauncher.applyWindowStyle();
            }
        }
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId==EditorInfo.IME_ACTION_DONE) {
            hideKeyboardAndCommit();
            result = true;
        }
        return result;
	}

	/**
	 * Finds the child views and starts with a 0 by 0 grid and motion-event splitting turned off.
	 * In standard mode the title is set up transparent, so the open animation can fade it in.
	 * Paged mode has no title and keeps a folder open with one item.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.mContainer = (LinearLayout) findViewById(R.id.container);

		this.scrollIndicator = findViewById(R.id.folder_scroll_indicator);

		this.contentLayout = (CellLayout) findViewById(R.id.folder_content);
		this.contentPanel = (FolderContentPanel) findViewById(R.id.folder_panel);

		((FolderCellLayout) this.contentLayout).setScrollListener(this);
		((FolderCellLayout) this.contentLayout).setFolder(this);

		this.contentLayout.setClipChildren(false);
		this.contentLayout.setClipToPadding(false);
		this.contentLayout.setAlpha(1.0f);
		this.contentLayout.setGridSize(0, 0);

		this.contentLayout.setMotionEventSplittingEnabled(false);

		indexContainer = (AppsCustomizeIndexContainer) findViewById(R.id.index_container);
		indexContainer.setBackground(null);
		appsIndex = (AppsCustomizeIndex) findViewById(R.id.apps_customize_index);

		contentLayout.setClickable(true);
		contentLayout.setOnClickListener(this);

		if (MainMenuStyleDialog.shouldShowStyleDialog(getContext()) && mLauncher.getAppsCustomizePagedView() != null) {
		    setFolderIcon(mLauncher.getAppsCustomizePagedView().getIcon());
		}

		this.pageConfig = FolderPageHelper.getInstance();
		if (!this.pageConfig.isPaged()) {
			this.nameEditor = (FolderEditText) findViewById(R.id.folder_name);
			this.nameEditor.setFolder(this);
			this.nameEditor.setOnFocusChangeListener(this);
			this.nameEditor.setAlpha(0f);
			this.nameEditor.measure(ZERO_OFFSET, ZERO_OFFSET);
			this.titleHeight = this.nameEditor.getMeasuredHeight();
			this.nameEditor.setCustomSelectionActionModeCallback(this.actionModeCallback);
			this.nameEditor.setOnEditorActionListener(this);
			this.nameEditor.setSelectAllOnFocus(true);
			this.nameEditor.setInputType(this.nameEditor.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			this.nameEditor.addTextChangedListener(new FolderNameTextWatcher(this));
		} else {
			minItemsToShow = 1;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nameEditor && hasFocus) {
			saveTitleBeforeEdit();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (this.pageConfig.isPaged()) {
			layoutPaged(changed, l, t, r, b);
		} else {
			layoutStandard(changed, l, t, r, b);
		}
	}

	/**
	 * Consumed with no action while the model is loading, in guest mode, in edit mode without
	 * smart arrange, during preview, and on a surprise tile. Returns false for a shortcut view
	 * outside touch mode. Otherwise it shows the drag background, which onDropCompleted removes.
	 */
	@Override
	public boolean onLongClick(View v) {
		boolean consumed;

		if (!mLauncher.isModelLoaded()) {
			consumed = true;
		} else if (GnUtils.isGuestModeEnabled(getContext())) {
			consumed = true;
		} else if (mLauncher.isInEditMode() && !smartArrangeAllowed) {
			consumed = true;
		} else if (mLauncher.isSmartArrangePreview()) {
			consumed = true;
		} else {
			Object tag = v.getTag();
			if (hasSurpriseApp() && tag instanceof SurpriseItemInfo) {
				consumed = true;
			} else {
				if (tag instanceof ShortcutInfo) {
					ShortcutInfo item = (ShortcutInfo) tag;
					if (!v.isInTouchMode()) {
						return false;
					}
					v.setPressed(false);

					// draggedItem is set before removeItem, so the resulting onItemRemoved skips
					// this view.
					this.draggedItem = item;
					folderInfo.removeItem(this.draggedItem);
					if (!mLauncher.isInEditMode() && LauncherAppState.isScreenLarge()) {
						startPopupMenu(v);
					}
					v.setVisibility(View.INVISIBLE);
					mLauncher.getWorkspace().beginDragView(v, this);
					if (!LauncherAppState.isScreenLarge() && !mLauncher.isBreathing() && !mLauncher.editModeActive) {
						mLauncher.enterBreathMode();
						scheduleRedraw(true);
					}
					v.clearAnimation();
					this.draggedItem = item;
					// Records the origin cell so that onDrop can put the view back there.
					this.dragOriginCell[0] = item.cellX;
					this.dragOriginCell[1] = item.cellY;
					this.mCurrentDragView = v;
					this.contentLayout.removeView(v);
					this.dragging = true;
					if (isLargeLayout()) {
						((FolderCellLayout) this.contentLayout).onItemTapped((ItemInfo) this.mCurrentDragView.getTag());
						((FolderCellLayout) this.contentLayout).setTagsSuppressed(this.dragging);
					}
				}
				if (this.scrollIndicator.getVisibility() == View.VISIBLE && !this.fadeAnimator.isRunning()) {
					showScrollIndicator(false);
				}
				this.contentPanel.setBackgroundResource(R.drawable.folder_drag_bg);
				consumed = true;
			}
		}
		return consumed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (pageConfig.isPaged()) {
			measurePaged();
		} else {
			measureStandard();
		}
	}

	@Override
	public void onScroll(float currentY) {
		setScrollPosition(currentY);
		((FolderCellLayout) contentLayout).setPosition((int) currentY);
	}

	/**
	 * Consumes every touch so it does not reach views behind the folder.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Scans the cells in reading order and matches the tag by identity.
	 */
	public View findViewForItem(ShortcutInfo item) {
		for (int i = 0; i < this.contentLayout.getCountY(); i++) {
			for (int j = 0; j < this.contentLayout.getCountX(); j++) {
				View v = this.contentLayout.getChildAtCell(j, i);
				if (v != null && v.getTag() == item) {
					return v;
				}
			}
		}
		return null;
	}

	public void setOpenDuration(long duration) {
		this.openDuration = duration;
	}

	@Override
	public void onDragExit(DragObject dragObject) {
		// An unfinished drag arms the drop timer for 50 ms, and the hover timer is cancelled.
		// Items whose container is the desktop or -101 get a check posted after 50 ms.
		if (!dragObject.dragComplete) {
			this.dropTimer.setCallback(this.dropListener);
			this.dropTimer.scheduleAfter(50);
		}
		this.hoverTimer.reset();
		ItemInfo item = (ItemInfo) dragObject.dragInfo;
		if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP || item.container == -101L) {
			postDelayed(new FolderDragCheckRunnable(this), 50);
		}
	}

	@Override
	public void onDrop(DragObject dragObject) {
		ShortcutInfo item;
		if (dragObject.dragInfo instanceof ShortcutInfo) {
			item = (ShortcutInfo) dragObject.dragInfo;
			// Items are forced to a 1 by 1 span.
			item.spanX = 1;
			item.spanY = 1;
		} else {
			item = (ShortcutInfo) dragObject.dragInfo;
		}
		// Only the item picked up from this folder is taken back; any other drop just disables
		// deferred drag-view cleanup.
		boolean accepted = item == draggedItem;
		if (accepted) {
			ShortcutInfo info = (ShortcutInfo) this.mCurrentDragView.getTag();
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) this.mCurrentDragView.getLayoutParams();
			info.cellX = lp.cellX = this.dragOriginCell[0];
			info.cellY = lp.cellY = this.dragOriginCell[1];
			this.contentLayout.addViewToCellLayout(this.mCurrentDragView, -1, (int) item.id, lp, true);
			int p[] = new int[2];
			Rect rect = this.mTempRect;

			View view = this.contentLayout.getChildAtCell(this.dragOriginCell[0], this.dragOriginCell[1]);
			int bottomX = 0;
			if (GnUtils.isNotNull(view)) {
				view.getLocationOnScreen(p);
				view.getGlobalVisibleRect(rect);
				bottomX = p[1] + rect.bottom;

				this.mContainer.getHitRect(rect);
			}

			// The drag view animates home only while it is still animating and the container's
			// bottom lies below bottomX. Otherwise the view appears in place at once with a breath
			// animation.
			if (dragObject.dragView.isAnimating() && rect.bottom > bottomX) {
				mLauncher.getDragLayer().animateViewIntoPosition(dragObject.dragView, this.mCurrentDragView, null);
			} else {
				dragObject.deferDragViewCleanup = false;
				this.mCurrentDragView.setVisibility(VISIBLE);
				mLauncher.startBreathAnimation(this.mCurrentDragView);
			}
			this.contentDirty = true;
			// The grid is refitted to the item count, and dragInProgress then stops onItemAdded
			// from placing the item a second time.
			updateLayoutParamsForCount(getItemCount());
			this.dragInProgress = true;
		} else {
			dragObject.deferDragViewCleanup = false;
		}
		folderInfo.notifyItemsChanged();
	}

	/**
	 * Finds the cell nearest the drag centre. Unless that cell holds a surprise tile or equals the
	 * last hovered cell, it restarts the 150 ms hover timer and records the cell.
	 */
	@Override
	public void onDragMove(DragObject dragObject) {
		if (!isLargeLayout()) {
			float[] r = computeDragPosition(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset,
					dragObject.dragView, null);
			this.cellTarget = this.contentLayout.findNearestCell((int) r[0], (int) r[1], 1, 1, this.cellTarget);
			View cell = this.contentLayout.getChildAtCell(this.cellTarget[0], this.cellTarget[1]);
			if ((cell instanceof SurpriseShortcut)
					|| (this.cellTarget[0] == this.lastHoverCell[0] && this.cellTarget[1] == this.lastHoverCell[1])) {
			} else {
				this.hoverTimer.reset();
				this.hoverTimer.setCallback(this.hoverListener);
				this.hoverTimer.scheduleAfter(150);

                this.lastHoverCell[0] = this.cellTarget[0];
                this.lastHoverCell[1] = this.cellTarget[1];
			}
		}
	}

	@Override
	public DeletableView getDropTargetDelegate(DragObject dragObject) {
		return null;
	}

}
