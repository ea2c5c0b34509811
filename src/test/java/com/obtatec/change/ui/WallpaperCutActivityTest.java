package com.obtatec.change.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.common.WallpaperStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

// The crop screen: the picked picture is shown for cutting, and cancel closes the screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperCutActivityTest {

    @Test
    public void showsThePickedPictureAndCancelCloses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        WallpaperStore.getInstance().setData(file.getAbsolutePath());

        WallpaperCutActivity activity = Robolectric.buildActivity(WallpaperCutActivity.class).setup().get();
        ImageView cut = (ImageView) activity.findViewById(R.id.iv);
        assertNotNull(((BitmapDrawable) cut.getDrawable()).getBitmap());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
