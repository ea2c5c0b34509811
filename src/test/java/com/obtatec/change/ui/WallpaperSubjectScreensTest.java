/*
 * The wallpaper category, ad and banner screens load from a local server. It serves two
 * wallpapers, Bridge and Tower, under the category list, subject and id file names, plus one 6 by
 * 4 PNG. setUp points the store at the server and allows going online before any screen is built,
 * and tearDown stops the server. Taps on a wallpaper check the detail intent and the position it
 * carries into the store's list.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obtatec.change.common.ChangeApplicationTest.serve;
import static com.obtatec.change.common.ChangeApplicationTest.waitFor;
import static com.obtatec.change.common.ChangeApplicationTest.width;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.server.LocalStoreServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The wallpaper category, ad and banner screens show what the store serves for them; a
// wallpaper of a list opens the detail slider on the same list.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WallpaperSubjectScreensTest {
    /**
     * Folder whose files the local server serves; JUnit deletes it after each case.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    /**
     * Also read by wallpaper(), so it must be set before that method is called.
     */
    private LocalStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalStoreServer(root.getRoot());
        System.setProperty("change.server", server.getUrl());
        // Two wallpapers, served as the list of category 5, of a subject and by id.
        String detail = "{\"detail\":[" + wallpaper(101, "Bridge") + "," + wallpaper(102, "Tower") + "]}";
        serve(root.getRoot(), "wallpaperCatagroyList.json", "{\"catagoryList\":[101,102]}");
        serve(root.getRoot(), "index/wallpaperInfo.json", detail);
        serve(root.getRoot(), "detail.json", detail);
        // Only 101.png exists; it is 6 pixels wide, which the ad case checks.
        root.newFolder("files");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png",
                new File(root.getRoot(), "files/101.png"));
        // The store starts after the server URL property and the served files are in place.
        ChangeApplicationTest.startStore();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("connect_permit", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Points the full, list and big URLs of a wallpaper at this server's files/<id>.png; for id
     * 102 that file is never written.
     */
    private String wallpaper(int id, String title) {
        String url = server.getUrl() + "/files/" + id + ".png";
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"full_url\":\"" + url + "\",\"url\":\"" + url
                + "\",\"big_url\":\"" + url + "\"}";
    }

    @Test
    public void categoryListsItsWallpapersAndOpensOne() throws Exception {
        // The category id goes as an int extra, 5, unlike the theme screens' string ids.
        WallpaperSortDetailActivity activity = Robolectric.buildActivity(WallpaperSortDetailActivity.class,
                new Intent().putExtra("key_wallpaper_sort_id", 5).putExtra("key_sort_title", "City")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wallpaper_sort_detail_list);
        // The list fills asynchronously, so this polls its adapter until a row exists.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("City", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Two wallpapers make one row, because each row shows two of them side by side.
        assertEquals(1, list.getAdapter().getCount());

        // The right-hand thumbnail of row 0 is the second wallpaper, Tower.
        list.getAdapter().getView(0, null, list).findViewById(R.id.wallpaper_thumb_right).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("key_bundle");
        // The detail screen slides over the list kept in the store, and key_position indexes into
        // it, so the entry at that position must be Tower.
        List items = (List) WallpaperStore.getInstance().getThemeInfo();
        assertEquals("Tower", ((WallpaperNetItem) items.get(bundle.getInt("key_position"))).mName);
    }

    @Test
    public void adShowsItsPictures() throws Exception {
        WallpaperAdDetailActivity activity = Robolectric.buildActivity(WallpaperAdDetailActivity.class,
                new Intent().putExtra("key_wallpaper_ad_id", 31).putExtra("key_ad_title", "Sea")).setup().get();
        ImageView first = (ImageView) activity.findViewById(R.id.img1);
        // Polls until the first image has loaded; a width of 6 means 101.png was shown.
        waitFor(() -> width(first) > 0);
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(6, width(first));
    }

    @Test
    public void bannerListsItsWallpapersAndOpensOne() throws Exception {
        WallpaperBannerDetailActivity activity = Robolectric.buildActivity(WallpaperBannerDetailActivity.class,
                new Intent().putExtra("key_wallpaper_ad_id", 32).putExtra("key_ad_title", "Sky")
                .putExtra("key_picture_summary", "blue")).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.ad_grid);
        // Polls until the adapter holds both served wallpapers.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
        // The summary shows the passed text after some text of its own, so only its end is
        // compared.
        assertTrue(((TextView) activity.findViewById(R.id.summary)).getText().toString().endsWith("blue"));

        // Cell 1 is Tower, and the detail must open at position 1 of the same list.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.wallpaper_thumb).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getBundleExtra("key_bundle").getInt("key_position"));
    }
}
