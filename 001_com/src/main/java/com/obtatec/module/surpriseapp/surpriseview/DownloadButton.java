/*
 * Download button for the app detail view: a TextView whose text, clickability and drawn progress
 * follow a state code set through setState. updateProgress turns byte counts into a fill width and
 * a percentage. onDraw fills the left part with the detail view's default bitmap, clipped to that
 * width, and draws the percentage centred on top. A tap released while the button is clickable
 * calls back into SurpriseAppDetailView, starting a download in the normal state or calling
 * onSilentInstallFailed in the installed state. setDetailView must come first, since the normal
 * state, reset, tap actions and progress drawing all use the detail view.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.launcher2.R;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

public class DownloadButton extends TextView {
    private static final String TAG = "DownloadButton";
    private static final boolean DEBUG = true;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_INSTALLING = 4;
    public static final int STATE_INSTALLED = 5;
    public static final int STATE_RESET = 10;

    private static final String PERCENT = "%";
    private int mWidth, mHeight;
    /**
     * -1 hides the percentage text; any other value is drawn as that number followed by %.
     */
    private int percent = -1;
    private Paint mPaint = null;
    private int textColor, textSize;
    private int mState;
    /**
     * Width in pixels of the drawn fill: 0 draws none and mWidth draws all of it.
     */
    private int progressWidth;
    private SurpriseAppDetailView detailView;

    public DownloadButton(final Context context) {
        super(context);
        init();
    }

    public DownloadButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only the normal and installed states act on a tap; taps in any other state do nothing.
     */
    private void execute() {
        switch (mState) {
        case STATE_NORMAL:
            detailView.startDownload();
            break;
        case STATE_INSTALLED:
            detailView.onSilentInstallFailed();
            break;
        default:
            break;
        }
    }

    private void init() {
        final Resources res = getResources();
        // Drawing uses these resource sizes, not the measured size of the view, for the layer, the
        // fill and the text centre.
        mWidth = res.getDimensionPixelSize(R.dimen.progress_bar_width);
        mHeight = res.getDimensionPixelSize(R.dimen.progress_bar_height);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        textColor = res.getColor(R.color.progress_bar_text_color);
        textSize = res.getDimensionPixelSize(R.dimen.progress_bar_text_size);
        mPaint.setTextSize(textSize);
    }

    /**
     * A ratio of absolute values with no clamp: 30 of 120 gives 0.25, so with mWidth 200 the fill
     * is 50 px and the text reads 25%. A zero binSize makes the float division give NaN or
     * Infinity, which the int casts turn into 0 or Integer.MAX_VALUE.
     */
    public void updateProgress(final float dlLength, final float binSize) {
        final float p = Math.abs(dlLength) / Math.abs(binSize);
        progressWidth = (int) (mWidth * p);
        percent = (int) (p * 100);
        invalidate();
    }

    public void setDetailView(final SurpriseAppDetailView v) {
        detailView = v;
    }

    /**
     * The normal, installed and reset states make the button clickable, and waiting and paused
     * make it unclickable; complete and installing leave clickability as it was.
     */
    public void setState(final int state) {
        mState = state;
        Log.w(TAG, "update view. mState = " + mState);
        switch (state) {
        case STATE_NORMAL:
            percent = -1;
            progressWidth = 0;
            // Unlike reset, this path needs getCurrentDetail to be non-null.
            final String sizeText = SurpriseUtils.formatSize(detailView.getCurrentDetail()
                    .getSize());
            setText(String.format(getResources().getString(R.string.surprise_download_tip),
                    sizeText));
            invalidate();
            setClickable(true);
            break;
        case STATE_WAITING:
            setText(null);
            setClickable(false);
            // Shows 0% but leaves progressWidth unchanged, so any earlier fill stays drawn beneath
            // the text.
            percent = 0;
            invalidate();
            break;
        // Keeps percent and progressWidth, so the last progress stays on screen.
        case STATE_PAUSED:
            setText(null);
            setClickable(false);
            break;
        case STATE_COMPLETE:
            setText(null);
            // Forces a full fill together with the text 100%.
            percent = 100;
            progressWidth = mWidth;
            invalidate();
            break;
        case STATE_INSTALLING:
            percent = -1;
            progressWidth = 0;
            invalidate();
            setText(getResources().getString(R.string.surprise_status_installing));
            break;
        case STATE_INSTALLED:
            percent = -1;
            progressWidth = 0;
            invalidate();
            setClickable(true);
            setText(getResources().getString(R.string.surprise_install_failed));
            break;
        case STATE_RESET:
            reset();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Draws into an offscreen layer of mWidth by mHeight, so the SRC_IN step below composites
        // only against the fill rectangle and not against what super.onDraw drew.
        int saveCount = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);

        if (progressWidth > 0) {
            final Bitmap bitmap = detailView.getDefaultBitmap();
            // The rectangle decides which pixels exist in the layer; SRC_IN then keeps the bitmap
            // only inside it, so the bitmap shows across progressWidth pixels.
            canvas.drawRect(0, 0, progressWidth, mHeight, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
            // Clears the transfer mode so the text below, and the next frame's rectangle, are
            // painted normally.
            mPaint.setXfermode(null);
        }
        if (percent != -1) {
            final String text = percent + PERCENT;
            // The colour stays set on the shared paint, so later fill rectangles are drawn with it
            // too.
            mPaint.setColor(textColor);
            final Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            // Integer arithmetic: with mHeight 40, descent 5 and top -19, (5 + 19) * 2 / 8 = 6, so
            // the baseline is 26.
            final int baseline = mHeight / 2 + (fm.descent - fm.top) * 2 / 8;
            canvas.drawText(text, mWidth / 2, baseline, mPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Gives press feedback by swapping background drawables. execute runs before the normal
        // background is restored, and every event still goes to super so TextView's own handling
        // runs.
        if (DEBUG) Log.e(TAG, "onTouchEvent = " + this.isClickable() + "  " + event.getAction());
        if (this.isClickable()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pressed));
                break;
            case MotionEvent.ACTION_UP:
                execute();
                setBackgroundDrawable(getResources().getDrawable(R.drawable.button_normal));
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(getResources().getDrawable(R.drawable.button_normal));
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Without a current detail, the tip shows the formatted size 0.
     */
    public void reset() {
        mState = STATE_NORMAL;
        progressWidth = 0;
        percent = -1;
        setClickable(true);
        long size = 0;
        final AppDetailInfo detail = detailView.getCurrentDetail();
        if (null != detail) {
            size = detail.getSize();
        }
        setText(String.format(getResources().getString(R.string.surprise_download_tip),
                SurpriseUtils.formatSize(size)));
        invalidate();
    }

}
