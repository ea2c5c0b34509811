/*
 * Drives the theme category, ad and banner screens against a local store server; each test writes
 * that server's answers as files under a temporary root before it builds the activity. setUp
 * points the app at the server through the change.server system property, writes two small PNGs
 * for the ad screen, starts the store and sets the connect_permit preference to true before any
 * screen is built; tearDown stops the server. Each test waits for its list, grid or image to fill,
 * then checks titles and counts. For lists it also checks that a tapped theme starts
 * ThemeDetailActivity with that theme held in WallpaperStore.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obtatec.change.common.ChangeApplicationTest.serve;
import static com.obtatec.change.common.ChangeApplicationTest.waitFor;
import static com.obtatec.change.common.ChangeApplicationTest.width;

import android.content.Intent;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.server.LocalStoreServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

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

// The theme category, ad and banner screens show what the store serves for them; a theme of a
// list opens the theme detail; a category that gets nothing offers a retry.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeSubjectScreensTest {
    /**
     * A fresh folder for each test, deleted by the rule afterwards; the server is built on it and
     * serve() writes into it, so the files under it are what the screens get.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private LocalStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalStoreServer(root.getRoot());
        // The server's URL goes into the change.server property here, before the store is started
        // below.
        System.setProperty("change.server", server.getUrl());
        root.newFolder("files");
        // Two blank images, 5 and 6 pixels wide and both 4 high; adShowsItsPictures tells them
        // apart only by width.
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png",
                new File(root.getRoot(), "files/ad1.png"));
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png",
                new File(root.getRoot(), "files/ad2.png"));
        ChangeApplicationTest.startStore();
        // commit() writes synchronously, so the flag is stored before any activity of a test reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("connect_permit", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one theme entry of the store's JSON with every path derived from the id; for example,
     * id 11 gives package com.theme.11, download /files/11.gnz, thumbnail /files/11/thumb.jpg and
     * one full preview /files/11/pre/1.jpg.
     */
    private static String theme(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"since\":\"2015-03-01\",\"package\":\"com.theme."
                + id + "\",\"down_path\":\"/files/" + id + ".gnz\",\"image\":\"/files/" + id
                + "/thumb.jpg\",\"list_imgs\":{\"full_imgs\":[\"/files/" + id + "/pre/1.jpg\"]}}";
    }

    private static void assertOpensDetailOf(android.app.Activity activity, String title) {
        // Takes the next started intent off the shadow's queue, so each call checks a different
        // start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), started.getComponent().getClassName());
        // The cast holds only when the detail left in WallpaperStore is an OnLineThemeItemInfo;
        // its title names the theme that was tapped.
        assertEquals(title, ((OnLineThemeItemInfo) WallpaperStore.getInstance().getWallpaperDetail()).title);
    }

    @Test
    public void categoryListsItsThemesAndOpensOne() throws Exception {
        // Both files are written before the activity is built, so its first load already finds
        // them.
        serve(root.getRoot(), "indexserver/getFileType.json", "{\"typeList\":[\"11\",\"12\"]}");
        serve(root.getRoot(), "indexserver/getTheme.json", "{\"themeinfo\":[" + theme("11", "Blue") + "," + theme("12", "Green") + "]}");
        // The extras give category id 4 and the title Cartoon, which the screen must show in its
        // title view.
        ThemeSortDetailActivity activity = Robolectric.buildActivity(ThemeSortDetailActivity.class,
                new Intent().putExtra("key_theme_sort_id", "4").putExtra("key_sort_title", "Cartoon")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.theme_sort_detail_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("Cartoon", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The row is built straight from the adapter rather than read from the list's children, so
        // it exists whether or not the list has laid itself out. One row holds two themes: Blue in
        // the first slot and Green in the second.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Blue", ((TextView) row.findViewById(R.id.title_daily_item_bottom1)).getText().toString());
        assertEquals("Green", ((TextView) row.findViewById(R.id.title_daily_item_bottom2)).getText().toString());

        // Tapping the second slot's image must open the second theme of the row, Green.
        row.findViewById(R.id.iv_daily_item_topImg2).performClick();
        assertOpensDetailOf(activity, "Green");
    }

    @Test
    public void categoryServedNothingShowsTheEmptyViewWhoseRetryLoadsAgain() throws Exception {
        // Nothing is served yet, so the first load gets nothing and the empty view must show.
        ThemeSortDetailActivity activity = Robolectric.buildActivity(ThemeSortDetailActivity.class,
                new Intent().putExtra("key_theme_sort_id", "4").putExtra("key_sort_title", "Cartoon")).setup().get();
        View empty = activity.findViewById(R.id.theme_new_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The files are served only after the empty view showed, so the list can fill only through
        // the new load that the retry button starts.
        serve(root.getRoot(), "indexserver/getFileType.json", "{\"typeList\":[\"11\"]}");
        serve(root.getRoot(), "indexserver/getTheme.json", "{\"themeinfo\":[" + theme("11", "Blue") + "]}");
        activity.findViewById(R.id.theme_empty_button).performClick();
        ListView list = (ListView) activity.findViewById(R.id.theme_sort_detail_list);
        waitFor(() -> list.getCount() > 0);
        // The empty view must go to GONE, not merely INVISIBLE, once the list has a row.
        assertEquals(View.GONE, empty.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Blue", ((TextView) row.findViewById(R.id.title_daily_item_bottom1)).getText().toString());
    }

    @Test
    public void adShowsItsPictures() throws Exception {
        // Both picture URLs share this prefix; adding 1.png and 2.png points them at the two
        // images written in setUp.
        String url = server.getUrl() + "/files/ad";
        serve(root.getRoot(), "subjectserver.json", "{\"conn\":\"http://example.com\",\"url\":[\"" + url + "1.png\",\"" + url
                + "2.png\"]}");
        ThemeAdDetailActivity activity = Robolectric.buildActivity(ThemeAdDetailActivity.class,
                new Intent().putExtra("key_theme_ad_id", "21").putExtra("key_ad_title", "Spring")).setup().get();
        ImageView second = (ImageView) activity.findViewById(R.id.imageview2);
        // The second image view must end up 6 wide, the width of ad2.png rather than the 5 of
        // ad1.png, so the pictures keep their order.
        waitFor(() -> width(second) > 0);
        assertEquals("Spring", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        assertEquals(6, width(second));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void bannerListsItsThemesAndOpensOne() throws Exception {
        // Here subjectserver.json is a bare JSON array of themes rather than the ad's object with
        // conn and url.
        serve(root.getRoot(), "subjectserver.json", "[" + theme("11", "Blue") + "," + theme("12", "Green") + "]");
        ThemeBannerDetailActivity activity = Robolectric.buildActivity(ThemeBannerDetailActivity.class,
                new Intent().putExtra("key_theme_ad_id", "22").putExtra("key_ad_title", "Summer")
                .putExtra("key_picture_summary", "hot days")).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.banner_detail_grid);
        waitFor(() -> grid.getCount() > 0);
        assertEquals(2, grid.getCount());
        // Only the end of the summary text is checked, so words shown ahead of the extra do not
        // fail the test.
        assertTrue(((TextView) activity.findViewById(R.id.ad_detail_summary)).getText().toString().endsWith("hot days"));

        // Tapping the first cell's thumbnail must open the first theme, Blue.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.onlineThumb).performClick();
        assertOpensDetailOf(activity, "Blue");
    }

    @Test
    public void bannerListsAThemeWhoseTitleHoldsConn() throws Exception {
        // The title contains conn, the key the ad JSON uses for its link; the banner must still
        // count this entry as one theme.
        serve(root.getRoot(), "subjectserver.json", "[" + theme("11", "Icons connected") + "]");
        ThemeBannerDetailActivity activity = Robolectric.buildActivity(ThemeBannerDetailActivity.class,
                new Intent().putExtra("key_theme_ad_id", "23").putExtra("key_ad_title", "Links")
                .putExtra("key_picture_summary", "joined")).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.banner_detail_grid);
        waitFor(() -> grid.getCount() > 0);
        assertEquals(1, grid.getCount());
    }

    /** The store's check for a new version of itself, asked for by hand, gets the upgrade client's answer. */
    @Test
    public void upgradeCheckByHandGetsAnAnswer() throws Exception {
        // Filled by the observer, and read only once waitFor has returned.
        List<Message> answers = new ArrayList<Message>();
        Observer observer = (o, data) -> answers.add((Message) data);
        // The observer is registered before the check starts, so an answer sent at once is not
        // missed.
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_UPGRADE_ERROR, observer);
        UpgradeManager.getInstance().shouldSkipCheck(true);
        waitFor(() -> !answers.isEmpty());
        // The observer is removed before the assertion, so a failure does not leave it registered
        // with the MessageCenter singleton.
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_UPGRADE_ERROR, observer);
        // Exactly one answer: a second message would mean the check answered twice.
        assertEquals(1, answers.size());
    }
}
