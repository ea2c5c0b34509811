/*
 * Launcher icon that draws a ring showing how much RAM is in use and, when tapped, runs a cleanup
 * animation around AccelerationManager. startAcceleration puts a copy of the icon (flyView) in the
 * drag layer, hides the original and pulses the copy while its ring color climbs toward green. The
 * manager's finished callback, routed through BubbleProgressListener and ShrinkRunnable, shrinks
 * the copy and scales the workspace's parent down toward the icon. ShrinkEndListener,
 * ReplayListener and RestoreListener then spin the copy with a star, remove it and scale the
 * workspace back, after which ToastEndListener reports the freed bytes. isRunning, flyView,
 * blockingView, the static memoryLevel and the byte counts are the state these listener classes
 * share, and registerProgress must run before a tap, since its callback is what moves a run past
 * the pulse.
 */
package com.obtatec.module.acceleration;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.AmisysHelper;
import com.android.launcher2.R;
import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.IconCache;
import com.android.launcher2.IconDrawable;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.liveview.LiveViewHelper;
import com.obtatec.module.statistics.StatisticsUtil;

public class AccelerBubbleTextView extends BubbleTextView {

    public static final String PLUGIN_VIEW_CLASS = "com.obtatec.amisystem.acceleration.PluginView";

    /**
     * Set from a string resource in every initView, so all instances, flyView included, share one
     * title value.
     */
    static public String label;

    /**
     * Index 0 to 3 into levelColors; static, so the original and flyView read and write the same
     * level, which ColorUpdateListener relies on.
     */
    static int memoryLevel = 0;
    /**
     * Ring colors in level order: red, orange, yellow, green.
     */
    int[] levelColors;
    /**
     * Fraction of total RAM in use, from 0 to 1, read by refreshIcon to size the arc.
     */
    private float memoryUsage;
    Launcher mLauncher;
    WindowManager mWindowManager;
    private Paint trackPaint = null;
    private Paint progressPaint = null;
    /**
     * Transparent 1x1 window added by startAcceleration and removed by RestoreListener; null
     * outside a run.
     */
    TextView blockingView;
    private float centerX = 0;
    private float centerY = 0;
    private float radius = 0;
    private float ringPadding = 0;
    private float trackWidth = 0;
    private float progressWidth = 0;
    private float density = 0;
    private RectF arcBounds = null;
    /**
     * Animated copy of this icon in the drag layer; created on the first run and set back to null
     * by RestoreListener, so each later run builds a new one.
     */
    AccelerBubbleTextView flyView = null;

    /**
     * Toast text pieces: prefix and label wrap the freed size and percentage, and the fallback is
     * shown when no bytes were freed.
     */
    private String progressPrefix;
    private String progressLabel;

    private String progressFallback;

    /**
     * Android measures arc angles clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock.
     */
    private float arcStartAngle = 270;

    /**
     * Animation lengths in ms: pulse grow, pause before the shrink, shrink, and the workspace
     * fly-out.
     */
    private int scaleUpDuration = 800;
    private int delayDuration = 400;
    private int scaleDownDuration = 400;
    private int moveDuration = 500;
    /**
     * Reaches the manager only through registerProgress.
     */
    private CleanCallback progressCallback = new BubbleProgressListener(this);
    /**
     * Written by BubbleProgressListener when cleanup finishes and read by ToastEndListener for the
     * toast.
     */
    long doneBytes = 0;
    long totalBytes = 1;

    /**
     * True from startAcceleration until resetAfterFly; while false, cleanup results are ignored
     * and a tap can start a new run.
     */
    boolean isRunning = false;
    /**
     * Bounds that setUpItemInfo clamps mIconWidth and mIconHeight into.
     */
    private int mMinHeight = 0;
    private int mMinWidth = 0;
    private int mMaxHeight = 0;
    private int mMaxWidth = 0;

    private AccelerationManager accelerationManager;

    /**
     * Time of the last resetAfterFly; startAcceleration waits 1000 ms after it before starting
     * again.
     */
    private long mEndTime = 0;

    public AccelerBubbleTextView(Context context) {
        super(context);
        initView(context);
    }

    public AccelerBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccelerBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Grows flyView to 1.2x while ColorUpdateListener steps its ring color, and hides this view so
     * only the copy shows.
     */
    private void startPulseAnimation() {

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f);
        // 360 * 3200 = 1,152,000 degrees, covered over the duration set below.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation", 0, 360 * 3200);
        
        ObjectAnimator bounceAnim = AnimatorFactory
                .ofPropertyValuesHolder(flyView, pvhX, pvhY);
        bounceAnim.setDuration(scaleUpDuration);
        bounceAnim.start();
        
        ObjectAnimator animator = AnimatorFactory.ofPropertyValuesHolder(flyView,
                pvhRotation);
        // With the default durations this is (800 + 400 + 400) * 30 = 48000 ms.
        int duration = (scaleUpDuration + scaleDownDuration + delayDuration) * 30;
        animator.setDuration(duration);
        animator.start();
        
        bounceAnim.addUpdateListener(new ColorUpdateListener(this));

        setVisibility(View.INVISIBLE);

    }

    /**
     * Runs on the UI thread via ShrinkRunnable: starts the workspace fly-out at once, then after
     * delayDuration shrinks flyView from 1.2x to 0, and ShrinkEndListener takes over when it ends.
     */
    final void startShrinkAnimation() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0);
        ObjectAnimator shrinkAnim = AnimatorFactory
                .ofPropertyValuesHolder(flyView, pvhX, pvhY);
        shrinkAnim.setDuration(scaleDownDuration);
        // The fly-out starts immediately, so the workspace begins moving 400 ms before the copy
        // starts to shrink.
        startFlyOut();
        shrinkAnim.setStartDelay(delayDuration);
        shrinkAnim.start();
        
        shrinkAnim.addListener(new ShrinkEndListener(this));

    }

    /**
     * flyView grows to 1.2x in 500 ms, ReplayListener then starts the 200 ms shrink to 0, and
     * RestoreListener ends the run; a 180-degree turn over 700 ms spans both.
     */
    final void startSpinAnimation() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f);
        
        PropertyValuesHolder pvhShrinkX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0);
        PropertyValuesHolder pvhShrinkY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0);
        
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation", 0, 180);
        ObjectAnimator bounceAnim = AnimatorFactory
                .ofPropertyValuesHolder(flyView, pvhX, pvhY);
        bounceAnim.setDuration(500);
        
        ObjectAnimator shrinkAnim = AnimatorFactory.ofPropertyValuesHolder(
                flyView, pvhShrinkX, pvhShrinkY);
        shrinkAnim.setDuration(200);
        bounceAnim.addListener(new ReplayListener(this, shrinkAnim));
        bounceAnim.start();
        
        shrinkAnim.addListener(new RestoreListener(this));
        ObjectAnimator animator = AnimatorFactory.ofPropertyValuesHolder(flyView,
                pvhRotation);
        animator.setDuration(700);
        animator.start();
        

    }

    /**
     * Marks the run finished as the workspace starts growing back, so the 1000 ms cooldown in
     * startAcceleration counts from here, not from the end of this 500 ms animation.
     */
    final void resetAfterFly() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float bX = (float) (location[0]);
        float bY = (float) (location[1]);
        // Same point that startFlyOut uses, so the workspace grows back out of where it shrank
        // into.
        AnimatorSet anim = createShowWorkspaceAnimator(bX + mIconWidth / 2, bY + centerY + sTopPadding);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        
        isRunning = false;
        mEndTime = System.currentTimeMillis();
    }

    /**
     * Shrinks the workspace's parent to zero toward this icon; does nothing when
     * createHideWorkspaceAnimator finds no parent.
     */
    private void startFlyOut() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float bX = (float) (location[0]);
        float bY = (float) (location[1]);
        AnimatorSet anim = createHideWorkspaceAnimator(bX + mIconWidth / 2, bY + centerY + sTopPadding);
        if (anim != null) {
            anim.setDuration(moveDuration);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
        }

    }

    /**
     * Re-reads memory use, which also sets the ring color, then redraws the ring with it.
     */
    private void refreshState() {
        updateMemoryLevel();
        refreshIcon();
    }

    private void initView(Context context) {
        // Precondition: the context must be the Launcher activity, or this cast throws
        // ClassCastException.
        mLauncher = (Launcher) context;
        Resources res = mLauncher.getResources();
        levelColors = new int[] { res.getColor(R.color.air_circle_red),res.getColor(R.color.air_circle_orange),res.getColor(R.color.air_circle_yellow),
        		res.getColor(R.color.air_circle_green) };

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources r = mLauncher.getResources();
        density = metrics.density;
        // These dimensions are truncated to whole pixels.
        ringPadding = (int) mLauncher.getResources()
                .getDimension(R.dimen.plugin_air_acceleration_gap);
        trackWidth = (int) mLauncher.getResources().getDimension(R.dimen.plugin_air_acceleration_ring_width);
        progressWidth = (int) mLauncher.getResources().getDimension(
                R.dimen.plugin_air_acceleration_arc_width);
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(trackWidth);
        // Needs trackPaint created above, since it sets trackPaint's color from the level.
        updateMemoryLevel();
        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        mWindowManager = (WindowManager) mLauncher.getSystemService(Context.WINDOW_SERVICE);

        mMinHeight = (int) mLauncher.getResources().getDimension(
                R.dimen.plugin_air_acceleration_min_width);
        mMinWidth = (int) mLauncher.getResources().getDimension(
                R.dimen.plugin_air_acceleration_min_height);

        mMaxHeight = (int) mLauncher.getResources().getDimension(R.dimen.plugin_air_acceleration_max_height);
        mMaxWidth = (int) mLauncher.getResources().getDimension(R.dimen.plugin_air_acceleration_max_width);

        progressPrefix = r.getString(R.string.air_acceleration_toast_head);
        progressLabel = r.getString(R.string.air_acceleration_toast_speed);
        progressFallback = r.getString(R.string.air_acceleration_good);
        label = r.getString(R.string.plugin_air_acceleration);
        accelerationManager = AccelerationManager.getInstance();
        mCanDelete = false;
    }

    /**
     * Shows the freed size and a percentage raised to a floor for its size band. Example: 30 MB
     * freed of 200 MB gives 15; 30 MB is in the 20 to 50 MB band and 15 < 30, so 31% is shown.
     */
    final void showProgressToast(long bytes, long total) {
        // Float division: with bytes above 0 and a total of 0 this gives Infinity, which casts to
        // Integer.MAX_VALUE and is then capped to 98 below.
        int result = (int) ((float) bytes / (float) total * 100);

        if (bytes > 0) {
            String size = Formatter.formatShortFileSize(mLauncher, bytes);
            // Any positive byte count shows at least 5%.
            if (result < 5) {
                result = 5;
            }
            // Raise the shown percentage to a minimum that depends on the freed size
            if (bytes > 10 * 1024 * 1024 && bytes < 20 * 1024 * 1024 && result < 15) {
                result = 15;
            } else if (bytes > 20 * 1024 * 1024 && bytes < 50 * 1024 * 1024 && result < 30) {
                result = 31;
            } else if (bytes > 50 * 1024 * 1024 && bytes < 100 * 1024 * 1024 && result < 40) {
                result = 40;
            } else if (bytes > 100 * 1024 * 1024 && bytes < 500 * 1024 * 1024 && result < 60) {
                result = 60;
            } else if (bytes > 500 * 1024 * 1024 && result < 80) {
                result = 80;
            }

            // Values over 100, as when bytes exceed total, show as 98.
            if (result > 100) {
                result = 98;
            }

            String msg = progressPrefix + size + " " + progressLabel + result + "%";
            Toast.makeText(mLauncher, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A byte count of 0 or less shows the fallback text with no number.
            Toast.makeText(mLauncher, progressFallback, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called before a run; without this callback the shrink never starts and isRunning
     * stays true.
     */
    public void registerProgress() {
        accelerationManager.addListener(progressCallback);
    }

    /**
     * Builds a fresh ShortcutInfo titled with label, rather than using any info passed in, and
     * sizes the icon before drawing it.
     */
    public void setUpItemInfo() {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.itemType = 1;
        mItemInfo = shortcutInfo;
        shortcutInfo.title = label;

        setText(shortcutInfo.title);
        setTag(shortcutInfo);
        setTextSize(AmisysHelper.getInstance().textSize);
        setMinHeight(mMinHeight);
        setMinWidth(mMinWidth);

        // Clamped to the minimum first and the maximum second, so a width of 40 with bounds 48 and
        // 96 becomes 48, and if a minimum exceeds its maximum the maximum wins.
        if (mIconWidth < mMinWidth) {
            mIconWidth = mMinWidth;
        }
        if (mIconHeight < mMinHeight) {
            mIconHeight = mMinHeight;
        }

        if (mIconHeight > mMaxHeight) {
            mIconHeight = mMaxHeight;
        }
        if (mIconWidth > mMaxWidth) {
            mIconWidth = mMaxWidth;
        }
        // Must run before setIcon below, since refreshIcon replaces mIconBitmap.
        refreshIcon();

        shortcutInfo.setIcon(mIconBitmap);
        shortcutInfo.setAppIcon(mIconBitmap);

        // A bgColor that fails to parse is ignored and the background is left as is.
        try {
            if (shortcutInfo.bgColor != null) {
                this.setBackgroundColor(Color.parseColor(shortcutInfo.bgColor));
            }
        } catch (Exception e) {
        }
    }

    public void startAcceleration() {
        // Ignores taps while a run is active and for 1000 ms after resetAfterFly; a tap 600 ms
        // after it does nothing.
        if (!isRunning && (System.currentTimeMillis() - mEndTime) >= 1000) {
            isRunning = true;
            if (flyView == null) {
                flyView = new AccelerBubbleTextView(mLauncher);
                flyView.setUpItemInfo();
            }
            int[] location = new int[2];
            getLocationOnScreen(location);
            float X = (float) (location[0]);
            float Y = (float) (location[1]);
            flyView.setX(X);
            flyView.setY(Y);
            // flyView gets this view's size and screen position.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getWidth(), getHeight());
            // Removing first keeps addView from throwing if flyView is still attached to the drag
            // layer; removing a view that is not a child does nothing.
            mLauncher.getDragLayer().removeView(flyView);
            mLauncher.getDragLayer().addView(flyView, lp);
            // 1x1 transparent system window kept on screen while the animation runs
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = 1;
            layoutParams.height = 1;
            blockingView = new TextView(mLauncher);
            blockingView.setBackgroundColor(Color.TRANSPARENT);
            // Removed again in RestoreListener when the run ends.
            mWindowManager.addView(blockingView, layoutParams);
            flyView.applyTopPadding();
            flyView.updateWorkspaceAttributes(LauncherSettings.Favorites.CONTAINER_DESKTOP, 1, 1);
            // The flying copy shows the ring only, without a title.
            flyView.setText("");
            // Both views pivot about the ring center: half the width across, and centerY plus
            // sTopPadding down.
            int pivotX = getWidth() / 2;
            int pivotY = (int) (centerY + sTopPadding);
            flyView.setPivotX(pivotX);
            flyView.setPivotY(pivotY);
            setPivotX(pivotX);
            setPivotY(pivotY);
            startPulseAnimation();

            // The manager's finished callback, through BubbleProgressListener, moves the run on to
            // the shrink stage.
            accelerationManager.start();           
            
        }
    }

    /**
     * Draws a new bitmap from accelerationManager, cleared first. Example: a 96x96 bitmap with 6 px
     * padding gives radius 42. The negative sweep runs counter-clockwise, so 60% usage draws 216
     * degrees.
     */
    public void refreshIcon() {
        mIconBitmap = accelerationManager.getBitmap(mIconWidth, mIconHeight);
        Canvas canvas = new Canvas(mIconBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Integer division happens before the cast: a 97 px wide bitmap gives centerX 48, not
        // 48.5.
        centerX = (float) (mIconBitmap.getWidth() / 2);
        centerY = (float) (mIconBitmap.getHeight() / 2);

        radius = Math.min(mIconBitmap.getWidth(), mIconBitmap.getHeight()) / 2 - ringPadding;
        arcBounds = new RectF();
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawCircle(centerX, centerY, radius, trackPaint);

        // With no usage reading (0 or less) a fixed 190-degree arc is drawn instead.
        if (memoryUsage > 0) {

            float angle = 360 * memoryUsage;
            canvas.drawArc(arcBounds, arcStartAngle, -angle, false, progressPaint);
        } else {
            canvas.drawArc(arcBounds, arcStartAngle, -190, false, progressPaint);
        }

        // The bitmap goes on as the top compound drawable, above the text.
        IconDrawable iconDrawable = new IconDrawable(mIconBitmap);
        iconDrawable.setFilterBitmap(true);
        setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);

    }

    /**
     * Called on flyView after its shrink: draws the star 16 dp square on the ring center from the
     * last refreshIcon, so at density 2 it covers 32 by 32 px; needs mIconBitmap already set for
     * its size.
     */
    public void drawStaticIcon() {
        Bitmap newIcon = accelerationManager.getDefaultBitmap(mIconBitmap.getWidth(),
                mIconBitmap.getHeight());
        Canvas canvas = new Canvas(newIcon);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT);
        Bitmap bitmap = LiveViewHelper.loadDrawableBitmap(mLauncher,
                R.drawable.star);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect();
        dst.left = (int) (centerX - 8 * density);
        dst.top = (int) (centerY - 8 * density);
        dst.right = (int) (centerX + 8 * density);
        dst.bottom = (int) (centerY + 8 * density);

        canvas.drawBitmap(bitmap, src, dst, progressPaint);

        setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(newIcon), null, null);
    }

    /**
     * Usage is 1 - availMem / totalMem; 1.2 GB free of 4 GB gives 0.7, which is level 2, yellow.
     * Thresholds: 0.85 and up red, 0.75 orange, 0.65 yellow, below that green.
     */
    public void updateMemoryLevel() {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mLauncher
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);
        memoryUsage = 1 - (float) info.availMem / info.totalMem;
        if (memoryUsage >= 0.85) {
            memoryLevel = 0;
        } else if (memoryUsage < 0.85 && memoryUsage >= 0.75) {
            memoryLevel = 1;
        } else if (memoryUsage < 0.75 && memoryUsage >= 0.65) {
            memoryLevel = 2;
        } else if (memoryUsage < 0.65) {
            memoryLevel = 3;
        }

        // Changes only the paint; the ring shows the new color on the next refreshIcon.
        trackPaint.setColor(levelColors[memoryLevel]);
    }

    @Override
    public void updateWorkspaceAttributes(long container, int spanX, int spanY) {
        super.updateWorkspaceAttributes(container, spanX, spanY);
    }

    @Override
    public void applyFromBitmap(ShortcutInfo info, Bitmap icon) {
        // Both apply methods ignore the given info and icon and call setUpItemInfo.
        setUpItemInfo();
    }

    @Override
    public void applyFromShortcut(ShortcutInfo info, IconCache iconCache) {
        setUpItemInfo();
    }

    @Override
    public void applyFromShortcutEditMode(ShortcutInfo info, IconCache iconCache) {
        // Unlike setUpItemInfo, this reuses the given info, and its title is overwritten with
        // label.
        mItemInfo = info;
        info.title = label;

        setText(info.title);
        setTag(info);

        setTextSize(AmisysHelper.getInstance().textSize);
        mIconBitmap = accelerationManager.getBitmap(mIconWidth, mIconHeight);

        Canvas canvas = new Canvas(mIconBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT);

        mIconBitmap = ThemeManagerHelper.getInstance().getDrawableIcon(
                new BitmapDrawable(mIconBitmap));
        mIconBitmap = scaleBitmap(mIconBitmap, mIconWidth, mIconHeight);

        // refreshIcon assigns a new bitmap from accelerationManager, so the info stores that ring bitmap.
        refreshIcon();
        info.setIcon(mIconBitmap);
        info.setAppIcon(mIconBitmap);
        try {
            if (info.bgColor != null) {
                this.setBackgroundColor(Color.parseColor(info.bgColor));
            }
        } catch (Exception e) {
        }

        setText(info.title);
        setTag(info);
        try {
            if (info.bgColor != null) {
                this.setBackgroundColor(Color.parseColor(info.bgColor));
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for drawing the children; onDraw does the
        // same for this view's own drawing.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        super.dispatchDraw(canvas);

    }

    /**
     * Sets only the track color; callers such as ColorUpdateListener call refreshIcon after it to
     * redraw.
     */
    public void setRingColor(int color) {
        trackPaint.setColor(color);

    }

    /**
     * Records the tap in statistics first, then starts a run, which the guard in startAcceleration
     * may skip.
     */
    public void onClick() {
        StatisticsUtil.recordAccelerationClick(mLauncher);
        startAcceleration();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);
    }

 

    /**
     * Called each time the launcher resumes to redraw the ring from current memory use.
     */
    public void onResume() {
        refreshState();
    }

    /**
     * Returns null when the workspace has no parent; otherwise an unstarted set that scales that
     * parent from 1 to 0 about (x, y) while FadeOutListener fades the page indicator. showPage(0)
     * is called here, before the set is started.
     */
    public AnimatorSet createHideWorkspaceAnimator(float x, float y) {
        AnimatorSet animatorSet = AnimatorFactory.createAnimatorSet();
        View container = (View) mLauncher.getWorkspace().getParent();

        if (container == null) {
            return null;
        }
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.setPivotX(x);
        container.setPivotY(y);
        ObjectAnimator anim = AnimatorFactory.ofPropertyValuesHolder(container,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f));
        // startFlyOut overrides this with moveDuration, also 500 by default.
        animatorSet.setDuration(500);
        animatorSet.play(anim);
        anim.addUpdateListener(new FadeOutListener(this));
        mLauncher.showPage(0);

        return animatorSet;
    }

    /**
     * Expects the workspace to have a parent. Scales it from 0 to 1 while FadeInListener fades the
     * page indicator back, and ToastEndListener shows the result toast when the set ends.
     */
    public AnimatorSet createShowWorkspaceAnimator(float x, float y) {
        AnimatorSet animatorSet = AnimatorFactory.createAnimatorSet();
        View container = (View) mLauncher.getWorkspace().getParent();
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.setLayerType(View.LAYER_TYPE_NONE, null);
        container.setPivotX(x);
        container.setPivotY(y);
        ObjectAnimator anim = AnimatorFactory.ofPropertyValuesHolder(container,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f));
        anim.addUpdateListener(new FadeInListener(this));

        animatorSet.setDuration(500);
        animatorSet.play(anim);
        animatorSet.addListener(new ToastEndListener(this));

        return animatorSet;
    }

}
