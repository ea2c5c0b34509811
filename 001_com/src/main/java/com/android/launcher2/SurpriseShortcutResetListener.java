/*
 * At the end of the shake animation, returns the surprise shortcut to zero horizontal translation
 * and removes its layer type. The start callback does nothing.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obtatec.module.surpriseapp.SurpriseShortcut;

class SurpriseShortcutResetListener extends AnimatorListenerAdapter {
    final Folder folder;
    final SurpriseShortcut shortcut;

    SurpriseShortcutResetListener(Folder folder, SurpriseShortcut shortcut) {
        this.folder = folder;
        this.shortcut = shortcut;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting here keeps the shortcut from staying offset wherever the last frame left it.
        shortcut.setTranslationX(0.0F);
        shortcut.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
