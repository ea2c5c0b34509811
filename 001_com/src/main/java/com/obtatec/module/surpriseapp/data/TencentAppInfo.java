/*
 * Extends AppInfo with string-typed list fields for one app and parses them from a single JSON
 * object. fromJson fixes fee at 0 and hasApkUrl at 1, and sets the other fields from the object
 * one after another, so a parsing failure leaves set only the fields before the failing key.
 * Emptiness is redefined to depend on apkId instead of the inherited appId sentinel.
 */
package com.obtatec.module.surpriseapp.data;

import android.text.TextUtils;

import com.android.launcher2.DebugLog;

import org.json.JSONObject;

public class TencentAppInfo extends AppInfo {

    private static final String TAG = "TencentSurpriseAppInfo";

    private String channelId;
    private String dataAnalysisId;
    private String appName;
    private String versionCode;
    private String recommendId;
    private String source;
    /**
     * Starts as an empty string, so a new instance counts as empty until a non-empty apkId is set.
     */
    private String apkId = "";
    private String totalDownloadTimes;
    private String fileSize;
    private String versionName;
    private final String emptyValue = "";

    /**
     * categoryId comes from the caller. Each remaining JSON value is read with getString or
     * getInt, which throw when the key is missing, ending the parse at that key.
     */
    public static TencentAppInfo fromJson(int categoryId, JSONObject result) {
        TencentAppInfo tencentInfo = new TencentAppInfo();
        try {
            tencentInfo.setAppId(result.getInt("appId"));
            tencentInfo.setCategoryId(categoryId);
            tencentInfo.setPackageName(result.getString("packageName"));
            tencentInfo.setIconUrl(result.getString("iconUrl"));
            // The fee and the apk-URL flag are constants rather than JSON values: every parsed
            // item gets fee 0 and hasApkUrl 1.
            tencentInfo.setFee(0);
            tencentInfo.setHasApkUrl(1);
            tencentInfo.setUrl(result.getString("apkUrl"));
            // apkId is set only after appId, category, package, icon and URL. A failure at or
            // before this key leaves apkId as "" and isEmpty true, even though appId may already
            // be set.
            tencentInfo.setApkId(result.getString("apkId"));
            tencentInfo.setAppName(result.getString("appName"));
            tencentInfo.setChannelId(result.getString("channelId"));
            tencentInfo.setDataAnalysisId(result.getString("dataAnalysisId"));
            tencentInfo.setFileSize(result.getString("fileSize"));
            tencentInfo.setRecommendId(result.getString("recommendId"));
            tencentInfo.setSource(result.getString("source"));
            tencentInfo.setTotalDownloadTimes(result.getString("totalDownloadTimes"));
            tencentInfo.setVersionCode(result.getString("versionCode"));
            tencentInfo.setVersionName(result.getString("versionName"));
        } catch (Exception e) {
            // Only logs at debug level and returns the partly filled object; isEmpty then shows
            // whether parsing got as far as apkId.
            DebugLog.d(TAG, "parse TencentSurpriseAppInfo is error ");
        }
        return tencentInfo;
    }

    public String getDataAnalysisId() {
        return dataAnalysisId;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getApkId() {
        return apkId;
    }

    public String getTotalDownloadTimes() {
        return totalDownloadTimes;
    }

    public void setDataAnalysisId(String dataAnalysisId) {
        this.dataAnalysisId = dataAnalysisId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setTotalDownloadTimes(String totalDownloadTimes) {
        this.totalDownloadTimes = totalDownloadTimes;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSource() {
        return source;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so setApkId(null) also makes the item
     * empty, and appId plays no part.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(apkId);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "TencentSurpriseAppInfo [apkId=" + apkId + ", appName=" + appName + ", channelId=" + channelId + ", dataAnalysisId=" + dataAnalysisId
                + ", fileSize=" + fileSize + ", recommendId=" + recommendId + ", source=" + source + ", totalDownloadTimes=" + totalDownloadTimes
                + ", versionCode=" + versionCode + ", versionName=" + versionName + "]" + super.toString();
    }

}
