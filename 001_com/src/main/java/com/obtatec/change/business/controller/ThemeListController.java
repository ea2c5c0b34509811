/*
 * Builds the theme list for one request type (new, super or hot) and posts it as a ThemeInfoGroup.
 * getCacheIdList reads the id rows for that type in sort order, and for new and super reorders
 * them through ThemeCacheProvider. filterLocalData then puts every id whose detail is stored
 * locally into mDataMap and queues the rest in mRequestIdList; requestDetailList fetches only
 * those, and cacheDetailList adds the results to mDataMap. fillUIData walks mNextIdList in order
 * to build specialThemeList and may merge screen and wallpaper entries into adInfoList.
 * sendMessage posts mMainInfo under the code picked in resolveMsgWhat.
 */
package com.obtatec.change.business.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.theme.cache.ThemeCacheProvider;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.theme.request.BaseRequestEntity;
import com.obtatec.change.business.theme.request.ThemeInfoRequestEntity;
import com.obtatec.change.business.theme.request.ThemeListRequestEntity2;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.sync.ThemeSortDao;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.business.theme.table.ThemeIdTable;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeListController extends BaseEntityController {

    /**
     * Source of the id rows for this type, queried with the sort column built below;
     * needsSubDataJoin also checks whether it is a ThemeSortDao.
     */
    private BaseSyncHelper mThemeSource;

    /**
     * Stays 0 when the request type is not theme_new, theme_super or theme_hot, since
     * resolveMsgWhat sets it only for those three.
     */
    private int mMsgWhat;

    /**
     * Payload posted by sendMessage; its lists are refilled by fillUIData and emptied by
     * clearUIData.
     */
    private com.obtatec.change.business.theme.model.ThemeInfoGroup mMainInfo;

    private BiDataWrapper.BIRequestType mRequestType;

    /**
     * Local store of theme details, queried by theme id in filterLocalData.
     */
    private BaseSyncHelper mLocalThemeSource;

    public ThemeListController(Context context, BiDataWrapper.BIRequestType requestType) {
        super();
        mThemeSource = DelegatorFactory.getInstance().getThemeSortDao();
        mRequestType = requestType;
        // resolveMsgWhat reads mRequestType, so it must run after the assignment above.
        resolveMsgWhat();
        mLocalThemeSource = DelegatorFactory.getInstance().getOnlineThemeDelegator();
        mContext = context;
        mMainInfo = new com.obtatec.change.business.theme.model.ThemeInfoGroup();
    }

    private void resolveMsgWhat() {
        if (mRequestType == BiDataWrapper.BIRequestType.theme_new) {
            mMsgWhat = MessageConstants.MESSAGE_THEME_NEW;
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_super) {
            mMsgWhat = MessageConstants.MESSAGE_THEME_SUPER;
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_hot) {
            mMsgWhat = MessageConstants.MESSAGE_THEME_HOT;
        }
    }

    /**
     * Example: theme_hot gives "hot_sort ASC"; any other type leaves the order null.
     */
    private String buildSortOrder() {
        String sortOrder = null;
        if (mRequestType == BiDataWrapper.BIRequestType.theme_new) {
            ThemeIdTable.getInstance();
            sortOrder = new StringBuilder().append("new_sort").append(" ASC").toString();
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_super) {
            ThemeIdTable.getInstance();
            sortOrder = new StringBuilder().append("super_sort").append(" ASC").toString();
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_hot) {
            ThemeIdTable.getInstance();
            sortOrder = new StringBuilder().append("hot_sort").append(" ASC").toString();
        }
        return sortOrder;
    }

    /**
     * Example: theme_new gives "new_sort!=-1", which drops rows whose sort column is -1; other
     * types give a null selection.
     */
    private String buildSortSelection() {
        String selection = null;
        if (mRequestType == BiDataWrapper.BIRequestType.theme_new) {
            ThemeIdTable.getInstance();
            selection = new StringBuilder().append("new_sort").append("!=").append(-1)
                    .toString();
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_super) {
            ThemeIdTable.getInstance();
            selection = new StringBuilder().append("super_sort").append("!=").append(-1)
                    .toString();
        } else if (mRequestType == BiDataWrapper.BIRequestType.theme_hot) {
            ThemeIdTable.getInstance();
            selection = new StringBuilder().append("hot_sort").append("!=").append(-1)
                    .toString();
        }
        return selection;
    }

    private boolean isNewOrSuperType() {
        return mRequestType == BiDataWrapper.BIRequestType.theme_new
                || mRequestType == BiDataWrapper.BIRequestType.theme_super;
    }

    /**
     * True only when the sort source is a ThemeSortDao, no ad entries are present yet and the main
     * info is not empty, so the join runs at most once until adInfoList is cleared.
     */
    private boolean needsSubDataJoin() {
        return mThemeSource != null && mThemeSource instanceof ThemeSortDao
                && mMainInfo.adInfoList.isEmpty() && !mMainInfo.isEmpty();
    }

    private void joinSubData() {
        BaseSyncHelper themeDataSource = DelegatorFactory.getInstance().getScreenDelegator();
        BaseDataDelegator wallpaperDataSource = WallpaperCacheManager.getInstance().getShareDao();
        // Null selection, arguments and order fetch every row; the merge below assumes both lists
        // already ascend by mScreenSequence.
        List themeList = themeDataSource.queryList(null, null, null);
        List wallpaperList = wallpaperDataSource.queryAll();
        LogUtil2.logDebug(TAG, "joinSubData1 theme_list=" + themeList.size()
                + " wallPaper_list=" + wallpaperList.size());
        mergeSortedLists(themeList, wallpaperList);
    }

    // Merges both lists into the ad list, ordered by screen sequence.
    private void mergeSortedLists(List themeList, List wallpaperList) {
        int i = 0;
        int j = 0;
        try {
            // Two-way merge by mScreenSequence; on a tie the wallpaper entry goes first. Example:
            // theme sequences 1 and 4, wallpaper 2 and 3 give 1, 2, 3, 4.
            while (i < themeList.size() && j < wallpaperList.size()) {
                if (((ThemeSubjectInfo) themeList.get(i)).mScreenSequence < ((WallpaperSubItem) wallpaperList
                        .get(j)).mScreenSequence) {
                    mMainInfo.adInfoList.add(themeList.get(i));
                    i = i + 1;
                } else {
                    mMainInfo.adInfoList.add(wallpaperList.get(j));
                    j = j + 1;
                }
            }
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "sortSubSequence error " + e);
        }

        // After a normal loop at most one list has entries left, so appending one tail is enough.
        if (i < themeList.size()) {
            List subList = themeList.subList(i, themeList.size());
            mMainInfo.adInfoList.addAll(subList);
        } else if (j < wallpaperList.size()) {
            List subList = wallpaperList.subList(j, wallpaperList.size());
            mMainInfo.adInfoList.addAll(subList);
        }
    }

    @Override
    protected void filterLocalData() {
        // Splits the next page of ids into those whose detail is stored locally and those that
        // must be fetched.
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            ThemeIdItem idItem = (ThemeIdItem) iterator.next();
            String themeId = idItem.themeId;
            StringBuilder builder = new StringBuilder();
            OnlineThemeDetailTable.getInstance();
            String selection = builder.append("themeid").append("=?").toString();
            String[] arrayOfString = new String[] {
                themeId
            };
            // The theme id is bound through the "?" placeholder; only the first matching row is
            // used if several match.
            List themeList = mLocalThemeSource.queryList(selection, arrayOfString, null);
            if (themeList.size() > 0) {
                mDataMap.put(themeId, themeList.get(0));
            } else {
                mRequestIdList.add(idItem);
            }
        }
        LogUtil2.logDebug(TAG, "filterLocalData mNextIdList.size()=" + mNextIdList.size()
                + " mRequestDetailIdList.size()=" + mRequestIdList.size());
    }

    @Override
    protected void clearUIData() {
        LogUtil2.logDebug(TAG, "clearMainUIData");
        // After fillUIData, specialThemeList may be the same object as mUIDataList, so clearing it
        // also empties that list.
        super.clearUIData();
        mMainInfo.adInfoList.clear();
        mMainInfo.specialThemeList.clear();
    }

    @Override
    protected void requestIdList() {
        LogUtil2.logDebug(TAG, "requestIdList");
        BaseRequestEntity entity = new ThemeInfoRequestEntity(mContext, mRequestType);
        entity.addObserver(this);
        entity.startLoading();
    }

    @Override
    protected void requestDetailList() {
        LogUtil2.logDebug(TAG, "requestDetailList");
        List idList = new ArrayList();
        // Only ids not found locally by filterLocalData are sent, and this controller is
        // registered to receive the request's result.
        for (Iterator iterator = mRequestIdList.iterator(); iterator.hasNext();) {
            ThemeIdItem idItem = (ThemeIdItem) iterator.next();
            idList.add(idItem.themeId);
        }
        BiDataWrapper biData = new BiDataWrapper(mRequestType,
                BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse,
                BiDataWrapper.BIRequestPage.list);
        BaseRequestEntity entity = new ThemeListRequestEntity2(mContext, idList, biData);
        entity.addObserver(this);
        entity.startLoading();
    }

    @Override
    protected void sendMessage() {
        int what = getMessageWhat();
        long usedTime = System.currentTimeMillis() - mStartTime;
        LogUtil2.logDebug(TAG, "sendMessage usedTime = " + usedTime + " msgWhat="
                + mMsgWhat + " mainInfo=" + mMainInfo);
        // mMsgWhat selects the message code; the value from getMessageWhat and 0 are passed with
        // mMainInfo.
        Message msg = MessageHelper.obtainMessage(mMsgWhat, mMainInfo, what,
                0);
        MessageCenter.getInstance().send(msg);
    }

    @Override
    protected boolean isExpired() {
        boolean expired = false;
        if (super.isExpired()) {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(mContext);
            // A missing key reads as 0, so the difference below equals mStartTime and the ids
            // count as expired.
            long cacheTime = settings.getLong(
                    "key_cache_theme_id_time", 0);
            // Expired only when the base check agrees and the stored time is more than thirty
            // minutes before mStartTime.
            if (mStartTime - cacheTime > TimeUtils.THIRTY_MINUTES_MS) {
                expired = true;
            }
        }
        return expired;
    }

    @Override
    protected void fillUIData() {
        super.fillUIData();
        // Dropping old ad entries lets needsSubDataJoin rebuild them from fresh data.
        if (mExpired) {
            mMainInfo.adInfoList.clear();
        }
        for (Iterator iterator = mNextIdList.iterator(); iterator.hasNext();) {
            ThemeIdItem idItem = (ThemeIdItem) iterator.next();
            OnLineThemeItemInfo itemInfo = (OnLineThemeItemInfo) mDataMap
                    .get(idItem.themeId);
            // Ids with no detail in either local or fetched data are skipped, so the list keeps id
            // order but may be shorter than mNextIdList.
            if (itemInfo != null) {
                mUIDataList.add(itemInfo);
            }
        }
        LogUtil2.logDebug(TAG, "joinNextData mUIDataList.size()=" + mUIDataList.size());
        // Assigns the list itself, not a copy, so later changes to mUIDataList show in the posted
        // payload.
        mMainInfo.specialThemeList = mUIDataList;
        if (needsSubDataJoin()) {
            joinSubData();
        }
    }

    @Override
    protected void cacheDetailList() {
        // Keyed by themeId, the same key filterLocalData and fillUIData use, so fetched details
        // replace local ones for the same id.
        for (Iterator iterator = mDetailList.iterator(); iterator.hasNext();) {
            OnLineThemeItemInfo themeItem = (OnLineThemeItemInfo) iterator.next();
            mDataMap.put(themeItem.themeId, themeItem);
        }
    }

    @Override
    protected List getCacheIdList() {
        String selection = buildSortSelection();
        String sortOrder = buildSortOrder();
        List list = mThemeSource.queryList(selection, null, sortOrder);

        // New and super lists are reordered by the theme cache; hot keeps the query order.
        if (isNewOrSuperType()) {
            list = ThemeCacheProvider.getThemeCache(mContext).sortThemesByCache(list);
        }
        LogUtil2.logDebug(TAG, "getCacheIdList list.size()=" + list.size());
        return list;
    }
}
