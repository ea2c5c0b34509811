/*
 * Requests the themeinfo endpoint with device parameters and parses the reply into a
 * ThemeMainIdInfo holding an id list, top and page sub-item lists, and a category list. localize
 * empties the id, sub-item and category tables, reinserts the new data and records the save time
 * in the default SharedPreferences. The success message works on a copy of the id list: it keeps
 * only entries that have a sort position for the BI request type and orders them ascending by that
 * position. For theme_new and theme_super, the local cache manager then reorders the list before
 * it is sent to observers as MSG_CONTROLLER_ID.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.BaseSubItem;
import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.cache.ThemeLocalCacheManagerFactory;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.model.ThemeMainIdInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ThemeIdinfoRequestEntity extends ThemeBaseRequestEntity<ThemeMainIdInfo> {
    private String TAG = ThemeIdinfoRequestEntity.class.getSimpleName();
    private BaseDataBaseDelegator<OnLineThemeIdInfo> mThemeIdDlg;
    private BaseDataBaseDelegator<ThemeSubItemInfo> mSubItemDlg;
    private BaseDataBaseDelegator<ThemeCategoryInfo> mClassificationDlg;
    /**
     * Set once in the constructor, so every usedTime log measures from creation of the entity, not
     * from the request.
     */
    private long mStartTime;
    private long mCurrentTime;
    /**
     * Selects which sort field of each id entry is used, both for filtering and for ordering.
     */
    private BiDataWrapper.BIRequestType mType;
    
    public ThemeIdinfoRequestEntity(Context context, BiDataWrapper.BIRequestType type) {
        super(context);
        initDelegator();
        mStartTime = System.currentTimeMillis();
        mType = type;
    }

    private void initDelegator() {
        mThemeIdDlg = ThemeDelegatorFactory.getInstance().getIdDlgtor();
        mSubItemDlg = ThemeDelegatorFactory.getInstance().getSubInfoDlgtor();
        mClassificationDlg = ThemeDelegatorFactory.getInstance().getClassificationDlgtor();
    }

    @Override
    public void getRequestEntity() {
        LogUtil2.logDebug(TAG, "getRequestEntity");
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        String params = mParamsGettor.getDevicesCharater();
        String url = mServerRootUrl + "/indexserver/themeinfo" + params;
        LogUtil2.logDebug(TAG, "sendRequest url=" + url);
        mRequest.mUrl = url;
        mHttpRequester.execGet();
    }

    @Override
    protected void localize() {
        LogUtil2.logDebug(TAG, "localize begin usedTime="
                + (System.currentTimeMillis() - mStartTime));
        // The three tables are emptied before insertThemeId writes the new rows, so this call must
        // stay ahead of the insert.
        clearCache();
        insertThemeId();
        LogUtil2.logDebug(TAG, "localize 1 usedTime="
                + (System.currentTimeMillis() - mStartTime));
        updateCacheTime();
        LogUtil2.logDebug(TAG, "localize end usedTime="
                + (System.currentTimeMillis() - mStartTime));
    }

    private void updateCacheTime() {
        mCurrentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("key_cache_theme_id_time", mCurrentTime);
        // commit writes the timestamp synchronously before localize returns.
        editor.commit();
    }

    private void insertThemeId() {
        // The id list is stored as parsed, unfiltered and unsorted; the filtering and sorting by
        // request type only shape the message.
        mThemeIdDlg.insertList(mParsedServerData.mIdList);
        List<ThemeSubItemInfo> themeSubList = new ArrayList<ThemeSubItemInfo>();
        for(BaseSubItem subItem : mParsedServerData.mTopSubList) {
            // Only ThemeSubItemInfo entries are kept, because the sub-item delegator is typed to
            // that class; any other BaseSubItem in the list is skipped.
            if(subItem instanceof ThemeSubItemInfo) {
                themeSubList.add((ThemeSubItemInfo)subItem);
            }
        }
        mSubItemDlg.insertList(themeSubList);
        List<ThemeSubItemInfo> pageThemeSubList = new ArrayList<ThemeSubItemInfo>();
        for(BaseSubItem subItem : mParsedServerData.mPageSubList) {
            if(subItem instanceof ThemeSubItemInfo) {
                pageThemeSubList.add((ThemeSubItemInfo)subItem);
            }
        }
        // Top and page sub-items go into the same delegator in two separate inserts, top items
        // first.
        mSubItemDlg.insertList(pageThemeSubList);
        mClassificationDlg.insertList(mParsedServerData.mCategoryList);
    }

    /**
     * This is an exchange sort: each position i is compared with every later j and swapped when
     * i's sort value is larger, giving ascending order in place in O(n²), and it is not stable.
     * Example with sort values [3,1,2]: i=0,j=1 swaps to [1,3,2]; i=0,j=2 keeps it; i=1,j=2 swaps
     * to [1,2,3].
     */
    private void bubbleSort(List<OnLineThemeIdInfo> mIdList) {
        for(int i = 0; i < mIdList.size(); i++) {
            for(int j = i + 1; j < mIdList.size(); j++) {
                // Both values are re-read on every comparison because an earlier swap may have
                // changed the element at i.
                int iSort = mIdList.get(i).getSort(mType);
                int jSort = mIdList.get(j).getSort(mType);
                if(iSort > jSort) {
                    OnLineThemeIdInfo temp = mIdList.get(i);
                    mIdList.set(i, mIdList.get(j));
                    mIdList.set(j, temp);
                }
            }
        }
    }

    @Override
    protected void deSerialize() {
        LogUtil2.logDebug(TAG, "deSerialization begin usedTime="
                + (System.currentTimeMillis() - mStartTime));
        mParsedServerData = JsonParseUtil.getInstance().parseThemeIdInfo(mServerResult);
        LogUtil2.logDebug(TAG, "deSerialization end usedTime="
                + (System.currentTimeMillis() - mStartTime));
    }

    @Override
    protected boolean isExpired() {
        return true;
    }

    @Override
    protected ThemeMainIdInfo getLocalCache() {
        return null;
    }

    @Override
    protected void clearCache() {
        mThemeIdDlg.clear();
        mSubItemDlg.clear();
        mClassificationDlg.clear();
    }

    private List<OnLineThemeIdInfo> filterTypeInfo() {
        // A new list is built, so sorting and reordering later never change the order of
        // mParsedServerData.mIdList.
        List<OnLineThemeIdInfo> mIdList = new ArrayList<OnLineThemeIdInfo>();
        for (OnLineThemeIdInfo item : mParsedServerData.mIdList) {
            // -1 marks an entry without a sort position for this request type
            if(item.getSort(mType) != -1) {
                mIdList.add(item);
            }
        }
        return mIdList;
    }
    
    private boolean needResortLocal() {
        if(mType == BiDataWrapper.BIRequestType.theme_new || mType == BiDataWrapper.BIRequestType.theme_super) {
            return true;
        }
        return false;
    }
    
    
    
    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage usedTime="  + (System.currentTimeMillis() - mStartTime));
        if (mMsg != null) {
            setChanged();
            notifyObservers(mMsg);
        }
    }

    @Override
    protected void generateSuccessMsg() {
        List<OnLineThemeIdInfo> mIdList = filterTypeInfo();
        // The list passed to reSortIdList is already in ascending order, and its return value
        // replaces the list that is sent.
        bubbleSort(mIdList);
        boolean needResort = needResortLocal();
        if(needResort) {
            mIdList = ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).reSortIdList(mIdList);
        }
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ID, mIdList, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = null;
    }

}
