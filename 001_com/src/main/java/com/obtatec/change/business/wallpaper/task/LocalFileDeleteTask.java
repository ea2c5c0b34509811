/*
 * Deletes the file at the given local item's mLocalFilePath when run, and logs whether FileUtils
 * reported success.
 */
package com.obtatec.change.business.wallpaper.task;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

public class LocalFileDeleteTask implements WallpaperTask {

    private WallpaperLocalItem mLocalItem;
    private String TAG = LocalFileDeleteTask.class.getSimpleName();

    public LocalFileDeleteTask(WallpaperLocalItem localItem) {
        mLocalItem = localItem;
    }

    private static boolean deleteFile(final String filepath) {
        return FileUtils.deleteFile(filepath);
    }

    @Override
    public void run() {
        try {
            // A null item or a delete that throws lands in the catch below, so the task never
            // passes an error to its caller.
            boolean delete = deleteFile(mLocalItem.mLocalFilePath);
            LogUtil2.logDebug(TAG, "LocalFileDeleteTask " + delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
