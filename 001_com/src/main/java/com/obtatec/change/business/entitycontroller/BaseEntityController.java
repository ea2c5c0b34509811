/*
 * Pages through an ordered id list in chunks of SIZE_PER_NEXT and turns each chunk into display
 * items that build up in mUIDataList. It prefers locally cached ids and details and asks the
 * network only for what is missing. next() queues its work on EntityTaskManager's single thread.
 * There prepare resets the per-call state, ids come from the cache or from requestIdList, and each
 * chunk is split into items found locally and ids that need a detail request. Network replies come
 * back through update() as MSG_CONTROLLER_ID or MSG_CONTROLLER_DETAIL messages. Each path ends in
 * sendMessage, with a page state taken from getMsgType. Subclasses supply storage, requests and
 * message sending.
 */
package com.obtatec.change.business.entitycontroller;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.task.Task;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseEntityController<K, T, D> implements Observer {

    public static final String TAG = BaseEntityController.class.getSimpleName();

    /**
     * -1 means no page has been handed out, which is what isFirstScreen tests.
     */
    public static final int INVALID_TOP_INDEX = -1;
    public static final int SIZE_PER_NEXT = 30;

    /**
     * The index in mTotalIdList of the last id included in a page so far.
     */
    protected int mTopIndex = INVALID_TOP_INDEX;
    /**
     * Grows page after page, and is emptied on the first screen or when the id list has expired.
     */
    protected List<D> mUIDataList = new ArrayList<D>();
    protected List<T> mTotalIdList = new ArrayList<T>();

    /**
     * Items for the current page keyed by id, filled by filterLocalData and addNetDataToCache.
     */
    protected HashMap<K, D> mNextCacheData = new HashMap<K, D>();

    protected List<D> mNetDataList = new ArrayList<D>();
    protected List<T> mNextIdList = new ArrayList<T>();
    /**
     * The ids of the current page that have no local detail and must be requested.
     */
    protected List<T> mRequestDetailIdList = new ArrayList<T>();

    protected Context mContext;
    /**
     * Set once per next() call. Used in timing logs and in the subclass expiry check.
     */
    protected long mCurrentTime;
    protected boolean mIsError;
    /**
     * Can only be true on the first screen; see isIdExpired.
     */
    protected boolean mIsIdExpired;

    public BaseEntityController(Context context) {
        mContext = context;
    }

    public void next() {
        // The single-thread executor keeps next() and clear() runs from overlapping with each
        // other.
        EntityTaskManager.getInstance().runTask(new Task() {
            @Override
            public void run() {
                prepare();
                LogUtil2.logDebug(TAG, "mIsIdExpired=" + mIsIdExpired);
                boolean isCacheId = initTotalIdList();
                if (isCacheId) {
                    initLocalData();
                    if (mIsIdExpired) {
                        processExpired();
                    } else {
                        processNotExpired();
                    }
                } else {
                    // The id reply continues in update() under MSG_CONTROLLER_ID.
                    requestIdList();
                }
            }
        });
    }

    private void processNotExpired() {
        if (mRequestDetailIdList.size() > 0) {
            requestDetailList();
        } else {
            combineNextData();
            sendMessage();
        }
    }

    private void processExpired() {
        // Because mIsIdExpired is set, combineNextData first empties mUIDataList and then shows
        // the cached page at once. requestIdList then replaces the ids.
        combineNextData();
        if (!mUIDataList.isEmpty()) {
            sendMessage();
        }
        requestIdList();
    }

    private void initLocalData() {
        mNextIdList = getNextIdList();
        filterLocalData();
    }

    private boolean initTotalIdList() {
        // Only an empty in-memory list is refilled from the cache, so later pages reuse the list
        // that was already loaded.
        if (mTotalIdList.isEmpty()) {
            mTotalIdList = getCacheIdList();
        }
        boolean isCacheId = true;
        if (mTotalIdList.isEmpty()) {
            // 从网络获取
            LogUtil2.logDebug(TAG, "next start requestIdList ustedTime="
                    + (System.currentTimeMillis() - mCurrentTime));
            isCacheId = false;
        }
        return isCacheId;
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message) data;
        LogUtil2.logDebug(TAG, "BaseEntityController update " + msg.what);
        switch (msg.what) {
            case MessageConstants.MSG_CONTROLLER_ID:
                @SuppressWarnings("unchecked")
                List<T> list = (ArrayList<T>) msg.obj;
                // An empty id list is handled as an error, so the page state sent is
                // MESSAGE_REQUEST_PAGE_ERROR.
                if (list.size() == 0) {
                    mTotalIdList = list;
                    processErrorMsg();
                } else {
                    processIdMsg(msg);
                }
                break;
            case MessageConstants.MSG_CONTROLLER_DETAIL:
                mNetDataList = (ArrayList<D>) msg.obj;
                // For example, 5 ids requested and 4 details received counts as an error.
                if (mNetDataList.size() < mRequestDetailIdList.size()) {
                    processErrorMsg();
                } else {
                    processDetailMsg();
                }
                break;
            case MessageConstants.MSG_CONTROLLER_ERROR:
                processErrorMsg();
            default:
                break;
        }
    }

    /**
     * Sets the error flag and rolls mTopIndex back, so the next call asks for the same ids again.
     */
    protected void processErrorMsg() {
        LogUtil2.logDebug(TAG, "BaseEntityController processErrorMsg ");
        mIsError = true;
        updateTopIndex();
        sendMessage();
    }

    protected void processIdMsg(Message msg) {
        // When the ids have expired, getNextIdList starts again from index 0 of this new list.
        mTotalIdList = (ArrayList<T>) msg.obj;
        mNextIdList = getNextIdList();
        // Cleared because filterLocalData appends to it.
        mRequestDetailIdList.clear();
        filterLocalData();
        LogUtil2.logDebug(TAG, "next MSG_CONTROLLER_ID ustedTime="
                + (System.currentTimeMillis() - mCurrentTime) + " mTotalIdList.size()="
                + mTotalIdList.size());
        if (mRequestDetailIdList.size() > 0) {
            requestDetailList();
        } else {
            combineNextData();
            sendMessage();
        }
    }

    protected void processDetailMsg() {
        LogUtil2.logDebug(TAG, "next MSG_CONTROLLER_DETAIL ustedTime="
                + (System.currentTimeMillis() - mCurrentTime));
        addNetDataToCache();
        combineNextData();
        sendMessage();
    }

    private void updateTopIndex() {
        LogUtil2.logDebug(TAG, "rollBackTopIndex mTopIndex=" + mTopIndex + " mUIDataList.size()="
                + mUIDataList.size());
        // For example, with 30 items shown and mTopIndex moved on to 59, not expired resets it to
        // 29, so the next call retries ids 30 to 59. Expired resets it to -1, so the next call
        // starts from the first screen.
        if (mIsIdExpired) {
            mTopIndex = INVALID_TOP_INDEX;
        } else {
            mTopIndex = mUIDataList.size() - 1;
        }
    }

    protected int getMsgType() {
        int msgType;
        if (mIsError) {
            msgType = MessageConstants.MESSAGE_REQUEST_PAGE_ERROR;
        } else if (mTopIndex != INVALID_TOP_INDEX && (mTopIndex + 1) >= mTotalIdList.size()) {
            msgType = MessageConstants.MESSAGE_REQUEST_PAGE_LAST;
        } else {
            msgType = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
        }
        return msgType;
    }

    private boolean isIdExpired() {
        boolean isExpired = false;
        if (isFirstScreen()) {
            isExpired = isTimeExpired();
        }
        return isExpired;
    }

    protected boolean isFirstScreen() {
        return mTopIndex < 0;
    }

    private void prepare() {
        mNextCacheData.clear();
        mRequestDetailIdList.clear();
        mNetDataList.clear();
        mNextIdList.clear();
        // Set before isIdExpired runs, because the subclass time check reads mCurrentTime.
        mCurrentTime = System.currentTimeMillis();
        if (isFirstScreen()) {
            mUIDataList.clear();
        }
        mIsIdExpired = isIdExpired();
        mIsError = false;
    }

    protected void combineNextData() {
        // The base class only clears on expiry, and subclasses append the new page after calling
        // it.
        if (mIsIdExpired) {
            mUIDataList.clear();
        }
    }

    protected List<T> getNextIdList() {
        // Expired ids restart paging from the first id.
        if (mIsIdExpired) {
            mTopIndex = -1;
        }
        List<T> next_list = new ArrayList<T>();
        // For example, mTopIndex -1 with 45 ids takes indexes 0 to 29 and leaves mTopIndex at 29.
        // The next call takes 30 to 44 and leaves it at 44.
        for (int i = mTopIndex + 1; i < mTotalIdList.size() && i <= mTopIndex + SIZE_PER_NEXT; i++) {
            next_list.add(mTotalIdList.get(i));
        }
        mTopIndex = mTopIndex + next_list.size();
        LogUtil2.logDebug(TAG, "getNextIdList mTopIndex = " + mTopIndex + " next_list.size()="
                + next_list.size());
        return next_list;
    }

    public void clear() {
        LogUtil2.logDebug(TAG, "clear all");
        // Queued on the same thread, so it runs after any next() already waiting.
        EntityTaskManager.getInstance().runTask(new Task() {
            @Override
            public void run() {
                mTopIndex = INVALID_TOP_INDEX;
                mNextCacheData.clear();
                clearMainUIData();
                mNetDataList.clear();
                mNextIdList.clear();
                mRequestDetailIdList.clear();
                mTotalIdList.clear();
            }
        });
    }

    protected void clearMainUIData() {
        mUIDataList.clear();
    }

    protected abstract void sendMessage();

    protected abstract boolean isTimeExpired();

    /**
     * An empty result makes next() fetch the ids from the network.
     */
    protected abstract List<T> getCacheIdList();

    protected abstract void requestDetailList();

    protected abstract void requestIdList();

    /**
     * Must sort mNextIdList into mNextCacheData entries and mRequestDetailIdList entries.
     */
    protected abstract void filterLocalData();

    protected abstract void addNetDataToCache();

}
