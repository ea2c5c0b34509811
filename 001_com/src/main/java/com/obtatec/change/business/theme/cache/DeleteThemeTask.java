/*
 * Removes the theme at one path from the cache's database, list and identifier map while holding
 * the cache's lock, then notifies listeners. A path with no case-insensitive match in the final
 * list changes nothing and sends no message.
 */
package com.obtatec.change.business.theme.cache;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

class DeleteThemeTask implements Runnable {

    final BaseThemeCache cache;
    final String path;
    
    DeleteThemeTask(BaseThemeCache themeCache, String themePath) {
        cache = themeCache;
        path = themePath;
    }
    @Override
    public void run() {
        synchronized (cache) {
            LogUtil2.logDebug(BaseThemeCache.TAG, "deleteThemeItem gnzPath=" + path);
            LocalThemeItemInfo existItem = cache.findThemeByPath(path);
            if (existItem != null) {
                cache.mRecordDao.deleteItem(existItem);
                cache.mFinalRecordList.remove(existItem);
                cache.mCacheData.remove(existItem.identifier);
                cache.sendMessage(BaseThemeCache.MSG_UPDATE);
            }
        }
    }

}
