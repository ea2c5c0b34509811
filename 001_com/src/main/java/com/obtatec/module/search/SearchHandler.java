/*
 * Main-thread handler of the search screen. On MSG_UPDATE_RESULTS it searches the stored query
 * again so that background-loaded icons appear; it ignores every other message.
 */
package com.obtatec.module.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SearchHandler extends Handler {
  final SearchActivity mActivity;
  
  SearchHandler(SearchActivity searchactivity) {
    mActivity = searchactivity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    if (msg.what == SearchActivity.MSG_UPDATE_RESULTS) {
      Log.d("v1", "handle message, msg=" + mActivity.mQuery);
      mActivity.search(mActivity.mQuery);
    }
  }
}
