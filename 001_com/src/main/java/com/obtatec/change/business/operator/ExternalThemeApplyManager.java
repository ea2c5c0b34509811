/*
 * Applies an external theme under one lock shared by all instances. It first calls delay() and the
 * base execute(), then points the copy directory at the app cache and copies the theme files. Only
 * when the copy succeeds does it set the wallpaper and run applyV3. close() always runs
 * afterwards, and updateRecord() follows it only on success.
 */
package com.obtatec.change.business.operator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

public class ExternalThemeApplyManager extends ThemeApplyBaseManager {

    private static final String TAG = "ExternalThemeApplyManager";
    /**
     * Static, so execute calls on any instances run one at a time.
     */
    private static Object sSync = new Object();

    protected ExternalThemeApplyManager(Context context) {
        super(context);
    }

    @Override
    public boolean execute(LocalThemeItemInfo itemInfo) {
        LogUtil2.logDebug(TAG, "execute");
        boolean isFileAlright;
        synchronized (sSync) {
            delay();
            super.execute(itemInfo);
            // Same directory that getCopyFileDir returns, assigned before copyFile reads it.
            mCopyFileDir = mContext.getCacheDir().toString();
            isFileAlright = copyFile();
            if (isFileAlright) {
                setWallpaper();
                applyV3();
            }
            // close() runs even when the copy fails; updateRecord() only on success.
            close();
            if (isFileAlright) {
                updateRecord();
            }
        }
        // Reports whether the theme files were copied.
        return isFileAlright;
    }

    @Override
    protected String getCopyFileDir() {
        return mContext.getCacheDir().toString();
    }

    @Override
    protected String getOldGnzPath() {
        return mThemeConfig.getCurrentThemePath(mContext);
    }

    @Override
    protected void applyV3() {
        super.applyV3();
        Intent intent = new Intent();
        intent.setAction("com.obtatec.change.theme.action.launcher");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setComponent(new ComponentName(mContext.getPackageName(),
                "com.android.launcher2.ThemeChangeService"));
        mContext.startService(intent);
    }

}
