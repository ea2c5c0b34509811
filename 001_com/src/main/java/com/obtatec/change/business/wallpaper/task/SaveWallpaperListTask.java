/*
 * Replaces the contents of the user table from WallpaperCacheManager with the given list, clearing
 * it first and then inserting.
 */
package com.obtatec.change.business.wallpaper.task;

import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;

import java.util.List;

public class SaveWallpaperListTask implements WallpaperTask {

    private List mItems;

    public SaveWallpaperListTask(List wallpaperList) {
        mItems = wallpaperList;
    }

    private BaseDataDelegator getRepository() {
        return WallpaperCacheManager.getInstance().getUserDao();
    }

    @Override
    public void run() {
        try {
            BaseDataDelegator repository = getRepository();
            // If the insert fails after the clear, the table stays empty and the error is only
            // printed.
            repository.clearTable();
            repository.insertList(mItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
