/*
 * Tests ClockBubbleTextView on its own, with no running launcher. clockIcon inflates the clock
 * layout after AmisysHelper.init and applies a shortcut whose icon is a blank 96x96 bitmap.
 * waitFor, also used by CalendarIconTest, polls until the view shows a bitmap other than a given
 * one. Without a launcher a minute change scrolls in and settles once the main looper is advanced.
 * With a launcher set, the new minute is drawn at once.
 */
package com.obtatec.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;

import com.android.launcher2.AmisysHelper;
import com.android.launcher2.Launcher;
import com.renrilin.launcher.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveIconTest {

    /** Waits until the icon shows another bitmap than old. */
    static void waitFor(LiveBubbleTextView view, Bitmap old) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep plus a main-looper idle to run posted work, about
        // two seconds in all; it returns without failing, and callers assert afterwards.
        for (int i = 0; i < 100 && view.getIconBitmap() == old; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A workspace clock icon as the launcher binds it, before its first layout. */
    private static ClockBubbleTextView clockIcon(LiveShortcutInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        // Initialised before inflation, as the clock view relies on it when created.
        AmisysHelper.init(context);
        ClockBubbleTextView view = (ClockBubbleTextView) LayoutInflater.from(context)
                .inflate(R.layout.clock_live, null);
        info.container = -100L;
        // A fresh bitmap per call, so waitFor's identity check can only pass once the view draws a
        // copy.
        info.mIcon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        view.applyFromShortcut(info, null);
        return view;
    }

    @Test
    public void clockIconDrawsTheTimeAndScrollsToANewMinute() throws Exception {
        LiveShortcutInfo info = new LiveShortcutInfo();
        ClockBubbleTextView view = clockIcon(info);
        // The first layout starts the updates: the face with the time is drawn on a copy.
        view.layout(0, 0, 120, 140);
        waitFor(view, info.mIcon);
        assertNotSame(info.mIcon, view.getIconBitmap());
        // Compares concatenated strings: after the first draw, e.g. "09" + "30", the new and old
        // time must agree.
        assertEquals(view.newHour + view.newMinutes, view.oldHour + view.oldMinutes);

        // A minute later the old minutes scroll out and the new ones become current.
        view.oldMinutes = "99";
        Bitmap shown = view.getIconBitmap();
        view.onTimeChanged();
        waitFor(view, shown);
        // Advances the main looper by two seconds so the scroll finishes and the new minutes
        // become the old ones.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(view.newMinutes, view.oldMinutes);
    }

    @Test
    public void clockIconOnTheShownDesktopDrawsANewMinuteAtOnce() throws Exception {
        LiveShortcutInfo info = new LiveShortcutInfo();
        ClockBubbleTextView view = clockIcon(info);
        // the desktop is shown, no folder open
        view.setLauncher(Robolectric.buildActivity(Launcher.class).get());
        view.layout(0, 0, 120, 140);
        waitFor(view, info.mIcon);

        // A minute later the face shows the new time without scrolling.
        view.oldMinutes = "99";
        Bitmap shown = view.getIconBitmap();
        view.onTimeChanged();
        waitFor(view, shown);
        assertNotSame(shown, view.getIconBitmap());
        assertEquals(view.newMinutes, view.oldMinutes);
    }
}
