/*
 * Fetches theme home data from the themeinfo endpoint, writes it into four local stores and
 * reports a filtered, ordered list of theme id items to observers. sendRequest sets the URL and
 * runs a GET. onFailure parses requestParam into a ThemeHomeData held in responseData. onSuccess
 * then splits that data across the stores, and buildSuccessMsg filters and sorts it. The stores,
 * responseData, message and requestType are shared by these methods, so buildSuccessMsg and
 * onSuccess need responseData to already hold a ThemeHomeData. Messages reach observers through
 * setChanged and notifyObservers in sendMessage.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.ScreenThemeInfo;
import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.theme.cache.ThemeCacheProvider;
import com.obtatec.change.business.theme.model.ThemeHomeData;
import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ThemeInfoRequestEntity extends BaseRequestEntity {
    /**
     * The first three stores come from DelegatorFactory in initCaches. mThemeCache receives
     * newIdList, mThemeItemCache receives the theme subject items, and mThemeLinkCache receives
     * categoryList.
     */
    private BaseSyncHelper mThemeCache;
    private BaseSyncHelper mThemeItemCache;
    private BaseSyncHelper mThemeLinkCache;
    /**
     * This wallpaper store comes from WallpaperCacheManager. markWallpaperValidity reads it, and
     * saveThemeData clears and refills it.
     */
    private BaseDataDelegator mWallpaperCache;
    private String TAG = ThemeInfoRequestEntity.class.getSimpleName();
    /**
     * Time of the last store write, also persisted under key_cache_theme_id_time.
     */
    private long mCacheTimeMillis;
    /**
     * Set at construction, so each usedTime log reports milliseconds elapsed since the entity was
     * created.
     */
    private long mStartTime;
    /**
     * Selects which value ThemeIdItem.getSortByType returns. It also decides whether
     * buildSuccessMsg applies the cache-based ordering.
     */
    private BIRequestType requestType;

    public ThemeInfoRequestEntity(Context context, BIRequestType requestType) {
        super(context);
        // The stores are looked up first, so every later method can use them.
        initCaches();
        mStartTime = System.currentTimeMillis();
        this.requestType = requestType;
    }

    /**
     * Sets mIsValid to 1 when the store already holds an entry with the same mGNSubjectId and an
     * equal mUpdateTime, and to 0 otherwise. For example, stored 100 with incoming 100 gives 1,
     * incoming 120 gives 0, and an id not in the store gives 0.
     */
    private void markWallpaperValidity(List list) {
        for (WallpaperSubItem wallpaper : (List<WallpaperSubItem>) list) {
            WallpaperSubItem cache = (WallpaperSubItem) mWallpaperCache.findById(wallpaper.mGNSubjectId);
            if (cache != null && cache.mUpdateTime == wallpaper.mUpdateTime) {
                wallpaper.mIsValid = 1;
            } else {
                wallpaper.mIsValid = 0;
            }
        }
    }

    /**
     * Orders the list in place, ascending by getSortByType(requestType), by swapping list[i] with
     * any later item that has a smaller value. For example, values [3,1,2] become [1,3,2] after
     * i=0 and [1,2,3] after i=1. The cost grows with the square of the list size.
     */
    private void sortThemeList(List list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (((ThemeIdItem) list.get(i)).getSortByType(requestType) > ((ThemeIdItem) list.get(j)).getSortByType(requestType)) {
                    ThemeIdItem info = (ThemeIdItem) list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, info);
                }
            }
        }
    }

    private void saveCacheTime() {
        mCacheTimeMillis = System.currentTimeMillis();
        // commit writes the value synchronously before returning.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putLong("key_cache_theme_id_time", mCacheTimeMillis);
        editor.commit();
    }

    private void initCaches() {
        mThemeCache = DelegatorFactory.getInstance().getThemeSortDao();
        mThemeItemCache = DelegatorFactory.getInstance().getScreenDelegator();
        mThemeLinkCache = DelegatorFactory.getInstance().getClassDelegator();
        mWallpaperCache = WallpaperCacheManager.getInstance().getShareDao();
    }

    /**
     * Splits subList by runtime type. ThemeSubjectInfo entries go to mThemeItemCache; every other
     * entry is cast to WallpaperSubItem, so any other ScreenThemeInfo subtype would throw
     * ClassCastException.
     */
    private void saveThemeData() {
        mThemeCache.insertAll(((ThemeHomeData) responseData).newIdList);
        List themeSubList = new ArrayList<ThemeSubjectInfo>();
        List wallPaperSubList = new ArrayList<WallpaperSubItem>();

        for (ScreenThemeInfo info : (List<ScreenThemeInfo>) ((ThemeHomeData) responseData).subList) {
            if (info instanceof ThemeSubjectInfo) {
                themeSubList.add((ThemeSubjectInfo) info);
            } else {
                wallPaperSubList.add((WallpaperSubItem) info);
            }
        }
        mThemeItemCache.insertAll(themeSubList);

        // Validity must be marked before clearTable, because the lookup compares against the
        // previous wallpaper entries.
        markWallpaperValidity(wallPaperSubList);
        mWallpaperCache.clearTable();
        LogUtil2.logDebug(TAG, "insertThemeId wallPaperSubList=" + wallPaperSubList);
        mWallpaperCache.insertList(wallPaperSubList);

        mThemeLinkCache.insertAll(((ThemeHomeData) responseData).categoryList);
    }

    /**
     * Keeps, in their original order, the newIdList items whose sort value for requestType is not
     * ThemeConstant.INVALID_SORT. An empty newIdList gives an empty list.
     */
    private List filterThemeList() {
        List list = new ArrayList<ThemeIdItem>();
        for (ThemeIdItem info : (List<ThemeIdItem>) ((ThemeHomeData) responseData).newIdList) {
            if (info.getSortByType(requestType) != ThemeConstant.INVALID_SORT) {
                list.add(info);
            }
        }
        return list;
    }
    
    private boolean isNewOrSuperRequest() {
        return (requestType == BIRequestType.theme_new || requestType == BIRequestType.theme_super);
    }

    @Override
    protected void buildSuccessMsg() {
        List list = filterThemeList();
        sortThemeList(list);
        // For theme_new and theme_super, ThemeCacheProvider.sortThemesByCache reorders the sorted
        // list once more. Other request types send the sorted list unchanged, with arg1 and arg2
        // set to 0.
        message = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ID, isNewOrSuperRequest() ? ThemeCacheProvider.getThemeCache(mContext).sortThemesByCache(list)
                : list, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        message = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }
    
    @Override
    public void startLoading() {
        LogUtil2.logDebug(TAG, "getRequestEntity");
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize begin usedTime=" + (System.currentTimeMillis() - mStartTime));
        // The stores are cleared before their inserts so the saved data replaces the previous home
        // data instead of merging with it. The time is saved last, after all inserts.
        mThemeCache.clear();
        mThemeItemCache.clear();
        mThemeLinkCache.clear();
        saveThemeData();
        LogUtil2.logDebug(TAG, "localize 1 usedTime=" + (System.currentTimeMillis() - mStartTime));
        saveCacheTime();
        LogUtil2.logDebug(TAG, "localize end usedTime=" + (System.currentTimeMillis() - mStartTime));
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization begin usedTime=" + (System.currentTimeMillis() - mStartTime));
        // Turns requestParam into the ThemeHomeData that onSuccess and buildSuccessMsg cast and
        // read.
        responseData = JsonParseUtil.getInstance().parseThemeHome(requestParam);
        LogUtil2.logDebug(TAG, "deSerialization end usedTime=" + (System.currentTimeMillis() - mStartTime));
    }

    @Override
    protected Object parseResponse() {
        // loadLocalData returns null here, so parseResponse yields null.
        return loadLocalData();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage usedTime=" + (System.currentTimeMillis() - mStartTime));
        // A null message, as left by clearMessage, notifies no observer.
        if (message != null) {
            setChanged();
            notifyObservers(message);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        return true;
    }

    @Override
    protected void clearMessage() {
        message = null;
    }
    
    protected ThemeHomeData loadLocalData() {
        return null;
    }

    @Override
    protected void clearCache() {
        // Unlike onSuccess, this also clears the wallpaper table.
        mThemeCache.clear();
        mThemeItemCache.clear();
        mThemeLinkCache.clear();
        mWallpaperCache.clearTable();
    }

    @Override
    protected void sendRequest() {
        // Common params are appended after a leading "?" to form the query string.
        String params = urlBuilder.appendCommonParams("?");
        String request = BASE_URL + "/indexserver/themeinfo" + params;
        LogUtil2.logDebug(TAG, "sendRequest url=" + request);
        httpRequest.mUrl = request;
        httpTask.execGet();
    }

}
