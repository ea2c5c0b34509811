/*
 * Keeps the list of installed resources in step with the files actually present on device storage,
 * using database records as the cache. Work runs on one background thread. fullLoad gathers device
 * paths, then splits records into valid (file present) and invalid, finds paths with no record,
 * deletes invalid rows, lets the subclass handle new paths, then builds a sorted final list and id
 * map. Later loads only drop records whose files vanished, until invalidateCache forces another
 * full load.
 */
package com.obtatec.change.business.base;

import android.content.Context;

import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p/>
 * 用于本地已装缓存的管理
 * <p/>
 * 子类只需根据需求完成以下协议即可
 * 1、初始化资源存放目录参数
 * 2、文件过滤规则
 * 3、逻辑后处理
 * <p/>
 * 以及数据库delegator的初化
 */
public abstract class BaseLocalCacheManager<D extends BaseDetailItem> {
    private static final String TAG = BaseLocalCacheManager.class.getSimpleName();

    /**
     * All records read from the delegator in the current full load, before validation.
     */
    protected List<D> mCacheRecordList;

    // 返回给前台的数据为所有有效缓存的封装
    protected List<D> mFinalRecordList;

    // 缓存数据集合
    protected Map<String, D> mCacheData;

    /**
     * Valid records are keyed by mId and have an mLocalPath found on the device; invalid ones have
     * no matching file and are deleted.
     */
    protected Map<String, D> mValidRecordMap;
    protected List<D> mInvalidRecordList;

    // 真实设备上的资源
    protected List<String> mDevicePathList;


    protected List<D> mNewRecordList;

    /**
     * 缓存数据中有效的数据路径集合
     */
    protected List<String> mCachedValidPathList;

    /**
     * 系统开机后新的资源
     */
    protected List<String> mNewGnzPathList;


    protected Context mContext;

    protected BaseDataBaseDelegator mLocalCacheDelegator;

    /**
     * Starts true so the first startLoad does a full load; finishCollect clears it and
     * invalidateCache sets it again.
     */
    protected boolean mNeedRefresh = true;

    protected BaseResources mResources;

    /**
     * A single thread runs the load and delete tasks one at a time, in the order they were
     * submitted.
     */
    protected ExecutorService mExecutor;

    protected BaseLocalCacheManager(Context context) {
        mContext = context;
        mExecutor = Executors.newSingleThreadExecutor();
        initResources();
    }

    protected abstract void initResources();

    protected void collectDeviceResourcePath() {
        LogUtil2.logDebug(TAG, "collectDeviceResourcePath");
        mDevicePathList = mResources.collectDeviceResourcePath();
    }

    /**
     * 查询本地的缓存记录 子类根据自己需求设置 查询条件
     */
    protected void queryLocalCacheInfo() {
        // With no selection and no order, this returns every row in the table's default sort
        // order.
        mCacheRecordList = mLocalCacheDelegator.getResult(null, null, null);
        LogUtil2.logDebug(TAG, "queryLocalCacheInfo size=" + mCacheRecordList.size());
    }

    /**
     * 全量加载
     */
    protected void fullLoad() {
        try {
            LogUtil2.logDebug(TAG, "fullLoad");

            // 初始化各变量
            init();

            collectDeviceResourcePath();

            queryLocalCacheInfo();

            // This must follow the two steps above: it needs both the device paths and the
            // records, and it fills the valid path list that getNewResourcePath reads.
            checkLocalCacheValidity();

            getNewResourcePath();

            processInvalidCache();

            processNewResource();

            finishCollect();

            initCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These run even after an exception, so the front end is always notified and the
            // working collections are always released.
            sendMessage();
            clear();
        }
    }

    /**
     * 简单加载
     */
    protected void simpleLoad() {
        try {
            List<D> deleteList = new ArrayList<D>();
            // Items to remove are gathered first and removed after the loop, because removing from
            // mFinalRecordList while iterating over it would throw
            // ConcurrentModificationException.
            for (D item : mFinalRecordList) {
                // mFinalRecordList must already exist, which holds once a full load has run;
                // startLoad ensures that through mNeedRefresh.
                File file = new File(item.mLocalPath);
                if (!file.exists()) {
                    deleteList.add(item);
                    mLocalCacheDelegator.deleteItem(item);
                    mCacheData.remove(item.mId);
                }
            }

            mFinalRecordList.removeAll(deleteList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendMessage();
    }

    // 发系统广播消息给前台页面
    protected abstract void sendMessage();

    private void init() {
        mCacheData = new HashMap<String, D>();
        mValidRecordMap = new HashMap<String, D>();
        mInvalidRecordList = new ArrayList<D>();
        mNewRecordList = new ArrayList<D>();
        mCachedValidPathList = new ArrayList<String>();
        mNewGnzPathList = new ArrayList<String>();
        mFinalRecordList = new ArrayList<D>();

        // The serializer, resources and delegator hooks run again on every full load, so
        // subclasses can recreate them each time.
        initSerializer();

        initResources();

        initLocalCacheDlg();
    }

    protected abstract void initSerializer();

    protected abstract void initLocalCacheDlg();

    /**
     * 校验本地数据库的合法性
     */
    protected void checkLocalCacheValidity() {
        LogUtil2.logDebug(TAG, "checkRecordValidity");

        if (mCacheRecordList != null) {
            for (D itemInfo : mCacheRecordList) {
                String path = itemInfo.mLocalPath;
                // For example, records A at /x and B at /y with device paths [/x, /z]: A is valid
                // and /x is recorded as cached, while B is invalid.
                if (!mDevicePathList.contains(path)) { // 资源已被清除
                    mInvalidRecordList.add(itemInfo);
                } else {
                    mValidRecordMap.put(itemInfo.mId, itemInfo);
                    mCachedValidPathList.add(path);
                }
            }
        }
    }

    public D getItemAccordPath(String path) {
        BaseDetailItem item = null;
        for (D itemdata : mFinalRecordList) {
            // The match ignores case, and the first match wins; null is returned when no path
            // matches.
            if (itemdata.mLocalPath.equalsIgnoreCase(path)) {
                item = itemdata;
                break;
            }
        }
        return (D) item;
    }

    /**
     * This only changes flags in memory; it writes nothing to the database. Exactly the item with
     * the same mId gets flag 1.
     */
    public void refreshCurrent(D item) {

        for (D child : mFinalRecordList) {
            if (child.mId.equals(item.mId)) {
                child.mCurrentFlag = 1;
            } else {
                child.mCurrentFlag = 0;
            }
        }
        // 通知前台当前启用项已更新
        sendMessage();
    }

    public void deleteItem(final String path) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Locks on the manager instance, so it cannot interleave with other code that
                // locks on the same object.
                synchronized (BaseLocalCacheManager.this) {
                    LogUtil2.logDebug(TAG, "deleteWpItem gnzPath " + path);
                    D item = getItemAccordPath(path);
                    // An unknown path does nothing and sends no message.
                    if (item != null) {
                        mLocalCacheDelegator.deleteItem(item);
                        boolean result = mFinalRecordList.remove(item);
                        LogUtil2.logDebug(TAG, "deleteWpItem result " + result);
                        mCacheData.remove(item.mId);

                        sendMessage();
                    }
                }
            }
        });
    }

    public abstract void addItem(String path);

    public BaseDetailItem getItemAccordId(String id) {
        // Reads the id map that refreshCache rebuilds from the final list.
        return mCacheData.get(id);
    }

    /**
     * 获取新的资源文件路径
     */
    protected void getNewResourcePath() {
        LogUtil2.logDebug(TAG, "getNewResourcePath");

        for (String Path : mDevicePathList) {

            // Continuing the example above, /z has no valid record and is queued as new, while /x
            // is skipped.
            if (checkNew(Path)) {
                mNewGnzPathList.add(Path);
            }
        }

    }

    /**
     * 核查是否是一个新的资源文件
     */
    private boolean checkNew(String path) {
        return !mCachedValidPathList.contains(path);
    }

    /**
     * 删除无效资源
     */
    protected void processInvalidCache() {
        LogUtil2.logDebug(TAG, "processInvalidCache");

        mLocalCacheDelegator.deleteList(mInvalidRecordList);
    }

    /**
     * 处理新的资源
     */
    protected abstract void processNewResource();

    /**
     * 处理结束后收尾操作
     */
    protected void finishCollect() {
        LogUtil2.logDebug(TAG, "finishCollect");

        for (Map.Entry<String, D> entry : mValidRecordMap.entrySet()) {
            mFinalRecordList.add(entry.getValue());
        }

        // 按id排序
        Collections.sort(mFinalRecordList, new Comparator<D>() {
            @Override
            public int compare(D lhs, D rhs) {
                return lhs.mId.compareTo(rhs.mId) < 0 ? -1 : (lhs.mId.compareTo(rhs.mId) == 0 ? 0 : 1);
            }
        });

        // The id map is rebuilt only after sorting, so it mirrors the final list.
        refreshCache();

        mNeedRefresh = false;
    }

    protected abstract void initCurrent();

    protected void refreshCache() {
        mCacheData.clear();
        for (D item : mFinalRecordList) {
            // If two items share an mId, the later one in the list replaces the earlier one in the
            // map.
            mCacheData.put(item.mId, item);
        }
    }

    /**
     * 数据存储类清空相应集合
     */
    protected void clear() {
        mValidRecordMap.clear();
        mInvalidRecordList.clear();
        mNewRecordList.clear();
        mCachedValidPathList.clear();
        mNewGnzPathList.clear();

        // mFinalRecordList and mCacheData are kept, because simpleLoad, the path and id lookups
        // and deletes still use them.
        mValidRecordMap = null;
        mInvalidRecordList = null;
        mNewRecordList = null;
        mCachedValidPathList = null;
        mNewGnzPathList = null;
    }

    /**
     * 开始全盘数据装载
     */
    public void startLoad() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // A full load reconciles everything; a simple load only prunes records whose
                    // files are gone.
                    if (mNeedRefresh) {
                        fullLoad();
                    } else {
                        simpleLoad();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void invalidateCache() {
        // This only sets the flag; the work happens on the next startLoad.
        mNeedRefresh = true;
    }
}
