/*
 * Starts the launcher and long-presses the first workspace page to enter edit mode. It then backs
 * out and enters again, checking bit 0x40000000 of the window's flags after each change. Each step
 * idles the main looper for two seconds of simulated time, so the mode-change work and animations
 * finish before the asserts.
 */
package com.renrilin.launcher.windowflags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The launcher's window flag is set on the workspace and cleared in edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WindowFlagsTest {

    private static boolean flagged(Launcher launcher) {
        // Reads the window's current attributes, so the result reflects the last change to the
        // flags.
        return (launcher.getWindow().getAttributes().flags & 0x40000000) != 0;
    }

    @Test
    public void leavingEditModeSetsTheFlagAndEnteringClearsIt() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        page.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isInEditMode());

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(launcher.isInEditMode());
        // Leaving edit mode must set the bit, and entering it again below must clear it.
        assertTrue(flagged(launcher));

        page.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isInEditMode());
        assertFalse(flagged(launcher));
    }
}
