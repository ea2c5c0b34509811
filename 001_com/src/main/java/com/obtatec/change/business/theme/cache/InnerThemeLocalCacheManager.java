package com.obtatec.change.business.theme.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.change.business.operator.LauncherChangeObserver;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.CommonUtils;

/**
 * Built-in theme variant whose filter also depends on whether the launcher checked by
 * CommonUtils.isCaFrLauncherExist is present.
 */
public class InnerThemeLocalCacheManager extends ThemeLocalCacheBaseManager {
    private static InnerThemeLocalCacheManager sInstance;
    
    private boolean mIsCaFrLauncherExist = false;
    
    InnerThemeLocalCacheManager(Context ctx) {
        super(ctx);
        // Checked once at construction, so a launcher installed or removed later is not reflected
        // until a new instance exists.
        mIsCaFrLauncherExist = CommonUtils.isCaFrLauncherExist(mContext);
    }

    protected static synchronized InnerThemeLocalCacheManager getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new InnerThemeLocalCacheManager(ctx);
        }
        return sInstance;
    }

    @Override
    protected void followLauncher() {
        Handler handler = new Handler(Looper.getMainLooper());
        LauncherChangeObserver observer = new LauncherChangeObserver(mContext, handler);
        // Calls onChange directly on a main-looper observer, so its handling runs once right away;
        // the observer is not registered for further notifications here.
        observer.onChange(true);
    }

    @Override
    protected boolean filter(LocalThemeItemInfo info) {
        // An item must be non-null with rightInfo set. A "V3" item additionally passes only when
        // the launcher was found, while any other gnzVersion passes without that check.
        return info != null && info.rightInfo && (!info.gnzVersion.equals("V3") || mIsCaFrLauncherExist);
    }

    @Override
    protected boolean checkNew(String gnzFullPath) {
        boolean result = super.checkNew(gnzFullPath);
        // Returns true if the base check does or if the path contains "system/app", so themes
        // under that path always count as new.
        return result || gnzFullPath.contains("system/app") ? true : false;
    }
}
