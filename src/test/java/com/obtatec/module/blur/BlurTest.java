/*
 * processSoftensAnEdge runs Blur.process on an 80x8 bitmap split into black and white halves. The
 * result must be 20 wide, keep pure colours at both ends and show a grey between them at the edge.
 * launcherMenuShowsTheBlurredScreen starts the launcher, opens the menu dialog and walks up from
 * the wallpaper entry to the first view with a bitmap background. That bitmap must be a quarter of
 * the screen width.
 */
package com.obtatec.module.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.HostWallpaperManager;
import com.android.launcher2.RealTabHost;
import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// The menu's blurred background: a hard black/white edge becomes a grey ramp, far pixels keep their colour.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurTest {

    @Test
    public void processSoftensAnEdge() {
        Bitmap src = Bitmap.createBitmap(80, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 8; y++) {
                // The edge lies at x = 40, which maps to x = 10 in the 20-pixel output.
                src.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap out = Blur.getInstance().process(src, 2);
        // 80 pixels in, 20 out.
        assertEquals(20, out.getWidth());
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        assertEquals(Color.WHITE, out.getPixel(19, 1));
        // Only the red channel is read; any value strictly between 40 and 215 counts as a grey
        // ramp.
        int edge = Color.red(out.getPixel(10, 0));
        assertTrue("edge " + edge, edge > 40 && edge < 215);
    }

    // The launcher's menu (BlurManager on) lays the blurred, quarter-size screen under its entries.
    @Test
    @Config(application = LauncherStart.Host.class,
            shadows = {RealTabHost.class, RealTabHost.Spec.class, HostWallpaperManager.class})
    public void launcherMenuShowsTheBlurredScreen() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.showMenuDialog();
        View view = ShadowDialog.getLatestDialog().findViewById(R.id.wallpaper_item);
        // Climbs parents until a background is a BitmapDrawable, which is where the menu lays the
        // blurred screen.
        while (!(view.getBackground() instanceof BitmapDrawable)) {
            view = (View) view.getParent();
        }
        Bitmap shown = ((BitmapDrawable) view.getBackground()).getBitmap();
        // A quarter of the display width, so a 480-pixel screen gives 120.
        assertEquals(launcher.getResources().getDisplayMetrics().widthPixels / 4, shown.getWidth());
    }
}
