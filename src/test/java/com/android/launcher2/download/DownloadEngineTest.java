package com.android.launcher2.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The started launcher's download engine over the platform's download manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DownloadEngineTest {

    /**
     * The platform's downloads table over the download manager's requests (5000 of 20000 bytes): a row runs (192),
     * or is paused (193) while its "control" column is 1, or has the status a test gives it.
     */
    public static class PlatformDownloads extends ContentProvider {
        static final Map<Long, Integer> sStatus = new HashMap<Long, Integer>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            ShadowDownloadManager dm = shadowOf((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE));
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "uri", "hint", "current_bytes", "total_bytes",
                    "status", "notificationpackage"});
            for (long id = 0; id < 100; id++) {
                DownloadManager.Request request = dm.getRequest(id);
                if (request == null) {
                    continue;
                }
                ShadowDownloadManager.ShadowRequest r = Shadow.extract(request);
                if ("uri=?".equals(selection) && !args[0].equals(r.getUri().toString())) {
                    continue;
                }
                Integer status = sStatus.get(id);
                c.addRow(new Object[] {id, r.getUri().toString(), r.getDestination().toString(), 5000, 20000,
                        status == null ? 192 : status, getContext().getPackageName()});
            }
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            sStatus.put(ContentUris.parseId(uri), values.getAsInteger("control") == 1 ? 193 : 192);
            return 1;
        }

        public boolean onCreate() {
            sStatus.clear();
            return true;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    /** What the engine tells its listeners. */
    static class Events implements DownloadListener2 {
        final List<String> events = new ArrayList<String>();

        public void onListLoaded(ArrayList entries) { }
        public void onDownloadPaused(String app) { events.add("paused " + app); }
        public void onDownloadResumed(String app) { events.add("resumed " + app); }
        public void onDownloadCompleted(String app) { events.add("completed " + app); }
        public void onDownloadFailed(String app) { events.add("failed " + app); }
        public void onDownloadCancelled(String app, int code) { events.add("cancelled " + app + " " + code); }
        public void onDownloadStarted(String app) { events.add("started " + app); }
        public void onInstallStarted(String app, String apk) { }
        public void onInstallRequested(String app, String apk) { }
        public void onInstallSucceeded(String app, String apk) { }
    }

    static final DownloadApp GAME = new DownloadApp("7", "com.example.game", "Game",
            "http://localhost/game.apk", "", "games", "3");

    static ShadowDownloadManager platform() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The phone's storage (mounted, with room), its downloads table, and the started launcher. */
    static Events startLauncher() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.setupContentProvider(PlatformDownloads.class, "downloads");
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                .setup().visible();
        idle(3000);
        Events events = new Events();
        DownloadAppManagerImpl.getInstance().addListener(events);
        return events;
    }

    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The id of the platform download that the engine's record names for the app, or -1. */
    public static long recordedId(String packageName) {
        for (Map.Entry<String, ?> e : DownloadFacade.getDownloadPreferences(RuntimeEnvironment.getApplication())
                .getAll().entrySet()) {
            if (e.getValue().toString().split("\\|")[1].equals(packageName)) {
                return Long.parseLong(e.getKey());
            }
        }
        return -1;
    }

    /** What the launcher's onDestroy does: the engine's threads stop. */
    @After
    public void stopEngine() {
        DownloadAppManagerImpl.releaseInstance();
    }

    @Test
    public void downloadCancelledInTheSystemListIsDroppedAndReported() throws Exception {
        Events events = startLauncher();
        DownloadAppManagerImpl.getInstance().startDownload(GAME);
        idle(200);
        long id = recordedId("com.example.game");
        assertNotNull(platform().getRequest(id));
        assertTrue(events.events.toString(), events.events.contains("started Game"));

        // the user cancels it in the system's downloads list: its row goes
        ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).remove(id);
        for (int i = 0; i < 40 && !events.events.contains("cancelled com.example.game 105"); i++) {
            idle(100);
        }
        assertTrue(events.events.toString(), events.events.contains("cancelled com.example.game 105"));
        assertFalse(DownloadFacade.isDownloading(RuntimeEnvironment.getApplication(), "com.example.game"));
    }

    @Test
    public void pausedDownloadResumesUnderItsIdAndFailedOneIsQueuedAnew() throws Exception {
        startLauncher();
        DownloadAppManagerImpl manager = DownloadAppManagerImpl.getInstance();
        manager.startDownload(GAME);
        long id = recordedId("com.example.game");
        manager.pauseDownload(id);
        assertEquals(Integer.valueOf(193), PlatformDownloads.sStatus.get(id));

        // a second tap while the download is paused: the same download goes on, none is added
        manager.startDownload(GAME);
        manager.resumeDownload(id);
        assertEquals(1, platform().getRequestCount());
        assertEquals(id, recordedId("com.example.game"));
        assertEquals(Integer.valueOf(192), PlatformDownloads.sStatus.get(id));

        // a failed download is removed and queued again
        PlatformDownloads.sStatus.put(id, 495);
        manager.startDownload(GAME);
        assertNull(platform().getRequest(id));
        assertEquals(1, platform().getRequestCount());
        long again = recordedId("com.example.game");
        assertTrue(again != id);
        assertNull(DownloadFacade.getAppInfoById(RuntimeEnvironment.getApplication(), id));
    }
}
