/*
 * Robolectric test that feeds a synthetic swipe into the Workspace and checks that, with looping
 * turned on, leaving the first page backwards lands on the last page.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings' "loop desktop pages" lets a swipe past the first page reach the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DesktopLoopTest {

    /** The setting is held in a static: the next test starts with the default (no loop). */
    @After
    public void noLoop() {
        SettingParamSet.setDeskLoop(false);
    }

    // Sends a down, four evenly spaced moves and an up over 50 ms at half height; from 100 to 300
    // the moves land at 150, 200, 250 and 300.
    static void swipe(Workspace workspace, int fromX, int toX) {
        int y = workspace.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, y, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void swipingBackFromTheFirstPageShowsTheLastWhenPagesLoop() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Workspace workspace = launcher.getWorkspace();
        // The two extra pages make the last page more than one away from page 0, which the
        // assertion below checks, so a wrap cannot be confused with a normal page step.
        workspace.addNewScreen();
        workspace.addNewScreen();
        // Lets the posted page additions finish before the pages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int last = workspace.getPageCount() - 1;
        assertTrue(last > 1);
        // Jumps to page 0 without animation so the swipe starts from the first page.
        workspace.setCurrentPageSilently(0);
        // what the settings' switch sets
        SettingParamSet.setDeskLoop(true);

        // Drags from a quarter to three quarters of the width, a rightward swipe that asks for the
        // previous page.
        swipe(workspace, workspace.getWidth() / 4, workspace.getWidth() * 3 / 4);
        // Two seconds of main-looper time let the page-snap animation play out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // One manual computeScroll applies the scroller's latest position.
        workspace.computeScroll();

        // getNextPage is the page being settled on, which is the last page when the pages wrap.
        assertEquals(last, workspace.getNextPage());
    }
}
