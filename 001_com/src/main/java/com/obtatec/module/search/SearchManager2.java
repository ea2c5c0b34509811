/*
 * Opens the search screen from the launcher with a slide animation and records the search click
 * through BitmapUtils.
 */
package com.obtatec.module.search;

import android.content.Intent;
import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.R;
import com.obtatec.module.LauncherStateListener;

public class SearchManager2 implements LauncherStateListener {
  private static final String TAG = "SearchManager: ";
  private static String enterTypeKey = "EnterType";
  private static String searchPackage = "com.amigo.search";
  private static String searchActivity = "com.amigo.search.MainActivity";
  
  public void launchSearch(Launcher launcher, int enterType) {
    try {
      Intent intent = new Intent(launcher, SearchActivity.class);
      launcher.startActivity(intent);
      // overridePendingTransition must follow startActivity directly to apply to this transition.
      launcher.overridePendingTransition(R.anim.amigo_fab_slide_in_to_center,
          R.anim.amigo_fab_slide_out_to_center);
      BitmapUtils.setClickSearch(launcher);
    } catch (Exception e) {
      Log.e(TAG, "e = " + e);
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
