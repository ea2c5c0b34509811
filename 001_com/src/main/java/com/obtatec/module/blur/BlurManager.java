/*
 * Keeps a blurred copy of the current static wallpaper on external storage and hands out cropped
 * pieces of it. blurWallPaper makes sure the blur folder exists, deletes any old image and blurs
 * the wallpaper bitmap asynchronously. On the handler's thread it then caches the result through a
 * weak reference and writes it to disk. Readers go through getCutBlurWallpaper, which uses the
 * cached bitmap while it is still alive and otherwise decodes the saved file. A registered
 * broadcast receiver deletes the saved file whenever the wallpaper changes and builds a new one
 * unless a live wallpaper is set.
 */
package com.obtatec.module.blur;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.module.ModuleInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * The usual way in is the shared instance from getInstance, but the public constructor also allows
 * separate instances, each with its own cache and receiver state.
 */
public final class BlurManager implements ModuleInterface {
    private static final long LOW_STORAGE_SIZE = 1024 * 1024 * 5L;
    private static final String TAG = "BlurManager: ";
    private static final String BLUR_PATH = "/blur";
    private static final String BLUR_PNG = "/blur.png";
    /**
     * Resolved once when the class is initialized, so every blur path is built from this fixed
     * storage root.
     */
    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .toString();
    private static final String ROM_LAUNCHER_PATH = "/Amigo/AmigoLauncher";
    private static final String ANDROID_DATA_PATH = "/Android/data/";
    private static BlurManager sBlurManager = null;
    private Context mContext = null;
    /**
     * Guards register and unregister so that neither runs twice; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private boolean mIsWallpaperChangeListenerRegisted = false;
    private WallpaperChangeListener mWallpaperChangeReceiver;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this manager, and blur results are handled on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Held weakly so the blurred bitmap can be reclaimed under memory pressure; getBlurWallpaper
     * then falls back to the saved file.
     */
    private WeakReference<Bitmap> mBlurWallpaper;

    public BlurManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized lazy singleton: the context passed on the first call is kept for the life of
     * the instance, and the arguments of later calls are ignored.
     */
    public synchronized static BlurManager getInstance(Context launcherApplicationContext) {
        if (sBlurManager == null) {
            sBlurManager = new BlurManager(launcherApplicationContext);
        }
        return sBlurManager;
    }

    private void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
    }

    private boolean allowCreateBlurFolder() {
        boolean isGoodStatus = true;
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            if (availCount * blockSize < LOW_STORAGE_SIZE) {
                showToast(R.string.install_no_space);
                isGoodStatus = false;
            }
        } else {
            showToast(R.string.install_insufficient_storage);
            isGoodStatus = false;
        }
        return isGoodStatus;
    }

    public void blurWallPaper() {
        // getBlurPath returns a fresh builder holding the folder path; its text is captured here
        // before BLUR_PNG is appended to the same builder further down.
        StringBuilder builder = getBlurPath();
        final String path = builder.toString();
        // Nothing is blurred when the folder can neither be found nor created.
        boolean hasCreateBlurWallpaperFolder = checkFilePath(path);
        if (hasCreateBlurWallpaperFolder) {
            Bitmap bitmap = WallpaperManager.getInstance(mContext).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                final String blurPath = builder.append(BLUR_PNG).toString();
                File blurWallPaperFile = new File(blurPath);
                // The old image is removed up front, so until the new one is saved, readers find
                // no file and get null unless the weak cache still holds a bitmap.
                if (blurWallPaperFile.exists()) {
                    blurWallPaperFile.delete();
                }
                // The blur runs through Blur with the value 5 and reports back through the
                // callback; a null result is dropped, so no file is written and the cache is not
                // updated.
                Blur.getInstance().generateBlurBitmap(bitmap, mContext.getResources(), 5,
                        new Blur.BitmapCallback() {
                            @Override
                            public void onComplete(Bitmap blurBitmap) {
                                if (null != blurBitmap) {
                                    // Caching and saving are posted to mHandler, so they run on
                                    // its thread after the callback returns.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setBlurWallpaperWeakReference(blurBitmap);
                                            saveBitmap(blurBitmap, blurPath);
                                        }
                                    });
                                }
                            }
                        });
            }
        }
    }
    private void setBlurWallpaperWeakReference(Bitmap blurWallpaper) {
        mBlurWallpaper = new WeakReference<Bitmap>(blurWallpaper);
    }

    /**
     * Compresses to JPEG at quality 50 and always closes the stream; a failure while opening or
     * writing is only logged, so callers get no signal that it failed.
     */
    private void saveBitmap(Bitmap bmp, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } catch (Exception e) {
            DebugLog.d(TAG, "saveBitmap e = " + e.getCause());
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the cached bitmap while the weak reference still holds an unrecycled one; otherwise
     * it decodes the saved file and re-caches the result, and it returns null when no file exists.
     */
    private Bitmap getBlurWallpaper() {
        Bitmap blurWallPaperbitmap = null;
        if (mBlurWallpaper != null) {
            blurWallPaperbitmap = mBlurWallpaper.get();
            if (blurWallPaperbitmap != null && !blurWallPaperbitmap.isRecycled()) {
                DebugLog.d(TAG, "getBlurWallpaper   mBlurWallpaper   bitmap = " + blurWallPaperbitmap);
                return blurWallPaperbitmap;
            }
        }
        String blurWallpaperPath = getBlurPath().append(BLUR_PNG).toString();
        final File file = new File(blurWallpaperPath);
        DebugLog.e(TAG, "getBlurWallpaper blurWallpaperPath = " + blurWallpaperPath + ", file.exists() = " + file.exists());
        if (file.exists()) {
            blurWallPaperbitmap = BitmapFactory.decodeFile(blurWallpaperPath);
            DebugLog.d(TAG, "getBlurWallpaper   decodeFile   bitmap = " + blurWallPaperbitmap);
            // When decoding fails, BitmapFactory returns null, and that null is cached and
            // returned.
            setBlurWallpaperWeakReference(blurWallPaperbitmap);
        } else {
            blurWallPaperbitmap = null;
        }
        return blurWallPaperbitmap;
    }

    /**
     * Crops the requested rectangle from the blurred wallpaper; for example, x 0, y 100, width
     * 1080 and height 200 give the strip of rows 100 to 299. Bitmap.createBitmap throws
     * IllegalArgumentException when the rectangle runs past the bitmap's edges.
     */
    public Bitmap getCutBlurWallpaper(int x, int y, int width, int height) {
        Bitmap blurWallPaper = null;
        // Negative coordinates or sizes return null without touching the wallpaper.
        if (x < 0 || y < 0 || width < 0 || height < 0) {
            return blurWallPaper;
        }
        WallpaperInfo info = WallpaperManager.getInstance(mContext).getWallpaperInfo();
        // A blurred copy only exists for static (non-live) wallpapers.
        if (null == info) {
            Bitmap bitmap = getBlurWallpaper();
            if (null != bitmap) {
                blurWallPaper = Bitmap.createBitmap(bitmap, x, y, width, height);
            }
        }
        return blurWallPaper;
    }

    /**
     * Returns true when the path already exists or mkdirs creates it; returns false when mkdirs
     * fails or throws, for example with a SecurityException.
     */
    private boolean checkFilePath(String path) {
        boolean hasCreateBlurWallpaperFolder = false;
        File file = new File(path);
        try {
            if (!file.exists()) {
                hasCreateBlurWallpaperFolder = file.mkdirs();
            } else {
                hasCreateBlurWallpaperFolder = true;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "checkFilePath e = " + e.getCause());
            return hasCreateBlurWallpaperFolder;
        }
        return hasCreateBlurWallpaperFolder;
    }

    /**
     * Picks the folder by theme mode: with legacy themes it is a fixed launcher folder under
     * external storage, otherwise Android/data/<package>/blur there. Each call returns a new
     * builder, so a caller that appends BLUR_PNG does not affect any other caller.
     */
    private StringBuilder getBlurPath() {
        StringBuilder builder = new StringBuilder();
        if (GnUtils.isLegacyThemeSupported()) {
            builder.append(SDCARD_PATH).append(ROM_LAUNCHER_PATH).append(BLUR_PATH);
        } else {
            builder.append(SDCARD_PATH).append(ANDROID_DATA_PATH)
                    .append(mContext.getPackageName()).append(BLUR_PATH);
        }
        return builder;
    }

    /**
     * Only the first call after construction, or after an unregister, registers a new receiver on
     * mContext.
     */
    public void registerWallpaperChangeListener() {
        if (!mIsWallpaperChangeListenerRegisted) {
            mWallpaperChangeReceiver = new WallpaperChangeListener();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
            mContext.registerReceiver(mWallpaperChangeReceiver, filter);
            mIsWallpaperChangeListenerRegisted = true;
        }
    }

    public void unregisterWallpaperChangeListener() {
        if (mIsWallpaperChangeListenerRegisted) {
            mContext.unregisterReceiver(mWallpaperChangeReceiver);
            mIsWallpaperChangeListenerRegisted = false;
        }
    }
    /**
     * Delivered on the main thread of the registering context; the saved image is deleted first,
     * so an outdated blur of the old wallpaper is never read from disk.
     */
    private class WallpaperChangeListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
                String blurWallpaperPath = getBlurPath().append(BLUR_PNG).toString();
                final File file = new File(blurWallpaperPath);
                if (file.exists()) {
                    file.delete();
                }
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
                // Only static wallpapers are blurred again; with a live wallpaper the folder is
                // left without an image.
                if (null == wallpaperInfo) {
                    blurWallPaper();
                }
            }
        }

    }

    /**
     * The module has no switch and always reports itself as on.
     */
    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }
}
