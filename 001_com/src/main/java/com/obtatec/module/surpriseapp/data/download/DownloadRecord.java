/*
 * A mutable record that callers fill in. The four-argument constructor sets only the app id,
 * package, title and type, so requestType, categoryId and totalCount stay 0 and versionName stays
 * null.
 */
package com.obtatec.module.surpriseapp.data.download;

/**
 * One download or install event of a surprise app.
 */
public class DownloadRecord {
    public static final String EMPTY_VALUE = "";

    public int type;
    public String packageName;
    public String title;
    public int appId;
    public int requestType;
    public int categoryId;
    public int totalCount;
    public String versionName;

    public DownloadRecord() {
    }

    public DownloadRecord(int appId, String packageName, String title, int type) {
        this.appId = appId;
        this.packageName = packageName;
        this.title = title;
        this.type = type;
    }
}
