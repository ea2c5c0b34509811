/*
 * Pages the online themes of one category on top of BaseEntityController. setCategoryId must be
 * called first. The category id selects the cached theme ids, scopes the id request and forms the
 * stored cache time key, and the category name looked up from it tags the detail request. Details
 * are read from the online theme cache by themeid or fetched with ThemeListRequestEntity2, and
 * each page is posted as MESSAGE_CATEGORY_DETAIL.
 */
package com.obtatec.change.business.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.constants.ThemeConstants;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.model.ThemeTypeInfo;
import com.obtatec.change.business.theme.request.BaseRequestEntity;
import com.obtatec.change.business.theme.request.FileTypeRequestEntity;
import com.obtatec.change.business.theme.request.ThemeListRequestEntity2;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeCategoryController extends BaseEntityController {

    /**
     * These are the cache helpers from DelegatorFactory, used here with the class_id, category_id
     * and themeid columns.
     */
    private BaseSyncHelper mClassDao;
    private BaseSyncHelper mCategoryDao;
    private BaseSyncHelper mThemeDao;

    /**
     * Set by setCategoryId, and null until it is called.
     */
    private String mCatId;
    /**
     * This stays null if the category is not found in the cache.
     */
    private String mCatName;

    public ThemeCategoryController(Context context) {
        super();
        this.mContext = context;
        mThemeDao = DelegatorFactory.getInstance().getOnlineThemeDelegator();
        mCategoryDao = DelegatorFactory.getInstance().getCategoryDelegator();
        mClassDao = DelegatorFactory.getInstance().getClassDelegator();
    };

    protected void filterLocalData() {
        List tableList;
        String selection;
        String[] selArgs;
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            ThemeTypeInfo item = (ThemeTypeInfo) iterator.next();
            String id = item.themeId;
            OnlineThemeDetailTable detailTable = OnlineThemeDetailTable.getInstance();
            // The selection is parameterized as themeid=?, with the id passed as an argument.
            selection = new StringBuilder().append("themeid").append("=?")
                    .toString();
            selArgs = new String[] {
                    id
            };
            tableList = mThemeDao.queryList(selection, selArgs, null);

            // The first matching row is used; with no match, the id is queued for a network fetch.
            if (tableList.size() > 0) {
                mDataMap.put(id, tableList.get(0));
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

        // The id request is scoped to the current category.
        BaseRequestEntity request = new FileTypeRequestEntity(mContext, mCatId);
        request.addObserver(this);
        request.startLoading();
    }

    protected void requestDetailList() {
        LogUtil2.logDebug(TAG, "requestDetailList");
        List idList = new ArrayList();
        for (Iterator iterator = mRequestIdList.iterator(); iterator.hasNext();) {
            ThemeTypeInfo idItem = (ThemeTypeInfo) iterator.next();
            idList.add(idItem.themeId);
        }
        BiDataWrapper biData = new BiDataWrapper(BiDataWrapper.BIRequestType.theme_category,
                BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse,
                BiDataWrapper.BIRequestPage.list);
        // The category name goes into the BI type detail; it is null if setCategoryId found no
        // category.
        biData.setTypeDetail(mCatName);
        BaseRequestEntity request = new ThemeListRequestEntity2(mContext, idList, biData);
        request.addObserver(this);
        request.startLoading();
    }

    protected void sendMessage() {
        int msg = getMessageWhat();
        Message message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_CATEGORY_DETAIL, mUIDataList, msg, 0);
        LogUtil2.logDebug(TAG, "sendMessage mUIDataList.size()=" + mUIDataList.size()
                + " mUIDataList=" + mUIDataList);
        MessageCenter.getInstance().send(message);
    }

    protected boolean isExpired() {
        if (super.isExpired()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The time key is built per category, so each category expires on its own; for
            // example, id 12 reads key_cache_category_id_time12.
            long last_update_time = prefs.getLong(ThemeConstants.CATEGORY_ID_TIME_KEY + mCatId, 0);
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
        super.fillUIData();

        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            ThemeTypeInfo item = (ThemeTypeInfo) iterator.next();
            // Items are appended in id order, and ids with no detail in mDataMap are skipped.
            OnLineThemeItemInfo item_cached = (OnLineThemeItemInfo) mDataMap.get(item.themeId);
            if (item_cached != null) {
                mUIDataList.add(item_cached);
            }
        }
    }

    protected void cacheDetailList() {
        for (Iterator iterator = mDetailList.iterator(); iterator.hasNext();) {
            OnLineThemeItemInfo item = (OnLineThemeItemInfo) iterator.next();
            // Keying by themeId matches the keys that filterLocalData uses.
            mDataMap.put(item.themeId, item);
        }
    }

    protected List getCacheIdList() {
        CategoryThemeRelTable categoryTable = CategoryThemeRelTable.getInstance();
        String selection = new StringBuilder().append("category_id")
                .append("=?").toString();
        String[] selArgs = new String[] {
                this.mCatId
        };
        // The link rows for this category id serve as the id list.
        List list = mCategoryDao.queryList(selection, selArgs, null);
        LogUtil2.logDebug(TAG, "getCacheIdList list.size()=" + list.size() + " mCatId=" + mCatId);
        return list;
    }

    public void setCategoryId(String id) {
        mCatId = id;
        // The id is matched against the class_id column to find the category name.
        ThemeCategoryInfo item = (ThemeCategoryInfo) mClassDao.queryOne(id,
                "class_id");
        if (item != null) {
            mCatName = item.mClassName;
        }
        LogUtil2.logDebug(TAG, "setCategoryId mCatName=" + mCatName);
    }

}
