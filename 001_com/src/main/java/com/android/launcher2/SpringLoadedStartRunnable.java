/*
 * Posted start of the spring-loaded show set. The set is captured when posted and compared by
 * identity with the owner's stateAnimator; if another transition replaced or cleared it meanwhile,
 * nothing is reported and nothing starts.
 */
package com.android.launcher2;

import android.animation.Animator;

class SpringLoadedStartRunnable implements Runnable {
    final SpringLoadedHelper owner;
    final Animator animator;
    final boolean show;

    SpringLoadedStartRunnable(final SpringLoadedHelper owner, final Animator animator, final boolean show) {
        this.owner = owner;
        this.animator = animator;
        this.show = show;
    }

    @Override
    public void run() {
        if (animator == this.owner.stateAnimator) {
            this.owner.mLauncher.onViewCollapsed(this.owner.appsTabHost, this.show, false);
            this.owner.stateAnimator.start();
        }
    }
}
