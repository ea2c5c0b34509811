package com.android.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A .gnz with the three properties files and one icon; the store records it as applied. */
    private void applyPack(Context context, String style, String map, String iconPath, int color) throws Exception {
        File gnz = tmp.newFile(style + ".gnz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
        String[] files = {"language.properties", "screen_density=mdpi\nbottom_padding=0|0\nstyle=" + style + "\n",
                "map.properties", map, "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"};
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
        ContentValues values = new ContentValues();
        values.put("unique_id", 1);
        values.put("theme_path", gnz.getPath());
        context.getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);
    }

    @Test
    public void changedPackGivesItsIcons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);
        ThemeManager manager = ThemeManager.getInstance();
        applyPack(context, "plain", "", "Icon/res/drawable/none.png", Color.BLUE);
        manager.setRunEvn(true);
        manager.initTheme(context, true);

        applyPack(context, "red", "com.android.settings=Settings\n",
                "Settings/res/drawable/ic_launcher_settings.png", Color.RED);
        manager.changeTheme();

        assertEquals(Color.RED, manager.getIcon(settings).getPixel(24, 24));
        assertEquals("red", manager.getValue("style", "language.properties"));
    }
}
