/*
 * Value holder for one app that can be downloaded and installed: its id, display name, package
 * name, download and icon URLs, category and version code. It has no setters, so the values given
 * at construction never change through this class.
 */
package com.android.launcher2.download;

public class DownloadApp {

    private String appId;
    private String appName;
    private String mPackageName;
    private String downloadUrl;
    private String iconUrl;
    private String category;
    private String versionCode;

    /**
     * The package name is the second argument and the display name the third, which differs from
     * the field order, so callers must follow the parameter list.
     */
    public DownloadApp(String appId, String mPackageName, String appName, String downloadUrl, String iconUrl,
            String category, String versionCode) {
        this.appId = appId;
        this.mPackageName = mPackageName;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.category = category;
        this.versionCode = versionCode;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * The package name is also the base of the local file names, package + ".apk" and package +
     * ".gntmp".
     */
    public String getPackageName() {
        return this.mPackageName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getCategory() {
        return this.category;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

}
