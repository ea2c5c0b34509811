package com.obtatec.module.surpriseapp.data.download;

/**
 * One download or install event of a surprise app.
 */
public class DownloadRecord {
    public int type;
    public String packageName;
}
