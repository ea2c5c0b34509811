/*
 * The wallpaper home is built against the store's local server with going online allowed. The case
 * polls until the category grid shows two categories, then checks the home layout, the tab titles
 * and colours, and the intent a category starts. A second case drives the daily list view inside a
 * bare activity. It sets a partial and then a full bunch, then checks the row count and the
 * picture position that a tap sends.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.BunchDailyInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperDailyRecmdItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;
import com.obtatec.change.ui.view.WallpaperChosenListView;

import java.util.ArrayList;
import java.util.Arrays;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The wallpaper home: its category page, in a pager that takes most of the screen, shows the
// categories the store serves, under the tab strip's three equal titles and the back button's
// word; a tap on its title leaves the other titles in the unselected colour, and a category
// opens its detail list.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WallpaperMainActivityTest {

    @Test
    public void categoryPageShowsServedCategoriesAndOpensOne() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later cases.
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            // connect_permit must be set before the activity is built, so that its first load may
            // go online.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();

            WallpaperMainActivity activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.pull_grid_view);
            // The grid fills asynchronously; two children are the two categories the store serves.
            ChangeApplicationTest.waitFor(() -> grid.getChildCount() > 0);
            assertEquals(2, grid.getChildCount());
            // A shared helper checks how the pager and the back button sit in the home layout.
            ChangeApplicationTest.assertHomeLayout(activity, R.id.view_pager, R.id.actionbar_back);
            TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
            // Tab index 2 is the category tab.
            TextView categories = (TextView) tabs.getChildTabViewAt(2);
            assertEquals("Categories", categories.getText().toString());
            categories.performClick();
            // After the category tab is tapped, tab 0 must carry the tab_color_deep colour.
            assertEquals(activity.getColor(R.color.tab_color_deep), ((TextView) tabs.getChildTabViewAt(0)).getCurrentTextColor());

            // The second category cell is "City", and its title goes out as key_sort_title.
            grid.getChildAt(1).findViewById(R.id.wallpaper_sort_thumb).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperSortDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("City", started.getStringExtra("key_sort_title"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void dailyListKeepsOneRowPerDayAndOpensTheTappedPicture() throws Exception {
        // The daily list loads bitmaps, so the loader needs the application even without a server.
        BitmapLoaderManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperChosenListView list = new WallpaperChosenListView(activity);
        // the cached days of a bunch come first, then the whole bunch from the server
        list.setData(bunch(day("a"), day(null)), 0);
        list.setData(bunch(day("a"), day(null), day("c")), 0);
        assertEquals(3, list.getItemCount());

        // the picture of the day after a day without pictures opens itself
        list.getAdapter().getView(2, null, list).findViewById(R.id.stg_large_image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, started.getBundleExtra("key_bundle").getInt("key_position"));
    }

    private static BunchDailyInfo bunch(WallpaperDailyRecmdItem... days) {
        BunchDailyInfo info = new BunchDailyInfo();
        // Both bunches carry the same lastBunchDate, so the second one is the same bunch again.
        info.lastBunchDate = 7;
        info.dailyRecmdItemList = new ArrayList(Arrays.asList(days));
        return info;
    }

    /** A day with one picture at url, or with none when url is null. */
    private static WallpaperDailyRecmdItem day(String url) {
        // A day built with a null url keeps the default picture list, which has no entries.
        WallpaperDailyRecmdItem day = new WallpaperDailyRecmdItem();
        if (url != null) {
            WallpaperNetItem picture = new WallpaperNetItem();
            picture.mGNBigUrl = url;
            day.mNetWallPaperList = new ArrayList(Arrays.asList(picture));
        }
        return day;
    }
}
