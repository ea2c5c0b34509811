/*
 * On the first pre-draw pass, posts the launcher's pending runnable with a 500 ms delay and
 * unregisters itself, so it fires only once.
 */
package com.android.launcher2;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnPreDrawListener {
    final Launcher mLauncher;
    final ViewTreeObserver mObserver;

    LayoutReadyListener(Launcher launcher, ViewTreeObserver observer) {
        mLauncher = launcher;
        mObserver = observer;
    }

    public boolean onPreDraw() {
        mLauncher.mWorkspace.postDelayed(mLauncher.mPendingRunnable, 500);
        mObserver.removeOnPreDrawListener(this);
        // Returning true lets the current frame draw normally.
        return true;
    }

}
