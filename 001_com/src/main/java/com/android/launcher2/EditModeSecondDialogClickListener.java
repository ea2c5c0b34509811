package com.android.launcher2;

import android.content.DialogInterface;

class EditModeSecondDialogClickListener implements DialogInterface.OnClickListener {
    final EditModeAppsPagedView pagedView;

    EditModeSecondDialogClickListener(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Passes the shortcut row that was picked to the list click handler.
        EditModeAppsPagedView.callOnListItemClick(this.pagedView, this.pagedView.shortcutAdapter, id);
    }
}
