/*
 * Reacts to each edit of the query field. It stores the text, clears the tip message, and either
 * empties the list or runs a search. For a non-empty query it also reports that query through
 * BitmapUtils statistics. Submitting the query does nothing extra here.
 */
package com.obtatec.module.search;

import lorrotia.widget.AmigoSearchView;

import android.widget.TextView;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.R;

class QueryTextListener implements AmigoSearchView.OnQueryTextListener {
  final SearchActivity mActivity;
  
  QueryTextListener(SearchActivity searchactivity) {
    mActivity = searchactivity;
  }
  
  @Override
  public boolean onQueryTextChange(String newText) {
    // Stored first so that later refreshes from SearchHandler search the newest text.
    mActivity.mQuery = newText;
    TextView text = (TextView) mActivity.findViewById(R.id.messeage);
    text.setText("");
    boolean flag;
    // Empty text clears the list, and only this case returns true.
    if (newText.length() <= 0) {
      mActivity.clearResults();
      flag = true;
    } else {
      mActivity.search(newText);
      // The statistics map is shared, so it is emptied before each send and carries only this
      // query under "search".
      if (!BitmapUtils.statisticsParams.isEmpty()) {
        BitmapUtils.statisticsParams.clear();
      }
      BitmapUtils.statisticsParams.put("search", newText);
      BitmapUtils.sendStatistics(mActivity.getApplicationContext(), BitmapUtils.statisticsParams, "search");
      flag = false;
    }
    return flag;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }
}
