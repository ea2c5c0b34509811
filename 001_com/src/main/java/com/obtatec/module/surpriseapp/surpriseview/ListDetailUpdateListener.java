/*
 * Receives category list results and posts matching work to the list view's handler. It does
 * nothing unless the list view is showing and its list widget exists. A null result posts
 * ListRefreshTask for the empty case, and a result whose category id matches the open folder's
 * posts ListDetailUpdateTask.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.data.AppCategoryList;

class ListDetailUpdateListener implements ResultListener {
    final SurpriseAppListView listView;

    ListDetailUpdateListener(final SurpriseAppListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onResult(final AppCategoryList list) {
        DebugLog.d("SurpriseApp.SurpriseAppListView", "SurpriseAppListDetailUpdateListener " + list + " mIsListViewShowing=" + listView.mIsListViewShowing
                + " mListView == null?" + (listView.mListView == null));
        if (listView.mIsListViewShowing && listView.mListView != null) {
            if (GnUtils.isNull(list)) {
                DebugLog.d("SurpriseApp.SurpriseAppListView", "SurpriseAppListDetailUpdateListener listInfo is null");
                listView.mHandler.post(new ListRefreshTask(this));
            } else if (list.getCategoryId() == listView.mFolder.mInfo.categoryId) {
                listView.mHandler.post(new ListDetailUpdateTask(this, list));
            }
        }
    }

}
