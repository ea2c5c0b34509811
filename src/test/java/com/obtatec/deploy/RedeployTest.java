/*
 * Starts the launcher host, waits for its first-run deploy and removes one favourite, so the saved
 * layout differs from the default one. It then runs the theme-change service. That run must write
 * a deploy file named from the redeploy theme key and empty the favourites table. Deploying the
 * raw default layout afterwards must bring back the edited layout rather than the defaults, which
 * shows as Calculator staying absent. Every check reads the table through the titles helper.
 */
package com.obtatec.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.android.launcher2.LauncherProvider;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.ThemeChangeService;
import com.renrilin.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme change keeps the layout of the theme left, and that theme's next deploy restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class)
public class RedeployTest {

    /**
     * Reads the title of every favourite row whose itemType is 0 or 1 and sorts them, so list
     * equality ignores query order; duplicate titles are kept, and the cursor is closed only after
     * the full walk.
     */
    static List<String> titles(ContentResolver cr) {
        List<String> titles = new ArrayList<String>();
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[] {"title"}, "itemType=0 OR itemType=1", null, null);
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void themeChangeExportsTheLayoutThatTheNextDeployRestores() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        // the first-run deploy runs on the launcher's start thread
        LauncherStart.awaitFirstDeploy(context);
        ContentResolver cr = context.getContentResolver();
        assertTrue(titles(cr).contains("Calculator"));
        // Without this removal the saved layout would equal the raw default, and the final checks
        // could not tell a restored layout from a fresh default deploy.
        cr.delete(LauncherSettings.Favorites.CONTENT_URI, "title=?", new String[] {"Calculator"});
        List<String> layout = titles(cr);

        // Drives the service synchronously: create, then one start command with flags 0 and start
        // id 1.
        Robolectric.buildService(ThemeChangeService.class).create().startCommand(0, 1);
        // The key is read with an empty default and fills THEME_DEPLOY_FORMAT to name the file the
        // theme change must have written.
        String key = CarefreeConfigure.getRedeployThemeKey(sp, "");
        assertTrue(context.getFileStreamPath(String.format(CarefreeUtil.THEME_DEPLOY_FORMAT, key)).exists());
        assertEquals(0, titles(cr).size());

        // The deploy is fed the raw default resource, yet the assertions expect the layout
        // exported on the theme change to win over it.
        LauncherProvider.deployConfig(context, context.getResources().openRawResource(R.raw.default_launcher));
        assertEquals(layout, titles(cr));
        assertFalse(layout.contains("Calculator"));
    }
}
