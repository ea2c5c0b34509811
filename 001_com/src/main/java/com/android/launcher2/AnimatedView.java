package com.android.launcher2;

import android.view.View;

/**
 * A view that the launcher animates in and out: told before a state change (onPrepare), when it
 * starts (onCollapse), at each step (onStep, 0 to 1) and when it ends (onExpand).
 */
public interface AnimatedView {
    void onPrepare(Launcher launcher, boolean animated, boolean toWorkspace);

    void onCollapse(Launcher launcher, boolean animated, boolean toWorkspace);

    void onStep(Launcher launcher, float progress);

    void onExpand(Launcher launcher, boolean animated, boolean toWorkspace);

    /** The view whose size tells whether the content has been laid out. */
    View getContent();
}
