package com.obtatec.change.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.framework.MessageCenter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadThemePollingServiceTest {

    /** The platform downloads provider, holding one row whose state the test sets. */
    public static class Downloads extends ContentProvider {
        static long sCurrent;
        static int sStatus;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "uri", "total_bytes",
                    "current_bytes", "control", "status"});
            c.addRow(new Object[] {7L, "/sdcard/Theme/Blue.gnz", "http://127.0.0.1/Blue.gnz", 200L,
                    sCurrent, 0, sStatus});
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

    @Test
    public void pollPostsProgressAndStopsWhenDone() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(Downloads.class).create("downloads");
        DownloadProviderManager.getInstance().attachContext(app);
        DownloadThemeNotifier.getInstance().attachContext(app);
        DownloadThemeMsgQueue.getInstance().initContext(app);
        WallPaperDownloadItem item = new WallPaperDownloadItem();
        item.mGNId = 1;
        item.mType = DownloadHelper.TYPE_THEME;
        item.downloadId = 7;
        DownloadHelper.addItem(item);
        final Message[] posted = new Message[1];
        MessageCenter.getInstance().addObserver(196612, new Observer() {
            @Override
            public void update(Observable o, Object data) {
                posted[0] = Message.obtain((Message) data);
            }
        });
        DownloadThemePollingService service = Robolectric.buildService(DownloadThemePollingService.class)
                .create().get();

        Downloads.sCurrent = 100;
        Downloads.sStatus = 192;
        DownloadThemeNotifier.getInstance().addTick(1);
        service.pollDownloadChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, ((WallPaperDownloadItem) ((List) posted[0].obj).get(0)).percent);
        assertFalse(shadowOf(service).isStoppedBySelf());

        Downloads.sCurrent = 200;
        Downloads.sStatus = 200;
        service.pollDownloadChange();
        assertEquals(DownloadHelper.STATE_SUCCESS, item.mStatus);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
