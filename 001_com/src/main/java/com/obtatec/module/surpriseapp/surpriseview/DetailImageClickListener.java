/*
 * Taps on the full-size detail image dismiss it. If the image is showing, it is hidden, the list
 * is shown again and the panel padding saved at construction is restored. Taps while the image is
 * hidden do nothing.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;

class DetailImageClickListener implements View.OnClickListener {

    final SurpriseAppListView listView;

    DetailImageClickListener(SurpriseAppListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.detailImageView.getVisibility() == View.VISIBLE) {
            listView.detailImageView.setVisibility(View.GONE);
            listView.mListView.setVisibility(View.VISIBLE);

            listView.setPadding(
                    listView.mPaddingLeft,
                    listView.mPaddingTop,
                    listView.mPaddingRight,
                    listView.mPaddingBottom);
        }
    }
}
