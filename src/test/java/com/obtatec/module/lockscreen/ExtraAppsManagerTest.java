/*
 * Marks screen 0 as locked in the launcher's screens table after the first-run deploy, then starts
 * the launcher and enters edit mode. It taps the first clickable item in the edit controller's app
 * list. The page must keep its child count, and the latest toast must be the locked-screen string.
 * The lock must be written before LauncherStart.start, because the page reads its locked state at
 * load.
 */
package com.obtatec.module.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.R;
import com.android.launcher2.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// A screen saved as locked takes no new items: in edit mode a tap on an app of the list leaves the
// page as it is and says the screen is locked.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ExtraAppsManagerTest {

    // Searches depth-first for the first view that has an ItemInfo tag and a click listener,
    // checking a parent before its children. It returns null when none is found, and the tap at
    // 213 would then throw.
    private static View findItem(View view) {
        if (view.getTag() instanceof ItemInfo && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lockedScreenRefusesAppsFromEditModeList() throws Exception {
        // the first-run deploy writes the home pack's screens; the user locks the first
        LauncherStart.awaitFirstDeploy(RuntimeEnvironment.getApplication());
        // Sets the lock column to 1 for the row with _id 0. The update must report exactly one
        // changed row, so the deploy has to have created that screen.
        ContentValues screen = new ContentValues();
        screen.put("lock", 1);
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .update(LauncherSettings.Screens.CONTENT_URI, screen, "_id=0", null));
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        // Confirms the launcher read the lock from the table before the tap, so a later failure
        // points at the tap and not at loading.
        assertTrue(page.isLocked());
        // The child count before the tap is the baseline; a refused tap must leave it as it is.
        int items = page.getChildCount();

        launcher.startEditMode();
        // Two seconds of looper time let edit mode build its app list before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View app = findItem(launcher.getEditController().getAppsPagedView());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The shadow clock is moved forward a second first, as in the other launcher tests, so the
        // tap comes well after the start.
        app.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The toast text is compared with the resource string, so the test holds in any locale.
        assertEquals(launcher.getString(R.string.locked_screen), ShadowToast.getTextOfLatestToast());
        assertEquals(items, page.getChildCount());
    }
}
