/*
 * Puts the date-time widget's PluginView into a started activity and checks three behaviours. The
 * shown text includes PluginPackageHelper.getDate(). A time-zone broadcast updates the view's
 * mTime zone. A tap launches a VIEW intent.
 */
package com.obtatec.amisystem.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obtatec.plugin.PluginPackageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeViewTest {

    @Test
    public void showsTheDateFollowsTheTimeZoneAndATapOpensTheClock() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PluginView plugin = new PluginView(activity);
        activity.setContentView(plugin);
        DateTimeView view = (DateTimeView) plugin.getChildAt(0);
        assertTrue(view.getText().toString().contains(PluginPackageHelper.getDate()));

        // The new zone is read from the "time-zone" extra, and idling the main looper delivers the
        // broadcast before the check.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", view.mTime.timezone);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
