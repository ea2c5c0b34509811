/*
 * Builds the wallpaper detail screen for one local item placed in the store, with the screen's
 * options nested in a bundle. The set button must start the crop screen and leave the item's file
 * path as the store's data. A system wallpaper's saved state is sent through a Parcel the way the
 * platform keeps it. The restored screen must show the title with spaces in place of underscores.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.facade.DataManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Wallpaper detail of a local wallpaper: "set" hands the picture to the crop screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperDetailActivityTest {

    /** The intent that shows the local wallpaper item in detail, with the item as the store's only one. */
    private static Intent showLocal(WallpaperLocalItem item) {
        // The data manager and bitmap loader singletons need the application before the detail
        // screen is built.
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().setApplication(app);
        BitmapLoaderManager.getInstance().init(app);
        ArrayList<WallpaperLocalItem> list = new ArrayList<WallpaperLocalItem>();
        list.add(item);
        // The store holds a list with only this item, so position 0 of the list is this item.
        WallpaperStore.getInstance().setData(list);
        // The screen's options travel in a bundle under key_bundle, not as flat intent extras.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_local", true);
        bundle.putString("key_youju_type", "local");
        return new Intent().putExtra("key_bundle", bundle);
    }

    @Test
    public void setOpensTheCropScreenWithThePicture() {
        WallpaperLocalItem item = new WallpaperLocalItem();
        item.mName = "Sea";
        // Only the path is compared later, so it is a plain string here.
        item.mLocalFilePath = "/sdcard/wallpaper/Sea.jpg";

        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class,
                showLocal(item)).setup().get();
        assertEquals("Sea", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.btn_set).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperCutActivity.class.getName(), started.getComponent().getClassName());
        // The crop screen gets the picture through the store, whose data is replaced by the item's
        // file path.
        assertEquals(item.mLocalFilePath, WallpaperStore.getInstance().getData());
    }

    @Test
    public void systemWallpaperKeepsItsTitleWhenTheScreenIsRestored() {
        WallpaperLocalItem item = new WallpaperLocalItem();
        item.mName = "Blue_Sky";
        item.mLocalFilePath = "/system/wallpaper/Blue_Sky.jpg";
        // Marks the item as a system wallpaper; the title check below covers that case.
        item.isSystem = 1;
        Intent intent = showLocal(item);
        Bundle saved = new Bundle();
        // Only the saved state of this first screen is kept.
        Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().saveInstanceState(saved);
        // The system keeps the saved state as a parcel until the screen comes back.
        Parcel parcel = Parcel.obtain();
        // Writing and then reading the bundle forces its contents to be marshalled. The reader
        // gets WallpaperLocalItem's class loader so that the app's own parcelable classes can be
        // read back.
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(WallpaperLocalItem.class.getClassLoader());

        // Same intent, but built with the restored state, so the title must come through the saved
        // state path.
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent)
                .setup(restored).get();
        // "Blue_Sky" must be shown as "Blue Sky": the underscore becomes a space.
        assertEquals("Blue Sky", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
