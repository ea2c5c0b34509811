/*
 * Bottom dialog whose content view is the animateView given to the constructor. Showing it plays a
 * staggered slide-up fade-in over the title and each visible child of two rows; dismissing it
 * slides the whole view down while fading it out. onCreateView caches the title and rows that the
 * entry animation reads, and each of the two animation sets is built on first request and then
 * reused.
 */
package com.android.launcher2.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.R;
import com.peldanex.interpolator.InterpolatorManager;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BottomTopBaseDialog {
    public static final String TAG = "MenuDialog";
    /**
     * Durations are in milliseconds; TRANSLATIONY is the slide distance passed to dp2px.
     */
    public static final long DURTION_FADE_IN = 330;
    public static final long DURTION_FADE_OUT = 250;
    public static final long TRANSLATIONY = 40;

    TextView mMenuTitle;
    LinearLayout mLayout_one;
    LinearLayout mLayout_two;

    public MenuDialog(Context context, View animateView) {
        super(context, animateView);
    }

    @Override
    public View onCreateView() {
        // These lookups fill the fields that WindowsInAs iterates, so they must be done before the
        // entry animation is built.
        mLayout_one = (LinearLayout) animateView
                .findViewById(R.id.menu_main_menu_one);
        mLayout_two = (LinearLayout) animateView
                .findViewById(R.id.menu_main_menu_two);
        mMenuTitle = (TextView) this.animateView
                .findViewById(R.id.menu_main_menu_title);
        return this.animateView;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Exit animation: translationY goes from 0 to dp2px(40) and alpha from 1 to 0 over 250 ms with
     * the InCubic curve, after startDelay. The view is drawn on a hardware layer while it runs; at
     * the end its background is cleared, it is hidden and the layer is dropped.
     */
    final ObjectAnimator getEndAnimator(final View animView, int startDelay) {
        animView.setVisibility(View.VISIBLE);
        PropertyValuesHolder exitY = PropertyValuesHolder
                .ofFloat("translationY", 0f, dp2px(TRANSLATIONY));
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 1f,
                0f);
        ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(animView,
                exitY, fade);
        TimeInterpolator interpolator = InterpolatorManager.getInstance().getInterpolator("A1-InCubic");
        oa.setInterpolator(interpolator);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animView.setBackground(null);
                animView.setVisibility(View.INVISIBLE);
                animView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        oa.setDuration(DURTION_FADE_OUT);
        oa.setStartDelay(startDelay);
        animView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return oa;
    }

    // in
    final ObjectAnimator getStartAnimator(final View animView, int startDelay) {
        // Hidden first so the view does not appear at its final place during startDelay;
        // onAnimationStart makes it visible again as alpha begins at 0.
        animView.setVisibility(View.INVISIBLE);
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 0f,
                1f);
        PropertyValuesHolder enterY = PropertyValuesHolder
                .ofFloat("translationY", dp2px(TRANSLATIONY), 0);
        ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(animView,
                enterY, fade);
        TimeInterpolator interpolator = InterpolatorManager.getInstance().getInterpolator("B2-OutCirc"); // fade
                                                                               // with
                                                                               // ease
                                                                               // out.
        oa.setInterpolator(interpolator);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animView.setVisibility(View.VISIBLE);
                animView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

        });
        oa.setDuration(DURTION_FADE_IN);
        oa.setStartDelay(startDelay);
        return oa;
    }

    private BaseAnimatorSet windowInAs;

    /**
     * Created on first request and reused afterwards.
     */
    protected BaseAnimatorSet getWindowInAs() {
        if (windowInAs == null)
            windowInAs = new WindowsInAs();
        return windowInAs;
    }

    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            final List<Animator> animators = new ArrayList<Animator>();
            animators.add(getStartAnimator(mMenuTitle, 0));
            // The title starts at once; each visible child adds 50 ms to a running delay that
            // starts at 100 and carries from row one into row two. With three visible children in
            // row one and two in row two, they start at 150, 200, 250, 300 and 350 ms. Hidden
            // children are skipped and do not advance the delay.
            int startDelay = 100;
            for (int i = 0; i < mLayout_one.getChildCount(); i++) {
                final View sequenceView = mLayout_one.getChildAt(i);
                if (sequenceView.getVisibility() == View.VISIBLE) {
                    startDelay += 50;
                    animators.add(getStartAnimator(sequenceView, startDelay));
                }
            }

            for (int i = 0; i < mLayout_two.getChildCount(); i++) {
                final View sequenceView = mLayout_two.getChildAt(i);
                if (sequenceView.getVisibility() == View.VISIBLE) {
                    startDelay += 50;
                    animators.add(getStartAnimator(sequenceView, startDelay));
                }
            }

            // playTogether starts all animators at once, so the stagger comes only from each
            // animator's own start delay.
            animatorSet.playTogether(animators);

        }
    }

    private BaseAnimatorSet windowOutAs;

    protected BaseAnimatorSet getWindowOutAs() {
        if (windowOutAs == null)
            windowOutAs = new WindowsOutAs();
        return windowOutAs;
    }

    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            // One animator on the whole animateView, delayed 150 ms, so the title and rows leave
            // together.
            animatorSet.playTogether(getEndAnimator(animateView, 150));
        }

    }

}
