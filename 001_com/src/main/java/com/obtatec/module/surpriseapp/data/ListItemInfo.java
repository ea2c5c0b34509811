/*
 * Models one entry of an app list. fromJson builds it from a JSON object plus a caller-supplied
 * category id and tag string, and getContentValues flattens it into a ContentValues row for
 * storage. Fields that fromJson does not read, such as fee, discountFee, itemType, listPosition
 * and downloadTime, keep their field initializers until a setter changes them. The preview URL
 * array is stored as one string joined with "@@##", so getContentValues needs previewUrls to be
 * non-null.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.ContentValues;

import com.obtatec.module.surpriseapp.net.JsonUtils;

import org.json.JSONObject;

/*
 * 应用列表中每项基本信息,
 */
public class ListItemInfo {

    private static final String TAG = "SurpriseAppListItemInfo";
    /**
     * Values for itemType. TYPE_FEATURED is the field's initial value, and the chosen type is
     * saved under item_type.
     */
    public static final int TYPE_FEATURED = 1;
    public static final int TYPE_COMMON = 2;

    /**
     * fee and discountFee both start at 0 and change only through their setters.
     */
    private int fee = 0;
    private String channelId;
    private String apkUrl;
    private int averageRating;
    private String dataAnalysisId;
    private String description;
    private long downloadTime;
    private int discountFee = 0;
    private String iconUrl;
    private int appId;
    private int categoryId;
    private String[] previewUrls;
    private long totalDownloadTimes;
    /**
     * Starts as TYPE_FEATURED, so items built by fromJson are featured unless setItemType changes
     * it.
     */
    private int itemType = TYPE_FEATURED;
    private String versionCode;
    private int source;
    /**
     * Stays -1 until setListPosition is called; fromJson leaves it at -1.
     */
    private int listPosition = -1;
    private String versionName;
    private String mSummary;
    private long apkId;
    private String tagInfo;
    private String title;
    private String packageName;
    private String recommendId;
    private long mSize;

    /**
     * categoryId and tagInfo come from the caller rather than the JSON object, so the same object
     * parsed under two categories yields two items that differ only in those fields.
     */
    public static ListItemInfo fromJson(JSONObject object, int categoryId, String tagInfo) {
        ListItemInfo itemInfo = new ListItemInfo();
        itemInfo.setCategoryId(categoryId);
        itemInfo.setAppId(JsonUtils.optInt(object, "appId", -1));
        itemInfo.setApkUrl(JsonUtils.optString(object, "apkUrl", ""));
        // The JSON key appName feeds title. Likewise editorIntro feeds summary, fileSize feeds
        // size and screenshots feeds previewUrls, so JSON keys and field names differ.
        itemInfo.setTitle(JsonUtils.optString(object, "appName", ""));
        itemInfo.setAverageRating(JsonUtils.optInt(object, "averageRating", 5));
        itemInfo.setChannelId(JsonUtils.optString(object, "channelId", ""));
        itemInfo.setDataAnalysisId(JsonUtils.optString(object, "dataAnalysisId", ""));
        itemInfo.setDescription(JsonUtils.optString(object, "description", ""));
        itemInfo.setSummary(JsonUtils.optString(object, "editorIntro", ""));
        itemInfo.setIconUrl(JsonUtils.optString(object, "iconUrl", ""));
        // The long reader is used for fileSize and apkId; the int reader is used for
        // averageRating, source and totalDownloadTimes.
        itemInfo.setSize(JsonUtils.optLong(object, "fileSize", 0l));
        itemInfo.setPackageName(JsonUtils.optString(object, "packageName", ""));
        itemInfo.setRecommendId(JsonUtils.optString(object, "recommendId", ""));
        itemInfo.setSource(JsonUtils.optInt(object, "source", 1));
        itemInfo.setTotalDownloadTimes(JsonUtils.optInt(object, "totalDownloadTimes", 0));
        // versionCode is kept as a String here, unlike the int version code held by AppDetailInfo.
        itemInfo.setVersionCode(JsonUtils.optString(object, "versionCode", ""));
        itemInfo.setVersionName(JsonUtils.optString(object, "versionName", ""));
        // apkId is held as a long here, whereas both Tencent classes keep it as a String.
        itemInfo.setApkId(JsonUtils.optLong(object, "apkId", -1l));
        itemInfo.setPreviewUrls(JsonUtils.optStringArray(object, "screenshots", new String[0]));
        itemInfo.setTagInfo(tagInfo);
        return itemInfo;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getFee() {
        return fee;
    }

    public String getSummary() {
        return this.mSummary;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public String[] getPreviewUrls() {
        return previewUrls;
    }

    public int getAverageRating() {
        return averageRating;
    }

    public String getDataAnalysisId() {
        return dataAnalysisId;
    }

    public String getRecommendId() {
        return this.recommendId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public long getTotalDownloadTimes() {
        return this.totalDownloadTimes;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getTagInfo() {
        return this.tagInfo;
    }

    public long getApkId() {
        return this.apkId;
    }

    public int getListPosition() {
        return this.listPosition;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    /**
     * Takes a long; fromJson passes it the result of optInt for totalDownloadTimes.
     */
    public void setTotalDownloadTimes(long totalTimes) {
        this.totalDownloadTimes = totalTimes;
    }

    public void setApkId(long apkId) {
        this.apkId = apkId;
    }

    public void setDownloadTime(long time) {
        this.downloadTime = time;
    }

    public void setIconUrl(final String url) {
        this.iconUrl = url;
    }

    public void setSummary(final String summary) {
        this.mSummary = summary;
    }

    public void setApkUrl(final String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setDataAnalysisId(final String analysisId) {
        this.dataAnalysisId = analysisId;
    }

    public void setRecommendId(final String recommendId) {
        this.recommendId = recommendId;
    }

    public void setVersionCode(final String versionCode) {
        this.versionCode = versionCode;
    }

    public void setTagInfo(final String tagInfo) {
        this.tagInfo = tagInfo;
    }

    public int getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns a new ContentValues with 23 columns on each call; each key must match a column name
     * of the target table exactly.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // 预览图地址以 "@@##" 连接成一个字符串保存
        StringBuilder previewBuilder = new StringBuilder();
        // previewUrls must be set before this call; on a bare instance it is null, and reading
        // length throws NullPointerException.
        int length = previewUrls.length;
        // The separator goes after each URL except the last: two URLs "x","y" give "x@@##y", and
        // one URL gives just that URL.
        for (int i = 0; i < length - 1; i++) {
            previewBuilder.append(previewUrls[i]);
            previewBuilder.append("@@##");
        }
        // Skipping the tail append for length 0 makes an empty array store an empty string instead
        // of indexing -1.
        if (length > 0) {
            previewBuilder.append(previewUrls[length - 1]);
        }
        String preUrls = previewBuilder.toString();
        values.put("category_id", categoryId);
        values.put("recommmend_id", recommendId);
        // downloadTime is 0 unless setDownloadTime was called, since fromJson does not set it.
        values.put("download_time", downloadTime);
        values.put("app_id", appId);
        values.put("pkgname", packageName);
        // Stores -1 when no list position has been assigned.
        values.put("list_position", listPosition);
        values.put("version_code", versionCode);
        values.put("channel_id", channelId);
        values.put("apk_id", apkId);
        values.put("file_size", mSize);
        values.put("apk_url", apkUrl);
        values.put("source", source);
        values.put("tagInfo", tagInfo);
        values.put("data_anadlysis_id", dataAnalysisId);
        values.put("icon_url", iconUrl);
        // The joined string goes under preview_urls, whereas AppDetailInfo puts the same joined
        // form under preview_url.
        values.put("preview_urls", preUrls);
        values.put("title", title);
        values.put("summary", mSummary);
        values.put("version_name", versionName);
        values.put("aver_ratting", averageRating);
        values.put("description", description);
        // fee is 0 unless setFee was called; fromJson does not read it.
        values.put("fee", fee);
        values.put("item_type", itemType);
        return values;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getSize() {
        return this.mSize;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFee(final int fee) {
        this.fee = fee;
    }

    public void setDiscountFee(final int discountFee) {
        this.discountFee = discountFee;
    }

    public void setAverageRating(final int averageRating) {
        this.averageRating = averageRating;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    public void setListPosition(int position) {
        this.listPosition = position;
    }

    public void setPreviewUrls(String[] urls) {
        this.previewUrls = urls;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    /**
     * Reads no array and includes neither preview URLs nor fee, so it works before previewUrls is
     * set.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" recommendId = ").append(recommendId);
        builder.append(" categoryId = ").append(categoryId);
        builder.append(" appId = ").append(appId);
        builder.append(" mIconUrl = ").append(iconUrl);
        builder.append(" packageName = ").append(packageName);
        builder.append(" summary ").append(mSummary);
        builder.append(" channelId ").append(channelId);
        builder.append(" dataAnalysisId ").append(dataAnalysisId);
        builder.append(" appName ").append(title);
        builder.append(" recommendId ").append(recommendId);
        builder.append(" source ").append(source);
        builder.append(" totalDownloadTimes ").append(totalDownloadTimes);
        builder.append(" versionCode ").append(versionCode);
        builder.append(" versionName ").append(versionName);
        builder.append(" tagInfo ").append(tagInfo);
        builder.append("dataAnalysisId ").append(dataAnalysisId);
        return builder.toString();
    }

    public int getItemType() {
        return itemType;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
