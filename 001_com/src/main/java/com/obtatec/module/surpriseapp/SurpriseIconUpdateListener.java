package com.obtatec.module.surpriseapp;

import android.animation.ValueAnimator;

/**
 * Class which updates the icon's transformation on every frame of the surprise app animation.
 */
class SurpriseIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SurpriseIconView owner;

    /**
     * Construct with a reference back to the icon view.
     */
    SurpriseIconUpdateListener(SurpriseIconView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        //animation progress from 0 to 1
        double t = ((Float) animation.getAnimatedValue());
        //curve frequency, 3.5 * PI
        final double frequency = 10.995574287564276;
        // Sway amplitude grows with t, added to a straight horizontal drift of horizontalDistance.
        double tx = -owner.swayAmplitude * t 
                * Math.sin(frequency * t) + owner.horizontalDistance * t;
                      
        double ty = owner.travelHeight * t;
        float r = (float) (Math.cos(t * frequency) * -45f);
        owner.applyAnimationFrame(tx, ty, r);
    }
}
