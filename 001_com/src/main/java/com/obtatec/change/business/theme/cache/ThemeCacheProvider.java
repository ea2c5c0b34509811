/*
 * Returns the preinstalled theme cache singleton as the cache for every caller.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;

public class ThemeCacheProvider {

    public static BaseThemeCache getThemeCache(Context context) {
        return PreinstalledThemeCache.getInstance(context);
    }
}
