/*
 * Runs the data manager's live wallpaper requests against a LocalStoreServer that serves the
 * /store-logic resource. The server's URL is passed through the change.server system property.
 * Messages that MessageCenter delivers to one observer are copied, and for the list's message code
 * the wallpaper names are recorded in arrival order. await polls those copies while it idles the
 * main looper. Two further tests update rows through the detail and sort DAOs and read them back
 * by wallpaper id.
 */
package com.obtatec.change.business.wallpaper.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.wallpaper.data.LiveWallpaperDetailDao;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.data.WallpaperSortDao;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperIdItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Live wallpapers as their screens ask for them: the list (ids, then details), the download and
// like counts of one, and a like, all through the store's server.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveWallpaperRequestsTest {

    /**
     * Copies of every message delivered to mObserver, kept so that await can look for a code after
     * delivery.
     */
    private final List<Message> mPosted = new ArrayList<Message>();
    private final List<String> mNames = new ArrayList<String>();

    private final Observer mObserver = new Observer() {
        @Override
        public void update(Observable o, Object data) {
            Message msg = (Message) data;
            // The list message carries detail items in obj; their names are appended in the order
            // in which they are delivered.
            if (msg.what == 2097169) {
                for (Object item : (List) msg.obj) {
                    mNames.add(((LiveWallPaperDetailItem) item).mName);
                }
            }
            // Message.obtain(msg) makes a copy with what and obj, since the delivered message may
            // be recycled after delivery.
            mPosted.add(Message.obtain(msg));
        }
    };

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, and returns the first copy with
     * the code; idling the main looper between checks runs the work queued there.
     */
    private Message await(int what) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (Message msg : mPosted) {
                if (msg.what == what) {
                    return msg;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("message " + what + " not posted");
    }

    @Test
    public void listCountsAndLikeGoThroughTheStoreServer() throws Exception {
        LocalStoreServer server = new LocalStoreServer(
                new File(getClass().getResource("/store-logic").toURI()));
        // Set before any request so that the store calls go to the local server; the finally block
        // removes both observers and stops the server.
        System.setProperty("change.server", server.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            DataManager.getInstance().setApplication(app);
            WallpaperCacheManager.getInstance().setApplicationContext(app);
            MessageCenter.getInstance().addObserver(2097169, mObserver);
            MessageCenter.getInstance().addObserver(2097170, mObserver);

            DataManager.getInstance().requestLiveWallpapers();
            // Only the arrival of the list message is awaited; the names were collected by the
            // observer before it was copied.
            await(2097169);
            // In the order of the server's id list, not of its details.
            assertEquals("[Sea, Rain]", mNames.toString());

            // Asks for the hit counts of wallpaper 7, with a BiDataWrapper for a browse of the
            // live wallpaper detail page.
            DataManager.getInstance().requestWallpaperRanking(7, new BiDataWrapper(
                    BiDataWrapper.BIRequestType.wp_live, BiDataWrapper.BIRequestProduct.livewallperper,
                    BiDataWrapper.BIRequestAction.browse, BiDataWrapper.BIRequestPage.detail));
            // The 2097170 message carries a LiveWallpaperHitItem holding both the like count and
            // the download count served for wallpaper 7.
            LiveWallpaperHitItem hit = (LiveWallpaperHitItem) await(2097170).obj;
            assertEquals(5, hit.mLiveWallpaperLikeCountItem.mLikeCount);
            assertEquals(12, hit.mLiveWallpaperDownCountItem.mDownloadCount);

            // Sends a like for wallpaper 7, then waits up to 100 x 50 ms for the server to count
            // it; exactly one like must arrive.
            DataManager.getInstance().addWallpaperLikeCount(7, 6);
            for (int i = 0; i < 100 && server.getLikes("7") == 0; i++) {
                Thread.sleep(50);
            }
            assertEquals(1, server.getLikes("7"));
        } finally {
            MessageCenter.getInstance().removeObserver(2097169, mObserver);
            MessageCenter.getInstance().removeObserver(2097170, mObserver);
            server.stop();
        }
    }

    @Test
    public void updatingACachedDetailRewritesItsRow() {
        LiveWallpaperDetailDao details = new LiveWallpaperDetailDao(RuntimeEnvironment.getApplication());
        LiveWallPaperDetailItem item = new LiveWallPaperDetailItem();
        item.mId = "7";
        item.mName = "Sea";
        item.urlList = new ArrayList();
        details.insertItem(item);
        item.mName = "Rain";
        // updateItem keyed by the same mId rewrites the stored name, and findBy on the wp_id
        // column reads the row back.
        details.updateItem(item);
        assertEquals("Rain", ((LiveWallPaperDetailItem) details.findBy("7", "wp_id")).mName);
    }

    @Test
    public void updatingACachedIdRewritesItsSortIndex() {
        WallpaperSortDao ids = new WallpaperSortDao(RuntimeEnvironment.getApplication());
        LiveWallpaperIdItem item = new LiveWallpaperIdItem();
        item.mId = 7;
        item.mIndex = 1;
        ids.insertItem(item);
        item.mIndex = 2;
        // The same id with a new index rewrites the sort row, and the lookup by wp_id gives index
        // 2 rather than the 1 first inserted.
        ids.updateItem(item);
        assertEquals(2, ((LiveWallpaperIdItem) ids.findBy("7", "wp_id")).mIndex);
    }
}
