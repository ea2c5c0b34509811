/*
 * Describes a wallpaper stored on the device and passes it between processes as a Parcelable.
 * writeToParcel puts every field into one Bundle by key, and readFromParcel, called from the
 * package-private constructor used by WallpaperLocalItemCreator, restores them by the same keys.
 * Equality, hashing and ordering all rest on mUpdateTime alone: two items with the same time are
 * equal whatever their ids or paths, and sorting puts the newest first.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperLocalItem implements Parcelable,
        Comparable {
    /**
     * Bundle keys that the write and read sides share; renaming one on a single side drops that
     * field on round trip.
     */
    private static final String idKey = "key_id";
    private static final String wallpaperIdKey = "key_wallpaper_id";
    private static final String nameKey = "key_name";
    private static final String typeKey = "key_type";
    private static final String updateTimeKey = "key_update_time";
    private static final String localFilePathKey = "key_local_file_path";
    private static final String suffixKey = "key_suffix";
    private static final String isCurrentKey = "key_is_current";
    private static final String isInternalKey = "key_is_internal";
    private static final String imageIdKey = "key_image_id";
    private static final String rightInfoKey = "key_right_info";
    private static final String preImageKey = "key_pre_image";
    private static final String isSystemKey = "key_is_system";
    public int mId;

    public int isSystem;

    public String wallpaperId;

    public boolean rightInfo;

    public String mName;
    public int mType;
    public String mLocalFilePath;
    public String mSuffix; // 图片后缀
    public String preImage;
    public int isCurrent;// 是否是当前的
    public long imageId;

    public int isInternal;

    public WallpaperLocalItem() {
    }

    /**
     * Package-private; used by WallpaperLocalItemCreator to rebuild an item from a Parcel.
     */
    WallpaperLocalItem(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int compareTo(Object another) {
        // The cast throws ClassCastException when compared against another type.
        WallpaperLocalItem item = (WallpaperLocalItem) another;
        return this.compareByUpdateTime(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(idKey, this.mId);
        bundle.putString(wallpaperIdKey, this.wallpaperId);
        bundle.putString(nameKey, this.mName);
        bundle.putInt(typeKey, this.mType);
        // mUpdateTime is declared below the methods but is parceled like the rest.
        bundle.putLong(updateTimeKey, this.mUpdateTime);
        bundle.putString(localFilePathKey, this.mLocalFilePath);
        bundle.putString(suffixKey, this.mSuffix);
        bundle.putInt(isCurrentKey, this.isCurrent);
        bundle.putInt(isInternalKey, this.isInternal);
        bundle.putLong(imageIdKey, this.imageId);
        bundle.putBoolean(rightInfoKey, this.rightInfo);
        bundle.putString(preImageKey, this.preImage);
        bundle.putInt(isSystemKey, this.isSystem);
        out.writeBundle(bundle);
    }

    /**
     * Sole basis for equals, hashCode and ordering, so changing it on an item already in a set or
     * sorted list breaks lookups.
     */
    public long mUpdateTime;

    private void readFromParcel(Parcel in) {
        Bundle bundle = in.readBundle();
        // Missing int, long and boolean keys read back as 0 or false, and missing strings as null.
        this.mId = bundle.getInt(idKey);
        this.wallpaperId = bundle.getString(wallpaperIdKey);
        this.mName = bundle.getString(nameKey);
        this.mType = bundle.getInt(typeKey);
        this.mUpdateTime = bundle.getLong(updateTimeKey);
        this.mLocalFilePath = bundle.getString(localFilePathKey);
        this.mSuffix = bundle.getString(suffixKey);
        this.isCurrent = bundle.getInt(isCurrentKey);
        this.isInternal = bundle.getInt(isInternalKey);
        this.imageId = bundle.getLong(imageIdKey);
        this.rightInfo = bundle.getBoolean(rightInfoKey);
        this.preImage = bundle.getString(preImageKey);
        this.isSystem = bundle.getInt(isSystemKey);
    }

    public static final Creator CREATOR = new WallpaperLocalItemCreator();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WallpaperLocalItem) {
            // Only update times are compared, so items with different ids but the same timestamp
            // are equal.
            long updateTime = ((WallpaperLocalItem) obj).mUpdateTime;
            long gap = this.mUpdateTime - updateTime;
            return (gap == 0);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits of the timestamp; equal times give equal hashes as equals
        // requires.
        return (int) this.mUpdateTime;
    }

    // Newer items sort first
    public int compareByUpdateTime(WallpaperLocalItem another) {
        // Example: this at 200 and another at 100 gives gap 100, returning -1, so this newer item
        // sorts ahead.
        long gap = this.mUpdateTime - another.mUpdateTime;
        if (gap < 0) {
            return 1;
        } else if (gap == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        // Only part of the fields are printed; mId, type and times are left out.
        sb.append(" mGNwallpaperId ").append(this.wallpaperId)
                .append(" mName ").append(this.mName)
                .append(" mLocalFilePath ").append(this.mLocalFilePath)
                .append(" mPreImage ").append(this.preImage)
                .append(" mRightInfo ").append(this.rightInfo)
                .append(" mIsSystem ").append(this.isSystem);
        return sb.toString();
    }
}
