package com.obtatec.amisystem.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {
    /**
     * convert the bitmap to drawable
     *
     * @param bitmap
     * @return
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        // This constructor takes no Resources, so the drawable is not scaled for screen density.
        return new BitmapDrawable(bitmap);
    }

    /**
     * get the bitmap from the assets by name
     *
     * @param context
     * @param picName
     * @return
     */
    public static Bitmap getBitmapFromAssets(Context context, String picName) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(picName);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            // close the input stream
            if (null != in)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }

    /**
     * get the drawable from the assets by name
     *
     * @param context
     * @param name
     * @return
     */
    public static Drawable getDrawableFromAssets(Context context, String name) {
        // A null bitmap from a failed load still yields a drawable, one without an image.
        return bitmapToDrawable(getBitmapFromAssets(context, name));
    }
}
