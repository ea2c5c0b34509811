package com.obtatec.module.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The menu's blurred background: a hard black/white edge becomes a grey ramp, far pixels keep their colour.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurTest {

    @Test
    public void processSoftensAnEdge() {
        Bitmap src = Bitmap.createBitmap(80, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 8; y++) {
                src.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap out = Blur.getInstance().process(src, 2);
        assertEquals(20, out.getWidth());
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        assertEquals(Color.WHITE, out.getPixel(19, 1));
        int edge = Color.red(out.getPixel(10, 0));
        assertTrue("edge " + edge, edge > 40 && edge < 215);
    }
}
