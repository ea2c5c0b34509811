/*
 * Adds one theme file to a cache while holding the cache's lock, so it cannot interleave with
 * loading, deletion or the cache's synchronized methods. It skips a path that is already in the
 * final list or missing on disk. Otherwise a new reader loads the info, and only an available
 * theme whose identifier is not yet cached is stored in the map, the list and the database before
 * listeners are told.
 */
package com.obtatec.change.business.theme.cache;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

class AddThemeTask implements Runnable {

    final BaseThemeCache cache;
    final String path;
    
    AddThemeTask(BaseThemeCache themeCache, String themePath) {
        cache = themeCache;
        path = themePath;
    }
    @Override
    public void run() {
        synchronized (cache) {
            LocalThemeItemInfo existInfo = cache.findThemeByPath(path);
            LogUtil2.logDebug(BaseThemeCache.TAG, "addThemeItem existInfo=" + existInfo);
            if (existInfo == null) {
                File file = new File(path);
                if (file.exists()) {
                    cache.openReader();
                    LocalThemeItemInfo addItem = cache.mReader.loadThemeInfo(path);
                    if (cache.isAvailable(addItem) && cache.mCacheData.get(addItem.identifier) == null) {
                        cache.mCacheData.put(addItem.identifier, addItem);
                        // Index 0 puts the added theme ahead of the sorted, loaded ones.
                        cache.mFinalRecordList.add(0, addItem);
                        cache.mRecordDao.insert(addItem);
                        cache.sendMessage(BaseThemeCache.MSG_UPDATE);
                    }
                    cache.mReader.close();
                }
            }
        }
    }

}
