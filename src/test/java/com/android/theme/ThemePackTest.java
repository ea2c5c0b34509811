/*
 * Runs the path the store takes when it applies a pack. It writes a pack with a mapped Settings
 * icon and support_live_icon=true, and inserts the applied row through the content resolver. It
 * then starts ThemeChangeService with the launcher's change action. The result is read back
 * through LauncherAppState's icon cache and ThemeManagerHelper, not through ThemeManager directly.
 */
package com.android.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.ThemeChangeService;
import com.android.launcher2.iconcache.ThemeManagerHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The store applies a pack to the started launcher, and the launcher re-themes its icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appliedPackThemesTheLauncherIcons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        // The ActivityInfo returned here is handed to the icon cache below, together with the
        // component.
        ActivityInfo info = shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);

        File gnz = tmp.newFile("red.gnz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
        // support_live_icon is read back below as Boolean.TRUE, so this value comes back typed
        // rather than as its text.
        String[] files = {"language.properties", "screen_density=mdpi\nbottom_padding=0|0\nstyle=red\nsupport_live_icon=true\n",
                "map.properties", "com.android.settings=Settings\n",
                "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"};
        // The pairs are name then content, written two at a time.
        for (int i = 0; i < files.length; i += 2) {
            zip.putNextEntry(new ZipEntry(files[i]));
            zip.write(files[i + 1].getBytes("UTF-8"));
        }
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The folder Settings matches the map line above, so the settings icon must come from this
        // red picture.
        zip.putNextEntry(new ZipEntry("Settings/res/drawable/ic_launcher_settings.png"));
        zip.write(png.toByteArray());
        zip.close();
        // What the store does when it applies the pack.
        ContentValues values = new ContentValues();
        values.put("unique_id", 1);
        values.put("theme_path", gnz.getPath());
        context.getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);
        // Creates the service and delivers one start with flags 0 and start id 1. The icon is read
        // right after with no looper idling, so the test expects the re-theme to be done when
        // startCommand returns.
        Robolectric.buildService(ThemeChangeService.class,
                new Intent("com.obtatec.change.theme.action.launcher")).create().startCommand(0, 1);

        // Asks the launcher's own cache for the icon. Red at the centre of 48 pixels shows the
        // cache holds the pack's picture, not the app's own icon.
        Bitmap icon = LauncherAppState.getInstance().getIconCache().getIcon(settings, info, null, false);
        assertEquals(Color.RED, icon.getPixel(24, 24));
        assertEquals(Boolean.TRUE, ThemeManagerHelper.getInstance().getThemeObject("support_live_icon", "language.properties"));
    }
}
