/*
 * Builds the launcher's view animations: Y slides, alpha toggles and 300 ms fades. Each builder
 * first puts the view on a hardware layer. All except createAlphaAnimator create the animator
 * through AnimatorFactory, so AnimatorFactory.cancelAll can reach them. Each attaches a listener
 * that sets the view's final state and removes the layer when the animation ends. Callers get the
 * animator unstarted and must start it themselves.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.peldanex.interpolator.InterpolatorManager;

public class AnimatorBuilder {
    private static final String TAG = "LauncherAnimatorHelper";

    /**
     * When withAnim is true, the view slides from its laid-out position to targetY over the
     * reorder preview duration; when false, it plays the reverse, from targetY back to zero
     * translation, over the disappear duration.
     */
    public static Animator createTranslateYAnimator(Context context,
            final View v, boolean withAnim, float targetY) {
        enableHardwareLayer(v);
        // The top is truncated to int and used as the base. yDelta is the distance from the top to
        // targetY. For example, top 100 and targetY 40 give yDelta -60.
        final int top = v.getTop();
        final float yDelta = targetY - top;
        Animator animator = null;
        int normalDuration = withAnim ? context.getResources().getInteger(
                R.integer.reorder_preview_anin_time) : context.getResources()
                .getInteger(R.integer.reorder_preview_disappear_anin_time);
        animator = AnimatorFactory
                .ofPropertyValuesHolder(
                        v,
                        withAnim ? PropertyValuesHolder.ofFloat(
                                "translationY", 0f, yDelta)
                                : PropertyValuesHolder.ofFloat("translationY",
                                        yDelta, 0f));
        animator.setInterpolator(new ScrollDecelerateInterpolator());
        animator.setDuration(normalDuration);
        animator.addListener(new SlideInEndListener(v));
        return animator;
    }

    public static ObjectAnimator createSlideAnimator(Context context,
            final View v, int dy) {
        enableHardwareLayer(v);
        int duration = context.getResources().getInteger(
                R.integer.amiwidget_animator_duration);
        v.setTranslationY(-dy);
        // translationY runs from dy to 0. For example, dy 50 slides the view up 50 px into place.
        // SlideOutStartListener shows the view at start and resets its translation at the end.
        ObjectAnimator animator = AnimatorFactory.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("translationY", dy, 0f));
        animator.setInterpolator(InterpolatorManager.getInstance().getInterpolator(
                "B1-OutCubic"));
        animator.setDuration(duration);
        animator.addListener(new SlideOutStartListener(v));
        return animator;
    }

    /**
     * For a view that is not a cell layout, the change is applied at once and null is returned, so
     * callers must check for null before starting. For a cell layout, it returns a fade from 0 to
     * 1 to show or from 1 to 0 to hide, which AlphaToggleListener completes.
     */
    public static ValueAnimator createAlphaAnimator(final View v,
            boolean isCellLayout, boolean toBeShow, long duration) {
        ValueAnimator va = null;
        float initial = toBeShow ? 0f : 1f;
        float finalv = toBeShow ? 1f : 0f;
        if (!isCellLayout) {
            v.setAlpha(finalv);
            v.setVisibility(toBeShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            enableHardwareLayer(v);
            va = ObjectAnimator.ofFloat(v, "alpha",
                    new float[] { initial, finalv });
            va.setDuration(duration);
            va.addListener(new AlphaToggleListener(v, finalv, toBeShow, v));
        }
        return va;
    }

    private static void enableHardwareLayer(View v) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Moves the view by distance pixels along Y from its laid-out spot over the fast duration;
     * SlideOutEndListener then sets it GONE and drops the layer.
     */
    public static ObjectAnimator createTranslateOutAnimator(Context context,
            final View v, int distance) {
        enableHardwareLayer(v);
        int normalDuration = context.getResources().getInteger(
                R.integer.amiwidget_animator_duration_fast);
        ObjectAnimator animator = AnimatorFactory.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("translationY", 0f, distance));
        animator.setDuration(normalDuration);
        animator.addListener(new SlideOutEndListener(v));
        return animator;
    }

    /**
     * FadeOutEndListener2 hides the view at the end and, with a black background, makes the
     * launcher background transparent; createFadeInAnimator mirrors this and sets the background
     * black.
     */
    public static ObjectAnimator createFadeOutAnimator(final Launcher launcher,
            final View v) {
        enableHardwareLayer(v);
        ObjectAnimator fadeOut = AnimatorFactory.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        fadeOut.setInterpolator(InterpolatorManager.getInstance().getInterpolator(
                "B1-OutCubic"));
        fadeOut.setDuration(300);
        fadeOut.addListener(new FadeOutEndListener2(v, launcher));
        return fadeOut;
    }

    public static ObjectAnimator createFadeInAnimator(final Launcher launcher,
            final View v) {
        enableHardwareLayer(v);
        ObjectAnimator fade = AnimatorFactory.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        fade.setInterpolator(InterpolatorManager.getInstance().getInterpolator(
                "B1-OutCubic"));
        fade.setDuration(300);
        fade.addListener(new FadeInEndListener(v, launcher));
        return fade;
    }
}
