/*
 * Builds an in-memory list of local theme packages by reconciling package files on the device with
 * stored records. A full pass gathers device paths and stored records, drops records whose file is
 * gone or sits under the system directory, and serializes each path not already covered by a valid
 * record. It keeps the newer entry per identifier, sorts the result and indexes it by identifier.
 * Later passes only prune entries whose file vanished, until refresh marks the data expired.
 * Subclasses supply the acceptance filter and a step run after each full pass.
 */
package com.obtatec.change.business.theme.cache;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.config.GnzSerializer;
import com.obtatec.change.business.config.IThemeConfig;
import com.obtatec.change.business.config.ThemeConfigFactory;
import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.resources.ThemeResourcesBase;
import com.obtatec.change.business.theme.resources.ThemeResourcesFactory;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.FileComparator;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Keeps a list of local theme packages in step with a record store, and posts the list as message
 * MESSAGE_THEME_LOCAL after each change. Every load and edit runs on a single worker thread, so these steps
 * never overlap each other.
 */
public abstract class ThemeLocalCacheBaseManager  {
    private static final String TAG = ThemeLocalCacheBaseManager.class.getSimpleName();
    /**
     * Sent as the message's first int argument: TYPE_SIMPLE after a prune or single-item change,
     * TYPE_FULL after a full rebuild.
     */
    private static final int TYPE_SIMPLE = 1;
    private static final int TYPE_FULL = 2;
    /**
     * A stored record whose path contains this substring is dropped during a full pass even when
     * its file exists.
     */
    protected static final String SYSTEM_GNZ_DIR = "system/app";

    /**
     * Working map for one full pass, from identifier to the record kept so far; init creates it
     * and clear sets it to null.
     */
    private Map<String,LocalThemeItemInfo> mValidRecordMap;
    /**
     * Identifier index over mFinalRecordList; refreshCache rebuilds it, and add and delete edit it
     * together with the list.
     */
    private Map<String,LocalThemeItemInfo> mCacheData;
    private List<LocalThemeItemInfo> mCacheRecordList;
    /**
     * Device paths from the latest full pass; unlike the other per-pass lists, clear leaves it in
     * place.
     */
    private List<String> mDeviceGnzPathList;
    private List<LocalThemeItemInfo> mInvalidRecordList;
    private List<LocalThemeItemInfo> mNewRecordList;
    private List<String> mCachedValidGnzPathList;
    /**
     * The published list; it stays null until the first full pass reaches init, so the path
     * lookups and edits assume startLoading has run first.
     */
    private List<LocalThemeItemInfo> mFinalRecordList;
    private List<String> mNewGnzPathList;
    private BaseDataBaseDelegator<LocalThemeItemInfo> mThemeDomainDataDelegator;
    protected Context mContext;

    private ThemeResourcesBase mThemeResources;
    private GnzSerializer mGnzSerializer;
    private ThreadPoolExecutor mThreadPoolExecutor;
    /**
     * Starts true so the first start does a full pass; finishCollect clears it and refresh sets it
     * again.
     */
    private boolean mIsExpired = true;
    private String mCurrentAppliedId;

    protected ThemeLocalCacheBaseManager(Context context){
        mContext = context;
        mThemeDomainDataDelegator = ThemeDelegatorFactory.getInstance().getThemeDomainDlgtor();
        mThemeResources = ThemeResourcesFactory.getThemeResources(mContext);
        // One worker thread runs tasks in submission order, so a load queued before an add
        // finishes before the add starts.
        mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        mCacheData = new HashMap<String, LocalThemeItemInfo>();
    }

    public void startLoading() {
        LogUtil2.logDebug(TAG,"startLoading");
        mThreadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    public void refresh(){
        // Only marks the data stale; the rebuild happens on the next startLoading.
        mIsExpired = true;
    }

    public LocalThemeItemInfo getItemAccordId(String id) {
        LocalThemeItemInfo recordInfo = null;
        recordInfo = mCacheData.get(id);
        return recordInfo;
    }

    public LocalThemeItemInfo getItemAccordPath(String path) {
        LocalThemeItemInfo recordInfo = null;
        // Linear scan comparing paths without regard to case; returns the first match, or null
        // when none matches.
        for (LocalThemeItemInfo info : mFinalRecordList) {
            if (info.mPath.equalsIgnoreCase(path)) {
                recordInfo = info;
                break;
            }
        }
        return recordInfo;
    }

    private boolean loadingFinish(){
        return !mIsExpired;
    }

    public void addThemeItem(final String gnzPath){
        mThreadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (ThemeLocalCacheBaseManager.this) {
                    // A path already in the list is skipped entirely, and no message is sent for
                    // it.
                    LocalThemeItemInfo existInfo = getItemAccordPath(gnzPath);
                    LogUtil2.logDebug(TAG, "addThemeItem gnzPath =" + gnzPath + " existInfo=" + existInfo);
                    if (existInfo == null) {
                        File gnzFile = new File(gnzPath);
                        try {
                            if (gnzFile.exists()) {
                                // clear closed the serializer from the full pass, so a new one is
                                // created here and closed after use.
                                initSerializer();
                                LocalThemeItemInfo themeItemInfo = mGnzSerializer.serialize(gnzPath);
                                if (filter(themeItemInfo)) {
                                    // A record with the same identifier but another path is taken
                                    // out of the list; for example, id a at /x replaced by id a at
                                    // /y leaves only /y, and the map entry is overwritten below.
                                    LocalThemeItemInfo item = getItemAccordId(themeItemInfo.identifier);
                                    if (item != null) {
                                        mFinalRecordList.remove(item);
                                    }
                                    mCacheData.put(themeItemInfo.identifier, themeItemInfo);
                                    // New items go to the front instead of into FileComparator
                                    // order.
                                    mFinalRecordList.add(0,themeItemInfo);
                                    mThemeDomainDataDelegator.insertItem(themeItemInfo);
                                }
                                mGnzSerializer.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A message is sent even when the file was missing, rejected by the
                            // filter or failed to parse.
                            sendMessage(TYPE_SIMPLE);
                        }
                    }
                }
            }
        });
    }

    protected abstract boolean filter(LocalThemeItemInfo gnzThemeItem);

    public void deleteThemeItem(final String gnzPath){
        mThreadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (ThemeLocalCacheBaseManager.this) {
                    LocalThemeItemInfo item = getItemAccordPath(gnzPath);
                    LogUtil2.logDebug(TAG, "deleteThemeItem gnzPath=" + gnzPath + " item=" + item);
                    // An unknown path changes nothing and sends no message.
                    if (item != null) {
                        mThemeDomainDataDelegator.deleteItem(item);
                        mFinalRecordList.remove(item);
                        mCacheData.remove(item.identifier);
                        sendMessage(TYPE_SIMPLE);
                    }
                }
            }
        });
    }

    private synchronized void start(){
        // Once a full pass has finished, later loads only prune vanished files until refresh is
        // called.
        if (loadingFinish()) {
            simpleStart();
        }else{
            fullStart();
        }
    }

    private void refreshCache() {
        mCacheData.clear();
        for (LocalThemeItemInfo recordInfo : mFinalRecordList){
            mCacheData.put(recordInfo.identifier, recordInfo);
        }
        LogUtil2.logDebug(TAG,"refreshCache mDataMap.keySet():"+mCacheData.keySet());
    }

    private void simpleStart(){
        try {
            List<LocalThemeItemInfo> deleteLIst = new ArrayList<LocalThemeItemInfo>();
            for (LocalThemeItemInfo item : mFinalRecordList) {
                // Only checks that each file still exists; new files are not added and changed
                // files are not re-read.
                if (!new File(item.mPath).exists()) {
                    deleteLIst.add(item);
                    mThemeDomainDataDelegator.deleteItem(item);
                    mCacheData.remove(item.identifier);
                }
            }
            mFinalRecordList.removeAll(deleteLIst);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when nothing was removed, so listeners always get the current list.
        sendMessage(TYPE_SIMPLE);
    }

    private void fullStart(){
        try {
            // Steps depend on this order: the validity check needs the device paths and stored
            // records, collectUpdateRecord needs the cached valid paths, processUpdateRecord fills
            // mValidRecordMap, and finishCollect publishes it.
            init();
            collectDeviceGnzPath();
            queryLocalRecordInfo();
            checkRecordValidity();
            collectUpdateRecord();
            processInvalidRecord();
            processUpdateRecord();
            finishCollect();
            followLauncher();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception; mIsExpired then stays true, so the next startLoading
            // repeats the full pass.
            sendMessage(TYPE_FULL);
            clear();
        }
    }

    protected abstract void followLauncher();

    private void initCurrent(){
        // A null version is passed here; refreshCurrentTheme passes a version instead.
        IThemeConfig iThemeConfig = ThemeConfigFactory.getThemeConfig(null);
        mCurrentAppliedId = iThemeConfig.getCurrentIdentifier(mContext);
        LogUtil2.logDebug(TAG, "initCurrent mCurrentIdentifier=" + mCurrentAppliedId);
    }

    public void refreshCurrentTheme(String gnzVersion){
        synchronized (ThemeLocalCacheBaseManager.this) {
            IThemeConfig iThemeConfig = ThemeConfigFactory.getThemeConfig(gnzVersion);
            for (LocalThemeItemInfo item:mFinalRecordList){
                // Clears the current flag on every listed item and in the store before the new
                // current item is looked up.
                if (item.tag == ThemeConstant.IS_CURRENT_THEME_TAG){
                    item.tag = ThemeConstant.NOT_CURRENT_THEME_TAG;
                    mThemeDomainDataDelegator.updateItem(item);
                }
            }
            mCurrentAppliedId = iThemeConfig.getCurrentIdentifier(mContext);
            LogUtil2.logDebug(TAG, "refreshCurrentTheme mCurrentAppliedId=" + mCurrentAppliedId);
            LocalThemeItemInfo info = mCacheData.get(mCurrentAppliedId);
            // If no cached item matches the new identifier, every item stays unflagged and no
            // message is sent.
            if (info != null) {
                info.tag = ThemeConstant.IS_CURRENT_THEME_TAG;
                mThemeDomainDataDelegator.updateItem(info);
                sendMessage(TYPE_SIMPLE);
            }
        }
    }

    public String getCurrentV(){
        synchronized (ThemeLocalCacheBaseManager.this) {
            LocalThemeItemInfo info = mCacheData.get(mCurrentAppliedId);
            // Falls back to "V2" when no current identifier is known or it is not in the map.
            return info == null ? "V2" : info.gnzVersion;
        }
    }

    private void clear(){
        // Only per-pass scratch state is released; mFinalRecordList, mCacheData and
        // mDeviceGnzPathList survive for lookups and single-item edits.
        mGnzSerializer.close();
        mValidRecordMap.clear();
        mInvalidRecordList.clear();
        mNewRecordList.clear();
        mCachedValidGnzPathList.clear();
        mNewGnzPathList.clear();

        mValidRecordMap = null;
        mInvalidRecordList = null;
        mNewRecordList = null;
        mCachedValidGnzPathList = null;
        mNewGnzPathList = null;
    }

    private void init(){
        LogUtil2.logDebug(TAG,"init");
        mValidRecordMap = new HashMap<String, LocalThemeItemInfo>();
        // A new list object is made on each full pass, so the list sent in an earlier message is
        // not the one edited afterwards.
        mFinalRecordList = new ArrayList<LocalThemeItemInfo>();
        mInvalidRecordList = new ArrayList<LocalThemeItemInfo>();
        mNewRecordList = new ArrayList<LocalThemeItemInfo>();
        mCachedValidGnzPathList = new ArrayList<String>();
        mNewGnzPathList = new ArrayList<String>();
        initSerializer();
        initCurrent();
    }

    private void initSerializer(){
        mGnzSerializer = new GnzSerializer();
        mGnzSerializer.init();
    }

    private void collectDeviceGnzPath(){
        mDeviceGnzPathList = mThemeResources.collectDeviceGnzPath();
        for (String item:mDeviceGnzPathList){
            LogUtil2.logDebug(TAG, "collectDeviceGnzPath mDeviceGnzPathList item: " + item);
        }
    }

    private void queryLocalRecordInfo(){
        mCacheRecordList = mThemeDomainDataDelegator.getResult(null, null, null);
        LogUtil2.logDebug(TAG, "queryLocalRecordInfo size " + mCacheRecordList.size());
    }

    private void checkRecordValidity(){
        LogUtil2.logDebug(TAG,"checkRecordValidity");
        if (mCacheRecordList != null){
            for (LocalThemeItemInfo themeItemInfo:mCacheRecordList){
                String path = themeItemInfo.mPath;
                // Exact string match against device paths, unlike the case-insensitive match in
                // getItemAccordPath.
                if (!mDeviceGnzPathList.contains(path)){
                    mInvalidRecordList.add(themeItemInfo);
                    continue;
                }
                // Substring test, so any path containing the directory name anywhere is dropped.
                if (path.contains(SYSTEM_GNZ_DIR)){
                    mInvalidRecordList.add(themeItemInfo);
                    continue;
                }
                // With two stored records for one identifier, the later one wins in the map, but
                // both paths count as cached valid paths.
                mValidRecordMap.put(themeItemInfo.identifier,themeItemInfo);
                mCachedValidGnzPathList.add(path);
            }
        }
    }

    protected boolean checkNew(String path){
        // A path is new when no valid stored record has exactly this path; subclasses may override
        // this test.
        return !mCachedValidGnzPathList.contains(path);
    }

    private void collectUpdateRecord(){
        LogUtil2.logDebug(TAG,"collectUpdateRecord");
        for (String gnzPath : mDeviceGnzPathList){
            // Example: device paths [A, B] with cached valid path [A] give [B], so only B is
            // serialized.
            if (checkNew(gnzPath)){
                mNewGnzPathList.add(gnzPath);
            }
        }
    }

    private void processInvalidRecord(){
        mThemeDomainDataDelegator.deleteList(mInvalidRecordList);
        LogUtil2.logDebug(TAG,"processInvalidRecord mInvalidRecordList="+mInvalidRecordList);
    }

    private void processUpdateRecord(){
        LogUtil2.logDebug(TAG,"processUpdateRecord size "+mNewGnzPathList.size());
        for (String gnzPath : mNewGnzPathList){
            LogUtil2.logDebug(TAG,"processUpdateRecord gnzPath "+gnzPath);
            LocalThemeItemInfo themeItemInfo = mGnzSerializer.serialize(gnzPath);
            if (filter(themeItemInfo)){
                // For an identifier already known, the newcomer replaces it only when its
                // mUpdateTime is larger; for example, stored 100 and file 200 means replacement,
                // while equal times keep the stored record.
                if (mValidRecordMap.containsKey(themeItemInfo.identifier)){
                    LocalThemeItemInfo preInfo = mValidRecordMap.get(themeItemInfo.identifier);
                    if (preInfo.mUpdateTime < themeItemInfo.mUpdateTime){
                        mNewRecordList.add(themeItemInfo);
                        mValidRecordMap.put(themeItemInfo.identifier, themeItemInfo);
                    }
                }else{
                    mNewRecordList.add(themeItemInfo);
                    mValidRecordMap.put(themeItemInfo.identifier,themeItemInfo);
                }
                // Marks the serialized item as current when its identifier matches the one read in
                // initCurrent.
                if (mCurrentAppliedId != null){
                    if (themeItemInfo.identifier.equals(mCurrentAppliedId)) {
                        themeItemInfo.tag = ThemeConstant.IS_CURRENT_THEME_TAG;
                    }
                }
            }
        }
        // Only records that are new or newer are inserted; unchanged valid records are already in
        // the store.
        mThemeDomainDataDelegator.insertList(mNewRecordList);
    }

    private void finishCollect(){
        LogUtil2.logDebug(TAG,"finishCollect");
        // The map has no defined order, so the sort below sets the final order.
        for(Map.Entry<String,LocalThemeItemInfo> entry : mValidRecordMap.entrySet()){
            mFinalRecordList.add(entry.getValue());
        }
        Collections.sort(mFinalRecordList, new FileComparator());
        refreshCache();
        // From here on, start chooses simpleStart until refresh is called.
        mIsExpired = false;
    }

    // Ids not cached locally come first, followed by the locally cached ones.
    public synchronized List<OnLineThemeIdInfo> reSortIdList(List<OnLineThemeIdInfo> themeList){
        LogUtil2.logDebug(TAG,"reSortIdList mCacheData.size="+mCacheData.size()+" themeList.size="+themeList.size());
        // Each group keeps the input order; entries are looked up by mSince in the identifier map.
        List<OnLineThemeIdInfo> newIdList = new ArrayList<OnLineThemeIdInfo>();
        List<OnLineThemeIdInfo> localIdList = new ArrayList<OnLineThemeIdInfo>();
        for (OnLineThemeIdInfo idInfo : themeList) {
            if (mCacheData.get(idInfo.mSince) == null) {
                newIdList.add(idInfo);
            } else {
                localIdList.add(idInfo);
            }
        }
        newIdList.addAll(localIdList);
        return newIdList;
    }

    private void sendMessage(int type){
        LogUtil2.logDebug(TAG,"sendMessage mFinalRecordInfo "+mFinalRecordList.size()+" mCacheData keySet="+mCacheData.keySet());
        // The type goes in as the first int argument and the second is always 0.
        Message msg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_LOCAL,
                mFinalRecordList, type, 0);
        MessageCenter.getInstance().send(msg);
    }
}
