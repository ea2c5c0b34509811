/*
 * Touch handler that delegates every event on its view to the detail activity's onSliderTouch,
 * whose return value decides whether the event is consumed.
 */
package com.obtatec.change.ui;

import android.view.MotionEvent;
import android.view.View;

class WallpaperDetailTouchListener
    implements android.view.View.OnTouchListener
{

    WallpaperDetailTouchListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        return activity.onSliderTouch(event);
    }

    final WallpaperDetailActivity activity;
}
