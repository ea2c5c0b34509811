/*
 * Closes the detail view when its close button is clicked, passing the tag "close_btn_click" to
 * close.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    CloseClickListener(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.close("close_btn_click");
    }

}
