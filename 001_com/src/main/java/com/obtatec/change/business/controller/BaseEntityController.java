/*
 * Drives paged loading of a list in two network stages: first the full id list, then details for
 * those ids of the next page that are not already cached locally. Subclasses supply the cache
 * lookups, the two requests and the outgoing message. The requests report back through update as
 * Observer callbacks that carry Message objects. The paging state lives in mTopIndex, the index of
 * the last id handed out, and in the id, request, detail and UI lists, which RefreshTask and
 * ResetTask change on the BackgroundExecutor thread. prepare must run before each page, so that
 * the per-page lists are emptied and mExpired is recomputed.
 */
package com.obtatec.change.business.controller;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseEntityController implements Observer {

    public static final String TAG = BaseEntityController.class.getSimpleName();

    /**
     * The value -1 means no id has been handed out yet, so the next page starts at index 0.
     */
    public static final int NO_INDEX = -1;

    /**
     * This is the most ids getNextIdList hands out per page.
     */
    public static final int PAGE_SIZE = 30;

    protected int mTopIndex = NO_INDEX;

    // 判断本次是否过期
    protected boolean mExpired = false;
    // 所有的数据已经结束，不用再下一页了
    protected boolean mListEnded = false;

    // 真正调用的数据
    protected List mUIDataList = new ArrayList();
    // 返回的所有ID组的数据
    protected List mTotalIdList = new ArrayList();

    /**
     * Maps an id string to its detail object. It is filled from the local cache and from fetched
     * details, and it is cleared in prepare and by ResetTask.
     */
    protected HashMap mDataMap = new HashMap();

    // 下一页的ID列表
    protected List mNextIdList = new ArrayList();
    // 需要请求详细信息的ID
    protected List mRequestIdList = new ArrayList();
    // 返回的详细信息
    protected List mDetailList = new ArrayList();

    protected Context mContext;

    protected long mStartTime;

    // 获取缓存的TOPID组数据
    protected abstract List getCacheIdList();

    // 过滤本地数据
    protected abstract void filterLocalData();

    protected void clearUIData() {
        mUIDataList.clear();
    };

    // 请求数据,这里只请求ID组数据,需要在请求完成后自动调用下一步请求具体内容
    protected abstract void requestIdList();

    // 已经获得ID数据,请求具体数据
    protected abstract void requestDetailList();

    protected abstract void sendMessage();

    public BaseEntityController() {
        super();
    }

    public void clear() {
        LogUtil2.logDebug(TAG, "clear all");
        // The reset runs on the single background thread, so it happens after any refresh that was
        // queued before it.
        BackgroundExecutor.getInstance().execute(new ResetTask(this));
    }

    /**
     * 准备数据 prepare
     */
    final void prepare() {
        mDataMap.clear();
        // 需要刷新,清空缓存
        mRequestIdList.clear();
        mDetailList.clear();
        mNextIdList.clear();

        mStartTime = System.currentTimeMillis();

        // The shown list is emptied only before the first page; on later pages new items are
        // appended after the earlier ones.
        if (mTopIndex == NO_INDEX) {
            mUIDataList.clear();
        }
        // This must follow the mStartTime assignment, because the subclasses' isExpired compares
        // that time with the stored cache time.
        mExpired = isExpired();
        mListEnded = false;
    }

    /**
     * 获取本次结果状态
     */
    protected int getMessageWhat() {
        // An ended list reports the value 1 before any page check is made.
        if (mListEnded) {
            return 1;
        }

        // Example with 70 ids: at mTopIndex 59, 60 < 70 reports more pages; at mTopIndex 69, 70 <
        // 70 fails and reports the last page.
        if (mTopIndex == NO_INDEX || mTopIndex + 1 < mTotalIdList.size()) {
            return MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
        } else {
            // 已到列表末尾
            return MessageConstants.MESSAGE_REQUEST_PAGE_LAST;
        }
    }

    /**
     * 获取下一页数据
     */
    public void next() {
        BackgroundExecutor.getInstance().execute(new RefreshTask(this));
    }

    /**
     * 获取下一页的ID列表
     */
    protected List getNextIdList() {
        // An expired list restarts paging at index 0.
        if (mExpired) {
            mTopIndex = NO_INDEX;
        }
        List next_list = new ArrayList();
        int start_index = mTopIndex + 1;
        int list_size = mTotalIdList.size();
        int pageSize = PAGE_SIZE;
        // Takes the indices that exist from mTopIndex+1 through mTopIndex+PAGE_SIZE. From NO_INDEX
        // with 70 ids it takes 0..29 and mTopIndex becomes 29, then 30..59, then 60..69 with
        // mTopIndex 69. After that it returns an empty list and leaves mTopIndex unchanged.
        for (int i = start_index; i < list_size && i <= (mTopIndex + pageSize); i++) {
            next_list.add(mTotalIdList.get(i));
        }
        mTopIndex += next_list.size();
        LogUtil2.logDebug(TAG, "getNextIdList mTopIndex = " + mTopIndex + " next_list.size()="
                + next_list.size());
        return next_list;
    }

    protected boolean isExpired() {
        // This is true only before the first page; the subclasses add a cache-age check on top of
        // it.
        return mTopIndex < 0;
    }

    protected void fillUIData() {
        // When expired, the list is rebuilt from scratch instead of being appended to.
        if (mExpired) {
            mUIDataList.clear();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message) data;
        LogUtil2.logDebug(TAG, "BaseEntityController update " + msg.what);

        switch (msg.what) {
            case MessageConstants.MSG_CONTROLLER_ID: // ID列表返回
                // A fresh id list replaces the held one, and an empty one ends the list.
                mTotalIdList = (ArrayList) msg.obj;
                if (mTotalIdList.size() == 0) {
                    handleEmptyResult();
                } else {
                    nextIdStep();
                }
                break;

            case MessageConstants.MSG_CONTROLLER_DETAIL: // 详细信息返回
                mDetailList = (ArrayList) msg.obj;
                // Getting fewer details than requested ids takes the end-of-list path, even if
                // some details arrived.
                if (mDetailList.size() >= mRequestIdList.size()) {
                    nextDetailStep();
                } else {
                    handleEmptyResult();
                }
                break;

            case MessageConstants.MSG_CONTROLLER_ERROR: // 请求出错
                handleEmptyResult();
                break;
        }
    }

    /**
     * mRequestIdList is cleared before filterLocalData refills it, so ids from an earlier page are
     * not requested again.
     */
    private void nextIdStep() {
        mNextIdList = getNextIdList();
        mRequestIdList.clear();
        filterLocalData();
        LogUtil2.logDebug(TAG, "next MSG_CONTROLLER_ID ustedTime="
                + (System.currentTimeMillis() - mStartTime) + " mTotalIdList.size()="
                + mTotalIdList.size());
        // Only uncached ids are fetched; if the whole page was cached, it is filled and sent at
        // once.
        if (mRequestIdList.size() > 0) {
            requestDetailList();
        } else {
            fillUIData();
            sendMessage();
        }
    }

    private void nextDetailStep() {
        LogUtil2.logDebug(TAG, "next MSG_CONTROLLER_DETAIL ustedTime="
                + (System.currentTimeMillis() - mStartTime));
        // Details go into mDataMap first, so that fillUIData can find them by id.
        cacheDetailList();
        fillUIData();
        sendMessage();
    }

    private void handleEmptyResult() {
        // 返回结束，标记结束。
        mListEnded = true;
        // mTopIndex is set to match what the UI already holds, so a later next call resumes after
        // it.
        updateTopIndex();
        sendMessage();
    }

    private void updateTopIndex() {
        LogUtil2.logDebug(TAG, "updateTopIndex mTopIndex=" + mTopIndex + " mUIDataList.size()="
                + mUIDataList.size());
        // For example, 45 shown items give mTopIndex 44, and an expired list goes back to
        // NO_INDEX.
        if (mExpired) {
            mTopIndex = NO_INDEX;
        } else {
            mTopIndex = mUIDataList.size() - 1;
        }
    }

    protected abstract void cacheDetailList();

}
