/*
 * Shows a small icon that flies up out of a folder and fades away. attachToFolder must run first:
 * it stores the folder, adds the view hidden to the folder's content panel and turns on a hardware
 * layer. buildAnimation then plays three animators together: a 0-to-1 progress animator, a
 * scale-up and a late fade. The progress animator's update listener turns progress into a swaying
 * offset and a rotation for applyAnimationFrame. The set's listener shows the icon at start and
 * detaches it at the end.
 */
package com.obtatec.module.surpriseapp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.Folder;
import com.android.launcher2.R;
import com.peldanex.interpolator.InterpolatorManager;

public class SurpriseIconView extends ImageView {

    public static final int ANIM_DURATION_MS = 1500;

    private static final int ANIM_FADE_DURATION_MS = 300;
    /**
     * The fade starts at 1500 - 300 = 1200 ms, so it finishes together with the move and the
     * scale.
     */
    private static final int ANIM_FADE_DELAY_MS = ANIM_DURATION_MS - ANIM_FADE_DURATION_MS;
    private Folder parentFolder;
    int travelHeight = 0;
    int swayAmplitude = 0;
    int horizontalDistance = 0;

    public SurpriseIconView(Context context) {
        super(context);
        
        setImageDrawable(getResources().getDrawable(R.drawable.ic_surprise));
        travelHeight = getResources().getDimensionPixelSize(R.dimen.surprise_app_icon_move_height);
        swayAmplitude = getResources().getDimensionPixelSize(R.dimen.surprise_app_icon_move_sway_amplitude);
        horizontalDistance = getResources().getDimensionPixelSize(R.dimen.surprise_app_icon_move_horizontal_distance);
    }

    /**
     * Applies an animation frame (represented as a rotation and translation pair)
     * to the view.
     */
    final void applyAnimationFrame(double translationX, double translationY, float rotation) {
        setRotation(rotation);
        // Y is negated so that a larger travel moves the icon up, and the content layout's scroll
        // is subtracted; parentFolder is set only in attachToFolder, which must come before the
        // first frame.
        setOffset((float)translationX,
                (float)(-translationY - (float) parentFolder.getContentLayout().getScrollY()));
    }

    public void setOffset(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public AnimatorSet buildAnimation() {
        AnimatorSet icAnim = AnimatorFactory.createAnimatorSet();

        ValueAnimator aMove = ValueAnimator.ofFloat(0, 1);
        aMove.setInterpolator(InterpolatorManager.getInstance().getInterpolator("B1-OutCubic"));
        aMove.addUpdateListener(new SurpriseIconUpdateListener(this));

        ObjectAnimator aScale = AnimatorFactory.ofPropertyValuesHolder(this, 
                PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f));

        ObjectAnimator aFade = AnimatorFactory.ofPropertyValuesHolder(this, 
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));

        aMove.setDuration(ANIM_DURATION_MS);
        aScale.setDuration(ANIM_DURATION_MS);
        aFade.setStartDelay(ANIM_FADE_DELAY_MS);
        aFade.setDuration(ANIM_FADE_DURATION_MS);

        icAnim.addListener(new SurpriseIconAnimatorListener(this));
        icAnim.playTogether(aMove, aScale, aFade);

        return icAnim;
    }

    public void attachToFolder(Folder folder) {
        // Only an unparented view is added and has its folder recorded; the hardware layer is set
        // either way, and the end listener clears it.
        if (getParent() == null) {
            parentFolder = folder;
            folder.getContentPanel().addView(this);
            setVisibility(View.INVISIBLE);
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
