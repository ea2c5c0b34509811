/*
 * Stands in for WallpaperManager in Robolectric. A static field holds one bitmap that every
 * instance shares: the set methods store it, and getBitmap creates the blank default lazily.
 * @Resetter clears the field between tests.
 */
package com.android.launcher2;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.InputStream;

/**
 * The host's wallpaper service, in the place of Robolectric's WallpaperManager shadow (it needs a class that SDK 35
 * lacks): keeps the picture it is given and hands it out; before one is set, the phone's plain 1080x1920 wallpaper.
 * Use as @Config(shadows = HostWallpaperManager.class).
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    public static Bitmap wallpaper;

    @Resetter
    public static void reset() {
        wallpaper = null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void setStream(InputStream data) {
        // If the stream cannot be decoded, decodeStream yields null, and the next getBitmap then
        // falls back to the default picture.
        wallpaper = BitmapFactory.decodeStream(data);
    }

    @Implementation
    protected Bitmap getBitmap() {
        if (wallpaper == null) {
            wallpaper = Bitmap.createBitmap(1080, 1920, Bitmap.Config.RGB_565);
        }
        return wallpaper;
    }

    @Implementation
    protected Drawable getDrawable() {
        // Each call wraps the same shared bitmap in a new BitmapDrawable.
        return new BitmapDrawable(Resources.getSystem(), getBitmap());
    }
}
