/*
 * On click, and only when a network connection is available, prepares and then refreshes the list
 * view's content; clicks while offline do nothing.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;

import com.android.launcher2.BitmapUtils;

class ListCheckClickListener implements View.OnClickListener {
    final SurpriseAppListView listView;

    ListCheckClickListener(final SurpriseAppListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (BitmapUtils.isNetworkConnected(listView.mContext)) {
            listView.prepareRefresh();
            listView.refreshContent();
        }
    }

}
