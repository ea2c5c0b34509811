/*
 * Pages live wallpapers for the UI on top of BaseEntityController. Ids come from the sort cache or
 * from a LiveWallpaperIndexRequest. Details come from the detail cache, looked up by wp_id, or
 * from a WallpaperListRequest for the uncached ids. Each finished page is posted through
 * MessageCenter as MSG_WALLPAPER_LIVE_COMPLETED, carrying the UI list and the page state code from
 * getMessageWhat.
 */
package com.obtatec.change.business.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.constants.WallpaperConstants;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperIdItem;
import com.obtatec.change.business.wallpaper.request.BaseWallpaperRequest;
import com.obtatec.change.business.wallpaper.request.LiveWallpaperIndexRequest;
import com.obtatec.change.business.wallpaper.request.WallpaperListRequest;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveWallpaperController extends BaseEntityController {

    /**
     * These are the two cache accessors from WallpaperCacheManager: one holds the id list, the
     * other the detail records.
     */
    private BaseDataDelegator mIdDao;
    private BaseDataDelegator mDetailDao;

    public LiveWallpaperController(Context context) {
        super();
        this.mContext = context;
        mIdDao = WallpaperCacheManager.getInstance().getSortDao();
        mDetailDao = WallpaperCacheManager.getInstance().getDetailDao();
    };

    protected void filterLocalData() {
        // Cached details go into mDataMap under the id as a string; the other ids are queued in
        // mRequestIdList for a network fetch.
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            LiveWallpaperIdItem item = (LiveWallpaperIdItem) iterator.next();
            // The id is turned into a String by concatenation and matched against the wp_id
            // column.
            LiveWallPaperDetailItem item_cached = (LiveWallPaperDetailItem) mDetailDao.findBy(
                    "" + item.mId,
                    "wp_id");
            if (item_cached != null) {
                mDataMap.put("" + item.mId, item_cached);
            } else {
                // 缓存找不到，需要网络请求获取数据
                mRequestIdList.add(item);
            }
        }
        LogUtil2.logDebug(BaseEntityController.TAG,
                "filterLocalData mNextIdList.size()=" + mNextIdList.size()
                        + " mRequestIdList.size()=" + mRequestIdList.size());
    }

    protected void requestIdList() {
        LogUtil2.logDebug(TAG, "requestIdList");
        BaseWallpaperRequest request = new LiveWallpaperIndexRequest(mContext);
        // The controller observes the request, so its result comes back through
        // BaseEntityController.update.
        request.addObserver(this);
        request.startLoading();
    }

    protected void requestDetailList() {
        // Only the ids missing from the local cache are sent, as strings.
        List idList = new ArrayList();
        for (Iterator iterator = mRequestIdList.iterator(); iterator.hasNext();) {
            LiveWallpaperIdItem idItem = (LiveWallpaperIdItem) iterator.next();
            idList.add("" + idItem.mId);
        }
        // The BI data tags this request as a live wallpaper list browse.
        BiDataWrapper biData = new BiDataWrapper(BiDataWrapper.BIRequestType.wp_live,
                BiDataWrapper.BIRequestProduct.livewallperper,
                BiDataWrapper.BIRequestAction.browse, BiDataWrapper.BIRequestPage.list);
        LogUtil2.logDebug(TAG, "requestDetailList");
        BaseWallpaperRequest request = new WallpaperListRequest(mContext, idList, biData);
        request.addObserver(this);
        request.startLoading();
    }

    protected void sendMessage() {
        int msg = getMessageWhat();
        Message message = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_LIVE_COMPLETED, mUIDataList, msg, 0);
        LogUtil2.logDebug(TAG, "sendMessage mUIDataList.size()=" + mUIDataList.size()
                + " mUIDataList=" + mUIDataList);
        MessageCenter.getInstance().send(message);
    }

    protected boolean isExpired() {
        // Expiry is checked only before the first page; any later page counts as not expired.
        if (super.isExpired()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            long last_update_time = prefs.getLong(WallpaperConstants.WP_LIVE_ID_TIME_KEY, 0);
            // 缓存超过30分钟视为过期
            if (mStartTime - last_update_time > TimeUtils.THIRTY_MINUTES_MS) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    protected void fillUIData() {
        // The base call empties the list if it is expired. Items are then appended in id order,
        // and ids with no detail in mDataMap are skipped.
        super.fillUIData();
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            LiveWallpaperIdItem item = (LiveWallpaperIdItem) iterator.next();
            LiveWallPaperDetailItem item_cached = (LiveWallPaperDetailItem) mDataMap.get(""
                    + item.mId);
            if (item_cached != null) {
                mUIDataList.add(item_cached);
            }
        }
    }

    protected void cacheDetailList() {
        for (Iterator iterator = mDetailList.iterator(); iterator.hasNext();) {
            LiveWallPaperDetailItem item = (LiveWallPaperDetailItem) iterator.next();
            // Fetched details join the cached ones in mDataMap, where fillUIData looks them up.
            mDataMap.put(item.mId, item);
        }
    }

    protected List getCacheIdList() {
        // No filter is passed, so the whole cached id list is read.
        List list = mIdDao.queryList(null, null, null);
        LogUtil2.logDebug(TAG, "getCacheIdList list.size()=" + list.size());
        return list;
    }

}
