/*
 * Drives one live wallpaper from the "Mine" wallpaper grid through its detail and preview screens
 * to being applied. A zip with software/info.json is written under the wallpaper folder before the
 * store starts, so the store's first scan lists it. Each started activity is caught by Robolectric
 * as an intent and then built by hand from that intent. Building from the intent links the grid,
 * the detail screen and the preview. The checks then follow the service intent and the home intent
 * that apply sends.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A live wallpaper of "Mine" opens its detail: the cover opens the preview, "apply" hands the
// package to the live-wallpaper engine and goes home.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LiveWallpaperDetailActivityTest {

    @Test
    public void mineLiveWallpaperOpensDetailPreviewAndApplies() throws Exception {
        // The detail screen is expected below to show "Rain" as the title taken from this file
        // name.
        File live = new File(Environment.getExternalStorageDirectory(), "Amigo/ThemePark/Wallpaper/Rain_&_1.zip");
        live.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(live));
        out.putNextEntry(new ZipEntry("software/info.json"));
        // The preview entry name and the time written here come back later, joined with '#', in
        // the preview's key_img_url extra.
        out.write("{\"preview\":\"pre.jpg\",\"time\":\"1420070400000\"}".getBytes("utf-8"));
        out.close();
        ChangeApplicationTest.startStore();

        LocalMainActivity mine = Robolectric.buildActivity(LocalMainActivity.class,
                new Intent().putExtra("key_position", 1)).setup().get();
        GridView wallpapers = (GridView) mine.findViewById(R.id.wallpaper_mine_grid);
        // Waits up to 100 rounds of 50 ms for three cells: the photo cell, the live-wallpaper cell
        // and then this zip, which is why index 2 is clicked.
        for (int i = 0; i < 100 && wallpapers.getCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getView builds a fresh cell for position 2, and its thumb's click listener is what opens
        // the detail.
        wallpapers.getAdapter().getView(2, null, wallpapers).findViewById(R.id.wallpaper_thumb).performClick();
        // Robolectric records the started intent instead of opening the screen, so the next line
        // builds the detail from it.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(LiveWallpaperDetailActivity.class.getName(), open.getComponent().getClassName());

        LiveWallpaperDetailActivity detail = Robolectric.buildActivity(LiveWallpaperDetailActivity.class, open)
                .setup().get();
        assertEquals("Rain", ((TextView) detail.findViewById(R.id.dialog_download_name)).getText().toString());

        detail.findViewById(R.id.local_theme_image_view).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveWallpaperPreActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is the zip path, the preview entry and the time joined by '#', for example
        // "/…/Rain_&_1.zip#pre.jpg#1420070400000".
        assertEquals(live.getPath() + "#pre.jpg#1420070400000", preview.getStringExtra("key_img_url"));
        LiveWallpaperPreActivity pre = Robolectric.buildActivity(LiveWallpaperPreActivity.class, preview)
                .setup().get();
        pre.findViewById(R.id.wallpaper_preview).performClick();
        // A click anywhere on the preview image closes the preview screen.
        assertTrue(pre.isFinishing());

        detail.findViewById(R.id.apply_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Apply starts a service on the application, so the intent is read from the application's
        // shadow and not from the activity's.
        Intent engine = shadowOf(app).getNextStartedService();
        assertEquals("com.obtatec.change.engine.selrorix.start", engine.getAction());
        assertEquals(live.getPath(), engine.getStringExtra("key_res_path"));
        Intent home = shadowOf(detail).getNextStartedActivity();
        // After handing over the path, apply also starts a home-category activity.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
