/*
 * Dialog button handler that finishes the wallpaper main activity whenever its button is pressed,
 * closing the main screen.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class WallpaperMainDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    WallpaperMainDialogCancelListener(WallpaperMainActivity wallpapermainactivity)
    {
        activity = wallpapermainactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

    final WallpaperMainActivity activity;
}
