/*
 * Installs five launchable apps into the package manager shadow, starts the launcher on a single
 * desktop, and opens the smart-arrange preview through its resume path. The page() helper turns a
 * workspace page into titles per cell, with folders shown with their sorted contents, so layouts
 * compare as plain strings. Confirming must keep the category folders and cancelling must restore
 * page 1's icons as they were, and both must bring the dock back with its three apps. Real threads
 * and the paused main looper both have to advance, which is why settle() sleeps and idles in turn.
 */
package com.obtatec.smartarrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.widget.Button;

import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;
import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** The smart-arrange preview from the settings' entry, confirmed or cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SmartArrangePreviewTest {

    /** Apps the seeded categories know: two media, two tools, and a browser alone in its category. */
    private static final String[][] APPS = {
            {"com.android.gallery3d", "Gallery"}, {"com.android.music", "Music"},
            {"com.android.deskclock", "Clock"}, {"com.android.calendar", "Calendar"},
            {"com.android.browser", "Browser"}};

    /** The two categories with more than one app become folders, first on page 1. */
    private static final String FOLDERS = "[Media[Gallery, Music], Tools[Calendar, Clock]]";

    /** Lets the loader's threads run and moves the clock on, so posted starts and animations finish. */
    private static void settle() throws Exception {
        // Thirty rounds of 100 ms of real sleep and 100 ms of looper time give about 3 s on each
        // clock.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** The launcher started with the apps installed: on a single desktop they fill page 1. */
    private static Launcher startWithApps() throws Exception {
        // the launcher creates the preview only on a single-desktop device
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        // The desktop style is set before any package is installed, so the launcher reads it when
        // it starts.
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each app gets a package and an exported activity with a MAIN/LAUNCHER filter; the label
        // doubles as the class-name suffix, so Music becomes com.android.music.Music.
        for (String[] app : APPS) {
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = app[0];
            PackageInfo pi = new PackageInfo();
            pi.packageName = app[0];
            pi.applicationInfo = ai;
            spm.installPackage(pi);
            ComponentName cn = new ComponentName(app[0], app[0] + "." + app[1]);
            ActivityInfo activity = spm.addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = app[1];
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(cn, filter);
        }
        // The cast relies on LauncherStart.start returning the Launcher it started.
        return (Launcher) LauncherStart.start(null);
    }

    /** The titles on a page by cell, a folder as "title[child, child]". */
    private static List<String> page(Launcher launcher, int index) {
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(index);
        List<String> titles = new ArrayList<String>();
        // Cells are read row by row, left to right, so the list order follows the page's layout.
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                View v = page.getChildAtCell(x, y);
                // Empty cells and views without an ItemInfo tag are skipped.
                if (v == null || !(v.getTag() instanceof ItemInfo)) {
                    continue;
                }
                String title = String.valueOf(((ItemInfo) v.getTag()).title);
                if (v instanceof FolderIcon) {
                    List<String> children = new ArrayList<String>();
                    for (Object child : ((FolderInfo) v.getTag()).contents) {
                        children.add(String.valueOf(((ItemInfo) child).title));
                    }
                    // Folder contents are sorted by title, so the string does not depend on the
                    // order in which items were added.
                    java.util.Collections.sort(children);
                    title += children;
                }
                titles.add(title);
            }
        }
        return titles;
    }

    /** What the settings' entry leaves to the launcher's resume (its "smart_arrange_switch"). */
    private static void startPreview(Launcher launcher) throws Exception {
        // resetSearchState(false) is the resume-time call that opens the preview here; settle()
        // then gives it time to build.
        launcher.resetSearchState(false);
        settle();
        assertTrue(launcher.isSmartArrangePreview());
        // widget hosts ask PreviewManager whether the preview shows
        assertTrue(PreviewManager.getInstance().isLauncherAvailable());
        // Only the first two titles on page 1 are compared: the two folders, with the browser,
        // alone in its category, left outside them.
        assertEquals(FOLDERS, page(launcher, 1).subList(0, 2).toString());
        // the dock makes room for the preview's buttons
        assertEquals(View.GONE, launcher.getHotseat().getVisibility());
    }

    /** The preview's buttons say what they do, the first cancels and the second confirms. */
    @Test
    public void previewButtonsShowTheirWords() throws Exception {
        Launcher launcher = startWithApps();
        startPreview(launcher);
        // getPreviewButton returns the view that holds both buttons, which are found by id.
        View buttons = launcher.getSmartArrangeManager().getPreviewButton();
        assertEquals("Cancel", ((Button) buttons.findViewById(R.id.preview_button_first)).getText().toString());
        assertEquals("OK", ((Button) buttons.findViewById(R.id.preview_button_second)).getText().toString());
    }

    @Test
    public void confirmedPreviewKeepsTheCategoryFolders() throws Exception {
        Launcher launcher = startWithApps();
        startPreview(launcher);

        // The second button confirms; settle() lets the reload from the database finish.
        launcher.getSmartArrangeManager().getPreviewButton().findViewById(R.id.preview_button_second).performClick();
        settle();

        assertEquals(Launcher.State.WORKSPACE, launcher.getState());
        // the workspace is loaded again from the database
        assertEquals(FOLDERS, page(launcher, 1).subList(0, 2).toString());
        assertDockHoldsItsThreeApps(launcher);
    }

    /**
     * A reload clears the dock before binding it again, so no copies stack up.
     * Once the preview ends the dock is on screen in its place again.
     */
    private static void assertDockHoldsItsThreeApps(Launcher launcher) {
        // Three children in the dock's cell layout; a reload that bound again without clearing
        // would leave more.
        assertEquals(3, launcher.getHotseat().getCellLayout().getChildCount());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        // A translation of exactly 0 shows the dock back in its resting place.
        assertEquals(0f, launcher.getHotseat().getTranslationY(), 0f);
    }

    @Test
    public void cancelledPreviewPutsTheIconsBack() throws Exception {
        Launcher launcher = startWithApps();
        // The page is captured before the preview opens, so cancelling is compared with the
        // original arrangement.
        List<String> before = page(launcher, 1);
        startPreview(launcher);

        // The first button cancels the preview.
        launcher.getSmartArrangeManager().getPreviewButton().findViewById(R.id.preview_button_first).performClick();
        settle();

        assertEquals(Launcher.State.WORKSPACE, launcher.getState());
        assertEquals(before, page(launcher, 1));
        assertDockHoldsItsThreeApps(launcher);
    }
}
