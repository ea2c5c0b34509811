/*
 * Runs the launcher under Robolectric to check one case: a package listed in
 * ClassNameChangeManager's changedPackages later exposes its launcher activity under another
 * class. The calculator shortcut in cell (2,0) of the first page must then point at the new class,
 * both in its ShortcutInfo and in the favorites table. One test triggers the remap with a
 * PACKAGE_CHANGED broadcast. The other triggers it with a workspace reload and then checks that an
 * unrelated install leaves the row alone. The manager's list and singleton are changed by
 * reflection, and forgetTheList clears the singleton after every test.
 */
package com.renrilin.launcher.componentrename;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemProperties;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.ShortcutInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** An updated app whose launcher activity got another class keeps its icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ClassNameChangeTest {

    // Sleeps 100 ms and then drains the paused main looper, 30 times, about three seconds in all,
    // so that work finished on other threads and posted back to the main thread actually runs.
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void forgetTheList() throws Exception {
        // Clearing the static instance keeps the calculator added to changedPackages by reflection
        // from being seen by later tests in the same process.
        Field instance = ClassNameChangeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The calculator, listed for class-name change, gets its launcher activity under another class. */
    private static ComponentName renameListedCalculator(Launcher launcher, ShortcutInfo calculator) throws Exception {
        // xml/apps_classname_change lists no package in this build: the test lists the calculator
        Field packages = ClassNameChangeManager.class.getDeclaredField("changedPackages");
        // The list belongs to the manager that getInstance returns for this launcher, so the
        // calculator is added to the same object the launcher consults.
        packages.setAccessible(true);
        ((ArrayList) packages.get(ClassNameChangeManager.getInstance(launcher))).add("com.android.calculator2");

        // Removing the old component and registering CalculatorMain with a MAIN/LAUNCHER filter
        // leaves the new class as the package's only launcher activity.
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        pm.removeActivity(calculator.mIntent.getComponent());
        ComponentName renamed = new ComponentName("com.android.calculator2", "com.android.calculator2.CalculatorMain");
        pm.addActivityIfNotPresent(renamed).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(renamed, filter);
        return renamed;
    }

    /** The row of a shortcut, or null when it has none. */
    private static ComponentName rowComponent(Launcher launcher, ShortcutInfo shortcut) throws Exception {
        // Reads the intent column of the favorites row whose _id is the shortcut's id, and parses
        // it back with Intent.parseUri so components can be compared.
        Cursor row = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"intent"}, "_id=?", new String[] {String.valueOf(shortcut.id)}, null);
        // moveToFirst is false when no row matches, and the resulting null then fails the caller's
        // equality assert.
        ComponentName component = row.moveToFirst() ? Intent.parseUri(row.getString(0), 0).getComponent() : null;
        row.close();
        return component;
    }

    @Test
    public void listedAppUpdatedWithANewActivityClassKeepsItsShortcut() throws Exception {
        // on a single desktop an app update repoints the workspace's shortcuts
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible().get();
        settle();
        // The assert below pins the default layout's calculator to this cell, so a layout change
        // fails here rather than at the final asserts.
        ShortcutInfo calculator = (ShortcutInfo) launcher.getWorkspace().getCellLayoutAt(0).getChildAtCell(2, 0).getTag();
        assertEquals("com.android.calculator2.Calculator", calculator.mIntent.getComponent().getClassName());
        ComponentName renamed = renameListedCalculator(launcher, calculator);
        // Sent through the running launcher so its package receiver handles the change; settle
        // then lets the model's background work and the UI updates it posts complete.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.android.calculator2")));
        settle();

        // Both the in-memory intent and the stored row must now name CalculatorMain.
        assertEquals(renamed, calculator.mIntent.getComponent());
        assertEquals(renamed, rowComponent(launcher, calculator));
    }

    /** A start remaps the listed app's row to its new class, and the next install keeps it. */
    @Test
    public void rowRemappedAtAStartStaysAtTheNextInstall() throws Exception {
        // The same single-desktop style as the first test, set before the launcher starts.
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        ShortcutInfo calculator = (ShortcutInfo) launcher.getWorkspace().getCellLayoutAt(0).getChildAtCell(2, 0).getTag();
        ComponentName renamed = renameListedCalculator(launcher, calculator);
        // the next start loads the row of the old class
        launcher.getModel().reloadWorkspace();
        settle();
        assertEquals(renamed, rowComponent(launcher, calculator));

        // the next install
        LauncherStart.installApps(launcher.getPackageManager(),
                new String[][] {{"com.example.notes", "com.example.notes.Notes", "Notes"}});
        // The install of an unrelated package makes the launcher update its model; the calculator
        // row must not go back to the old class.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        settle();

        assertEquals(renamed, rowComponent(launcher, calculator));
    }
}
