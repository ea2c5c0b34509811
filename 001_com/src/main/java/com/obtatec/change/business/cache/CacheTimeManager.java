/*
 * Maps a cache-type key to a duration taken from TimeUtils, using a static table filled once when
 * the class loads. A lazily created singleton exposes the lookup. The table is static, so every
 * caller reads the same values.
 */
package com.obtatec.change.business.cache;

import android.util.SparseIntArray;

import com.obtatec.change.framework.util.TimeUtils;

public class CacheTimeManager {

    public static final int THEME_ID_CACHE_TIME = 0;
    public static final int CLOCK_INTERACT_CACHE_TIME = 1;
    public static final int LIVE_WALLPAPER_ENGINE_CACHE_TIME = 2;
    /**
     * Keyed by the three type constants above; each key is stored exactly once in the static
     * block.
     */
    private static final SparseIntArray CACHE_TIME_MAP = new SparseIntArray();

    static {
        CACHE_TIME_MAP.put(THEME_ID_CACHE_TIME, TimeUtils.TWO_HOURS_MS);
        CACHE_TIME_MAP.put(CLOCK_INTERACT_CACHE_TIME, TimeUtils.TWO_HOURS_MS);
        CACHE_TIME_MAP.put(LIVE_WALLPAPER_ENGINE_CACHE_TIME, TimeUtils.ONE_WEEK_MS);
    }

    /**
     * Volatile is needed for the double-checked locking below, so a thread that skips the lock
     * still sees a fully built instance.
     */
    private volatile static CacheTimeManager sInstance;

    public static CacheTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheTimeManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * SparseIntArray.get returns 0 for a missing key, so an unknown type such as 3 yields 0, not
     * an error.
     */
    public int getCacheTime(int type) {
        return CACHE_TIME_MAP.get(type);
    }
}
