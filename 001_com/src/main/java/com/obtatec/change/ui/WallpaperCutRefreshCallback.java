/*
 * Callback that recomputes the wallpaper cut activity's crop rectangle through updateCropRect each
 * time its action fires.
 */
package com.obtatec.change.ui;

import com.obtatec.change.ui.view.SimpleCallback;

class WallpaperCutRefreshCallback
    implements SimpleCallback
{

    WallpaperCutRefreshCallback(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onAction()
    {
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
