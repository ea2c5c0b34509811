/*
 * One search result: title, icon, component names and ResolveInfo. Items with hasIntent set are
 * launched through their stored intent, and the rest by component.
 */
package com.obtatec.module.search;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class SearchItem {
  public  ResolveInfo resolveInfo;
  public  String mClassName;
  public  Drawable mIcon;
  public  String mPackageName;
  public  CharSequence mTitle;
  private boolean mHasIntent;
  private Intent mIntent;

  public boolean isHasIntent() {
    return mHasIntent;
  }
  
  public Intent getIntent() {
    return mIntent;
  }

  public void setHasIntent(boolean hasIntent) {
    mHasIntent = hasIntent;
  }

  public void setIntent(Intent intent) {
    mIntent = intent;
  }
}
