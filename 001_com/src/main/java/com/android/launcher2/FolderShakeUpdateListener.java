/*
 * Update listener that shakes a surprise shortcut sideways along a sine wave.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

import com.obtatec.module.surpriseapp.SurpriseShortcut;

class FolderShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Folder folder;
    final SurpriseShortcut shortcut;

    FolderShakeUpdateListener(Folder folder, SurpriseShortcut shortcut) {
        this.folder = folder;
        this.shortcut = shortcut;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The amplitude is the surprise_shake_distance dimension times the progress, so the shake
        // starts at rest and grows to its full distance, with the sign inverted.
        double progress = Double.valueOf(((Float) animation.getAnimatedValue()).floatValue()).doubleValue();
        // Two full sine oscillations whose amplitude grows with progress
        this.shortcut.setTranslationX((float) (Math.sin(12.566370614359172d * progress) * (-(((double) this.folder.getResources().getDimensionPixelSize(R.dimen.surprise_shake_distance)) * progress))));
    }
}
