/*
 * Holds one folder category's settings (start index, category id, display mode, content URL, last
 * update time and version) as plain mutable fields with getters and setters. The updater builds
 * one of these per category from the server config. The data manager reads them back from the
 * store to pick a request and an APK state. Display mode 1 means detail, 2 means list and -1 means
 * unset. A setting counts as invalid when the mode is unset or GnUtils.isNull rejects the URL.
 */
package com.obtatec.module.surpriseapp.data;

import com.android.launcher2.GnUtils;
import com.obtatec.module.surpriseapp.SurpriseUtils;

public class FolderSettingInfo {

    public static final String EMPTY_VALUE = "";
    public static final int INVALID_ID = -1;

    private int startIndex = 0;
    private int categoryId = INVALID_ID;
    private int displayMode = INVALID_ID;
    private String url = EMPTY_VALUE;
    /**
     * Stamped with the current date string when the object is constructed, not when it is saved.
     */
    private String lastUpdateTime = SurpriseUtils.getCurrentDateString();
    private int version = -1;

    public FolderSettingInfo() {
    }

    /**
     * The URL is lower-cased before the prefix test, so a prefix in any case matches. A URL that
     * GnUtils.isNull rejects gives false before toLowerCase runs.
     */
    public boolean isYiyUrl() {
        return (GnUtils.isNull(url)) ? false : url.toLowerCase().startsWith("yiy");
    }

    public boolean isListDisplay() {
        return displayMode == 2;
    }

    public boolean isInvalid() {
        return isDisplayUnset() || isUrlEmpty();
    }

    public boolean isDisplayUnset() {
        return INVALID_ID == displayMode;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isUrlEmpty() {
        return GnUtils.isNull(url);
    }

    public boolean isTecUrl() {
        return (GnUtils.isNull(url)) ? false : 
                url.toLowerCase().startsWith("tec");
    }

    public boolean isDetailDisplay() {
        return displayMode == 1;
    }

    /**
     * Leaves display mode at -1 and URL at its default until the setters run, which is how
     * URL-only entries from the updater end up.
     */
    public FolderSettingInfo(int id) {
        this.categoryId = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FolderSettingInfo : ");
        sb.append(" startIndex : " + startIndex);
        sb.append(" categoryId : " + categoryId);
        sb.append(" lastUpdateTime : " + lastUpdateTime);
        // Any mode other than 2 prints as detail, so an unset mode of -1 also shows as detail
        // here.
        sb.append(" display : " + (displayMode == 2 ? " list " : " detail "));
        sb.append(" url : " + url);
        sb.append(" version : " + version);

        return sb.toString();
    }
}
