/*
 * Dialog button handler for the main screen's connect permission dialog, reading the passed check
 * box when clicked.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

class WallpaperMainConnectDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    WallpaperMainConnectDialogListener(WallpaperMainActivity wallpapermainactivity, CheckBox checkBox)
    {
        super();
        activity = wallpapermainactivity;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Only a checked box stores connect_permit in preferences; permitted is set for this
        // session either way, then init and onResume run.
        if (checkBox.isChecked())
            activity.mPreferences.edit().putBoolean("connect_permit", true).commit();
        activity.permitted = true;
        activity.init();
        activity.onResume();
    }

    final WallpaperMainActivity activity;
    final CheckBox checkBox;
}
