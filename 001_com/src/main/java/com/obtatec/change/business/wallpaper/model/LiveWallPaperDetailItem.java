/*
 * Holds the details of one live wallpaper as strings and a URL list, and moves them between
 * processes as an Android Parcelable. writeToParcel packs every field into a Bundle under a fixed
 * key and writes that single Bundle; readFromParcel, called from the package-private Parcel
 * constructor, reads the Bundle back and restores each field by the same key.
 * LiveWallPaperDetailItemCreator, exposed as CREATOR, is what calls that constructor during
 * unparceling. toString gives a one-line dump for logs.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveWallPaperDetailItem implements Parcelable {
    /**
     * Bundle keys shared by writeToParcel and readFromParcel; a key changed on one side only makes
     * that field come back null.
     */
    private static final String idKey = "key_id";
    private static final String nameKey = "key_name";
    private static final String downloadPathKey = "key_download_path";
    private static final String authKey = "key_auth";
    private static final String statusKey = "key_status";
    private static final String updateTimeKey = "key_update_time";
    private static final String onlineTimeKey = "key_online_time";
    private static final String downloadCountKey = "key_download_count";
    private static final String likeCountKey = "key_like_count";
    private static final String sizeKey = "key_size";
    private static final String connKey = "key_conn";
    private static final String urlListKey = "key_url_list";
    public String mId;
    public String mName;
    public String downloadPath;
    public String auth;
    public String status;
    public String updateTime;
    public String onlineTime;
    /**
     * Counts, size and times are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    public String downloadCount;
    public String likeCount;
    public String size;
    public String conn;
    public ArrayList urlList;

    public LiveWallPaperDetailItem() {
    }

    /**
     * Package-private so that only the creator in this package builds items from a Parcel.
     */
    LiveWallPaperDetailItem(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Because fields travel by key inside one Bundle, their write order does not have to match the
     * read order; flags is ignored.
     */
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(idKey, mId);
        bundle.putString(nameKey, mName);
        bundle.putString(downloadPathKey, downloadPath);
        bundle.putString(authKey, auth);
        bundle.putString(statusKey, status);
        bundle.putString(updateTimeKey, updateTime);
        bundle.putString(onlineTimeKey, onlineTime);
        bundle.putString(downloadCountKey, downloadCount);
        bundle.putString(likeCountKey, likeCount);
        bundle.putString(sizeKey, size);
        bundle.putString(connKey, conn);
        bundle.putStringArrayList(urlListKey, urlList);
        out.writeBundle(bundle);
    }

    private void readFromParcel(Parcel in) {
        // A key absent from the Bundle makes getString and getStringArrayList return null, so
        // fields not written stay null.
        Bundle bundle = in.readBundle();
        mId = bundle.getString(idKey);
        mName = bundle.getString(nameKey);
        downloadPath = bundle.getString(downloadPathKey);
        auth = bundle.getString(authKey);
        status = bundle.getString(statusKey);
        updateTime = bundle.getString(updateTimeKey);
        onlineTime = bundle.getString(onlineTimeKey);
        downloadCount = bundle.getString(downloadCountKey);
        likeCount = bundle.getString(likeCountKey);
        size = bundle.getString(sizeKey);
        conn = bundle.getString(connKey);
        urlList = bundle.getStringArrayList(urlListKey);
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding items from a Parcel.
     */
    public static final Creator CREATOR = new LiveWallPaperDetailItemCreator();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels keep m-prefixed names, and updateTime prints as mUpLoadTime, so search logs by
        // these labels.
        sb.append("mId=").append(mId).append(" mName=").append(mName).append(" mDownloadPath=").append(downloadPath)
                .append(" mAuth=").append(auth).append(" mStatus=").append(status)
                .append(" mUpLoadTime=").append(updateTime).append(" mOnLineTime=").append(onlineTime)
                .append(" mDownCount=").append(downloadCount).append(" mLikeCount=").append(likeCount)
                .append(" mSize=").append(size).append(" mConn=").append(conn).append(" mUrl=").append(urlList);
        return sb.toString();
    }
}
