package com.android.launcher2;

import android.content.DialogInterface;

class EditModeFirstDialogClickListener implements DialogInterface.OnClickListener {
    final EditModeAppsPagedView pagedView;

    EditModeFirstDialogClickListener(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Passes the first dialog's stored info and the pressed button id.
        this.pagedView.handleDialogClick(this.pagedView.mFirstDialogInfo, id);
    }
}
