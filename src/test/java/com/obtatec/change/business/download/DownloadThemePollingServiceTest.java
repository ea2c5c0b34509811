/*
 * Runs the theme download poller against a test downloads provider whose current size and status
 * come from static fields. A theme item with download id 7 is registered, and an observer on
 * MessageCenter captures the posted progress message. A poll during the download must post 50
 * percent and keep the service running. A poll after completion must mark the item successful and
 * have the service stop itself.
 */
package com.obtatec.change.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

    @Test
    public void pollPostsProgressAndStopsWhenDone() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered and the singletons get the application context before the
        // service is created, so the poll can reach them.
        Robolectric.buildContentProvider(StoreDownloadsTest.Downloads.class).create("downloads");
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
                // The message is copied so that later reuse of the posted message cannot change
                // what the test reads.
                posted[0] = Message.obtain((Message) data);
            }
        });
        DownloadThemePollingService service = Robolectric.buildService(DownloadThemePollingService.class)
                .create().get();

        StoreDownloadsTest.Downloads.sCurrent = 200;
        StoreDownloadsTest.Downloads.sStatus = 192;
        DownloadThemeNotifier.getInstance().addTick(1);
        service.pollDownloadChange();
        // Idling delivers anything the poll queued on the main looper before posted[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 50 is the percent the provider's figures give for a current size of 200. The message's
        // obj is the list of polled items, with this item first.
        assertEquals(50, ((WallPaperDownloadItem) ((List) posted[0].obj).get(0)).percent);
        assertFalse(shadowOf(service).isStoppedBySelf());

        StoreDownloadsTest.Downloads.sCurrent = 400;
        StoreDownloadsTest.Downloads.sStatus = 200;
        // No idle is needed here, because the item's state and the self-stop are checked directly
        // after the poll.
        service.pollDownloadChange();
        assertEquals(DownloadHelper.STATE_SUCCESS, item.mStatus);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
