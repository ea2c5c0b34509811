/*
 * Pages the themes of one category. Ids come as CategoryThemeRelInfo rows, and details come as
 * OnLineThemeItemInfo keyed by theme id. Database delegators from ThemeDelegatorFactory serve
 * cached rows. CategoryDetailRequestEntity and ThemeDetailRequestEntitiy fetch what is missing and
 * report back to update(), because this controller registers as their observer. setCategoryId must
 * come before next(), because the queries, requests and expiry key all use mCatId. Each page goes
 * out as MESSAGE_CATEGORY_DETAIL carrying the accumulated list and the page state.
 */
package com.obtatec.change.business.entitycontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.entity.CategoryDetailRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeBaseRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeDetailRequestEntitiy;
import com.obtatec.change.business.theme.model.CategoryThemeRelInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeCtgDetailEntityController extends
        BaseEntityController<String, CategoryThemeRelInfo, OnLineThemeItemInfo> {
    private BaseDataBaseDelegator<OnLineThemeItemInfo> mDetailDlg;
    private BaseDataBaseDelegator<CategoryThemeRelInfo> mIdDlg;
    private BaseDataBaseDelegator<ThemeCategoryInfo> mCateItemDlg;
    private String mCatId;
    /**
     * Stays null when no category row matches. It is only used as the BI type detail.
     */
    private String mCatName;

    public ThemeCtgDetailEntityController(Context context) {
        super(context);
        mDetailDlg = ThemeDelegatorFactory.getInstance().getThemeDetailDlgtor();
        mIdDlg = ThemeDelegatorFactory.getInstance().getCateThemeDlg();
        mCateItemDlg = ThemeDelegatorFactory.getInstance().getClassificationDlgtor();
    }

    public void setCategoryId(String catId) {
        mCatId = catId;
        // Looks the category up by its "class_id" column to get its display name.
        ThemeCategoryInfo item = mCateItemDlg.getItem(catId, "class_id");
        if (item != null) {
            mCatName = item.mClassName;
        }
        LogUtil2.logDebug(TAG, "setCategoryId mCatName=" + mCatName);
    }

    @Override
    protected void addNetDataToCache() {
        // Keyed by themeId so that combineNextData finds the items by mThemeId. A duplicate id
        // overwrites the earlier entry.
        for (OnLineThemeItemInfo item : mNetDataList) {
            mNextCacheData.put(item.themeId, item);
        }
    }

    @Override
    protected List<CategoryThemeRelInfo> getCacheIdList() {
        CategoryThemeRelTable.getInstance();
        String selection = "category_id" + "=?";
        String[] selectionArgs = new String[] {
                mCatId
        };
        // Finds the theme rows of mCatId with a bound "category_id" parameter.
        List<CategoryThemeRelInfo> list = mIdDlg.getResult(selection, selectionArgs, null);
        LogUtil2.logDebug(TAG, "getCacheIdList list.size()=" + list.size() + " mCatId=" + mCatId);
        return list;
    }

    @Override
    protected void filterLocalData() {
        // Runs one detail query per id and uses the first match. For example, 30 ids with 25
        // stored gives 25 cache entries and 5 ids to request.
        for (CategoryThemeRelInfo item : mNextIdList) {
            final String id = item.mThemeId;
            OnlineThemeDetailTable.getInstance();
            String selection = "themeid" + "=?";
            String[] selectionArgs = new String[] {
                    id
            };
            List<OnLineThemeItemInfo> detailInfos = mDetailDlg.getResult(selection, selectionArgs, null);
            if (detailInfos.size() > 0) {
                mNextCacheData.put(id, detailInfos.get(0));
            } else {
                mRequestDetailIdList.add(item);
            }
        }
        LogUtil2.logDebug(TAG, "filterLocalData mNextIdList.size()=" + mNextIdList.size()
                + " mRequestIdList.size()=" + mRequestDetailIdList.size());
    }

    @Override
    protected void sendMessage() {
        int msgType = getMsgType();
        // The page state from getMsgType goes as the third argument, next to the accumulated list.
        Message msg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_CATEGORY_DETAIL, mUIDataList, msgType, 0);
        LogUtil2.logDebug(TAG, "sendMessage mUIDataList.size()=" + mUIDataList.size() + " mUIDataList=" + mUIDataList);
        MessageCenter.getInstance().send(msg);
    }

    @Override
    protected void requestIdList() {
        LogUtil2.logDebug(TAG, "requestIdList");
        ThemeBaseRequestEntity<List<CategoryThemeRelInfo>> request = new CategoryDetailRequestEntity(
                mContext, mCatId);
        // The observer is added before the request starts, so its reply reaches update().
        request.addObserver(this);
        request.getRequestEntity();
    }

    @Override
    protected void requestDetailList() {
        LogUtil2.logDebug(TAG, "requestDetailList");
        List<String> detailIds = new ArrayList<String>();
        // Only the ids that filterLocalData could not find are requested.
        for (CategoryThemeRelInfo item : mRequestDetailIdList) {
            detailIds.add(item.mThemeId);
        }
        BiDataWrapper biData = new BiDataWrapper(BiDataWrapper.BIRequestType.theme_category,
                BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse,
                BiDataWrapper.BIRequestPage.list);
        biData.setTypeDetail(mCatName);
        ThemeBaseRequestEntity<List<OnLineThemeItemInfo>> request = 
                new ThemeDetailRequestEntitiy(mContext, detailIds, biData);
        request.addObserver(this);
        request.getRequestEntity();
    }

    @Override
    protected void combineNextData() {
        super.combineNextData();
        // Goes in page order and skips ids without a detail. For example, 30 ids with 2 details
        // missing add 28 items.
        for (CategoryThemeRelInfo item : mNextIdList) {
            OnLineThemeItemInfo info = mNextCacheData.get(item.mThemeId);
            if (info != null) {
                mUIDataList.add(info);
            }
        }
    }

    @Override
    protected boolean isTimeExpired() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The key is per category, so each category expires on its own after thirty minutes,
        // measured from the mCurrentTime that prepare set.
        String key = "key_cache_category_id_time" + mCatId;
        long cacheTime = sp.getLong(key, 0L);
        // A missing key reads 0 and so always counts as expired.
        return (mCurrentTime - cacheTime) > TimeUtils.THIRTY_MINUTES_MS;
    }
}
