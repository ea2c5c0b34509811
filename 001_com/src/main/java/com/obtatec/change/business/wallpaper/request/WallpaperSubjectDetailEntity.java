/*
 * Loads the wallpapers of one subject from the local stores when the subject is marked valid and
 * has cached items, and otherwise from the server. startLoading reads the subject's mCat and name
 * from the live store. An mCat of 9 selects the recommendation store keyed by subject id; any
 * other value goes through subject-wallpaper relation rows into the hit store. After a response,
 * onFailure parses serverData into localItems, onSuccess writes them to the stores that match mCat
 * and marks the subject valid, and onFinish publishes localItems. localItems is the state that all
 * these steps read and replace.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.business.wallpaper.model.WallpaperSubRelation;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperSubjectDetailEntity extends BaseWallpaperRequest {
    static final String TAG = WallpaperSubjectDetailEntity.class
            .getSimpleName();

    /**
     * Package-private so SubjectDetailRequestTask can read it.
     */
    int subjectId = 0;
    private int mCat = 0;
    /**
     * Null until getLocalCache or onFailure fills it. Whichever ran last decides what sendMessage
     * publishes.
     */
    private List localItems;
    /**
     * Looked up once in the constructor. Used to read the subject item and to save its valid flag.
     */
    private BaseDataDelegator cache;
    String subjectName ;
    public WallpaperSubjectDetailEntity(Context context, int subjectId) {
        super(context);
        this.subjectId = subjectId;
        cache = getLiveStore();
    }

    /**
     * False for both null and empty, so an empty cache read triggers a request.
     */
    private boolean hasLocalData() {
        LogUtil2.logDebug(TAG, "hasLocalData");
        if (localItems == null || localItems.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Writes the fetched items to the hit store with updateList and then insertList. It then
     * rebuilds the subject's relations: each item becomes a WallpaperSubRelation with sortId set
     * to subjectId and the item's update time and wallpaper id. Example: items with wallpaper ids
     * 4, 7 and 9 yield three relations that all carry this subjectId.
     */
    private void saveLocalNetItems() {
        //更新壁纸数据
        BaseDataDelegator store = getHitStore();
        store.updateList(localItems);
        store.insertList(localItems);

        //更新专题与壁纸的关联
        List liveList = new ArrayList();
        for (WallpaperNetItem obj : (List<WallpaperNetItem>)localItems) {
            WallpaperSubRelation live = new WallpaperSubRelation();
            live.sortId = subjectId;
            live.mUpdateTime = obj.mUpdateTime;
            live.mWallpaperId = obj.mGNwallpaperId;
            liveList.add(live);
        }
        store = getLiveDownloadStore();
        // The guard keeps get(0) from running on an empty list. The first relation is passed to
        // deleteItem before the new ones are inserted.
        if(liveList.size() > 0) {
            store.deleteItem(liveList.get(0));
            store.insertList(liveList);
        }
    }

    /**
     * Overwrites each item's mGNwallpaperId with subjectId before storing. This matches the
     * getListById(subjectId) lookup that getLocalCache uses when mCat is 9.
     */
    private void saveLocalSubjectItems() {
        Iterator<WallpaperNetItem> iterator = localItems.iterator();
        while (iterator.hasNext()) {
            WallpaperNetItem item = iterator.next();
            item.mGNwallpaperId = subjectId;
        }
        //保存到本地cache中去
        BaseDataDelegator store = getRecmdStore();
        // Skips the store for an empty list, since get(0) would throw.
        if (localItems.size() > 0) {
            store.deleteItem(localItems.get(0));
            store.insertList(localItems);
        }
    }

    /**
     * Sets mIsValid to 1 so the next startLoading can be served from the cache. findById must
     * return the subject, or this throws NullPointerException.
     */
    private void markValid() {
        WallpaperSubItem subItem = (WallpaperSubItem) cache.findById(subjectId);
        subItem.mIsValid = 1;
        cache.updateItem(subItem);
    }

    @Override
    protected void clearAfterSuccess() {
        pendingMessage = null;
    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;
    }

    /**
     * 入口：
     * 1、获取本地缓存，2、判断是否需要发送请求
     * 发送请求有两种可能：
     * 	A、Cache无数据
     * 	B、标识为无效
     * 如果Cache有数据，将数据发送出去
     */
    @Override
    public void startLoading() {
        // The subject must already exist in the live store; a null item throws at mCat. mCat and
        // subjectName are set here, before getLocalCache and the request task read them.
        WallpaperSubItem item = (WallpaperSubItem) cache.findById(subjectId);//从数据库里面根据id来寻找对应的实体
        mCat = item.mCat;//来自哪里
        subjectName = item.mSubjectName;
        // Any mIsValid other than 1 always goes to the network, even when cached items exist.
        if (item.mIsValid == 1) {//该数据是有效的状态
            getLocalCache();//去本地获取数据，会填充到localItems中
            if (hasLocalData()) {
                sendMessage();//如果有数据
                LogUtil2.logDebug(TAG, "sub detail use Cache");
            } else {//没有数据，发送请求
                sendRequest();
            }
        } else {//数据无效，发送请求
            sendRequest();
        }
    }

    /**
     * Does nothing when localItems is null. The subject is marked valid only after its items have
     * been saved.
     */
    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        if (localItems != null) {
            if (mCat == 9) {//来自推荐
                saveLocalSubjectItems();
            } else {//分类
                saveLocalNetItems();
            }
            markValid();
        }
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization");
        // Replaces whatever the cache read put in localItems with the parsed response.
        localItems = JsonParseUtil.getInstance().parseWallpaperDetail(serverData);
    }

    /**
     * Reloads from the stores, so it overwrites localItems with the cached data.
     */
    @Override
    protected Object parseResponse() {
        return getLocalCache();
    }

    /**
     * Publishes localItems after a request, even when it is null.
     */
    @Override
    protected void onFinish() {
        sendMessage();
    }

    /**
     * Sends the list reference itself as msg.obj, so receivers share the same list object this
     * entity holds.
     */
    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage");
        Message msg = Message.obtain();
        msg.what = MessageConstants.MESSAGE_WALLPAPER_AD_DETAIL;
        msg.obj = localItems;
        MessageCenter.getInstance().send(msg);

        if(localItems != null) {
            for (WallpaperNetItem item: (List<WallpaperNetItem>)localItems) {
                LogUtil2.logDebug(TAG, "---------------------");
                LogUtil2.logDebug(TAG, "WallpaperNetItem data:"+item.toString());
            }
        }
    }

    /**
     * Sets localItems as a side effect and returns it. For mCat 9 the result comes straight from
     * getListById.
     */
    protected List getLocalCache() {
        LogUtil2.logDebug(TAG, "getLocalCache mCat=" + mCat);
        if (mCat == 9) {
            localItems = getRecmdStore().getListById(subjectId);
        } else {
            //先查询WallpaperSubRelation表
            List rels = getLiveDownloadStore().getListById(subjectId);
            BaseDataDelegator store = getHitStore();
            // A fresh list, so the result is empty rather than null when there are no relations.
            localItems = new ArrayList();
            //然后根据Wallpaper表，查询本地是否有数据缓存
            for(WallpaperSubRelation rel : (List<WallpaperSubRelation>)rels) {
                // A wallpaper missing from the hit store is skipped. Items follow the order of the
                // relation rows.
                WallpaperNetItem item = (WallpaperNetItem) store.findById(rel.mWallpaperId);//根据主键去找
                if (item != null) {
                    localItems.add(item);
                }
            }
        }
        return localItems;
    }

    /**
     * The request runs on the executor, so the response handling happens after this returns.
     */
    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        //申请线程发送请求
        executor.submit(new SubjectDetailRequestTask(this));
    }
}
