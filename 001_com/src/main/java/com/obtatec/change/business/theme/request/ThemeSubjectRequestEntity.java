/*
 * Loads the content of one subject, either a list of online themes or a single ad connection. It
 * shows stored data first and refreshes from the network when the saved time is over thirty
 * minutes old. startLoading builds cacheData with getLocalCache. If that has content, clearMessage
 * turns it into a message that sendMessage posts through MessageCenter, and a due refresh clears
 * two stores and submits a SubjectRequestTask. Empty cached data leads only to the task. onFailure
 * picks a JsonParseUtil method by the reply's first character and invokes it reflectively.
 * onSuccess writes the resulting themes or ad into the stores and saves the time.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.business.theme.table.SubAdvertiseTable;
import com.obtatec.change.business.theme.table.SubItemTable;
import com.obtatec.change.business.theme.table.ThemeSubRelTable;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.SubItemDetailInfo;
import com.obtatec.change.business.theme.model.SubThemeInfo;
import com.obtatec.change.business.theme.model.ThemeConnInfo;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeSubjectRequestEntity extends BaseRequestEntity {
    /**
     * Names of public JsonParseUtil methods that take one String. onFailure looks them up by
     * reflection, so renaming either method breaks parsing only at run time.
     */
    private static final String PARSE_THEME_SUBJECT = "parseOnlineThemeList";
    private static final String PARSE_AD_SUBJECT = "parseThemeConn";


    /**
     * Subject rows, queried by "subid" in getLocalCache to find the subject's title and category.
     */
    private BaseSyncHelper mThemeCache;
    /**
     * Theme-subject link rows (SubThemeInfo), one per theme, selected by the subid column.
     */
    private BaseSyncHelper mThemeItemCache;
    /**
     * Ad connections, queried by "sub_id".
     */
    private BaseSyncHelper mAdCache;
    /**
     * Full online theme records, queried by themeid.
     */
    private BaseSyncHelper mThemeInfoCache;

    /**
     * getLocalCache fills this with the stored subject title, not with an id.
     */
    String mSubjectId;
    /**
     * The subject id as text. It is the key for every store lookup and the mId placed on messages.
     */
    String mSubjectIdText;

    static final String TAG = ThemeSubjectRequestEntity.class.getSimpleName();

    public ThemeSubjectRequestEntity(Context context, int subjectId) {
        super(context);
        mSubjectIdText = subjectId + "";
        initCaches();
    }

    /**
     * Builds one link row per theme and keeps the theme order. For example, themes [a, b] for
     * subject 7 give (a,"7") and (b,"7").
     */
    private List toSubjectItems(List list) {
        List subjects = new ArrayList<SubThemeInfo>();
        for (OnLineThemeItemInfo info : (List<OnLineThemeItemInfo>) list) {
            SubThemeInfo themeItem = new SubThemeInfo();
            themeItem.themeId = info.themeId;
            themeItem.subId = mSubjectIdText;
            subjects.add(themeItem);
        }
        return subjects;
    }

    /**
     * Builds a parenthesized list of quoted ids for an SQL IN clause. For example, ids a and o'k
     * give "('a','o''k')", and an empty list gives "()".
     */
    private String buildIdInClause(List list) {
        StringBuilder ids = new StringBuilder();
        ids.append("(");
        for (int i = 0; i < list.size(); ++i) {
            // quotes inside an id are doubled so the SQL literal stays intact
            String themeId = String.valueOf(((SubThemeInfo) list.get(i)).themeId).replace("'", "''");
            if (i == 0) {
                ids.append("'").append(themeId).append("'");
            } else {
                ids.append(",").append("'").append(themeId).append("'");
            }
        }
        ids.append(")");
        return ids.toString();
    }

    private void saveCacheTime() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putLong("key_cache_sub_time", System.currentTimeMillis());
        editor.commit();
    }

    private void initCaches() {
        mThemeCache = DelegatorFactory.getInstance().getScreenDelegator();
        mThemeItemCache = DelegatorFactory.getInstance().getThemeSubscribeDao();
        mAdCache = DelegatorFactory.getInstance().getSubDelegator();
        mThemeInfoCache = DelegatorFactory.getInstance().getOnlineThemeDelegator();
    }

    /**
     * Reorders the fetched records to follow the link rows, because the IN query's row order is
     * not tied to the link order. Ids with no record are dropped, and for repeated record ids the
     * last one wins. For example, links [b, a, c] and records {a, b} give [b, a].
     */
    private List matchThemeItems(List themeList, List list) {
        List sortedThemeList = new ArrayList<OnLineThemeItemInfo>();
        HashMap map = new HashMap<String, OnLineThemeItemInfo>();
        for (OnLineThemeItemInfo themeInfo : (List<OnLineThemeItemInfo>) themeList) {
            map.put(themeInfo.themeId, themeInfo);
        }
        for (int i = 0; i < list.size(); ++i) {
            OnLineThemeItemInfo info = (OnLineThemeItemInfo) map.get(((SubThemeInfo) list.get(i)).themeId);
            if (info != null) {
                sortedThemeList.add(info);
            }
        }
        return sortedThemeList;
    }

    private String selectParseMethod(String rawData) {
        // An ad answer is a JSON object holding "conn"; a theme list is a JSON array. A null rawData
        // throws here and is caught in onFailure.
        if (rawData.trim().startsWith("{")) {
            return PARSE_AD_SUBJECT;
        } else {
            return PARSE_THEME_SUBJECT;
        }
    }

    private boolean isAdSubject(ThemeSubjectInfo subItem) {
        // A null subject counts as not an ad, so getLocalCache takes the theme branch for it.
        return subItem != null && subItem.categoryId.equalsIgnoreCase(ThemeConstant.SUB_CATEGORY_AD);
    }

    @Override
    protected void buildSuccessMsg() {
        // The payload is tagged with the subject id. Success, error and cached messages all use
        // MESSAGE_THEME_AD_DETAIL; the error message carries null.
        if (responseData != null) {
            ((SubItemDetailInfo) responseData).mId = mSubjectIdText;
        }
        message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, responseData, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, null, 0, 0);
    }

    @Override
    public void startLoading() {
        // getLocalCache returns a new SubItemDetailInfo on each call, so the casts below see a
        // non-null object.
        cacheData = getLocalCache();
        LogUtil2.logDebug(TAG,
                "getRequestEntity mFormattedCacheData is null:" + ((SubItemDetailInfo) cacheData).isEmpty());
        if (!((SubItemDetailInfo) cacheData).isEmpty()) {
            clearMessage();
            // Stored content is sent before the freshness check, so it is shown even when a
            // refresh follows.
            sendMessage();
            if (shouldRefresh()) {
                // Only the link and ad stores are cleared; the subject and theme record stores
                // keep their rows.
                clearCache();
                sendRequest();
            }
        } else {
            sendRequest();
        }
    }

    @Override
    public void onSuccess() {
        LogUtil2.logDebug(TAG,
                "localize mThemeInfoList.mThemeList:" + ((SubItemDetailInfo) responseData).themeList
                        + " mOnLineDetailInfo.mAdItemInfo:" + ((SubItemDetailInfo) responseData).adItem);
        // A theme reply fills themeList and an ad reply fills adItem, so this null check tells the
        // two apart.
        if (((SubItemDetailInfo) responseData).themeList != null) {
            mThemeInfoCache.insertAll(((SubItemDetailInfo) responseData).themeList);
            List list = toSubjectItems(((SubItemDetailInfo) responseData).themeList);
            mThemeItemCache.insertAll(list);

        } else {
            mAdCache.insert(((SubItemDetailInfo) responseData).adItem);
        }
        // The time is saved in both branches.
        saveCacheTime();
    }

    @Override
    public void onFailure() {
        try {
            // responseData is replaced before parsing, so after a parse error it holds an empty
            // SubItemDetailInfo rather than null or the previous reply.
            responseData = new SubItemDetailInfo();
            String methodName = selectParseMethod(requestParam);
            LogUtil2.logDebug(TAG, "deSerialization methName:" + methodName);
            Method method = JsonParseUtil.class.getMethod(methodName, String.class);
            // The method is invoked on a new JsonParseUtil created through its no-argument
            // constructor.
            Object object = method.invoke(JsonParseUtil.class.newInstance(), requestParam);
            // A ThemeConnInfo result becomes adItem. Any other result, including null, becomes
            // themeList.
            if (object instanceof ThemeConnInfo) {
                ((SubItemDetailInfo) responseData).adItem = (ThemeConnInfo) object;
            } else {
                ((SubItemDetailInfo) responseData).themeList = (List) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "deSerialization error e:" + e);
        }
        LogUtil2.logDebug(TAG, "deSerialization mOnLineDetailInfo is null:" + (responseData == null));
    }

    @Override
    public Object parseResponse() {
        // The result is rebuilt from the stores on each call.
        return getLocalCache();
    }

    @Override
    public void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage message = " + message);
        if (message != null) {
            MessageCenter.getInstance().send(message);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        long lastSaveTime = preferences.getLong("key_cache_sub_time", 0L);
        // With no saved time the age counts from 0, so a refresh follows.
        if ((System.currentTimeMillis() - lastSaveTime) > TimeUtils.THIRTY_MINUTES_MS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void clearMessage() {
        // Builds, rather than clears, the MESSAGE_THEME_AD_DETAIL message from cacheData that startLoading sends.
        if (cacheData != null) {
            ((SubItemDetailInfo) cacheData).mId = mSubjectIdText;
        }
        message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_AD_DETAIL, cacheData, 0, 0);
    }

    public SubItemDetailInfo getLocalCache() {
        SubItemDetailInfo detailInfo = new SubItemDetailInfo();
        // The results of the Table getInstance calls in this method are discarded.
        SubItemTable.getInstance();
        // Looks up the subject row by the "subid" column to find its title and to decide between
        // the ad and theme branches.
        ThemeSubjectInfo subInfo = (ThemeSubjectInfo) mThemeCache.queryOne(mSubjectIdText, "subid");
        LogUtil2.logDebug(TAG, "getLocalCache subItem=" + subInfo);
        if (subInfo != null) {
            mSubjectId = subInfo.title;
        }
        if (isAdSubject(subInfo)) {
            SubAdvertiseTable.getInstance();
            detailInfo.adItem = (ThemeConnInfo) mAdCache.queryOne(mSubjectIdText, "sub_id");
        } else {
            ThemeSubRelTable.getInstance();
            String selection = new StringBuilder().append("subid")
                    .append("=?").toString();
            String[] selectionArgs = new String[] { mSubjectIdText };
            // Link rows are selected with a parameterized query. Their ids are then turned into
            // the IN clause for the theme record query.
            List subList = mThemeItemCache.queryList(selection, selectionArgs, null);
            String idInClause = buildIdInClause(subList);
            OnlineThemeDetailTable.getInstance();
            // For example, this produces "themeid in('a','b')".
            selection = "themeid" + " in" + idInClause;
            List themeInfoList = mThemeInfoCache.queryList(selection, null, null);
            detailInfo.themeList = matchThemeItems(themeInfoList, subList);
        }
        return detailInfo;
    }

    @Override
    protected void clearCache() {
        // mThemeCache and mThemeInfoCache are not cleared here.
        mThemeItemCache.clear();
        mAdCache.clear();
    }

    @Override
    public void sendRequest() {
        // SubjectRequestTask is submitted to the executor, so the request runs off the calling
        // thread.
        executor.submit(new SubjectRequestTask(this));
    }
}
