/*
 * Adds one wallpaper file, given by path, to a manager's in-memory cache and its record store,
 * running on the manager's executor. It holds the manager's monitor, which is the same lock
 * start() takes, so the cache is not rebuilt while this task edits it.
 */
package com.obtatec.change.business.wallpaper.localcache;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

class AddWpItemTask implements Runnable {
    final LocalCacheBaseManager manager;
    final String gnzPath;

    AddWpItemTask(LocalCacheBaseManager manager, String path) {
        this.manager = manager;
        this.gnzPath = path;
    }

    @Override
    public void run() {
        // Does nothing when the path is already cached (compared ignoring case) or the file is
        // gone; it relies on an earlier load having created cacheList.
        synchronized (manager) {
            WallpaperLocalItem item = manager.findItemByPath(gnzPath);
            LogUtil2.logDebug("WpLocalCacheBaseManager", "addWpItem gnzPath " + gnzPath + " cache item " + item);
            if (item == null) {
                File file = new File(gnzPath);
                if (file.exists()) {
                    WallpaperLocalItem info = manager.fileLoader.parseLocalFile(gnzPath);
                    LogUtil2.logDebug("WpLocalCacheBaseManager", " wpItemInfo " + info);
                    if (manager.isValid(info)) {
                        WallpaperLocalItem cacheItem = (WallpaperLocalItem) manager.cacheData.get(info.wallpaperId);
                        // An id already cached from another path is left as it is, yet the update
                        // message below is still sent; new items go to the head of cacheList,
                        // ahead of the sorted entries.
                        if (cacheItem == null) {
                            manager.cacheData.put(info.wallpaperId, info);
                            manager.cacheList.add(0, info);
                            // 先删除可能残留的旧记录，再插入
                            manager.recordDb.deleteItem(info);
                            manager.recordDb.insertItem(info);
                        }
                        manager.sendMessage(LocalCacheBaseManager.MSG_UPDATE);
                    } else {
                        LogUtil2.logDebug("WpLocalCacheBaseManager", "resource error! " + gnzPath);
                    }
                    // Closed only on the path where the file existed and was parsed.
                    manager.fileLoader.close();
                }
            }
        }
    }
}
