/*
 * Loads the wallpapers of one taxonomy, or the hot rank when the id equals HOT_RANK_TAX_ID, and
 * posts them as a list. getCacheIdList returns the taxonomy-to-wallpaper relations for the id;
 * filterLocalData looks each wallpaper up in the local source, putting hits in mDataMap and misses
 * in mRequestIdList. requestDetailList fetches the missing wallpapers with analytics data that
 * depends on the taxonomy, cacheDetailList adds them to mDataMap, and fillUIData builds
 * mUIDataList in relation order. sendMessage posts that list under a hot-rank or taxonomy
 * completion code.
 */
package com.obtatec.change.business.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyIdsRel;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.business.wallpaper.request.BaseWallpaperRequest;
import com.obtatec.change.business.wallpaper.request.TaxonomyIdsRequest;
import com.obtatec.change.business.wallpaper.request.WallpaperInfoRequest;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestAction;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestPage;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperTaxonomyController extends BaseEntityController {
    /**
     * Local store of wallpaper details, looked up by wallpaper id.
     */
    private BaseDataDelegator mWallpaperSource;

    /**
     * Source of the relation rows that map this taxonomy id to wallpaper ids.
     */
    private BaseDataDelegator mTaxonomyIdSource;

    /**
     * Source of taxonomy records, used only to read the taxonomy name.
     */
    private BaseDataDelegator mTaxonomySource;

    private int mTaxonomyId;

    private String mTaxonomyName;

    public WallpaperTaxonomyController(Context context, int taxId) {
        super();
        mWallpaperSource = WallpaperCacheManager.getInstance().getUserDao();
        mTaxonomyIdSource = WallpaperCacheManager.getInstance().getSearchDao();
        mTaxonomySource = WallpaperCacheManager.getInstance().getHistoryDao();
        mContext = context;
        mTaxonomyId = taxId;

        // The hot rank has no taxonomy record; the name stays null if the id is not found.
        if (mTaxonomyId != WallPaperConstant.HOT_RANK_TAX_ID) {
            WpTaxonomyItem item = (WpTaxonomyItem) mTaxonomySource.findById(mTaxonomyId);
            if (item != null) {
                mTaxonomyName = item.mName;
            }
        }
    }

    /**
     * Turns the relations still missing details into boxed wallpaper ids for the detail request.
     */
    private List buildWallpaperIdList() {
        List ids = new ArrayList();
        for (Iterator i = mRequestIdList.iterator(); i.hasNext();) {
            WpTaxonomyIdsRel rel = (WpTaxonomyIdsRel) i.next();
            int wpId = rel.mWallpaperId;
            ids.add(Integer.valueOf(wpId));
        }
        return ids;
    }

    @Override
    protected void filterLocalData() {
        LogUtil2.logDebug(TAG, "TaxContentController filterLocalData");
        LogUtil2.logDebug(TAG, "TaxContentController mNextIdList:" + mNextIdList.size() + " "
                + mNextIdList.toString());
        // Each relation either resolves to a stored wallpaper, keyed by its wallpaper id, or is
        // queued for a network fetch.
        for (Iterator i = mNextIdList.iterator(); i.hasNext();) {
            WpTaxonomyIdsRel rel = (WpTaxonomyIdsRel) i.next();
            int wpId = rel.mWallpaperId;
            WallpaperNetItem item = (WallpaperNetItem) mWallpaperSource.findById(wpId);
            if (item != null) {
                mDataMap.put(wpId, item);
            } else {
                mRequestIdList.add(rel);
            }
        }
        LogUtil2.logDebug(TAG, "TaxContentController mNextCacheData:" + mDataMap.size() + " "
                + mDataMap.toString());
        LogUtil2.logDebug(TAG, "TaxContentController mRequestIdList:" + mRequestIdList.size() + " "
                + mRequestIdList.toString());
    }

    @Override
    protected void requestIdList() {
        LogUtil2.logDebug(TAG, "TaxContentController requestIdList");
        BaseWallpaperRequest request = new TaxonomyIdsRequest(mContext, mTaxonomyId);
        request.addObserver(this);
        request.startLoading();
    }

    @Override
    protected void requestDetailList() {
        LogUtil2.logDebug(TAG, "TaxContentController requestDetailList");
        List wallpaperIds = buildWallpaperIdList();
        BiDataWrapper bi = null;
        // The hot rank is reported as wp_hot; any other taxonomy as wp_category with its name as
        // detail, which may be null.
        if (mTaxonomyId == WallPaperConstant.HOT_RANK_TAX_ID) {
            bi = new BiDataWrapper(BIRequestType.wp_hot, BIRequestProduct.wallperper,
                    BIRequestAction.browse, BIRequestPage.list);
        } else {
            bi = new BiDataWrapper(BIRequestType.wp_category, BIRequestProduct.wallperper,
                    BIRequestAction.browse, BIRequestPage.list);
            bi.setTypeDetail(mTaxonomyName);
        }
        BaseWallpaperRequest request = new WallpaperInfoRequest(mContext, wallpaperIds, bi);
        request.addObserver(this);
        request.startLoading();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "TaxContentController sendMessage");
        int what = getMessageWhat();
        LogUtil2.logDebug(TAG, "TaxContentController mNetDataList size " + mDetailList.size() + " "
                + mDetailList.toString());
        LogUtil2.logDebug(TAG, "TaxContentController ui size " + mUIDataList.size());
        Message msg = null;
        // The message code depends only on whether this is the hot rank; the payload is the same
        // list in both cases.
        if (mTaxonomyId == WallPaperConstant.HOT_RANK_TAX_ID) {
            msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_HOT_RANK_COMPLETED, mUIDataList,
                    what, 0);
        } else {
            msg = MessageHelper
                    .obtainMessage(MessageConstants.MSG_WALLPAPER_TAX_CONTENT_COMPLETED, mUIDataList, what, 0);
        }
        MessageCenter.getInstance().send(msg);
    }

    @Override
    protected boolean isExpired() {
        boolean expired = false;
        if (super.isExpired()) {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(mContext);
            // Same rule as the theme controller but with its own key; a missing key reads as 0 and
            // counts as expired.
            long cacheTime = settings.getLong("wp_key_cache_id_time", 0);
            if (mStartTime - cacheTime > TimeUtils.THIRTY_MINUTES_MS) {
                expired = true;
            }
            LogUtil2.logDebug(TAG, "TaxContentController isIdExpired " + expired);
        } else {
            LogUtil2.logDebug(TAG, "TaxContentController isIdExpired fasle");
        }
        return expired;
    }

    @Override
    protected void fillUIData() {
        LogUtil2.logDebug(TAG, "TaxContentController joinNextData");
        super.fillUIData();
        // Relations without a detail in mDataMap are skipped, so the list keeps relation order but
        // may be shorter.
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            WpTaxonomyIdsRel categoryItem = (WpTaxonomyIdsRel) iterator.next();
            WallpaperNetItem itemInfo = (WallpaperNetItem) mDataMap
                    .get(categoryItem.mWallpaperId);

            if (itemInfo != null) {
                mUIDataList.add(itemInfo);
            }
        }
    }

    @Override
    protected void cacheDetailList() {
        LogUtil2.logDebug(TAG, "TaxContentController addNetDataToCache");
        for (Iterator i = mDetailList.iterator(); i.hasNext();) {
            WallpaperNetItem categoryItem = (WallpaperNetItem) i.next();
            // Keyed by mGNwallpaperId, while fillUIData looks up by the relation's mWallpaperId,
            // so a fetched item only appears when the two ids are equal.
            mDataMap.put(categoryItem.mGNwallpaperId, categoryItem);
        }
    }

    @Override
    protected List getCacheIdList() {
        LogUtil2.logDebug(TAG, "TaxContentController getCacheIdList " + mTaxonomyId);
        // Returns the stored relations for this taxonomy id as they come from the source, with no
        // extra sorting here.
        return mTaxonomyIdSource.getListById(mTaxonomyId);
    }
}
