/*
 * Removes one wallpaper, found by path, from a manager's record store, cache list and id map, then
 * asks the media scanner to rescan that path and posts an update message. It holds the manager's
 * monitor, like the add task, and does nothing when no cached item has that path.
 */
package com.obtatec.change.business.wallpaper.localcache;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

class DeleteWpItemTask implements Runnable {
    final LocalCacheBaseManager manager;

    final String gnzPath;

    DeleteWpItemTask(LocalCacheBaseManager manager, String path) {
        this.manager = manager;
        this.gnzPath = path;
    }

    @Override
    public void run() {
        synchronized (manager) {
            LogUtil2.logDebug("WpLocalCacheBaseManager", "deleteWpItem gnzPath " + gnzPath);
            WallpaperLocalItem wallpaperInfo = manager.findItemByPath(gnzPath);
            if (wallpaperInfo != null) {
                manager.recordDb.deleteItem(wallpaperInfo);
                LogUtil2.logDebug("WpLocalCacheBaseManager",
                        "deleteWpItem result " + manager.cacheList.remove(wallpaperInfo));
                manager.cacheData.remove(wallpaperInfo.wallpaperId);
                FileUtils.notifyMediaScanner(manager.mContext, gnzPath);
                manager.sendMessage(LocalCacheBaseManager.MSG_UPDATE);
            }
        }
    }

}
