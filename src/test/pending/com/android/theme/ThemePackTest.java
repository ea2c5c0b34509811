package com.android.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.iconcache.ThemeManagerHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File pack(String name, String[] files, String iconPath, int color) throws Exception {
        File gnz = tmp.newFile(name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
        for (int i = 0; i < files.length; i += 2) {
            zip.putNextEntry(new ZipEntry(files[i]));
            zip.write(files[i + 1].getBytes("UTF-8"));
        }
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        zip.putNextEntry(new ZipEntry(iconPath));
        zip.write(png.toByteArray());
        zip.close();
        return gnz;
    }

    /** As the store does when it applies a pack; then the theme change reaches the launcher. */
    private void apply(Context context, File gnz) {
        ContentValues values = new ContentValues();
        values.put("unique_id", 1);
        values.put("theme_path", gnz.getPath());
        context.getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);
        LauncherAppState.getInstance().changeTheme(false);
    }

    @Test
    public void appliedPackThemesTheLauncherIcons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        ActivityInfo info = shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);
        apply(context, pack("red.gnz", new String[] {
                "language.properties", "screen_density=mdpi\nbottom_padding=0|0\nstyle=red\nsupport_live_icon=true\n",
                "map.properties", "com.android.settings=Settings\n",
                "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"},
                "Settings/res/drawable/ic_launcher_settings.png", Color.RED));

        Bitmap icon = LauncherAppState.getInstance().getIconCache().getIcon(settings, info, null, false);
        assertEquals(Color.RED, icon.getPixel(24, 24));
        assertEquals("red", ThemeManagerHelper.getInstance().getStyleLanguage());
        assertEquals(Boolean.TRUE, ThemeManagerHelper.getInstance().getThemeObject("support_live_icon", "language.properties"));
    }
}
