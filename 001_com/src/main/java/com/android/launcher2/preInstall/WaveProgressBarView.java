/*
 * Shows download progress on an icon as a wave that rises over a state-dependent background,
 * clipped to a mask. setState picks the background and starts or stops a worker thread, and
 * updateProgress turns a progress ratio into a pending rise (pendingDelta) and a per-step size.
 * The thread calls compute every 50 ms to move waveY up by stepSize and then calls postInvalidate.
 * onDraw composites the back wave, the front wave at waveY and the mask. The thread ends when
 * mActive is cleared, by stopAnimation or by compute once the full rise is used, and then messages
 * mHandler.
 */
package com.android.launcher2.preInstall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher.R;
import com.android.launcher2.PreInstallShortcutState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * UI cover view drawing an animated wave as download progress.
 */
public class WaveProgressBarView extends View implements Runnable {

    private static final int INITIAL_OFFSET = 0;
    private static final long FRAME_DELAY_MS = 50;
    private static final long SLOW_DURATION_MS = 1000;
    private static final long FAST_DURATION_MS = 500;
    private static final float FAST_THRESHOLD = 0.3f;
    private static final float SHOW_THRESHOLD = 0.2f;
    private static final float MIN_LEVEL = 0.0f;
    private int mWidth;
    private int mHeight;
    private int topPadding;
    private int bottomPadding;
    private FirstWaveFrames frontWave = null;
    private SecondWaveFrames backWave = null;
    private Paint mPaint = null;
    private Bitmap maskBitmap;
    PreInstallShortcutState state;
    private Drawable idleBackground;
    private Drawable downloadBackground;
    private Drawable finishBackground;
    /**
     * Pixels the wave rises per compute step.
     */
    private float stepSize = 1;
    /**
     * Pixels still to rise for the latest progress change.
     */
    private float pendingDelta;
    /**
     * Last progress ratio, used to size the next animated step.
     */
    private float lastRatio;
    private float progressOffset;
    private Thread animThread;
    /**
     * Written by both the UI thread and the animation thread; the loop in run continues while it
     * is true.
     */
    private boolean mActive;
    /**
     * waveRange is the full rise, mHeight minus both paddings. remainingHeight counts down from
     * it, and reaching 0 means the wave is full.
     */
    private float waveRange;
    private float remainingHeight;
    /**
     * Top of the front wave bitmap. It moves up as progress grows, from mHeight - topPadding
     * toward mHeight - topPadding - waveRange.
     */
    private float waveY;
    private boolean showBack = false;
    private Handler mHandler = new WaveHandler(this);

    private void setProgressOffset(float offset) {
        this.progressOffset = offset;
    }

    /**
     * Renders the mask drawable once at the view's size, so onDraw can composite it as a bitmap.
     */
    private Bitmap createMaskBitmap(int width, int height) {
        Bitmap maskBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(maskBitmap);
        Drawable maskDrawable = getResources().getDrawable(
                R.drawable.downloading_mask);
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(maskCanvas);
        maskCanvas.setBitmap(null);
        return maskBitmap;
    }

    public WaveProgressBarView(Context context) {
        super(context);
        init();
    }

    public WaveProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * Until the wave has used its whole rise, the animation keeps running and the finish
     * background is not set.
     */
    private void applyFinishState(PreInstallShortcutState state) {
        if (remainingHeight <= 0) {
            stopAnimation();
            setBackgroundDrawable(finishBackground);
        }
    }

    private void init() {
        mPaint = new Paint();
        Resources res = getResources();
        topPadding = res
                .getDimensionPixelSize(R.dimen.wave_top_padding);
        bottomPadding = res.getDimensionPixelSize(R.dimen.wave_bot_padding);
        idleBackground = res.getDrawable(R.drawable.ic_download_idle);
        downloadBackground = res.getDrawable(R.drawable.ic_download_bg);
        finishBackground = res.getDrawable(R.drawable.ic_download_finish);
        mWidth = getResources().getDimensionPixelSize(
                R.dimen.install_screen_width);
        mHeight = getResources().getDimensionPixelSize(
                R.dimen.install_screen_height);
        // Sizes come from dimension resources rather than view measurement. For example, mHeight
        // 100, topPadding 10 and bottomPadding 20 give waveRange 70 and a starting waveY of 90.
        remainingHeight = waveRange = mHeight - topPadding - bottomPadding;
        maskBitmap = createMaskBitmap(mWidth, mHeight);
        frontWave = new FirstWaveFrames();
        backWave = new SecondWaveFrames();
        setWaveY(mHeight - topPadding);
    }

    private void reset() {
        // With pendingDelta 0, compute does nothing until updateProgress sets a new target.
        stepSize = 0;
        pendingDelta = MIN_LEVEL;
        lastRatio = MIN_LEVEL;
        remainingHeight = waveRange;
    }

    /*
     * Updates the wave from currentProgress / total. With setPosition the
     * level jumps to the new value, otherwise it is animated towards it.
     */
    public void updateProgress(float currentProgress, float total,
            boolean setPosition) {
        float offsetRatio = Math.abs(currentProgress) / Math.abs(total);
        if (offsetRatio < MIN_LEVEL) {
            return;
        }
        if (setPosition) {
            // Jumps without animation: waveY is set directly, while pendingDelta and
            // remainingHeight are left as they are.
            float height = offsetRatio * waveRange;
            setProgressOffset(height);
            setWaveY(mHeight - topPadding - progressOffset);
        } else {
            // The back wave appears once progress reaches 20% and stays until setState(NONE).
            if (SHOW_THRESHOLD <= offsetRatio) {
                setShowBack(true);
            }
            // Example with waveRange 100 px: moving from 0.1 to 0.5 gives ratioDelta 0.4, which is
            // at least 0.3 and so takes 500 ms. That is 10 frames of 50 ms, so pendingDelta is 40
            // px and stepSize is 4 px per frame. A step of 0.2 takes 1000 ms, 20 frames.
            float ratioDelta = offsetRatio - lastRatio;
            long duration = FAST_THRESHOLD <= ratioDelta ? FAST_DURATION_MS
                    : SLOW_DURATION_MS;
            pendingDelta = ratioDelta * waveRange;
            float frameCount = duration / (float) FRAME_DELAY_MS;
            stepSize = pendingDelta / frameCount;
        }
        lastRatio = offsetRatio;
    }

    public void setWaveY(float y) {
        this.waveY = y;
    }

    public void compute() {
        // Example with pendingDelta 6 and stepSize 4: the first step rises 4 and leaves 2, and the
        // second rises only the remaining 2 and zeroes pendingDelta.
        if (pendingDelta != 0) {
            if (pendingDelta - stepSize < MIN_LEVEL) {
                waveY -= pendingDelta;
                pendingDelta = MIN_LEVEL;
            } else {
                pendingDelta -= stepSize;
                waveY -= stepSize;
            }
            // remainingHeight drops by a full stepSize even on a shortened last step. At 0 or
            // below, mActive is cleared, which ends the loop in run.
            remainingHeight -= stepSize;
            if (remainingHeight <= 0) {
                mActive = false;
            }
        }
    }

    /**
     * Reads the whole stream byte by byte and returns null on an IOException.
     */
    public byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int b = -1;
        try {
            while ((b = inStream.read()) != -1) {
                bout.write(b);
            }
            byte[] data = bout.toByteArray();
            bout.close();
            inStream.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setState(PreInstallShortcutState state) {
        this.state = state;
        // NONE returns the view to idle: animation stopped, wave at its start, back wave hidden
        // and the idle background shown.
        if (state == PreInstallShortcutState.NONE) {
            stopAnimation();
            reset();
            setWaveY(mHeight - topPadding);
            setProgressOffset(INITIAL_OFFSET);
            setShowBack(false);
            this.setVisibility(View.VISIBLE);
            setBackgroundDrawable(idleBackground);
        } else if (state == PreInstallShortcutState.ON_DWONLOAD) {
            // A wave that already reached the top shows the finish background at once instead of
            // animating.
            if (remainingHeight <= 0) {
                setBackgroundDrawable(finishBackground);
            } else {
                setBackgroundDrawable(downloadBackground);
                startAnimation();
            }
        } else if (state == PreInstallShortcutState.DOWNLOAD_FINISH) {
            applyFinishState(state);
        } else if (state == PreInstallShortcutState.DWONLOADED_NOT_INSTALL) {
            stopAnimation();
            setBackgroundDrawable(idleBackground);
        } else if (state == PreInstallShortcutState.INSTALLED) {
            this.setVisibility(View.GONE);
            stopAnimation();
        } else if (state == PreInstallShortcutState.ON_INSTALL) {
            stopAnimation();
            setBackgroundDrawable(finishBackground);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into a separate layer makes the DST_IN mask below cut only the wave pixels, not
        // the background drawn by super.onDraw.
        int saveCount = canvas.saveLayer(0, 0, mWidth, mHeight, null,
                Canvas.ALL_SAVE_FLAG);
        // Frames advance on every draw, so the wave motion follows how often the view is
        // invalidated.
        frontWave.advance();
        backWave.advance();
        if (mActive) {
            Bitmap frontBitmap = frontWave.getCurrent();
            Bitmap backBitmap = null;
            if (showBack) {
                backBitmap = backWave.getCurrent();
            }
            if (frontBitmap != null) {
                // The back wave is drawn at the top-left and the front wave at waveY, so only the
                // front one moves with progress.
                if (backBitmap != null)
                    canvas.drawBitmap(backBitmap, MIN_LEVEL, MIN_LEVEL, mPaint);
                canvas.drawBitmap(frontBitmap, MIN_LEVEL, waveY, mPaint);
                // DST_IN keeps the layer's pixels only where the mask is opaque. The xfermode is
                // cleared afterwards so later draws with mPaint are normal.
                mPaint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskBitmap, MIN_LEVEL, MIN_LEVEL, mPaint);
                mPaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public void run() {
        while (mActive) {
            try {
                // A step is taken only while PreInstallManager's canAnimate() is true; exceptions
                // are printed and the loop goes on.
                if (PreInstallManager.getInstance(getContext()).canAnimate()) {
                    Thread.sleep(FRAME_DELAY_MS); // frame speed
                    compute();
                    postInvalidate();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs once, after mActive turns false.
        mHandler.sendEmptyMessage(0);
    }

    public void startAnimation() {
        // A new thread starts only if none is alive, and mActive is set before start so its loop
        // runs.
        if (animThread == null || !animThread.isAlive()) {
            animThread = new Thread(this);
            mActive = true;
            animThread.start();
        }
    }

    public void stopAnimation() {
        // Only clears the flag. The thread finishes its current pass, possibly doing one more
        // compute and postInvalidate, before it ends.
        if (animThread != null) {
            mActive = false;
        }
    }
}
