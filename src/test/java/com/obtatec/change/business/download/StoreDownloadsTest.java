/*
 * Drives one store download per kind from start to finish. The shared helper mounts the store and
 * registers a downloads provider whose byte counts the test sets. It then lets the store take an
 * item and announces a change on that download's row. The store answers by starting its polling
 * service, which the helper builds by hand, and the bounded loops wait for the posted progress and
 * for the service to stop. The provider's static fields are the only channel from the test to the
 * polling thread, so they are written before each wait.
 */
package com.obtatec.change.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowStatFs;

// Theme, wallpaper and live-wallpaper downloads as their detail screens start them: the platform
// download manager takes one, its progress starts the polling service of its kind, which posts the
// progress (196612 themes, 196611 wallpapers, 196613 live wallpapers) and stops once it is done.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = StoreDownloadsTest.LegacyRequest.class)
public class StoreDownloadsTest {

    // The store targets API 22, where a download may go to any folder of the external storage;
    // Robolectric's request takes only the standard folders of API 29 and later.
    @Implements(DownloadManager.Request.class)
    public static class LegacyRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real request behind this shadow; returning it keeps the chained builder calls of the
         * platform API working.
         */
        @RealObject
        DownloadManager.Request mRequest;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Any dirType is accepted: its public folder is resolved and created first, then
            // subPath is set under it.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return mRequest;
        }
    }

    /** The platform downloads provider: every asked download is at the bytes the test sets. */
    public static class Downloads extends ContentProvider {
        /**
         * Written by the test thread and read by the polling service's thread, hence volatile.
         * sCurrent against the fixed total of 400 gives the percent, for example 100 gives 25.
         */
        static volatile long sCurrent;
        static volatile int sStatus;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // uri, projection, selection and sort are ignored. One row is built per id in args, so
            // a query must pass its ids as selection args, and every row carries the same file,
            // url and 400-byte total.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "uri", "total_bytes",
                    "current_bytes", "control", "status"});
            for (String id : args) {
                c.addRow(new Object[] {Long.parseLong(id), "/sdcard/.gionee_change_temp/Sea.zip",
                        "http://127.0.0.1/files/sea.zip", 400L, sCurrent, 0, sStatus});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void downloadPostsItsProgress(int type, int progressMessage, Class<? extends DownloadPollingService> serviceClass)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the external storage's StatFs nonzero block counts, so no free-space reading the
        // store takes comes back as zero.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ChangeApplicationTest.startStore();
        Robolectric.buildContentProvider(Downloads.class).create("downloads");
        // A one-slot array lets the anonymous observer hand back the latest message; it is copied
        // because the posted instance may be reused after delivery.
        final Message[] posted = new Message[1];
        MessageCenter.getInstance().addObserver(progressMessage, new Observer() {
            @Override
            public void update(Observable o, Object data) {
                posted[0] = Message.obtain((Message) data);
            }
        });

        if (type == DownloadHelper.TYPE_LIVE_WALLPAPER) {
            // The live wallpaper's detail screen watches live-wallpaper downloads.
            DataManager.getInstance().clearDownloads();
        }
        // The url matches the provider row's uri, and the name and suffix match that row's Sea.zip
        // file.
        WallPaperDownloadItem item = new WallPaperDownloadItem();
        item.mType = type;
        item.mGNId = 7;
        item.mName = "Sea";
        item.mSuffix = "zip";
        item.downloadUrl = "http://127.0.0.1/files/sea.zip";
        // The change below is announced on the row of item.downloadId, so that id must be set by
        // this call.
        assertTrue(DataManager.getInstance().isWallpaperCached(item));

        // The downloads provider reports progress on the download.
        Downloads.sCurrent = 100;
        Downloads.sStatus = 192;
        app.getContentResolver().notifyChange(
                ContentUris.withAppendedId(DownloadDbHelper.CONTENT_URI, item.downloadId), null);
        // Idling delivers the change to the store's observer, which starts the polling service of
        // the item's type.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so it is built from that intent and started
        // with start id 1.
        ServiceController<? extends DownloadPollingService> service =
                Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        // Runs at most 150 rounds of 20 ms, 3 s in all. The service posts from its own thread, and
        // each idle hands the post to the main-thread observer. 100 of 400 bytes must read as 25
        // percent.
        for (int i = 0; i < 150 && posted[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(25, ((WallPaperDownloadItem) ((List) posted[0].obj).get(0)).percent);

        // The full 400 bytes end the download. This loop only sleeps, because the stop is recorded
        // on the service itself. After at most 3 s the item must carry the success state.
        Downloads.sCurrent = 400;
        Downloads.sStatus = 200;
        for (int i = 0; i < 150 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(DownloadHelper.STATE_SUCCESS, item.mStatus);
    }

    @Test
    public void themeDownloadPostsItsProgress() throws Exception {
        downloadPostsItsProgress(DownloadHelper.TYPE_THEME, 196612, DownloadThemePollingService.class);
    }

    @Test
    public void wallpaperDownloadPostsItsProgress() throws Exception {
        downloadPostsItsProgress(DownloadHelper.TYPE_WALLPAPER, 196611, DownloadWpPollingService.class);
    }

    @Test
    public void liveWallpaperDownloadPostsItsProgress() throws Exception {
        downloadPostsItsProgress(DownloadHelper.TYPE_LIVE_WALLPAPER, 196613, DownloadLiveWpPollingService.class);
    }
}
