/*
 * When a folder is set, closes the detail view and reopens that folder as a dialog with the view's
 * saved folder state.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.android.launcher2.Folder;
import com.android.launcher2.GnUtils;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;

class FolderDismissTask implements Runnable {
    final FolderChangeObserver parent;

    FolderDismissTask(final FolderChangeObserver parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!GnUtils.isNull(parent.detailView.mFolder)) {
            // The folder is held in a local before close(null) runs, so the dialog receives the
            // folder that was open when the task ran.
            Folder folder = parent.detailView.mFolder;
            parent.detailView.close(null);
            SurpriseAppHelper.getInstance(parent.detailView.mContext).showFolderDialog(folder, parent.detailView.mFolderState);
        }
    }

}
