/*
 * Applies a theme from the app's own cache directory: the cache path serves as both the theme
 * directory and the zip directory, and the storage installer's current path is reported as the old
 * package path. After a successful theme-file copy, it copies the home background and the live
 * wallpaper. It then notifies listeners through the base class and through a theme-change service
 * in this app's package. Applies run one at a time under a static lock.
 */
package com.obtatec.change.business.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

public class ExternalThemeApplyManager extends ThemeApplyManager {
    private static final String TAG = "ExternalThemeApplyManager";
    private static Object LOCK = new Object();
    
    protected ExternalThemeApplyManager( Context context) {
        super(context);
    }

    @Override
    protected String getThemeDir() {
        return mContext.getCacheDir().toString();
    }

    @Override
    protected String getOldGnzPath() {
        return storageInstaller.getCurrentPath(mContext);
    }

    @Override
    protected void broadcastThemeChange() {
        super.broadcastThemeChange();
        
        final Intent intent = new Intent();  
        intent.setAction("com.obtatec.change.theme.action.launcher");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final String myPkgName = mContext.getPackageName();
        // The service is addressed inside this app's own package, not in a separate launcher
        // package.
        final ComponentName da = new ComponentName(myPkgName,
          "com.android.launcher2.ThemeChangeService");
        intent.setComponent(da);
        mContext.startService(intent);  
    }
    
    @Override
    public boolean applyTheme(LocalThemeItemInfo theme) {
        // LOCK is static, so applies from every instance of this class are serialized.
        synchronized (LOCK) {
            waitForDelay();
            super.applyTheme(theme);
            // Assigned after super.applyTheme, so copyThemeFile reads the cache directory rather
            // than whatever the base call left here.
            themeZipDir = mContext.getCacheDir().toString();
            boolean isSuccess = copyThemeFile();
            if (isSuccess) {
                copyHomeBackground();
                copyLiveWallpaper();
                broadcastThemeChange();
            }
            close();
            applyThemeVersion();
        }
        // Returns true whether or not the copy succeeded; close and applyThemeVersion run in both
        // cases.
        return true;
    }
}
