/*
 * Starts the launcher through the HOME path and checks what its loader binds to the first
 * workspace page and the hotseat. One test adds a database row before starting. Two tests switch
 * the desktop style system property first, so the loader lays out every installed app on pages.
 * `titles` turns a cell layout into a sorted list of item titles, so the assertions do not depend
 * on the order in which children were added.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.ViewGroup;

import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The HOME intent starts the launcher, whose loader binds the default layout (res/raw). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LauncherStartTest {

    // Reads each child's tag as an ItemInfo and takes its title; a child whose tag is not an
    // ItemInfo fails the cast. Sorting lets a plain list equality check the page's contents
    // whatever the cell order.
    static List<String> titles(ViewGroup layout) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            titles.add(((ItemInfo) layout.getChildAt(i).getTag()).title.toString());
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void homeIntentBindsDefaultLayout() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // the pack's Browser and Clock are not installed, so they are left out
        assertEquals(Arrays.asList("Calculator", "Camera", "Settings"),
                titles(launcher.getWorkspace().getCellLayoutAt(0)));
        // The hotseat is checked the same way, through its single cell layout.
        assertEquals(Arrays.asList("Contacts", "Messaging", "Phone"),
                titles(launcher.getHotseat().getCellLayout()));
    }

    /** A page's plugin row whose intent names no plugin leaves the other rows loading. */
    @Test
    public void pluginRowNamingNoPluginLeavesTheLayoutLoading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The row is inserted only after the first deploy, so it sits among the default layout's
        // rows when the launcher loads them.
        LauncherStart.awaitFirstDeploy(context);
        ContentValues values = new ContentValues();
        values.put("title", "Plugin");
        // A VIEW action with no component is the intent that names no plugin.
        values.put("intent", "#Intent;action=android.intent.action.VIEW;end");
        // Container -100 with screen 0 is the first workspace page, the same page checked below;
        // the row takes the one cell (3,3).
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 3);
        values.put("cellY", 3);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 8);
        context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // containsAll rather than equals, because only the survival of the other rows is being
        // checked, not whether the plugin row shows.
        assertTrue(titles(launcher.getWorkspace().getCellLayoutAt(0)).containsAll(
                Arrays.asList("Calculator", "Camera", "Settings")));
    }

    /** A single desktop puts the installed apps on its pages and has no all-apps button. */
    @Test
    public void singleDesktopHasEveryAppOnItsPagesAndNoDrawerButton() throws Exception {
        // The value "no" selects the single desktop, per this test's doc.
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Page 1 is checked because the installed apps go on the pages after the default layout's
        // first page.
        assertTrue(titles(launcher.getWorkspace().getCellLayoutAt(1)).contains("Theme"));
        assertNull(launcher.findViewById(R.id.all_apps_button));
    }

    /** A tap on an app of a single desktop starts it (it has no drawer to count the launch). */
    @Test
    public void singleDesktopTapStartsTheApp() throws Exception {
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // a tap within 200 ms of the last one is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cell (2,0) of page 0 holds Calculator here, which the started component's class name
        // confirms.
        launcher.getWorkspace().getCellLayoutAt(0).getChildAtCell(2, 0).performClick();
        assertEquals("com.android.calculator2.Calculator",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
