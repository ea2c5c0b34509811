/*
 * An online theme entry that can pass between Android components as a Parcelable. Almost every
 * field is text; only sort is an int, so counts, sizes and times travel as strings. writeToParcel
 * puts the fields into one Bundle under the KEY_ constants and writes it as one parcel value.
 * CREATOR rebuilds an instance through the package-private Parcel constructor, which reads that
 * Bundle back by the same keys. isNewArrival is not among the bundled fields, so an instance
 * rebuilt from a parcel always has it false.
 */
package com.obtatec.change.business.theme.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class OnLineThemeItemInfo implements Parcelable {
    private static final String KEY_THEME_ID = "key_theme_id";
    private static final String KEY_TITLE = "key_title";
    /**
     * mVersion is stored under this key and gnzVersion under KEY_GNZ_VERSION; these two separate
     * entries must not be swapped.
     */
    private static final String KEY_VERSION = "key_version";
    private static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";
    private static final String KEY_DESCRIPT = "key_descript";
    private static final String KEY_SINCE = "key_since";
    /**
     * The key text is kept exactly as written, because the reader and writer must use the same
     * string.
     */
    private static final String KEY_DESINGER = "key_desinger";
    private static final String KEY_FILE_SIZE = "key_file_size";
    private static final String KEY_SORT = "key_sort";
    private static final String KEY_DOWNLOAD_COUNT = "key_download_count";
    private static final String KEY_DOWNLOAD_URL = "key_download_url";
    private static final String KEY_HIT = "key_hit";
    private static final String KEY_FILE_PATH = "key_file_path";
    private static final String KEY_THUMB_URL = "key_thumb_url";
    private static final String KEY_NEW_SPECIAL_TAG = "key_new_special_tag";
    private static final String KEY_PRE_FIG = "key_pre_fig";
    private static final String KEY_FULL_TAG = "key_full_tag";
    private static final String KEY_SUFFIX_LINK = "key_suffix_link";
    private static final String KEY_GNZ_VERSION = "key_GnzVersion";
    private static final String KEY_EN_NAME = "key_en_name";
    private static final String KEY_IDENTIFIER = "key_identifier";
    
    public String themeId = null;
    public String title = null;
    public String mVersion = null;
    public String lastUpdateTime = null;
    public String descript = null;
    public String since = null;
    public String designer = null;
    public String fileSize = null;
    /**
     * The only int field. It reads back as 0 when the Bundle lacks KEY_SORT, which cannot be told
     * apart from a real sort of 0.
     */
    public int sort = 0;
    public String downloadCount = null;
    public String downloadUrl = null;
    public String hit = null;
    public String filePath = null;
    public String thumbUrl = null;
    public String newSpecialTag = null;
    public String preFig = null;
    public String fullTag = null;
    public String suffixLink = null;
    public String gnzVersion = null;
    public String enName = null;
    public String identifier = null;
    /**
     * Set only in memory; writeToParcel does not write it and readFromParcel does not read it.
     */
    public boolean isNewArrival = false;

    public OnLineThemeItemInfo() {
    }

    /**
     * Bundle getters return null for a missing string key and 0 for a missing int, so a Bundle
     * written by older data leaves the absent fields at those values and not at their field
     * defaults.
     */
    private void readFromParcel(Parcel source) {
        Bundle bundle = source.readBundle();
        themeId = bundle.getString(KEY_THEME_ID);
        title = bundle.getString(KEY_TITLE);
        mVersion = bundle.getString(KEY_VERSION);
        lastUpdateTime = bundle.getString(KEY_LAST_UPDATE_TIME);
        descript = bundle.getString(KEY_DESCRIPT);
        since = bundle.getString(KEY_SINCE);
        designer = bundle.getString(KEY_DESINGER);
        fileSize = bundle.getString(KEY_FILE_SIZE);
        sort = bundle.getInt(KEY_SORT);
        downloadCount = bundle.getString(KEY_DOWNLOAD_COUNT);
        downloadUrl = bundle.getString(KEY_DOWNLOAD_URL);
        hit = bundle.getString(KEY_HIT);
        filePath = bundle.getString(KEY_FILE_PATH);
        thumbUrl = bundle.getString(KEY_THUMB_URL);
        newSpecialTag = bundle.getString(KEY_NEW_SPECIAL_TAG);
        preFig = bundle.getString(KEY_PRE_FIG);
        fullTag = bundle.getString(KEY_FULL_TAG);
        suffixLink = bundle.getString(KEY_SUFFIX_LINK);
        gnzVersion = bundle.getString(KEY_GNZ_VERSION);
        enName = bundle.getString(KEY_EN_NAME);
        identifier = bundle.getString(KEY_IDENTIFIER);
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels, so its name and public
     * static form must stay.
     */
    public static final Parcelable.Creator CREATOR = new OnLineThemeItemInfoCreator();

    /**
     * This constructor is package-private so that the creator in this package can build instances
     * straight from a parcel.
     */
    OnLineThemeItemInfo(final Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Logs only themeId, title and gnzVersion.
        return "mThemeId = " + themeId + " mTitle=" + title + " mGnzVersion=" + gnzVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_THEME_ID, themeId);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_VERSION,mVersion);
        bundle.putString(KEY_LAST_UPDATE_TIME, lastUpdateTime);
        bundle.putString(KEY_DESCRIPT, descript);
        bundle.putString(KEY_SINCE, since);
        bundle.putString(KEY_DESINGER, designer);
        bundle.putString(KEY_FILE_SIZE, fileSize);
        bundle.putInt(KEY_SORT, sort);
        bundle.putString(KEY_DOWNLOAD_COUNT, downloadCount);
        bundle.putString(KEY_DOWNLOAD_URL, downloadUrl);
        bundle.putString(KEY_HIT, hit);
        bundle.putString(KEY_FILE_PATH, filePath);
        bundle.putString(KEY_THUMB_URL, thumbUrl);
        bundle.putString(KEY_NEW_SPECIAL_TAG, newSpecialTag);
        bundle.putString(KEY_PRE_FIG, preFig);
        bundle.putString(KEY_FULL_TAG, fullTag);
        bundle.putString(KEY_SUFFIX_LINK, suffixLink);
        bundle.putString(KEY_GNZ_VERSION,gnzVersion);
        bundle.putString(KEY_EN_NAME, enName);
        bundle.putString(KEY_IDENTIFIER, identifier);
        dest.writeBundle(bundle);
    }
}
