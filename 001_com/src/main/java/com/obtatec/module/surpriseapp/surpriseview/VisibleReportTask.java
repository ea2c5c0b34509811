/*
 * Runnable posted after the list is filled. It reports the visible rows for the category id it
 * holds in position, but only if that category has surprise items.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.SurpriseUtils;

class VisibleReportTask implements Runnable {

    final SurpriseAppListView listView;
    final int position;

    VisibleReportTask(SurpriseAppListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        if (SurpriseUtils.hasSurpriseItem(listView.mContext, position)) {
            listView.reportVisibleItems(position);
        }
    }
}
