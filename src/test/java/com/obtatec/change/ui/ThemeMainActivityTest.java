package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.activity.ChangeGridActivity;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The theme home: its pages show what the store serves, each page its own list (the special
// ids on the albums page, the hot ids on the themes page, the categories on the last page),
// under its tab strip's three equal titles, in a pager that takes most of the screen, below
// the back button's word.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ThemeMainActivityTest {

    private static String name(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheServedThemes() throws Exception {
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();

            ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
            ListView chosen = (ListView) activity.findViewById(R.id.theme_chosen);
            ListView hot = (ListView) activity.findViewById(R.id.theme_hot);
            GridView sorts = (GridView) activity.findViewById(R.id.theme_sort_grid);
            ChangeApplicationTest.waitFor(() -> chosen.getChildCount() > 0 && hot.getChildCount() > 0 && sorts.getChildCount() > 0);
            assertEquals("Blue", name(chosen, 0, R.id.title_daily_item_bottom1));
            assertEquals("Green", name(chosen, 0, R.id.title_daily_item_bottom2));
            assertEquals("Green", name(hot, 0, R.id.title_daily_item_bottom1));
            assertEquals(1, sorts.getChildCount());
            ChangeApplicationTest.assertHomeLayout(activity, R.id.viewpager, R.id.back);
        } finally {
            server.stop();
        }
    }

    /** The online home's theme list, taken out of its layout and put back, still shows its themes. */
    @Test
    public void onlineListKeepsItsThemesThroughAReattach() throws Exception {
        LocalStoreServer server = ChangeApplicationTest.serveStore();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("connect_permit", true).commit();

            ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.theme_online_observeable_list);
            ChangeApplicationTest.waitFor(() -> list.getCount() > 1);
            int count = list.getCount();
            ViewGroup parent = (ViewGroup) list.getParent();
            int index = parent.indexOfChild(list);
            parent.removeView(list);
            parent.addView(list, index);
            assertEquals(count, list.getCount());
        } finally {
            server.stop();
        }
    }
}
