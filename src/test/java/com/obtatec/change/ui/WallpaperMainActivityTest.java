package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;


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
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();

            WallpaperMainActivity activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.pull_grid_view);
            ChangeApplicationTest.waitFor(() -> grid.getChildCount() > 0);
            assertEquals(2, grid.getChildCount());
            ChangeApplicationTest.assertHomeLayout(activity, R.id.view_pager, R.id.actionbar_back);
            TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
            TextView categories = (TextView) tabs.getChildTabViewAt(2);
            assertEquals("Categories", categories.getText().toString());
            categories.performClick();
            assertEquals(activity.getColor(R.color.tab_color_deep), ((TextView) tabs.getChildTabViewAt(0)).getCurrentTextColor());

            grid.getChildAt(1).findViewById(R.id.wallpaper_sort_thumb).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperSortDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("City", started.getStringExtra("key_sort_title"));
        } finally {
            server.stop();
        }
    }
}
