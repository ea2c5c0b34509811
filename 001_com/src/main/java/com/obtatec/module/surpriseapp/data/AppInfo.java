/*
 * Holds the list-level fields of one app (ids, package, icon and download URLs, fee and an apk-URL
 * flag) and turns them into a ContentValues row for database insertion. The constructor sets appId
 * to the -1 sentinel, and isEmpty reports whether it is still there; subclasses may redefine
 * isEmpty.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.ContentValues;

/*
 * 应用信息
 */

public class AppInfo {
    private String iconUrl;
    private int fee;
    private int hasApkUrl;
    /**
     * Download address, written to the down_url column by getContentValues.
     */
    private String url;
    private String packageName;
    private int appId;
    private int categoryId;
    /**
     * Marks an instance with no app set; isEmpty compares appId against it.
     */
    private static final int INVALID_APP_ID = -1;

    public AppInfo() {
        appId = INVALID_APP_ID;
    }

    /**
     * 获得图标的URL地址
     */
    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * 判断是否收费
     */
    public int getFee() {
        return fee;
    }

    /**
     * 是否有应用下载地址
     */
    public int getHasApkUrl() {
        // Returned as an int flag rather than a boolean; the value is stored unchanged under
        // has_apk_url.
        return hasApkUrl;
    }

    /**
     * 获得分类的id
     */
    public int getCategoryId() {
        return this.categoryId;
    }

    public void setIconUrl(final String url) {
        this.iconUrl = url;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * 获得该应用插入数据库的contentValues
     */
    public ContentValues getContentValues() {
        // Each call returns a new ContentValues with seven columns. The download URL goes under
        // down_url, not url, and null strings are put as they are.
        ContentValues insertValues = new ContentValues();
        insertValues.put("app_id", appId);
        insertValues.put("category_id", categoryId);
        insertValues.put("package_name", packageName);
        insertValues.put("icon_url", iconUrl);
        insertValues.put("fee", fee);
        insertValues.put("has_apk_url", hasApkUrl);
        insertValues.put("down_url", url);
        return insertValues;
    }

    /**
     * 获得包名
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * 获取下载的网址
     */
    public String getUrl() {
        return this.url;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFee(final int fee) {
        this.fee = fee;
    }

    public void setHasApkUrl(final int hasApkUrl) {
        this.hasApkUrl = hasApkUrl;
    }

    /**
     * Returns true until setAppId is given a value other than -1.
     */
    public boolean isEmpty() {
        return appId == INVALID_APP_ID;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" SurpriseAppInfo : { ");
        builder.append(" categoryId ");
        builder.append(categoryId);
        builder.append(" appid ");
        builder.append(appId);
        builder.append(" package  ");
        builder.append(packageName);
        builder.append(" fee ");
        builder.append(fee);
        builder.append(" icon_url ");
        builder.append(iconUrl);
        builder.append(" url ").append(url);
        builder.append("}");
        return builder.toString();
    }
}
