/*
 * Builds an in-memory list and identifier map of theme packages by merging records from a local
 * database with the gnz files found on the device, then broadcasts the list through MessageCenter.
 * startLoading queues start on a single-thread executor. The first run walks loadData's fixed
 * sequence: it fills temporary lists, writes changes back to the database, builds mFinalRecordList
 * and mCacheData, and then drops the temporaries. Later add, delete and current-theme changes edit
 * the same list, map and database under the object's lock. Subclasses decide which themes are
 * available, which paths count as new, and what to register after loading.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.local.LocalThemeLoader;
import com.obtatec.change.business.local.ThemeConfig;
import com.obtatec.change.business.local.ThemeConfigFactory;
import com.obtatec.change.business.theme.resource.ThemeResourcesBase;
import com.obtatec.change.business.theme.resource.ThemeResourcesFactory;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.FileComparator;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseThemeCache {
    
    /* package */ static final String TAG = BaseThemeCache.class.getSimpleName();
    
    /**
     * Message argument used when the list changed after loading, including by the add and delete
     * tasks.
     */
    static final int MSG_UPDATE = 1;
    
    private static final int MSG_LOADED = 2;
    
    /**
     * Records whose path contains this fragment are deleted from the database on every load.
     * Because their paths never reach mValidPathList, the files are read again and reinserted.
     */
    protected static final String SYSTEM_APP_DIR = "system/app";
    
    protected Context mContext;
    
    /**
     * Starts true so the first start performs a full load; finishCollect sets it false and refresh
     * sets it back to true.
     */
    private boolean mNeedReload = true;
    
    /**
     * A single worker thread runs loading, add and delete tasks in submission order, so an add
     * queued during loading waits for it.
     */
    private ThreadPoolExecutor mExecutor;
    
    /*
     * collects the gnz file paths found on the device.
     */
    private ThemeResourcesBase mScanner;
    
    /*
     * save all of themes info. key is theme identifier, value is themeInfoItem.
     */
    /* package */ Map mCacheData;
    
    private String mCurrentIdentifier;
    
    /*
     * read theme info from gnz file.
     */
    /* package */ LocalThemeLoader mReader;
    
    private List mDevicePathList;
    
    /*
     * theme records loaded from local record database.
     */
    private List mRecordList;
    
    /*
     * final theme list merged from local database and the gnz files on the device.
     */
    /* package */ List mFinalRecordList;
    
    /**
     * Loading-only temporaries, created by init and nulled by clear: records to delete, newly read
     * themes to insert, the identifier-to-record merge map, record paths still present, and device
     * paths to read.
     */
    private List mInvalidRecordList;
    
    private List mUpdateRecordList;
    
    private Map mRecordMap;
    
    private List mValidPathList;
    
    private List mUpdatePathList;
    
    /*
     * keeps theme records in local database.
     */
    /* package */ BaseSyncHelper mRecordDao;
    
    
    protected BaseThemeCache(Context context) {
        mContext = context;
        mRecordDao = DelegatorFactory.getInstance().getLocalThemeDao();
        mScanner = ThemeResourcesFactory.create(mContext);
        mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        mCacheData = new HashMap();
    }
    
    /**
     * Returns true when a load has finished and refresh has not been called since; in that case
     * start only resends the cached list.
     */
    private boolean needsReload() {
        return !mNeedReload;
    }
    
    /**
     * Rebuilds the identifier map from mFinalRecordList; if two entries share an identifier, the
     * later one in list order wins.
     */
    private void refreshCache() {
        mCacheData.clear();
        for (LocalThemeItemInfo itemInfo : (List<LocalThemeItemInfo>) mFinalRecordList) {
            mCacheData.put(itemInfo.identifier, itemInfo);
        }
        LogUtil2.logDebug(TAG, "refreshCache mDataMap.keySet():" + mCacheData.keySet());
    }
    
    private void notifyRefresh() {
        sendMessage(MSG_UPDATE);
    }
    
    /**
     * The order matters. init must create the temporary lists and the reader before the other
     * steps use them. The validity check must fill mValidPathList before collectUpdatePaths asks
     * isNewPath. clear runs last because it closes the reader and nulls the temporaries.
     */
    private void loadData() {
        init();
        loadCurrentIdentifier();
        collectDevicePaths();
        queryLocalRecords();
        checkRecordValidity();
        collectUpdatePaths();
        processInvalidRecords();
        processUpdateRecords();
        finishCollect();
        registerObservers();
        sendMessage(MSG_LOADED);
        clear();
    }
    
    private void loadCurrentIdentifier() {
        ThemeConfig themeConfig = ThemeConfigFactory.createConfig(null);
        mCurrentIdentifier = themeConfig.getCurrentThemeId(mContext);
        LogUtil2.logDebug(TAG, "initCurrent mCurrentIdentifier=" + mCurrentIdentifier);
    }

    /* package */final void openReader() {
        mReader = new LocalThemeLoader();
        mReader.init();
    }
    
    private void collectDevicePaths() {
        mDevicePathList = mScanner.collectDeviceGnzPaths();
        for (String path : (List<String>) mDevicePathList) {
            LogUtil2.logDebug(TAG, "collectDeviceGnzPath mDeviceGnzPathList item: " + path);
        }
    }
    
    private void queryLocalRecords() {
        mRecordList = mRecordDao.queryList(null, null, null);
        LogUtil2.logDebug(TAG, "queryLocalRecordInfo size " + mRecordList.size());
    }
    
    /**
     * Each record lands in one bucket: it is deleted if its file is gone or its path contains
     * system/app, and otherwise kept in the merge map with its path marked valid. Path matching
     * uses List.contains, so it is exact and case-sensitive.
     */
    private void checkRecordValidity() {
        LogUtil2.logDebug(TAG, "checkRecordValidity");
        if (mRecordList != null) {
            for (LocalThemeItemInfo record : (List<LocalThemeItemInfo>) mRecordList) {
                String gnzPath = record.mPath;
                if (!mDevicePathList.contains(gnzPath)) {
                    /*
                     * the gnz file is no longer found on the device.
                     */
                    mInvalidRecordList.add(record);
                } else if (gnzPath.contains(SYSTEM_APP_DIR)) {
                    mInvalidRecordList.add(record);
                } else {
                    mRecordMap.put(record.identifier, record);
                    mValidPathList.add(gnzPath);
                }
            }
        }
    }
    
    /**
     * Every device path not matched to a kept record is queued for reading; subclasses may widen
     * this rule.
     */
    private void collectUpdatePaths() {
        LogUtil2.logDebug(TAG, "collectUpdateRecord");
        for (String path : (List<String>) mDevicePathList) {
            if (isNewPath(path)) {
                mUpdatePathList.add(path);
            }
        }
    }
    
    /**
     * remove invalid theme records from local database.
     */
    private void processInvalidRecords() {
        mRecordDao.deleteAll(mInvalidRecordList);
        LogUtil2.logDebug(TAG, "processInvalidRecord mInvalidRecordList=" + mInvalidRecordList);
    }
    
    /**
     * An available theme replaces a kept record with the same identifier only if its mUpdateTime
     * is strictly greater. Example: a record with time 100 and a file with time 200 yield the
     * file's info, while equal times keep the record. Only replacements and new identifiers are
     * inserted, after the loop, so the tags set below are stored.
     */
    private void processUpdateRecords() {
        LogUtil2.logDebug(TAG, "processUpdateRecord size " + mUpdatePathList.size());
        for (String gnzPath : (List<String>) mUpdatePathList) {
            LogUtil2.logDebug(TAG, "processUpdateRecord gnzPath " + gnzPath);
            LocalThemeItemInfo info = mReader.loadThemeInfo(gnzPath);
            if (isAvailable(info)) {
                if (mRecordMap.containsKey(info.identifier)) {
                    LocalThemeItemInfo duplicateItem = (LocalThemeItemInfo) mRecordMap
                            .get(info.identifier);
                    boolean duplicateCover = duplicateItem.mUpdateTime < info.mUpdateTime;
                    if (duplicateCover) {
                        mUpdateRecordList.add(info);
                        mRecordMap.put(info.identifier, info);
                    }
                } else {
                    mUpdateRecordList.add(info);
                    mRecordMap.put(info.identifier, info);
                }
                // The tag is set on every available info that is read, but an info that did not
                // replace a record is not in the merge map, so its tag never reaches the final
                // list.
                if (null != mCurrentIdentifier && info.identifier.equals(mCurrentIdentifier)) {
                    info.tag = ThemeConstant.IS_CURRENT_THEME_TAG;
                }
            }
        }
        mRecordDao.insertAll(mUpdateRecordList);
    }

    // merge collected themes into mFinalRecordList.
    private void finishCollect() {
        // The map holds one entry per identifier, so after loading the final list has no duplicate
        // identifiers. It is then sorted with FileComparator and the map is rebuilt from it.
        LogUtil2.logDebug(TAG, "finishCollect");
        for (Map.Entry<String, LocalThemeItemInfo> entry : (Set<Map.Entry<String, LocalThemeItemInfo>>) mRecordMap
                .entrySet()) {
            mFinalRecordList.add(entry.getValue());
        }
        Collections.sort(mFinalRecordList, new FileComparator());
        refreshCache();
        mNeedReload = false;
    }

    private void clear() {
        mReader.close();
        mRecordMap.clear();
        mInvalidRecordList.clear();
        mUpdateRecordList.clear();
        mValidPathList.clear();
        mUpdatePathList.clear();

        mRecordMap = null;
        mInvalidRecordList = null;
        mUpdateRecordList = null;
        mValidPathList = null;
        mUpdatePathList = null;
    }

    private void init() {
        LogUtil2.logDebug(TAG, "init");
        mRecordMap = new HashMap();
        mFinalRecordList = new ArrayList();
        mInvalidRecordList = new ArrayList();
        mUpdateRecordList = new ArrayList();
        mValidPathList = new ArrayList();
        mUpdatePathList = new ArrayList();
        openReader();
    }

    /* package */final void sendMessage(int msg) {
        LogUtil2.logDebug(TAG, "sendMessage mFinalRecordInfo " + mFinalRecordList.size()
                + " mCacheData keySet=" + mCacheData.keySet());
        Message message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_LOCAL, mFinalRecordList, msg,
                0);
        MessageCenter.getInstance().send(message);
    }

    /**
     * If themes are already loaded, only notify listeners with the cached list,
     * otherwise load them.
     */
    final synchronized void start() {
        // When data is already loaded, only MSG_UPDATE is sent. Otherwise a full load runs under
        // this lock and blocks add, delete and other synchronized calls until it ends.
        if (needsReload()) {
            notifyRefresh();
        } else {
            loadData();
        }
    }

    /**
     * called after loading, inherited class should implement this.
     */
    protected abstract void registerObservers();

    /**
     * Falls back to "V2" when the current identifier is not cached, including before the first
     * load finishes.
     */
    public String getCurrentVersion() {
        synchronized (this) {
            LocalThemeItemInfo info = (LocalThemeItemInfo) mCacheData.get(mCurrentIdentifier);
            if (null == info) {
                return "V2";
            }
            return info.gnzVersion;
        }
    }

    /**
     * check if theme info loaded from a gnz file is available.
     */
    public String getCurrentThemeName() {
        synchronized (this) {
            LocalThemeItemInfo info = (LocalThemeItemInfo) mCacheData.get(mCurrentIdentifier);
            return null == info ? null : info.zhName;
        }
    }

    protected abstract boolean isAvailable(LocalThemeItemInfo info);

    /**
     * check this gnz path is new
     */
    protected boolean isNewPath(String gnzPath) {
        return !mValidPathList.contains(gnzPath);
    }

    public LocalThemeItemInfo getThemeById(String identifier) {
        return (LocalThemeItemInfo) mCacheData.get(identifier);
    }

    /**
     * find theme in list by path.
     */
    public LocalThemeItemInfo findThemeByPath(String gnzPath) {
        // Compares paths ignoring case and returns the first match; the add and delete tasks call
        // it while holding the lock.
        Iterator iterator = mFinalRecordList.iterator();
        while (iterator.hasNext()) {
            LocalThemeItemInfo itemInfo = (LocalThemeItemInfo) iterator.next();
            if (itemInfo.mPath.equalsIgnoreCase(gnzPath)) {
                return itemInfo;
            }
        }
        return null;
    }

    /**
     * for local theme add operation.
     */
    public void addTheme(String gnzPath) {
        mExecutor.submit(new AddThemeTask(this, gnzPath));
    }

    public void deleteTheme(String gnzPath) {
        mExecutor.submit(new DeleteThemeTask(this, gnzPath));
    }

    /**
     * Clears the current tag on each list item that has it and saves each one, then reads the new
     * identifier. The tag, the database update and MSG_UPDATE happen only if that identifier is
     * cached. Example: switching to an uncached theme leaves no item tagged and sends no message.
     */
    public void refreshCurrentTheme(String gnzPath) {
        synchronized (this) {
            ThemeConfig themeConfig = ThemeConfigFactory.createConfig(gnzPath);
            for (LocalThemeItemInfo itemInfo : (List<LocalThemeItemInfo>) mFinalRecordList) {
                if (itemInfo.tag == ThemeConstant.IS_CURRENT_THEME_TAG) {
                    itemInfo.tag = ThemeConstant.NOT_CURRENT_THEME_TAG;
                    mRecordDao.updateItem(itemInfo);
                }
            }
            mCurrentIdentifier = themeConfig.getCurrentThemeId(mContext);
            LogUtil2.logDebug(TAG, "refreshCurrentTheme mCurrentAppliedId=" + mCurrentIdentifier);
            LocalThemeItemInfo info = (LocalThemeItemInfo) mCacheData.get(mCurrentIdentifier);
            if (null != info) {
                info.tag = ThemeConstant.IS_CURRENT_THEME_TAG;
                mRecordDao.updateItem(info);
                sendMessage(MSG_UPDATE);
            }
        }
    }

    public void refresh() {
        // Takes effect on the next start, which then runs a full load instead of resending the
        // cached list.
        mNeedReload = true;
    }

    public void startLoading() {
        LogUtil2.logDebug(TAG, "startLoading");
        mExecutor.submit(new StartLoadingTask(this));
    }

    /**
     * Puts items whose since value is not a cached identifier first, keeping the relative order
     * inside each group. Example: [a, b, c] with only b cached returns [a, c, b].
     */
    public synchronized List sortThemesByCache(List themeList) {
        LogUtil2.logDebug(TAG, "reSortIdList mCacheData=" + mCacheData + " themeList=" + themeList);
        List newThemeList = new ArrayList();
        List oldThemeList = new ArrayList();
        for (ThemeIdItem item : (List<ThemeIdItem>) themeList) {
            if (null == mCacheData.get(item.since)) {
                newThemeList.add(item);
            } else {
                oldThemeList.add(item);
            }
        }
        newThemeList.addAll(oldThemeList);
        return newThemeList;
    }
}
