/*
 * Posts an action to a view after the next global layout pass, then unregisters itself so it fires
 * only once.
 */
package com.android.launcher2;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final View view;
    final Runnable action;
    /**
     * Kept so the removal below targets the same observer this listener was added to.
     */
    final ViewTreeObserver observer;

    OneShotLayoutListener(Launcher launcher, View view, Runnable action, ViewTreeObserver observer) {
        this.launcher = launcher;
        this.view = view;
        this.action = action;
        this.observer = observer;
    }
    @Override
    public void onGlobalLayout() {
        // Posting instead of running here moves the action out of the layout callback, to a later
        // message-loop turn.
        view.post(action);

        // Unregister after the first layout pass, using the newer API where available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }
    }
}
