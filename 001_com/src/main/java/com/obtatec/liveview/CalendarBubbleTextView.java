/*
 * Draws a calendar home-screen icon that shows the weekday name and a two-digit day over a
 * background bitmap. When the date changes, it animates a page flip from the old face to the new
 * one. Date checks in onTimeChanged and startUpdates post a refresh task. buildFlipBitmap and
 * makeHalfWithText render each face as an upper and a lower half, and startAnimation runs a
 * one-second animator while draw paints drawFlip over the normal icon. When the flap reaches 180
 * degrees, onDataChanged installs nextFrame as the icon, drops the flip bitmaps and records the
 * shown date.
 */
package com.obtatec.liveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.renrilin.launcher.R;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.BitmapUtils;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.amisystem.helper.CalendarHelper;

public class CalendarBubbleTextView extends LiveBubbleTextView {

    private static final String TAG = "CalendarBubbleTextView";

    private static final int ANIM_DURATION = 1000;
    /**
     * Gap in dp added below the weekday line before the day line, scaled by
     * BitmapUtils.getDensity2, so a factor of 2 gives 38 px.
     */
    private static final float TEXT_OFFSET_DP = 19f;
    private static final int FLIP_MIDDLE_ANGLE = 90;
    private static final int FLIP_END_ANGLE = 180;
    private static final int PART_COUNT = 2;

    private static final int MSG_UPDATE = 1;

    /**
     * The old values hold the date on screen and are replaced once the new date is shown.
     */
    String oldWeekDay, oldDay, weekDay, day;
    private String[] weekNames = null;
    private Bitmap baseIcon, calendarIcon;

    /**
     * Roles in drawFlip: upperHalf stays fixed at the top and lowerStaticHalf at the bottom.
     * flipFrontHalf and flipBackHalf are the rotating flap before and after 90 degrees, and
     * finalLowerHalf covers the bottom once the flip ends. nextFrame becomes the icon when the
     * flip is committed.
     */
    Bitmap upperHalf;
    Bitmap finalLowerHalf;
    Bitmap flipFrontHalf, lowerStaticHalf;
    Bitmap flipBackHalf, nextFrame;

    Camera camera;
    Matrix mMatrix;
    Rect mTempRect;
    /**
     * Flap rotation in degrees, compared with 90 and 180 in drawFlip; pivotX and pivotY are the
     * point the flap turns about.
     */
    float flipAngle;
    int pivotX;
    int pivotY;

    /**
     * Gates both the flip overlay in draw and the commit in onDataChanged.
     */
    boolean mIsAnimation = false;
    boolean refreshScheduled = false;

    private Runnable refreshRunnable;
    Handler mHandler = new CalendarBubbleHandler(this);

    public CalendarBubbleTextView(Context context) {
        this(context, null);
    }

    public CalendarBubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CalendarBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The first isDateChanged call always reports a change, because formatDay yields at least
        // two characters.
        oldWeekDay = "";
        oldDay = "";
        weekDay = "";
        day = "";
        weekNames = null;
        refreshRunnable = new CalendarPrepareTask(this);

        // Runs last so weekNames is loaded after the field reset above.
        initData();
    }

    /**
     * Returns a same-size copy of src mirrored top to bottom: the 180-degree X rotation maps each
     * y to -y, and translating by the height moves the result back into the bitmap.
     */
    final Bitmap flipVertical(Bitmap src) {
        Matrix m = new Matrix();
        Camera c = new Camera();
        c.save();
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas buildCanvas = new Canvas(bitmap);
        c.rotateX(180);
        c.getMatrix(m);
        c.restore();
        buildCanvas.translate(0, bitmap.getHeight());
        buildCanvas.drawBitmap(src, m, null);

        return bitmap;
    }

    /**
     * mIsAnimation is raised before start so the next draw already overlays the flip; the update
     * and end listeners receive this view.
     */
    final void startAnimation() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ValueAnimator flipAnim = ValueAnimator.ofFloat(0f, 1f);
        flipAnim.setDuration(ANIM_DURATION);
        flipAnim.addUpdateListener(new CalendarAnimationUpdateListener(this));
        flipAnim.addListener(new CalendarAnimationEndListener(this));

        mIsAnimation = true;
        flipAnim.start();
    }

    /**
     * Nulling mTempRect is what makes drawFlip stop drawing; upperHalf is kept.
     */
    private void clearAnimationState() {
        nextFrame = null;
        finalLowerHalf = null;
        flipFrontHalf = null;
        lowerStaticHalf = null;
        flipBackHalf = null;
        camera = null;
        mMatrix = null;
        mTempRect = null;
    }

    /**
     * getBubbleIcon falls back to the base icon if this returns null.
     */
    private Bitmap loadMarkIcon() {
        if (LiveViewHelper.isLiveIconThemeSupported()) {
            return ThemeManagerHelper.getInstance().getThemeBitmap(
                    "Calendar", "ic_live_calendar_mark.png");
        } else {
            return LiveViewHelper.loadDrawableBitmap(mContext,
                    LiveViewHelper.getCalendarMarkIcon());
        }
    }

    /**
     * Rewrites weekDay and day as a side effect. Because the old values only change in
     * onDataChanged, this keeps returning true until a flip completes.
     */
    private boolean isDateChanged() {
        weekDay = getWeekName(CalendarHelper.getWeek());
        day = formatDay(CalendarHelper.getDay());

        DebugLog.i(TAG, "the current day is " + day + ", current weekday is " + weekDay
                + " mOldWeekDay=" + oldWeekDay + " mOldDay=" + oldDay);
        return !weekDay.equals(oldWeekDay) || (!day.equals(oldDay));
    }

    final Bitmap makeHalfWithText(Bitmap origin, Paint weekPaint, String week, Paint dayPaint,
            String day, int part) {
        // The whole face is drawn and then cropped, so both halves share one text layout; at
        // height 97 the halves are rows 0-47 and 48-95, losing the last row.
        Bitmap drawed = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas buildCanvas = new Canvas(drawed);
        buildCanvas.drawBitmap(origin, new Matrix(), null);

        float density = BitmapUtils.getDensity2(mContext);
        // Both lines are centred. The weekday baseline is the helper's fraction of the height plus
        // top padding, or a third of the height when it gives -1 (96 px gives 32). The day
        // baseline is one font height plus the dp gap lower.
        float weekX = (drawed.getWidth() - weekPaint.measureText(week)) / 2;
        float weekY = LiveViewHelper.getCalendarTextOffsetY();
        if (weekY != -1) {
            weekY = weekY * drawed.getHeight() + this.getPaddingTop();
        } else {
            weekY = drawed.getHeight() / 3f;
        }

        buildCanvas.drawText(week, weekX, weekY, weekPaint);
        float dayY = weekY + BitmapUtils.getFontHeight(weekPaint.getTextSize()) + density
                * TEXT_OFFSET_DP;
        float dayX = (drawed.getWidth() - dayPaint.measureText(day)) / 2;
        buildCanvas.drawText(day, dayX, dayY, dayPaint);

        // part 1 is the upper half, part 2 the lower half
        return Bitmap.createBitmap(drawed, 0, (drawed.getHeight() * (part - 1)) / 2,
                drawed.getWidth(), drawed.getHeight() / 2);
    }

    /**
     * When either argument is null, both halves are rendered from the current bubble icon with the
     * current weekDay and day. The halves are stacked, half1 on top, at half1's width; null comes
     * back only if a half is still null.
     */
    final Bitmap buildFlipBitmap(Bitmap part1, Bitmap part2) {
        Bitmap result = null, half1 = part1, half2 = part2;
        if (GnUtils.isNull(part1) || GnUtils.isNull(part2)) {
            Bitmap bgIcon = getBubbleIcon();
            float density = BitmapUtils.getDensity2(getContext());

            // A custom typeface is applied only when a font is configured; sizes are dp values
            // scaled by density.
            Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                    | Paint.FAKE_BOLD_TEXT_FLAG);
            weekPaint.setTextSize(LiveViewHelper.getCalendarWeekSize() * density);
            weekPaint.setColor(LiveViewHelper.getWeekTextColor());
            if (LiveViewHelper.getCalendarWeekFont() != null) {
                weekPaint.setTypeface(LiveViewHelper.loadTypeface(
                        LiveViewHelper.getCalendarWeekFont(), getContext()));
            }
            Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dayPaint.setTextSize(density * LiveViewHelper.getCalendarDaySize());
            dayPaint.setColor(LiveViewHelper.getCalendarTextColor());
            if (LiveViewHelper.getCalendarDayFont() != null) {
                dayPaint.setTypeface(LiveViewHelper.loadTypeface(
                        LiveViewHelper.getCalendarDayFont(), getContext()));
            }

            half1 = makeHalfWithText(bgIcon, weekPaint, weekDay, dayPaint, day, 1);
            half2 = makeHalfWithText(bgIcon, weekPaint, weekDay, dayPaint, day, 2);
        }

        if (GnUtils.isNull(half1) || GnUtils.isNull(half2)) {
            return null;
        } else {
            result = Bitmap
                    .createBitmap(half1.getWidth(), half1.getHeight() + half2.getHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas buildCanvas = new Canvas(result);
            buildCanvas.drawBitmap(half1, new Matrix(), null);
            buildCanvas.translate(0f, half1.getHeight());
            buildCanvas.drawBitmap(half2, new Matrix(), null);
            return result;
        }
    }

    /**
     * Does nothing when mTempRect is null, the state left by clearAnimationState.
     */
    private void drawFlip(Canvas canvas) {
        if (mTempRect != null) {
            canvas.save();
            canvas.translate(mTempRect.left, mTempRect.top);

            canvas.drawBitmap(upperHalf, 0f, 0f, null);
            canvas.drawBitmap(lowerStaticHalf, 0f, flipFrontHalf.getHeight(), null);

            // The camera turns the flap by -flipAngle about X. Translating by the pivot before and
            // after makes that point, not the origin, the axis of rotation.
            camera.save();
            camera.rotateX(-flipAngle);
            camera.getMatrix(mMatrix);
            camera.restore();
            mMatrix.preTranslate(-pivotX, -pivotY);
            mMatrix.postTranslate(pivotX, pivotY);
            // At exactly 90 degrees the flap is edge-on and neither face is drawn.
            if (flipAngle < FLIP_MIDDLE_ANGLE) {
                canvas.drawBitmap(flipFrontHalf, mMatrix, null);
            }
            if (flipAngle > FLIP_MIDDLE_ANGLE) {
                canvas.drawBitmap(flipBackHalf, mMatrix, null);
            }

            // This frame is the last one drawFlip paints, because onDataChanged clears the state
            // it needs.
            if (flipAngle >= FLIP_END_ANGLE) {
                canvas.drawBitmap(finalLowerHalf, 0f, flipFrontHalf.getHeight(), null);
                onDataChanged();
            }

            canvas.restore();
        }
    }

    /**
     * 7 gives 07, and 12 gives 12.
     */
    private String formatDay(int day) {
        return (day >= 10 ? day + "" : "0" + day);
    }

    /**
     * weekday is one-based, so 1 reads weekNames[0]; values outside 1..length throw.
     */
    private String getWeekName(int weekday) {
        return weekNames[weekday - 1];
    }

    @Override
    public void onDataChanged() {
        // Copying day and weekDay into the old values makes isDateChanged false until the date
        // moves again.
        if (mIsAnimation) {
            setIconBitmap(nextFrame);
            clearAnimationState();
            mIsAnimation = false;
            oldDay = day;
            oldWeekDay = weekDay;
        }
    }

    public void scheduleRefresh() {
        if (!refreshScheduled) {
            mLoopHandler.post(refreshRunnable);
        }
    }

    /**
     * Both icons are loaded once and cached; scaleToFit is recomputed every call but only matters
     * on that first load. Scaling applies when the item is on the desktop or in container -101 and
     * its icon exceeds mIconWidth or mIconHeight. The tag must be a ShortcutInfo.
     */
    public Bitmap getBubbleIcon() {
        boolean packOnDesk = false;
        boolean packTooSmall = false;
        boolean scaleToFit = false;
        ShortcutInfo info = (ShortcutInfo) getTag();
        packOnDesk = ((info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP || info.container == -101L));
        packTooSmall = mIconHeight < info.mIcon.getHeight() || mIconWidth < info.mIcon.getWidth();
        scaleToFit = packOnDesk && packTooSmall;
        if (baseIcon == null) {
            baseIcon = info.mIcon;
            if (scaleToFit) {
                baseIcon = scaleBitmap(baseIcon, mIconWidth, mIconHeight);
            }
        }
        if (calendarIcon == null) {
            calendarIcon = loadMarkIcon();
            if (scaleToFit && calendarIcon != null) {
                calendarIcon = scaleBitmap(calendarIcon, mIconWidth, mIconHeight);
            } else if (calendarIcon == null) {
                calendarIcon = baseIcon;
            }
        }
        // the marked icon is shown on weekdays 6 and 7
        int week = CalendarHelper.getWeek();
        boolean weekend = (week == 6) || (week == 7);
        return weekend ? calendarIcon : baseIcon;
    }

    @Override
    public void startUpdates() {
        if (isDateChanged()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onTimeChanged() {
        Log.i(TAG, "notify refresh view");
        long currentTime = System.currentTimeMillis();
        // Acts only once dayEndMillis has passed and moves the boundary forward first, so later
        // ticks in the same day do nothing.
        if (currentTime - dayEndMillis >= 0) {
            dayEndMillis = getDayEndMillis();
            startUpdates();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The normal icon is drawn first and the flip is painted over it. (x | y) == 0 only when
        // both scroll offsets are zero; otherwise the canvas is shifted by the scroll offset and
        // back.
        super.draw(canvas);
        if (mIsAnimation) {
            int x = getScrollX();
            int y = getScrollY();
            if ((x | y) == 0) {
                drawFlip(canvas);
            } else {
                canvas.translate(x, y);
                drawFlip(canvas);
                canvas.translate(-x, -y);
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Only mHandler is cleared; refreshRunnable is posted to mLoopHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be filled before isDateChanged calls getWeekName.
        weekNames = getResources().getStringArray(R.array.weekday);
    }
}
