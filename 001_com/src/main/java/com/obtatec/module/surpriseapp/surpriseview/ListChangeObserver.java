/*
 * List-view counterpart of FolderChangeObserver: self changes post a ListFolderDismissTask to the
 * list view's handler, and other changes are ignored.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.data.ContentChangeListener;

class ListChangeObserver implements ContentChangeListener {
    final SurpriseAppListView listView;

    ListChangeObserver(final SurpriseAppListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (selfChange) {
            listView.mHandler.post(new ListFolderDismissTask(this));
        }
    }

}
