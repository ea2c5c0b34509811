/*
 * Describes a wallpaper offered by the server, with thumbnail and full-size URLs, counts, author
 * and local file details. It can be sent as an Android Parcelable, packing fields into one Bundle
 * by key and reading them back through the package-private constructor that
 * WallpaperNetItemCreator calls, and it can also be Java-serialized. Equality uses mGNwallpaperId
 * alone, and hashCode returns a constant.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WallpaperNetItem implements Parcelable,
        Serializable {
    private static final long serialVersionUID = -8490812633292582650L;
    private static final String gnThumbnailUrlKey = "key_gn_thumbnail_url";
    private static final String gnBigUrlKey = "key_gn_big_url";
    private static final String gnFilePathKey = "key_gn_file_path";
    private static final String descKey = "key_desc";
    private static final String sizeKey = "key_size";
    private static final String downloadCountKey = "key_download_count";
    private static final String likeCountKey = "key_like_count";
    private static final String authorNameKey = "key_author_name";
    private static final String idKey = "key_id";
    /**
     * Its text breaks the key_ pattern, but round trip only needs both sides to use this same
     * constant.
     */
    private static final String gnWallpaperIdKey = "gn_gn_wallpaper_id";
    private static final String nameKey = "key_name";
    private static final String typeKey = "key_type";
    private static final String updateTimeKey = "key_update_time";
    private static final String localFilePathKey = "key_local_file_path";
    private static final String suffixKey = "key_suffix";

    public int mId;
    public int mGNwallpaperId; // use this as identity
    public String mName;
    public int mType;
    public long mUpdateTime;
    public String mLocalFilePath;
    public String mSuffix;
    public String mGNThumbNailUrl; // thumb nail, low res
    public String mGNBigUrl; // big url, high res
    public String mGNFilePath;
    public long mSize;

    public int mDownloadCount;
    public int mLikeCount;
    public String mAuthorName;
    /**
     * Not written to the Parcel, so an unparceled copy always has false here.
     */
    public boolean mIsBigUrl = false; // If we used big url to load picture
                                      // (true) or in reverse
    public String mDesc; // Text description

    public WallpaperNetItem() {
    }

    /**
     * Package-private; WallpaperNetItemCreator calls it while unparceling.
     */
    WallpaperNetItem(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fifteen fields go into the Bundle; mIsBigUrl is left out.
        Bundle bundle = new Bundle();
        bundle.putString(gnThumbnailUrlKey, this.mGNThumbNailUrl);
        bundle.putString(gnBigUrlKey, this.mGNBigUrl);
        bundle.putString(gnFilePathKey, this.mGNFilePath);
        bundle.putString(descKey, this.mDesc);
        bundle.putLong(sizeKey, this.mSize);
        bundle.putInt(downloadCountKey, this.mDownloadCount);
        bundle.putInt(likeCountKey, this.mLikeCount);
        bundle.putString(authorNameKey, this.mAuthorName);
        bundle.putInt(idKey, this.mId);
        bundle.putInt(gnWallpaperIdKey, this.mGNwallpaperId);
        bundle.putString(nameKey, this.mName);
        bundle.putInt(typeKey, this.mType);
        bundle.putLong(updateTimeKey, this.mUpdateTime);
        bundle.putString(localFilePathKey, this.mLocalFilePath);
        bundle.putString(suffixKey, this.mSuffix);
        out.writeBundle(bundle);
    }

    private void readFromParcel(Parcel in) {
        // Keys missing from the Bundle come back as null, 0 or 0L rather than throwing.
        Bundle bundle = in.readBundle();
        this.mGNThumbNailUrl = bundle.getString(gnThumbnailUrlKey);
        this.mGNBigUrl = bundle.getString(gnBigUrlKey);
        this.mGNFilePath = bundle.getString(gnFilePathKey);
        this.mDesc = bundle.getString(descKey);
        this.mSize = bundle.getLong(sizeKey);
        this.mDownloadCount = bundle.getInt(downloadCountKey);
        this.mLikeCount = bundle.getInt(likeCountKey);
        this.mAuthorName = bundle.getString(authorNameKey);
        this.mId = bundle.getInt(idKey);
        this.mGNwallpaperId = bundle.getInt(gnWallpaperIdKey);
        this.mName = bundle.getString(nameKey);
        this.mType = bundle.getInt(typeKey);
        this.mUpdateTime = bundle.getLong(updateTimeKey);
        this.mLocalFilePath = bundle.getString(localFilePathKey);
        this.mSuffix = bundle.getString(suffixKey);
    }

    public static final Creator CREATOR = new WallpaperNetItemCreator();

    @Override
    public boolean equals(Object obj) {
        // Two items with the same mGNwallpaperId are equal even when URLs or counts differ.
        return obj != null && obj instanceof WallpaperNetItem
                && this.mGNwallpaperId == ((WallpaperNetItem) obj).mGNwallpaperId;
    }

    @Override
    public int hashCode() {
        // With assertions on this throws AssertionError; otherwise every instance hashes to 42,
        // consistent with equals.
        assert (false) : "hashCode not designed";
        return 42; // any arbitrary constant will do

    }

    @Override
    public String toString() {
        // Starts with a newline and a dash separator so items in a list dump each begin a new
        // line.
        String str = "";
        str = str + "\n";
        str += "-------";
        // No space after the label, so the id runs straight into it, as in " mId5".
        str += " mId";
        str += this.mId;
        str += " mGNwallpaperId ";
        str += this.mGNwallpaperId;
        str += " mName ";
        str += this.mName;
        str += " mType ";
        str += this.mType;
        str += " mUpdateTime ";
        str += this.mUpdateTime;
        str += " mAuthorName ";
        str += this.mAuthorName;
        return "" + str;
    }
}
