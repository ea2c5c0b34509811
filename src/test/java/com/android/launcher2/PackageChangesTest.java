/*
 * Simulates packages being added, removed or changed while the launcher runs, using Robolectric's
 * package manager, and checks the drawer, the workspace and the favorites table. `install`
 * registers a package with one launcher activity and broadcasts ACTION_PACKAGE_ADDED. `idle` gives
 * the launcher's background loader time to react before the assertions run. Other test classes
 * reuse `idle`, `find` and `rows`. `find` walks the view tree depth first, and `rows` counts
 * favorites rows that match a SQL where clause.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Apps installed, removed or updated while the launcher runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PackageChangesTest {

    // Thirty rounds of a real 100 ms sleep and a main-looper drain, about three seconds. That is
    // long enough for a package broadcast to go through the loader thread and bind back on the
    // main thread.
    static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The system installs a package with one launcher activity and tells the launcher. */
    static void install(String pkg, String cls, String label) throws InterruptedException {
        // The package is registered before the broadcast, so a launcher that queries the package
        // manager on ACTION_PACKAGE_ADDED already sees it.
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(context.getPackageManager()).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, cls);
        // The returned ActivityInfo is the manager's own entry, so setting its label and exported
        // flag changes what later queries return.
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        // A MAIN action with the LAUNCHER category is what makes the activity one the launcher
        // lists.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
        // The package: URI carries the package name the launcher reads from the broadcast.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();
    }

    // Depth-first search that returns the first view, in child order, whose ItemInfo tag has this
    // title. It descends into folders and nested layouts and returns null when nothing matches.
    // String.valueOf turns a null title into a string, so the equals call never sees null.
    static View find(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) child.getTag()).title))) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, title) != null) {
                return find((ViewGroup) child, title);
            }
        }
        return null;
    }

    // The where clause is passed as raw SQL with no selection args; only the _id column is fetched
    // because only the count is used.
    static int rows(String where) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI, new String[] {"_id"}, where, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    static java.util.List<String> drawer(Launcher launcher) {
        return AppsDrawerTest.titles(launcher.mAppsCustomizePane.getAppsContainer().getAppList());
    }

    @Test
    public void installedAppJoinsTheDrawer() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Checks that Game is absent first, so the later true comes from the install.
        assertFalse(drawer(launcher).contains("Game"));

        install("com.example.game", "com.example.game.Main", "Game");

        assertTrue(drawer(launcher).contains("Game"));
    }

    /** From the fifth install the model offers smart arrange, which this double desktop does not have. */
    @Test
    public void fifthInstallJoinsTheDrawerToo() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Installs game1 to game5 with labels "Game 1" to "Game 5"; the fifth is the one that
        // reaches the smart-arrange path named in the doc.
        for (int i = 1; i <= 5; i++) {
            install("com.example.game" + i, "com.example.game" + i + ".Main", "Game " + i);
        }

        assertTrue(drawer(launcher).contains("Game 5"));
    }

    @Test
    public void removedAppLeavesWorkspaceDrawerAndDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = (Launcher) LauncherStart.start(null);
        assertTrue(find(launcher.getWorkspace(), "Calculator") != null);
        assertTrue(drawer(launcher).contains("Calculator"));
        // LIKE on "com.android.calculator2/" matches the component as it appears in the stored
        // intent, so exactly one row means one Calculator shortcut.
        assertEquals(1, rows("intent LIKE '%com.android.calculator2/%'"));

        // The package is deleted before the broadcast, so the launcher finds it gone when it
        // reacts.
        shadowOf(context.getPackageManager()).deletePackage("com.android.calculator2");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.calculator2")));
        idle();

        assertNull(find(launcher.getWorkspace(), "Calculator"));
        assertFalse(drawer(launcher).contains("Calculator"));
        assertEquals(0, rows("intent LIKE '%com.android.calculator2/%'"));
    }

    @Test
    public void placeholderBecomesItsAppWhenTheAppIsInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Row 900 is a placeholder for com.example.game at cell (3,3) of page 0.
        PreInstallShortcutTest.placeholder(context);
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        assertTrue(page.getChildAtCell(3, 3) instanceof PreInstallShortcut);

        // Installing exactly the placeholder's package is what triggers the conversion.
        install("com.example.game", "com.example.game.Main", "Game");

        View icon = page.getChildAtCell(3, 3);
        assertTrue(icon instanceof BubbleTextView);
        assertEquals("Game", String.valueOf(((ShortcutInfo) icon.getTag()).title));
        // The same row 900 keeps its cell and now carries itemType 1 and the app's intent, so the
        // placeholder is turned into the app in place rather than replaced by a new row.
        assertEquals(1, rows("_id=900 AND itemType=1 AND cellX=3 AND cellY=3 AND intent LIKE '%com.example.game/%'"));
    }

    @Test
    public void updatedPackageShowsItsNewActivityInTheDrawer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Counts the A-Z index's children before the change, for the "+1" check below.
        int letters = launcher.appsCustomizeIndex.getChildCount();
        assertTrue(letters > 0);
        // A second launcher activity is added to an already installed package, and
        // ACTION_PACKAGE_CHANGED is sent rather than ADDED.
        ComponentName cn = new ComponentName("com.android.camera2", "com.android.camera.VideoCamera");
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = "Video";
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.android.camera2")));
        idle();

        assertTrue(drawer(launcher).contains("Video"));
        // The package's existing Camera activity must stay in the drawer next to the new one.
        assertTrue(drawer(launcher).contains("Camera"));
        // the drawer's A-Z index keeps its letters and gains the new one
        assertEquals(letters + 1, launcher.appsCustomizeIndex.getChildCount());
    }

    /** On a single desktop an app installed while the launcher runs gets its icon on a page. */
    @Test
    public void singleDesktopPutsAnInstalledAppOnAPage() throws Exception {
        // "no" selects the single desktop, whose installed apps go on workspace pages rather than
        // only into a drawer.
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        install("com.example.notes", "com.example.notes.Notes", "Notes");
        assertTrue(find(launcher.getWorkspace(), "Notes") != null);
    }
}
