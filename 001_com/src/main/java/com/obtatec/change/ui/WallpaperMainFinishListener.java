/*
 * View click handler that closes the wallpaper main activity by calling finish on every click.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperMainFinishListener
    implements View.OnClickListener
{

    WallpaperMainFinishListener(WallpaperMainActivity wallpapermainactivity)
    {
        activity = wallpapermainactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final WallpaperMainActivity activity;
}
