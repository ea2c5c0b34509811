/*
 * Covers the theme detail screen in three cases: applying a local pack, the preview addresses for
 * an online theme, and the resume offer for a paused download. The local test sets up DataManager,
 * BitmapLoaderManager and DelegatorFactory by hand and passes the pack in through WallpaperStore.
 * It waits for the store's first local load before opening the screen. The two online tests run
 * against the served store and reach the detail by clicking a theme in ChangeGridActivity. They
 * build the detail from the intent that click starts, and each stops the server in a finally
 * block.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.android.launcher2.HostWallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.activity.ChangeGridActivity;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.download.StoreDownloadsTest;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.ApplyPathTable;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

// Theme detail of a local theme: apply copies the pack, records its path in the launcher's theme
// provider and closes the screen. An online theme's gallery gets its previews' addresses.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = HostWallpaperManager.class)
public class ThemeDetailActivityTest {

    @Test
    public void applyCopiesThePackAndRecordsItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The singletons are set up one by one here instead of through startStore.
        DataManager.getInstance().setApplication(app);
        BitmapLoaderManager.getInstance().init(app);
        DelegatorFactory.getInstance().initContext(app);
        File gnz = new File(app.getCacheDir(), "Blue.gnz");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(gnz));
        out.putNextEntry(new ZipEntry("theme.xml"));
        out.write("<theme/>".getBytes("utf-8"));
        // A minimal pack: one theme.xml entry is all the apply step is given to copy.
        out.close();
        LocalThemeItemInfo item = new LocalThemeItemInfo();
        item.mPath = gnz.getPath();
        item.identifier = "blue";
        item.zhName = item.enName = "Blue";
        item.gnzVersion = "V3";
        // The intent below carries only flags, so the screen takes the theme to show from
        // WallpaperStore.
        WallpaperStore.getInstance().setWallpaperInfo(item);
        // The store's first refresh loads the local theme cache, as ChangeApplication does.
        final boolean[] loaded = new boolean[1];
        MessageCenter.getInstance().addObserver(65540, new Observer() {
            @Override
            public void update(Observable o, Object data) {
                // |= keeps the flag set once a message with arg1 == 2 arrives, whatever comes
                // after it.
                loaded[0] |= ((Message) data).arg1 == 2;
            }
        });
        DataManager.getInstance().refreshThemes(false);
        // Waits up to 100 rounds of 20 ms for that load before the screen is built.
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent().putExtra("key_is_local", true).putExtra("key_youju_type", "local")).setup().get();
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.theme_title)).getText().toString());

        // In this test, this click leads to the copy and the record checked below.
        activity.findViewById(R.id.back_button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            // idleFor advances the main looper's clock by 200 ms, so delayed posts run as well as
            // queued ones; the loop allows 200 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(activity.isFinishing());
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = app.getContentResolver().query(ApplyPathTable.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            String path = c.getString(c.getColumnIndex(ApplyPathTable.THEME_PATH));
            // The recorded path is the copy named theme.gnz in the cache folder, not the original
            // Blue.gnz.
            assertEquals(new File(app.getCacheDir(), "theme.gnz").getPath(), path);
            // Checks that the copy exists, not just that the record was written.
            assertTrue(new File(path).exists());
        }
    }

    @Test
    public void onlineThemeGalleryGetsThePreviewAddresses() throws Exception {
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            // connect_permit true lets the grid screen load from the network at start.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();
            ChangeGridActivity entry = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
            ListView list = (ListView) entry.findViewById(R.id.theme_online_observeable_list);
            // Row 1 is clicked, so at least two rows must have loaded.
            ChangeApplicationTest.waitFor(() -> list.getCount() > 1);
            list.getAdapter().getView(1, null, list).findViewById(R.id.iv_daily_item_topImg1).performClick();

            ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(entry).getNextStartedActivity()).setup().get();
            Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
            // The addresses are the server-relative paths as served, in order.
            assertArrayEquals(new String[] {"/files/blue/pre/1.jpg", "/files/blue/pre/2.jpg"},
                    ((ThemeImageGalleryAdapter) gallery.getAdapter()).getImageUrls());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(shadows = StoreDownloadsTest.LegacyRequest.class)
    public void pausedDownloadOffersResume() throws Exception {
        // StatFs for external storage reports 100000 total, free and available blocks during this
        // test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            ChangeApplicationTest.startStore();
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();
            ChangeGridActivity entry = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
            ListView list = (ListView) entry.findViewById(R.id.theme_online_observeable_list);
            ChangeApplicationTest.waitFor(() -> list.getCount() > 1);
            // The theme's download was started and then paused.
            WallPaperDownloadItem item = new WallPaperDownloadItem();
            item.mType = 1;
            item.mGNId = 11;
            item.mName = "Blue";
            item.downloadUrl = server.getUrl() + "/files/blue.gnz";
            // The item, matched to the served theme by type, id, name and url, is in the wallpaper
            // cache before it is removed from it.
            assertTrue(DataManager.getInstance().isWallpaperCached(item));
            DataManager.getInstance().removeWallpaperCache(item);

            list.getAdapter().getView(1, null, list).findViewById(R.id.iv_daily_item_topImg1).performClick();
            ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class,
                    shadowOf(entry).getNextStartedActivity()).setup().get();
            // The theme's like and download counts arrive.
            MessageCenter.getInstance().send(MessageHelper.obtainMessage(65553, new ThemeCountInfo(), 0, 0));
            // Delivers the counts message queued on the main looper before the button is read.
            shadowOf(Looper.getMainLooper()).idle();
            Button thumb = (Button) activity.findViewById(R.id.thumb_up_button);
            // With the download paused, the thumb-up button's text is the resume string.
            assertEquals(activity.getString(R.string.btn_resume), thumb.getText().toString());

            thumb.performClick();
            // The click restarts the download, and the status is read on the item built in this
            // test.
            assertEquals(DownloadHelper.STATE_STARTED, item.mStatus);
        } finally {
            server.stop();
        }
    }
}
