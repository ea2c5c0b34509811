/*
 * Reacts to content changes flagged as self changes by posting a FolderDismissTask to the detail
 * view's UI handler, so the close and folder dialog run on that handler's thread; other changes
 * are ignored.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.data.ContentChangeListener;

class FolderChangeObserver implements ContentChangeListener {
    final SurpriseAppDetailView detailView;

    FolderChangeObserver(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (selfChange) {
            detailView.mUiHandler.post(new FolderDismissTask(this));
        }
    }

}
