/*
 * Checks that a theme's download and like reach the server, and that the count request answers
 * twice on message 65553: once from local data and once from the server. DataManager and
 * DelegatorFactory get the application before any request. Each server effect and each post is
 * awaited in a bounded loop, since the requests finish off the main thread.
 */
package com.obtatec.change.business.theme.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A theme's detail: its download and like are reported to the theme server, and its counts come
// back from there, merged with the user's own like.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeCountsTest {

    @Test
    public void downloadAndLikeAreCountedByTheServerAndReadBack() throws Exception {
        LocalStoreServer server = new LocalStoreServer(
                new File(getClass().getResource("/store-logic").toURI()));
        System.setProperty("change.server", server.getUrl());
        // Collected in post order, which the assertions below depend on.
        final List<ThemeCountInfo> counts = new ArrayList<ThemeCountInfo>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object data) {
                counts.add((ThemeCountInfo) ((Message) data).obj);
            }
        };
        try {
            Application app = RuntimeEnvironment.getApplication();
            DataManager.getInstance().setApplication(app);
            DelegatorFactory.getInstance().initContext(app);
            MessageCenter.getInstance().addObserver(65553, observer);

            // Two other phones downloaded the theme already.
            for (int i = 0; i < 2; i++) {
                // Hits the server's download counter directly, so after the store's own report the
                // count is 3, not 1.
                new URL(server.getUrl() + "/detailserver/addDown?id=11").openStream().close();
            }
            WallPaperDownloadItem theme = new WallPaperDownloadItem();
            theme.mGNId = 11;
            // The item carries only mGNId 11, the id the server counts under.
            DataManager.getInstance().addThemeDownCount(theme);
            DataManager.getInstance().addThemeLikeCount("11", 1);
            // Waits at most 5 s (100 rounds of 50 ms) for both reports: 2 + 1 downloads and one
            // like.
            for (int i = 0; i < 100 && (server.getDownloads("11") < 3 || server.getLikes("11") == 0); i++) {
                Thread.sleep(50);
            }
            assertEquals(3, server.getDownloads("11"));
            assertEquals(1, server.getLikes("11"));

            DataManager.getInstance().requestThemeCountInfo(11, new BiDataWrapper(
                    BiDataWrapper.BIRequestType.theme_new, BiDataWrapper.BIRequestProduct.theme,
                    BiDataWrapper.BIRequestAction.browse, BiDataWrapper.BIRequestPage.detail));
            // First the counts kept here (the user's like), then the server's.
            for (int i = 0; i < 100 && counts.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly two posts arrive. The local one is checked only for the user's like. The
            // server one carries downCount 3, mLikeCount 1 and that same like.
            assertEquals(2, counts.size());
            assertEquals(1, counts.get(0).mLiked);
            ThemeCountInfo fromServer = counts.get(1);
            assertEquals(3, fromServer.downCount);
            assertEquals(1, fromServer.mLikeCount);
            assertEquals(1, fromServer.mLiked);
        } finally {
            // MessageCenter is reached through getInstance, so the observer is removed whatever
            // the outcome, keeping it out of later posts.
            MessageCenter.getInstance().removeObserver(65553, observer);
            server.stop();
        }
    }
}
