/*
 * Single cache variant whose themes are available when loaded info exists and has rightInfo set.
 * It registers nothing after loading and keeps the base rule for new paths.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

public class PreinstalledThemeCache extends BaseThemeCache {

    private static PreinstalledThemeCache instance = null;

    PreinstalledThemeCache(Context context) {
        super(context);
    }
    
    protected static synchronized PreinstalledThemeCache getInstance(Context context) {
        if (null == instance) {
            instance = new PreinstalledThemeCache(context);
        }
        return instance;
    }
    
    @Override
    protected void registerObservers() {
    }

    @Override
    protected boolean isAvailable(LocalThemeItemInfo info) {
        return (info != null && info.rightInfo);
    }

}
