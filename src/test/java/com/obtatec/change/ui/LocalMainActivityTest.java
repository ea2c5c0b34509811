/*
 * Fills the theme folder with two packs and the wallpaper folder with one image before starting
 * the store, then opens "Mine" on its second page. The test waits for both grids to load. It then
 * checks the listed themes and wallpaper cells, and follows a photo pick to the crop screen and
 * the settings button to the settings. Results of started activities are fed back through
 * Robolectric's shadow so onActivityResult runs within the test.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.common.WallpaperStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// "Mine": the first page lists the local themes, the second the local wallpapers after the photo
// and live-wallpaper cells; a photo picked from the photo cell goes to the crop screen; the
// settings button opens the settings.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LocalMainActivityTest {

    // Polls up to 100 times at 50 ms (about 5 s), idling the main looper until the grid has count
    // items. It does not fail on timeout, so the callers' own assertions report a short grid.
    private static void idle(GridView grid, int count) throws Exception {
        for (int i = 0; i < 100 && grid.getCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesListLocalThemesAndWallpapersAndAPickedPhotoGoesToCrop() throws Exception {
        ChangeApplicationTest.themeDir().mkdirs();
        // A pack built with the helper, whose since line carries the date given here.
        ChangeApplicationTest.themePack(ChangeApplicationTest.themeDir(), "Blue", "2015-03-01");
        // A pack whose since.properties has no "#date" first line is listed too.
        ZipOutputStream pack = new ZipOutputStream(new FileOutputStream(new File(ChangeApplicationTest.themeDir(), "Red.gnz")));
        // language.properties gives the display names per locale; the title asserted below is
        // "Red".
        pack.putNextEntry(new ZipEntry("language.properties"));
        pack.write("zh_CN=Red\nen_US=Red\n".getBytes("utf-8"));
        pack.putNextEntry(new ZipEntry("since.properties"));
        pack.write("since=red\n".getBytes("utf-8"));
        pack.close();
        File wallpaper = new File(Environment.getExternalStorageDirectory(), "Amigo/ThemePark/Wallpaper/Sea.jpg");
        wallpaper.getParentFile().mkdirs();
        // An empty file is enough for the image to be listed as a wallpaper cell.
        new FileOutputStream(wallpaper).close();
        // Started after all files exist, so the store's first scan finds them.
        ChangeApplicationTest.startStore();

        // The wallpaper home's "mine" opens the second page.
        LocalMainActivity activity = Robolectric.buildActivity(LocalMainActivity.class,
                new Intent().putExtra("key_position", 1)).setup().get();
        GridView themes = (GridView) activity.findViewById(R.id.theme_mine_grid);
        GridView wallpapers = (GridView) activity.findViewById(R.id.wallpaper_mine_grid);
        idle(themes, 2);
        // Three cells: the photo cell, the live-wallpaper cell and Sea.jpg.
        idle(wallpapers, 3);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // A set is compared because the order of the two themes in the grid is not asserted.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < themes.getCount(); i++) {
            View theme = themes.getAdapter().getView(i, null, themes);
            titles.add(((TextView) theme.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Blue", "Red")), titles);
        assertEquals(3, wallpapers.getCount());

        // Cell 0 is the photo cell, whose title click starts a picker for any image type.
        wallpapers.getAdapter().getView(0, null, wallpapers).findViewById(R.id.wallpaper_title).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers RESULT_OK with the picked uri to the activity's onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperCutActivity.class.getName(), crop.getComponent().getClassName());
        // The picked uri reaches the crop screen as a string held by WallpaperStore, not as an
        // extra on the crop intent.
        assertEquals(photo.toString(), WallpaperStore.getInstance().getData());

        // The settings button of "Mine" opens the settings.
        activity.findViewById(R.id.settingnbtn).performClick();
        // The settings screen is started without a request code, so it is read with
        // getNextStartedActivity.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
