/*
 * Decodes two GIF raw resources into static Vectors of bitmaps that last for the whole process and
 * are handed out as they are to the frame sequences. A load runs only while its Vector is empty,
 * so frames are decoded once. Because the getters return the same Vector object, a sequence built
 * before loading sees the frames once they are added, and recycling one sequence's frames empties
 * the shared cache.
 */
package com.android.launcher2.preInstall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class WaveFrameLoader {

    private static Vector firstWaveFrames = new Vector(1);
    private static Vector secondWaveFrames = new Vector(1);

    /**
     * Pulls frames with nextFrame and advance while at least 16 bytes remain, and skips null
     * frames. An exception while decoding ends the loop but keeps frames already added. A null
     * array from readStream gives a decoder with no data, so nothing is added.
     */
    private static void loadFrames(Vector frames, Context context, int rawResource) {
        try {
            byte[] data = readStream(context.getResources().openRawResource(rawResource));
            GifDecoder d = new GifDecoder(data);
            while (d.hasMoreFrames()) {
                try {
                    Bitmap b = d.nextFrame();
                    if (b != null) {
                        frames.add(b);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
                d.advance();
            }
            d.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws b at the top-left of a new w by h bitmap, cropping or leaving transparent whatever
     * does not overlap, then recycles b, so the caller must not use b afterwards.
     */
    private static Bitmap resizeBitmap(Bitmap b, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        canvas.drawBitmap(b, 0, 0, new Paint());
        canvas.setBitmap(null);
        b.recycle();
        return bitmap;
    }

    public static void loadFirstWave(Context context) {
        // If an earlier load added nothing, the next call tries again.
        if (firstWaveFrames.size() <= 0) {
            loadFrames(firstWaveFrames, context, R.drawable.download_back);
        }
    }

    public static void loadSecondWave(Context context) {
        if (secondWaveFrames.size() <= 0) {
            loadFrames(secondWaveFrames, context, R.drawable.download_front);
        }
    }

    /**
     * Reads the whole stream one byte at a time and returns null on an IOException.
     */
    private static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int b = -1;
        try {
            while ((b = inStream.read()) != -1) {
                bout.write(b);
            }
            byte[] data = bout.toByteArray();
            bout.close();
            inStream.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Vector getFirstWaveFrames() {
        return firstWaveFrames;
    }

    public static Vector getSecondWaveFrames() {
        return secondWaveFrames;
    }

}
