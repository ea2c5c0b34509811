/*
 * Loads a theme subject's detail, which is either an advertisement or an ordered list of themes,
 * with a database cache behind four delegators from ThemeDelegatorFactory. getRequestEntity first
 * rebuilds a SubDetailInfo from the tables. A non-empty result is sent at once, and when the
 * shared timestamp is older than thirty minutes the relation and ad tables are cleared and a
 * request is submitted; an empty result sends the request directly. deSerialize picks a
 * JsonParseUtil method by reflection from the answer's shape, and localize writes the themes with
 * their subject relations, or the ad, back to the tables and restamps the cache time. Cached,
 * fresh and failed results share MESSAGE_THEME_AD_DETAIL.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.SubAdInfo;
import com.obtatec.change.business.theme.model.SubDetailInfo;
import com.obtatec.change.business.theme.model.SubThemeRelInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.business.theme.table.SubAdTable;
import com.obtatec.change.business.theme.table.SubItemInfoTable;
import com.obtatec.change.business.theme.table.SubThemeRelTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeSubDetailRequestEntity extends ThemeBaseRequestEntity<SubDetailInfo> {
    private static final String TAG = ThemeSubDetailRequestEntity.class.getSimpleName();

    private String mSubId;
    /**
     * Filled only by getLocalCache from the subject's title, and read by sendRequest for the BI
     * data; stays null when the subject row is missing.
     */
    private String mSubName;

    /**
     * These names are looked up on JsonParseUtil by reflection, so renaming those methods breaks
     * deSerialize at run time rather than at compile time.
     */
    private static final String ADSUB_PARSE_METHOD = "parseAdSubject";
    private static final String THEMESUB_PARSE_METHOD = "parseThemeSubject";

    private BaseDataBaseDelegator<ThemeSubItemInfo> mSubItemDlgator;
    private BaseDataBaseDelegator<SubAdInfo> mSubAdDlgator;
    private BaseDataBaseDelegator<SubThemeRelInfo> mSubThemeRelDlgator;
    private BaseDataBaseDelegator<OnLineThemeItemInfo> mThemeDetailDlgator;

    public ThemeSubDetailRequestEntity(Context context, String subid) {
        super(context);
        mSubId = subid;
        // Delegators are fetched here so they are ready before getRequestEntity reads the cache.
        initDelegator();
    }

    private void initDelegator() {
        mSubItemDlgator = ThemeDelegatorFactory.getInstance().getSubInfoDlgtor();
        mSubThemeRelDlgator = ThemeDelegatorFactory.getInstance().getSubThemeRelDlgtor();
        mSubAdDlgator = ThemeDelegatorFactory.getInstance().getSubAdDlgtor();
        mThemeDetailDlgator = ThemeDelegatorFactory.getInstance().getThemeDetailDlgtor();

    }

    @Override
    public void getRequestEntity() {
        mCacheData = getLocalCache();
        // getLocalCache never returns null, so isEmpty can be called directly; SubDetailInfo
        // itself decides what counts as empty.
        LogUtil2.logDebug(TAG, "getRequestEntity mFormattedCacheData is null:" + mCacheData.isEmpty());

        if (!mCacheData.isEmpty()) {
            generateCacheMsg();
            sendMessage();
            if (isExpired()) {
                // clearCache empties the relation and ad tables for every subject, not only this
                // one, before the new answer is fetched; the theme details stay.
                clearCache();
                sendRequest();
            }
        } else {
            sendRequest();
        }
    }

    @Override
    public void sendRequest() {
        REQUEST_EXCUTOR.submit(new Runnable() {

            @Override
            public void run() {
                
                BiDataWrapper biData = new BiDataWrapper(BiDataWrapper.BIRequestType.theme_subject,
                        BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse, 
                        BiDataWrapper.BIRequestPage.list);
                // mSubName comes from the getLocalCache run at the start of getRequestEntity, so
                // the BI detail is null when the subject is unknown locally.
                biData.setTypeDetail(mSubName);
                String params;
                String url;
                // Ids prefixed with "theme" go to the subject page server without the prefix
                if(mSubId.startsWith("theme")){
                    // With mSubId "theme42" the offset is 5 and requestId is "42", and the URL
                    // ends in "/subjectPageserver/index" followed by the parameters; an id such as
                    // "42" instead goes to "/subjectserver".
                    int pos = "theme".length();
                    String requestId = mSubId.substring(pos, mSubId.length());
                    params = mParamsGettor.getThemeSubject(requestId, biData);
                    url = mServerRootUrl + "/subjectPageserver/index"+ params;
                    
                }else{
                    params = mParamsGettor.getThemeSubject(mSubId, biData);
                    url = mServerRootUrl + "/subjectserver"+ params;
                }
               
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);
                mRequest.mUrl = url;
                mHttpRequester.execGet();
            }
        });

    }

    @Override
    public void localize() {
        LogUtil2.logDebug(TAG, "localize mThemeInfoList.mThemeList:" + mParsedServerData.mThemeList
                + " mOnLineDetailInfo.mAdItemInfo:" + mParsedServerData.mAdItemInfo);
        // A non-null theme list marks a theme subject; otherwise the answer was an advertisement,
        // because deSerialize fills only one of the two fields.
        if (mParsedServerData.mThemeList != null) {
            mThemeDetailDlgator.insertList(mParsedServerData.mThemeList);

            // One relation row per theme links it to mSubId; getLocalCache later orders the cached
            // themes by these rows as getResult returns them.
            List<SubThemeRelInfo> themeSubList = generateThemeSubRel(mParsedServerData.mThemeList);
            mSubThemeRelDlgator.insertList(themeSubList);

        } else {
            mSubAdDlgator.insertItem(mParsedServerData.mAdItemInfo);
        }

        // The timestamp is a single preference key for all subjects, so saving any subject
        // restarts the thirty-minute period for every subject.
        updateCacheTime();
    }

    private List<SubThemeRelInfo> generateThemeSubRel(List<OnLineThemeItemInfo> themeList) {
        // An empty theme list gives an empty relation list.
        List<SubThemeRelInfo> infoList = new ArrayList<SubThemeRelInfo>();
        for (OnLineThemeItemInfo themeItem : themeList) {
            SubThemeRelInfo themeSubItem = new SubThemeRelInfo();
            themeSubItem.mThemeId = themeItem.themeId;
            themeSubItem.mSubId = mSubId;
            infoList.add(themeSubItem);
        }
        return infoList;
    }

    @Override
    public void deSerialize() {
        try {
            // A new, empty SubDetailInfo is created first, so old data is never kept.
            mParsedServerData = new SubDetailInfo();
            @SuppressWarnings("rawtypes")
            Class jsonParseUtils = JsonParseUtil.class;
            // The choice rests on the first non-blank character: for example, "{...}" selects
            // parseAdSubject and "[...]" selects parseThemeSubject.
            String methName = getParseMethodName(mServerResult);
            LogUtil2.logDebug(TAG, "deSerialization methName:" + methName);
            // getMethod finds only public methods, and newInstance needs an accessible no-argument
            // constructor; any failure in lookup, creation or the call lands in the catch below.
            Method parseAdMethod = jsonParseUtils.getMethod(methName, new Class[] { 
                    java.lang.String.class});
            Object obj = parseAdMethod.invoke(jsonParseUtils.newInstance(), mServerResult);
            // Anything that is not a SubAdInfo, null included, is taken as the theme list.
            if (obj instanceof SubAdInfo) {
                mParsedServerData.mAdItemInfo = (SubAdInfo) obj;
            } else {
                mParsedServerData.mThemeList = (List<OnLineThemeItemInfo>) obj;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "deSerialization error e:" + e);
            // the requester answers an exception from the success path with onReceiveError, so
            // nothing is stored and the error message is sent
            throw new RuntimeException(e);
        }
    }

    @Override
    protected boolean isExpired() {
        long cacheTime = PreferenceManager.getDefaultSharedPreferences(mContext).getLong("key_theme_cache_sub_time", 0);
        long currentTime = System.currentTimeMillis();
        // With no stored time, the default 0 counts as expired; a save at time T checked at T plus
        // 31 minutes exceeds TimeUtils.THIRTY_MINUTES_MS and expires, while T plus 20 minutes does
        // not.
        return (currentTime - cacheTime) > TimeUtils.THIRTY_MINUTES_MS;
    }
    
    private void updateCacheTime() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong("key_theme_cache_sub_time", currentTime);
        editor.commit();
    }

    @Override
    public SubDetailInfo getLocalCache() {
        SubDetailInfo chacheSubInfo = new SubDetailInfo();

        SubItemInfoTable.getInstance();
        ThemeSubItemInfo subItem = mSubItemDlgator.getItem(mSubId, "subid");
        LogUtil2.logDebug(TAG, "getLocalCache subItem=" + subItem);
        if (subItem != null) {
            mSubName = subItem.mTitle;
        }

        // A null subject row is not an advertisement, so an unknown subject is looked up through
        // the relation tables.
        if (isAdvertisement(subItem)) {

            SubAdTable.getInstance();
            chacheSubInfo.mAdItemInfo = mSubAdDlgator.getItem(
                    mSubId, "sub_id");

        } else {
            List<SubThemeRelInfo> list = getSubThemeRelList();
            List<OnLineThemeItemInfo> themeInfoList = getRelatedThemeLIst(list);

            chacheSubInfo.mThemeList = reSortThemeList(themeInfoList, list);
        }

        return chacheSubInfo;
    }

    private List<OnLineThemeItemInfo> getRelatedThemeLIst(List<SubThemeRelInfo> list) {
        // The placeholders and idArgs both follow the relation count, so three relations give
        // "themeid in(?,?,?)" with three id arguments bound in order.
        String id_Str = joinThemeId(list);
        String[] idArgs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            idArgs[i] = String.valueOf(list.get(i).mThemeId);
        }

        OnlineThemeDetailTable.getInstance();
        String detail_selection = "themeid in" + id_Str;
        return mThemeDetailDlgator.getResult(detail_selection, idArgs, null);
    }

    private List<SubThemeRelInfo> getSubThemeRelList() {
        SubThemeRelTable.getInstance();
        // Only relations of this subject are read, with the id bound as a parameter rather than
        // spliced into the SQL.
        String rel_selection = "subid" + "=?";
        String[] args = new String[] {
            mSubId
        };
        return mSubThemeRelDlgator.getResult(rel_selection, args, null);
    }

    private String joinThemeId(List<SubThemeRelInfo> list) {
        // Builds only the placeholder list, never the ids themselves; an empty list yields "()".
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                sb.append("?");
            } else {
                sb.append(",").append("?");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    private List<OnLineThemeItemInfo> reSortThemeList(
            List<OnLineThemeItemInfo> themeInfoList,
            List<SubThemeRelInfo> subRelList) {
        List<OnLineThemeItemInfo> sortedInfoList = new ArrayList<OnLineThemeItemInfo>();
        // The IN query gives no order, so details are indexed by themeId and rebuilt in relation
        // order; a later duplicate themeId replaces an earlier one in the map.
        HashMap<String, OnLineThemeItemInfo> detailMap = new HashMap<String, OnLineThemeItemInfo>();
        for (OnLineThemeItemInfo info : themeInfoList) {
            detailMap.put(info.themeId, info);
        }

        for (int i = 0; i < subRelList.size(); i++) {
            String goal = subRelList.get(i).mThemeId;
            OnLineThemeItemInfo info = detailMap.get(goal);
            // Relations whose theme detail is missing from the table are dropped; relations [b, a,
            // c] with details for a and b give [b, a].
            if (info != null) {
                sortedInfoList.add(info);
            }
        }
        return sortedInfoList;
    }

    private boolean isAdvertisement(ThemeSubItemInfo item) {
        return item != null
        && item.mCategoryId.equalsIgnoreCase("9");
    }

    // An advertisement answer is a JSON object holding the "conn" field; a theme list is a JSON array
    private String getParseMethodName(String serverData) {
        String methodName;
        if (serverData.trim().startsWith("{")) {
            methodName = ADSUB_PARSE_METHOD;
        } else {
            methodName = THEMESUB_PARSE_METHOD;
        }
        return methodName;
    }

    @Override
    protected void clearCache() {
        // Neither the theme detail table nor the subject item table is cleared, so getLocalCache
        // can still find the subject's title after this.
        mSubThemeRelDlgator.clear();
        mSubAdDlgator.clear();

    }

    @Override
    public void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage mMsg = " + mMsg);
        if (mMsg != null) {
            MessageCenter.getInstance().send(mMsg);
        }
    }

    @Override
    protected void generateSuccessMsg() {
        if (mParsedServerData != null) {
            // Stamps the subject id on the result; generateCacheMsg does the same for cached data.
            mParsedServerData.mId = mSubId;
        }
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, mParsedServerData,
                0, 0);
    }

    @Override
    protected void generateErrorMsg() {//放一个空的出去
        // Uses the same message id as success and cache, so receivers see failure only as a null
        // object.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, null, 0, 0);

    }

    @Override
    protected void generateCacheMsg() {
        if (mCacheData != null) {
            mCacheData.mId = mSubId;
        }
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, mCacheData, 0, 0);
    }
}
