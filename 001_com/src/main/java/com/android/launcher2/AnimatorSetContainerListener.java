/*
 * Restores the launcher's page chrome around an animation set. On cancel it makes the first
 * childCount children of one page, the page indicator and the hotseat visible again. On end it
 * shows the plugins in the plugin container and clears the set fields held statically in
 * FolderUtil.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obtatec.plugin.PluginManager;

final class AnimatorSetContainerListener extends AnimatorListenerAdapter {
    /**
     * Number of page children to restore on cancel, fixed at construction, so children added later
     * are not covered.
     */
    final int childCount;
    final Launcher launcher;
    final CellLayout pageLayout;

    AnimatorSetContainerListener(int childCount,
            CellLayout pageLayout, Launcher launcher) {
        this.childCount = childCount;
        this.pageLayout = pageLayout;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        for (int i = 0; i < childCount; i++) {
            View view = pageLayout.getChildAt(i);
            // A null child, as when childCount exceeds the page's current child count, is logged
            // and skipped instead of throwing.
            if (view == null) {
                DebugLog.e("WorkspaceAssist", "view is null");
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        View hovercontainer = launcher.getPageContainerIndicator();
        Hotseat hotseat = launcher.getHotseat();
        if (GnUtils.isNotNull(hovercontainer)) {
            hovercontainer.setVisibility(View.VISIBLE);
        }

        if (GnUtils.isNotNull(hotseat)) {
            hotseat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled
        // run also reaches this cleanup.
        super.onAnimationEnd(animation);
        DebugLog.d("WorkspaceAssist", "initAnimatorSetContainer onAnimationEnd");

        // 0 is the value of View.VISIBLE, so this shows the plugins again.
        PluginManager.getInstance().setPluginsVisibility(launcher.getPluginContainer(), 0);

        // Clears every static set field in FolderUtil once the animation is over.
        FolderUtil.primarySet = null;
        FolderUtil.secondarySet = null;
        FolderUtil.tertiarySet = null;
        FolderUtil.quaternarySet = null;
        FolderUtil.quinarySet = null;
        FolderUtil.unlockSet = null;
        FolderUtil.masterSet = null;
    }
}
