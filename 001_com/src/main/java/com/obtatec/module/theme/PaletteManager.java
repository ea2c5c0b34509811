/*
 * Keeps a text color stored in GnUtils, not in a field here, in step with the static wallpaper.
 * refreshColor and WallpaperChangeReceiver both ask canChangeColor first; when it refuses,
 * resetColor restores the GnUtils default, otherwise the wallpaper bitmap goes to
 * updateFromBitmap, which stores ColorManager's result and reports getCurrentColor to the single
 * registered listener. getInstance shares one lazily built instance.
 */
package com.obtatec.module.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.android.launcher2.R;
import com.android.launcher2.ScreenInfo;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.ScreenInfoManager;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.LauncherStateListener;

public class PaletteManager implements LauncherStateListener {
    private static final String TAG = "PaletteManager: ";
    private static PaletteManager instance = null;

    private ColorManager colorManager;
    private Context mContext;

    private ListenerAdapter colorListener;
    private WallpaperChangeReceiver wallpaperReceiver;

    /**
     * Sets the text color from a resource before any wallpaper is read, so getCurrentColor returns
     * a value even if refreshColor is never called.
     */
    public PaletteManager(Context context) {
        mContext = context;
        // default text color resource
        GnUtils.setTextColor(context.getResources().getColor(R.color.workspace_icon_text_color));

        colorManager = new ColorManager();
    }

    /**
     * An unusable bitmap (null, recycled or zero-sized) resets the color instead of sampling; in
     * both cases the listener then receives whatever GnUtils now holds.
     */
    final void updateFromBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            DebugLog.e(TAG, "initBodyTextColor bitmap is error! ");
            resetColor();
        } else {
            applyTextColor(extractColor(bitmap));
        }

        if (colorListener != null) {
            colorListener.onColorChanged(getCurrentColor());
        }
    }

    private int extractColor(final Bitmap bitmap) {
        return colorManager.dominantColor(bitmap);
    }

    /**
     * Returns true only when no live wallpaper is set, the style is monolayer and screen 0 has no
     * ScreenInfo or no background; a failing WallpaperManager lookup counts as false.
     */
    final boolean canChangeColor() {
        try {
            if (WallpaperManager.getInstance(mContext).getWallpaperInfo() != null) {
                DebugLog.d(TAG, "allowChangeColor info not null");
                return false;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "allowChangeColor e = " + e);
            return false;
        }

        if (CarefreeUtil.isMonolayerStyle(mContext) && ScreenInfoManager.getScreensCount() >= 0) {
            ScreenInfo screenInfo = ScreenInfoManager.getScreenInfoById(0L);
            if (screenInfo == null || screenInfo.background == null) {
                return true;
            }
        }

        return false;
    }

    final void resetColor() {
        GnUtils.initTextColor(mContext);
    }

	private boolean hasColorOverride() {
		return GnUtils.isTextColorDefault(mContext);
	}

	/**
	 * Lazily builds the shared instance; the Context from the first call is kept and later
	 * arguments are ignored.
	 */
	public static synchronized PaletteManager getInstance(Context context) {
		if (instance == null) {
			instance = new PaletteManager(context);
		}
		return instance;
	}

    private int withOpaqueAlpha(final int color) {
        final int alpha = 0xFF;
        return color | (alpha << 24);
    }

    private void applyTextColor(final int color) {
        GnUtils.setTextColor(color);
    }

    public void registerWallpaperListener() {
        wallpaperReceiver = new WallpaperChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        mContext.registerReceiver(wallpaperReceiver, filter);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
     * registered; it is caught here and only logged.
     */
    public void unregisterWallpaperListener() {
        try {
            mContext.unregisterReceiver(wallpaperReceiver);
        } catch (Exception e) {
            DebugLog.d(TAG, "unregisterWallpaperChangeListener e = " +
                e.getCause());
        }
    }

    public boolean isOptimizeEnabled() {
        return colorManager.isOptimizeEnabled();
    }

    /**
     * Any exception while fetching the wallpaper bitmap falls back to resetColor; the listener is
     * notified only on the path through updateFromBitmap.
     */
    public void refreshColor() {
        try {
            if (!canChangeColor()) {
                resetColor();
            } else {
                Bitmap bitmap = WallpaperManager.getInstance(mContext).getBitmap();

                if (bitmap == null || bitmap.isRecycled()) {
                    resetColor();
                } else {
                    updateFromBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            resetColor();
        }
    }

    public int getCurrentColor() {
        return GnUtils.getTextColor();
    }

    /**
     * Replaces any earlier listener, since only one is held; isArrangeEnabled is true here, so the
     * wrap always happens.
     */
    public void setColorListener(ColorChangeListener colorChangeListener) {
        if (isArrangeEnabled()) {
            colorListener = new ListenerAdapter(colorChangeListener);
        }
    }

    @Override
    public boolean isArrangeEnabled() {
        return true;
    }

    /**
     * Resets only when a live wallpaper is set and GnUtils.isTextColorDefault returns false, then
     * reports the new color to the listener.
     */
    public void onResume() {
        if (WallpaperManager.getInstance(mContext).getWallpaperInfo() != null && !hasColorOverride()) {
        	resetColor();
            if (colorListener != null) {
                colorListener.onColorChanged(getCurrentColor());
            }
        }
    }
}
