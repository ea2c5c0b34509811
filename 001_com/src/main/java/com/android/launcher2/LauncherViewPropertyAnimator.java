package com.android.launcher2;

import android.animation.Animator;
import android.view.View;

public class LauncherViewPropertyAnimator extends Animator {
    public LauncherViewPropertyAnimator(View view) {
    }
}
