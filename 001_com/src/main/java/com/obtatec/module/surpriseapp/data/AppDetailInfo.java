/*
 * Holds the detail fields of one app and flattens them into an Android ContentValues row keyed by
 * column names. Fields are filled through setters, or partly through copyFrom. An instance counts
 * as empty while appId still holds the -1 sentinel set by the constructor. getContentValues joins
 * the preview URL array into one string with the "@@##" separator, so setPreviewUrls must have
 * been called first.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.ContentValues;

import com.android.launcher2.DebugLog;

/*
 * 应用详情的相关信息。
 */
public class AppDetailInfo {

    public static final String TAG = "SurpriseAppDetailInfo";

    private String iconUrl;
    private String packageName;
    private int mVersionCode;
    private String mVersionName;
    private int appId;
    private String title;
    private String[] previewUrls;
    private String mSummary;
    private String mDescription;
    private int categoryId;
    private int fee;
    private String appUrl;
    private long mSize;
    /**
     * Sentinel meaning no app is set. The constructor assigns it and isEmpty compares against it,
     * so setAppId(-1) makes the instance empty again.
     */
    private static final int INVALID_APP_ID = -1;

    public AppDetailInfo() {
        appId = INVALID_APP_ID;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getFee() {
        return fee;
    }

    /**
     * True exactly when fee equals 1; any other fee value, including the default 0, gives false.
     */
    public boolean isFree() {
        return fee == 1;
    }

    public String getSummary() {
        return mSummary;
    }

    public String[] getPreviewUrls() {
        return this.previewUrls;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    /**
     * Copies only fee, appId, URL and package name; every other field keeps its current value.
     * Since appId is copied, isEmpty afterwards reflects the source's app id.
     */
    public void copyFrom(SurpriseAppCommentIconInfo commentInfo) {
        this.fee = commentInfo.getFee();
        this.appId = commentInfo.getAppId();
        this.appUrl = commentInfo.getUrl();
        this.packageName = commentInfo.getPackageName();
    }

    public void setIconUrl(final String url) {
        this.iconUrl = url;
    }

    public void setSummary(final String summary) {
        this.mSummary = summary;
    }

    public void setAppUrl(String url) {
        this.appUrl = url;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Builds a fresh ContentValues on each call; each key must match a column name of the table
     * the row is written to.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("icon_url", iconUrl);
        values.put("category_id", categoryId);
        values.put("version_code", mVersionCode);
        values.put("version_name", mVersionName);
        // 预览图地址以 "@@##" 连接成一个字符串保存
        StringBuilder builder = new StringBuilder();
        // previewUrls must be non-null here, or reading length throws NullPointerException; a bare
        // instance has it null until setPreviewUrls is called.
        int length = previewUrls.length;
        // Appends the separator after every element except the last, e.g. {"a","b","c"} gives
        // "a@@##b@@##c"; for a single element the loop runs zero times.
        for (int i = 0; i < length - 1; i++) {
            builder.append(previewUrls[i]);
            builder.append("@@##");
        }
        // This guard on the last-element append makes an empty array yield an empty string rather
        // than an index error.
        if (length > 0) {
            builder.append(previewUrls[length - 1]);
        }
        DebugLog.d(TAG, "preview Url is " + builder.toString());
        values.put("preview_url", builder.toString());
        values.put("title", title);
        values.put("description", mDescription);
        values.put("package_name", packageName);
        values.put("size", mSize);
        values.put("summary", mSummary);
        values.put("app_url", appUrl);
        values.put("fee", fee);
        return values;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getSize() {
        return this.mSize;
    }

    public String getTitle() {
        return this.title;
    }

    public int getVersionCode() {
        return this.mVersionCode;
    }

    public String getVersionName() {
        return this.mVersionName;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFee(final int fee) {
        this.fee = fee;
    }

    public boolean isEmpty() {
        return appId == INVALID_APP_ID;
    }

    public void setPreviewUrls(String[] previewUrls) {
        this.previewUrls = previewUrls;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" SurpriseAppDetailInfo : { ");
        builder.append(" categoryId ");
        builder.append(categoryId);
        builder.append(" msummary ").append(mSummary);
        builder.append(" appid ");
        builder.append(appId);
        builder.append(" version_code   ");
        builder.append(mVersionCode);
        builder.append(" version_name ");
        builder.append(mVersionName);
        builder.append(" preview url ");
        // previewUrls may be null here, unlike in getContentValues, so logging works on a partly
        // filled instance.
        if (previewUrls != null) {
            for (String preUrl : previewUrls) {
                builder.append(preUrl).append(" ");
            }
        }
        builder.append(" icon_url ").append(iconUrl).append(" fee ").append(fee);
        builder.append("}");
        return builder.toString();
    }

    public String getAppUrl() {
        return appUrl;
    }

}
