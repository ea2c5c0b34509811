/*
 * End listener of the spring-loaded show set. It turns launcher animation back on, reports the
 * animated view expanded, keeps workspace touch off, runs the optional end action, and finally
 * reports the apps tab host expanded. The tab host is reported after the end action, with false as
 * its last argument.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TransitionEndListener extends AnimatorListenerAdapter {
    final SpringLoadedHelper owner;
    final View view;
    final boolean show;
    final Runnable endAction;

    TransitionEndListener(final SpringLoadedHelper owner, final View view, final boolean show, final Runnable endAction) {
        this.owner = owner;
        this.view = view;
        this.show = show;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.owner.mLauncher.setAnimationEnabled(true);
        this.owner.mLauncher.onViewExpanded(this.view, this.show, true);
        if (this.owner.workspace != null) {
            this.owner.workspace.setTouchEnabled(false);
        }
        if (endAction != null) {
            endAction.run();
        }
        this.owner.mLauncher.onViewExpanded(this.owner.appsTabHost, this.show, false);
    }
}
