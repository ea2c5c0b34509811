/*
 * The crop screen is driven three ways. First, a picture path is put in the store. Second, an
 * attach-data intent carries a file URI. Third, a real chain from the "mine" grid goes through the
 * wallpaper detail's set button. Native graphics mode is used so that the bitmaps hold real
 * pixels: the apply case reads them back from the wallpaper that the shadow manager keeps.
 * Pictures are written as PNG files before the screens that load them are built.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.launcher2.HostWallpaperManager;
import com.android.launcher2.RealTabHost;
import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.common.WallpaperStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

// The crop screen: the picked picture is shown for cutting, and cancel closes the screen; apply
// sets the cut as the wallpaper and closes it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class,
        shadows = {RealTabHost.class, RealTabHost.Spec.class, HostWallpaperManager.class})
public class WallpaperCutActivityTest {

    // Loose bounds, so a pixel still counts as green after scaling or filtering; pure green (0,
    // 255, 0) passes and red or blue does not.
    private static boolean green(int pixel) {
        return Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void showsThePickedPictureAndCancelCloses() throws Exception {
        // A 40 by 60 blue PNG is written to the cache, and its path is put in the store before the
        // crop screen is built, since the screen reads the picture from there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        WallpaperStore.getInstance().setData(file.getAbsolutePath());

        WallpaperCutActivity activity = Robolectric.buildActivity(WallpaperCutActivity.class).setup().get();
        ImageView cut = (ImageView) activity.findViewById(R.id.iv);
        // The cast expects a bitmap drawable; any other drawable type fails with a
        // ClassCastException rather than an assertion.
        assertNotNull(((BitmapDrawable) cut.getDrawable()).getBitmap());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachDataWithAFileUriShowsThePicture() throws Exception {
        // A gallery's "use as" hands the picture over as a file: URI.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/attached.png");
        // mkdirs is needed because the Pictures folder may not exist on the emulated external
        // storage.
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Nothing is put in the store here, so the picture can only come from the intent's data
        // URI.
        WallpaperCutActivity activity = Robolectric.buildActivity(WallpaperCutActivity.class,
                new Intent(Intent.ACTION_ATTACH_DATA, Uri.fromFile(file))).setup().get();
        // A screen that did not accept the URI would be finishing already.
        assertFalse(activity.isFinishing());
        ImageView cut = (ImageView) activity.findViewById(R.id.iv);
        assertNotNull(((BitmapDrawable) cut.getDrawable()).getBitmap());
    }

    @Test
    public void applySetsTheCutAsWallpaper() throws Exception {
        // A wide picture of a red, a green and a blue band: the cut of its middle is all green.
        File file = new File(Environment.getExternalStorageDirectory(), "Amigo/ThemePark/Wallpaper/Bands.png");
        // The wallpaper folder must exist before the PNG is written into it.
        file.getParentFile().mkdirs();
        // The picture is 400 by 300: columns 0 to 80 are red, 80 to 320 green and 320 to 400 blue.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 80, 300, paint);
        paint.setColor(Color.BLUE);
        new Canvas(picture).drawRect(320, 0, 400, 300, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the store so that the "mine" page can list the wallpaper folder.
        ChangeApplicationTest.startStore();

        // "Mine" of the wallpaper home: the picture follows its photo and live cells.
        LocalMainActivity mine = Robolectric.buildActivity(LocalMainActivity.class,
                new Intent().putExtra("key_position", 1)).setup().get();
        // The grid fills asynchronously, and the picture is cell 2, after the photo cell and the
        // live cell.
        GridView grid = (GridView) mine.findViewById(R.id.wallpaper_mine_grid);
        ChangeApplicationTest.waitFor(() -> grid.getCount() == 3);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.wallpaper_thumb).performClick();
        // Each screen is built from the intent the one before it started, so the crop screen gets
        // exactly what the detail screen passed.
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_set).performClick();
        // visible() attaches the crop screen to a window, so its views are measured and laid out
        // before apply runs.
        WallpaperCutActivity activity = Robolectric.buildActivity(WallpaperCutActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();

        activity.findViewById(R.id.iv_apply).performClick();
        // Apply finishes later, so this loop sleeps and advances the main looper up to 100 times,
        // about 5 s of real time, until the screen is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        // The shadow wallpaper manager keeps the last bitmap set in this static field.
        Bitmap set = HostWallpaperManager.wallpaper;
        // Scaled to the screen height H, the picture is 1.33 H wide and its green band runs from
        // 0.27 H to 1.07 H. A portrait cut with green at both edges therefore lies inside the
        // green band.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, set.getHeight());
        assertTrue(set.getWidth() < set.getHeight());
        assertTrue(green(set.getPixel(0, set.getHeight() / 2)));
        assertTrue(green(set.getPixel(set.getWidth() - 1, set.getHeight() / 2)));
    }
}
