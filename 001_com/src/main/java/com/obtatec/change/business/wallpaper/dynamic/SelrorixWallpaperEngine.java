/*
 * Applies wallpapers through an external engine. Info queries go to a SelrorixPartner built with
 * the application context. Applying a wallpaper starts a service in another package and passes the
 * item's file path as an extra. Preview is reported as unsupported, and item preparation does
 * nothing.
 */
package com.obtatec.change.business.wallpaper.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.LogUtil2;
import com.selrorix.plugin.module.tools.WallpaperInfo;

public class SelrorixWallpaperEngine implements WallpaperEngine {

    private static final String ACTION_START = "com.obtatec.change.engine.selrorix.start";
    private static final String EXTRA_RES_PATH = "key_res_path";
    private static final String ENGINE_PACKAGE = "com.obtatec.change.engine.selrorix";
    private static final String ENGINE_SERVICE_CLASS = "com.obtatec.change.engine.selrorix.SelrorixEngineWrapperService";

    private Context mAppContext;
    private SelrorixPartner mSelrorixPartner;
    private String mPackageName;


    public SelrorixWallpaperEngine(Context context) {
        // Keeps the application context, so holding the engine does not hold the caller's own
        // context.
        mAppContext = context.getApplicationContext();
        mSelrorixPartner = new SelrorixPartner(mAppContext, "gionee");
        mPackageName = mAppContext.getPackageName();
    }

    @Override
    public Object queryWallpaperInfo(String path) {
        return getWallpaperInfo(path);
    }

    @Override
    public boolean setWallpaper(WallpaperLocalItem itemVo) {
        LogUtil2.logDebug("SelrorixEngineWrapperService", "setWallpaper");
        Intent intent = new Intent();
        intent.setAction(ACTION_START);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the item's local file path is sent, under the key_res_path extra.
        intent.putExtra(EXTRA_RES_PATH, itemVo.mLocalFilePath);
        // The explicit component names a service in another package, so the start only resolves
        // when that package is installed.
        intent.setComponent(new ComponentName(ENGINE_PACKAGE, ENGINE_SERVICE_CLASS));
        mAppContext.startService(intent);
        // Returns true once the intent is sent, because the result of startService is not checked.
        return true;
    }

    @Override
    public boolean supportsPreview(WallpaperLocalItem itemVo) {
        return false;
    }

    @Override
    public void prepareItem(WallpaperLocalItem itemVo) {

    }


    public WallpaperInfo getWallpaperInfo(String path) {
        return mSelrorixPartner.getWallpaperInfo(path);
    }


}
