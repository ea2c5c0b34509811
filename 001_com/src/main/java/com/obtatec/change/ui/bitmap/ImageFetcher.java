/*
 * Supplies bitmaps to the ImageResizer pipeline by passing each data value, as a string, to a
 * bitmap processor chosen by the live-wallpaper flag, and adds a second DiskLruCache in a
 * directory named by httpCacheDirName. The constructor resolves that directory, and initDiskCache
 * opens the cache after the parent's disk setup. flush covers both caches. A reference count set
 * through setUsingFlag gates closeCache, which closes the ZipManager and the parent's caches only
 * when the count is zero.
 */
package com.obtatec.change.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.obtatec.change.business.manager.ZipManager;
import com.obtatec.change.framework.util.LogUtil2;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class ImageFetcher extends ImageResizer {
    private static final String TAG = "ImageFetcher";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the default limit passed to DiskLruCache.open and the
     * free space it needs before opening.
     */
    protected static final int HTTP_CACHE_SIZE = 20 * 1024 * 1024; // 20mb
    protected static final int IO_BUFFER_SIZE = 8 * 1024;
    protected File mHttpCacheDir;
    protected DiskLruCache mHttpDiskCache;
    protected boolean mProgressEnable;
    private String mHttpCacheDirName = "http";
    private int mFileCacheSize = HTTP_CACHE_SIZE;
    /**
     * Starts true and is cleared once initHttpDiskCache finishes, whether or not the cache opened.
     */
    protected boolean mHttpDiskCacheStarting = true;
    protected final Object mHttpDiskCacheLock = new Object();
    protected ZipManager mZipManager;
    private boolean mUsing;
    private int mNumRefs;
    private boolean mIsLiveWp;
    
    /**
     * Below API level 8 this turns off HTTP keep-alive for the whole process through a system
     * property; on later versions it does nothing.
     */
    public static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Each instance gets its own ZipManager, and the HTTP cache directory is resolved before any
     * disk cache is opened.
     */
    public ImageFetcher(Context context, int imageWidth, int imageHeight, String httpCacheDirName) {
        super(context, imageWidth, imageHeight);
        mZipManager = new ZipManager();
        mUsing = false;
        mNumRefs = 0;
        mIsLiveWp = false;
        this.mHttpCacheDirName = httpCacheDirName;
        init(context);
    }

    public ImageFetcher(Context context, int imageSize, String httpCacheDirName) {
        super(context, imageSize);
        mZipManager = new ZipManager();
        mUsing = false;
        mNumRefs = 0;
        mIsLiveWp = false;
        this.mHttpCacheDirName = httpCacheDirName;
        init(context);
    }

    /**
     * Each true adds one reference and each false removes one, with no lower bound. Unbalanced
     * calls can push the count below zero, and closeCache then never releases resources.
     */
    public void setUsingFlag(boolean isUsing) {
        mUsing = isUsing;
        if (mUsing) {
            mNumRefs++;
        } else {
            mNumRefs--;
        }
    }

    public int getNumRefs() {
        return mNumRefs;
    }

    /**
     * Forces the count to zero so the next closeCache releases everything.
     */
    public void setClear() {
        mNumRefs = 0;
    }

    private void init(Context context) {
        checkConnection(context);
        // A null name leaves mHttpCacheDir null, and initHttpDiskCache then returns without
        // opening anything.
        if (null != mHttpCacheDirName) {
            mHttpCacheDir = ImageCache.getDiskCacheDir(context, mHttpCacheDirName);
        }
    }

    /**
     * The parent's disk setup runs first and the HTTP cache second; both do blocking file work.
     */
    @Override
    protected void initDiskCache() {
        super.initDiskCache();
        initHttpDiskCache();
    }

    private void initHttpDiskCache() {
        LogUtil2.logDebug(TAG, "initHttpDiskCache");
        if (null == mHttpCacheDir) {
            return;
        }
        if (!mHttpCacheDir.exists()) {
            boolean isMkDirOK = mHttpCacheDir.mkdirs();
            LogUtil2.logDebug(TAG, "initHttpDiskCache isMkDirOK=" + isMkDirOK);
        }
        synchronized (mHttpDiskCacheLock) {
            // Opens only when more than mFileCacheSize bytes are free, more than 20,971,520 by
            // default. Otherwise mHttpDiskCache stays null and flush skips it.
            if (ImageCache.getUsableSpace(mHttpCacheDir) > mFileCacheSize) {
                try {
                    mHttpDiskCache = DiskLruCache.open(mHttpCacheDir, 1, 1, mFileCacheSize);
                    LogUtil2.logDebug(TAG, "HTTP cache initialized");
                } catch (IOException e) {
                    LogUtil2.logDebug(TAG, "DiskLruCache.open IOException");
                    mHttpDiskCache = null;
                }
            }
            // Cleared and notified inside the lock even after a failed open, so any thread waiting
            // on mHttpDiskCacheLock is released.
            mHttpDiskCacheStarting = false;
            mHttpDiskCacheLock.notifyAll();
        }
    }

    /**
     * Zero or negative sizes are ignored. The value takes effect only if set before initDiskCache
     * opens the cache.
     */
    public void setFileCacheSize(int fileCacheSize) {
        if (fileCacheSize > 0) {
            mFileCacheSize = fileCacheSize;
        }
    }

    public void setProgressEnable(boolean hasProgress) {
        mProgressEnable = hasProgress;
    }

    public void setCorePoolSize(int size) {
    }

    @Override
    protected void flush() {
        super.flush();
        synchronized (mHttpDiskCacheLock) {
            if (mHttpDiskCache != null) {
                try {
                    mHttpDiskCache.flush();
                    LogUtil2.logDebug(TAG, "HTTP cache flushed");
                } catch (IOException e) {
                    LogUtil2.logError(TAG, "flush - " + e);
                }
            }
        }
    }

    /**
     * Only logs when there is no active connection; construction carries on either way.
     */
    private void checkConnection(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            LogUtil2.logError(TAG, "checkConnection - no connection found");
        }
    }

    /**
     * A new processor is built on each call, resource-based when the live-wallpaper flag is set
     * and local otherwise. It is sized to the inherited target width and height.
     */
    private Bitmap processBitmap(String data) {
        LogUtil2.logDebug(TAG, "processBitmap - " + data);
        LogUtil2.logDebug(TAG, "processBitmap data=" + data);
        IBitmapProcessor bitmapProcessor = null;
        if (mIsLiveWp) {
            bitmapProcessor = new ResourceBitmapProcessor(mZipManager);
        }else{
            bitmapProcessor = new LocalBitmapProcessor(mZipManager);
        }
        bitmapProcessor.setBitmapWH(mImageWidth, mImageHeight);
        return bitmapProcessor.processBitmap(null, data);
    }

    public void isLiveWallpaperImage(boolean isLive) {
        mIsLiveWp = isLive;
    }

    /**
     * After two setUsingFlag(true) calls, two setUsingFlag(false) calls or a setClear are needed
     * before this releases anything.
     */
    @Override
    protected void closeCache() {
        LogUtil2.logDebug(TAG, "closeCache mNumRefs " + mNumRefs);
        if (mNumRefs == 0) {
            mZipManager.close();
            super.closeCache();
        }
    }

    /**
     * String.valueOf turns a null data object into the text "null", which is then handed to the
     * processor.
     */
    @Override
    protected Bitmap processBitmap(Object data) {
        return processBitmap(String.valueOf(data));
    }
}
