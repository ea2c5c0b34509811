/*
 * A theme cache manager that accepts any non-null item whose rightInfo is set and does nothing in
 * followLauncher. getInstance lazily creates one shared instance, and the context from the first
 * call is the one it keeps.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

public class ExternalThemeLocalCacheManager extends ThemeLocalCacheBaseManager {
    private static ExternalThemeLocalCacheManager sInstance;

    protected static synchronized ExternalThemeLocalCacheManager getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new ExternalThemeLocalCacheManager(ctx);
        }
        return sInstance;
    }

    ExternalThemeLocalCacheManager(Context ctx) {
        super(ctx);
    }

    @Override
    protected void followLauncher() {
    }
    
    @Override
    protected boolean filter(LocalThemeItemInfo info) {
        return info != null && info.rightInfo;
    }
}
