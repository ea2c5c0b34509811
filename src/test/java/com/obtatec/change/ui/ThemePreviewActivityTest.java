/*
 * The theme detail screen is built from a local theme file and a store item, and a tap on picture
 * 2 of its gallery must start the preview for a result. The preview gets every gallery picture and
 * that position. A tap on the preview must finish it with the position as the result code, and
 * feeding that result back to the detail screen must select the same gallery item. The steps run
 * in order because each one uses the intent or result of the one before.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.android.launcher2.HostWallpaperManager;
import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.facade.DataManager;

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
import org.robolectric.shadows.ShadowActivity;

// A theme's gallery opens the preview at the tapped picture; a tap on the preview closes it and
// hands the picture's position back to the gallery.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = HostWallpaperManager.class)
public class ThemePreviewActivityTest {

    /**
     * Sends a down and then an up at the same point 50 ms apart, so the view sees one short tap;
     * (10, 10) only has to fall inside the view.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void galleryOpensThePreviewWhichReturnsThePosition() throws Exception {
        // The data manager and bitmap loader singletons need the application before any screen
        // that uses them is built.
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().setApplication(app);
        BitmapLoaderManager.getInstance().init(app);
        // Writes a one-entry zip holding a bare theme.xml, so the item's path names a real theme
        // file in the cache directory.
        File gnz = new File(app.getCacheDir(), "Blue.gnz");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(gnz));
        out.putNextEntry(new ZipEntry("theme.xml"));
        out.write("<theme/>".getBytes("utf-8"));
        out.close();
        LocalThemeItemInfo item = new LocalThemeItemInfo();
        item.mPath = gnz.getPath();
        item.identifier = "blue";
        item.zhName = item.enName = "Blue";
        // The detail screen finds its theme through the store, so the item must be set before the
        // activity is built.
        WallpaperStore.getInstance().setWallpaperInfo(item);
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent().putExtra("key_is_local", true).putExtra("key_youju_type", "local")).setup().get();
        Gallery gallery = (Gallery) detail.findViewById(R.id.gallery);

        // Clicks item 2 with id 2, using a freshly inflated view for that position because the
        // gallery is not laid out.
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ThemePreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        // The preview must get one picture path per gallery item, so an array of the gallery's
        // length shows that nothing was dropped or added.
        assertEquals(gallery.getCount(), open.intent.getStringArrayExtra("key_theme_array").length);
        assertEquals(2, open.intent.getIntExtra("key_position", -1));

        // Built from the very intent the detail screen started, so the preview sees the same array
        // and position.
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, open.intent)
                .setup().get();
        tap(preview.findViewById(R.id.theme_group));
        assertTrue(preview.isFinishing());
        // The position travels back as the result code itself, not as an extra; here that is 2.
        assertEquals(2, shadowOf(preview).getResultCode());

        // Hands result code 2 back to the detail screen by hand, since nothing routes the
        // preview's result to it.
        shadowOf(detail).receiveResult(open.intent, 2, null);
        assertEquals(2, gallery.getSelectedItemPosition());
    }
}
