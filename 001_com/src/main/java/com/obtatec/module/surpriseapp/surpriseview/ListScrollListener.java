/*
 * Reports item exposures while the user scrolls the panel's list. On each scroll-state change, if
 * the folder's category has surprise items, every visible position not yet marked exposed for that
 * category is reported and then marked. Each position is therefore reported once, until the marks
 * are cleared when the panel closes.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.widget.AbsListView;

import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.obtatec.module.surpriseapp.statistics.TencentStatistics;

class ListScrollListener implements AbsListView.OnScrollListener {

    final SurpriseAppListView listView;

    ListScrollListener(SurpriseAppListView listView) {
        this.listView = listView;
    }

    /**
     * Position changes during a scroll are ignored, so reporting happens only when the scroll
     * state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        int categoryId = listView.folderId;
        if (SurpriseUtils.hasSurpriseItem(listView.mContext, categoryId)) {
            int firstIndex = view.getFirstVisiblePosition();
            int lastIndex = view.getLastVisiblePosition();

            for (int index = firstIndex; index <= lastIndex; index++) {
                if (!SurpriseAppManager.getInstance().isExposed(categoryId, index)) {
                    TencentStatistics.reportAppInfoExposure(categoryId, index);
                    SurpriseAppManager.getInstance().markExposed(categoryId, index);
                }
            }
        }

    }
}
