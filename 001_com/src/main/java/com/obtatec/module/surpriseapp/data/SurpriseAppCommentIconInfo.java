/*
 * Holds one app shown as a folder's comment icon: ids, package, icon and download URLs, fee and
 * APK flags, plus a decoded bitmap and a display title. copyFrom fills it from an AppInfo, and
 * getContentValues turns it into a database row. The title comes from resources in the constructor
 * and the bitmap is set separately, so neither is copied in or written out. An appId of -1 marks
 * an empty placeholder.
 */
package com.obtatec.module.surpriseapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import com.android.launcher2.R;

public class SurpriseAppCommentIconInfo {

    private static final String TAG = "SurpriseAppCommentIconInfo: ";

    private static final int INVALID_APP_ID = -1;
    private int appId = INVALID_APP_ID;
    private String title;
    private int categoryId;
    private String url;
    private String mPackageName;
    private String iconUrl;
    private Bitmap bitmap;
    /**
     * Kept as an int flag: isNoApkUrl is true only for 0.
     */
    private int hasApkUrl;
    /**
     * isFee is true only for 1; any other value makes it false.
     */
    private int fee;

    public SurpriseAppCommentIconInfo(Context context) {
        title = context.getResources().getString(R.string.surprise_app_icon_title);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getFee() {
        return fee;
    }

    public boolean isFee() {
        return fee == 1;
    }

    public boolean isNoApkUrl() {
        return hasApkUrl == 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Overwrites every persisted field but leaves title and bitmap untouched, so a bitmap already
     * set survives a refresh from AppInfo.
     */
    public void copyFrom(AppInfo info) {
        this.appId = info.getAppId();
        this.categoryId = info.getCategoryId();
        this.mPackageName = info.getPackageName();
        this.iconUrl = info.getIconUrl();
        this.hasApkUrl = info.getHasApkUrl();
        this.url = info.getUrl();
        this.fee = info.getFee();
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAppId() {
        return appId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The keys are the column names written to the row, and url is stored under down_url.
     */
    public ContentValues getContentValues() {
        ContentValues v = new ContentValues();
        v.put("app_id", appId);
        v.put("category_id", categoryId);
        v.put("package_name", mPackageName);
        v.put("icon_url", iconUrl);
        v.put("fee", fee);
        v.put("has_apk_url", hasApkUrl);
        v.put("down_url", url);
        return v;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getUrl() {
        return url;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setHasApkUrl(int hasApkUrl) {
        this.hasApkUrl = hasApkUrl;
    }

    /**
     * True while appId is -1, whether from construction or from an explicit setAppId(-1).
     */
    public boolean isEmpty() {
        return appId == INVALID_APP_ID;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" SurpriseAppCommentIconInfo : { ");
        sb.append(" categoryId ").append(categoryId);
        sb.append(" appId ").append(appId).append(" title ").append(title);
        sb.append(" package  ").append(mPackageName).append(" icon_url ").append(iconUrl);
        sb.append(" hasapkurl ").append(hasApkUrl);
        sb.append(" bitmap ");
        // Only the bitmap's height is printed, and only when a bitmap is set.
        if (bitmap != null) {
            sb.append(" height ").append(bitmap.getHeight());
        }
        sb.append(" fee ").append(fee);
        sb.append(" url ").append(url);
        sb.append("}");
        return sb.toString();
    }
}
