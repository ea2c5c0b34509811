/*
 * Draws an analog clock in two colour variants, black and white, as a 3D scene graph, and turns
 * its hands to the system time. The constructor builds a root container holding one scene, which
 * holds two sibling containers; each sibling holds a dial, a tick ring and three hands, and only
 * one sibling is visible at a time. onResume starts a handler loop that sets all six hand angles
 * once a second, and onPause stops it; the mIsResumed flag makes repeated calls harmless.
 * setScreenSize derives mRatio from the screen and applies it to every scale and depth. Presses go
 * to the rotary body, and a double tap toggles the colour.
 */
package com.obtatec.amisystem.clock3d.blackwhite;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obtatec.amisystem.clock3d.Clock3dDragWidgetLayer;
import com.obtatec.amisystem.clock3d.utils.ContainerRotaryBody;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.plugin3d.IGioneePlugin3D;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Image;
import com.mediatek.ngin3d.Point;
import com.mediatek.ngin3d.Rotation;
import com.mediatek.ngin3d.Scale;
import com.mediatek.ngin3d.animation.AnimationLoader;

import java.util.Calendar;

public class BlackWhite implements IGioneePlugin3D {
    private final static String TAG = "BlackWhite";
    private Container mRootContainer;
    private Clock3dDragWidgetLayer mDragWidgetLayer;
    private ContainerRotaryBody mClockRotaryBody;
    /**
     * Maps the 852-unit design to the screen. It stays 1 until setScreenSize computes it, so
     * setEditImgInfo called earlier uses unscaled offsets.
     */
    private float mRatio = 1f;
    /**
     * Keeps onResume and onPause from posting a second update loop, or pausing the rotary body
     * twice, when either is called repeatedly.
     */
    private boolean mIsResumed = false;

    private Image mBlackBackgroud = Image.createFromAsset("bw_black_pan.png");
    private Image mBlackHour = Image.createFromAsset("bw_black_hour.png");
    private Image mBlackMinute = Image.createFromAsset("bw_black_minute.png");
    private Image mBlackSecond = Image.createFromAsset("bw_black_second.png");
    private Image mBlackKedu = Image.createFromAsset("bw_black_kedu.png");

    private Image mWhiteBackgroud = Image.createFromAsset("bw_white_pan.png");
    private Image mWhiteHour = Image.createFromAsset("bw_white_hour.png");
    private Image mWhiteMinute = Image.createFromAsset("bw_white_minute.png");
    private Image mWhiteSecond = Image.createFromAsset("bw_white_second.png");
    private Image mWhiteKedu = Image.createFromAsset("bw_white_kedu.png");

    private Container mScene;
    private Container mBlack;
    private Container mWhite;

    private Handler mHandler = new Handler();
    /**
     * Selects the visible variant: 0 shows the white container and 1 the black one. onDoubleTap
     * cycles it 0, 1, 0.
     */
    private int mColorCount = 0;

    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            Calendar t = Calendar.getInstance();
            int hour = t.get(Calendar.HOUR_OF_DAY);
            int minute = t.get(Calendar.MINUTE);
            int second = t.get(Calendar.SECOND);

             // HOUR_OF_DAY runs from 0 to 23, so 15:30 gives (15 + 0.5) / 12 * 360 = 465 degrees,
             // which is one turn past 105 and the same spot as 3:30. Seconds are not added to the
             // minute hand, so it steps once a minute.
             mBlackHour.setRotation(new Rotation(0, 0, (hour + minute/60f)/12f*360));
             mWhiteHour.setRotation(new Rotation(0, 0, (hour + minute/60f)/12f*360));

             mBlackMinute.setRotation(new Rotation(0, 0, minute/60f*360));
             mWhiteMinute.setRotation(new Rotation(0, 0, minute/60f*360));

             mBlackSecond.setRotation(new Rotation(0, 0, second/60f*360));
             mWhiteSecond.setRotation(new Rotation(0, 0, second/60f*360));

            // Reposts itself one second later on the shared mHandler, so the loop runs until
            // onPause removes the pending callback.
            mHandler.postDelayed(this, 1000); 
        }
    };

    public BlackWhite(Context context, Clock3dDragWidgetLayer widgetLayer) {
        this.mDragWidgetLayer = widgetLayer;
        widgetLayer.getStage().addAssetPath(Configs.RES_FILE_PATH);
        AnimationLoader.setCacheDir(context.getCacheDir());
        initContainer();
        setMaterial();
        // mColorCount starts at 0, so the white variant is shown first.
        setWhiteOrBlack();
        // The rotary body gets mScene rather than the root, so any rotation it applies moves both
        // variants together.
        mClockRotaryBody = new ContainerRotaryBody(mDragWidgetLayer.getContext(), Configs.RADIUS, mScene);
    }

    private void initContainer() {
        mRootContainer = new Container();
        mRootContainer
                .setPosition(new Point(0.5f, 0.5f, 0f, true));

        mScene = new Container();
        mRootContainer.add(mScene);

        mBlack = new Container();
        mWhite = new Container();
        // Both variants share the scene's scale and rotation; only their visibility tells them
        // apart.
        mScene.add(mBlack, mWhite);

        mBlack.add(mBlackBackgroud, mBlackHour, mBlackMinute, mBlackSecond, mBlackKedu);

        mWhite.add(mWhiteBackgroud, mWhiteHour, mWhiteMinute, mWhiteSecond, mWhiteKedu);
    }

    /**
     * All ten images get the same material. setScreenSize calls this again after rescaling.
     */
    private void  setMaterial() {
        mBlackBackgroud.setMaterial("dstBlendAlpha.mat");
        mBlackHour.setMaterial("dstBlendAlpha.mat");
        mBlackMinute.setMaterial("dstBlendAlpha.mat");
        mBlackSecond.setMaterial("dstBlendAlpha.mat");
        mBlackKedu.setMaterial("dstBlendAlpha.mat");

        mWhiteBackgroud.setMaterial("dstBlendAlpha.mat");
        mWhiteHour.setMaterial("dstBlendAlpha.mat");
        mWhiteMinute.setMaterial("dstBlendAlpha.mat");
        mWhiteSecond.setMaterial("dstBlendAlpha.mat");
        mWhiteKedu.setMaterial("dstBlendAlpha.mat");
    }

    /**
     * Values other than 0 and 1 leave visibility unchanged; onDoubleTap keeps the count within
     * that range.
     */
    private void setWhiteOrBlack() {
        if (mColorCount == 0) {
            mBlack.setVisible(false);
            mWhite.setVisible(true);
        } else if (mColorCount == 1) {
            mBlack.setVisible(true);
            mWhite.setVisible(false);
        }
    }

    @Override
    public void onPause() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        if(mIsResumed){
            mIsResumed = false;
            mHandler.removeCallbacks(mUpdateTimeTask);
            mClockRotaryBody.onPause();
        }
    }

    @Override
    public void onResume() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        if(!mIsResumed){
            mIsResumed = true;
            mHandler.post(mUpdateTimeTask);
            mClockRotaryBody.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying only pauses: it stops the update loop and the rotary body, and releases
        // nothing else.
        onPause();
    }

    @Override
    public void onResumeWhenShown() {
    }

    @Override
    public void onPauseWhenShown() {
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is forwarded, so moves and lifts never reach the rotary body through
        // this method.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mClockRotaryBody.onRotaryBody(ev);
        }
    }

    @Override
    public GestureDetector.SimpleOnGestureListener getGestureListenner() {
        // Each call returns a new listener, but every instance toggles this plugin's mColorCount
        // through the outer class.
        return new TinyGestureListener();
    }

    @Override
    public void setScreenSize(int widthPixel, int heightPixel) {
        mScreenHeight = heightPixel;
        mScreenWidth = widthPixel;

        // mRatio must be computed first, because the scale and position steps that follow read it.
        setRateToScale();
        setActorScaleToFitDifferentPixel();
        setActorAbsolutePosition();
        setMaterial();
        // Shrinks the whole scene to 85 percent on top of each image's ratio scale.
        mScene.setScale(new Scale(0.85f, 0.85f));

        mClockRotaryBody.setScreenSize(widthPixel,heightPixel,mRatio);
    }

    @Override
    public void setEditImgInfo(boolean isEditMode) {
        // Places the edit image at (250, -250) design units scaled by mRatio; with a ratio of 1.5
        // that becomes (375, -375). The depth of -6 is not scaled.
        mDragWidgetLayer.getEditImg().setPosition(new Point(250 * mRatio, -250 * mRatio, -6, false));
        mDragWidgetLayer.getEditImg().setScale(new Scale(mRatio, mRatio));
        LogHelper.d(TAG, LogHelper.getThreadName() + " mRatio--" + mRatio);
    }

    private int mScreenWidth;
    private int mScreenHeight;



    private void setRateToScale() {
        // Takes the smaller of the two ratios so the square design fits both dimensions. For
        // 1080x1920, 1080 / 852 ≈ 1.268 and 1920 / 852 ≈ 2.254, so the ratio is 1.268. The
        // constants are floats, which makes these divisions floating point even though the sizes
        // are ints.
        if (mScreenWidth / Configs.WIDTH_STANDARD <= mScreenHeight / Configs.HEIGHT_STANDARD) {
            mRatio = mScreenWidth / Configs.WIDTH_STANDARD;
        } else {
            mRatio = mScreenHeight / Configs.HEIGHT_STANDARD;
        }
        LogHelper.d(TAG, LogHelper.getThreadName() + " mRatio--" + mRatio);
    }

    /**
     * position is used to process the different screen pixel with different
     * image resolution
     */
    private void setActorAbsolutePosition() {
        // Only depth differs between layers: 0, -20, -60, -65 and -70, each times mRatio. This
        // keeps the dial, ticks and hands at distinct depths in a fixed order.
        mBlackBackgroud.setPosition(new RatioPoint(0, 0, -0, mRatio));
        mBlackKedu.setPosition(new RatioPoint(0, 0, -20, mRatio));
        mBlackHour.setPosition(new RatioPoint(0, 0, -60, mRatio));
        mBlackMinute.setPosition(new RatioPoint(0, 0, -65, mRatio));
        mBlackSecond.setPosition(new RatioPoint(0, 0, -70, mRatio));

        mWhiteBackgroud.setPosition(new RatioPoint(0, 0, -0, mRatio));
        mWhiteKedu.setPosition(new RatioPoint(0, 0, -20, mRatio));
        mWhiteHour.setPosition(new RatioPoint(0, 0, -60, mRatio));
        mWhiteMinute.setPosition(new RatioPoint(0, 0, -65, mRatio));
        mWhiteSecond.setPosition(new RatioPoint(0, 0, -70, mRatio));
    }

    /**
     * this function can be used to set all the actors scale
     */
    private void setActorScaleToFitDifferentPixel() {

        mBlackBackgroud.setScale(new Scale(mRatio, mRatio));
        // Hands are drawn at 95 percent of the dial's scale.
        mBlackHour.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mBlackMinute.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mBlackSecond.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mBlackKedu.setScale(new Scale(mRatio, mRatio));

        mWhiteBackgroud.setScale(new Scale(mRatio, mRatio));
        mWhiteHour.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mWhiteMinute.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mWhiteSecond.setScale(new Scale(mRatio * 0.95f, mRatio * 0.95f));
        mWhiteKedu.setScale(new Scale(mRatio, mRatio));
    }

    class RatioPoint extends Point {

        public RatioPoint(float x, float y, float z, float scale) {
            // Every coordinate, depth included, is multiplied by scale. The false flag makes the
            // point absolute rather than normalized.
            super(x * scale, y * scale, z * scale, false);
        }
    }

    private class TinyGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reports single taps as handled without acting on them.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            LogHelper.d(TAG, LogHelper.getThreadName());
            mColorCount++;
            if (mColorCount>1) {
                mColorCount = 0;
            }
            setWhiteOrBlack();
            // The parent's default result is returned after toggling.
            return super.onDoubleTap(event);
        }

    }

    @Override
    public Container getContainer() {
        // Callers attach this root container to their stage; it carries the whole clock.
        return mRootContainer;
    }
}
