/*
 * Implements ModuleInterface for a launcher module that always reports itself off and its pane as
 * hidden. The setup and hide calls return without effect.
 */
package com.obtatec.module.colorgrab;

import android.animation.ValueAnimator;

import com.android.launcher2.Launcher;
import com.obtatec.module.ModuleInterface;

public class ColorGrabHelper implements ModuleInterface {

    public ColorGrabHelper(Launcher launcher) {
    }

    public boolean isModuleTurnedOn() {
        return false;
    }

    public void setupViews() {
    }

    public void hideColorGrabPane() {

    }

    public boolean isColorGrabVisible() {
        return false;
    }

    /**
     * Returns null for every flag and duration, so a caller must check before starting or
     * listening to the animator.
     */
    public ValueAnimator getColorGrabAnimator(boolean anim,
            boolean evacuate, long duartion) {
        return null;
    }

    public void hideColorGrabButton() {

    }

}
