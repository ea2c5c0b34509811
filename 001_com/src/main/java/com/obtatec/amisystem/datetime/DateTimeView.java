/*
 * A text view showing a large time line over the date and weekday. It refreshes on every minute
 * tick and on time or time-zone changes while attached, and it passes touches to a gesture
 * detector for taps.
 */
package com.obtatec.amisystem.datetime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obtatec.plugin.PluginPackageHelper;

/**
 * <b>description :</b> 日期时间插件: 显示时间、日期和星期, 随时间广播刷新, 点击打开时钟
 */
public class DateTimeView extends TextView {
	final Context mContext;
	Time mTime = new Time();
	private final TimeZoneReceiver mReceiver = new TimeZoneReceiver(this);
	private final GestureDetector mGestureDetector;

	public DateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// ClockTapListener receives every touch through onTouchEvent below.
		mGestureDetector = new GestureDetector(context, new ClockTapListener(this));
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setShadowLayer(2, 0, 1, Color.BLACK);
		updateTime();
	}

	/**
	 * <b>function:</b> 取当前时间, 刷新显示的时间、日期和星期
	 */
	void updateTime() {
		mTime.setToNow();
		int hour = mTime.hour;
		String ampm = "";
		if (!DateFormat.is24HourFormat(mContext)) {
			// Converts to the 12-hour display: 0 and 12 both show as 12, and 13 shows as 1.
			hour = hour % 12 == 0 ? 12 : hour % 12;
			ampm = " " + PluginPackageHelper.getAMPM();
		}
		String time = PluginPackageHelper.parseIntToStringTime(hour) + ":"
				+ PluginPackageHelper.parseIntToStringTime(mTime.minute) + ampm;
		SpannableString text = new SpannableString(time + "\n" + PluginPackageHelper.getDate() + " "
				+ PluginPackageHelper.getWeekdayText(mContext, R.array.weekday));
		// Only the time line is enlarged, to 2.5 times; the date line keeps the base text size.
		text.setSpan(new RelativeSizeSpan(2.5f), 0, time.length(), 0);
		setText(text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// Registered on attach and removed on detach, so each attach needs a matching detach. The
		// update right after covers minutes missed while the view was detached.
		mContext.registerReceiver(mReceiver, filter);
		updateTime();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mContext.unregisterReceiver(mReceiver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// Returns true for every event, so the view keeps receiving the gesture after ACTION_DOWN
		// and the detector can recognise taps.
		return true;
	}
}
