/*
 * Hides the left arrow while a workspace animation runs and shows it again when the animation
 * ends. If the preview should be showing, it is opened first.
 */
package com.android.launcher2;

import android.view.View;
import android.view.animation.Animation;

class WorkspaceAnimationListener implements Animation.AnimationListener {
        final Launcher launcher;

        WorkspaceAnimationListener(Launcher launcher){
        	this.launcher = launcher;
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            // Checked at end time, so the preview flag in effect when the animation finishes
            // decides.
            if (launcher.isPreviewShowing) {
            	launcher.mWorkspacePreview.open();
            }
        	
            launcher.leftArrow.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        	launcher.leftArrow.setVisibility(View.INVISIBLE);
        }
    }
