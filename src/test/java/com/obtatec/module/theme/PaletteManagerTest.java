/*
 * Starts the launcher with the wallpaper manager shadowed and sends the wallpaper-changed
 * broadcast. On the double desktop the text colour must go back to the workspace_text_color
 * resource. With the desktop style property set to "no", an all-white wallpaper must turn it to
 * rgb(95, 95, 95). The shared text colour lives in GnUtils, so each test starts the launcher and
 * sets up its inputs before the broadcast.
 */
package com.obtatec.module.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemProperties;

import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.HostWallpaperManager;
import com.android.launcher2.RealTabHost;
import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The launcher hears wallpaper changes; on a double desktop the text colour goes back to the default.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class,
        shadows = {RealTabHost.class, RealTabHost.Spec.class, HostWallpaperManager.class})
public class PaletteManagerTest {

    @Test
    public void wallpaperChangeSetsTheTextColour() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // A colour other than the default is set first, so the assert proves the broadcast reset
        // it.
        GnUtils.setTextColor(0xff123456);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // idle() delivers the broadcast on the main looper before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getResources().getColor(R.color.workspace_text_color), GnUtils.getTextColor());
    }

    /** On a single desktop the text colour follows the wallpaper, grey on a light one. */
    @Test
    public void singleDesktopTakesTheTextColourFromTheWallpaper() throws Exception {
        // The property is set before the start, so the launcher reads a single desktop when it
        // starts.
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Bitmap light = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8×8 bitmap filled with white is the light wallpaper the text colour is taken from.
        light.eraseColor(Color.WHITE);
        WallpaperManager.getInstance(launcher).setBitmap(light);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A white wallpaper gives grey text of 95 in each channel.
        assertEquals(Color.rgb(95, 95, 95), GnUtils.getTextColor());
    }
}
