/*
 * Holds shared set-up for the store's tests and two tests of the application's start. startStore
 * prepares the storage and the running-process list, builds the adapter the way the app does, runs
 * onCreate and waits for the work it queued. The other static helpers serve files, build theme
 * packs, wait on the main looper and read image widths for other test classes. The two tests then
 * read what the start left in Robolectric's shadows: storage state, broadcasts, the alarm and
 * registered receivers.
 */
package com.obtatec.change.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.android.launcher2.adapter.AbstractAppAdapter;
import com.obtatec.change.activity.ChangeGridActivity;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.task.TaskExecutor;
import com.obtatec.change.business.wallpaper.task.WallpaperTask;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.StorageVolumeBuilder;

// In the process of the store's screens the application's adapter is the store's set-up: it
// finds the storage, tells the launcher it is ready, schedules the daily alarm and listens for
// the SD card.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeApplicationTest {

    /**
     * Mounts a phone's storage with the store's theme and wallpaper folders and runs the set-up of
     * the store's process, as AbstractAppAdapter.builder picks it there.
     */
    public static AbstractAppAdapter startStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        // A mounted primary volume at the external storage directory, which the store's storage
        // check must then report ready.
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("sd", storage, "SD card", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        themeDir().mkdirs();
        // The wallpaper folder beside the theme folder of themeDir.
        new File(storage, "Amigo/ThemePark/Wallpaper").mkdirs();
        // The process the store's entry screen runs in.
        String process = app.getPackageManager().getActivityInfo(
                new ComponentName(app, ChangeGridActivity.class), 0).processName;
        // The only running process is this pid under the entry screen's process name, so the
        // builder finds the store's process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                        process, Process.myPid(), null)));
        AbstractAppAdapter adapter = AbstractAppAdapter.builder(app);
        adapter.onCreate();
        // The start-up work it handed to the store's task thread is done.
        final CountDownLatch done = new CountDownLatch(1);
        // A no-op task queued after the start-up work; if the executor runs tasks in order,
        // everything before it has run by the time it counts down. The await returns after 5 s
        // either way, without failing.
        TaskExecutor.getInstance().submit(new WallpaperTask() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        return adapter;
    }

    /** A store home as it shows: three titles sharing the tab strip, the pager with most of the height, a back word. */
    public static void assertHomeLayout(android.app.Activity home, int pagerId, int backId) {
        android.widget.TabWidget tabs = (android.widget.TabWidget) home.findViewById(android.R.id.tabs);
        // Within one pixel of a third of the strip: a 720-pixel strip needs the third tab between
        // 239 and 241.
        assertEquals(tabs.getWidth() / 3.0, tabs.getChildTabViewAt(2).getWidth(), 1);
        android.view.View pager = home.findViewById(pagerId);
        // Uses integer halving: a 1000-pixel parent needs the pager above 500.
        assertTrue(pager.getHeight() > ((android.view.View) pager.getParent()).getHeight() / 2);
        assertEquals("Back", ((android.widget.TextView) home.findViewById(backId)).getText().toString());
    }

    /**
     * The store's stand-in server on the test data's /store, named by the store's setting, and what the store's
     * process sets up for its online lists; the caller stops the server.
     */
    public static LocalStoreServer serveStore() throws Exception {
        // The property is set before the singletons get the application, so every request they
        // start goes to this server.
        LocalStoreServer server = new LocalStoreServer(new File(ChangeApplicationTest.class.getResource("/store").toURI()));
        System.setProperty("change.server", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().setApplication(app);
        BitmapLoaderManager.getInstance().init(app);
        DelegatorFactory.getInstance().initContext(app);
        WallpaperCacheManager.getInstance().setApplicationContext(app);
        return server;
    }

    public static File themeDir() {
        // The same path startStore creates; tests pass it to themePack as dir.
        return new File(Environment.getExternalStorageDirectory(), "Amigo/ThemePark/Theme");
    }

    /** A theme pack (.gnz) with the two properties files the store reads. */
    public static File themePack(File dir, String name, String since) throws Exception {
        // For example, themePack(themeDir(), "Sea", "42") writes Sea.gnz there with both entries:
        // the name under zh_CN and en_US, gnz_Ver V3, and since=42.
        dir.mkdirs();
        File file = new File(dir, name + ".gnz");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry("language.properties"));
        out.write(("zh_CN=" + name + "\nen_US=" + name + "\ngnz_Ver=V3\n").getBytes("utf-8"));
        out.putNextEntry(new ZipEntry("since.properties"));
        // Laid out like a Properties file, with a comment header line before the key.
        out.write(("#Sun Dec 23 14:49:52 UTC 2012\nsince=" + since + "\n").getBytes("utf-8"));
        out.close();
        return file;
    }

    /** Puts body in the local store server's folder, where it serves path. */
    public static void serve(File root, String path, String body) throws Exception {
        // path may hold folders; they are created under root first, and an existing file is
        // overwritten.
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main thread until done holds (5 s at most): the store's answers come from other threads. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // Returns after 5 s even if done never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The width of the picture the view shows, -1 while it shows none. */
    public static int width(ImageView view) {
        // A drawable of another kind, or none at all, also gives -1.
        if (view.getDrawable() instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            return bitmap == null ? -1 : bitmap.getWidth();
        }
        return -1;
    }

    @Test
    public void storeProcessGetsTheStoreSetUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AbstractAppAdapter adapter = startStore();
        // The builder chose the store's adapter for the store's process.
        assertTrue(adapter instanceof ChangeApplication);

        assertTrue(DeviceStorageManager.getInstance().isStorageReady());
        // The launcher-ready broadcast is the first one sent.
        assertEquals(ChangeApplication.LAUNCHER_READY_ACTION,
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // Repeats daily, with the store's alarm action on its PendingIntent.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("com.obtatec.change.action.alarm",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        // A receiver must be registered for a media-mounted intent on a file uri.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file:///sdcard"))).isEmpty());
    }

    @Test
    public void storeProcessSchedulesTheDailyAlarmAgainAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier start stored its time; the reboot since then dropped its alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("miss_request_time", 1000L).commit();
        startStore();

        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals("com.obtatec.change.action.alarm",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
