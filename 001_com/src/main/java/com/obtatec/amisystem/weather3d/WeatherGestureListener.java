/*
 * Turns gestures on the weather view into two effects. A mostly vertical drag that starts near the
 * screen's horizontal centre claims the touch stream from the parent. A single tap checks the goto
 * button and reports a plugin-click statistic. The drag claim sets the view's shared scrolling
 * flag, which onTouchEvent clears on each ACTION_DOWN, so the claim is made at most once per
 * gesture.
 */
package com.obtatec.amisystem.weather3d;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.launcher2.BitmapUtils;

class WeatherGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WeatherView weatherView;

    WeatherGestureListener(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        if (!weatherView.scrolling) {
            // Example at mRatio 1 on a 1080-wide screen: a drag starting at x 700 is 160 from the
            // centre at 540, within 250, so it qualifies if it moves more vertically than
            // horizontally.
            if ((Math.abs(distanceX) < Math.abs(distanceY)) && (Math.abs(event1.getX() - weatherView.mScreenWidth / 2.0F) < 250 * weatherView.mRatio)) {
                // intercept the drag action to prevent launcher or parent view
                // page from flipping around and around...but only vertical drag
                // is allowed.
                weatherView.dragLayer.getParent().requestDisallowInterceptTouchEvent(true);
                weatherView.scrolling = true;
            }
        }
        return super.onScroll(event1, event2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        weatherView.updateClickTime();
        weatherView.onGotoClicked(event);
        // The statistics map is shared, so it is emptied first so that only this event's two
        // entries are sent.
        if(!BitmapUtils.statisticsParams.isEmpty()){
        	BitmapUtils.statisticsParams.clear();
        }
        BitmapUtils.statisticsParams.put("plugin_click",1);
        BitmapUtils.statisticsParams.put("clicked_plugin_name","3d-weather");
        BitmapUtils.sendStatistics(weatherView.mContext,BitmapUtils.statisticsParams,"plugin_click");
        return super.onSingleTapUp(event);
    }
}
