/*
 * Holds one recommended app's data for a folder icon: its category, app id, package name, icon
 * URL, decoded icon bitmap and fee. Each setter and getter touches only its own field, and the
 * constructor does not keep the Context it is given.
 */
package com.obtatec.module.surpriseapp.datamanager;

import android.content.Context;
import android.graphics.Bitmap;

public class SurpriseAppCommentIconInfo {
    private static final int EMPTY_VALUE = -1;

    /**
     * The app id starts at -1 until setAppId runs, while the other int fields start at 0.
     */
    private int mAppId = EMPTY_VALUE;
    private int mFee;
    private int mCategoryId;
    private String mIconUrl;
    private String mPackageName;
    private Bitmap mIconBitmap;

    public SurpriseAppCommentIconInfo(Context context) {
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setAppId(int appId) {
        mAppId = appId;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setBitmap(Bitmap bitmap) {
        mIconBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mIconBitmap;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getFee() {
        return mFee;
    }
}
