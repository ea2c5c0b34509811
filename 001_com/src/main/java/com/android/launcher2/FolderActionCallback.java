/*
 * Keeps text selection from opening an action mode: every callback declines or does nothing, and
 * returning false from onCreateActionMode cancels the mode before it shows.
 */
package com.android.launcher2;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection action mode of the folder name editor: it never starts, so no cut/copy bar shows
 * while the name is edited.
 */
class FolderActionCallback implements ActionMode.Callback {
    final Folder folder;

    FolderActionCallback(Folder folder) {
        this.folder = folder;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public void onDestroyActionMode(ActionMode mode) {
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
