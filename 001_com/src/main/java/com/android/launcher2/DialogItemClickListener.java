/*
 * Acts on the choice made in a two-item dialog about one view.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.view.View;

class DialogItemClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final boolean isWidgetMode;
    final View view;

    DialogItemClickListener(Launcher launcher, boolean isWidgetMode, View view) {
        this.launcher = launcher;
        this.isWidgetMode = isWidgetMode;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 removes the view in widget mode and otherwise opens the item-selection window for
        // it; item 1 and any other index remove the view.
        switch (which) {
        case 0:
            if (isWidgetMode) {
                launcher.removeItem(view);
            } else {
                launcher.showSelectItemWindow(view);
            }
            break;

        case 1:
        default:
            launcher.removeItem(view);
            break;
        }
    }
}
