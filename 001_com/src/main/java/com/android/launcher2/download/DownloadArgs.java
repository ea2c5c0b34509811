/*
 * Holds the seven string values describing one app download, set only through the constructor
 * because there are no setters. DownloadAppImpl reads the package name for install checks and
 * failure messages, and reads the URL to find a task to delete.
 */
package com.android.launcher2.download;

public class DownloadArgs {

    /** 下载任务唯一ID */
    private String mAppId;
    /** 安装包名 */
    private String mPackageName;
    /** 软件名称 */
    private String mAppName;
    /** 下载地址 */
    private String mAppUrl;
    /** 软件大小 */
    private String mAppSize;
    /** 软件图标地址 */
    private String mAppIconUrl;
    /** 类别 */
    private String mAppClass;

    /**
     * Stores each argument as given, without checking for null or empty values.
     */
    public DownloadArgs(String appId, String packageName, String appName, String appUrl,
            String appSize, String appIconUrl, String appClass) {
        mAppId = appId;
        mPackageName = packageName;
        mAppName = appName;
        mAppUrl = appUrl;
        mAppSize = appSize;
        mAppIconUrl = appIconUrl;
        mAppClass = appClass;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public String getAppSize() {
        return mAppSize;
    }

    public String getAppIconUrl() {
        return mAppIconUrl;
    }

    public String getAppClass() {
        return mAppClass;
    }
}
