/*
 * Fade-in listener for the workspace preview: at the start it tells the launcher to show the
 * preview, and at the end, when a navigation bar exists, it sets the bar color to 0, which is
 * fully transparent ARGB.
 */
package com.android.launcher2;

import android.view.animation.Animation;

class PreviewFadeInListener
    implements android.view.animation.Animation.AnimationListener
{

    PreviewFadeInListener(WorkspacePreview preview)
    {
        this.preview = preview;
    }

    public void onAnimationEnd(Animation animation)
    {
        if(AmisysHelper.getInstance().hasNavigationBar)
            preview.mLauncher.setNavigationBarColor(0);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        preview.mLauncher.showWorkspacePreview();
    }

    final WorkspacePreview preview;
}
