/*
 * generateBlurBitmap runs process on a new thread. process shrinks the source by SCALE per side,
 * copies it to a mutable ARGB_8888 bitmap, and then runs pass twice, along rows and then along
 * columns, averaging 2r+1 neighbours each time. The result stays at the reduced size.
 */
package com.obtatec.module.blur;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Box blur for the wallpaper cache and the settings menu background. The bitmap is shrunk first,
 * so a small radius blurs a large area cheaply.
 */
public class Blur {
    /**
     * Shrink factor per side: a 1080x1920 source is blurred at 270x480, so radius r spans about 4r
     * source pixels.
     */
    private static final int SCALE = 4;
    private static Blur sInstance;

    public interface BitmapCallback {
        void onComplete(Bitmap bitmap);
    }

    /**
     * Made on first call; synchronized so two threads cannot create two instances.
     */
    public static synchronized Blur getInstance() {
        if (sInstance == null) {
            sInstance = new Blur();
        }
        return sInstance;
    }

    /** Blurs on a worker thread; the callback runs there too, with null if it failed. */
    public void generateBlurBitmap(final Bitmap bitmap, Resources res, final int radius,
            final BitmapCallback callback) {
        // A new thread is started per call rather than taken from a pool, so concurrent calls blur
        // in parallel.
        new Thread("blur") {
            public void run() {
                Bitmap result = null;
                try {
                    result = process(bitmap, radius);
                } catch (RuntimeException e) {
                    // An unusable bitmap gives no blur.
                }
                callback.onComplete(result);
            }
        }.start();
    }

    public Bitmap process(Bitmap src, int radius) {
        // Math.max keeps each side at least 1, so sources under 4 pixels still give a 1-pixel
        // bitmap.
        int w = Math.max(1, src.getWidth() / SCALE), h = Math.max(1, src.getHeight() / SCALE);
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        // The inner pass treats each of h rows as a line of w pixels one apart; the outer pass
        // treats each of w columns as a line of h pixels w apart.
        pix = pass(pass(pix, h, w, radius, 1, w), w, h, radius, w, 1);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each line of n pixels (step apart) over 2r+1 neighbours; lines are stride apart.
    private static int[] pass(int[] in, int lines, int n, int r, int step, int stride) {
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, g = 0, b = 0, c = 0;
                // Near an edge the window is cut off and c counts only the pixels inside it, so
                // with r 2 the first pixel averages 3 pixels, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(n - 1, i + r); k++, c++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha in 0-255; the other channels are masked to 8
                    // bits.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Integer division truncates each average, and every average stays within 0-255,
                // so the shifted channels never overlap.
                out[base + i * step] = (a / c) << 24 | (red / c) << 16 | (g / c) << 8 | (b / c);
            }
        }
        return out;
    }
}
