/*
 * Reacts to wallpaper-change broadcasts by repeating PaletteManager's checks: a null intent or a
 * refused canChangeColor resets the color, a live wallpaper resets it, and a readable static
 * bitmap goes to updateFromBitmap. Intents with any other action do nothing once canChangeColor
 * allows.
 */
package com.obtatec.module.theme;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.launcher2.DebugLog;

class WallpaperChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "PaletteManager: ";
    final PaletteManager palette;

    WallpaperChangeReceiver(PaletteManager paletteManager) {
        palette = paletteManager;
    }

    public void onReceive(Context context, Intent intent) {
        if (!palette.isArrangeEnabled()) {
            return;
        }

        DebugLog.d(TAG, "WallpaperChangeListener intent = " + intent);
        if (intent == null) {
            palette.resetColor();
            return;
        }

        boolean allow = palette.canChangeColor();
        DebugLog.d(TAG, "WallpaperChangeListener allow = " + allow);
        // Reset paths here call resetColor directly and do not notify the color listener; only
        // updateFromBitmap does.
        if (!allow) {
            palette.resetColor();
        } else {
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
                WallpaperManager wpm = WallpaperManager.getInstance(context);
                if (wpm.getWallpaperInfo() != null) {
                    DebugLog.d(TAG, "WallpaperChangeListener info not null");
                    palette.resetColor();
                } else {
                    try {
                        Bitmap bitmap = wpm.getBitmap();

                        // Null, recycled or failing bitmap reads all fall back to resetColor.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            palette.updateFromBitmap(bitmap);
                        }else {
                            palette.resetColor();
                        }
                    } catch (Exception e) {
                        palette.resetColor();
                    }
                }
            }
        }
    }
}
