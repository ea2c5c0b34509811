/*
 * Listener for the folder open animation. At the start it hides the folder icon and page indicator
 * and prepares the index for large layouts. At the end it notifies the delegate, finishes layout
 * and focus, and starts the scroll indicator, redraw and surprise animations where they apply.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.obtatec.module.folderpage.FolderPageHelper;

/**
 * Drives folder state across the open animation: mState goes to STATE_ANIMATING at start and to
 * STATE_OPEN at end.
 */
class FolderOpenAnimListener extends AnimatorListenerAdapter {
    final Folder folder;
    final LauncherDelegate transition;
    final FolderIcon folderIcon;
    final boolean animate;

    FolderOpenAnimListener(Folder folder, LauncherDelegate transition, FolderIcon folderIcon, boolean animate) {
        this.folder = folder;
        this.transition = transition;
        this.folderIcon = folderIcon;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.d("Launcher.Folder", "animateOpen onAnimationEnd animation = " + animation);
        // The delegate is told of the open first, before any folder state changes.
        this.transition.onFolderOpen(this.folderIcon);
        // Set the state to open before the steps below, which assume an opened folder.
        this.folder.mState = Folder.STATE_OPEN;
        this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
        this.folder.focusFirstCell();
        this.folder.folderIcon.setVisibility(View.VISIBLE);
        // The scroll indicator is shown only when the open was animated.
        if (this.animate) {
            this.folder.showScrollIndicator(false);
        }
        ((FolderCellLayout) this.folder.contentLayout).resetPosition();
        // Sets postDelay to 300 before the post runnable is scheduled below.
        this.folder.postDelay = 300;
        this.folder.mLauncher.getPageContainerIndicator().setVisibility(View.VISIBLE);
        // Paged mode needs a relayout, and touch on the page controller is unlocked now that the
        // open is complete.
        if (FolderPageHelper.getInstance().isPaged()) {
            this.folder.requestLayout();
            this.folder.pageController.setTouchLocked(false);
        }
        this.folder.schedulePostRunnable();
        if (this.folder.isLargeLayout()) {
            this.folder.indexContainer.setVisibility(View.VISIBLE);
            this.folder.indexContainer.show();
        }
        // A breathing launcher gets a redraw scheduled, and a surprise app animates only outside
        // edit mode.
        if (this.folder.mLauncher.isBreathing()) {
            this.folder.scheduleRedraw(true);
        }
        if (this.folder.hasSurpriseApp() && !this.folder.mLauncher.isInEditMode()) {
            this.folder.startSurpriseAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DebugLog.d("Launcher.Folder", "animateOpen onAnimationStart animation = " + animation);
        // The announcement formats the grid's column and row counts into the folder_opened string.
        this.folder.announceAccessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, String.format(this.folder.getContext().getString(R.string.folder_opened), new Object[]{Integer.valueOf(this.folder.contentLayout.getCountX()), Integer.valueOf(this.folder.contentLayout.getCountY())}));
        this.folder.mState = Folder.STATE_ANIMATING;
        // The delegate gets a hover notice at the start, and the icon's breathing animation is
        // cleared before the icon is hidden.
        this.transition.onFolderHover(this.folderIcon);
        if (this.folder.mLauncher.isBreathing()) {
            this.folder.folderIcon.clearAnimation();
        }
        this.folder.folderIcon.setVisibility(View.INVISIBLE);
        // The page indicator is hidden here and shown again at the end.
        this.folder.mLauncher.getPageContainerIndicator().setVisibility(View.GONE);
        // Large layouts connect the index container and the cell layout as listeners of each
        // other, refresh item descriptions, and clear letter selection and scrolling.
        if (this.folder.isLargeLayout()) {
            if (this.folder.contentLayout instanceof FolderCellLayout) {
                FolderCellLayout cl = (FolderCellLayout) this.folder.contentLayout;
                this.folder.indexContainer.addListener(cl);
                cl.setItemListener(this.folder.indexContainer.getIndex());
            }
            this.folder.refreshItemDescriptions();
            ((FolderCellLayout) this.folder.contentLayout).clearLetterSelection();
            ((FolderCellLayout) this.folder.contentLayout).stopScroll();
        }
    }
}
