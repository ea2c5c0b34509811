/*
 * Replaces the shared placeholder icons of search items with real icons, away from the caller.
 * Regular items get their icons from the launcher icon cache through SearchDataManager.loadIcon.
 * Special items get theirs from GnUtils using their ResolveInfo. The cancel flag is checked before
 * each item. onTaskDone posts MSG_UPDATE_RESULTS so the list is searched again and rebinds the new
 * icons.
 */
package com.obtatec.module.search;

import android.content.Context;

import com.android.launcher2.GnUtils;
import com.android.launcher2.settings.AsyncSeqTaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class IconLoadTask implements AsyncSeqTaskExecutor.Task {
  private boolean mCanceled;
  private ArrayList items = new ArrayList();
  private List specialItems = new ArrayList();
  private Context mContext;

  public IconLoadTask(Context context) {
    mContext = context;
  }

  private void loadIcon(SearchItem item) {
    item.mIcon = SearchDataManager.loadIcon(item.mPackageName, item.mClassName, item.resolveInfo);
  }

  public void setSpecialItems(List specialItems) {
    this.specialItems = specialItems;
  }

  public void setItems(ArrayList items) {
    this.items = items;
  }

  @Override
  public void cancel() {
    mCanceled = true;
  }

  @Override
  public void onTaskDone() {
    // The handler is null until SearchDataManager.search has run, and again after destroy; in that
    // case no refresh is requested.
    if (SearchDataManager.sHandler != null) {
      SearchDataManager.sHandler.sendEmptyMessage(SearchActivity.MSG_UPDATE_RESULTS);
    }
  }

  @Override
  public void run() {
    int sum = items.size();
    int i = 0;
    // Cancellation is checked before each item, so an icon already being loaded still finishes.
    while (i < sum && !mCanceled) {
      loadIcon((SearchItem) items.get(i));
      i++;
    }
    SearchItem item = null;
    Iterator iterator = specialItems.iterator();

    // A cancel stops this second loop as well, leaving the remaining special items with their
    // placeholder icon.
    while (iterator.hasNext()) {
      item = (SearchItem) iterator.next();
      if (!mCanceled) {
        item.mIcon = GnUtils.loadAppIcon(mContext, item.resolveInfo);
      } else {
        break;
      }
    }
  }
}
