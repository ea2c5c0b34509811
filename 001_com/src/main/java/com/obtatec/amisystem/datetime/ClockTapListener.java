/*
 * Opens the clock when a single tap completes on the DateTimeView, then reports a "plugin_click"
 * statistic. The view is held only to reach its context, and the static statisticsParams map in
 * BitmapUtils is shared state that is emptied and refilled before each send.
 */
package com.obtatec.amisystem.datetime;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.plugin.PluginPackageHelper;

/**
 * <b>description :</b> 一个手势监听器, 点击Widget时触发打开时钟操作
 */
class ClockTapListener extends GestureDetector.SimpleOnGestureListener {
	final DateTimeView view;
	/*
	 * <b>function:</b> 构造函数
	 */
	ClockTapListener(DateTimeView v) {
		view = v;
	}
	/**
	 * @param motionEvent
	 * @return 是否正确响应手势
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		PluginPackageHelper.startupClock(view.mContext);
        DebugLog.d("DateTimeView",
                "GestureDetector.onSingleTapUp");
        // report the plugin click event
        if (!BitmapUtils.statisticsParams.isEmpty())
            BitmapUtils.statisticsParams.clear();
        // Clearing first ensures the report carries only these two keys, not ones left by earlier
        // senders.
        BitmapUtils.statisticsParams.put("plugin_click", 1);
        BitmapUtils.statisticsParams.put("clicked_plugin_name", "2d-clock");
        BitmapUtils.sendStatistics(view.mContext, BitmapUtils.statisticsParams, "plugin_click");
		// Returning true marks the tap as consumed.
		return true;
	}

}
