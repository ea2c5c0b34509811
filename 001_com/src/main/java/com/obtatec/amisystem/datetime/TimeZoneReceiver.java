/*
 * Refreshes the DateTimeView on each received broadcast. A time zone change first replaces
 * view.mTime with a Time in the new zone, then every action recomputes the time and requests a
 * redraw.
 */
package com.obtatec.amisystem.datetime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.android.launcher2.DebugLog;

import java.util.TimeZone;

/**
 * <b>description :</b> 获取时间广播, 更新视图
 */
class TimeZoneReceiver extends BroadcastReceiver {
	final DateTimeView view;
	/*
	 * <b>function:</b> 构造函数
	 * 
	 * @param v
	 */
	TimeZoneReceiver(DateTimeView v) {
		view = v;
	}

	/**
	 * <b>function:</b> 重写BroadcastReceiver的<br>
	 * onReceve方法, 接收时间设置有新内容是,更新View<br>
	 * 
	 * @param context
	 * @param intent
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.d("DateTimeView", "Action: " + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			String tz = intent.getStringExtra("time-zone");
			// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
			view.mTime = new Time(TimeZone.getTimeZone(tz).getID());
		}
		// The time is updated before invalidate so the redraw shows the new value.
		view.updateTime();
		view.invalidate();
	}
}
