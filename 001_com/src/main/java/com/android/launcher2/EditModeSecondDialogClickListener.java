package com.android.launcher2;

import android.content.DialogInterface;

class EditModeSecondDialogClickListener implements DialogInterface.OnClickListener {
    final EditModeAppsPagedView pagedView;

    EditModeSecondDialogClickListener(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Passes the second dialog's stored info and the pressed button id.
        this.pagedView.handleDialogClick(this.pagedView.mSecondDialogInfo, id);
    }
}
