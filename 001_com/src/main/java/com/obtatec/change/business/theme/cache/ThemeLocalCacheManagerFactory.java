/*
 * Supplies the local theme cache manager, always obtained from
 * ExternalThemeLocalCacheManager.getInstance.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;

public class ThemeLocalCacheManagerFactory {
    public static ThemeLocalCacheBaseManager getLocalCacheManager(Context context){
        return ExternalThemeLocalCacheManager.getInstance(context);
    }
}
