/*
 * Animator listener for one flying icon. When the animation starts it makes the view visible. When
 * it ends it detaches the view from its current parent, drops the hardware layer and passes the
 * item to the callback with the isLast flag.
 */
package com.obtatec.module.dissolvefolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class DissolveAnimListener extends AnimatorListenerAdapter {
	final DissolveFolderManager manager;
	final DissolveItem p;
	final DissolveCallback callback;
	final boolean isLast;

	DissolveAnimListener(DissolveFolderManager manager, final DissolveItem p,
			final DissolveCallback callback, final boolean isLast) {
		this.manager = manager;
		this.p = p;
		this.callback = callback;
		this.isLast = isLast;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		ViewGroup parent = (ViewGroup) p.view.getParent();
		if (parent != null) {
			// Removing first matters because placeItem adds this same view to the workspace, and
			// an Android view cannot be added while it still has a parent.
			parent.removeView(p.view);
		}
		p.view.setLayerType(View.LAYER_TYPE_NONE, null);
		callback.placeItem(p, isLast);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		p.view.setVisibility(View.VISIBLE);
	}
}
