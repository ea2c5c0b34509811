/*
 * When a folder is set, closes the list view and shows that folder again as a dialog with the list
 * view's saved folder state.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.android.launcher2.Folder;
import com.android.launcher2.GnUtils;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;

class ListFolderDismissTask implements Runnable {
    final ListChangeObserver parent;

    ListFolderDismissTask(final ListChangeObserver listChangeObserver) {
        super();
        this.parent = listChangeObserver;
    }

    @Override
    public void run() {
        if (!GnUtils.isNull(parent.listView.mFolder)) {
            // The folder is held in a local before close(null) runs, so the dialog receives the
            // folder that was open when the task ran.
            Folder folder = parent.listView.mFolder;
            parent.listView.close(null);
            SurpriseAppHelper.getInstance(parent.listView.mContext).showFolderDialog(folder, parent.listView.mFolderState);
        }
    }

}
