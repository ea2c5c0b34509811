/*
 * Runs once on the activity handler after creation. It drops other pending handler work,
 * force-rebuilds the app index, then searches the current query text or clears the list if the
 * text is empty.
 */
package com.obtatec.module.search;

class InitialSearchTask implements Runnable {
  final SearchActivity mActivity;
  
  InitialSearchTask(SearchActivity searchactivity) {
    mActivity = searchactivity;
  }
  
  @Override
  public void run() {
    mActivity.mHandler.removeCallbacksAndMessages(null);
    SearchDataManager.load(mActivity.getApplicationContext(), true);
    String query = mActivity.mSearchView.getQuery().toString();
    if (query.length() > 0) {
      mActivity.search(query);
    } else {
      mActivity.clearResults();
    }
  }
}
