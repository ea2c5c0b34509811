/*
 * Builds and hands out one shared ImageFetcher per image type, configured from the static
 * IMAGE_FETCHER_CONFIG table. init stores the Context and calls parseInfo, which turns each table
 * row into an ImageFetcherInfo with pixel sizes resolved and a memory budget computed; this must
 * happen before any fetcher is requested. getImageFetcher looks the type up in mSparseImageFetcher
 * and, on a miss, creates the fetcher from its info, sets up its cache and loading bitmap, and
 * stores it for reuse. removeImageFetcher closes a fetcher and drops it from the map once its
 * reference count reaches zero; getImageFetcher, removeImageFetcher and releaseImageFetcher lock
 * on the instance.
 */
package com.obtatec.change.business.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.bitmap.ImageCache;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.ui.bitmap.NetImageFetcher;
import com.obtatec.change.ui.bitmap.NormalFileImageFetcher;

import java.util.HashSet;

/**
 * Process-wide singleton; the instance lives in ImageFetcherManagerHolder and is created when
 * getInstance is first called.
 */
public class ImageFetcherManager {
    private static final String TAG = "ImageFetcherManager";
    /**
     * Value in the last config column that turns fade-in on in createImageFetcher; any other
     * value, such as BITMAP_DISK_CACHE_FALSE, turns it off.
     */
    private static final int BITMAP_STORE_DISK_CACHE = 1;
    private static final int BITMAP_DISK_CACHE_FALSE = 0;
    /**
     * Memory cache budget of 5,242,880 bytes that parseInfo uses when a row's width, height or
     * count is 0.
     */
    private static final int DEFAULT_MEM_SIZE = 1024 * 1024 * 5;

    /**
     * Public image-type keys passed to getImageFetcher; only types that have a row in
     * IMAGE_FETCHER_CONFIG get a fetcher, and the rest get null.
     */
    public static final int TYPE_LOCAL_THEME_THUMBNAIL = 1;
    public static final int TYPE_LOCAL_THEME_DETAIL = 2;
    public static final int TYPE_NET_THEME_THUMBNAIL = 3;
    public static final int TYPE_NET_THEME_DETAIL = 4;
    public static final int TYPE_LOCAL_WALLPAPER_THUMBNAIL = 5;
    public static final int TYPE_LOCAL_WALLPAPER_DETAIL = 6;
    public static final int TYPE_NET_WALLPAPER_AD = 7;
    public static final int TYPE_NET_WALLPAPER_DETAIL = 8;
    public static final int TYPE_HORIZONTAL_FILL = 9;
    public static final int TYPE_THEME_VIEW_PAGE = 10;
    public static final int TYPE_WALLPAPER_VIEW_PAGE = 11;
    public static final int TYPE_NET_WALLPAPER_THUMBNAIL = 12;
    public static final int TYPE_NET_THEME_SORT = 13;
    public static final int TYPE_NET_WALLPAPER_SORT = 14;
    public static final int TYPE_LOCAL_LIVE_WALLPAPER_PREVIEW = 15;
    public static final int TYPE_LOCAL_LIVE_WALLPAPER_PREVIEW_TH = 17;
    public static final int TYPE_NET_LIVE_WALLPAPER_PREVIEW_DETAIL = 16;
    public static final int TYPE_NET_LIVE_WALLPAPER_PREVIEW_TH = 18;
    public static final int TYPE_NET_CLOCK_PREVIEW = 19;
    public static final int TYPE_LOCAL_CLOCK_PREVIEW = 20;

    /**
     * Source kinds for the seventh config column; createImageFetcher picks the fetcher class from
     * them.
     */
    private static final int TYPE_FROM_NORMAL_FILE = 0;
    private static final int TYPE_FROM_ZIP = 1;
    private static final int TYPE_FROM_NET = 2;
    /**
     * Negative sentinels for the width or height columns, which getValueById resolves from display
     * metrics instead of a dimension resource; HALF_SCREEN means half the display height.
     */
    private static final int SCREEN_WIDTH = -1;
    private static final int SCREEN_HEIGHT = -2;
    private static final int HALF_SCREEN = -3;

    /**
     * Cache directory names, passed to ImageCacheParams and, for network sources, also to the
     * NetImageFetcher constructor.
     */
    private static final String THEME_LOCAL_THUMBNAIL = "theme_local_thumbnail";
    private static final String THEME_LOCAL_DETAIL = "theme_local_detail";
    private static final String THEME_ONLINE_THUMBNAIL = "theme_online_thumbnail";
    private static final String THEME_ONLINE_DETAIL = "theme_online_detail";
    private static final String WALLPAPER_LOCAL_THUMBNAIL = "wallpaper_local_thumbnail";
    private static final String WALLPAPER_LOCAL_DETAIL = "wallpaper_local_detail";
    private static final String WALLPAPER_ONLINE_AD = "wallpaper_online_ad";
    private static final String WALLPAPER_ONLINE_DETAIL = "wallpaper_online_detail";
    private static final String HORIZONTAL_FILL_DIR = "horizontal_fill";
    private static final String THEME_ONLINE_VIEWPAGER = "theme_online_viewpager";
    private static final String WALLPAPER_ONLINE_VIEWPAGER = "wallpaper_online_viewpager";
    private static final String WALLPAPER_ONLINE_THUMBNAIL = "wallpaper_online_thumbnail";
    private static final String THEME_SORT_THUMBNAIL = "theme_sort_thumbnail";
    private static final String WALLPAPER_SORT_THUMBNAIL = "wallpaper_sort_thumbnail";
    private static final String LIVE_WALLPAPER_LOCAL_PREVIEW = "live_wallpaper_local_preview";
    private static final String LIVE_WALLPAPER_NET_PREVIEW = "live_wallpaper_net_preview";
    private static final String LIVE_WALLPAPER_NET_PREVIEW_TH = "live_wallpaper_net_preview_thumbnail";
    private static final String LIVE_WALLPAPER_LOCAL_PREVIEW_TH = "live_wallpaper_local_preview_thumbnail";
    private static final String CLOCK_LOCAL_PREVIEW = "clock_local_preview";
    private static final String CLOCK_NET_PREVIEW = "clock_net_preview";

    /**
     * Type-to-name lookup used only to label debug log lines.
     */
    private static final SparseArray<String> TYPE_NAME_SPARSE_ARRAY = new SparseArray<String>();
    /**
     * Seven days in seconds (604,800); isNeedCheck compares it against a time in seconds, not
     * milliseconds.
     */
    private static final int IMAGE_CACHE_CHECK_INTERVAL = 60 * 60 * 24 * 7;
    private static final String CHECK_TIME = "check_time";
    /**
     * Minimum row length; parseInfo skips any row with fewer entries.
     */
    private static final int CONFIG_NINI_INFO_COUNT = 8;
    private static final int DEFAULT_CORE_SIZE = -1;
    private static final boolean DEFAULT_NOTIFY = false;

    static {
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_THEME_THUMBNAIL, "LOCAL_THEME_THUMBNAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_THEME_DETAIL, "LOCAL_THEME_DETAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_THEME_THUMBNAIL, "NET_THEME_THUMBNAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_THEME_DETAIL, "NET_THEME_DETAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_WALLPAPER_THUMBNAIL, "LOCAL_WALLPAPER_THUMBNAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_WALLPAPER_DETAIL, "LOCAL_WALLPAPER_DETAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_WALLPAPER_AD, "NET_WALLPAPER_AD");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_WALLPAPER_DETAIL, "NET_WALLPAPER_DETAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_HORIZONTAL_FILL, "HORIZONTAL_FILL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_THEME_VIEW_PAGE, "THEME_VIEW_PAGE");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_WALLPAPER_VIEW_PAGE, "WALLPAPER_VIEW_PAGE");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_WALLPAPER_THUMBNAIL, "NET_WALLPAPER_THUMBNAIL");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_THEME_SORT, "NET_THEME_SORT");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_WALLPAPER_SORT, "NET_WALLPAPER_SORT");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_LIVE_WALLPAPER_PREVIEW, "LIVE_WALLPAPER_LOCAL_PREVIEW");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_LIVE_WALLPAPER_PREVIEW_TH, "LIVE_WALLPAPER_LOCAL_PREVIEW_TH");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_LIVE_WALLPAPER_PREVIEW_DETAIL, "LIVE_WALLPAPER_NET_PREVIEW");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_LIVE_WALLPAPER_PREVIEW_TH, "NET_LIVE_WALLPAPER_PREVIEW_TH");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_NET_CLOCK_PREVIEW, "NET_CLOCK_PREVIEW");
        TYPE_NAME_SPARSE_ARRAY.put(TYPE_LOCAL_CLOCK_PREVIEW, "LOCAL_CLOCK_PREVIEW");
    }

    // type, width, height, loading drawable, cache count, cache dir, source type, disk cache type[, core pool size]
    private static final Object[][] IMAGE_FETCHER_CONFIG = {
        {
                TYPE_LOCAL_THEME_THUMBNAIL,
                R.dimen.theme_item_width,
                R.dimen.theme_item_height,
                R.drawable.theme_item_default,
                15,
                THEME_LOCAL_THUMBNAIL,
                TYPE_FROM_ZIP,
                BITMAP_STORE_DISK_CACHE
        },
        {
                TYPE_LOCAL_THEME_DETAIL,
                SCREEN_WIDTH,
                SCREEN_HEIGHT,
                R.drawable.theme_detail_default,
                4,
                THEME_LOCAL_DETAIL,
                TYPE_FROM_ZIP,
                BITMAP_DISK_CACHE_FALSE
        },
        {
                TYPE_NET_THEME_THUMBNAIL,
                R.dimen.theme_cache_width,
                R.dimen.theme_cache_height,
                R.drawable.theme_item_default,
                24,
                THEME_ONLINE_THUMBNAIL,
                TYPE_FROM_NET,
                BITMAP_DISK_CACHE_FALSE
        },
        {
                TYPE_NET_THEME_DETAIL,
                SCREEN_WIDTH,
                SCREEN_HEIGHT,
                R.drawable.theme_detail_default,
                4,
                THEME_ONLINE_DETAIL,
                TYPE_FROM_NET,
                BITMAP_DISK_CACHE_FALSE
        },
        {
                TYPE_HORIZONTAL_FILL,
                0,
                0,
                null,
                0,
                HORIZONTAL_FILL_DIR,
                TYPE_FROM_NET,
                BITMAP_DISK_CACHE_FALSE
        },
        {
                TYPE_THEME_VIEW_PAGE,
                SCREEN_WIDTH,
                R.dimen.viewpaer_height,
                R.drawable.viewpager_default,
                3,
                THEME_ONLINE_VIEWPAGER,
                TYPE_FROM_NET,
                BITMAP_DISK_CACHE_FALSE,
                2
        },
        {
                TYPE_NET_THEME_SORT,
                R.dimen.sort_item_width,
                R.dimen.sort_item_height,
                R.drawable.sort_default,
                10,
                THEME_SORT_THUMBNAIL,
                TYPE_FROM_NET,
                BITMAP_DISK_CACHE_FALSE
        },
    };

    private Context mContext;
    /**
     * Runs clearCache whenever the queue it is added to goes idle; returning true keeps it
     * registered for later idle periods.
     */
    private MessageQueue.IdleHandler mImageIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            clearCache();
            return true;
        }
    };

    /**
     * Live fetchers keyed by type; getImageFetcherInner adds entries and removeImageFetcher
     * removes one only when its reference count is 0.
     */
    private SparseArray<ImageFetcher> mSparseImageFetcher = new SparseArray<ImageFetcher>();
    /**
     * Parsed config keyed by type, filled by parseInfo; a type missing here can't get a fetcher.
     */
    private SparseArray<ImageFetcherInfo> mInfoSparseArray = new SparseArray<ImageFetcherInfo>();
    /**
     * Types getNextClearedImageType treats as already done and skips.
     */
    private HashSet<Integer> mClearedImageFetcher = new HashSet<Integer>();

    /**
     * Order in which getNextClearedImageType looks for the next type to handle.
     */
    private static final int[] CLEAR_CACHE_CONFIG = {
            TYPE_NET_THEME_DETAIL,
            TYPE_NET_WALLPAPER_DETAIL,
            TYPE_NET_WALLPAPER_THUMBNAIL,
            TYPE_NET_THEME_THUMBNAIL,
            TYPE_NET_LIVE_WALLPAPER_PREVIEW_DETAIL,
            TYPE_THEME_VIEW_PAGE
    };

    /**
     * Returns the holder's instance; init must have been called on it before fetchers are
     * requested, since creation reads mContext.
     */
    public static ImageFetcherManager getInstance() {
        return ImageFetcherManagerHolder.sInstance;
    }

    private static class ImageFetcherManagerHolder {
        private static ImageFetcherManager sInstance = new ImageFetcherManager();
    }

    private ImageFetcherManager() {
    }

    /**
     * Stores the context and parses the config table; calling it again re-parses and overwrites
     * info entries with the same type, while fetchers already in the map stay as they are.
     */
    public void init(Context context) {
        mContext = context;

        parseInfo();
    }

    /**
     * Returns the cached fetcher for a type, marking it in use, or builds one from its parsed info
     * and caches it. Returns null when the type has no config or createImageFetcher yields null,
     * and in that case nothing is stored. It takes no lock itself; getImageFetcher is the locked
     * entry point.
     */
    public ImageFetcher getImageFetcherInner(int type) {
        ImageFetcher imageFetcher = mSparseImageFetcher.get(type);
        if (imageFetcher != null) {
            imageFetcher.setUsingFlag(true);
         } else {
            ImageFetcherInfo imageFetcherInfo = mInfoSparseArray.get(type);
            if (imageFetcherInfo == null) {
                return null;
            }

            imageFetcher = createImageFetcher(imageFetcherInfo);
            if (imageFetcher != null) {
                imageFetcher.setUsingFlag(true);
                mSparseImageFetcher.put(type, imageFetcher);
             }
        }
         return imageFetcher;
     }

    public ImageFetcher getImageFetcher(int type) {
        synchronized (this) {
            LogUtil2.logDebug(TAG, "getImageFetcher " + type + " Name " + TYPE_NAME_SPARSE_ARRAY.get(type));
            return getImageFetcherInner(type);
        }

    }

    /**
     * Marks the fetcher unused and closes it, but keeps it in the map while getNumRefs is above 0,
     * so a later getImageFetcher for the same type gets that same instance back. An unknown or
     * already removed type does nothing.
     */
    public void removeImageFetcher(int type) {
        synchronized (this) {
            ImageFetcher imageFetcher = mSparseImageFetcher.get(type);
            LogUtil2.logDebug(TAG, "size " + mSparseImageFetcher.size() + " name " + TYPE_NAME_SPARSE_ARRAY.get(type) +
                    " imageFetcher " + imageFetcher);
            if (imageFetcher != null) {
                imageFetcher.setUsingFlag(false);
                imageFetcher.close();
                int refs = imageFetcher.getNumRefs();
                LogUtil2.logDebug(TAG, "removeImageFetcher refs " + refs);
                if (refs == 0) {
                    mSparseImageFetcher.remove(type);
                }
            }
        }

    }

    /**
     * Only logs the types still held in the map; nothing is closed or removed here.
     */
    public void releaseImageFetcher() {
        synchronized (this) {
            LogUtil2.logDebug(TAG, "releaseImageFetcher size " + mSparseImageFetcher.size());
            if (mSparseImageFetcher.size() != 0) {
                int size = mSparseImageFetcher.size();
                for (int i = 0; i < size; i++) {
                    int type = mSparseImageFetcher.keyAt(i);
                    LogUtil2.logDebug(TAG, "remain imageFetcher type " + type + " name:" + TYPE_NAME_SPARSE_ARRAY.get(type));
                }
            }
        }

    }

    /**
     * NormalFileImageFetcher and ImageFetcher, used for file and zip sources, get no cache
     * directory at construction, while NetImageFetcher does. The loading bitmap is resolved even
     * when the source type is unknown, in which case null is returned. Fade-in is on only for
     * BITMAP_STORE_DISK_CACHE rows.
     */
    private ImageFetcher createImageFetcher(ImageFetcherInfo imageFetcherInfo) {
        ImageFetcher imageFetcher = null;
        switch (imageFetcherInfo.mFromType) {
            case TYPE_FROM_NORMAL_FILE:
                imageFetcher = new NormalFileImageFetcher(mContext, imageFetcherInfo.mImageWidth,
                        imageFetcherInfo.mImageHeight, null);
                break;
            case TYPE_FROM_ZIP:
                imageFetcher = new ImageFetcher(mContext, imageFetcherInfo.mImageWidth, imageFetcherInfo.mImageHeight, null);
                break;
            case TYPE_FROM_NET:
                imageFetcher = new NetImageFetcher(mContext, imageFetcherInfo.mImageWidth,
                        imageFetcherInfo.mImageHeight, imageFetcherInfo.mCacheDirName);
                break;
            default:
                break;
        }
        Bitmap loadingBitmap = getLoadingBitmap(imageFetcherInfo.mLoadingRes);
        if (imageFetcher != null) {
            ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(mContext,
                    imageFetcherInfo.mCacheDirName);
            LogUtil2.logDebug(TAG, "createImageFetcher " + (imageFetcherInfo.mMemorySize / 1024) + "KB");
            // Set on the params before initCache receives them, so the cache gets the budget
            // computed in parseInfo.
            imageCacheParams.mMemCacheSize = imageFetcherInfo.mMemorySize;
            imageFetcher.setLoadingBitmap(loadingBitmap);
            imageFetcher.initCache(null, imageCacheParams);
            if (imageFetcherInfo.mCacheType == BITMAP_STORE_DISK_CACHE) {
                imageFetcher.setFadeIn(true);
            } else {
                imageFetcher.setFadeIn(false);
            }
            imageFetcher.setProgressEnable(imageFetcherInfo.mProgressEnable);
            // Rows without a ninth column leave this at the field default of 0; the view-page row
            // sets 2.
            imageFetcher.setCorePoolSize(imageFetcherInfo.mMaxCorePoolSize);
            imageFetcher.isLiveWallpaperImage(imageFetcherInfo.mIsLiveWp);
        }
        return imageFetcher;
    }

    /**
     * Turns each config row into an ImageFetcherInfo keyed by the row's type. Width and height go
     * through getValueById, a null loading column is stored as 0, and the memory budget is width ×
     * height × count × 4 bytes, one ARGB_8888 pixel each; for example a 1080×1920 screen with
     * count 4 gives 33,177,600 bytes.
     */
    private void parseInfo() {
        int arrayLength = IMAGE_FETCHER_CONFIG.length;
        for (int i = 0; i < arrayLength; i++) {
            Object[] objectInfos = IMAGE_FETCHER_CONFIG[i];
            int length = objectInfos.length;
            if (length < CONFIG_NINI_INFO_COUNT) {
                continue;
            }
            ImageFetcherInfo imageFetcherInfo = null;
            int imageType = -1;
            for (int j = 0; j < CONFIG_NINI_INFO_COUNT; j++) {
                imageFetcherInfo = new ImageFetcherInfo();
                imageType = (Integer) objectInfos[0];
                int widthWidth = getValueById((Integer) objectInfos[1]);
                int widthHeight = getValueById((Integer) objectInfos[2]);
                int count = (Integer) objectInfos[4];
                Object firstExtInfo = objectInfos[3];
                int loadingRes = 0;
                if (firstExtInfo != null) {
                    loadingRes = (Integer) firstExtInfo;
                }
                int memorySize = widthWidth * widthHeight * count * 4;
                imageFetcherInfo.mImageWidth = widthWidth;
                imageFetcherInfo.mImageHeight = widthHeight;
                imageFetcherInfo.mLoadingRes = loadingRes;
                // Zero when any of width, height or count is 0; the horizontal-fill row (0, 0,
                // count 0) therefore gets the 5 MB default.
                if (memorySize == 0) {
                    memorySize = DEFAULT_MEM_SIZE;
                }
                imageFetcherInfo.mMemorySize = memorySize;
                imageFetcherInfo.mCacheDirName = (String) objectInfos[5];
                imageFetcherInfo.mFromType = (Integer) objectInfos[6];
                imageFetcherInfo.mCacheType = (Integer) objectInfos[7];
            }
            // Optional trailing columns: a 9-entry row sets the core pool size, a 10-entry row
            // reads only its progress flag at index 9, and an 11-entry row reads only its
            // live-wallpaper flag at index 10.
            if (length == 9) {
                imageFetcherInfo.mMaxCorePoolSize = (Integer) objectInfos[8];
            } else if (length == 10) {
                imageFetcherInfo.mProgressEnable = (Boolean) objectInfos[9];
            } else if (length == 11) {
                imageFetcherInfo.mIsLiveWp = (Boolean) objectInfos[10];
            }

            // A later row with the same type replaces an earlier one.
            mInfoSparseArray.put(imageType, imageFetcherInfo);
        }
    }

    /**
     * Returns null for resource id 0. A BitmapDrawable's own bitmap is returned as is; any other
     * drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap, with a
     * StateListDrawable first switched to its first state.
     */
    private Bitmap getLoadingBitmap(int resId) {
        if (resId == 0) {
            return null;
        }
        Bitmap bitmap = null;
        Drawable drawable = mContext.getResources().getDrawable(resId);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (drawable instanceof StateListDrawable) {
                StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                stateListDrawable.selectDrawable(0);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Resolves a config size: positive values are dimension resources in pixels, SCREEN_WIDTH and
     * SCREEN_HEIGHT are the display's pixel size, HALF_SCREEN is half its height, and 0 or any
     * other negative value gives 0.
     */
    private int getValueById(int resId) {
        int result = 0;
        Resources resources = mContext.getResources();
        if (resId > 0) {
            result = resources.getDimensionPixelOffset(resId);
        } else if (resId < 0) {
            if (resId == SCREEN_WIDTH) {
                result = resources.getDisplayMetrics().widthPixels;
            } else if (resId == SCREEN_HEIGHT) {
                result = resources.getDisplayMetrics().heightPixels;
            } else if (resId == HALF_SCREEN) {
                result = (resources.getDisplayMetrics().heightPixels) / 2;
            }
        }

        return result;
    }

    /**
     * Registers the idle handler on the message queue of the calling thread's looper, so it has to
     * be called on a thread that has one.
     */
    private void addIdleHandler() {
        mContext.getMainLooper();
        Looper.myQueue().addIdleHandler(mImageIdleHandler);
    }

    /**
     * Removes the handler from the calling thread's queue, so it only takes effect on the thread
     * that added it.
     */
    private void removeIdleHandler() {
        mContext.getMainLooper();
        Looper.myQueue().removeIdleHandler(mImageIdleHandler);

    }

    /**
     * Returns at once unless isNeedCheck reports that the check interval has passed.
     */
    private void clearCache() {
        if (!isNeedCheck()) {
            return;
        }
    }

    /**
     * Returns the first type in CLEAR_CACHE_CONFIG order not yet in mClearedImageFetcher, or 0
     * once all six are there; 0 is not one of the public type values.
     */
    private int getNextClearedImageType() {
        int type = 0;
        int length = CLEAR_CACHE_CONFIG.length;
        for (int i = 0; i < length; i++) {
            if (!mClearedImageFetcher.contains(CLEAR_CACHE_CONFIG[i])) {
                type = CLEAR_CACHE_CONFIG[i];
                break;
            }
        }
        return type;
    }

    /**
     * Reads the last check time in seconds from the default shared preferences; a missing value
     * reads as 0, so the first call returns true. Returns true only when strictly more than
     * 604,800 seconds have passed since that time.
     */
    private boolean isNeedCheck() {
        long lastCheckTime = PreferenceManager.getDefaultSharedPreferences(mContext).getLong(
                CHECK_TIME, 0);
        long now = System.currentTimeMillis() / 1000;
        if (now - lastCheckTime > IMAGE_CACHE_CHECK_INTERVAL) {
            return true;
        }
        return false;
    }

    /**
     * Parsed form of one config row, with sizes already in pixels and mMemorySize in bytes.
     */
    protected static class ImageFetcherInfo {
        protected int mCacheType;
        protected int mImageWidth;
        protected int mImageHeight;
        protected int mLoadingRes;
        protected int mMemorySize;
        protected String mCacheDirName;
        protected int mFromType;
        protected int mMaxCorePoolSize;
        protected boolean mProgressEnable;
        protected boolean mIsLiveWp = false;
    }
}
