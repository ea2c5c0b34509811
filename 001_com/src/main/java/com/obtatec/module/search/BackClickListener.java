/*
 * Forwards a tap on the search screen's back button to the activity's normal back handling.
 */
package com.obtatec.module.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final SearchActivity mActivity;

  BackClickListener(SearchActivity searchactivity) {
    mActivity = searchactivity;
  }

  @Override
  public void onClick(View v) {
    mActivity.onBackPressed();
  }
}
