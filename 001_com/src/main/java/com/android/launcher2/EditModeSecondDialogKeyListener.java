/*
 * Key listener for the paged view's shortcut dialog that closes the dialog on a key release.
 * Because every event is consumed, the dialog's own key handling, back key included, never runs.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EditModeSecondDialogKeyListener implements DialogInterface.OnKeyListener {
    final EditModeAppsPagedView pagedView;

    EditModeSecondDialogKeyListener(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyId, KeyEvent event) {
        // Releasing any key cancels the dialog. Returning true consumes
        // every key event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.pagedView.shortcutDialog.cancel();
        }
        return true;
    }
}
