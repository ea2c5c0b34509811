/*
 * Callback contract with one method, run once an animation has finished.
 */
package com.android.launcher2;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
