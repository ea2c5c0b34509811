/*
 * A home-pack XML is deployed into the launcher database and the launcher is started. Its first
 * desktop page and its dock must show the pack's shortcuts and folder. The database rows are then
 * read as "title in container" strings, saved for redeploy, and the database is reset. After the
 * raw default pack is deployed again, the same rows must come back. The helpers walk the view tree
 * for visible titles and resolve container ids through one query of the favorites table.
 */
package com.obtatec.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.FolderIcon;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherProvider;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.ShortcutInfo;
import com.renrilin.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A home pack imported into launcher.db is what the started launcher shows; exported for the theme
 * and imported again, the layout stays the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HomepackImportTest {

    /** The titles of the items that the views under view show, a folder as "title[its apps]". */
    static void titles(View view, List<String> out) {
        // A folder is reported with its sorted app titles and is not walked further, so its apps
        // are not listed a second time as loose shortcuts.
        if (view instanceof FolderIcon) {
            List<String> apps = new ArrayList<String>();
            for (Object app : ((FolderIcon) view).getFolderInfo().contents) {
                apps.add(String.valueOf(((ShortcutInfo) app).title));
            }
            Collections.sort(apps);
            out.add(((FolderIcon) view).getFolderInfo().title + apps.toString());
        } else if (view.getTag() instanceof ShortcutInfo) {
            out.add(String.valueOf(((ItemInfo) view.getTag()).title));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void importedHomePackIsShownByTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the first-run deploy of the bundled pack runs on the launcher's start thread
        LauncherStart.awaitFirstDeploy(context);
        // Empties the database so that only the test pack's items are in it.
        LauncherAppState.getInstance().getLauncherProvider().resetDatabase();
        LauncherProvider.deployConfig(context, getClass().getResourceAsStream("homepack.xml"));

        // The launcher is started only after the pack is in the database, so it shows the pack's
        // items.
        Launcher launcher = (Launcher) LauncherStart.start(null);
        List<String> desktop = new ArrayList<String>();
        titles(launcher.getWorkspace().getCellLayoutAt(0), desktop);
        // The desktop titles are sorted, so the order of cells in the walk does not matter; the
        // folder shows as "Tools[Calculator, Camera]".
        Collections.sort(desktop);
        assertEquals("[Settings, Tools[Calculator, Camera]]", desktop.toString());
        List<String> dock = new ArrayList<String>();
        titles(launcher.getHotseat(), dock);
        // The dock is not sorted, so Phone must come before Messaging in view order.
        assertEquals("[Phone, Messaging]", dock.toString());

        // the layout exported for the theme and imported again keeps the folder with its apps
        List<String> rows = rows(context);
        // The row list is the failure message, so a missing "Camera in Tools" shows what was
        // stored instead.
        assertTrue(rows.toString(), rows.contains("Camera in Tools"));
        LauncherProvider.saveReDeployData(context);
        // The reset sits between saving and the second deploy, so the rows compared next can only
        // come from that deploy.
        LauncherAppState.getInstance().getLauncherProvider().resetDatabase();
        LauncherProvider.deployConfig(context, context.getResources().openRawResource(R.raw.default_launcher));
        // The rows must match exactly, including the folder and the container of every app.
        assertEquals(rows, rows(context));
    }

    /** Each item of launcher.db as "title in container", the container a folder's title or the desktop/dock. */
    static List<String> rows(Context context) {
        // Containers -100 and -101 get the names desktop and dock; every other container id is
        // resolved to an item's title.
        Map<Long, String> titles = new HashMap<Long, String>();
        titles.put(-100L, "desktop");
        titles.put(-101L, "dock");
        List<long[]> items = new ArrayList<long[]>();
        // One pass fills the id-to-title map and collects (id, container) pairs. Names are
        // resolved only afterwards because a folder's row may come after the rows of its apps.
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"_id", "title", "container"}, null, null, null);
        while (c.moveToNext()) {
            titles.put(c.getLong(0), c.getString(1));
            items.add(new long[] {c.getLong(0), c.getLong(2)});
        }
        c.close();
        List<String> rows = new ArrayList<String>();
        for (long[] item : items) {
            // For example, Camera's container is Tools' id, giving "Camera in Tools", and the
            // folder itself gives "Tools in desktop"; an unknown container id prints as "null".
            rows.add(titles.get(item[0]) + " in " + titles.get(item[1]));
        }
        // Sorted, so two reads of the same contents compare equal whatever order the query returns
        // them in.
        Collections.sort(rows);
        return rows;
    }
}
