/*
 * Keeps the cling view on a hardware layer for the span of an animation and runs an action when
 * the animation starts.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
	final Launcher launcher;
	final Runnable action;
	
	LayerTypeAnimatorListener(Launcher launcher, Runnable action){
		this.launcher = launcher;
		this.action = action;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Returned to no layer at the end so the hardware layer is not kept after the animation.
        launcher.mCling.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        launcher.mCling.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Runs after the layer type is set, so any drawing the action triggers uses the hardware
        // layer.
        action.run();
    }
}
