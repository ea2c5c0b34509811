/*
 * Turns a local file path into a WallpaperLocalItem. The file suffix picks the kind of item. Image
 * files are filled from the file name and modification time. Zip files are read as live wallpapers
 * through the engine created by init. Any other file is returned with rightInfo false.
 */
package com.obtatec.change.business.local;

import android.content.Context;

import com.obtatec.change.business.constants.AppConstants;
import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.wallpaper.dynamic.SelrorixWallpaperEngine;
import com.obtatec.change.business.wallpaper.dynamic.WallpaperEngine;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;
import com.selrorix.plugin.module.tools.WallpaperInfo;

import java.io.File;

public class LocalWallpaperParser {

    private static final String TAG = LocalWallpaperParser.class.getSimpleName();

    private WallpaperEngine mDynamicReader;

    private WallpaperLocalItem fillFileItem(WallpaperLocalItem info, File file) {
        // The full file name, suffix included, serves as the id.
        info.wallpaperId = file.getName();
        info.mType = WallPaperConstant.NORMAL_WP_PAPER;
        info.mUpdateTime = file.lastModified();
        StringUtils.parseLocalItemName(info, file.getName());
        // isSystem depends on whether the path lies in the system wallpaper directory.
        info.isSystem = getWallpaperType(file);
        info.rightInfo = true;
        LogUtil2.logDebug(TAG, "serializeWp info " + info);
        return info;
    }

    private WallpaperLocalItem fillLiveItem(String path, WallpaperLocalItem info, String name) {
        info.mType = WallPaperConstant.LIVE_WP_PAPER;
        info.mName = FileUtils.getWallpaperBaseName(name);
        try {
            WallpaperInfo zipInfo = (WallpaperInfo) mDynamicReader.queryWallpaperInfo(path);
            LogUtil2.logDebug(TAG, "serializeLiveWp zipInfo " + zipInfo);
            if (zipInfo != null) {
                // The id, time and preview are set only when the engine returns info for the zip.
                info.wallpaperId = name;
                info.mUpdateTime = Long.valueOf(zipInfo.getTime());
                info.preImage = zipInfo.getPreview();
                info.mSuffix = "zip";
                info.rightInfo = true;
                LogUtil2.logDebug(TAG, "serializeLiveWp info " + info);
                return info;
            }
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "serializeLiveWp Exception " + e.getMessage());
        }
        // This is reached when the engine returns null or throws.
        info.rightInfo = false;
        return info;
    }

    private int getWallpaperType(File file) {
        // This is a plain substring test on the absolute path, not a check of the parent folder.
        if (file.getAbsolutePath().contains(AppConstants.SYSTEM_WALLPAPER_DIR)) {
            return WallPaperConstant.SYSTEM_WALLPAPER;
        }
        return 0;// 非系统壁纸
    }

    public void close() {

    }

    public WallpaperLocalItem parseLocalFile(String path) {
        WallpaperLocalItem info = null;
        try {
            File file = new File(path);
            info = new WallpaperLocalItem();
            // The internal flag and path are set before the suffix check, so even an unrecognized
            // file carries them.
            info.isInternal = 1;
            info.mLocalFilePath = path;
            String name = file.getName();
            // The suffix keeps its dot: for a.jpg, pos is 1 and the suffix is .jpg. A name with no
            // dot skips both checks.
            int pos = name.lastIndexOf(".");
            if (pos != -1) {
                String suffix = name.substring(pos);
                if (FileUtils.isImageSuffix(suffix)) {
                    return fillFileItem(info, file);
                } else if (FileUtils.isZipSuffix(suffix)) {
                    return fillLiveItem(path, info, name);
                }
            }
            info.rightInfo = false;
        } catch (Exception e) {
            // On an exception, the partly filled item is returned, or null if the failure came
            // before the item was created.
            e.printStackTrace();
        }
        return info;
    }

    public void init(Context context) {
        mDynamicReader = new SelrorixWallpaperEngine(context);
    }

}
