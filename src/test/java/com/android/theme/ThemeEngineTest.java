/*
 * Builds a theme pack in a temporary folder, records it as applied through the content resolver,
 * then checks what the ThemeManager singleton makes of it. applyPack is the shared setup: each
 * test calls it once with a style name, the map.properties text, a picture's path inside the pack
 * and that picture's bitmap, and then queries the manager it returns. The tests check three
 * things: an icon taken from a mapped folder, an icon named by package, and a foreign icon drawn
 * onto the pack's plate. The @Before step runs ahead of every applyPack, so no test sees an engine
 * set up by another.
 */
package com.android.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.android.launcher2.LauncherStart;

import org.junit.Before;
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
    /**
     * Each test gets its own folder, deleted afterwards, so a pack written by one test is never on
     * disk for the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The engine is one per process; an earlier test's keeps that test's screen density. */
    @Before
    public void newProcess() {
        // Passes the class and the static field's name; this runs before any
        // ThemeManager.getInstance call in applyPack.
        LauncherStart.reset(ThemeManager.class, "sInstance");
    }

    /**
     * Every pixel has the same colour, so one sampled pixel is enough to say where an icon came
     * from; for example, (24, 24) is the middle of a 48-pixel square.
     */
    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Writes a .gnz (its properties files and one picture) and records it as applied, as the store
     * does; then the theme engine is started, or told of the change when it already runs.
     */
    private ThemeManager applyPack(String style, String map, String picture, Bitmap bitmap) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // newFile refuses a name that already exists in the folder, so each pack in a test needs
        // its own style name.
        File gnz = tmp.newFile(style + ".gnz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gnz));
        // The array holds name and content in pairs: even index is the entry name, odd index its
        // text. The style line is what getValue("style", "language.properties") later returns.
        String[] files = {"language.properties", "screen_density=mdpi\nbottom_padding=0|0\nstyle=" + style + "\n",
                "map.properties", map, "since.properties", "#Mon Dec 14 00:00:00 UTC 2026\nsince=2\n"};
        // Steps by two over the pairs; an odd-length array would make files[i + 1] run past the
        // end.
        for (int i = 0; i < files.length; i += 2) {
            zip.putNextEntry(new ZipEntry(files[i]));
            zip.write(files[i + 1].getBytes("UTF-8"));
        }
        // PNG is lossless, so the decoded picture keeps the exact colour the assertions compare
        // against.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        zip.putNextEntry(new ZipEntry(picture));
        zip.write(png.toByteArray());
        // Closing writes the archive's central directory and closes the file stream; an unclosed
        // zip could not be read back as a pack.
        zip.close();
        ContentValues values = new ContentValues();
        values.put("unique_id", 1);
        values.put("theme_path", gnz.getPath());
        // The row carries the pack's absolute path and id 1; this insert happens before the engine
        // is started, so the engine finds the pack already recorded.
        context.getContentResolver().insert(Uri.parse("content://gn.com.android.theme.outsystem/apply"), values);

        // The same call order works for a fresh engine and one already running, and the returned
        // manager is the one that just loaded the pack.
        ThemeManager manager = ThemeManager.getInstance();
        manager.setRunEvn(true);
        manager.initTheme(context, true);
        manager.changeTheme();
        return manager;
    }

    @Test
    public void packGivesItsIconsAndValues() throws Exception {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        // Registers Settings as an installed activity in the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        // map.properties sends package com.android.settings to the folder Settings, and the red
        // picture sits under that folder, so a red icon proves the map was followed.
        ThemeManager manager = applyPack("red", "com.android.settings=Settings\n",
                "Settings/res/drawable/ic_launcher_settings.png", solid(48, Color.RED));

        assertEquals(Color.RED, manager.getIcon(settings).getPixel(24, 24));
        assertEquals("red", manager.getValue("style", "language.properties"));
        // The date on since.properties' first line, in seconds: part of the key of the saved layout.
        assertEquals("1797206400", manager.getValue("updateTime", "since.properties"));
    }

    @Test
    public void appWithoutMappedIconTakesThePackagesIcon() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // With an empty map, the only source for the notes icon is the picture under
        // Icon/res/drawable named by the package plus .png.
        ThemeManager manager = applyPack("green", "", "Icon/res/drawable/com.example.notes.png", solid(48, Color.GREEN));

        assertEquals(Color.GREEN, manager.getIcon(notes).getPixel(24, 24));
    }

    @Test
    public void otherIconsAreDrawnOnThePacksPlate() throws Exception {
        // The plate is 200 pixels blue; the red 48-pixel drawable passed to processIcon has no
        // picture of its own in the pack.
        ThemeManager manager = applyPack("plate", "", "other/bottom/bottom1.png", solid(200, Color.BLUE));

        Bitmap icon = manager.processIcon(new BitmapDrawable(
                RuntimeEnvironment.getApplication().getResources(), solid(48, Color.RED)));
        // The result takes the plate's size. A corner pixel (2, 2) still shows the plate, and the
        // middle pixel (100, 100) shows the drawn icon.
        assertEquals(200, icon.getWidth());
        assertEquals(Color.BLUE, icon.getPixel(2, 2));
        assertEquals(Color.RED, icon.getPixel(100, 100));
    }
}
