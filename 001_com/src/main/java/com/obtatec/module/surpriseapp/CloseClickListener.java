/*
 * Reads the detail view's folder when the click happens, so it follows whichever folder the view
 * holds then; with no folder the click is ignored, otherwise the folder id goes to hide as decimal
 * text.
 */
package com.obtatec.module.surpriseapp;

import android.view.View;

/**
 * The close button hides the detail, logging the close for the detail's folder.
 */
class CloseClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    CloseClickListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (detailView.folder != null) {
            detailView.hide(String.valueOf(detailView.folder.getFolderInfo().id));
        }
    }
}
