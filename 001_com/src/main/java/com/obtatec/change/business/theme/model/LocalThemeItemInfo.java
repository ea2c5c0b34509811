/*
 * A theme entry that can pass between Android components as a Parcelable. writeToParcel packs
 * every field into one Bundle under the KEY_ constants and writes that Bundle as a single parcel
 * value. CREATOR rebuilds an instance through the package-private Parcel constructor, which reads
 * the Bundle back by the same keys. The keys, not the order of the puts, link the two sides, so a
 * new field needs a matching put and get under one constant.
 */
package com.obtatec.change.business.theme.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class LocalThemeItemInfo implements Parcelable {
    /**
     * Each key is used once in writeToParcel and once in readFromParcel; the strings must stay the
     * same on both sides, including the mixed case in KEY_IS_SYSTEM_GNZ.
     */
    private static final String KEY_IDENTIFIER = "key_identifier";
    private static final String KEY_PATH = "key_path";
    private static final String KEY_AUTHOR = "key_author";
    private static final String KEY_ZH_NAME = "key_zh_name";
    private static final String KEY_EN_NAME = "key_en_name";
    private static final String KEY_DENSITY = "key_density";
    private static final String KEY_LOCK_STYLE = "key_lock_style";
    private static final String KEY_GN_SIZE = "key_gn_size";
    private static final String KEY_UPDATE_TIME = "key_update_time";
    private static final String KEY_IS_SYSTEM_GNZ = "key_is_system_gnZ";
    private static final String KEY_TAG = "key_tag";
    private static final String KEY_VERSION = "key_version";
    private static final String KEY_WALLPAPER_WIDTH = "key_wallpaper_width";
	private static final String KEY_RIGHT_INFO = "key_right_info";
    public String mPath;
    public String identifier;
    public String author;
    public String enName;
    public String zhName;
    public String lockStyle;
    public String density;
    public long gnSize;
    public long mUpdateTime;
    public boolean isSystemGnz;
    /**
     * Starts at 0 and also reads back as 0 when the Bundle has no tag entry.
     */
    public int tag = 0;
    public String gnzVersion;
    public String wallpaperWidth;
	public boolean rightInfo = false;
 
    public LocalThemeItemInfo() {
    }

    /**
     * Reads with Bundle getters, so an absent key gives null for strings, 0 for longs and ints,
     * and false for booleans. For example, data written without KEY_RIGHT_INFO leaves rightInfo
     * false.
     */
    private void readFromParcel(Parcel source) {
        Bundle bundle = source.readBundle();
        identifier = bundle.getString(KEY_IDENTIFIER);
        mPath = bundle.getString(KEY_PATH);
        author = bundle.getString(KEY_AUTHOR);
        zhName = bundle.getString(KEY_ZH_NAME);
        enName = bundle.getString(KEY_EN_NAME);
        density = bundle.getString(KEY_DENSITY);
        lockStyle = bundle.getString(KEY_LOCK_STYLE);
        gnSize = bundle.getLong(KEY_GN_SIZE);
        mUpdateTime = bundle.getLong(KEY_UPDATE_TIME);
        isSystemGnz = bundle.getBoolean(KEY_IS_SYSTEM_GNZ);
        tag = bundle.getInt(KEY_TAG);
        gnzVersion = bundle.getString(KEY_VERSION);
        wallpaperWidth = bundle.getString(KEY_WALLPAPER_WIDTH);
		rightInfo = bundle.getBoolean(KEY_RIGHT_INFO);
    }

    /**
     * Android finds this field by its exact name CREATOR when it unparcels the type, so the field
     * must stay public static and keep that name.
     */
    public static final Parcelable.Creator CREATOR = new LocalThemeItemInfoCreator();

    /**
     * Only code in this package can call this constructor; the creator uses it to rebuild an
     * instance from the Bundle that writeToParcel wrote.
     */
    LocalThemeItemInfo(final Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled Bundle carries only strings, numbers and booleans, with
        // no file descriptors.
        return 0;
    }
    

    @Override
    public String toString() {
        return "[mPath " + mPath + " mIdentifier " + identifier + " " +
                "mLockStyle " + lockStyle + " mScreenDensity " + density + "] mCurrentTag "
                + tag + " GnzVersion " + gnzVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IDENTIFIER, identifier);
        bundle.putString(KEY_PATH, mPath);
        bundle.putString(KEY_AUTHOR, author);
        bundle.putString(KEY_ZH_NAME, zhName);
        bundle.putString(KEY_EN_NAME, enName);
        bundle.putString(KEY_DENSITY, density);
        bundle.putString(KEY_LOCK_STYLE, lockStyle);
        bundle.putLong(KEY_GN_SIZE, gnSize);
        bundle.putLong(KEY_UPDATE_TIME, mUpdateTime);
        bundle.putBoolean(KEY_IS_SYSTEM_GNZ, isSystemGnz);
        bundle.putInt(KEY_TAG, tag);
        bundle.putString(KEY_VERSION, gnzVersion);
        bundle.putString(KEY_WALLPAPER_WIDTH, wallpaperWidth);
		bundle.putBoolean(KEY_RIGHT_INFO, rightInfo);
        dest.writeBundle(bundle);
    }
}
