/*
 * Keeps decoded bitmaps in a byte-bounded in-memory LRU and, once initDiskCache has run, in a
 * DiskLruCache of compressed files keyed by the MD5 hex of each data string. Disk writes go
 * through a pool of five worker threads. addBitmapToCache records a weak reference to the bitmap
 * under mDiskCacheLock and queues a DiskCacheRunnable, which later compresses the bitmap into the
 * disk cache if it is still reachable and the key is absent. Disk reads block on the same lock
 * until initDiskCache has cleared mDiskCacheStarting. The static helpers pick the cache directory
 * by free space and turn keys into file names.
 */
package com.obtatec.change.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.Toast;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.obtatec.change.R;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageCache {
    private static final String TAG = "ImageCache";
    // Compression settings when writing images to disk cache
    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
    private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;
    /**
     * Memory budget in bytes, because sizeOf reports Bitmap byte counts: 5 * 1024 * 1024 =
     * 5,242,880. A single 1024x768 ARGB_8888 bitmap of 3,145,728 bytes takes about 60% of it.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 5 * 1024 * 1024;//5M
    /**
     * Maximum disk cache size, 40 * 1024 * 1024 = 41,943,040 bytes. It is also the free space a
     * volume must offer before getExternalCacheDir will choose it.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 40;
    /**
     * Each disk entry holds one file, matching the valueCount of 1 passed to DiskLruCache.open, so
     * index 0 is the only valid index.
     */
    private static final int DISK_CACHE_INDEX = 0;
    private static final boolean DEFAULT_INIT_DISK_CACHE_ON_CREATE = false;
    private DiskLruCache mDiskLruCache;
    private LruCache<String, Bitmap> mMemoryCache;
    private ImageCacheParams mCacheParams;
    private final Object mDiskCacheLock = new Object();
    /**
     * Starts true so getBitmapFromDiskCache waits until initDiskCache has decided whether a disk
     * cache exists; clearCache sets it back to true.
     */
    private boolean mDiskCacheStarting = true;
    private ThreadPoolExecutor mDiskCacheExecutor;
    /**
     * Static, so the low-space toast is shown at most once per process across all instances.
     */
    private static boolean sShowTip = false;
    // Bitmaps waiting to be written to the disk cache
    private Map<String, WeakReference<Bitmap>> mDiskCacheMap;

    public ImageCache(ImageCacheParams cacheParams) {
        init(cacheParams);
        // Five threads run disk writes, so several bitmaps can be compressed at once while further
        // tasks wait in the pool's queue.
        mDiskCacheExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        // Read and written under mDiskCacheLock by addBitmapToCache and by the queued write tasks.
        mDiskCacheMap = new HashMap<String, WeakReference<Bitmap>>();
    }

    
    public static ImageCache getInstance(ImageCacheParams cacheParams) {
        // A new cache is created on every call
        return new ImageCache(cacheParams);
    }

    /**
     * Read once by init and later by openCache and submitRun. Only mMemCacheSize is public, so the
     * other fields keep their defaults unless changed from inside ImageCache; openCache may null
     * mDiskCacheDir.
     */
    public static class ImageCacheParams {
        public int mMemCacheSize = DEFAULT_MEM_CACHE_SIZE;
        private int mDiskCacheSize = DEFAULT_DISK_CACHE_SIZE;
        private File mDiskCacheDir;
        private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
        private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
        private boolean mMemoryCacheEnabled = DEFAULT_MEM_CACHE_ENABLED;
        private boolean mDiskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED;

        /**
         * The directory is resolved here, so the storage volume is fixed by the free space at
         * construction time.
         */
        public ImageCacheParams(Context context, String uniqueName) {
            mDiskCacheDir = getDiskCacheDir(context, uniqueName);
        }
    }

    /**
     * With the memory cache disabled mMemoryCache stays null, and memory adds and lookups then do
     * nothing.
     */
    private void init(ImageCacheParams cacheParams) {
        mCacheParams = cacheParams;
        if (mCacheParams.mMemoryCacheEnabled) {
            setMemoryCache();
        }
    }

    private void setMemoryCache() {
        LogUtil2.logDebug(TAG, "Memory cache  (size = " + mCacheParams.mMemCacheSize + ")");
        // Overriding sizeOf makes the LruCache limit a byte count instead of an entry count. Least
        // recently used bitmaps are evicted once their total exceeds mMemCacheSize.
        mMemoryCache = new LruCache<String, Bitmap>(mCacheParams.mMemCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return getBitmapSize(bitmap);
            }
        };
    }

    /**
     * Must run before disk reads can return, because getBitmapFromDiskCache waits on the flag this
     * clears; it performs blocking file work while holding mDiskCacheLock.
     */
    public void initDiskCache() {
        synchronized (mDiskCacheLock) {
            initCacheFile();
        }
    }

    /**
     * Called only while holding mDiskCacheLock, which notifyAll requires. The flag is cleared and
     * waiters woken even when there is no directory or opening fails, so readers then see a null
     * mDiskLruCache and get null instead of waiting.
     */
    private void initCacheFile() {
        File diskCacheDir = mCacheParams.mDiskCacheDir;
        if (diskCacheDir != null) {
            LogUtil2.logDebug(TAG, "file path is:" + diskCacheDir.getPath());
            if (mCacheParams.mDiskCacheEnabled) {
                openCache(diskCacheDir);
            }
        }
        mDiskCacheStarting = false;
        mDiskCacheLock.notifyAll();
    }


    private void openCache(File diskCacheDir) {
        if (!diskCacheDir.exists()) {
            boolean makDirOk = diskCacheDir.mkdirs();
            LogUtil2.logDebug(TAG, "openCache makDirOk=" + makDirOk);
        }
        // The cache opens only if usable space exceeds the configured size, more than 41,943,040
        // bytes with the default. Otherwise mDiskLruCache stays null and every disk write and read
        // is skipped.
        if (getUsableSpace(diskCacheDir) > mCacheParams.mDiskCacheSize) {
            try {
                mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, mCacheParams.mDiskCacheSize);
                LogUtil2.logDebug(TAG, "Disk cache initialized");
            } catch (final IOException e) {
                // Clearing the directory makes a later initDiskCache on these same params skip
                // opening.
                mCacheParams.mDiskCacheDir = null;
                LogUtil2.logError(TAG, "initDiskCache - " + e);
            }
        }
    }

    private void addMemoryCache(String data, Bitmap bitmap) {
        // The first put wins: an existing entry for the key is kept and the new bitmap is dropped.
        // The get also marks that entry as most recently used.
        if (mMemoryCache == null || mMemoryCache.get(data) != null) {
            return;
        }
        mMemoryCache.put(data, bitmap);
    }


    /**
     * A null key or bitmap is ignored entirely. The memory put happens on the caller's thread and
     * the disk write later on the pool.
     */
    private void addBitmapToCache(final String data, final Bitmap bitmap) {
        if (data == null || bitmap == null) {
            return;
        }

        // 添加到内存缓存
        addMemoryCache(data, bitmap);

        synchronized (mDiskCacheLock) {
            // 添加到磁盘缓存
            mDiskCacheMap.put(data, new WeakReference<Bitmap>(bitmap));
            mDiskCacheExecutor.submit(new DiskCacheRunnable(data));
        }
    }

    /**
     * Holds only the key; the bitmap is looked up again when the task runs, so a bitmap already
     * garbage collected or dropped by close is never written.
     */
    private class DiskCacheRunnable implements Runnable {
        private String mCacheData;

        DiskCacheRunnable(String cacheData) {
            this.mCacheData = cacheData;
        }

        @Override
        public void run() {
            WeakReference<Bitmap> bitmapWr = null;
            Bitmap localBitmap = null;
            synchronized (mDiskCacheLock) {
                bitmapWr = mDiskCacheMap.get(mCacheData);
                if (bitmapWr != null) {
                    localBitmap = bitmapWr.get();
                }
            }
            // Compression happens outside the lock, so other adds and reads are not held up by
            // disk I/O.
            if (localBitmap != null) {
                submitRun(mCacheData, localBitmap);
            }
            // The entry is removed whether or not anything was written, so finished keys do not
            // stay in the map.
            synchronized (mDiskCacheLock) {
                mDiskCacheMap.remove(mCacheData);
            }
        }
    }

    /**
     * Keys already on disk are skipped, so a stored image is never overwritten, and a null editor
     * also skips the write. Errors are logged and swallowed, leaving the bitmap only in memory.
     */
    private void submitRun(String cacheData, Bitmap localBitmap) {
        if (mDiskLruCache != null) {
            // 添加到磁盘缓存
            final String key = hashKeyForDisk(cacheData);
            OutputStream out = null;
            try {
                DiskLruCache.Value snapshot = mDiskLruCache.get(key);
                if (snapshot == null) {
                    final DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                    if (editor != null) {
                        // Compresses straight into the editor's file and commits afterwards, so
                        // the entry becomes readable only after compress has finished.
                        out = new FileOutputStream(editor.getFile(DISK_CACHE_INDEX));
                        localBitmap.compress(mCacheParams.mCompressFormat,
                                mCacheParams.mCompressQuality, out);
                        editor.commit();
                    }
                }
            } catch (final Exception e) {
                LogUtil2.logError(TAG, "addBitmapToCache - " + e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * True stores in memory and queues a disk write; false stores in memory only.
     */
    public void addBitmapToCache(String data, Bitmap bitmap, boolean mIsAddDisk) {
        if (mIsAddDisk) {
            addBitmapToCache(data, bitmap);
        } else {
            addMemoryCache(data, bitmap);
        }
    }

    /**
     * Returns null both on a miss and when the memory cache is disabled or closed.
     */
    public Bitmap getBitmapFromMemCache(String data) {
        Bitmap memBitmap = null;
        if (mMemoryCache == null) {
            LogUtil2.logDebug(TAG, "getBitmapFromMemCache MemoryCache NULL");
        }
        if (mMemoryCache != null) {
            memBitmap = mMemoryCache.get(data);
            if (memBitmap != null) {
                LogUtil2.logDebug(TAG, "Memory cache hit");
                return memBitmap;
            }
        }
        return null;
    }

    /**
     * Blocks until initDiskCache has run; until its first call the flag is true, so the caller
     * keeps waiting. Interrupts are swallowed and waiting resumes, and the read itself then runs
     * without the lock.
     */
    public Bitmap getBitmapFromDiskCache(String data, BitmapFactory.Options options) {
        final String key = hashKeyForDisk(data);
        synchronized (mDiskCacheLock) {
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        if (mDiskLruCache != null) {
            return diskLruCacheBitmap(key, data, options);
        }
        return null;
    }

    /**
     * A missing entry or an I/O error yields null. A decoded bitmap is returned without being put
     * in the memory cache. When options are given, their fields control the decode.
     */
    private Bitmap diskLruCacheBitmap(final String key, String data, BitmapFactory.Options options) {
        InputStream inputStream = null;
        try {
            final DiskLruCache.Value snapshot = mDiskLruCache.get(key);
            LogUtil2.logDebug(TAG, "cache " + data + " key " + key + "snapshot " + (snapshot == null));
            if (snapshot == null) {
                return null;
            }
            LogUtil2.logDebug(TAG, "Disk cache hit");
            final File imageFile = snapshot.getFile(DISK_CACHE_INDEX);
            inputStream = new FileInputStream(imageFile);
            final Bitmap bitmap;
            if (options != null) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            return bitmap;
        } catch (final IOException e) {
            LogUtil2.logError(TAG, "getBitmapFromDiskCache - " + e);
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Empties the memory cache and sets the starting flag back to true, so disk reads wait until
     * initDiskCache runs again; the disk files themselves are left in place.
     */
    public void clearCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            LogUtil2.logDebug(TAG, "Memory cache cleared");
        }
        synchronized (mDiskCacheLock) {
            mDiskCacheStarting = true;

        }
    }

    /**
     * Holds mDiskCacheLock while flushing, so a flush does not overlap disk cache initialization.
     */
    public void flush() {
        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null) {
                try {
                    mDiskLruCache.flush();
                    LogUtil2.logDebug(TAG, "Disk cache flushed");
                } catch (IOException e) {
                    LogUtil2.logError(TAG, "flush - " + e);
                }
            }
        }
    }

    /**
     * Recycles every bitmap still in the memory cache, so no bitmap obtained from it may be drawn
     * afterwards. Clearing the pending map makes queued tasks find no reference and write nothing,
     * and with mMemoryCache null later memory adds and lookups do nothing.
     */
    public void close() {
        Set<Map.Entry<String, Bitmap>> entrySet = mMemoryCache.snapshot().entrySet();
        for (Map.Entry<String, Bitmap> entry : entrySet) {
            Bitmap dirtyBitmap = entry.getValue();
            if ((null != dirtyBitmap)
                    && !dirtyBitmap.isRecycled()) {
                dirtyBitmap.recycle();
            }
        }
        mDiskCacheMap.clear();
        mMemoryCache.evictAll();
        mMemoryCache = null;
        System.gc();
    }

    /**
     * Prefers the directory from getExternalCacheDir and falls back to the app's internal cache
     * directory when that returns null; for uniqueName "thumbs" the result is that path plus a
     * separator and "thumbs".
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File externalCacheDir = getExternalCacheDir(context);
        File cacheDir = context.getCacheDir();
        String cachePath;
        if (externalCacheDir != null) {
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = cacheDir.getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * The MD5 digest gives 16 bytes, rendered as 32 lowercase hex characters usable as file names.
     * Without MD5 the decimal String hashCode is used, which different keys can share.
     */
    public static String hashKeyForDisk(String key) {
        String cacheKey = null;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes("UTF-8"));
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cacheKey;
    }

    /**
     * Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255 and then "ff". A
     * value below 16 gives one digit, such as 10 giving "a", so the leading '0' keeps every byte
     * at two characters.
     */
    private static String bytesToHexString(byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * This byte count is what each bitmap costs against the memory cache budget.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * Returns null when storage is not ready or no volume has at least DEFAULT_DISK_CACHE_SIZE
     * free, which sends getDiskCacheDir to the internal cache directory. When the external and
     * internal paths are equal, the platform's external cache directory is used.
     */
    private static File getExternalCacheDir(Context context) {
        File file = null;
        final boolean storageReady = DeviceStorageManager.getInstance().isStorageReady();
        if (storageReady) {
            // 只有内存卡的时候
            if (DeviceStorageManager.getInstance().getExternalPath().equals(
                    DeviceStorageManager.getInstance().getInternalPath())) {
                boolean hasSpace = DeviceStorageManager.getInstance().hasFreeSpaceAtLeast(context,
                        DeviceStorageManager.getInstance().getExternalPath(), DEFAULT_DISK_CACHE_SIZE);
                LogUtil2.logDebug(TAG, "getExternalCacheDir NO TF hasSpace " + hasSpace);
                if (hasSpace) {
                    file = context.getExternalCacheDir();
                } else {
                    if (!sShowTip) {
                        // Shown only once per process, because sShowTip is static and never reset.
                        Toast.makeText(context, R.string.inter_lock_merroy, Toast.LENGTH_SHORT).show();
                        sShowTip = true;
                    }
                }
            } else {
                // With two volumes, getExternalPath is tried first and getInternalPath only if the first
                // lacks space.
                boolean hasSpace = DeviceStorageManager.getInstance().hasFreeSpaceAtLeast(context,
                        DeviceStorageManager.getInstance().getExternalPath(), DEFAULT_DISK_CACHE_SIZE);
                LogUtil2.logDebug(TAG, "getExternalCacheDir SD " + hasSpace);
                if (hasSpace) {
                    // 有SD卡并且有存储空间的时候使用内存卡
                    file = getAndroidCacheDirFile(context, DeviceStorageManager.getInstance()
                            .getExternalPath());
                } else {
                    // 有SD卡但是空间不够的时候使用sd1卡
                    hasSpace = DeviceStorageManager.getInstance().hasFreeSpaceAtLeast(context,
                            DeviceStorageManager.getInstance().getInternalPath(), DEFAULT_DISK_CACHE_SIZE);
                    LogUtil2.logDebug(TAG, "getExternalCacheDir SD1 " + hasSpace);
                    if (hasSpace) {
                        file = getAndroidCacheDirFile(context, DeviceStorageManager.getInstance()
                                .getInternalPath());
                    } else {
                        if (!sShowTip) {
                            Toast.makeText(context, R.string.inter_lock_merroy, Toast.LENGTH_SHORT)
                                    .show();
                            sShowTip = true;
                        }
                    }
                }
            }
        }
        return file;
    }

    /**
     * Builds sdPath/Android/data/<package name>/cache by hand so the chosen volume is used, and
     * creates it if needed. Returns null if it is not a directory and cannot be created.
     */
    private static File getAndroidCacheDirFile(Context context, String sdPath) {
        File dir = new File(sdPath, "Android");
        File file = null;
        File dataDir = new File(dir, "data");
        File packageDir = new File(dataDir, context.getPackageName());
        File cacheDir = new File(packageDir, "cache");
        if (cacheDir.isDirectory()) {
            file = cacheDir;
            LogUtil2.logDebug(TAG, "getExternalCacheDir exist");
        } else {
            boolean mkFile = cacheDir.mkdirs();
            if (mkFile) {
                file = cacheDir;
            } else {
                LogUtil2.logDebug(TAG, "getExternalCacheDir mkdirs error");
            }
        }
        return file;
    }

    /**
     * Bytes available to this app on the volume holding path, as File.getUsableSpace reports;
     * openCache and initHttpDiskCache compare it with the cache size.
     */
    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }
}
