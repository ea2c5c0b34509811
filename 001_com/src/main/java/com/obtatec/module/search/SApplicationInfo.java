/*
 * Holds one search result entry: the shown title, icon and launch target of an activity, plus a
 * flag and an intent that mark it as a web-search shortcut instead of an app to open.
 */
package com.obtatec.module.search;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class SApplicationInfo {
    public CharSequence mTitle;
    public Drawable mIcon;
    public String mPackageName;
    public String mClassName;
    public ResolveInfo mResolveInfo;
    private boolean mIsNetSearchItem;
    private Intent mIntent;
    
    public void setNetSearchItem(boolean isNetSearch) {
        this.mIsNetSearchItem = isNetSearch;
    }
    
    public boolean isNetSearchItem() {
        return this.mIsNetSearchItem;
    }
    
    public void setNetSearchIntent(Intent intent) {
        this.mIntent = intent;
    }
    
    public Intent getNetSearchIntent() {
        return this.mIntent;
    }
}
