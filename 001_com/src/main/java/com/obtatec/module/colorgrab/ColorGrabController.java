/*
 * Implements LauncherStateListener with lifecycle methods that do nothing. It always reports
 * itself inactive and color grab disabled. createAnimator returns null whatever its arguments, so
 * any caller must handle a null animator.
 */
package com.obtatec.module.colorgrab;

import android.animation.ValueAnimator;

import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

public class ColorGrabController implements LauncherStateListener {

    public ColorGrabController(Launcher launcher) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public boolean isColorGrabEnabled() {
        return false;
    }

    public ValueAnimator createAnimator(boolean isGoBack, boolean animated,
            long duration) {
        return null;
    }

    public void refresh() {
    }

    public void release() {

    }

}
