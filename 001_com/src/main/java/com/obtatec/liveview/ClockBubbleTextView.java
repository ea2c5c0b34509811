/*
 * Shows a digital clock (hour, colon, minutes) over the launcher icon and animates each change by
 * sliding the old digits up and out while the new ones slide in. The time arrives through
 * onTimeChanged and startUpdates, which call updateTime. updateTime compares fresh hour and minute
 * strings with the displayed ones and picks animState; a change makes postRefresh post refreshTask
 * on mLoopHandler. While mIsAnimation is set, draw adds drawAnimationFrame on top of the icon.
 * When a frame's scrollOffset reaches slideLimit, onDataChanged makes the new strings the old ones
 * and redraws the static face from cachedIcon.
 */
package com.obtatec.liveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.ShortcutInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockBubbleTextView extends LiveBubbleTextView {
	private static final String TAG = "ClockBubbleTextView";

	private static final int STATE_MINUTE_CHANGE = 1;
	private static final int STATE_HOUR_CHANGE = 2;
	private static final int STATE_FULL_REDRAW = 2;
	/**
	 * Length of the animation in milliseconds, passed to ValueAnimator.setDuration.
	 */
	private static final int ANIM_DURATION = 1000;
	private static final int MSG_UPDATE = 1;
	/**
	 * Base icon with no text on it: prepareIconBitmap sets it once and redrawClockFace copies it,
	 * so digits never build up on it.
	 */
	Bitmap cachedIcon = null;
	Paint paintHour;
	Paint paintMinute;
	Paint paintOldHour;
	Paint paintOldMinute;
	Rect textBounds = new Rect();
	private int animState;
	String oldMinutes = "";
	String oldHour = "";
	String newMinutes = "";
	String newHour = "";
	String colon = ":";
	int viewWidth = 0;
	int viewHeight = 0;
	int hourDigitWidth = 0;
	int mContentHeight = 0;
	/**
	 * Pixel layout values: lineGap is the space between the outgoing and incoming text lines, and
	 * clipHeight is the height of the band that frames are clipped to.
	 */
	int lineGap = 10;
	int clipHeight = 80;
	float scaleFactor = 2.0f;
	float colonWidth = 0.0f;
	float hourOffsetX = -6.0f;
	float colonOffsetY = -4.0f;
	float baseOffsetY = -15.0f;
	float progress = 0.0f;
	/**
	 * Pixel thresholds compared with scrollOffset: slideLimit ends the animation and fadeStart
	 * holds the hour still during an hour change.
	 */
	float slideLimit;
	float fadeStart;
	private int scrollOffset = 0;
	/**
	 * postRefresh posts only while this is false.
	 */
	boolean refreshPending = false;
	private boolean mIsAnimation = false;

	Handler mHandler = new ClockBubbleHandler(this);
	private Runnable refreshTask = new ClockPrepareTask(this);

	public ClockBubbleTextView(Context context) {
		super(context);
	}

	public ClockBubbleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClockBubbleTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Draws the colon and, in the minute-change state, the old hour; minutes are left out because
	 * drawAnimationFrame draws both minute strings in that state. With viewWidth 100, colonWidth
	 * 10 and hourDigitWidth 30, the colon is at x 45 and the hour at 45 - 30 - 6 = 9.
	 */
	final void drawMinuteChange(Bitmap canvasBitmap) {
		scrollOffset = 0;
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawText(colon, (viewWidth - colonWidth) / 2.0f, (viewHeight + mContentHeight) / 2.0f
				+ baseOffsetY + colonOffsetY, paintMinute);
		if (animState == STATE_MINUTE_CHANGE) {
			canvas.drawText(oldHour, (viewWidth - colonWidth) / 2.0f - hourDigitWidth + hourOffsetX,
					(viewHeight + mContentHeight) / 2.0f + baseOffsetY, paintHour);
		}
		setIconBitmap(canvasBitmap);
		canvas.setBitmap(null);
	}

	/**
	 * Draws the colon, hour and minutes onto the bitmap
	 */
	final void drawHourChange(Bitmap canvasBitmap) {
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawText(colon, (viewWidth - colonWidth) / 2.0f, (viewHeight + mContentHeight) / 2.0f
				+ baseOffsetY + colonOffsetY, paintMinute);
		canvas.drawText(newHour, (viewWidth - colonWidth) / 2.0f - hourDigitWidth + hourOffsetX,
				(viewHeight + mContentHeight) / 2.0f + baseOffsetY, paintHour);
		canvas.drawText(newMinutes, (viewWidth + colonWidth) / 2.0f, (viewHeight + mContentHeight) / 2.0f
				+ baseOffsetY, paintMinute);
		setIconBitmap(canvasBitmap);
		canvas.setBitmap(null);
	}

	/**
	 * update animation status before refresh view
	 * 
	 * @return true if the hour or the minute has changed
	 */
	private boolean updateTime() {
		boolean refreshNeeded = false;
		Calendar currentTime = Calendar.getInstance();
		newHour = formatHour(currentTime.get(Calendar.HOUR_OF_DAY));
		newMinutes = formatMinutes(currentTime.get(Calendar.MINUTE));
		DebugLog.i(TAG, "mCurrHH=" + newHour + " mCurrMM=" + newMinutes
				+ " mOldHH=" + oldHour + " mOldMM=" + oldMinutes);
		if (!newHour.equals(oldHour)) {
			animState = STATE_HOUR_CHANGE;
			refreshNeeded = true;
		} else if (!newMinutes.equals(oldMinutes)) {
			animState = STATE_MINUTE_CHANGE;
			refreshNeeded = true;
		}
		return refreshNeeded;
	}

	private void redrawClockFace() {
		// A mutable ARGB_8888 copy is drawn on, so cachedIcon stays unmarked for the next redraw.
		Bitmap canvasBitmap = cachedIcon.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawText(colon, (viewWidth - colonWidth) / 2.0f, (viewHeight + mContentHeight) / 2.0f
				+ baseOffsetY + colonOffsetY, paintMinute);
		canvas.drawText(newHour, (viewWidth - colonWidth) / 2.0f - hourDigitWidth + hourOffsetX,
				(viewHeight + mContentHeight) / 2.0f + baseOffsetY, paintHour);
		canvas.drawText(newMinutes, (viewWidth + colonWidth) / 2.0f,
				(viewHeight + mContentHeight) / 2.0f + baseOffsetY, paintMinute);
		setIconBitmap(canvasBitmap);
		// Detaches the bitmap from this short-lived canvas.
		canvas.setBitmap(null);
	}

	private String formatMinutes(int minutes) {
		// Pads to two digits: 7 gives "07" and 42 gives "42".
		return minutes < 10 ? "0" + minutes : minutes + "";
	}

	private String formatHour(int hour) {
		// The hour text comes from a new Calendar.getInstance() time: "HH" under the 24-hour
		// setting (15 gives "15"), otherwise "hh" (15 gives "03").
		boolean is24Hour = DateFormat.is24HourFormat(mContext);
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		return is24Hour ? sdf.format(Calendar.getInstance().getTime())
				: new SimpleDateFormat("hh").format(Calendar.getInstance().getTime());
	}

	private void drawAnimationFrame(Canvas canvas) {
		// Maps progress onto one line height plus the gap. With mContentHeight 40, lineGap 10 and
		// progress 0.5 this is 25, and at progress 1 it is 50.
		scrollOffset = (int) (progress * (mContentHeight + lineGap));

		int dx = getScrollX();
		int dy = getScrollY();

		canvas.save();
		// Centres the viewWidth-wide clock in the measured width and the clipHeight band
		// vertically before clipping.
		canvas.translate((getMeasuredWidth() - viewWidth) / 2.0f,
				getPaddingTop() + (viewHeight - clipHeight) / 2.0f + baseOffsetY);

		float minutesOffsetX = (viewWidth + colonWidth) / 2.0f;
		float hourOffsetX = (viewWidth - colonWidth) / 2.0f - hourDigitWidth + this.hourOffsetX;
		// Outgoing text fades as progress rises: at 0.5 its alpha is 255 - 127 = 128.
		paintOldHour.setAlpha(255 - (int) (progress * 255));
		paintOldMinute.setAlpha(255 - (int) (progress * 255));
		if (animState == STATE_MINUTE_CHANGE) {
			// The old line starts centred and the new line starts one line lower. With clipHeight
			// 80, content 40, gap 10 and offset 25 they sit at 35 and 85; at offset 50 they reach
			// 10 and 60, so the new line ends up centred.
			float startYMM = clipHeight / 2 + mContentHeight / 2 - scrollOffset;
			float endYMM = clipHeight / 2 + mContentHeight * 3 / 2 + lineGap
					- scrollOffset;
			// The OR is zero only when both scroll values are zero; otherwise the canvas is
			// shifted by the scroll and shifted back afterwards.
			if ((dx | dy) == 0) {
				canvas.clipRect(0, 0, viewWidth, clipHeight);
				canvas.drawText(oldMinutes, minutesOffsetX, startYMM, paintOldMinute);
				canvas.drawText(newMinutes, minutesOffsetX, endYMM, paintMinute);
			} else {
				canvas.translate(dx, dy);
				canvas.clipRect(0, 0, viewWidth, clipHeight);
				canvas.drawText(oldMinutes, minutesOffsetX, startYMM, paintOldMinute);
				canvas.drawText(newMinutes, minutesOffsetX, endYMM, paintMinute);
				canvas.translate(-dx, -dy);
			}
		} else if (animState == STATE_HOUR_CHANGE) {
			float startYMM;
			float endYMM;
			// Minutes move 1.5 times faster during an hour change. Once that travel passes
			// slideLimit, the old line is held at slideLimit above centre and the new line at
			// centre.
			if (scrollOffset * 1.5f <= slideLimit) {
				startYMM = clipHeight / 2 + mContentHeight / 2 - scrollOffset
						* 1.5f;
				endYMM = clipHeight / 2 + mContentHeight * 3 / 2 + lineGap
						- scrollOffset * 1.5f;
			} else {
				startYMM = clipHeight / 2 + mContentHeight / 2 - slideLimit;
				endYMM = clipHeight / 2 + mContentHeight / 2;
			}
			float startYHH;
			float endYHH;
			// The hour waits until scrollOffset reaches fadeStart, then moves at 1.5 times the
			// speed, measured from fadeStart.
			if (scrollOffset < fadeStart) {
				startYHH = clipHeight / 2 + mContentHeight / 2;
				endYHH = clipHeight / 2 + mContentHeight * 3 / 2 + lineGap;
			} else {
				startYHH = clipHeight / 2 + mContentHeight / 2
						- (scrollOffset - fadeStart) * 1.5f;
				endYHH = clipHeight / 2 + mContentHeight * 3 / 2 + lineGap
						- (scrollOffset - fadeStart) * 1.5f;
			}
			paintOldHour.setAlpha(255 - (int) (progress * 255));
			paintOldMinute.setAlpha(255 - (int) (progress * 255));
			if ((dx | dy) == 0) {
				canvas.clipRect(0, 0, viewWidth, clipHeight);
				canvas.drawText(oldMinutes, minutesOffsetX, startYMM, paintOldMinute);
				canvas.drawText(newMinutes, minutesOffsetX, endYMM, paintMinute);
				canvas.drawText(oldHour, hourOffsetX, startYHH, paintOldHour);
				// The new hour is drawn only after scrollOffset passes fadeStart.
				if (scrollOffset > fadeStart) {
					canvas.drawText(newHour, hourOffsetX, endYHH, paintHour);
				}
			} else {
				canvas.translate(dx, dy);
				canvas.clipRect(0, 0, viewWidth, clipHeight);
				canvas.drawText(oldMinutes, minutesOffsetX, startYMM, paintOldMinute);
				canvas.drawText(newMinutes, minutesOffsetX, endYMM, paintMinute);
				canvas.drawText(oldHour, hourOffsetX, startYHH, paintOldHour);
				if (scrollOffset > fadeStart) {
					canvas.drawText(newHour, hourOffsetX, endYHH, paintHour);
				}
				canvas.translate(-dx, -dy);
			}
		}
		canvas.restore();
		// Ending the animation here commits the new strings and stops further frames.
		if (scrollOffset >= slideLimit) {
			onDataChanged();
		}
	}

	final void startAnimation() {
		// The hardware layer is requested before the animator starts, so frames are drawn on it.
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
		va.setDuration(ANIM_DURATION);
		va.addUpdateListener(new ClockAnimationUpdateListener(this));
		va.addListener(new ClockAnimationEndListener(this));
		// Set before start so draw already adds animation frames.
		mIsAnimation = true;
		va.start();
	}

	@Override
	public void onDataChanged() {
		// Only acts during an animation; copying new to old lets the next updateTime compare
		// against what is shown.
		if (mIsAnimation) {
			oldHour = newHour;
			oldMinutes = newMinutes;
			mIsAnimation = false;
			redrawClockFace();
		}
	}

	public void postRefresh() {
		if (!refreshPending) {
			mLoopHandler.post(refreshTask);
		}
	}

	public Bitmap prepareIconBitmap() {
		// The tag must be a ShortcutInfo.
		ShortcutInfo info = (ShortcutInfo) getTag();
		// Only the first call builds the cache; later calls return it as it is.
		if (cachedIcon == null) {
			boolean scale = false;
			cachedIcon = info.mIcon;
			boolean iconTooLarge = cachedIcon.getHeight() > mIconHeight
					|| cachedIcon.getWidth() > mIconWidth;
			// The icon is scaled to mIconWidth by mIconHeight only for the desktop container or
			// -101, and only when either side is larger than that.
			if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP || info.container == -101) {
				if (iconTooLarge) {
					scale = true;
				}
			}
			if (scale) {
				cachedIcon = scaleBitmap(cachedIcon, mIconWidth, mIconHeight);
			}
		}
		return cachedIcon;
	}

	@Override
	public void startUpdates() {
		boolean needRefresh = updateTime();
		// A refresh is posted only when updateTime reports a change.
		if (needRefresh) {
			postRefresh();
		}
	}

	@Override
	public void onTimeChanged() {
		Log.i(TAG, "notify refresh view");
		startUpdates();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mIsAnimation) {
			drawAnimationFrame(canvas);
		}
	}

	@Override
	public void pause() {
		super.pause();
		// A null token removes every pending callback and message from mHandler.
		mHandler.removeCallbacksAndMessages(null);
	}
}
