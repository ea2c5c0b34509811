/*
 * Keeps the launcher's shared body-text color in GnUtils matched to the wallpaper and reports
 * changes to one registered listener. Colors come from ColorManager applied to the static
 * wallpaper bitmap. A live wallpaper, a first screen with its own background (outside monolayer
 * style), or a failure falls back to GnUtils.initTextColor. Recalculation happens on
 * initBodyTextColor, on each wallpaper-changed broadcast once registerWallpaperChangeListener has
 * run, and on onResume for live wallpapers. Notifications go through a PaletteServer created by
 * setTextColorChangeListener, so nothing is reported before that call.
 */
package com.obtatec.module.palette;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.ScreenInfo;
import com.android.launcher2.ScreenInfoManager;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.ModuleInterface;

public class PaletteManager implements ModuleInterface {
	private static final String TAG = "PaletteManager: ";

	/**
	 * Created lazily by getInstance; the public constructor can still make separate instances.
	 */
	private static PaletteManager sPaletteManager = null;
	private Context mContext;
	
	private WallpaperChangeListener mWallpaperChangeReceiver;

	private ColorManager mColorManager;
	
	private PaletteServer mPaletteServer;

	@Override
	public boolean isModuleTurnedOn() {
		return true;
	}
	
	public static synchronized PaletteManager getInstance(Context context) {
		if (sPaletteManager == null) {
			sPaletteManager = new PaletteManager(context);
		}
		return sPaletteManager;
	}

	public PaletteManager(Context context) {
		mContext = context;
		// Seeds the shared color from the resource before any wallpaper analysis runs.
		int color = context.getResources().getColor(R.color.workspace_icon_text_color);
		GnUtils.setTextColor(color);
		mColorManager = new ColorManager();
	}
	
	/**
	 * Unlike the broadcast path, the reset branches here do not notify the listener; only the
	 * private overload notifies. Any exception, such as one from the wallpaper service, falls back
	 * to the default color.
	 */
	public void initBodyTextColor() {
		try {
			if (!allowChangeColor()) {
				resetTextColor();
			} else {
				WallpaperManager wm = WallpaperManager.getInstance(mContext);
				Bitmap bitmap = wm.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					initBodyTextColor(bitmap);
				} else {
					resetTextColor();
				}
			}
		} catch (Exception e) {
			resetTextColor();
		}
	}
	
	/**
	 * Monolayer style always allows wallpaper colors; otherwise, having no screens or a background
	 * bitmap on screen 0 forbids them.
	 */
	private boolean allowChangeColor() {
		boolean result = true;
		if (!CarefreeUtil.isMonolayerStyle(mContext)) {
			int allScreens = ScreenInfoManager.getScreensCount();
			if (allScreens <= 0) {
				result = false;
			} else {
				ScreenInfo screenInfo = ScreenInfoManager.getScreenInfoById(0L);
				if (screenInfo.mBackgroundBitmap != null) {
					result = false;
				}
			}
		}
		return result;
	}
	
	private void initBodyTextColor(Bitmap bitmap) {
		 // Size is checked too, because ColorManager returns 255 for a bitmap with no pixels.
		 if (bitmap != null && !bitmap.isRecycled() &&
		 	bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ) {
			int avgcColor = getColorFromHSV(bitmap);
			setBodyTextColor(avgcColor);
		} else {
			DebugLog.e(TAG, "initBodyTextColor bitmap is error! ");
			resetTextColor();
		}

		// Notifies after either branch, so the listener also hears of a reset.
		if (mPaletteServer != null) {
			int color = getBodyTextColor();
			mPaletteServer.onPaletteBodyTextColorChanged(color);
		}
	}
	
	/**
	 * Forces full opacity, e.g. 0x00336699 becomes 0xFF336699.
	 */
	private int getRemoveAlfaColor(int color) {
		return color | 0xff000000;
	}

	private int getColorFromHSV(Bitmap bitmap) {
		 return mColorManager.getColor(bitmap);
	}

	private void setBodyTextColor(int color) {
		GnUtils.setTextColor(color);
	}
	
	public boolean isBlackColor() {
		return mColorManager.isBlackColor();
	}
	
	public int getBodyTextColor() {
		return GnUtils.getTextColor();
	}

	private void resetTextColor() {
		GnUtils.initTextColor(mContext);
	}
	
	private boolean isDefaultTextColor() {
		return GnUtils.isTextColorDefault(mContext);
	}

	public void registerWallpaperChangeListener() {
		// Each call makes a new receiver and drops the reference to the previous one, so
		// unregistering removes only the latest.
		mWallpaperChangeReceiver = new WallpaperChangeListener();
		IntentFilter intent = new IntentFilter();
		intent.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		mContext.registerReceiver(mWallpaperChangeReceiver, intent);
	}

	public void unregisterWallpaperChangeListener() {
		// Must follow registerWallpaperChangeListener; Android throws IllegalArgumentException for
		// a receiver that is not registered.
		mContext.unregisterReceiver(mWallpaperChangeReceiver);
	}
	
	private class WallpaperChangeListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isModuleTurnedOn()) {
				DebugLog.d(TAG, "WallpaperChangeListener intent = "+intent);
				if (intent == null) {
					resetTextColor();
				} else {
				    boolean allow = allowChangeColor();
				    DebugLog.d(TAG, "WallpaperChangeListener allow = "+allow);
					if (!allow) {
						resetTextColor();
						if (mPaletteServer != null) {
							mPaletteServer.onPaletteBodyTextColorChanged(getBodyTextColor());
						}
					} else if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
						WallpaperManager wpm = WallpaperManager.getInstance(context);
						// A non-null WallpaperInfo means a live wallpaper, which has no bitmap to
						// average here, so the default color is used.
						WallpaperInfo info = wpm.getWallpaperInfo();
						if (info != null) {
							DebugLog.d(TAG, "WallpaperChangeListener info not null");
							resetTextColor();
							if (mPaletteServer != null) {
								mPaletteServer.onPaletteBodyTextColorChanged(getBodyTextColor());
							}
						} else {
							Bitmap bitmap = wpm.getBitmap();
							if (bitmap != null && !bitmap.isRecycled()) {
								initBodyTextColor(bitmap);
							} else {
								// This reset is not reported to the listener.
								resetTextColor();
							}
						}
					}
				}
			}
		}
	}
	
	public void onResume() {
		WallpaperManager manager = WallpaperManager.getInstance(mContext);
		WallpaperInfo info = manager.getWallpaperInfo();
		// Only live wallpapers are checked here; a static wallpaper keeps its computed color.
		if (info != null) {
			boolean isDefaultColor = isDefaultTextColor();
			// Resetting only when the color differs avoids notifying the listener when nothing
			// changes.
			if (!isDefaultColor) {
				resetTextColor();
				if (mPaletteServer != null) {
					mPaletteServer.onPaletteBodyTextColorChanged(getBodyTextColor());
				}
			}
		}
	}
	
	public void setTextColorChangeListener(PaletteBodyTextColorChangeListener listener) {
		if (isModuleTurnedOn()) {
			// Replaces any earlier listener; isModuleTurnedOn always returns true, so this always
			// runs.
			mPaletteServer = new PaletteServer(listener);
		}
	}

}
