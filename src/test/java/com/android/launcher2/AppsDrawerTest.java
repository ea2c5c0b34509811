/*
 * Robolectric tests of the app drawer that start a real Launcher and drive it with clicks. The
 * first test gives Settings a dateAdded, picks the newest-first sort from the popup, and checks
 * that Settings moves to the front. The second clicks a workspace icon and waits for the launch to
 * be counted on the loader thread. The third changes the drawer style through the long-press
 * dialog and checks that the paged drawer opens with every app.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The drawer's sort choice reorders its apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AppsDrawerTest {

    // Maps drawer items to their title strings; every item must be an ItemInfo with a non-null
    // title.
    static List<String> titles(List items) {
        List<String> titles = new ArrayList<String>();
        for (Object item : items) {
            titles.add(((ItemInfo) item).title.toString());
        }
        return titles;
    }

    @Test
    public void sortNearToFarPutsNewestAppFirst() throws Exception {
        // not a first run (that resets the settings); the paged (tab) style of the drawer, the one with the sort popup
        RuntimeEnvironment.getApplication().getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), 0).edit()
                .putBoolean(GnUtils.KEY_CONFIG_FIRST_SET, false).commit();
        MainMenuStyleDialog.saveStyle(RuntimeEnvironment.getApplication(), 0);
        // The launcher starts only after the preferences above are written, so it reads them on
        // start-up.
        Launcher launcher = (Launcher) LauncherStart.start(null);
        AppsCustomizePagedView drawer = launcher.mAppsCustomizePagedView;
        // Baseline check: Calculator leads before sorting, which shows the later assertion sees a
        // real change of order.
        assertEquals("Calculator", titles(drawer.appInfos).get(0));
        for (Object item : drawer.appInfos) {
            // Only the item titled Settings gets a dateAdded, so the newest-first sort should move
            // it to the front.
            if ("Settings".equals(((ItemInfo) item).title.toString())) {
                ((ItemInfo) item).dateAdded = 1000;
            }
        }
        // the drawer's sort image opens the sort popup, whose "near to far" row, tapped on its word, sorts
        launcher.getBubbleTextView().performClick();
        launcher.mAppsCustomizeTabHost.findViewById(R.id.apps_sort).performClick();
        android.widget.TextView near = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.text_name_near);
        // Confirms that the row found is the newest-first one before it is clicked.
        assertEquals("Newest first", near.getText().toString());
        ((android.view.View) near.getParent()).performClick();
        // Runs the queued main-thread work so the re-sort has happened before the order is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", titles(drawer.appInfos).get(0));
    }

    @Test
    public void aLaunchedAppIsCountedForTheSortByUse() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        WorkspaceJobsTest.find(launcher.getWorkspace().getCellLayoutAt(0), "Settings").performClick();
        // the launch is counted off the main thread
        for (int i = 0; i < 100 && !MainMenuSortHelper.hasClickedItem(launcher); i++) {
            Thread.sleep(50);
        }
        // Drains the loader thread's queue so the count has been written before it is read.
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        // Expects exactly one launch of Settings, looked up by its component string.
        assertEquals(1, MainMenuSortHelper.getClickCount(launcher,
                "ComponentInfo{com.android.settings/com.android.settings.Settings}"));
    }

    @Test
    public void styleDialogsPagesRowOpensThePagedDrawerWithEveryApp() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // a long press on the all-apps button offers the drawer's styles
        launcher.getBubbleTextView().performLongClick();
        android.widget.ListView rows = EditModePagesTest.listOf(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by their text, and every row whose text is Pages is clicked.
            if ("Pages".equals(String.valueOf(rows.getItemAtPosition(i)))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // Lets the style change posted to the main thread take effect before the drawer is opened.
        shadowOf(Looper.getMainLooper()).idle();
        launcher.getBubbleTextView().performClick();
        // The paged host is shown while the other pane stays hidden, which shows the style really
        // switched.
        assertEquals(android.view.View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(android.view.View.GONE, launcher.mAppsCustomizePane.getVisibility());
        // the apps bound under the other style are handed to the paged view as it opens
        assertEquals(launcher.mAllApps.size(), launcher.mAppsCustomizePagedView.appInfos.size());
        // the paged drawer covers the home page, whose alpha is back to 1 once the drawer is open
        assertEquals(android.graphics.PixelFormat.OPAQUE, launcher.mAppsCustomizeTabHost.getBackground().getOpacity());
    }
}
