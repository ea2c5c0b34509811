/*
 * Listener for the folder close animation. When the animation ends it tears down either the paged
 * controller or the list-mode folder view, then notifies the delegate and restores the launcher
 * background and redraw state.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;

/**
 * Drives folder state across the close animation: mState goes to STATE_ANIMATING at start and to
 * STATE_CLOSED at end in list mode.
 */
class FolderCloseAnimListener extends AnimatorListenerAdapter {
    final Folder folder;
    final LauncherDelegate transition;

    FolderCloseAnimListener(Folder folder, LauncherDelegate transition) {
        this.folder = folder;
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.d("Launcher.Folder", "animateClosed onAnimationEnd animation = " + animation);
        // In paged mode the page controller is removed from the drag layer, closed and released;
        // mState is not changed on this path.
        if (this.folder.pageConfig.isPaged()) {
            this.folder.mLauncher.getDragLayer().removeView(this.folder.pageController);
            this.folder.pageController.onClose();
            this.folder.pageController = null;
        } else {
            // List mode finishes the close, stops any surprise animation, drops the layer type,
            // and shows the folder icon again unless the launcher asks to keep it hidden.
            this.folder.finishClose();
            this.folder.cancelSurpriseAnimation();
            this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
            if (!this.folder.mLauncher.keepFolderIconHidden) {
                this.folder.folderIcon.setVisibility(View.VISIBLE);
            }
            this.folder.mState = Folder.STATE_CLOSED;
        }
        // The delegate is told of the close in both modes.
        this.transition.onFolderClose();
        // Black is restored only outside edit mode and smart-arrange preview, and only when the
        // helper singleton reports a black background.
        if (!this.folder.mLauncher.isInEditMode() && !this.folder.mLauncher.isSmartArrangePreview() && AmisysHelper.getInstance().hasBlackBackground) {
            this.folder.mLauncher.setLauncherBackgroundColor(Color.BLACK);
        }
        if (this.folder.mLauncher.isBreathing()) {
            this.folder.scheduleRedraw(false);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // At the start the close is announced for accessibility, and a breathing launcher starts a
        // pulse animation on the folder icon.
        DebugLog.d("Launcher.Folder", "animateClosed onAnimationStart animation = " + animation);
        this.folder.announceAccessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, this.folder.getContext().getString(R.string.folder_closed));
        this.folder.mState = Folder.STATE_ANIMATING;
        if (this.folder.mLauncher.isBreathing()) {
            Animation anim = GnUtils.createPulseAnimation();
            this.folder.folderIcon.startAnimation(anim);
        }
    }
}
