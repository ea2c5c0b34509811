/*
 * Keeps an in-memory list and id map of the wallpaper files on the device, kept in step with a
 * record store, and broadcasts them through the message center. A load, run by start() on a
 * single-thread executor, collects device paths and reads stored records, then drops records whose
 * file is gone and parses new paths. It keeps the newest item per wallpaper id, writes the changes
 * back, sorts the result into cacheList and rebuilds cacheData. Add and delete tasks later edit
 * the same list and map on that executor, under the manager's lock. Subclasses decide only which
 * parsed items count as valid.
 */
package com.obtatec.change.business.wallpaper.localcache;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.local.LocalWallpaperParser;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.resource.WallpaperResourcesBase;
import com.obtatec.change.business.wallpaper.resource.WallpaperResourcesFactory;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.FileComparatorWp;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <br>
 * 扫描本地包的flow如下： <br>
 * 获取设备中存在的包 <br>
 * 查询数据库记录，找出设备中已不存在的包，处理其记录<br>
 * 对比设备中的包列表与数据库记录，找出新包或更新过的包，写入数据库。<br>
 * <br>
 */
public abstract class LocalCacheBaseManager {

    private static final String TAG = "WpLocalCacheBaseManager";

    private List deviceGnzPathList;

    private List existingPathList;

    private List newGnzPathList;

    private List invalidRecordList;

    private List updateRecordList;

    private List recordList;

    /**
     * Items handed to listeners; init replaces it with a new list on every load, so it is null
     * until the first load runs.
     */
    List cacheList;

    Context mContext;

    BaseDataDelegator recordDb;

    /**
     * Maps wallpaperId to item for getItem; it is rebuilt from cacheList at the end of each load,
     * and the add and delete tasks keep it in step.
     */
    Map cacheData;

    private ExecutorService executor;

    private WallpaperResourcesBase deviceGnzPathHelper;

    private Map dataMap;

    LocalWallpaperParser fileLoader;

    static final int MSG_UPDATE = 1;

    private static final int MSG_LOADED = 2;

    private boolean loaded = true; // false：表示数据已经加载完成；true：表示数据改变了，需要重新加载

    protected LocalCacheBaseManager(Context context) {
        this.mContext = context;
        this.recordDb = WallpaperCacheManager.getInstance().getCommentDao();
        this.deviceGnzPathHelper = WallpaperResourcesFactory.create();
        // One worker thread, so loads, adds and deletes run one at a time in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        cacheData = new HashMap();
    }

    private boolean isRefreshNeeded() {
        return !loaded;
    }

    private void refreshCache() {
        cacheData.clear();
        for (Iterator iterator = cacheList.iterator(); iterator.hasNext();) {
            WallpaperLocalItem item = (WallpaperLocalItem) iterator.next();
            cacheData.put(item.wallpaperId, item);
        }
        LogUtil2.logDebug(TAG, "refreshCache mDataMap.keySet():" + cacheData.keySet());
    }

    private void sendCacheUpdated() {
        sendMessage(MSG_UPDATE);
    }

    /**
     * The steps must run in this order because each later step reads lists that earlier ones fill,
     * and clear() nulls them, so any new step must come before it. MSG_LOADED goes out while
     * cacheList is already sorted and before clear().
     */
    private void doLoad() {
        init();
        collectDeviceGnzPaths();
        queryLocalRecords();
        checkRecordValidity();
        collectUpdateRecords();
        processInvalidRecords();
        processUpdateRecords();
        finishCollect();
        sendMessage(MSG_LOADED);
        clear();
    }

    private void initFileLoader() {
        fileLoader = new LocalWallpaperParser();
        fileLoader.init(mContext);
    }

    private void collectDeviceGnzPaths() {
        deviceGnzPathList = deviceGnzPathHelper.collectFiles();
        for (Iterator iterator = deviceGnzPathList.iterator(); iterator.hasNext();) {
            String path = (String) iterator.next();
            LogUtil2.logDebug(TAG, "collectDeviceGnzPath mDeviceGnzPathList item: " + path);
        }
    }

    private void queryLocalRecords() {
        recordList = recordDb.queryAll();
        LogUtil2.logDebug(TAG, "queryLocalRecordInfo " + recordList);
    }

    /**
     * Records whose path is not among the device paths go to invalidRecordList; the rest seed
     * dataMap and mark their path as existing. When there are no records at all, every device path
     * later counts as new.
     */
    private void checkRecordValidity() {
        LogUtil2.logDebug(TAG, "checkRecordValidity");
        if (recordList == null) {
            return;
        }
        Iterator iterator = recordList.iterator();
        while (iterator.hasNext()) {
            WallpaperLocalItem item = (WallpaperLocalItem) iterator.next();
            String dbPath = item.mLocalFilePath;
            if (!deviceGnzPathList.contains(dbPath)) {
                invalidRecordList.add(item);
            } else {
                dataMap.put(item.wallpaperId, item);
                existingPathList.add(dbPath);
            }
        }
    }

    private void collectUpdateRecords() {
        LogUtil2.logDebug(TAG, "collectUpdateRecord");
        Iterator iterator = deviceGnzPathList.iterator();
        while (iterator.hasNext()) {
            String gnzPath = (String) iterator.next();
            if (isNewGnzPath(gnzPath)) {
                newGnzPathList.add(gnzPath);
            }
        }
    }

    private void processInvalidRecords() {
        recordDb.updateList(invalidRecordList);
        LogUtil2.logDebug(TAG, "processInvalidRecord mInvalidRecordList=" + invalidRecordList);
    }

    /**
     * Each new path is parsed. A valid item whose id is not yet in dataMap is added, and one whose
     * id is already there replaces the old entry only if its mUpdateTime is larger. For example, a
     * record with id a at time 100 is replaced by a new file with id a at time 150, but is kept
     * against one at 90. Only added or replacing items go to insertList.
     */
    private void processUpdateRecords() {
        LogUtil2.logDebug(TAG, "processUpdateRecord mNewGnzPathList=" + newGnzPathList);
        Iterator iterator = newGnzPathList.iterator();
        while (iterator.hasNext()) {
            String gnzPath = (String) iterator.next();
            WallpaperLocalItem item = fileLoader.parseLocalFile(gnzPath);
            if (isValid(item)) {
                if (dataMap.containsKey(item.wallpaperId)) {
                    WallpaperLocalItem local = (WallpaperLocalItem) dataMap.get(item.wallpaperId);
                    if (local.mUpdateTime < item.mUpdateTime) {
                        updateRecordList.add(item);
                        dataMap.put(item.wallpaperId, item);
                    }
                } else {
                    updateRecordList.add(item);
                    dataMap.put(item.wallpaperId, item);
                }
            }
        }
        recordDb.insertList(updateRecordList);
    }

    /**
     * Copies dataMap's values into the fresh cacheList, sorts them with FileComparatorWp, rebuilds
     * cacheData in that order, and sets loaded to false so the next start() only resends.
     */
    private void finishCollect() {
        LogUtil2.logDebug(TAG, "finishCollect");
        Set<Map.Entry> set = dataMap.entrySet();
        for (Map.Entry entry : set) {
            cacheList.add(entry.getValue());
        }
        Collections.sort(cacheList, new FileComparatorWp());

        refreshCache();
        loaded = false;
    }

    private void clear() {
        fileLoader.close();
        dataMap.clear();
        invalidRecordList.clear();
        updateRecordList.clear();
        existingPathList.clear();
        newGnzPathList.clear();

        dataMap = null;
        invalidRecordList = null;
        updateRecordList = null;
        existingPathList = null;
        newGnzPathList = null;
    }

    private void init() {
        LogUtil2.logDebug(TAG, "init");
        dataMap = new HashMap();
        cacheList = new ArrayList();
        invalidRecordList = new ArrayList();
        updateRecordList = new ArrayList();
        existingPathList = new ArrayList();
        newGnzPathList = new ArrayList();
        initFileLoader();
    }

    /**
     * Posts cacheList with msgType (MSG_UPDATE or MSG_LOADED) as the first integer argument and 0
     * as the second; it reads cacheList.size(), so it needs a completed load.
     */
    final void sendMessage(int msgType) {
        LogUtil2.logDebug(TAG, "sendMessage mFinalRecordInfo " + cacheList.size() + " mCacheData keySet "
                + cacheData.keySet());
        Message message = MessageHelper
                .obtainMessage(MessageConstants.MESSAGE_WALLPAPER_LOCAL, cacheList, msgType, 0);
        MessageCenter.getInstance().send(message);
    }

    /**
     * Synchronized on the manager, like the add and delete tasks. The first call reloads because
     * loaded starts as true. After a load it is false, so later calls just resend MSG_UPDATE until
     * refresh() sets it back to true.
     */
    final synchronized void start() {
        if (isRefreshNeeded()) {
            sendCacheUpdated();
        } else {
            doLoad();
        }
    }

    protected abstract boolean isValid(WallpaperLocalItem item);

    protected boolean isNewGnzPath(String path) {
        return !existingPathList.contains(path);
    }

    /**
     * 根据id从缓存中获取一个item
     */
    public WallpaperLocalItem getItem(String id) {
        return (WallpaperLocalItem) cacheData.get(id);
    }
    
    /**
     * Scans cacheList in order, comparing mLocalFilePath ignoring case, and returns the first hit,
     * or null when nothing matches.
     */
    public WallpaperLocalItem findItemByPath(String path) {
        Iterator iterator = cacheList.iterator();
        WallpaperLocalItem info;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            info = (WallpaperLocalItem) iterator.next();
        } while (!info.mLocalFilePath.equalsIgnoreCase(path));
        
        return info;
    }

    /**
     * 添加一个壁纸，同步更新缓存
     * 
     * @param path
     *            路径
     */
    public void addWpItem(String path) {
        // Returns at once; the add runs later on the executor, after any load already queued.
        executor.submit(new AddWpItemTask(this, path));
    }

    /**
     * 删除一个壁纸，同步更新缓存
     * 
     * @param path
     *            路径
     */
    public void deleteWpItem(String path) {
        executor.submit(new DeleteWpItemTask(this, path));
    }

    /**
     * 标记数据已改变，需要重新从设备中加载数据
     */
    public void refresh() {
        // Only sets the flag; the reload happens on the next startLoading().
        loaded = true;
    }

    /**
     * 获取设备中的所有壁纸，并缓存在内存中
     */
    public void startLoading() {
        LogUtil2.logDebug(TAG, "startLoading");
        // Queues start() on the executor; whether it reloads or only resends depends on loaded.
        executor.submit(new CacheRefreshTask(this));
    }

}
