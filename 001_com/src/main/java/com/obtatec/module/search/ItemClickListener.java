/*
 * Handles taps in the result list by hiding the soft keyboard, then launching the tapped result
 * either at once or from the soft-pad result receiver.
 */
package com.obtatec.module.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SearchActivity mActivity;
  
  ItemClickListener(SearchActivity searchactivity) {
    mActivity = searchactivity;
  }
  
  @Override
  public void onItemClick(AdapterView adapterview, View view, int position, long rowid) {
    // The position is stored first because the receiver may launch the item later, once the input
    // method reports that the keyboard has been hidden.
    mActivity.mReceiver.setPosition(position);
    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Launch right away only when the keyboard was not shown; otherwise the receiver launches it
    boolean flag = imm.hideSoftInputFromWindow(mActivity.mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, mActivity.mReceiver);
    if (!flag) {
      mActivity.launchResult(position);
    }
  }
}
