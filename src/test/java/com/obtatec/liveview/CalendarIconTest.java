/*
 * Checks the live calendar and clock icons the started launcher creates under a theme that enables
 * live icons. Host sets the scene before the launcher starts. It installs both apps as launchable
 * activities in the shadow package manager, builds a theme zip holding clock hand images and
 * property files, and applies it through a content provider insert. Each test builds a
 * LiveShortcutInfo with LiveViewHelper, lets the launcher pick the view class, lays the view out
 * and polls until its bitmap or animation state changes. LiveViewHelper's static shortcutResIds
 * map is cleared before each Host start and after each test.
 */
package com.obtatec.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** The live calendar and clock icons of the started launcher, under a theme that supports live icons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalendarIconTest.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CalendarIconTest {
    // The two components Host installs and the tests target; Host compares against them by
    // reference.
    static final ComponentName CALENDAR = new ComponentName("com.android.calendar",
            "com.android.calendar.AllInOneActivity");
    static final ComponentName CLOCK = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");

    /**
     * The phone has the calendar and clock apps and an applied theme pack with live icons (the clock as a dial,
     * its hands in the pack) before the launcher starts.
     */
    public static class Host extends LauncherStart.Host {
        @Override
        public void onCreate() {
            // Runs before super.onCreate so the table the launcher fills at start holds only
            // entries from this host's theme.
            clearLiveViews();
            ShadowPackageManager spm = shadowOf(getPackageManager());
            // Each app gets a package, a labelled exported activity and a MAIN/LAUNCHER filter, so
            // launcher queries for launchable activities find both.
            for (ComponentName app : new ComponentName[] {CALENDAR, CLOCK}) {
                ApplicationInfo ai = new ApplicationInfo();
                ai.packageName = app.getPackageName();
                PackageInfo pi = new PackageInfo();
                pi.packageName = ai.packageName;
                pi.applicationInfo = ai;
                spm.installPackage(pi);
                ActivityInfo activity = spm.addActivityIfNotPresent(app);
                // Reference comparison works because the loop iterates over the same constant
                // objects.
                activity.nonLocalizedLabel = app == CLOCK ? "Clock" : "Calendar";
                activity.exported = true;
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                spm.addIntentFilterForActivity(app, filter);
            }
            try {
                // The zip is written to the cache directory, and its path is what the apply insert
                // passes on.
                File gnz = new File(getCacheDir(), "theme.gnz");
                ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
                for (String hand : new String[] {"hour", "minute", "second"}) {
                    // Three blank 48x48 ARGB PNG hands; only their presence under this path
                    // matters, not their pixels.
                    zip.putNextEntry(new ZipEntry("DeskClock/res/drawable/ic_live_clock_" + hand + ".png"));
                    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48,
                            java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", zip);
                }
                // Names and contents alternate in one array; language.properties sets
                // support_live_icon and support_clock_dail, which the live views need.
                String[] files = {"language.properties",
                        "screen_density=mdpi\nbottom_padding=0|0\nsupport_live_icon=true\nsupport_clock_dail=true\n",
                        "map.properties", "com.android.settings=Settings\n",
                        "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"};
                // Steps by two and reads files[i + 1], so the array must keep an even length.
                for (int i = 0; i < files.length; i += 2) {
                    zip.putNextEntry(new ZipEntry(files[i]));
                    zip.write(files[i + 1].getBytes("UTF-8"));
                }
                zip.close();
                ContentValues values = new ContentValues();
                values.put("unique_id", 1);
                values.put("theme_path", gnz.getPath());
                // Applies the zip with unique_id 1 before the launcher starts, so the launcher
                // reads this theme at startup.
                getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);
            } catch (java.io.IOException e) {
                // A write failure becomes an AssertionError, so the test fails at setup rather
                // than running without the theme.
                throw new AssertionError(e);
            }
            // Called last, once apps and theme are in place, because the launcher reads both while
            // it starts.
            super.onCreate();
        }
    }

    /** The live-icon table lives as long as the process; other tests start without it. */
    @After
    public void forgetLiveViews() {
        clearLiveViews();
    }

    static void clearLiveViews() {
        try {
            // Reflection on a private static field: get(null) works because the field is static,
            // and a renamed field makes getDeclaredField throw, which surfaces as an
            // AssertionError.
            java.lang.reflect.Field field = LiveViewHelper.class.getDeclaredField("shortcutResIds");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void calendarIconShowsTodaysDate() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // What the loader builds for a workspace row of the calendar, and the view the launcher binds to it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(CALENDAR);
        // The null and zero arguments leave the other parts of the info unset; the icon cache
        // comes from the running app state.
        LiveShortcutInfo info = LiveViewHelper.buildLiveShortcutInfo(launcher.getPackageManager(), intent, launcher,
                null, 0, 0, 0, 0, 0, 0, 0, 0, null, LauncherAppState.getInstance().getIconCache());
        info.container = -100L;
        // The launcher chooses the view class from the info, so the instanceof check proves the
        // calendar component maps to CalendarBubbleTextView.
        View icon = launcher.createShortcutView(info);
        assertTrue(icon instanceof CalendarBubbleTextView);
        CalendarBubbleTextView view = (CalendarBubbleTextView) icon;
        // waitFor compares references, so this keeps the exact bitmap shown before the first
        // layout.
        Bitmap plain = view.getIconBitmap();

        // The first layout draws the date on the icon.
        view.layout(0, 0, 120, 140);
        // waitFor gives up quietly after about two seconds, so a missing redraw is caught by the
        // assertNotSame that follows.
        LiveIconTest.waitFor(view, plain);
        assertNotSame(plain, view.getIconBitmap());
        // oldDay holds the day padded to two digits, so on the 5th it must read "05".
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), view.oldDay);
    }

    @Test
    public void calendarIconInAClosedFolderShowsTheNewDate() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(CALENDAR);
        LiveShortcutInfo info = LiveViewHelper.buildLiveShortcutInfo(launcher.getPackageManager(), intent, launcher,
                null, 0, 0, 0, 0, 0, 0, 0, 0, null, LauncherAppState.getInstance().getIconCache());
        info.container = -100L;
        CalendarBubbleTextView view = (CalendarBubbleTextView) launcher.createShortcutView(info);
        // As a folder binds it: the launcher is set, and the folder is closed.
        view.setLauncher(launcher);
        Bitmap plain = view.getIconBitmap();
        view.layout(0, 0, 120, 140);
        LiveIconTest.waitFor(view, plain);

        // The day changes: the icon shows today's date in place of the one shown before.
        view.oldDay = "99";
        Bitmap shown = view.getIconBitmap();
        // Updates run while the view is in its folder, so the test waits for their result before
        // stopping them.
        view.startUpdates();
        LiveIconTest.waitFor(view, shown);
        // Released before the asserts so the updates stop whether or not they pass.
        view.release();
        assertNotSame(shown, view.getIconBitmap());
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), view.oldDay);
    }

    @Test
    public void clockDialShowsTheTime() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(CLOCK);
        LiveShortcutInfo info = LiveViewHelper.buildLiveShortcutInfo(launcher.getPackageManager(), intent, launcher,
                null, 0, 0, 0, 0, 0, 0, 0, 0, null, LauncherAppState.getInstance().getIconCache());
        info.container = -100L;
        View icon = launcher.createShortcutView(info);
        assertTrue(icon instanceof ClockDailBubbleView);
        ClockDailBubbleView view = (ClockDailBubbleView) icon;

        // The first layout starts the dial: the theme's hands are loaded and set to the time, once a second.
        view.layout(0, 0, 120, 140);
        // Polls for up to 100 times 20 ms for the dial to start animating; unlike waitFor it never
        // idles the main looper.
        for (int i = 0; i < 100 && !view.mIsAnimation; i++) {
            Thread.sleep(20);
        }
        // Read into a local before release, and release runs before any assertion so the dial is
        // stopped either way.
        boolean ticking = view.mIsAnimation;
        view.release();
        assertTrue(ticking);
        Calendar now = Calendar.getInstance();
        // Compares minutes since midnight with a tolerance of 1; at 14:07 both sides should be
        // 847, and a minute change between draw and check still passes.
        assertEquals(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), view.hour24 * 60 + view.minute, 1);
    }
}
