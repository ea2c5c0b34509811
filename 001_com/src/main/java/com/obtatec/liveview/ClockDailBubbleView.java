/*
 * Draws an analog clock icon: hour, minute and second hand bitmaps from the theme's DeskClock
 * folder are each rotated about the bitmap centre and drawn over the icon. prepare calls initData,
 * which starts a HandlerThread, creates mLoopHandler and one Camera and Matrix per hand, and then
 * calls startUpdates. startUpdates posts a new ClockDialRefreshTask on that handler. pause stops
 * that task through its running flag, release sets stopRequested and quits the thread, and resume
 * restarts updates only after prepare. While mIsAnimation is set, draw paints the hands on top.
 * getIconBitmap builds a static picture from the last computed angles.
 */
package com.obtatec.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.android.launcher2.IconDrawable;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.module.theme.PaletteManager;

import java.util.Calendar;

public class ClockDailBubbleView extends LiveBubbleTextView {
	private static final String TAG = "ClockDailBubbleView";
	private static final String THEME_DIR = "DeskClock";
	private static final String HOUR_ICON = "ic_live_clock_hour.png";
	private static final String MINUTE_ICON = "ic_live_clock_minute.png";
	private static final String SECOND_ICON = "ic_live_clock_second.png";
	/**
	 * Hand images, each loaded only once by loadClockBitmaps.
	 */
	Bitmap hourBitmap;
	Bitmap minuteBitmap;
	Bitmap secondBitmap;
	/**
	 * Starting at -1 makes the first updateTime report a change.
	 */
	private int lastHour = -1;
	private int lastMinute = -1;
	private int lastSecond = -1;
	/**
	 * One Camera and Matrix per hand, created in initData; the hand-drawing methods need initData
	 * to have run.
	 */
	private Camera hourCamera;
	private Camera minuteCamera;
	private Camera secondCamera;
	private Matrix hourMatrix;
	private Matrix minuteMatrix;
	private Matrix secondMatrix;
	int second = -1;
	int minute = -1;
	int hour24 = -1;
	/**
	 * Its left and top offset each hand; initData creates it empty.
	 */
	Rect mTempRect;
	private float hourAngle;
	private float minuteAngle;
	private float secondAngle;
	private ClockDialRefreshTask refreshTask;
	boolean mIsAnimation = false;
	/**
	 * Half of these values is the pivot each hand rotates about.
	 */
	int bitmapWidth;
	int bitmapHeight;
	/**
	 * Set by updateWorkspaceAttributes; loadClockBitmaps scales hands to the icon size only when
	 * it is true, so hands loaded earlier keep their size.
	 */
	private boolean iconScaled = false;

	public ClockDailBubbleView(Context context) {
		super(context);
	}

	public ClockDailBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * update animation status before refresh view
	 * 
	 * @return true if the second, minute or hour has changed
	 */
	final boolean updateTime() {
		boolean needRefresh = false;
		Calendar currentTime = Calendar.getInstance();
		second = currentTime.get(Calendar.SECOND);
		hour24 = currentTime.get(Calendar.HOUR_OF_DAY);
		minute = currentTime.get(Calendar.MINUTE);
		if (second != lastSecond) {
			lastSecond = second;
			needRefresh = true;
		}
		if (minute != lastMinute) {
			lastMinute = minute;
			needRefresh = true;
		}
		if (hour24 != lastHour) {
			lastHour = hour24;
			needRefresh = true;
		}
		return needRefresh;
	}

	/**
	 * Each null check loads a hand only once; when iconScaled is set, it is scaled to mIconWidth
	 * by mIconHeight like the icon.
	 */
	final void loadClockBitmaps() {
		if (secondBitmap == null) {
			secondBitmap = ThemeManagerHelper.getInstance().getThemeBitmap(
					THEME_DIR, SECOND_ICON);
			if (iconScaled) {
				// resize
				secondBitmap = scaleBitmap(secondBitmap, mIconWidth,
						mIconHeight);
			}
		}
		if (minuteBitmap == null) {
			minuteBitmap = ThemeManagerHelper.getInstance().getThemeBitmap(
					THEME_DIR, MINUTE_ICON);
			if (iconScaled) {
				minuteBitmap = scaleBitmap(minuteBitmap, mIconWidth,
						mIconHeight);
			}
		}
		if (hourBitmap == null) {
			hourBitmap = ThemeManagerHelper.getInstance().getThemeBitmap(
					THEME_DIR, HOUR_ICON);
			if (iconScaled) {
				hourBitmap = scaleBitmap(hourBitmap, mIconWidth, mIconHeight);
			}
		}
	}

	private void drawClock(Canvas canvas) {
		int dx = getScrollX();
		int dy = getScrollY();
		// The OR is zero only when both scroll values are zero. The hands are drawn hour, minute,
		// second, so the second hand is on top.
		if ((dx | dy) == 0) {
			drawHourHand(canvas);
			drawMinuteHand(canvas);
			drawSecondHand(canvas);
		} else {
			canvas.translate(dx, dy);
			drawHourHand(canvas);
			drawMinuteHand(canvas);
			drawSecondHand(canvas);
			canvas.translate(-dx, -dy);
		}
	}

	// 返回时钟显示的小时
	private int toDialHour(int hour) {
		// With the 24-hour setting, 15 becomes 3; otherwise the hour is returned unchanged.
		return DateFormat.is24HourFormat(mContext) ? hour % 12 : hour;
	}

	// 每秒旋转6度
	private void drawSecondHand(Canvas canvas) {
		// Six degrees per second: 15 seconds gives 90 degrees.
		secondAngle = second * 6.0f;
		canvas.save();
		canvas.translate(mTempRect.left, mTempRect.top);
		secondCamera.save();
		secondCamera.rotateZ(-secondAngle);
		secondCamera.getMatrix(secondMatrix);
		secondCamera.restore();
		// Moving the centre to the origin before the rotation and back after it turns the hand
		// about the bitmap centre; with a 96-pixel bitmap the pivot is 48, 48.
		secondMatrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
		secondMatrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
		canvas.drawBitmap(secondBitmap, secondMatrix, null);
		canvas.restore();

	}

	// 每分钟旋转6度
	private void drawMinuteHand(Canvas canvas) {
		// Six degrees per minute: 20 minutes gives 120 degrees.
		minuteAngle = minute * 6.0f;
		canvas.save();
		canvas.translate(mTempRect.left, mTempRect.top);
		minuteCamera.save();
		minuteCamera.rotateZ(-minuteAngle);
		minuteCamera.getMatrix(minuteMatrix);
		minuteCamera.restore();
		minuteMatrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
		minuteMatrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
		canvas.drawBitmap(minuteBitmap, minuteMatrix, null);
		canvas.restore();

	}

	private void drawHourHand(Canvas canvas) {
		// Thirty degrees per hour plus the fraction of the hour already passed: 3:30 gives 30 ×
		// 3.5 = 105 degrees.
		hourAngle = 30.0f * ((toDialHour(hour24) + minute / 60.0f));
		canvas.save();
		canvas.translate(mTempRect.left, mTempRect.top);
		hourCamera.save();
		hourCamera.rotateZ(-hourAngle);
		hourCamera.getMatrix(hourMatrix);
		hourCamera.restore();
		hourMatrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
		hourMatrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
		canvas.drawBitmap(hourBitmap, hourMatrix, null);
		canvas.restore();

	}

	public void startDialAnimation() {
		DebugLog.w(TAG, "start animation");
		// Each call replaces refreshTask with a new task. mLoopHandler comes from initData, so
		// this must follow it.
		refreshTask = new ClockDialRefreshTask(this);
		mLoopHandler.post(refreshTask);
	}

	@Override
	public void startUpdates() {
		startDialAnimation();
	}

	@Override
	public void onTimeChanged() {
	}

	/**
	 * draws the clock hands at their current angles over the icon
	 */
	@Override
	public Bitmap getIconBitmap() {
		// The angles are the ones last stored by the draw methods and stay 0 until a hand has been
		// drawn. The result has the same size as info.mIcon, with the icon drawn first and the
		// hands on top.
		Bitmap canvasBitmap = null;
		LiveShortcutInfo info = (LiveShortcutInfo) getTag();
		try {
			canvasBitmap = Bitmap.createBitmap(info.mIcon.getWidth(),
					info.mIcon.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(canvasBitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(info.mIcon, 0.0f, 0.0f, null);

			Matrix matrix = new Matrix();
			matrix.setRotate(hourAngle);
			matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
			matrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
			canvas.drawBitmap(hourBitmap, matrix, null);
			matrix = new Matrix();
			matrix.setRotate(minuteAngle);
			matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
			matrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
			canvas.drawBitmap(minuteBitmap, matrix, null);

			matrix = new Matrix();
			matrix.setRotate(secondAngle);
			matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
			matrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
			canvas.drawBitmap(secondBitmap, matrix, null);

			canvas.setBitmap(null);// release it
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.d(TAG, "e=" + e.getMessage());
		}
		// If createBitmap throws, info.iconBitmap is returned; if a later step throws, the partly
		// drawn bitmap is returned.
		return canvasBitmap == null ? info.iconBitmap : canvasBitmap;
	}

	@Override
	public void updateWorkspaceAttributes(long container, int spanX,
			int spanY) {
		// Only containers -100 and -101 are adjusted. titleMissing is true when itemInfo is null or
		// its title is empty. An oversized icon is scaled and sets iconScaled; a smaller one is
		// padded by half the height difference. For example, target 96 and icon 80 give 8 px.
		if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP || container == -101L) {
			boolean titleMissing = mItemInfo == null
					|| TextUtils.isEmpty(mItemInfo.title) ? true : false;
			Bitmap appIconScaled = null;
			// some time icon should adjust padding to keep align
			int topPadding = 0;
			try {
				if (container == LauncherSettings.Favorites.CONTAINER_DESKTOP || container == -101L) {
					if (titleMissing) {
						// In the scaled case topPadding stays 0.
						if (mIconBitmap.getHeight() > mIconHeight || mIconBitmap.getWidth() > mIconWidth) {
							iconScaled = true;
							appIconScaled = scaleBitmap(mIconBitmap, mIconWidth, mIconHeight);
						} else {
							iconScaled = false;
							topPadding = (mIconHeight - mIconBitmap.getHeight()) / 2;
							setGlobalTopPadding(topPadding);
						}
					}
				}
				// The top drawable is replaced only when the icon was scaled.
				if (appIconScaled != null) {
					setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(
							appIconScaled), null, null);
				}
			} catch (Exception e) {
				DebugLog.e(TAG, "updateWorkspaceAndHotseatAttributes resize app icon exception!" + e);
			}
			// avoid small icon places vertically
			setPadding(0, topPadding, 0, 0);
			if (titleMissing) {
				setCompoundDrawablePadding(topPadding);
			} else {
				// When titleMissing is false, the label keeps the palette colour only if arranging is
				// enabled and is made transparent otherwise.
				if (PaletteManager.getInstance(getContext()).isArrangeEnabled()) {
					setTextColor(GnUtils.getTextColor());
				} else {
					setTextColor(getContext().getResources().getColor(
							android.R.color.transparent));
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The hands are drawn over the normal view drawing only while mIsAnimation is set.
		if (mIsAnimation) {
			drawClock(canvas);
		}
	}

	@Override
	public void pause() {
		DebugLog.d(TAG, "pause = " + this);
		// The HandlerThread keeps running, so resume can post a new task on the same handler.
		isLooping = false;
		if (refreshTask != null) {
			refreshTask.running = false;
			refreshTask = null;

		}
	}

	@Override
	public void prepare() {
		DebugLog.d(TAG, "prepare = " + this);
		// Flags are set before initData and startUpdates; initData must come first because it
		// creates mLoopHandler. Each call starts a new HandlerThread.
		isPrepared = true;
		isLooping = true;
		initData();
		startUpdates();
	}

	@Override
	protected void initData() {
		mHandlerThread = new HandlerThread("AnimationThread");
		// The thread has to be started before getLooper can return its looper.
		mHandlerThread.start();

		mLoopHandler = new Handler(mHandlerThread.getLooper());
		mTempRect = new Rect();
		secondCamera = new Camera();
		secondMatrix = new Matrix();
		minuteCamera = new Camera();
		minuteMatrix = new Matrix();
		hourCamera = new Camera();
		hourMatrix = new Matrix();
	}

	@Override
	public void release() {
		DebugLog.d(TAG, "release = " + refreshTask);
		// Guarded by isPrepared, so a second release does nothing. Afterwards resume returns early
		// until prepare runs again.
		if (isPrepared) {
			isLooping = false;
			if (refreshTask != null) {
				refreshTask.stopRequested = true;
			}
			mIsAnimation = false;
			mHandlerThread.quit();
			mLoopHandler = null;
			mHandlerThread = null;
			isPrepared = false;
		}
	}

	// 恢复
	@Override
	public void resume() {
		// Resume reuses the handler created in prepare, so it is skipped when prepare has not run.
		if (!isPrepared) {
			DebugLog.d(TAG, "not need to resume because has not prepare yet");
			return;
		}
		DebugLog.d(TAG, "resume = " + this);
		isLooping = true;
		startUpdates();
	}
}
