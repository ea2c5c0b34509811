/*
 * Tab-switch listener that gives focus back to the tab host's paged view once the incoming content
 * has finished fading in.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ContentSwitchEndListener extends AnimatorListenerAdapter {
    final TabSwitchRunnable owner;

    ContentSwitchEndListener(final TabSwitchRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.owner.tabHost.focusPagedView();
    }
}
