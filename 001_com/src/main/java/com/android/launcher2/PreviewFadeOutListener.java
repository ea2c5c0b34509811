/*
 * Fade-out listener for the workspace preview: at the start it tells the launcher to hide the
 * preview, and at the end it resets the highlighted index to -1 and, when a navigation bar exists,
 * paints the bar opaque black.
 */
package com.android.launcher2;

import android.view.animation.Animation;

class PreviewFadeOutListener
    implements android.view.animation.Animation.AnimationListener
{

    PreviewFadeOutListener(WorkspacePreview preview)
    {
        this.preview = preview;
    }

    public void onAnimationEnd(Animation animation)
    {
        preview.mHighlightedIndex = -1;
        if(AmisysHelper.getInstance().hasNavigationBar)
            preview.mLauncher.setNavigationBarColor(0xff000000);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        preview.mLauncher.hideWorkspacePreview();
    }

    final WorkspacePreview preview;
}
