/*
 * Checks the wallpaper category request. TaxonomyRequest loads from a local server on /store, and
 * the parsed list is both posted on 131080 and stored in the history DAO. The server property and
 * the cache manager's context are set before loading.
 */
package com.obtatec.change.business.wallpaper.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxonomyRequestTest {

    @Test
    public void categoriesAreFetchedParsedStoredAndPosted() throws Exception {
        LocalStoreServer server = new LocalStoreServer(
                new File(getClass().getResource("/store").toURI()));
        System.setProperty("change.server", server.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            WallpaperCacheManager.getInstance().setApplicationContext(app);
            final Message[] posted = new Message[1];
            MessageCenter.getInstance().addObserver(131080, new Observer() {
                @Override
                public void update(Observable o, Object data) {
                    // Each post replaces the slot, so the test sees the latest one.
                    posted[0] = Message.obtain((Message) data);
                }
            });

            new TaxonomyRequest(app).startLoading();
            // An empty list does not end the wait, only a non-empty post does, for at most 5 s.
            for (int i = 0; i < 100 && (posted[0] == null || ((List) posted[0].obj).isEmpty()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            List items = (List) posted[0].obj;
            // Two categories with "City" second, and the same two rows are stored.
            assertEquals(2, items.size());
            assertEquals("City", ((WpTaxonomyItem) items.get(1)).mName);
            assertEquals(2, WallpaperCacheManager.getInstance().getHistoryDao().queryAll().size());
        } finally {
            server.stop();
        }
    }
}
