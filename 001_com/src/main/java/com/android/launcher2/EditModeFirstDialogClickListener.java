package com.android.launcher2;

import android.content.DialogInterface;

class EditModeFirstDialogClickListener implements DialogInterface.OnClickListener {
    final EditModeAppsPagedView pagedView;

    EditModeFirstDialogClickListener(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Passes the widget row that was picked to the list click handler.
        EditModeAppsPagedView.callOnListItemClick(this.pagedView, this.pagedView.widgetAdapter, id);
    }
}
