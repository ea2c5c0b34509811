/*
 * Plays a full-screen welcome animation on a 3D stage, made of a scaled background, a logo that
 * rises and fades in, and then a line of text that rises and fades in. When the window becomes
 * visible, delayed posts start the logo and text animations, and the end of the text animation
 * schedules a hold. After the hold the view fades everything out. If the helper still reports the
 * workspace loading, it stops and waits for the helper to call cancelAnimator(false). mIsRunning
 * stays true from the start until the fade-out ends or the hold finds loading still in progress.
 */
package com.obtatec.module.welcomepage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.renrilin.launcher.R;
import com.mediatek.ngin3d.Color;
import com.mediatek.ngin3d.Image;
import com.mediatek.ngin3d.Point;
import com.mediatek.ngin3d.Scale;
import com.mediatek.ngin3d.Stage;
import com.mediatek.ngin3d.Text;
import com.mediatek.ngin3d.android.StageView;
import com.mediatek.ngin3d.animation.Animation;
import com.mediatek.ngin3d.animation.AnimationGroup;
import com.mediatek.ngin3d.animation.PropertyAnimation;

public class WelcomeView extends StageView {
    /**
     * Timings in milliseconds: the logo starts 500 after visibility and runs 400, and the text
     * starts 900 and runs 300. Its end at 1200, plus 200 and the 2000 hold, brings the fade-out
     * check to about 3400, and the fade-out then lasts 600.
     */
    private static final int LOGO_ANIM_DURATION = 400;
    private static final int TEXT_ANIM_DURATION = 300;
    private static final int GAP_ANIM_DURATION = 2000;
    private static final int LEAVE_ANIM_DURATION = 600;
    
    private static final int LOGO_ANIM_DELAY = 500;
    private static final int TEXT_ANIM_DELAY = 900;
    private static final int FINSH_DELAY = 200;

    private Image mLogo;
    private Image backgroundImage;
    private Text sText;
    private int mWidth;
    private int mHeight;
    private int slogoWidth;
    private float mDensity;
    /**
     * Distance below the logo's final height where its rise begins, read from resources.
     */
    private float LOGO_ANIM_DISTANCE;

    private Runnable mLogoAnimRunnable;
    private Runnable mTextAnimRunnable;

    /**
     * Holds only the latest runnable built by cancelAnimator, and that is the one
     * onDetachedFromWindow removes.
     */
    private Runnable mCancelAnimRunnable;
    private boolean mIsRunning;

    private WelcomeViewListsner mWelcomeViewListsner;

    /**
     * The fade-out animator, kept so that a later cancel or a detach can stop one that is still
     * running.
     */
    private ValueAnimator mAnimatorGroup;
    private WelcomeWindowHelper mHelper;

    public WelcomeView(Context context, Stage stage, boolean renderContinuously) {
        super(context, stage, renderContinuously);
        initDatas(context);
        initView();
        initAnimator();
    }

    private void initDatas(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        mDensity = context.getResources().getDisplayMetrics().density;
        LOGO_ANIM_DISTANCE = getResources().getDimension(R.dimen.welcome_logo_tran_height);
    }

    private void initView() {
        mStage.setBackgroundColor(Color.TRANSPARENT);
        backgroundImage = Image.createEmptyImage(mWidth, mHeight);
        backgroundImage.setPosition(new Point(0.5f, 0.5f, 0f, true));
        backgroundImage.setImageFromResource(getResources(), R.drawable.welcome_background);
        // The background is stretched on each axis against a 1080 by 1920 reference; a 720 by 1280
        // display gives 0.6667 on both.
        float sBackScale = mWidth / 1080.0f;
        backgroundImage.setScale(new Scale(sBackScale, mHeight / 1920.0f));
        mStage.add(backgroundImage);
        slogoWidth = (int) getResources().getDimension(R.dimen.welcome_logo_width);
        mLogo = Image.createEmptyImage(slogoWidth, slogoWidth);
        mLogo.setImageFromResource(getResources(), R.drawable.welcome_logo);
        // Logo scale is density times 5/12, so density 3.0 gives 1.25.
        float scale = mDensity / 12.0f * 5.0f;
        mLogo.setScale(new Scale(scale, scale));
        // It starts invisible at the same point the logo animation begins from, so the fade-in
        // starts where it already sits.
        mLogo.setOpacity(0);
        int LOGO_Z_ANIM_DISTANCE = -6;
        mLogo.setPosition(new Point(mWidth / 2, mHeight / 3 + LOGO_ANIM_DISTANCE, LOGO_Z_ANIM_DISTANCE));
        mStage.add(mLogo);
        sText = new Text();
        String textString = getResources().getString(R.string.welcome_anim_text);
        sText.setText(textString);
        // 0.66666667 is the two-thirds height that createTextAnim starts the text from.
        sText.setPosition(new Point(0.5f, 0.66666667f, 0f, true));
        sText.setTextColor(Color.WHITE);
        sText.setOpacity(0);
        sText.setTextSize(getResources().getDimension(R.dimen.welcome_text_size));
        mStage.add(sText);
        // Stage opacity starts full and is lowered only by the fade-out.
        mStage.setOpacity(255);
    }

    private void initAnimator() {
        mLogoAnimRunnable = new Runnable() {
            @Override
            public void run() {
                doLogoAnimator();
            }
        };
         
       mTextAnimRunnable = new Runnable() {
            @Override
            public void run() {
                createTextAnim();
            }
        };
    }

    private void startAnimator() {
        mIsRunning = true;
        postDelayed(mLogoAnimRunnable, LOGO_ANIM_DELAY);
        postDelayed(mTextAnimRunnable, TEXT_ANIM_DELAY);
    }

    private void doLogoAnimator() {
        PropertyAnimation alpha = new PropertyAnimation(mLogo, "opacity", 0, 255);
        // Rises from LOGO_ANIM_DISTANCE below a third of the height to exactly a third, at the
        // same depth of -6 used in initView.
        PropertyAnimation position = new PropertyAnimation(mLogo, "position", new Point(mWidth / 2, mHeight / 3 + LOGO_ANIM_DISTANCE, -6), new Point(mWidth / 2, mHeight / 3, -6));
        alpha.setDuration(LOGO_ANIM_DURATION);
        position.setDuration(LOGO_ANIM_DURATION);
        AnimationGroup animationGroup = new AnimationGroup();
        animationGroup.add(alpha).add(position);
        animationGroup.start();
    }

    private void createTextAnim() {

        AnimationGroup group = new AnimationGroup();

        float yde = getResources().getDimension(R.dimen.welcome_text_tran_height);
        // Moves the text up by yde from two thirds of the height; a 1920 height starts it at y
        // 1280.
        PropertyAnimation position = new PropertyAnimation(sText, "position", new Point(mWidth / 2, mHeight / 3.0f * 2, 0), new Point(mWidth / 2, mHeight / 3.0f * 2 - yde, 0));
        position.setDuration(TEXT_ANIM_DURATION);

        PropertyAnimation alpha = new PropertyAnimation(sText, "opacity", 0, 255);
        alpha.setDuration(TEXT_ANIM_DURATION);

        group.add(alpha).add(position);
        group.addListener(new Animation.Listener() {
            @Override
            public void onStarted(Animation animation) {
                super.onStarted(animation);
            }

            @Override
            public void onCompleted(Animation animation) {
                // After a further 200, cancelAnimator(true) adds the 2000 hold before the loading
                // check.
                Runnable finshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        cancelAnimator(true);
                    }
                };
                postDelayed(finshRunnable, FINSH_DELAY);
            }
        });
        group.start();
    }

    private ValueAnimator createLeaveAnimatorSet() {
        // Runs from 1 to 0, and each frame sets the text, logo, background and stage to 255 times
        // the value, so 0.5 gives opacity 127.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        valueAnimator.setDuration(LEAVE_ANIM_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float arugment = (Float) animation.getAnimatedValue();
                int fraction = (int) (255 * arugment);
                sText.setOpacity(fraction);
                mLogo.setOpacity(fraction);
                backgroundImage.setOpacity(fraction);
                mStage.setOpacity(fraction);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener runs before the flag is cleared, and the helper's listener removes
                // this view from its window here.
                if (mWelcomeViewListsner != null) {
                    mWelcomeViewListsner.onLeaveAnimatorEnd();
                }
                mIsRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        return valueAnimator;
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window turns visible, the logo and text posts are queued again.
        if (visibility == View.VISIBLE) {
            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending posts so no animation step or fade-out starts after the view leaves the
        // window.
        removeCallbacks(mLogoAnimRunnable);
        removeCallbacks(mCancelAnimRunnable);
        removeCallbacks(mTextAnimRunnable);
        if (mAnimatorGroup != null && mAnimatorGroup.isRunning()) {
            mAnimatorGroup.cancel();
        }
    }

    /**
     * closeWelcomePage reads false here as the sign that the view has stopped to wait and needs
     * the fade-out started directly.
     */
    public boolean isAnimationing() {
        return mIsRunning;
    }

    public void setAnimationListener(WelcomeViewListsner mWelcomeViewListsner) {
        this.mWelcomeViewListsner = mWelcomeViewListsner;
    }

    public void setWelcomeWindowHelper(WelcomeWindowHelper mHelper) {
        this.mHelper = mHelper;
    }

    /**
     * With delay true the check waits 2000 before running; with false it runs at once on the
     * calling thread. mHelper must be set before the runnable runs.
     */
    public void cancelAnimator(boolean delay) {
        mCancelAnimRunnable = new Runnable() {
            @Override
            public void run() {
                // While loading, it only clears the flag and leaves everything on screen;
                // closeWelcomePage later calls this method with false to start the fade-out.
                if (mHelper.isWorkspaceLoading()) {
                    mIsRunning = false;
                } else {
                    // Stops a fade-out that is already running so that only one animator drives
                    // the opacities.
                    if (mAnimatorGroup != null && mAnimatorGroup.isRunning()) {
                        mAnimatorGroup.cancel();
                    }
                    mAnimatorGroup = createLeaveAnimatorSet();
                    mAnimatorGroup.start();
                }
            }
        };
        if (delay) {
            postDelayed(mCancelAnimRunnable, GAP_ANIM_DURATION);
        } else {
            mCancelAnimRunnable.run();
        }
    }
}
