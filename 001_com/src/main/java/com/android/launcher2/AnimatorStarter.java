/*
 * Runnable that starts an animator set built by TabSwitchRunnable; posting it defers the start to
 * a later message-loop pass of the tab host.
 */
package com.android.launcher2;

import android.animation.AnimatorSet;

class AnimatorStarter implements Runnable {
    final TabSwitchRunnable owner;
    final AnimatorSet animatorSet;

    AnimatorStarter(final TabSwitchRunnable owner, final AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        this.animatorSet.start();
    }
}
