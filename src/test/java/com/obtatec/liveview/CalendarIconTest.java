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

/** The live calendar icon of the started launcher, under a theme that supports live icons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalendarIconTest.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CalendarIconTest {
    static final ComponentName CALENDAR = new ComponentName("com.android.calendar",
            "com.android.calendar.AllInOneActivity");

    /** The phone has the calendar app and an applied theme pack with live icons before the launcher starts. */
    public static class Host extends LauncherStart.Host {
        @Override
        public void onCreate() {
            clearLiveViews();
            ShadowPackageManager spm = shadowOf(getPackageManager());
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = CALENDAR.getPackageName();
            PackageInfo pi = new PackageInfo();
            pi.packageName = ai.packageName;
            pi.applicationInfo = ai;
            spm.installPackage(pi);
            ActivityInfo activity = spm.addActivityIfNotPresent(CALENDAR);
            activity.nonLocalizedLabel = "Calendar";
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(CALENDAR, filter);
            try {
                File gnz = new File(getCacheDir(), "theme.gnz");
                ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
                String[] files = {"language.properties", "screen_density=mdpi\nbottom_padding=0|0\nsupport_live_icon=true\n",
                        "map.properties", "com.android.settings=Settings\n",
                        "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"};
                for (int i = 0; i < files.length; i += 2) {
                    zip.putNextEntry(new ZipEntry(files[i]));
                    zip.write(files[i + 1].getBytes("UTF-8"));
                }
                zip.close();
                ContentValues values = new ContentValues();
                values.put("unique_id", 1);
                values.put("theme_path", gnz.getPath());
                getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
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
        LiveShortcutInfo info = LiveViewHelper.buildLiveShortcutInfo(launcher.getPackageManager(), intent, launcher,
                null, 0, 0, 0, 0, 0, 0, 0, 0, null, LauncherAppState.getInstance().getIconCache());
        info.container = -100L;
        View icon = launcher.createShortcutView(info);
        assertTrue(icon instanceof CalendarBubbleTextView);
        CalendarBubbleTextView view = (CalendarBubbleTextView) icon;
        Bitmap plain = view.getIconBitmap();

        // The first layout draws the date on the icon.
        view.layout(0, 0, 120, 140);
        for (int i = 0; i < 100 && view.getIconBitmap() == plain; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(plain, view.getIconBitmap());
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), view.oldDay);
    }
}
