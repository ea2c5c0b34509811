/*
 * Shows the launcher's edit-mode tray as one horizontally paged view. Its pages hold, in order,
 * either app icons or (in monolayer style) one arrange page, then a divider page, widget and
 * shortcut entries, a blank page, and page-switch effect tiles. updatePageCounts derives the
 * section sizes, syncPages builds the empty pages from them, and syncPageItems fills one page at a
 * time; widget previews render on a thread pool and come back through syncWidgetPreviewPage. A tap
 * or long press on an entry starts a drag toward a free workspace cell or an open folder, after
 * seat, limit and double-tap checks, with widgets preloaded on press and cleaned up when the drag
 * ends. The current page decides which tab the tab host shows and which preview loads run first.
 */
package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.obtatec.amisystem.acceleration.PluginView;
import com.android.launcher2.proxy.WidgetManager;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.acceleration.AccelerBubbleTextView;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.controldisplay.ControlDisplayAppManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.plugin.PluginConfig;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.plugin.PluginManager;
import com.obtatec.plugin.PluginPackageHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EditModeAppsPagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
View.OnKeyListener, DragSource, DeletableView, AnimatedView, PagedViewIconCallback, PagedViewWidgetListener {
    /**
     * Tabs of the tab host; scrollToContentType maps each one to the first page of its section,
     * and scrollToPageSafely maps page ranges back to one.
     */
    public enum ContentType {
        Applications, Arrange, Widgets_Shortcuts, Change_effects
    }

    static final String TAG = "EditModeAppsPagedView";
    private static final float SCROLL_MAX_VELOCITY = 6500.0F;

    /**
     * Read only by getNextPage; while false, the section-boundary clamping there applies.
     */
    private static boolean sSnapDisabled = false;

    private static final float SCROLL_FRICTION = 0.74F;
    private static final float SCROLL_DAMPING = 0.65F;
    private static final float SCROLL_SLOWDOWN = 22.0F;
    private static final boolean ENABLE_DRAG_PREVIEW = true;
    /**
     * Fixed scale that computeFolderDragScale returns for tap drags into an open folder, whatever
     * the item size.
     */
    public static final float FOLDER_DRAG_SCALE = 1.7F;
    private int mPageHeight;
    private int mArrangePageCount;
    private int mAppsPageCount;
    private int mWidgetPageCount;
    private int mShortcutPageCount;
    private int mArrangeCountX;
    private int mArrangeCountY;
    private int mCellCountX;
    private int mCellCountY;
    private int mPendingPage = -1;
    public ShapedEaseInterpolator mScrollInterpolator = new ShapedEaseInterpolator(0.5F);
    private Runnable mConfigureRunnable = null;
    private Runnable mBindRunnable = null;
    /**
     * Preload state of the pressed widget: PRELOAD_PENDING when idle, POSTING once the bind and
     * configure runnables are queued, BOUND after bindWidgetForDrop has made a host view;
     * cleanupWidgetPreloading undoes what the current state has done and returns to
     * PRELOAD_PENDING.
     */
    public int mWidgetState = WIDGET_PRELOAD_PENDING;
    /**
     * Host widget id that cleanup deletes in the ALLOCATED and BOUND states; -1 means there is
     * nothing to delete.
     */
    public int mPendingWidgetId = -1;
    /**
     * Copy of the pressed widget's WidgetInfo; a long-press drag in beginDraggingWidget uses it
     * and is refused while it is null.
     */
    public WidgetInfo mPendingWidget = null;
    /**
     * True while a widget drag owns the preload, so onWidgetReleased skips the cleanup; drop
     * completion and onDragFinished clear it.
     */
    private boolean mDragStarted = false;
    /**
     * Preview results that arrived while contentShown was true; onExpand applies them and
     * cancelPendingLoads drops them.
     */
    private ArrayList mPendingPageData = new ArrayList();
    /**
     * Queued work that only onExpand in monolayer style runs; every other path clears the queue
     * without running it.
     */
    ArrayList mPendingRunnables = new ArrayList();
    /**
     * Scratch rect that buildWidgetBundle fills on each call; its values must be read out before
     * the next call.
     */
    private Rect mWidgetSizeRect = new Rect();
    /**
     * At most one icon keeps a pressed drawable state, since onIconPressed resets the previous one
     * before storing the new one.
     */
    private PagedViewIcon mPressedIcon;
    /**
     * Set when a tap rather than a long press starts the drag; beginDraggingWidget then takes the
     * tapped view's WidgetInfo instead of mPendingWidget.
     */
    boolean mIsClick = false;
    AmigoAlertDialog widgetDialog;
    AmigoAlertDialog shortcutDialog;
    /**
     * Set just before each tap drag starts, together with handing mDragEndListener to the drag
     * controller.
     */
    boolean mAwaitingDragEnd = false;
    /** A list row picked in a dialog: no drag carries it, the drag-end listener adds it. */
    boolean mClickItemPending = false;
    /**
     * Item of the current tap drag; computeDragScale, getFolderCellPosition and the cell search
     * read it, so it has to be set before they run.
     */
    ItemInfo mDragItem = null;
    /**
     * Fresh WidgetInfo copy for each widget tap, bound for the drop and then passed to the posted
     * remove runnable.
     */
    WidgetInfo mDragWidgetInfo = null;
    /**
     * Widget id that bindWidgetForDrop allocates and binds for a tapped widget.
     */
    int mBoundWidgetId = -1;
    /**
     * False from the start of a tap drag until it is marked finished; doubleCheckClick refuses new
     * taps while it is false unless DOUBLE_CHECK_TIMEOUT_MS has passed.
     */
    boolean mIsFinishClick = true;
    /**
     * Ten seconds: a tap that never reported completion stops blocking new taps after this long.
     */
    private static final long DOUBLE_CHECK_TIMEOUT_MS = 10000L;
    /**
     * Uptime in milliseconds of the last accepted tap, compared against DOUBLE_CHECK_TIMEOUT_MS.
     */
    private long lastClickTime;
    /**
     * Per-thread scratch objects: preview bitmaps are built both on the preview thread pool and on
     * the UI thread, so each thread reuses its own bitmap, paints, canvases and rects instead of
     * sharing one set.
     */
    public NullableThreadLocal mDragBitmapCache = new NullableThreadLocal();
    public PaintThreadLocal mGrayPaint = new PaintThreadLocal();
    public CanvasThreadLocal mDragCanvasCache = new CanvasThreadLocal();
    public CanvasThreadLocal mBitmapCanvasCache = new CanvasThreadLocal();
    public RectThreadLocal mSrcRectCache = new RectThreadLocal();
    public RectThreadLocal mDstRectCache = new RectThreadLocal();
    public PaintThreadLocal mFilterPaintCache = new PaintThreadLocal();
    /**
     * Read once in the constructor; when true there are no app pages, one arrange page leads
     * instead, and app list updates are ignored.
     */
    private boolean monolayerStyle = false;
    /**
     * Drag-layer rect of the view a drag started from; a drop animates the drag view back to it.
     */
    private Rect mTouchRect = new Rect();
    static final int WIDGET_PRELOAD_PENDING = -1;
    static final int WIDGET_POSTING = 0;
    static final int WIDGET_ALLOCATED = 1;
    static final int WIDGET_BOUND = 2;
    /**
     * Drag starters: the full-drop one serves long presses through onChildPressed, the bitmap one
     * serves taps through onClick.
     */
    private DragReadyListener mItemDragStarter = new EditModeFullDropCallback(this);
    private DragReadyListener mTapDragStarter = new EditModeDropBitmapCallback(this);
    /**
     * Milliseconds of extra preview load delay per page of distance returned by
     * computePageDistance.
     */
    private static final int PREVIEW_DELAY_STEP = 200;
    /**
     * Padding on each side of an icon drawn into a placeholder preview, as a fraction of the icon
     * size.
     */
    private static final float ICON_PADDING_RATIO = 0.25F;
    DragController mDragController;
    int mWidgetCountX;
    private int mWidgetCountY;
    private int mWidgetGapX;
    private int mWidgetGapY;
    private int mChangeEffectCountX;
    private int mChangeEffectCountY;
    private int mChangeEffectGapX;
    private int mChangeEffectGapY;
    private int mArrangeGapX;
    private int mArrangeGapY;
    private static final int NUM_DIVIDER_PAGES = 1;
    /**
     * One divider page sits after the apps or arrange block; syncPages adds one more blank page
     * after the widget pages, and syncPageItems fills neither.
     */
    private int mDividerPages;
    private boolean mOverscrolling;
    Launcher mLauncher;
    /**
     * Found through the launcher in setLauncher; the page-to-tab logic returns early while it is
     * null, but reset and computeLayout use it directly.
     */
    private EditModeAppsTabHost tabHost;
    private final LayoutInflater mLayoutInflater;
    private final PackageManager mPackageManager;
    /**
     * Section sources: mApps for app pages, mArranges for the arrange page, mWidgetPageItems for
     * widget pages and mChangeEffects for effect pages, while mWidgetList and mShortcutList feed
     * the two dialogs.
     */
    private ArrayList mApps;
    private ArrayList mArranges;
    private ArrayList mWidgetPageItems;
    private ArrayList mWidgetList;
    private ArrayList mShortcutList;
    private ArrayList mChangeEffects;
    private IconCache mIconCache;
    private Canvas mCanvas;
    /**
     * Running preview loads; cancelPendingLoads removes them and marks their pages dirty, and
     * loadWidgetPreviews drops those whose page has left the visible window.
     */
    public ArrayList mPageLoadTasks;
    private int mIconSize;
    /**
     * Styled caps on the app grid; the default of -1 leaves the limit from computeLayout in place.
     */
    private int mMaxCellCountX;
    private int mMaxCellCountY;
    /**
     * True from onPrepare until onExpand; while set, preview results are queued rather than
     * applied.
     */
    boolean contentShown;
    private int mCameraDistanceFactor;
    EditModeWidgetShortcutListAdapter widgetAdapter;
    EditModeWidgetShortcutListAdapter shortcutAdapter;
    private EditModePreferentialWidgets mPreferentialWidgets;
    /**
     * Position in mChangeEffects of the selected effect; onClick moves it and queryChangeEffects
     * restores it from preferences.
     */
    private int mEffectIndex = 0;
    private static final int DEFAULT_WIDGET_COUNT_X = 2;
    private static final int DEFAULT_WIDGET_COUNT_Y = 2;
    /**
     * Widget providers from this package are removed from the widget pages by
     * removeOwnWidgetProvider.
     */
    public static final String CHANGE_EFFECT_PACKAGE = "com.obtatec.change";

    /**
     * Unless all shortcuts are shown, only shortcut activities from these two packages are
     * offered.
     */
    private static final ArrayList sAllowedPackages = new ArrayList();
    static {
        sAllowedPackages.add("com.android.settings");
        sAllowedPackages.add("com.android.contacts");
    }


    /**
     * Has to run before the view is measured, since computeLayout, the tab logic and every drag
     * path use mLauncher and tabHost.
     */
    public void setLauncher(Launcher Launcher, DragController DragController) {
        this.mLauncher = Launcher;
        this.mDragController = DragController;
        this.tabHost = (EditModeAppsTabHost) this.mLauncher.findViewById(R.id.apps_tabhost);
    }

    public EditModeAppsPagedView(Context context) {
        this(context, null);
    }

    public EditModeAppsPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads grid sizes and gaps from the styled attributes, then builds the effect and arrange
     * lists; the arrange page copies the change-effect grid size and gaps, and defaults fall back
     * to 2×2 widgets and 3×1 effects.
     */
    public EditModeAppsPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.monolayerStyle = CarefreeUtil.isMonolayerStyle(context);
        this.mDividerPages = 1;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mPackageManager = context.getPackageManager();
        this.mApps = new ArrayList();
        this.mArranges = new ArrayList();
        this.mWidgetPageItems = new ArrayList();
        this.mWidgetList = new ArrayList();
        this.mShortcutList = new ArrayList();
        this.mChangeEffects = new ArrayList();
        this.mIconCache = LauncherAppState.getInstance().getIconCache();
        this.mCanvas = new Canvas();
        this.mPageLoadTasks = new ArrayList();
        this.mIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Attributes are read by index within the styleable array, and the given defaults apply
        // when one is absent.
        TypedArray arrayOfTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        this.mMaxCellCountX = arrayOfTypedArray.getInt(0, -1);
        this.mMaxCellCountY = arrayOfTypedArray.getInt(1, -1);
        this.mWidgetGapX = arrayOfTypedArray.getDimensionPixelSize(2, 0);
        this.mWidgetGapY = arrayOfTypedArray.getDimensionPixelSize(3, 0);
        this.mWidgetCountX = arrayOfTypedArray.getInt(4, 2);
        this.mWidgetCountY = arrayOfTypedArray.getInt(5, 2);
        this.mChangeEffectGapX = arrayOfTypedArray.getDimensionPixelSize(8, 0);
        this.mChangeEffectGapY = arrayOfTypedArray.getDimensionPixelSize(9, 0);
        this.mChangeEffectCountX = arrayOfTypedArray.getInt(6, 3);
        this.mChangeEffectCountY = arrayOfTypedArray.getInt(7, 1);
        this.mArrangeGapX = this.mChangeEffectGapX;
        this.mArrangeGapY = this.mChangeEffectGapY;
        this.mArrangeCountX = this.mChangeEffectCountX;
        this.mArrangeCountY = this.mChangeEffectCountY;
        arrayOfTypedArray.recycle();
        this.mPageHeight = (int)getResources().getDimension(R.dimen.edit_mode_allapps_content_pane_height);
        this.mFadeInAdjacentScreens = false;
        // On JellyBean and later an AUTO accessibility importance is raised to YES, so the pager
        // is reported to accessibility services.
        if ((GnUtils.isJellyBean()) && (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO))
        {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        this.mCameraDistanceFactor = getResources().getInteger(R.integer.config_cameraDistance);


        mPreferentialWidgets = new EditModePreferentialWidgets(context);
        // Both loads end in refreshPages, which only requests a layout while the data is not yet
        // ready.
        loadChangeEffects();
        loadArranges();
        mClearDropHintRunnable = new EditModeAppsRefreshRunnable(this);
        mDragEndListener = new EditModeClickEndCallback(this);
    }

    @Override
    public boolean hasDropTarget() {
        return false;
    }

    /**
     * Animates the drag view from its current drag-layer rect to mTouchRect over 150 ms, from its
     * present scale to 1, and has the drag layer remove it at the end; mTouchRect must still hold
     * the source rect set by prepareDrag or beginDraggingWidget.
     */
    private void animateViewToOrigin(DragObject d){
        DragLayer dragLayer = this.mLauncher.getDragLayer();
        Rect to = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, to);
        Rect from = mTouchRect;
        dragLayer.animateView(d.dragView, to, from, 1.0F, d.dragView.getScaleX(),d.dragView.getScaleY(), 1.0F, 1.0F, 150,
                new DecelerateInterpolator(2.0F), new LinearInterpolator(), null, DragLayer.ANIMATION_END_DISAPPEAR, null );
    }

    /**
     * Resizes mTouchRect to w×h around its current center. The halves use integer division, so odd
     * sizes lose a pixel: 101×51 around center (200, 300) gives left 150, right 250, top 275 and
     * bottom 325, a 100×50 rect.
     */
    private void resizeTouchRect(int w, int h){
        int top = mTouchRect.centerY() - h/2;
        int bottom = mTouchRect.centerY() + h/2;

        int left = mTouchRect.centerX() - w/2;
        int right = mTouchRect.centerX() + w/2;

        mTouchRect.set(left,top,right,bottom);
    }

    /**
     * Packs the low byte of a, r, g and b into one int as bytes 3 down to 0; o and p do not
     * contribute. For example (1, 2, 3, 4) gives 0x01020304, and a value above 255 keeps only its
     * low eight bits.
     */
    static int toArgb(long a, int r, int g, int b, int o, int p){
        return ((int)a&0xFF)<< 24 | (r&0xFF)<< 16 | (g&0xFF)<< 8 | (b&0xFF);
    }

    /**
     * Linear search for the first ShortcutInfo whose intent component equals that of info, or -1;
     * info itself has to be a ShortcutInfo or the cast throws.
     */
    private int indexOfItem(List appInfos, ItemInfo info) {
        ComponentName name = ((ShortcutInfo) info).mIntent.getComponent();
        int size = appInfos.size();
        for (int i = 0; i < size; ++i) {
            ItemInfo item = (ItemInfo) appInfos.get(i);
            if (item instanceof ShortcutInfo) {
                ComponentName cmp = ((ShortcutInfo) item).mIntent.getComponent();
                if (cmp.equals(name)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a preview no wider than size. With a drawable, that drawable is drawn at its
     * intrinsic size scaled to fit; without one, a transparent placeholder sized by the tile
     * resource times the spans receives the package icon centered, is scaled into the result and
     * then recycled.
     */
    private Bitmap createPreviewBitmap(int iconId, int cellHSpan, int cellVSpan, int size, String packageName, Drawable previewDrawable) {
        boolean hasDrawable = previewDrawable != null;
        int width;
        int height;
        Bitmap defBitmap = null;
        if (hasDrawable) {
            width = previewDrawable.getIntrinsicWidth();
            height = previewDrawable.getIntrinsicHeight();
        } else {
            // Spans below 1 are raised to 1 so the tile size is never multiplied by zero.
            cellHSpan = Math.max(cellHSpan, 1);
            cellVSpan = Math.max(cellVSpan, 1);
            // The tile drawable only supplies dimensions here; it is not drawn.
            BitmapDrawable previewDrawableReplace = ((BitmapDrawable) getResources().getDrawable(R.drawable.widget_preview_tile));
            int scaledWidth = previewDrawableReplace.getIntrinsicWidth();
            int scaledHeight = previewDrawableReplace.getIntrinsicHeight();
            int maxWidth = scaledWidth * cellHSpan;
            int maxHeight = scaledHeight * cellVSpan;
            width = maxWidth;
            height = maxHeight;
            defBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // widthScale shrinks the icon when the placeholder's short side cannot fit the icon
            // plus padding on both sides, and never enlarges it. With a 96-pixel icon the padding
            // is 24 and the budget 144; a 200×100 placeholder gives 100/144 ≈ 0.69, so a 66-pixel
            // icon is drawn at (66, 16).
            int paddingWidth = (int) (mIconSize * ICON_PADDING_RATIO);

            float widthScale = Math.min((float) (Math.min(width, height)) /
                    (mIconSize + paddingWidth * 2), 1.0f);
            Drawable icon = null;
            try {
                int x = (int) ((width - (mIconSize * widthScale)) / 2.0F);
                int y = (int) ((height - (mIconSize * widthScale)) / 2.0F);

                // An icon id of 0 or less skips the lookup and leaves the placeholder empty, as
                // does a missing resource, whose exception is swallowed.
                if (iconId > 0)
                    icon = this.mIconCache.getPackageDrawable(packageName, iconId);

                if (icon != null) {
                    drawIconOnBitmap(icon, defBitmap, x, y, (int)(mIconSize * widthScale), (int)(mIconSize * widthScale));
                }
            } catch (Resources.NotFoundException e) {
            }
        }
        // Only downscaling happens: a 200×100 image with size 150 scales by 0.75 to 150×75, while
        // an image at or under size keeps its width and height.
        float scale = 1.0F;
        if (width > size) {
            scale = (float) size / width;
        }
        if (scale != 1.0F){
            width = (int) (width * scale);
            height = (int) (height * scale);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (hasDrawable) {
            drawIconOnBitmap(previewDrawable, bitmap, 0, 0, width, height);
        } else {
            // Scaling the placeholder uses this thread's cached canvas and rects plus a filtering
            // paint made on first use; the canvas is detached afterward so it holds no reference
            // to the returned bitmap.
            Canvas c = (Canvas) mBitmapCanvasCache.get();
            Rect src = (Rect) mSrcRectCache.get();
            Rect dst = (Rect) mDstRectCache.get();
            c.setBitmap(bitmap);
            src.set(0, 0, defBitmap.getWidth(), defBitmap.getHeight());
            dst.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Paint paint = ((Paint) mFilterPaintCache.get());
            if(paint == null){
                paint = new Paint();
                paint.setFilterBitmap(true);
                mFilterPaintCache.set(paint);
            }

            c.drawBitmap(defBitmap, src, dst, paint);

            c.setBitmap(null);
        }
        // The placeholder is only an intermediate and is recycled here; on the drawable path it
        // was never created.
        if ((defBitmap != null) && (!defBitmap.isRecycled())){
            defBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * Loads the provider's preview image from its package when previewImage is non-zero, and
     * passes it, or null when loading fails, to createPreviewBitmap; a negative size means no
     * width limit.
     */
    private Bitmap createWidgetPreview(ComponentName provider, int previewImage, int iconId, int cellHSpan, int cellVSpan, int size, int previewSize) {
        Drawable preview = null;
        String packageName = provider.getPackageName();
        int maxWidth = size < 0 ? Integer.MAX_VALUE : size;
        if (previewImage != 0) {
            preview = mPackageManager.getDrawable(packageName, previewImage, null);
            if (preview == null){
                Log.w(TAG, "Can't load widget preview drawable 0x" + Integer.toHexString(previewImage) +
                        " for provider: " + provider);
            }
        }


        return createPreviewBitmap(iconId, cellHSpan, cellVSpan, maxWidth, packageName, preview);
    }

    /**
     * Before queueing a load for pageIndex, running loads outside the visible window around the
     * current page are cancelled and dropped, and those inside get a fresh priority. The new
     * task's delay and priority come from its distance to the nearest pending load, computed
     * before it joins mPageLoadTasks.
     */
    final void loadWidgetPreviews(int pageIndex, ArrayList shortcutsAndWidgets, int cellHSpan, int cellVSpan, int previewSize) {
        Iterator pageLoadTasksIterator = mPageLoadTasks.iterator();
        while (pageLoadTasksIterator.hasNext()) {
            PageLoadTask loadTask = (PageLoadTask) pageLoadTasksIterator.next();
            int index = loadTask.pageIndex;
            if (index >= getFirstVisiblePage(this.mCurrentPage) && index <= getLastVisiblePage(this.mCurrentPage)) {
                loadTask.setThreadPriority(getPreviewThreadPriority(index));
            } else {
                // cancel(false) does not interrupt a load in progress;
                // loadWidgetPreviewsInBackground checks isCancelled between items.
                loadTask.cancel(false);
                pageLoadTasksIterator.remove();
            }
        }

        int delay = getPreviewLoadDelay(pageIndex);
        AsyncTaskPageData pageData = new AsyncTaskPageData(pageIndex, shortcutsAndWidgets, cellHSpan, cellVSpan,
                new EditModeAppsLoadSleepCallback(this, delay), new EditModeAppsLoadFinishCallback(this));
        PageLoadTask task = new PageLoadTask(pageIndex, AsyncTaskPageData.Type.LoadWidgetPreviewData);
        task.setThreadPriority(getPreviewThreadPriority(pageIndex));

        // The thread pool executor lets several pages load in parallel instead of one after
        // another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[]{pageData});
        this.mPageLoadTasks.add(task);
    }

    private void drawIconOnBitmap(Drawable drawable, Bitmap bitmap, int x, int y, int destW, int destH) {
        drawScaledIcon(drawable, bitmap, x, y, destW, destH, 1.0F);
    }

    /**
     * Draws drawable into bitmap at the given rect after scaling the canvas. The drawable's
     * previous bounds are saved and restored, so a drawable shared elsewhere, for example through
     * the icon cache, keeps its own layout; a null bitmap draws nothing.
     */
    private void drawScaledIcon(Drawable drawable, Bitmap bitmap, int x, int y, int destW, int destH, float scale) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            Rect from = drawable.copyBounds();
            drawable.setBounds(x, y, x + destW, y + destH);
            drawable.draw(canvas);
            drawable.setBounds(from);
            canvas.setBitmap(null);
        }
    }

    /**
     * Records the view's drag-layer rect first so a later drop can animate back to it, then starts
     * the drag if the view qualifies.
     */
    private void prepareDrag(View itemView, DragReadyListener dragStarter) {
        mLauncher.getDragLayer().getViewRectRelativeToSelf(itemView, mTouchRect);
        beginDraggingViewIfReady(itemView, dragStarter);
    }

    /**
     * Leaves spring-loaded mode unless success is false, animated is true and the view is the
     * workspace or a delete target; orientation is disabled in every case. onDropCompleted passes
     * false and the drop's success, so a failed drop always exits and a successful one exits only
     * when it landed elsewhere.
     */
    private void restoreLauncherState(View view, boolean success, boolean animated) {
        if (success || !animated || ((view != mLauncher.getWorkspace()) && !(view instanceof DeleteDropTarget)))
        {
            mLauncher.exitSpringLoadedMode();
        }
        mLauncher.setOrientationEnabled(false);
    }

    /**
     * Static entry points for the separate runnable, callback and listener classes, which reach
     * these instance methods, one of them private, through them.
     */
    static void callSyncWidgetPreviewPage(EditModeAppsPagedView view, AsyncTaskPageData data) {
        view.syncWidgetPreviewPage(data);
    }

    static void callOnListItemClick(EditModeAppsPagedView view, EditModeWidgetShortcutListAdapter adapter, int position) {
        view.onListItemClick(adapter, position);
    }

    static void callLoadWidgetPreviewsInBackground(EditModeAppsPagedView view, PageLoadTask task, AsyncTaskPageData data) {
        view.loadWidgetPreviewsInBackground(task, data);
    }

    private void setupCellLayout(PagedViewCellLayout cellLayout) {
        Resources resources = this.getContext().getResources();
        int horizontalCellSpacing = resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_width);
        int verticalCellSpacing = resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_height);
        cellLayout.setCellCount(this.mCellCountX, this.mCellCountY);
        cellLayout.setCellDimensions(horizontalCellSpacing, verticalCellSpacing);
        cellLayout.setGap(resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_widthgap),
                resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_heightgap));
        cellLayout.setPadding(resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_padding_left),
                resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_padding_top),
                resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_padding_right),
                resources.getDimensionPixelSize(R.dimen.edit_mode_allapps_appcell_padding_bottom));
        // Children are hidden during the forced measure and shown again afterward, so the page's
        // size comes from the cell count, cell size, gaps and padding set above.
        setChildrenVisibility(cellLayout, View.GONE);
        // AT_MOST with the pager's own measured size keeps the page inside the pager, while the
        // minimum width makes it at least as wide as the pager.
        int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.AT_MOST);
        cellLayout.setMinimumWidth(this.getWidth());
        cellLayout.measure(widthSpec, heightSpec);
        setChildrenVisibility(cellLayout, View.VISIBLE);
    }

    /**
     * Dialog rows go through the same checks and tap drag as grid taps, by way of startItemClick.
     */
    private void onListItemClick(EditModeWidgetShortcutListAdapter adapter, int position) {
        ItemInfo itemInfo = (ItemInfo) adapter.getItem(position);
        startItemClick(itemInfo);
    }

    private void setupGridLayout(PagedViewGridLayout gridLayout) {
        gridLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight, mPageLayoutPaddingBottom);

        int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.AT_MOST);
        gridLayout.setMinimumWidth(this.getWidth());
        gridLayout.measure(widthSpec, heightSpec);
    }

    /**
     * Widgets with a configure activity only get their size options stored. Others queue two
     * runnables on this view, bind and then add-preload, in that order because posted runnables
     * run in order; the state becomes POSTING so cleanup can remove both if the press ends first.
     */
    private void prepareWidgetLoad(WidgetInfo widgetInfo) {
        AppWidgetProviderInfo mPreClick = widgetInfo.mInfo;
        Bundle mClickOpt = buildWidgetBundle(this.mLauncher, widgetInfo);
        if (mPreClick.configure != null) {
            widgetInfo.widgetOptions = mClickOpt;
        } else {
            this.mWidgetState = WIDGET_POSTING;
            this.mBindRunnable = new EditModeBindWidgetRunnable(this, mClickOpt, widgetInfo);
            this.post(this.mBindRunnable);
            this.mConfigureRunnable = new EditModeAddPreloadWidgetRunnable(this, mPreClick, widgetInfo);
            this.post(this.mConfigureRunnable);
        }
    }

    /**
     * Removes at most one provider that a plugin replaces: the first from the plugin's package,
     * or, with a class map, the first whose class equals the class mapped from the plugin's
     * mClass. The loop stops right after list.remove, so the iterator is never advanced after the
     * list changed; providers without a component are skipped.
     */
    private void removeMatchingPluginWidget(PluginConfig pluginConfig, List list) {
        Iterator i = list.iterator();

        while (i.hasNext()) {
            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) i.next();
            ComponentName componentName = appWidgetProviderInfo.provider;
            if (componentName == null) {
                continue;
            }

            String pkgName = componentName.getPackageName();
            if(!pluginConfig.mPackage.equals(pkgName)){
                continue;
            }

            if(!pluginConfig.mUseClassMap){
                list.remove(appWidgetProviderInfo);
                break;
            }
            String className = componentName.getClassName();
            String desClassName = (String)pluginConfig.mClassMap.get(pluginConfig.mClass);
            if(className.equals(desClassName)){
                list.remove(appWidgetProviderInfo);
                break;
            }
        }
    }

    /**
     * Debug dump of a mixed list; entries that are neither provider nor resolve infos count toward
     * size but are not printed.
     */
    private void logItems(String tag, String note, ArrayList list) {
        Log.d(tag, (new StringBuilder()).append(note).append(" size=").append(list.size()).toString());
        for (Object aList : list) {
            if (aList instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo info = (AppWidgetProviderInfo) aList;
                Log.d(tag, (new StringBuilder()).append("   label=\"").append(info.label)
                        .append("\" previewImage=").append(info.previewImage).append(" resizeMode=").append(info.resizeMode)
                        .append(" configure=").append(info.configure).append(" initialLayout=").append(info.initialLayout)
                        .append(" minWidth=").append(info.minWidth).append(" minHeight=").append(info.minHeight).toString());
            } else if (aList instanceof ResolveInfo) {
                ResolveInfo info = (ResolveInfo) aList;
                Log.d(tag, (new StringBuilder()).append("   label=\"").append(info.loadLabel(this.mPackageManager))
                        .append("\" icon=").append(info.icon).toString());
            }
        }
    }

    private void sortItems(ArrayList itemList, int sortType) {
        GnUtils.sortItems(itemList, sortType);
    }

    /**
     * Undoes the overscroll transform that overScroll applied, using the call that matches the
     * page type; other views and null are left alone.
     */
    private void resetChildLayout(View v) {
        if ((v instanceof PagedViewGridLayout)) {
            ((PagedViewGridLayout) v).resetTransform();
        } else if ((v instanceof PagedViewCellLayout)) {
            ((PagedViewCellLayout) v).resetOverscrollTransforms();
        }
    }

    /**
     * Prepares an icon for dragging only in touch mode and only for a BubbleTextView or
     * FolderIcon, whose parent's parent has to be the PagedViewCellLayout page. Every other case
     * logs a warning and returns false, so no drag begins.
     */
    private boolean dealChildView(View view) {
        if (view.isInTouchMode()) {
            ViewParent parent = null;
            if (((view instanceof BubbleTextView)) || ((view instanceof FolderIcon))) {
                parent = view.getParent();
            }
            if (parent == null) {
                Log.w(TAG, "deal child view, the view's parent is null");
                return false;
            }
            PagedViewCellLayout cellLayout = (PagedViewCellLayout) view.getParent().getParent();
            cellLayout.prepareChildForDrag(view);
            view.clearFocus();
            view.setPressed(false);
        } else {
            Log.w(TAG, "deal child view, but the view is not in touch mode");
            return false;
        }
        return true;
    }

    /**
     * Undoes the preload according to how far it got: POSTING removes the queued runnables,
     * ALLOCATED deletes the id and drops the configure runnable, BOUND deletes the id and takes
     * the host view off the drag layer. pendingWidget is captured before the field is cleared
     * because the BOUND branch still needs its host view.
     */
    private void cleanupWidgetPreloading(boolean widgetWasAddedSuccessfully) {
        WidgetInfo pendingWidget = this.mPendingWidget;
        this.mPendingWidget = null;
        if (this.mWidgetState == WIDGET_POSTING) {
            this.removeCallbacks(this.mBindRunnable);
            this.removeCallbacks(this.mConfigureRunnable);
        } else if (this.mWidgetState == WIDGET_ALLOCATED) {
            if (this.mPendingWidgetId != -1) {
                this.mLauncher.getAppWidgetHost().deleteAppWidgetId(this.mPendingWidgetId);
            }

            this.removeCallbacks(this.mConfigureRunnable);
        } else if (this.mWidgetState == WIDGET_BOUND) {
            if (this.mPendingWidgetId != -1) {
                this.mLauncher.getAppWidgetHost().deleteAppWidgetId(this.mPendingWidgetId);
            }

            if (pendingWidget != null) {
                AppWidgetHostView hostView = pendingWidget.hostView;
                mLauncher.getDragLayer().removeView(hostView);
                DebugLog.d(TAG, "remove cleanupWidgetPreloading widget: " + hostView);
            }
        }

        this.mWidgetState = WIDGET_PRELOAD_PENDING;
        this.mPendingWidgetId = -1;
        this.mPendingWidget = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Index of the first ShortcutInfo whose intent package and class both match, or -1; other item
     * types are skipped.
     */
    private int indexOfAppByPackageAndClass(List list, String packageName, String className) {
        int N = list.size();
        for (int i = 0; i < N; ++i) {
            ItemInfo shortcutInfo = (ItemInfo) list.get(i);
            if (!(shortcutInfo instanceof ShortcutInfo))
                continue;
            String cmpPkgName = ItemInfo.getPackageName(((ShortcutInfo) shortcutInfo).mIntent);
            String cmpClassName = ItemInfo.getClassName(((ShortcutInfo) shortcutInfo).mIntent);
            if (
                    !(cmpPkgName.equals(packageName)) ||
                            !(cmpClassName.equals(className))
                    )
                continue;
            return i;
        }

        return -1;
    }

    private void beginDraggingViewIfReady(View view, DragReadyListener dragStarter) {
        if (dealChildView(view))
            this.mLauncher.getWorkspace().beginDragView(view, this, dragStarter, 1);
    }

    private void setChildrenVisibility(ViewGroup vg, int vis) {
        int N = vg.getChildCount();
        for (int i = 0; i < N; i++)
            vg.getChildAt(i).setVisibility(vis);
    }

    /**
     * Results that arrive while the launcher transition is running (contentShown is true) are
     * queued and applied in onExpand. In the finally block the temporary bitmaps
     * are always cleared, even if applying a preview throws.
     */
    void syncWidgetPreviewPage(AsyncTaskPageData pageData) {
        if (contentShown) {
            mPendingPageData.add(pageData);
            return;
        }
        try {
            // The page is taken to be a grid whose i-th child belongs to the i-th item, so mItems
            // and mTempBitmaps must keep the order in which syncWidgetPageItems added the views.
            PagedViewGridLayout page = (PagedViewGridLayout) getPageAt(pageData.pageIndex);
            int N = pageData.mItems.size();
            for (int i = 0; i < N; i++) {
                PagedViewWidget widget = (PagedViewWidget) page.getChildAt(i);
                // A missing child, for example after the page was rebuilt with fewer items, is
                // skipped.
                if (widget != null) {
                    widget.applyPreview(new IconDrawable((Bitmap) pageData.mTempBitmaps.get(i)), i);
                    DebugLog.d(TAG, "onSyncWidgetPageItems widget: " + widget.getTag());
                }
            }
            // With its previews in place the page is cached in a hardware layer.
            page.enableHardwareLayer();

            invalidate();

            // Priorities of the remaining loads are recomputed from their current distances.
            Iterator iterator = mPageLoadTasks.iterator();
            while (iterator.hasNext()) {
                PageLoadTask task = (PageLoadTask) iterator.next();
                task.setThreadPriority(getPreviewThreadPriority(task.pageIndex));
            }
        } finally {
            pageData.clearBitmaps(false);
        }
    }

    /**
     * For a tapped widget without a configure activity, allocates and binds a widget id at once,
     * creates the host view and sizes it to the widget's full, unshrunk span in pixels at the drag
     * layer's origin. Widgets with a configure activity only get their size options, as in
     * prepareWidgetLoad.
     */
    private void bindWidgetForDrop(WidgetInfo widgetInfo) {
        AppWidgetProviderInfo info = widgetInfo.mInfo;
        Bundle bundle = buildWidgetBundle(mLauncher, widgetInfo);
        if (info.configure != null) {
            widgetInfo.widgetOptions = bundle;
        } else {
            mBoundWidgetId = mLauncher.getAppWidgetHost().allocateAppWidgetId();
            // JellyBean and later bind through the permission-checked call, with options when a
            // bundle exists; earlier releases use the direct bind.
            if (GnUtils.isJellyBean()) {
                if (bundle == null) {
                    if (AppWidgetManager.getInstance(mLauncher).bindAppWidgetIdIfAllowed(mBoundWidgetId,
                            widgetInfo.component)) {
                    }
                } else if (AppWidgetManager.getInstance(mLauncher).bindAppWidgetIdIfAllowed(mBoundWidgetId,
                        widgetInfo.component, bundle)) {
                }
            } else {
                AppWidgetManager.getInstance(mLauncher).bindAppWidgetId(mBoundWidgetId, widgetInfo.component);
            }

            AppWidgetHostView hostView = mLauncher.getAppWidgetHost().createView(getContext(), mBoundWidgetId, info);
            widgetInfo.hostView = hostView;
            mWidgetState = WIDGET_BOUND;
            hostView.setVisibility(View.VISIBLE);
            int[] spans = getWidgetSpan(widgetInfo.spanX, widgetInfo.spanY, widgetInfo, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(spans[0], spans[1]);
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            hostView.setLayoutParams(lp);
        }
    }

    /**
     * Runs on a preview worker and renders one bitmap per item into data.mTempBitmaps, choosing by
     * item type: provider previews, shortcut icons, arrange icons, the folder background or plugin
     * icons. It stops once the task is cancelled and reapplies the task's priority before each
     * item, so priority changes made on the UI thread take effect between items.
     */
    void loadWidgetPreviewsInBackground(PageLoadTask asyncTask, AsyncTaskPageData data) {
        if (asyncTask != null) {
            asyncTask.applyThreadPriority();
        }

        ArrayList items = data.mItems;
        ArrayList bitmaps = data.mTempBitmaps;
        int count = items.size();
        for (int i=0; i<count; i++) {
            if (asyncTask != null) {
                if (asyncTask.isCancelled())
                    return;

                asyncTask.applyThreadPriority();
            }

            Object info = items.get(i);

            if (info instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) info;
                int[] spans = Launcher.getWidgetCellSize(mLauncher, widgetInfo);
                // data.mCellCountY is passed as the width limit for the preview.
                int maxWidth = data.mCellCountY;
                int maxHeight = data.mCellCountX;
                Bitmap b = createWidgetPreview(widgetInfo.provider, widgetInfo.previewImage, widgetInfo.icon, spans[0], spans[1], maxWidth, maxHeight);
                bitmaps.add(b);
            } else if (info instanceof ResolveInfo) {
                ResolveInfo resolveInfo = (ResolveInfo) info;
                // Icon entries use createDragBitmap at icon size, which lays the icon over a faint
                // gray copy of itself.
                Bitmap b = createDragBitmap(resolveInfo.loadIcon(mPackageManager), mIconSize, mIconSize);
                bitmaps.add(b);
            } else if (info instanceof ArrangeItemInfo) {
                ArrangeItemInfo arrangeItemInfo = (ArrangeItemInfo) info;
                int arrangeResId = arrangeItemInfo.getIconResId();
                Bitmap b = createDragBitmap(getResources().getDrawable(arrangeResId), mIconSize, mIconSize);
                bitmaps.add(b);
            } else if (info instanceof FolderInfo){
                Bitmap b = createDragBitmap(getResources().getDrawable(R.drawable.gn_launcher_folder_bg),
                        mIconSize, mIconSize);
                bitmaps.add(b);
            } else if (info instanceof PluginConfig) {
                PluginConfig pluginInfo = (PluginConfig) info;
                int maxWidth = data.mCellCountY;
                int maxHeight = data.mCellCountX;

                DebugLog.d(TAG, "loadWidgetPreviewsInBackground " + pluginInfo);
                Bitmap b = createPreviewBitmap(0, pluginInfo.mSpanX, pluginInfo.mSpanY, maxWidth, pluginInfo.mPackage,
                        pluginInfo.loadIcon(getContext()));
                bitmaps.add(b);
            }
        }
    }

    private int indexOfAppByPackage(List list, String packageName) {
        int N = list.size();
        for (int i = 0; i < N; ++i) {
            ItemInfo shortcutInfo = (ItemInfo) list.get(i);
            String cmpPkgName = null;
            if ((!(shortcutInfo instanceof ShortcutInfo)) ||
                    !(cmpPkgName = ItemInfo.getPackageName(((ShortcutInfo) shortcutInfo).mIntent)).equals(packageName))
                continue;
            return i;
        }

        return -1;
    }

    private boolean beginDraggingWidget(View view, DragReadyListener dragStarter) {
        // Set first so that onWidgetReleased at the end keeps the preload of a long-press drag;
        // the tap branch clears it again, so a tap's preload is cleaned up there.
        mDragStarted = true;
        ImageView imageView = (ImageView) view.findViewById(R.id.widget_preview);
        Bitmap dragPreview;
        ItemInfo createItemInfo;

        // No preview has been applied to the entry yet, so there is nothing to drag.
        if (imageView.getDrawable() == null) {
            mDragStarted = false;
            return false;
        }
        createItemInfo = (ItemInfo) view.getTag();
        float scale;
        if ((createItemInfo instanceof WidgetInfo)) {
            DebugLog.d(TAG, "beginDraggingWidget====mCreateWidgetInfo: " + mPendingWidget + ", mClick: " + mIsClick);
            WidgetInfo widgetInfo = null;
            // A long press drags the preloaded copy that onWidgetPressed made, and is refused
            // without one.
            if (!mIsClick) {
                if (mPendingWidget == null)
                    return false;
                widgetInfo = mPendingWidget;
            } else {
                mDragStarted = false;
                widgetInfo = (WidgetInfo) view.getTag();
            }
            int spanX = widgetInfo.spanX;
            int spanY = widgetInfo.spanY;
            int[] spans = getWidgetSpan(spanX, spanY, widgetInfo, true);
            IconDrawable iconDrawable = (IconDrawable) imageView.getDrawable();

            // The preview may be a quarter larger than the thumbnail but no larger than the
            // shrunken span: a 200×100 thumbnail asks for 250×125, and spans of 240×160 cut that
            // to 240×125.
            int previewWidth = (int) (iconDrawable.getIntrinsicWidth() * 1.25f);
            int previewHeight = (int) (iconDrawable.getIntrinsicHeight() * 1.25f);

            previewWidth = Math.min(previewWidth, spans[0]);
            previewHeight = Math.min(previewHeight, spans[1]);

            dragPreview = createWidgetPreview(widgetInfo.component, widgetInfo.previewImageId, widgetInfo.iconId, spanX, spanY,
                    previewWidth, previewHeight);

            // The matrix maps the rendered preview onto the thumbnail's size with START fit, and
            // its X scale entry becomes the drag scale; a 250×125 preview onto a 200×100 thumbnail
            // gives 0.8.
            Matrix m = new Matrix();
            float[] values = new float[9];
            m.setRectToRect(new RectF(0, 0, dragPreview.getWidth(), dragPreview.getHeight()),
                    new RectF(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight()), Matrix.ScaleToFit.START);
            m.getValues(values);
            createItemInfo = widgetInfo;
            scale = values[0];

        } else {
            // Other items draw their icon at intrinsic size and drag at scale 1; the shortcut and
            // folder branches also store their default spans on the item.
            Drawable icon = null;
            if ((createItemInfo instanceof AppShortcutInfo)) {
                icon = mIconCache.getActivityDrawable(((AppShortcutInfo) createItemInfo).activityInfo);
                createItemInfo.spanX = GnUtils.getSpanX(createItemInfo);
                createItemInfo.spanY = GnUtils.getSpanY(createItemInfo);
            } else if ((createItemInfo instanceof FolderInfo)) {
                icon = getResources().getDrawable(R.drawable.gn_launcher_folder_bg);
                createItemInfo.spanX = GnUtils.getSpanX(createItemInfo);
                createItemInfo.spanY = GnUtils.getSpanY(createItemInfo);
            } else if((createItemInfo instanceof PluginItemInfo)){
                icon = ((PluginItemInfo)createItemInfo).loadIcon(getContext());
            }
            DebugLog.d(TAG, "icon: " + icon + ", createItemInfo: " + createItemInfo);
            dragPreview = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = mCanvas;
            c.setBitmap(dragPreview);
            c.save();
            drawIconOnBitmap(icon, dragPreview, 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            c.restore();
            c.setBitmap(null);

            scale = 1.0F;
        }
        // A widget without a preview image id is reported to the workspace with previewImage
        // false.
        boolean previewImage = true;
        if (((createItemInfo instanceof WidgetInfo)) && (((WidgetInfo) createItemInfo).previewImageId == 0)) {
            previewImage = false;
        }
        Bitmap bmpSca = Bitmap.createScaledBitmap(dragPreview, dragPreview.getWidth(), dragPreview.getHeight(), false);
        mLauncher.updateOrientation();
        mLauncher.getWorkspace().prepareDragPreview(createItemInfo, bmpSca, previewImage);
        mLauncher.getDragLayer().getViewRectRelativeToSelf(imageView, mTouchRect);
        // the touch rect follows the preview size for the drop animation
        resizeTouchRect(dragPreview.getWidth(), dragPreview.getHeight());
        DragInfo dragInfo = new DragInfo();
        dragInfo.view = imageView;
        dragInfo.mBitmap = dragPreview;
        dragInfo.dragSource = this;
        dragInfo.tag = createItemInfo;
        dragInfo.dropY = 1;
        dragInfo.scale = scale;
        // The bitmaps are recycled right after onDragReady returns, so the drag starter and the
        // workspace must not keep using them afterward.
        dragStarter.onDragReady(dragInfo);
        bmpSca.recycle();
        dragPreview.recycle();

        // Releases the press: a tap drag's preload is cleaned up now, a long-press drag's waits
        // for the drop.
        onWidgetReleased(view);
        return true;
    }

    /**
     * Switches the tab host to the tab of the section page lies in, and only when another tab is
     * showing; divider pages, and calls before the tab host or its current tab exist, change
     * nothing. With one app page and one widget page, pages 0, 2 and 4 map to Applications,
     * Widgets_Shortcuts and Change_effects.
     */
    private void scrollToPageSafely(int page) {
        EditModeAppsTabHost tabHost = this.tabHost;
        if (tabHost == null)
            return;
        String currentTabTag = tabHost.getCurrentTabTag();
        if (currentTabTag == null)
            return;

        if ((page < (mAppsPageCount + mArrangePageCount)) && !currentTabTag.equals(tabHost.contentTypeToTag(ContentType.Applications))
                && !monolayerStyle) {
            tabHost.switchToContentType(ContentType.Applications);
        } else if ((page < (mAppsPageCount + mArrangePageCount)) &&
                !currentTabTag.equals(tabHost.contentTypeToTag(ContentType.Arrange)) && monolayerStyle){
            // in monolayer style only the arrange page is shown
            ContentType contentType = monolayerStyle?ContentType.Arrange:ContentType.Applications;
            tabHost.switchToContentType(contentType);
        }else if (page >= (mAppsPageCount + mArrangePageCount + mDividerPages)
                && page < (mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount)
                && !currentTabTag.equals(tabHost.contentTypeToTag(ContentType.Widgets_Shortcuts))) {
            tabHost.switchToContentType(ContentType.Widgets_Shortcuts);
        } else if (page >= (mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount + 1)
                && !currentTabTag.equals(tabHost.contentTypeToTag(ContentType.Change_effects))) {
            tabHost.switchToContentType(ContentType.Change_effects);
        }
    }

    /**
     * Starts from 3 and subtracts at section edges: 1 on page 0, 2 on the last app or arrange
     * page, 1 on the first widget page, 2 on the last widget page, 1 on the first effect page and
     * 2 on the last effect page. Only page 0 combines with another case, so with one app page it
     * gives 3 − 1 − 2 = 0; a one-page widget or effect section gets only its first-page reduction.
     */
    private void updateTabIndicator(int index) {
        int padding = 3;
        if (index == 0) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding--;
        }
        if (index == mAppsPageCount + mArrangePageCount - 1) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding -= 2;
        } else if (index == (mAppsPageCount + mArrangePageCount + mDividerPages)) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding--;
        } else if (index == (mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount - 1)) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding -= 2;
        } else if (index == mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount + 1) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding--;
        } else if (index == mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount + mShortcutPageCount + 1 - 1) {
            EditModeAppsTabHost editModeAppsTabHost = this.tabHost;
            padding -= 2;
        }
        tabHost.updateIndicators(padding);
    }

    /**
     * Before the data is ready only a layout is requested, and onMeasure then computes the layout;
     * afterward pending loads are cancelled and the pages rebuilt around toPage.
     */
    private void scrollToPageWhenReady(int toPage) {
        if (!this.isDataReady()) {
            requestLayout();
        } else {
            cancelPendingLoads();
            invalidatePageData(toPage, true);
        }
    }

    /**
     * The host view is removed only while the drag layer is its parent, so a widget already placed
     * elsewhere is left alone.
     */
    private void removeWidgetFromDragLayer(Object partner) {
        if ((partner instanceof WidgetInfo)) {
            WidgetInfo pendingInfo = (WidgetInfo) partner;
            DebugLog.d(TAG, "removeWidgetOnDragLayer pendingInfo.boundWidget: " + pendingInfo.hostView);
            if ((pendingInfo.hostView != null) && ((pendingInfo.hostView.getParent() instanceof DragLayer))) {
                mLauncher.getDragLayer().removeView(pendingInfo.hostView);
            }

        }
    }

    /**
     * Distance of page from the current or target page, minus the distance of the closest pending
     * load. With current page 3 and loads on pages 4 and 5, the closest is 1 away, so page 5 gives
     * 2 − 1 = 1 and page 4 gives 0; with no pending loads the result is 0.
     */
    private int computePageDistance(int page) {
        int currentPage = mCurrentPage;
        if (mNextPage > -1) {
            currentPage = mNextPage;
        }
        int minPageDistance = Integer.MAX_VALUE;
        Iterator iterator = mPageLoadTasks.iterator();
        while (iterator.hasNext()) {
            PageLoadTask loadTask = (PageLoadTask) iterator.next();
            minPageDistance = Math.min(minPageDistance, Math.abs(loadTask.pageIndex - currentPage));
        }
        int pageDistance = Math.abs(page - currentPage);
        return pageDistance - Math.min(pageDistance, minPageDistance);
    }

    /**
     * Distance 0 gets THREAD_PRIORITY_LESS_FAVORABLE and any positive distance
     * THREAD_PRIORITY_LOWEST.
     */
    private int getPreviewThreadPriority(int page) {
        int pageDistance = computePageDistance(page);
        if (pageDistance > 0) {
            if (pageDistance <= 1) {
                return Process.THREAD_PRIORITY_LOWEST;
            }
            return Process.THREAD_PRIORITY_LOWEST;
        }
        return Process.THREAD_PRIORITY_LESS_FAVORABLE;
    }

    /**
     * 200 ms per page of relative distance, so distance 2 waits 400 ms; the max with 0 keeps the
     * delay non-negative.
     */
    private int getPreviewLoadDelay(int page) {
        return Math.max(0, computePageDistance(page) * PREVIEW_DELAY_STEP);
    }

    /**
     * Icons start a view drag and widget entries a widget drag; the result is false only when a
     * widget drag could not start, and any other view counts as handled without a drag.
     */
    private boolean handleChildClick(View child, DragReadyListener dragStarter) {
        if ((child instanceof BubbleTextView)) {
            prepareDrag(child, dragStarter);
        } else if ((child instanceof PagedViewWidget) &&
                (!beginDraggingWidget(child, dragStarter))) {
            return false;
        }

        return true;
    }

    /**
     * Keeps, in their original order, the resolve infos whose package is in sAllowedPackages.
     */
    private static List filterAllowedPackages(List packages) {
        ArrayList results = new ArrayList();
        Iterator i = packages.iterator();

        while (true) {
            if (!i.hasNext()) {
                return results;
            }

            ResolveInfo info = (ResolveInfo) i.next();
            String packageName = info.activityInfo.packageName;
            for (Object allowedPackage : sAllowedPackages) {
                if(packageName.equals(allowedPackage)){
                    results.add(info);
                }
            }
        }
    }

    /**
     * Scale and touch-point offset that make the tap drag view match the item's size on the
     * shrunken workspace; without a drag view the scale stays 1 and the point is unchanged.
     */
    private float computeDragScale(int[] dragViewLocOnTouchXY) {
        View dragView = this.mLauncher.getDragController().getDragView();
        float scale = 1.0F;
        if (dragView != null) {
            float workspaceScale = mLauncher.getWorkspace().getArrangeHelper().getSpringLoadedScale();
            int cellWidth = AmisysHelper.getInstance().helper.cellWidth;
            int cellHeight = AmisysHelper.getInstance().helper.cellHeight;
            int viewW = dragView.getMeasuredWidth();
            int viewH = dragView.getMeasuredHeight();
            int folderW, folderH;
            // An itemType of 8 is sized by its own spans: the smaller of its scaled target height
            // and width is mapped onto the matching view side, then the touch point shifts to
            // center the view. With cells 100×120, spring scale 0.8 and spans 2×1 the target is
            // 160×96, so a 96-high view gets 96 × 0.8 / 96 = 0.8.
            if (mDragItem.itemType == 8)
            {
                folderW = (int) (cellWidth * workspaceScale * mDragItem.spanX);
                folderH = (int) (cellHeight * workspaceScale * mDragItem.spanY);

                if (folderH < folderW) {
                    scale = folderH * workspaceScale / viewH;
                } else {
                    scale = folderW * workspaceScale / viewW;
                }

                dragViewLocOnTouchXY[0] += (int) ((folderW - viewW * scale) / 2.0f);
                dragViewLocOnTouchXY[1] += (int) ((folderH - viewH * scale) / 2.0f);
            }
            else{
                // Other items fit the icon's aspect ratio into the default-span box minus the
                // label height. With cells 100×120, default span 1×1, label 30 and a square icon,
                // the box is 100×90, the icon 90×90 with a 5-pixel horizontal offset, and the
                // scale 90 × spring scale / view height.
                folderW = cellWidth * AmisysHelper.getInstance().helper.defaultSpanX;
                folderH = AmisysHelper.getInstance().helper.defaultSpanY * cellHeight - AmisysHelper.getInstance().labelHeight;

                // mDragItem has to be a ShortcutInfo with an icon bitmap here, since its
                // width-to-height ratio drives the fit.
                float radio = (float) ((ShortcutInfo)mDragItem).mIcon.getWidth()/((ShortcutInfo)mDragItem).mIcon.getHeight();
                int actualW, actualH;
                float offX = 0, offY = 0;
                if (folderW > folderH*radio){
                    actualH = folderH;
                    actualW = (int) (radio*actualH);
                    offX = (folderW - actualW)/2.0f;
                }else{
                    actualW = folderW;
                    actualH = (int) (actualW/radio);
                    offY = (folderH - actualH)/2.0f;
                }

                dragViewLocOnTouchXY[0] = (int) (offX*workspaceScale + dragViewLocOnTouchXY[0]);
                dragViewLocOnTouchXY[1] = (int) ((offY + BubbleTextView.sTopPadding)*workspaceScale + dragViewLocOnTouchXY[1]);

                scale = actualH * workspaceScale / viewH;

            }
        }
        return scale;
    }

    /**
     * Appends every item, then sorts the whole list by the saved sort type.
     */
    private void addApps(ArrayList list) {
        int N = list.size();
        for (int i = 0; i < N; ++i) {
            ItemInfo item = (ItemInfo) list.get(i);
            mApps.add(item);
        }
        int sortType = MainMenuSortHelper.loadSortType(getContext(), 0);
        sortItems(mApps, sortType);
    }

    /**
     * Same readiness split as scrollToPageWhenReady, rebuilding around the current page.
     */
    private void refreshPages() {
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelPendingLoads();
            invalidatePageData();
        }
    }

    /**
     * Page counts are ceilings of item count over cells per page: 30 apps on a 4×5 grid give 2
     * pages and 9 widget entries on 2×2 give 3. Outside monolayer style there is always at least
     * one app page; in monolayer style app pages are 0 and the arrange page count is 1.
     */
    private void updatePageCounts() {
        mArrangePageCount = monolayerStyle? 1:0;
        mAppsPageCount  = monolayerStyle? 0:(int) Math.ceil(mApps.size() / (float) (mCellCountX * mCellCountY));
        if (mAppsPageCount<=0 && !monolayerStyle){
            mAppsPageCount = 1;
        }
        mWidgetPageCount = (int) Math.ceil(mWidgetPageItems.size() / (float) (mWidgetCountX * mWidgetCountY));
        mShortcutPageCount = (int) Math.ceil(mChangeEffects.size() / (float) (mChangeEffectCountX * mChangeEffectCountY));
    }

    /**
     * Each cancelled load's page is marked dirty and, when a grid, told its data changed, so
     * loadAssociatedPages will sync it again; queued results and runnables are dropped too.
     */
    private void cancelPendingLoads() {
        Iterator iterator = mPageLoadTasks.iterator();
        while (iterator.hasNext()) {
            PageLoadTask loadTask = (PageLoadTask) iterator.next();
            loadTask.cancel(false);
            iterator.remove();

            mDirtyPageContent.set(loadTask.pageIndex, true);
            View v = getPageAt(loadTask.pageIndex);
            if (v instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) v).notifyDataChanged();
            }

        }
        mPendingPageData.clear();
        mPendingRunnables.clear();
    }

    /**
     * Shifts the touch point by two resource offsets and returns the fixed folder scale.
     */
    private float computeFolderDragScale(int[] dragViewLocOnTouchXY) {
        int offsetY = getContext().getResources().getInteger(R.integer.animation_click_top_deviation_in_folder);
        dragViewLocOnTouchXY[0] = getContext().getResources().getInteger(R.integer.animation_click_left_deviation_in_folder) + dragViewLocOnTouchXY[0];
        dragViewLocOnTouchXY[1] = offsetY + dragViewLocOnTouchXY[1];

        return FOLDER_DRAG_SCALE;
    }

    /**
     * Tap path for items picked from a dialog list: after the same checks as a grid tap it records
     * the item, marks it as a pending dialog item and starts a tap drag at the workspace's drop
     * target coordinates, with no view drag or preload bitmap involved.
     */
    private void startItemClick(ItemInfo itemInfo) {
        if (!isContinueClick(itemInfo)) {
            DebugLog.d(TAG, "return onClick()");
            return;
        }
        mIsFinishClick = false;
        lastClickTime = SystemClock.uptimeMillis();
        mIsClick = true;
        if ((itemInfo instanceof WidgetInfo)){
            mDragWidgetInfo = new WidgetInfo((WidgetInfo) itemInfo);
        }

        mDragItem = itemInfo;
        mClickItemPending = true;

        int[] touchPoint = mLauncher.getWorkspace().getArrangeHelper().getDropTargetCoordinates();

        DebugLog.d(TAG, "onClick itemInfo: " + itemInfo + " spanX:" + itemInfo.spanX + " spanY:" + itemInfo.spanY);

        mAwaitingDragEnd = true;
        mLauncher.getDragController().startTapDrag(touchPoint, mDragEndListener);
    }

    /**
     * Allows one copy of the acceleration plugin: when acceleration is on and the item title
     * equals that plugin's label, each workspace cell layout is scanned for a plugin container
     * holding a PluginView whose first child is an AccelerBubbleTextView, and finding one shows a
     * toast and blocks the click.
     */
    private boolean isAccelerationBlocked(ItemInfo itemInfo) {
        if(AccelerationManager.getInstance().isEnabled() && (mLauncher.getString(R.string.plugin_air_acceleration).equals(itemInfo.title))){
            for (CellLayout cellLayout : mLauncher.getWorkspace().getAllCellLayouts()) {
                for(int i=0; i<cellLayout.getChildCount(); i++){
                    View v = cellLayout.getChildAt(i);
                    if(v instanceof PluginContainerView){
                        ViewGroup pluginContainerView = (PluginContainerView) v;
                        for(int j=0; j<pluginContainerView.getChildCount(); j++){
                            View pluginView = pluginContainerView.getChildAt(j);
                            if(pluginView instanceof PluginView
                                    && ((PluginView) pluginView).getChildAt(0) instanceof AccelerBubbleTextView){
                                Toast.makeText(mLauncher, R.string.air_acceleration_exist, Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Accepts an item when the current page has a free cell for it or a folder is open,
     * acceptDropItem passes and doubleCheckClick allows it. Without a free cell a toast appears
     * and the drop hint shows for 2 seconds; removing the pending clear first restarts that timer
     * on repeated taps.
     */
    private boolean isContinueClick(ItemInfo itemInfo) {
        if (itemInfo != null) {
            int[] cellXY = mLauncher.getWorkspace().getArrangeHelper().findCellForItemOnCurrentPage(itemInfo);
            DebugLog.d(TAG, "isContinueClick getDropTargetCellXYInCurrentCell 0=" + cellXY[0] + ", 1=" + cellXY[1]);
            if (((cellXY[0] != -1) && (cellXY[1] != -1)) || this.mLauncher.getEditController().isFolderMode()) {
                if (acceptDropItem(itemInfo)) {
                    return doubleCheckClick();
                }
                return false;
            }
            GnUtils.showToast(getContext(), R.string.emd_noseats);
            removeCallbacks(mClearDropHintRunnable);
            clearDropHint();
            mLauncher.getEditController().showDropHint();
            postDelayed(mClearDropHintRunnable, 2000L);
            return false;
        }
        DebugLog.d(TAG, "isContinueClick info is null!");
        return false;
    }

    /**
     * True when the launcher refuses drops on the current cell layout.
     */
    private boolean isCurrentCellOccupied() {
        CellLayout cellLayout = mLauncher.getWorkspace().getCurrentCellLayout();
        boolean result = !mLauncher.canDropOnCell(cellLayout);

        return result;
    }

    /**
     * Runs a ClearTouchRunnable for this view after 150 ms.
     */
    final void postClearTouch() {
        postDelayed(new ClearTouchRunnable(this), 150L);
    }

    /**
     * A new tap is allowed once the previous one finished, or 10 s after it in case it never
     * reported back: a tap 3 s after an unfinished one is refused, one at 11 s is allowed.
     */
    private boolean doubleCheckClick() {
        DebugLog.d(TAG, "doubleCheck mIsFinishClick=" + mIsFinishClick + ", time =" + (SystemClock.uptimeMillis() - lastClickTime));
        return ((SystemClock.uptimeMillis() - lastClickTime) > DOUBLE_CHECK_TIMEOUT_MS) || (mIsFinishClick);
    }

    /**
     * Removes only the first provider entry from CHANGE_EFFECT_PACKAGE per call; entries that are
     * not providers are skipped.
     */
    private void removeOwnWidgetProvider() {
        int N = mWidgetPageItems.size();
        int displayId = -1;
        for (int i = 0; i < N; i++) {
            Object obj = mWidgetPageItems.get(i);
            if (((obj instanceof AppWidgetProviderInfo))
                    && (((AppWidgetProviderInfo) obj).provider.getPackageName()
                    .equals(CHANGE_EFFECT_PACKAGE))) {
                displayId = i;
                break;
            }
        }
        if (displayId > -1)
            mWidgetPageItems.remove(displayId);
    }

    private PluginManager getPluginManager() {
        return PluginManager.getInstance();
    }

    /**
     * The name, icon and value arrays are read in parallel by position; entries whose icon name
     * has no drawable are skipped, while each kept item still carries its array position. A saved
     * effect index past the end of the list is reset through the preferences and reread before the
     * item at that index is marked selected.
     */
    private ArrayList queryChangeEffects() {
        ArrayList changeEffectItems = new ArrayList();
        String[] effectNames = getResources().getStringArray(R.array.change_effects_entries);
        String[] imageIcons = getResources().getStringArray(R.array.change_effects_icons);
        int[] effectTags = getResources().getIntArray(R.array.change_effects_values);
        int imageLength = imageIcons.length;
        Resources res = getContext().getResources();
        String pkgName = getContext().getPackageName();
        for (int i = 0; i < imageLength; i++) {
            int mImageId = res.getIdentifier(imageIcons[i], "drawable", pkgName);
            if (mImageId != 0) {
                changeEffectItems.add(new ChangeEffectItemInfo(effectNames[i], mImageId, effectTags[i], i));
            }
        }
        mEffectIndex = GnUtils.getDesktopEffectIndex(getContext());
        if (mEffectIndex >= changeEffectItems.size()) {
            GnUtils.saveDesktopEffects(getContext());
            mEffectIndex = GnUtils.getDesktopEffectIndex(getContext());
        }
        ((ChangeEffectItemInfo) changeEffectItems.get(mEffectIndex)).setSelected(true);
        DebugLog.d(TAG, "queryChangeEffects changeEffectItems.size()" + changeEffectItems.size());
        return changeEffectItems;
    }

    private void loadChangeEffects() {
        ArrayList changeEffects = queryChangeEffects();
        mChangeEffects.clear();
        mChangeEffects.addAll(changeEffects);
        updatePageCounts();
        refreshPages();
    }

    /**
     * Same parallel-array scheme as queryChangeEffects, without a selection; unresolved icon names
     * are skipped.
     */
    private ArrayList queryArranges() {
        ArrayList arrangeItemInfos = new ArrayList();
        Resources res = getContext().getResources();
        String[] arrangeNames = res.getStringArray(R.array.arrang_entries);
        String[] imageIcons = res.getStringArray(R.array.arrang_icons);
        int imageLength = imageIcons.length;
        String pkgName = getContext().getPackageName();
        for (int i = 0; i < imageLength; i++) {
            int mImageId = res.getIdentifier(imageIcons[i], "drawable", pkgName);
            if (mImageId != 0) {
                arrangeItemInfos.add(new AppInfo(arrangeNames[i], mImageId, i));
            }
        }
        DebugLog.d(TAG, "queryArranges arrangeItemInfos.size()" + arrangeItemInfos.size());
        return arrangeItemInfos;
    }

    private void loadArranges() {
        ArrayList arrangeItemInfos = queryArranges();
        mArranges.clear();
        mArranges.addAll(arrangeItemInfos);
        updatePageCounts();
        refreshPages();
    }

    final void clearDropHint() {
        this.mLauncher.getEditController().clearDropHint();
    }

    /**
     * Activities that answer ACTION_CREATE_SHORTCUT, narrowed to the allowed packages unless all
     * shortcuts are shown.
     */
    private List queryShortcutActivities() {
        Intent activitiesIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        List apps = this.mPackageManager.queryIntentActivities(activitiesIntent, 0);
        if (BitmapUtils.showAllShortcuts())
            return apps;
        else {
            return filterAllowedPackages(apps);
        }
    }

    /**
     * For each item, removes the first app with the same component; items not found are ignored.
     */
    private void removeApps(ArrayList list) {
        int N = list.size();
        for (int i = 0; i < N; ++i) {
            ItemInfo item = (ItemInfo) list.get(i);
            int removeIndex = indexOfItem(mApps, item);
            if (removeIndex > -1) {
                mApps.remove(removeIndex);

            }
        }
    }

    /**
     * When the hidden-app list is available it replaces packageNames, and the first entry with
     * each hidden app's package and class is removed. Otherwise every app of each listed package
     * is removed, searching again after each removal.
     */
    private void removeAppsByPackage(ArrayList packageNames) {
        boolean ignored = false;
        int i;
        ArrayList hiddenApps = null;
        if (GnUtils.isHideAppsReady(mLauncher)) {
            hiddenApps = mLauncher.getHiddenApps("action_hide_app");

            if (hiddenApps != null)
                ignored = true;
        }

        if (ignored) {
            for (Object hiddenApp : hiddenApps) {
                ShortcutInfo appInfo = (ShortcutInfo) hiddenApp;
                String pkgName = ItemInfo.getPackageName(appInfo.mIntent);
                String clsName = ItemInfo.getClassName(appInfo.mIntent);
                i = indexOfAppByPackageAndClass(mApps, pkgName, clsName);
                if (i > -1) {
                    mApps.remove(i);
                }
            }
        } else {
            Iterator iterator = packageNames.iterator();
            while (iterator.hasNext()) {
                String pkg = (String) iterator.next();
                int removeIndex = indexOfAppByPackage(mApps, pkg);
                DebugLog.d(TAG, "removeAppsWithPackageNameWithoutInvalidate: " + removeIndex + ", pn: " + pkg);
                while (removeIndex > -1) {
                    mApps.remove(removeIndex);
                    removeIndex = indexOfAppByPackage(mApps, pkg);
                }
            }
        }
    }

    /**
     * Sorts by title with the default locale's Collator.
     */
    private void sortApps(ArrayList list) {
        Collections.sort(list, new TitleComparator(Collator.getInstance()));
    }

    /**
     * On large screens the app grid is capped by the workspace grid, with X and Y swapped in
     * portrait, and the styled maxima cap it further when set; elsewhere only the styled maxima
     * limit it. Page counts are then derived and the pages rebuilt from page 0.
     */
    protected void computeLayout(int width, int height) {
        int maxItemsPerPageX = Integer.MAX_VALUE;
        int maxItemsPerPageY = Integer.MAX_VALUE;
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (LauncherAppState.isScreenLarge()) {
            maxItemsPerPageX = isLandscape ? LauncherModel.getCellCountX() : LauncherModel.getCellCountY();
            maxItemsPerPageY = isLandscape ? LauncherModel.getCellCountY() : LauncherModel.getCellCountX();
        }

        int cellCountX = maxItemsPerPageX;
        int cellCountY = maxItemsPerPageY;

        if (this.mMaxCellCountX > -1) {
            cellCountX = Math.min(maxItemsPerPageX, this.mMaxCellCountX);
        }

        if (this.mMaxCellCountY > -1) {
            cellCountY = Math.min(maxItemsPerPageY, this.mMaxCellCountY);
        }

        this.mCellCountX = cellCountX;
        this.mCellCountY = cellCountY;

        updatePageCounts();

        invalidatePageData(0, this.tabHost.isContentShown());
    }

    protected void onScrollStart(float currentVel) {
    }

    protected void onFlingPredicted(float predictedViewPos) {
        snapToPredictedPosition(predictedViewPos);
    }

    /** Snaps to the page nearest the scroll position the fling would end at. */
    private void snapToPredictedPosition(float predictedViewPos) {
        // Rounded page index clamped to the valid range: 2300 with a 1000-pixel width gives page
        // 2, and -200 gives 0.
        int page = Math.round(predictedViewPos / getMeasuredWidth());
        snapToPage(Math.max(0, Math.min(page, getPageCount() - 1)));
    }

    /**
     * Offset of the scroll from the page's center position; overScroll shifts the edge page by
     * half its negation.
     */
    protected float getScrollDelta(int offset, View page, int index) {
        return offset - (this.getMeasuredWidth() / 2 + (getChildOffset(index) - getRelativeChildOffset(index)));
    }

    /**
     * Draws the icon, inset by the preview padding resources, into this thread's cached bitmap,
     * which is reused and cleared when the size matches. A new bitmap then receives that image
     * through a desaturated paint at alpha 15 of 255, about 6%, with the icon at full icon size on
     * top; the new bitmap is returned and the cache keeps the inset image.
     */
    public Bitmap createDragBitmap(Drawable icon, int width, int height) {
        Bitmap createBitmap = (Bitmap) mDragBitmapCache.get();
        Canvas canvas = (Canvas) mDragCanvasCache.get();
        if (createBitmap == null || (createBitmap.getWidth() != width || createBitmap.getHeight() != height)) {
            createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mDragBitmapCache.set(createBitmap);
        } else {
            canvas.setBitmap(createBitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.setBitmap(null);
        }

        int top = getResources().getDimensionPixelOffset(R.dimen.shortcut_preview_padding_top);
        int left = getResources().getDimensionPixelOffset(R.dimen.shortcut_preview_padding_left);
        // The inset icon is square; its side is the width minus the left and right padding.
        int size = width - left - getResources().getDimensionPixelOffset(R.dimen.shortcut_preview_padding_right);

        drawIconOnBitmap(icon, createBitmap, left, top, size, size);

        Bitmap createBitmapC = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(createBitmapC);
        Paint grayPaint = (Paint) mGrayPaint.get();
        if (grayPaint == null) {
            grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0F);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            grayPaint.setAlpha(15);
            mGrayPaint.set(grayPaint);
        }
        canvas.drawBitmap(createBitmap, 0.0F, 0.0F, grayPaint);
        canvas.setBitmap(null);

        drawIconOnBitmap(icon, createBitmapC, 0, 0, mIconSize, mIconSize);
        return createBitmapC;
    }

    /**
     * On JellyBean MR1 and later returns the standard min and max size options for the widget's
     * span, each reduced by the provider's default padding converted from pixels to dp, so 8 + 8
     * pixels at density 2 subtract 8; older releases get null.
     */
    Bundle buildWidgetBundle(Launcher launcher, WidgetInfo widgetInfo) {
        Bundle result = null;
        if ((GnUtils.isJellyBean()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            PagedLayout.computeWidgetRect(mLauncher, widgetInfo.spanX, widgetInfo.spanY, mWidgetSizeRect);
            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(mLauncher, widgetInfo.component, null);
            float density = getResources().getDisplayMetrics().density;

            int xPaddingDips = (int) ((padding.left + padding.right) / density);
            int yPaddingDips = (int) ((padding.top + padding.bottom) / density);

            result = new Bundle();
            result.putInt("appWidgetMinWidth", mWidgetSizeRect.left - xPaddingDips);
            result.putInt("appWidgetMinHeight", mWidgetSizeRect.top - yPaddingDips);
            result.putInt("appWidgetMaxWidth", mWidgetSizeRect.right - xPaddingDips);
            result.putInt("appWidgetMaxHeight", mWidgetSizeRect.bottom - yPaddingDips);
        }
        return result;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean wasHandled, boolean success) {
        // Only drops no target handled restore the launcher state and clear the preload here.
        if (!wasHandled) {
            restoreLauncherState(target, false, success);
            DebugLog.d(TAG, "onDropCompleted success: " + success + ", target: " + target);
            cleanupWidgetPreloading(success);
            mDragStarted = false;
        }
    }

    @Override
    public void onStep(Launcher Launcher, float progress) {
    }

    @Override
    public void onDragEnter(DragObject d) {

    }

    @Override
    public void onDragExit(DragObject d) {

    }

    public boolean isFinishedDragging() {
        return false;
    }

    @Override
    public void onDrop(DragObject d) {
        // The widget's host view leaves the drag layer before the drag view flies back to its
        // source.
        removeWidgetFromDragLayer(d.dragInfo);
        animateViewToOrigin(d);
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF touchOffset) {

    }

    /**
     * Applications and Arrange both start at page 0, widgets right after the first block's divider
     * and effects after the widget pages and the blank page: with 2 app pages and 3 widget pages
     * these are 0, 3 and 7.
     */
    public void scrollToContentType(ContentType contentType) {
        if (contentType == ContentType.Applications) {
            this.invalidatePageData(0, true);
        } else if (contentType == ContentType.Arrange) {
            this.invalidatePageData(0, true);
        } else if (contentType == ContentType.Widgets_Shortcuts) {
            this.invalidatePageData(mAppsPageCount + mArrangePageCount + mDividerPages, true);
        } else if (contentType == ContentType.Change_effects) {
            this.invalidatePageData(mAppsPageCount + mArrangePageCount + mDividerPages + mWidgetPageCount + 1, true);
        }
    }

    @Override
    public void onWidgetPressed(View widgetView) {
        // A preload still pending from an earlier press is cleaned up first; the new preload works
        // on a copy of the view's WidgetInfo.
        if(mPendingWidget != null){
            cleanupWidgetPreloading(false);
        }
        mPendingWidget = new WidgetInfo((WidgetInfo)widgetView.getTag());
        prepareWidgetLoad(mPendingWidget);
    }

    @Override
    public void onWidgetReleased(View widgetView) {
        // During a widget drag the preload stays for the drop; otherwise releasing ends it.
        if(!mDragStarted)
            cleanupWidgetPreloading(false);
    }

    private AnimationEndCallback mDragEndListener;
    private Runnable mClearDropHintRunnable;

    @Override
    protected boolean onChildPressed(View childView) {
        // Long-press drag entry: pending workspace actions are cancelled before anything else, and
        // the drag uses the full-drop starter.
        mLauncher.getWorkspace().cancelPendingActions();
        if (!super.onChildPressed(childView)) {
            return false;
        }
        return handleChildClick(childView, mItemDragStarter);
    }

    @Override
    protected void dealChildViewAdded(View childView) {
        super.dealChildViewAdded(childView);
        // the pager's own children are its pages; only a widget's view preloads the widget
        if (childView.getTag() instanceof WidgetInfo) {
            onWidgetPressed(childView);
        }
    }

    @Override
    public void onDragMove(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d, int x, int y, PointF velocity) {
    }

    @Override
    public void onPrepare(Launcher Launcher, boolean animate, boolean toWorkspace) {
        // From here until onExpand, preview results are queued; heading to the workspace also
        // cancels the loads.
        contentShown = true;
        if (toWorkspace) {
            this.cancelPendingLoads();
        }
    }

    @Override
    public void onCollapse(Launcher Launcher, boolean animate, boolean toWorkspace) {
    }

    /**
     * Without monolayer style, preview results queued during the transition are applied and queued
     * runnables are thrown away. In monolayer style both are replayed on this thread, in arrival
     * order, before the queue is cleared.
     */
    @Override
    public void onExpand(Launcher Launcher, boolean animate, boolean toWorkspace) {
        contentShown = false;
        if (!monolayerStyle){
            for (Object pageData : mPendingPageData) {
                syncWidgetPreviewPage((AsyncTaskPageData) pageData);
            }
            mPendingPageData.clear();
            mPendingRunnables.clear();
            mDataDirty = !toWorkspace;
        }else{
            Iterator iterator = mPendingPageData.iterator();
            while (iterator.hasNext()){
                AsyncTaskPageData pageData = (AsyncTaskPageData) iterator.next();
                syncWidgetPreviewPage(pageData);
            }
            mPendingPageData.clear();

            iterator = mPendingRunnables.iterator();

            while(iterator.hasNext()){
                Runnable r = (Runnable) iterator.next();
                r.run();
            }
            mPendingRunnables.clear();
            mDataDirty = !toWorkspace;
        }
    }

    /**
     * Counts workspace pages holding a view of the item's class, at most one per page, and takes
     * the limit from the last such view found. With none, the limit stays at Integer.MAX_VALUE and
     * the item is accepted; with two pages holding one each and a permitted count of 2, it is
     * refused with a toast.
     */
    boolean checkLimitForShortcut(PluginItemInfo info) {
        Workspace workspace = mLauncher.getWorkspace();
        int N = workspace.getChildCount();
        int limitCount = Integer.MAX_VALUE;
        int sum = 0;
        for (int i = 0; i < N; i++) {
            View v = workspace.getChildAt(i);
            if ((v instanceof CellLayout)) {
                View widgetView = workspace.findViewByClassName((CellLayout)v, info.className);
                if (widgetView != null) {
                    sum++;
                    limitCount = WidgetManager.SingltInstance.getPermittedCount(widgetView);
                }
            }
        }
        DebugLog.d(TAG, "sum=" + sum + ", limitCount: " + limitCount + " , info: " + info.className);
        if (sum >= limitCount) {
            String shortcutName = info.title.toString();
            mLauncher.showErrorToast(shortcutName,limitCount);
            return false;
        }
        return true;
    }

    /**
     * Pixel size of a span-sized rect on the current cell layout; for the content area it is
     * shrunk by the spring-load percentage, so 400×200 at 80 becomes 320×160.
     */
    public int[] getWidgetSpan(int spanX, int spanY, ItemInfo info, boolean isContentArea) {
        Rect rect = FolderUtil.getCellRect(mLauncher.getWorkspace().getCurrentCellLayout(), info, 0, 0, spanX, spanY);
        int[] widgetSpans = {rect.width(), rect.height()};
        if (isContentArea) {
            float contentScale = getResources().getInteger(R.integer.config_workspaceSpringLoadShrinkPercentage) / 100.0F;
            widgetSpans[0] = ((int) (widgetSpans[0] * contentScale));
            widgetSpans[1] = ((int) (widgetSpans[1] * contentScale));
        }
        return widgetSpans;
    }

    /**
     * When the folder already holds more children than cells, the item goes to the bottom row at
     * the first free column. Otherwise it goes after the last child; the row is counted by
     * dividing by the X count.
     */
    public int[] getFolderCellPosition(Folder folder, int mCellCountX, int mCellCountY) {
        int[] pos = new int[2];
        CellLayout cellLayout = folder.contentLayout;
        int childCount = folder.getFolderInfo().getCount();
        if (mCellCountX * mCellCountY < cellLayout.getChildCount()) {
            int[] cellXY = mLauncher.getWorkspace().getArrangeHelper().findCellForItem(false, cellLayout, mDragItem);
            pos[0] = (cellXY[0] == -1 ? 0 : cellXY[0]);
            pos[1] = (mCellCountY - 1);
        } else {
            // Six children in a four-column folder give column 2, row 1.
            pos[0] = (childCount % mCellCountX);
            pos[1] = (childCount / mCellCountX);
        }
        return pos;
    }

    /**
     * Like checkLimitForShortcut, except that for the one provider class named below every
     * instance on each page is counted and the limit is fixed at 2.
     */
    boolean checkLimitForWidget(WidgetInfo widgetInfo) {
        Workspace workspace = mLauncher.getWorkspace();
        int N = workspace.getChildCount();
        int limitCount = Integer.MAX_VALUE;
        int sum = 0;
        for (int i = 0; i < N; i++) {
            View v = workspace.getChildAt(i);
            if ((v instanceof CellLayout)) {
                CellLayout layout = (CellLayout)v;
                if ("com.android.gionee.clean.widget.CleanAppWidgetProvider".equals(widgetInfo.component.getClassName())){
                    sum += FolderUtil.countWidgetsByProvider(layout, widgetInfo.component.getClassName());
                    limitCount = 2;
                }else{
                    View widgetView = mLauncher.getWorkspace().findViewByClassName((CellLayout)v, widgetInfo.component.getClassName());
                    if (widgetView != null) {
                        sum++;
                        limitCount = WidgetManager.SingltInstance.getPermittedCount(widgetView);
                    }
                }
            }
        }
        DebugLog.d(TAG, "sum=" + sum + ", limitCount: " + limitCount);
        if (sum >= limitCount) {
            String widgetName = widgetInfo.mInfo.label;
            mLauncher.showErrorToast(widgetName, limitCount);
            return false;
        }
        return true;
    }

    /**
     * Keeps a swipe from crossing a divider from the section edge next to it. With 2 app pages and
     * 3 widget pages, page 3 stays at 3 or above, page 1 at 1 or below, page 7 at 7 or above and
     * page 5 at 5 or below.
     */
    @Override
    protected int getNextPage(int mCurrPage) {
        int result = super.getNextPage(mCurrPage);
        if (!sSnapDisabled) {
            if ((mCurrentPage == mAppsPageCount+mArrangePageCount+mDividerPages) &&
                    (result < mAppsPageCount+mArrangePageCount+mDividerPages )) {
                result = mAppsPageCount+mArrangePageCount+mDividerPages ;
            } else if ((mCurrentPage == mAppsPageCount+mArrangePageCount-mDividerPages) &&
                    (result > mAppsPageCount+mArrangePageCount-mDividerPages )) {
                result = mAppsPageCount +mArrangePageCount- mDividerPages;
            } else if ((mCurrentPage == mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount+ NUM_DIVIDER_PAGES) &&
                    (result < mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount+ NUM_DIVIDER_PAGES)) {
                result = mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount+ NUM_DIVIDER_PAGES;
            } else if ((mCurrentPage == mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount-NUM_DIVIDER_PAGES) &&
                    (result > mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount -NUM_DIVIDER_PAGES)) {
                result = mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount-NUM_DIVIDER_PAGES;
            }
        }
        return result;
    }

    @Override
    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    /**
     * The window is five pages wide where possible, two on each side of the current page and
     * pushed inward at the ends: with 8 pages, page 1 gives 0 to 4 and page 7 gives 3 to 7.
     */
    @Override
    protected int getFirstVisiblePage(int currentPage) {
        int count = getChildCount();
        int i = currentPage - 2;
        int first = Math.min(i, count - Math.min(count, 5));
        first = Math.max(first, 0);
        return first;
    }

    @Override
    protected int getLastVisiblePage(int currentPage) {
        int count = getChildCount();
        // With fewer than five pages the window covers them all.
        int last = Math.max(currentPage + 2, Math.min(count, 5) - 1);
        last = Math.min(last, count - 1);
        return last;
    }

    /**
     * columns is passed to the sort as its sort type; monolayer style has no app pages, so the
     * call is ignored there.
     */
    public void setPageColumns(int columns) {
        if (monolayerStyle)return;
        sortItems(mApps, columns);
        updatePageCounts();
        refreshPages();
    }

    /**
     * Widgets and plugins are refused while a folder is open, then checked against their
     * per-workspace limits; other items pass.
     */
    protected boolean acceptDropItem(Object obj) {
        if ((((obj instanceof WidgetInfo)) || ((obj instanceof PluginItemInfo))) && (this.mLauncher.getEditController().isFolderMode())) {
            GnUtils.showToast(this.getContext(), R.string.edit_mode_warning_add_widget_when_folder_open);
            return false;
        }

        if ((obj instanceof WidgetInfo)) {
            return checkLimitForWidget((WidgetInfo)obj);
        }
        if((obj instanceof PluginItemInfo)){
            return checkLimitForShortcut((PluginItemInfo)obj);
        }

        return true;
    }

    @Override
    protected int indexToPage(int index) {
        return index;
    }

    /**
     * Inside the scroll range an active overscroll ends by resetting the first and last pages.
     * Beyond it the edge page shifts by half the scroll delta, and on the first overscroll frame
     * gets its camera distance and a pivot at 75% of its width for the first page or 25% for the
     * last.
     */
    @Override
    protected void overScroll(int overScrollX) {
        if ((this.mUnboundedScrollX >= 0) && (this.mUnboundedScrollX <= this.mMaxScrollX)) {
            if (this.mOverscrolling) {
                this.mOverscrolling = false;
                View edgeChild = this.getChildAt(0);
                resetChildLayout(edgeChild);
                if (edgeChild != null) {
                    edgeChild = this.getChildAt(this.getChildCount() - 1);
                    resetChildLayout(edgeChild);
                }
            }
        } else {
            int index = this.mUnboundedScrollX < 0 ? 0 : this.getChildCount() - 1;
            View v = this.getChildAt(index);
            if (v != null) {
                v.setTranslationX(-getScrollDelta(overScrollX, v, index) / 2.0F);
                if (!this.mOverscrolling) {
                    this.mOverscrolling = true;
                    v.setCameraDistance(mDensity * this.mCameraDistanceFactor);
                    v.setPivotX((index == 0 ? 0.75F : 0.25F) * (float) v.getMeasuredWidth());
                    v.setPivotY(0.5F * (float) v.getMeasuredHeight());
                    if ((v instanceof PagedViewGridLayout)) {
                        ((PagedViewGridLayout) v).setTransformed(true);
                    } else if ((v instanceof PagedViewCellLayout)) {
                        ((PagedViewCellLayout) v).setOverscrollTransformsDirty(true);
                    }
                }
            }
        }
    }

    @Override
    protected void snapToPage(int whichPage, int oldX, int newX) {
        super.snapToPage(whichPage, oldX, newX);
        // The tab follows the page being snapped to; loads in the direction of travel, the current
        // page included, get distance-based priority and all others the lowest.
        scrollToPageSafely(whichPage);
        Iterator iterator = mPageLoadTasks.iterator();
        while (iterator.hasNext()) {
            PageLoadTask loadTask = (PageLoadTask) iterator.next();
            int pageIndex = loadTask.pageIndex;
            if (((mNextPage > mCurrentPage) && ((pageIndex >= mCurrentPage)))
                    || ((mNextPage < mCurrentPage) && ((pageIndex <= mCurrentPage))
            )) {
                loadTask.setThreadPriority(getPreviewThreadPriority(pageIndex));
            } else {
                loadTask.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        this.mCenterPagesVertically = false;
        this.setLoopEnabled(false);
        this.setIndicatorEnabled(false);
        // The slope threshold resource is a percentage, so 50 becomes 0.5.
        this.setDragSlopeThreshold(this.getContext().getResources().getInteger(R.integer.config_appsCustomizeDragSlopeThreshold) / 100.0F);
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
    }

    /**
     * Ignored in monolayer style, which has no app pages.
     */
    public void addAppsToList(ArrayList list) {
        if (monolayerStyle) return;
        addApps(list);
        updatePageCounts();
        refreshPages();
    }

    @Override
    public void getLocationInDragLayer(int[] xyL) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, xyL);
    }

    /**
     * Items already present by component are replaced by the new ones and the list resorted;
     * ignored in monolayer style.
     */
    public void updateApps(ArrayList list) {
        if (monolayerStyle) return;
        removeApps(list);
        addApps(list);
        updatePageCounts();
        refreshPages();
    }

    @Override
    public View getContent() {
        return null;
    }

    /**
     * Rebuilds every page empty in section order: the first block plus its divider, the widget
     * pages plus a blank page, then the effect pages. With 2 app pages, 3 widget pages and 1
     * effect page that is 3 cell layouts and 5 grids, 8 pages; loads are cancelled first so no
     * result targets a removed page.
     */
    @Override
    public void syncPages() {
        int i;
        removeAllViews();
        cancelPendingLoads();
        Context context = this.getContext();

        if (monolayerStyle){
            for (i = 0; i < (this.mArrangePageCount+this.mDividerPages); ++i) {
                PagedViewGridLayout grid = new PagedViewGridLayout(context,this.mArrangeCountX,this.mArrangeCountY);
                setupGridLayout(grid);
                this.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }else{
            for (i = 0; i < (this.mAppsPageCount+this.mDividerPages); ++i) {
                PagedViewCellLayout cellLayout = new PagedViewCellLayout(context);
                this.setupCellLayout(cellLayout);
                this.addView(cellLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        for (i = 0; i < (this.mWidgetPageCount+1); ++i) {
            PagedViewGridLayout grid = new PagedViewGridLayout(context, this.mWidgetCountX, this.mWidgetCountY);
            this.setupGridLayout(grid);
            this.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        for (i = 0; i < this.mShortcutPageCount; ++i) {
            PagedViewGridLayout grid = new PagedViewGridLayout(context, this.mChangeEffectCountX, this.mChangeEffectCountY);
            this.setupGridLayout(grid);
            this.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        this.onPagesRebuilt();
    }

    protected void onPagesRebuilt() {
    }

    @Override
    protected void onPageBeginMoving() {
    }

    @Override
    protected void onPageEndMoving() {
    }

    @Override
    protected void onReset() {
        super.onReset();
        // A reset view needs its pages synced again.
        mDataDirty = true;
        mPendingPage = -1;
    }

    public void dumpWidgetList() {
        logItems(TAG, "mWidgets", mWidgetPageItems);
    }

    /**
     * Cancelling marks the loading pages dirty; previews already applied stay.
     */
    public void clearPreviews() {
        cancelPendingLoads();
    }

    @Override
    public void onIconPressed(PagedViewIcon icon) {
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }
        mPressedIcon = icon;
    }

    public void clearIconHighlight() {
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
            mPressedIcon = null;
        }
    }

    protected String getPageName() {
        return "";
    }

    @Override
    public boolean acceptDrop(DragObject dragObj) {
        return true;
    }

    @Override
    public boolean isDropEnabled() {
        return mLauncher.isDraggingEnabled();
    }

    @Override
    public void onDragFinished() {
        // Always leaves spring-loaded mode, then clears the preload and the drag flag.
        restoreLauncherState(null, true, true);
        cleanupWidgetPreloading(false);
        mDragStarted = false;
    }

    @Override
    public DeletableView getDropTargetDelegate(DragObject dragObj) {
        return null;
    }

    public void setApps(ArrayList list) {
        if (monolayerStyle) return;
        // Adopts the caller's list object as mApps and sorts it by the saved sort type.
        mApps = list;
        int sortType = MainMenuSortHelper.loadSortType(getContext(), 0);
        sortItems(mApps, sortType);
        updatePageCounts();
        refreshPages();
    }

    /**
     * Dispatches by the view's tag: arrange actions, effect tiles, the entries that open the
     * widget or shortcut dialog, and any other item, which starts a tap drag toward a free
     * workspace cell or the open folder.
     */
    @Override
    public void onClick(View itemView) {

        if (itemView.getTag() instanceof AppInfo) {
            AppInfo info = (AppInfo) itemView.getTag();
            DebugLog.d(TAG, "onClick ArrangeItemInfo:" + info);
            Folder currentFolder = FolderUtil.findOpenFolder(mLauncher);
            // Type 0 starts edit mode only while no folder is open; type 1 starts smart arrange.
            if(info.getTypeId()==0 && currentFolder==null){
                mLauncher.beginEditMode();
            }else if(info.getTypeId()==1){
                mLauncher.beginSmartArrange();
            }
        } else if (itemView.getTag() instanceof ChangeEffectItemInfo) {
            ChangeEffectItemInfo lastItem = (ChangeEffectItemInfo) mChangeEffects.get(mEffectIndex);
            ChangeEffectItemInfo changeItem = (ChangeEffectItemInfo) itemView.getTag();
            // Tapping the effect already selected does nothing.
            if (lastItem.getIndex() == changeItem.getIndex()) return;
            if (mLauncher.getWorkspace().hasPendingActions()) {
                mLauncher.getWorkspace().cancelPendingActions();
            }

            // The choice is saved and applied to the workspace, and the selection marks move,
            // before mEffectIndex follows.
            GnUtils.saveDesktopEffectIndex(getContext(), changeItem.getIndex());
            GnUtils.saveDesktopEffectType(getContext(), changeItem.getTypeId());

            SettingParamSet.setSwitchEffectType(changeItem.getTypeId());

            mLauncher.dispatchPageChange(changeItem.getTypeId());
            lastItem.setSelected(false);
            changeItem.setSelected(true);

            mEffectIndex = changeItem.getIndex();

            updateWorkspaceTabs();

            StatisticsUtil.recordClickEffects(mLauncher, changeItem.getTitle());

        } else if (itemView.getTag() instanceof ArrangeItemInfo) {
            // Dialog entries are refused, like other items, when the current page refuses drops or
            // a folder is open.
            if(isCurrentCellOccupied()) {
                Toast.makeText(mLauncher, R.string.locked_screen, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mLauncher.getEditController().isFolderMode()) {
                GnUtils.showToast(getContext(), R.string.edit_mode_warning_add_widget_when_folder_open);
                return;
            }

            ArrangeItemInfo info = (ArrangeItemInfo) itemView.getTag();
            if (info.isTypeFirst()) {
                widgetDialog.show();
            } else if (info.isTypeSecond()) {
                shortcutDialog.show();
            }
        }
        else {

            if(isCurrentCellOccupied())
            {
                Toast.makeText(mLauncher, R.string.locked_screen, Toast.LENGTH_SHORT).show();
                return;
            }

            ItemInfo itemInfo = (ItemInfo) itemView.getTag();
            DebugLog.d(TAG, "onClick(): " + itemView + ", tag: " + itemInfo);
            // Seat, limit and double-tap checks run before the acceleration check, and any failure
            // ends the click without a drag.
            if (!isContinueClick(itemInfo)) {
                DebugLog.d(TAG, "return onClick()");
                return;
            }
            if (isAccelerationBlocked(itemInfo)) {
                return;
            }

            mIsFinishClick = false;
            lastClickTime = SystemClock.uptimeMillis();
            mIsClick = true;
            // The widget is bound and its host view made before the drag starts, and a runnable
            // carrying the copy is posted to run after this click.
            if ((itemInfo instanceof WidgetInfo)){
                mDragWidgetInfo = new WidgetInfo((WidgetInfo) itemView.getTag());
                bindWidgetForDrop(mDragWidgetInfo);
            }

            // mDragItem has to be set before the drag and the scale computation below, which read
            // it.
            mDragItem = itemInfo;
            handleChildClick(itemView, mTapDragStarter);

            if(itemInfo instanceof WidgetInfo) {
                post(new EditModeWidgetRemoveRunnable(this, mDragWidgetInfo));
            }

            int[] touchPoint;
            float scale;

            // In folder mode the target is the folder's next cell in a four-column layout; if no
            // folder is open, the drag just begun is cancelled and the click marked finished.
            if (mLauncher.getEditController().isFolderMode()) {
                Folder folder = FolderUtil.findOpenFolder(mLauncher);
                if (folder == null) {
                    mLauncher.getDragController().cancelDrag();
                    mIsFinishClick = true;
                    return;
                }
                CellLayout cellLayout = folder.contentLayout;
                int mFolderCellCountY = mLauncher.getResources().getInteger(R.integer.folder_edit_count_y_max);
                int[] position = getFolderCellPosition(folder, 4, mFolderCellCountY);
                touchPoint = mLauncher.getWorkspace().getArrangeHelper().computeCellPosition(cellLayout, position);

                scale = computeFolderDragScale(touchPoint);
                // The folder layout is reset when it is busy, or when it overflows and the chosen
                // cell is column 0 of row 2.
                if (((4 * mFolderCellCountY < cellLayout.getChildCount()) && (position[0] == 0) && (position[1] == 2))
                        || folder.isCellLayoutBusy()) {
                    folder.resetCellLayout();
                }
            } else {
                // Otherwise the target is the first free cell for the item on the current
                // workspace page, and the scale fits the item there.
                CellLayout cellLayout = mLauncher.getWorkspace().getCurrentCellLayout();
                int[] cellXY = mLauncher.getWorkspace().getArrangeHelper().findCellForItem(true, cellLayout, mDragItem);
                touchPoint = mLauncher.getWorkspace().getArrangeHelper().computeDragCellCoordinates(cellXY);
                scale = computeDragScale(touchPoint);
            }

            // mDragEndListener is told when the tap drag ends.
            mAwaitingDragEnd = true;
            mLauncher.getDragController().startScaledTapDrag(touchPoint, mDragEndListener, scale);

        }
    }

    void updateWorkspaceTabs() {
        this.mLauncher.getWorkspace().onEffectChanged();
    }

    @Override
    protected void onCurrentPageUpdated(){
        // Keeps the tab indicator in step with the page shown.
        updateTabIndicator(mCurrentPage);
    }

    protected boolean isOnAppsPage(){
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the calling thread's cached drag bitmap is recycled; entries held by preview
        // threads are not touched.
        cancelPendingLoads();
        Bitmap dragBitmap = (Bitmap) mDragBitmapCache.get();
        if ((dragBitmap != null) && (!dragBitmap.isRecycled())) {
            dragBitmap.recycle();
        }
        mDragBitmapCache.set(null);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent key) {
        return FocusNavigator.handleViewKey(view, keyCode, key);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int childWidthSize = MeasureSpec.getSize(widthSpec);
        int childHeightSize = mPageHeight;
        // The first measure with apps (or monolayer style), widget entries and effects all present
        // marks the data ready and computes the layout with the fixed page height; later measures
        // skip this.
        if ((!isDataReady()) && (((!this.mApps.isEmpty()) || (monolayerStyle))) && (!this.mWidgetPageItems.isEmpty())
                && (!this.mChangeEffects.isEmpty())) {
            setDataIsReady();
            setMeasuredDimension(childWidthSize, childHeightSize);
            computeLayout(childWidthSize, childHeightSize);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Fills one app page with its slice of mApps in row-major order: on a 4×5 grid page 1 holds
     * items 20 to 39, and item 26 lands at x 2, y 1. Each icon's id comes from toArgb over
     * container, screen, x and y.
     */
    public void syncAppsPageItems(int page, boolean immediateAndOnly) {
        int numCells = mCellCountX * mCellCountY;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, mApps.size());
        PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();
        ArrayList items = new ArrayList();
        ArrayList images = new ArrayList();
        for (int i = startIndex; i < endIndex; ++i) {
            ItemInfo info = (ItemInfo) mApps.get(i);
            BubbleTextView icon = (BubbleTextView) mLayoutInflater.inflate(R.layout.edit_mode_allapps_apps, layout, false);
            icon.applyFromShortcut((ShortcutInfo) info, mIconCache);
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            icon.setOnKeyListener(this);
            int index = i - startIndex;
            int x = index % mCellCountX;
            int y = index / mCellCountX;
            layout.addViewToCellLayout(icon, -1, toArgb(info.container, info.screen, x, y, info.spanX, info.spanY),
                    new PagedViewCellLayout.LayoutParams(x, y, 1, 1));
            items.add(info);
            icon.setFocusable(false);
            images.add(((ShortcutInfo) info).mIcon);
        }
        layout.createHardwareLayers();
    }

    public void syncArrangePageItems(int page, boolean immediateAndOnly) {
        int numCells = mArrangeCountY * mArrangeCountX;
        ArrayList itemList = new ArrayList();
        int contentWidth = getWidth();
        // Cell size splits the content area less padding and gaps: 1080 wide with 40 + 40 padding,
        // three columns and 20-pixel gaps gives (1080 − 80 − 40) / 3 = 320.
        int mChangeEffectWidth = (contentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (mArrangeCountX - 1) * mArrangeGapX)
                / mArrangeCountX;

        int mChangeEffectHeight = (getMeasuredHeight() - mPageLayoutPaddingTop - mPageLayoutPaddingBottom -
                (mArrangeCountY - 1) * mArrangeGapY) / mArrangeCountY;
        // The arrange page is page 0, so its slice starts at item 0.
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, mArranges.size());

        for (int i = startIndex; i < endIndex; i++) {
            itemList.add(mArranges.get(i));
        }

        PagedViewGridLayout grid = (PagedViewGridLayout) getPageAt(page);
        grid.setColumnCount(grid.getCountX());
        for (int i = 0; i < itemList.size(); i++) {
            AppInfo info = (AppInfo) itemList.get(i);
            ArrangeIcon item = (ArrangeIcon) mLayoutInflater.inflate(R.layout.edit_mode_allapps_arrange_icon_item, grid, false);
            item.titleView.setCompoundDrawablePadding(0);
            item.bind(info, this);
            item.setOnClickListener(this);
            item.setOnKeyListener(this);
            int col = i % mArrangeCountX;
            int row = i / mArrangeCountX;
            GridLayout.Spec rowSpec = GridLayout.spec(row, GridLayout.LEFT);
            GridLayout.Spec ColumnSpec = GridLayout.spec(col, GridLayout.TOP);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, ColumnSpec);
            params.width = mChangeEffectWidth;
            params.height = mChangeEffectHeight;
            params.setGravity(Gravity.LEFT | Gravity.TOP);
            if (col > 0) {
                params.leftMargin = mArrangeGapX;
            }
            if (row > 0) {
                params.topMargin = mArrangeGapY;
            }
            item.setFocusable(false);
            grid.addView(item, params);
        }
    }

    /**
     * If the current page was an app page beyond the new last app page, the view scrolls to that
     * last page: three app pages shrinking to two move page 2 to page 1.
     */
    public void removePackages(ArrayList packages) {
        if (monolayerStyle) return;
        int pagePos = mCurrentPage;

        boolean isAppsPage = mCurrentPage < mAppsPageCount;
        removeAppsByPackage(packages);
        updatePageCounts();
        scrollToPageWhenReady((isAppsPage) && (pagePos >= mAppsPageCount) ? mAppsPageCount - 1 : pagePos);
    }

    /**
     * Returns to the Applications tab and page 0; the tab host has to be set already.
     */
    public void reset() {
        mPendingPage = -1;
        EditModeAppsTabHost tabHost = this.tabHost;
        String currentTab = tabHost.getCurrentTabTag();
        if (currentTab != null) {
            if (!currentTab.equals(tabHost.contentTypeToTag(ContentType.Applications))) {
                tabHost.switchToContentType(ContentType.Applications);
            }
        }
        if (mCurrentPage != 0) {
            setCurrentPage(0);
        }
    }

    public void syncChangeEffectsPageItems(int page, boolean immediateAndOnly) {
        int numCells = mChangeEffectCountX * mChangeEffectCountY;
        int startIndex = 0;

        ArrayList itemList = new ArrayList();
        int contentWidth = getWidth();
        int mChangeEffectWidth = (contentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (mChangeEffectCountX - 1) * mChangeEffectGapX)
                / mChangeEffectCountX;

        int contentHeight = getMeasuredHeight();
        int mChangeEffectHeight = (contentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom -
                (mChangeEffectCountY - 1) * mChangeEffectGapY) / mChangeEffectCountY;

        DebugLog.d(TAG, "syncChangeEffectsPageItems " +
                "contentHeight:" + contentHeight + ", mPageLayoutPaddingTop:" + mPageLayoutPaddingTop +
                ", mPageLayoutPaddingBottom:" + mPageLayoutPaddingBottom + ", cellHeight:" + mChangeEffectHeight +
                ", mChangeEffectCellCountY:" + mChangeEffectCountY +
                ", mChangeEffectHeightGap:" + mChangeEffectGapY);

        // Effect pages start after the widget pages and the blank page: with 2 app pages and 3
        // widget pages, page 7 takes items from 0 and page 8 from one page's worth later.
        startIndex = (page - (mAppsPageCount+mArrangePageCount+mDividerPages+mWidgetPageCount  + NUM_DIVIDER_PAGES)) * numCells;
        DebugLog.d(TAG, "Alder offset:" + startIndex + ", mNumAppsPages:" + mAppsPageCount +
                ", mNumArrangePages:"+ mArrangePageCount+
                ", mAppsDividerPages:" + mDividerPages + ", mNumWidgetPages:" + mWidgetPageCount + ", NUM_DIVIDER_PAGES:" + NUM_DIVIDER_PAGES + ", page:" + page);
        for (int i = startIndex; i < Math.min(startIndex + numCells, mChangeEffects.size()); i++) {
            itemList.add(mChangeEffects.get(i));
        }
        PagedViewGridLayout grid = (PagedViewGridLayout) getPageAt(page);
        grid.setColumnCount(grid.getCountX());
        for (int i = 0; i < itemList.size(); ++i) {
            ChangeEffectItemInfo info = (ChangeEffectItemInfo) itemList.get(i);
            ChangeEffect effectView = (ChangeEffect) mLayoutInflater.inflate(R.layout.edit_mode_allapps_change_effect_item, grid, false);
            effectView.titleView.setCompoundDrawablePadding(0);
            effectView.bindItem(info);
            effectView.setOnClickListener(this);
            effectView.setOnKeyListener(this);
            int col = i % mChangeEffectCountX;
            int row = i / mChangeEffectCountX;

            GridLayout.Spec rowSpec = GridLayout.spec(row, GridLayout.LEFT);
            GridLayout.Spec ColumnSpec = GridLayout.spec(col, GridLayout.TOP);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, ColumnSpec);
            params.width = mChangeEffectWidth;
            params.height = mChangeEffectHeight;
            params.setGravity(Gravity.LEFT | Gravity.TOP);
            if (col > 0) {
                params.leftMargin = mChangeEffectGapX;
            }
            if (row>0) {
                params.topMargin = mChangeEffectGapY;
            }
            effectView.setFocusable(false);
            grid.addView(effectView, params);
        }
    }

    /**
     * Each entry's tag records what a tap or drag carries: a WidgetInfo with cell and minimum
     * resize spans for providers, a PluginItemInfo for plugins, an AppShortcutInfo with its
     * component for shortcut activities, or the arrange or folder info itself. Arrange entries get
     * no long-click listener, so they cannot be long-press dragged.
     */
    public void syncWidgetPageItems(int page, boolean immediateAndOnly) {
        // Provider entries from CHANGE_EFFECT_PACKAGE are removed before the page's slice is
        // taken.
        removeOwnWidgetProvider();
        int numCells = mWidgetCountX * mWidgetCountY;
        int startIndex = 0;
        ArrayList items = new ArrayList();

        int contentWidth = getWidth();
        int cellWidth = (contentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (mWidgetCountX - 1) * mWidgetGapX) / mWidgetCountX;


        int contentHeight = getMeasuredHeight();
        int cellHeight = (contentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (mWidgetCountY - 1) * mWidgetGapY) / mWidgetCountY;

        DebugLog.d(TAG, "syncWidgetPageItems " +
                "contentHeight:" + contentHeight + ", mPageLayoutPaddingTop:" + mPageLayoutPaddingTop +
                ", mPageLayoutPaddingBottom:" + mPageLayoutPaddingBottom + ", cellHeight:" + cellHeight +
                ", mWidgetCountY:" + mWidgetCountY + ", mWidgetHeightGap:" + mWidgetGapY);

        DebugLog.d(TAG, "syncWidgetPageItems " +
                "contentWidth:" + contentWidth + ", mPageLayoutPaddingLeft:" + mPageLayoutPaddingLeft +
                ", mPageLayoutPaddingRight:" + mPageLayoutPaddingRight + ", cellWidth:" + cellWidth +
                ", mWidgetCountX:" + mWidgetCountX + ", mWidgetWidthGap:" + mWidgetGapX);

        // Widget pages start right after the first block's divider: with 2 app pages, page 3 holds
        // entries 0 to 3 on a 2×2 grid.
        startIndex = (page - (mAppsPageCount+mArrangePageCount+mDividerPages)) * numCells;

        for (int i = startIndex; i < Math.min(startIndex + numCells, mWidgetPageItems.size()); i++) {
            items.add(mWidgetPageItems.get(i));
        }
        PagedViewGridLayout grid = (PagedViewGridLayout) getPageAt(page);
        grid.setColumnCount(grid.getCountX());
        for (int i = 0; i < items.size(); ++i) {
            Object info = items.get(i);
            PagedViewWidget view = (PagedViewWidget) mLayoutInflater.inflate(R.layout.edit_mode_allapps_shortcut_widget, grid, false);
            if ((info instanceof AppWidgetProviderInfo)) {
                AppWidgetProviderInfo provInfo = (AppWidgetProviderInfo) info;
                ComponentItemInfo widgetInfo = new WidgetInfo(provInfo, null, null);
                int[] spans = Launcher.getWidgetCellSize(mLauncher, provInfo);
                widgetInfo.spanX = spans[0];
                widgetInfo.spanY = spans[1];
                int[] minSpan = Launcher.getWidgetResizeCellSize(mLauncher, provInfo);
                widgetInfo.minSpanX = minSpan[0];
                widgetInfo.minSpanY = minSpan[1];
                view.applyFromAppWidgetProviderInfo(provInfo, -1, spans);
                view.setTag(widgetInfo);
                view.setShortPressListener(this);
            } else if((info instanceof PluginConfig)){
                PluginConfig pluginInfo = (PluginConfig) info;
                // The title is resolved from its resource id into the shared config on each sync.
                pluginInfo.mTitle = mLauncher.getResources().getString(pluginInfo.mTitleResId);
                PluginItemInfo widgetInfo = new PluginItemInfo(pluginInfo);
                DebugLog.d(TAG, "syncWidgetPageItems info : " + widgetInfo);

                view.applyFromPluginItemInfo(widgetInfo);
                view.setTag(widgetInfo);
            } else if ((info instanceof ResolveInfo)) {
                ResolveInfo rinfo = (ResolveInfo) info;
                ComponentItemInfo widgetInfo = new AppShortcutInfo(rinfo.activityInfo);
                widgetInfo.itemType = 1;
                ComponentName componentName = new ComponentName(rinfo.activityInfo.packageName,
                        rinfo.activityInfo.name);
                widgetInfo.component = componentName;
                view.applyFromResolveInfo(mPackageManager, rinfo);
                view.setTag(widgetInfo);
            } else if ((info instanceof ArrangeItemInfo)) {
                view.applyFromArrangeItemInfo(mPackageManager, (ArrangeItemInfo) info);
                view.setTag(info);
            } else {
                view.applyFromFolderInfo(mPackageManager, (FolderInfo)info);
                view.setTag(info);
            }
            view.setOnClickListener(this);
            view.setOnKeyListener(this);
            view.setOnTouchListener(this);
            if (!(info instanceof ArrangeItemInfo)) {
                view.setOnLongClickListener(this);
            }
            int col = i % mWidgetCountX;
            int row = i / mWidgetCountX;

            GridLayout.Spec rowSpec = GridLayout.spec(row, GridLayout.LEFT);
            GridLayout.Spec ColumnSpec = GridLayout.spec(col, GridLayout.TOP);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, ColumnSpec);
            params.width = cellWidth;
            params.height = cellHeight;
            params.setGravity(Gravity.LEFT | Gravity.TOP);
            if (col > 0) {
                params.leftMargin = mWidgetGapX;
            }
            if (row > 0) {
                params.topMargin = mWidgetGapY;
            }
            view.setFocusable(false);
            grid.addView(view, params);
        }
        // Preview loading is handed to the grid as its layout runnable, with the cell size and
        // this page's items.
        grid.setOnLayoutRunnable(new EditModeLoadPageRunnable(this, cellWidth, cellHeight, grid, immediateAndOnly, page, items));
    }


    public void onPagesShown() {
    }

    /** Syncs the pages around page that are still marked dirty. */
    void loadAssociatedPages(int page) {
        // The loop also stops at the end of mDirtyPageContent, so a window larger than the tracked
        // pages is safe.
        for (int i = getFirstVisiblePage(page); i <= getLastVisiblePage(page) && i < mDirtyPageContent.size(); i++) {
            if (mDirtyPageContent.get(i)) {
                syncPageItems(i, false);
                mDirtyPageContent.set(i, false);
            }
        }
    }

    /** Hidden content stops loading; the pages it left are marked dirty again. */
    void onContentHidden() {
        cancelPendingLoads();
    }

    /**
     * Cancels whichever dialog is showing; dialogs not yet built by loadAllItems are skipped.
     */
    public void dismissDialogs() {
        if (widgetDialog != null && widgetDialog.isShowing()) {
            widgetDialog.cancel();
        }
        if (shortcutDialog != null && shortcutDialog.isShowing()) {
            shortcutDialog.cancel();
        }
    }

    public Rect getTouchRect() {
        return mTouchRect;
    }

    /**
     * Rebuilds the widget entries and both dialog lists: plugins come first in the widget dialog
     * list, each replacing at most one matching system provider, followed by system providers
     * whose sizes are valid and fit the workspace grid. The two arrange entries lead the widget
     * pages, and the preferential widgets are applied to both lists; shortcuts are sorted by
     * label. Dialogs are recreated on each call, while the adapters are made once and given the
     * new lists.
     */
    public void loadAllItems() {
        mWidgetPageItems.clear();
        mWidgetList.clear();
        mShortcutList.clear();
        List widgets = AppWidgetManager.getInstance(this.mLauncher).getInstalledProviders();
        ControlDisplayAppManager.getInstance().removeHiddenWidgets(widgets);
        List shortcuts = queryShortcutActivities();

        DebugLog.d(TAG, "plugin: " + getPluginManager().getPlugins().size());
        List pluginWidgets = getPluginManager().getPlugins();
        for(Object plugin: pluginWidgets) {
            PluginConfig widgetInfo = (PluginConfig) plugin;
            int[] spans = Launcher.calcCellSizePixels(widgetInfo.mSpanX, widgetInfo.mSpanY);

            DebugLog.d(TAG, "onPackagesUpdated: " + spans[0] + ", " + spans[1] + ", plugin: " + widgetInfo);

            // A plugin whose pixel size for its spans is below its minimum size has its spans
            // recomputed.
            if (spans[0] < widgetInfo.mMinWidth || spans[1] < widgetInfo.mMinHeight) {
                spans = Launcher.getPluginCellSize(mLauncher, widgetInfo);
                DebugLog.d(TAG, "onPackagesUpdated: " + spans[0] + ", " + spans[1]);
                widgetInfo.mSpanX = spans[0];
                widgetInfo.mSpanY = spans[1];
            }
            widgetInfo = PluginPackageHelper.resolvePluginConfig(mLauncher, widgetInfo);
            removeMatchingPluginWidget(widgetInfo, widgets);

            mWidgetList.add(widgetInfo);
        }

        ArrangeItemInfo widgetArrangeInfo = new ArrangeItemInfo(mLauncher, 2);

        ArrangeItemInfo shortcutArrangeInfo = new ArrangeItemInfo(mLauncher, 1);

        mWidgetPageItems.add(widgetArrangeInfo);
        mWidgetPageItems.add(shortcutArrangeInfo);

        for (Object info : widgets) {
            AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) info;
            // Providers with a non-positive minimum size are logged and skipped, as are those
            // whose smaller of default and resize spans exceeds the workspace grid, such as a
            // 5-wide minimum on a 4-column grid.
            if ((widgetInfo.minWidth > 0) && (widgetInfo.minHeight > 0)) {
                int[] spans = Launcher.getWidgetCellSize(mLauncher, widgetInfo);
                int[] minSpan = Launcher.getWidgetResizeCellSize(mLauncher, widgetInfo);
                int minSpanX = Math.min(spans[0], minSpan[0]);
                int minSpanY = Math.min(spans[1], minSpan[1]);
                if ((minSpanX > LauncherModel.getCellCountX()) ||
                        (minSpanY > LauncherModel.getCellCountY())) {
                    DebugLog.e(TAG, "Widget " + widgetInfo.provider + " can not fit on this device (" +
                            widgetInfo.minWidth + ", " + widgetInfo.minHeight + ")");
                } else {
                    mWidgetList.add(widgetInfo);
                }
            } else {
                DebugLog.e(TAG, "Widget " + widgetInfo.provider + " has invalid dimensions (" +
                        widgetInfo.minWidth + ", " + widgetInfo.minHeight + ")");
            }
        }

        mPreferentialWidgets.refreshElements();
        EditModePreferentialWidgets.removeElements(mWidgetList, mPreferentialWidgets.getElements());
        Collections.sort(shortcuts, new LabelComparator(mPackageManager));
        mShortcutList.addAll(0, shortcuts);
        EditModePreferentialWidgets.prependElements(mWidgetPageItems, mPreferentialWidgets.getElements());
        updatePageCounts();
        refreshPages();


        if (null == widgetAdapter) {
            widgetAdapter = new EditModeWidgetShortcutListAdapter(mLauncher, mWidgetList);
        }
        if (null == shortcutAdapter) {
            shortcutAdapter = new EditModeWidgetShortcutListAdapter(mLauncher, mShortcutList);
        }
        widgetAdapter.setDataList(mWidgetList);
        shortcutAdapter.setDataList(mShortcutList);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mLauncher);

        // Dialog taps and keys go to listener objects holding this view, and tapping outside
        // closes either dialog.
        widgetDialog = builder.setAdapter(widgetAdapter, new EditModeFirstDialogClickListener(this)).setTitle(R.string.edit_mode_allapps_other_dialog_widgets_title).create();
        widgetDialog.setCanceledOnTouchOutside(true);
        widgetDialog.setOnKeyListener(new EditModeFirstDialogKeyListener(this));

        builder = new AmigoAlertDialog.Builder(mLauncher);
        shortcutDialog = builder.setAdapter(shortcutAdapter, new EditModeSecondDialogClickListener(this)).setTitle(R.string.edit_mode_allapps_other_dialog_shortcuts_title).create();
        shortcutDialog.setCanceledOnTouchOutside(true);
        shortcutDialog.setOnKeyListener(new EditModeSecondDialogKeyListener(this));

    }


    /**
     * Marks every grid page dirty so it is synced again; app cell-layout pages keep their content.
     */
    public void refreshWidgetPages() {
        cancelPendingLoads();
        int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View v = getPageAt(i);
            if ((v instanceof PagedViewGridLayout)) {
                ((PagedViewGridLayout) v).notifyDataChanged();
                mDirtyPageContent.set(i, true);
            }
        }
    }

    /**
     * Dispatches by section in order: app pages, the arrange page, the two pages left empty (the
     * first block's divider and the blank page after the widgets), widget pages, and everything
     * after as effect pages. With 2 app pages and 3 widget pages: 0–1 apps, 2 and 6 empty, 3–5
     * widgets, 7 effects.
     */
    @Override
    public void syncPageItems(int p, boolean immediateAndOnly) {
        DebugLog.d(TAG, "Alder syncPageItems page:" + p);
        if (p < mAppsPageCount && !monolayerStyle) {
            syncAppsPageItems(p, immediateAndOnly);
        } else if (p < mArrangePageCount && monolayerStyle){
            syncArrangePageItems(p, immediateAndOnly);
        } else
        if ((p == mAppsPageCount && !monolayerStyle) || (p == mArrangePageCount && monolayerStyle) || (p == mAppsPageCount + mArrangePageCount+ mDividerPages + mWidgetPageCount)) {
            //nothing need to sync.
        } else if (p >= mAppsPageCount+mArrangePageCount + mDividerPages && p < mAppsPageCount+mArrangePageCount + mDividerPages + mWidgetPageCount) {
            syncWidgetPageItems(p, immediateAndOnly);
        } else {
            syncChangeEffectsPageItems(p, immediateAndOnly);
        }
    }

}
