/*
 * Cleanup for the outgoing pages of a tab switch. Whether the fade-out ends or is cancelled, the
 * overlay container that holds the old pages is hidden and emptied, so old pages do not stay over
 * the new content.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutEndListener extends AnimatorListenerAdapter {
    final TabSwitchRunnable owner;

    FadeOutEndListener(final TabSwitchRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        this.owner.tabHost.pagedViewContainer.setVisibility(View.GONE);
        this.owner.tabHost.pagedViewContainer.removeAllViews();
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.owner.tabHost.pagedViewContainer.setVisibility(View.GONE);
        this.owner.tabHost.pagedViewContainer.removeAllViews();
    }
}
