/*
 * Single cache variant that, after loading, fires a theme-change observer once on the main looper.
 * Its availability check rejects "V3" themes unless the ChangeUtils check made in the constructor
 * passed. It treats a path matching a kept record as new only if that path contains system/app.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.change.business.apply.ThemeChangeObserver;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.ChangeUtils;

public class ExternalThemeCache extends BaseThemeCache {
    
    private static ExternalThemeCache instance = null;
    
    private boolean mCompatible = false;

    ExternalThemeCache(Context context) {
        super(context);
        mCompatible = ChangeUtils.isCareFreeLauncherInstalled(mContext);
    }
    
    /**
     * Synchronized, so concurrent first calls share one instance, and the context from the first
     * call is the one kept.
     */
    protected static synchronized ExternalThemeCache getInstance(Context context) {
        if (null == instance) {
            instance = new ExternalThemeCache(context);
        }
        return instance;
    }
    
    @Override
    protected void registerObservers() {
        Handler observerHandler = new Handler(Looper.getMainLooper());
        ThemeChangeObserver observer = new ThemeChangeObserver(mContext, observerHandler);
        observer.onChange(true);
    }

    @Override
    protected boolean isAvailable(LocalThemeItemInfo info) {
        // Example: a correct info with version "V3" is available only when mCompatible is true;
        // any other version needs only rightInfo.
        return (info != null && info.rightInfo) && !(info.gnzVersion.equals("V3") && !mCompatible);        
    }

    @Override
    protected boolean isNewPath(String gnzPath) {
        boolean isNewPath = super.isNewPath(gnzPath);
        if (!isNewPath) {
            return gnzPath.contains(SYSTEM_APP_DIR);
        }
        return isNewPath;
    }

}
