/*
 * Draws a download-and-install button for an app detail screen: a TextView that paints its own
 * progress fill and percentage over its label. updateState moves it through the init, downloading,
 * paused, downloaded, installing and installed states. setProgress feeds the fill width and the
 * percentage, and onDraw renders them. When the button is clickable, a touch release calls
 * execute, which asks the owning SurpriseAppDetailView to start a download or an install.
 * setDetailView has to be called before the init or reset state, a click, or any drawn progress,
 * because each of these reads that view's detail info or default icon.
 */
package com.obtatec.module.surpriseapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.launcher2.LauncherConfig;
import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

import java.text.NumberFormat;

public class DownloadButton extends TextView {
    private static final String TAG = "DownloadButton";
    private static final boolean DEBUG = true;
    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_INSTALLING = 4;
    public static final int STATE_INSTALLED = 5;
    public static final int STATE_RESET = 10;
    private static final String PERCENT = "%";
    private SurpriseAppDetailView detailView;
    private Paint mPaint = null;
    private int mHeight;
    private int mWidth;
    /**
     * -1 means no percentage text is drawn; the STATE constants share this field's meaning through
     * updateState and reset.
     */
    private int progressPercent = -1;
    /**
     * Fill width in pixels, measured from the left edge; for progress within the total it ranges
     * from 0 to mWidth.
     */
    private int progressWidth;
    private int textColor;
    private int textSize;
    private int mState;
    
    public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("unused")
    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadButton(Context context) {
        super(context);
        init();
    }

    /**
     * Returns the raw byte count, or whole megabytes above 1 MB, for example 5242880 becomes "5".
     * Sizes of 1 MB or less keep one locale-formatted decimal, so 524288 becomes "0.5".
     */
    private String formatSize(long size) {
        String str;
        if (LauncherConfig.isRawSizeDisplay()) {
            str = String.valueOf(size);
        } else {
            float tmpSize = size / 1024.0F / 1024.0F;
            if (1.0F < tmpSize) {
                str = String.valueOf((int) tmpSize);
            } else {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(1);
                str = numberFormat.format(tmpSize);
            }
        }
        return str;
    }

    /**
     * Only the init and installed states react to a release; every other state ignores it.
     */
    private void execute() {
        switch (mState) {
        case STATE_INIT:
            detailView.startDownload();
            break;
        case STATE_INSTALLED:
            detailView.startInstall();
            break;
        }
    }

    private void init() {
        // Drawing uses these fixed dimension sizes, not the measured view size, so the layout
        // should give the button the same size.
        this.mWidth = getResources()
                .getDimensionPixelSize(R.dimen.surpriseapp_detail_download_btn_width);
        mHeight = getResources()
                .getDimensionPixelSize(R.dimen.surpriseapp_detail_download_btn_height);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        textColor = getResources().getColor(R.color.surpriseapp_btn_text_color);
        textSize = getResources().getDimensionPixelSize(R.dimen.surpriseapp_btn_text_size);
        mPaint.setTextSize(textSize);
    }

    public void setProgress(float current, float total) {
        // Signs are dropped, so current 3 and total 4 give a ratio of 0.75, a fill of three
        // quarters of mWidth, and 75%.
        float ratio = Math.abs(current) / Math.abs(total);
        progressWidth = (int) (mWidth * ratio);
        progressPercent = (int) (ratio * 100.0F);
        invalidate();
    }

    public void setDetailView(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    public void updateState(int state) {
        this.mState = state;
        if (DEBUG) Log.w(TAG, "update view. mState = " + mState);
        switch (state) {
        default:
            break;

        case STATE_PAUSED:
            setText(null);
            setClickable(false);
            break;

        case STATE_INSTALLING:
            progressPercent = -1;
            progressWidth = 0;
            invalidate();
            setText(getResources().getString(R.string.surpriseapp_downloading_install));
            setClickable(false);
            break;

        case STATE_INSTALLED:
            progressPercent = -1;
            progressWidth = 0;
            invalidate();
            setClickable(true);
            setText(getResources().getString(R.string.surpriseapp_downloading_install_ok));
            break;

        // Shows a full bar at 100% and leaves clickability unchanged.
        case STATE_DOWNLOADED:
            setText(null);
            progressPercent = 100;
            progressWidth = mWidth;
            invalidate();
            break;

        // The percentage resets to 0, but the fill keeps its previous width until the next
        // setProgress call.
        case STATE_DOWNLOADING:
            setText(null);
            setClickable(false);
            progressPercent = 0;
            invalidate();
            break;

        case STATE_INIT:
            progressPercent = -1;
            progressWidth = 0;
            // Reads the size straight from the detail info, so that info must already be loaded,
            // unlike reset, which falls back to 0.
            String sizeStr = formatSize(detailView.getDetailInfo().getSize());
            setText(String.format(getResources().getString(R.string.surpriseapp_download), sizeStr));
            invalidate();
            setClickable(true);
            break;

        case STATE_RESET:
            this.reset();
            break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = 0;
        int pw = progressWidth;
        // A finished download left at 100% while in the init or installing state draws no fill or
        // text at all.
        if (progressPercent == 100 && (mState == STATE_INIT || mState == STATE_INSTALLING)) {
            DebugLog.w(
                    TAG,
                    "onDraw, The Downloadmanager task wasn't remove while the app download finish, if so, no need to draw progress");
        } else {
            // The offscreen layer lets SRC_IN blend against the progress rectangle alone, not
            // against the text or background already drawn.
            saveCount = canvas.saveLayer(0.0F, 0.0F, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
            if (pw > 0) {
                // Fill the progress area, then keep only the bitmap's pixels inside it
                Bitmap defaultIcon = detailView.getDefaultIcon();
                // Only the alpha of this rectangle matters: SRC_IN keeps the bitmap pixels where
                // the rectangle is, so the bitmap shows only across the progress width.
                canvas.drawRect(0.0F, 0.0F, pw, mHeight, mPaint);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(defaultIcon, 0, 0, mPaint);
                // Clearing the mode stops later text drawing from being composited as SRC_IN.
                mPaint.setXfermode(null);
            }
            if (progressPercent != -1) {
                String progressText = progressPercent + PERCENT;
                mPaint.setColor(textColor);
                Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
                // Integer math: with height 60, descent 5 and top -20, the result is 30 + 50/8 =
                // 36.
                int baseline = mHeight / 2
                        + (2 * (fontMetrics.descent - fontMetrics.top) / 8);
                canvas.drawText(progressText, mWidth / 2, baseline, mPaint);
            }
            // Merges the layer back onto the canvas; it must pair with the saveLayer above.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DEBUG) Log.e(TAG, "onTouchEvent = " + isClickable() + "  " + event.getAction());
        // The background swaps only when clickable; the event still reaches super, so the normal
        // click handling runs too.
        if (isClickable()) {
            switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.surpriseapp_action_bar_right_button_default_bg));
                break;
            case MotionEvent.ACTION_UP:
                this.execute();
                this.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.surpriseapp_action_bar_right_button_default_bg));
                break;
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.surpriseapp_action_bar_right_button_selected_bg));
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void reset() {
        mState = STATE_INIT;
        progressWidth = 0;
        progressPercent = -1;
        setClickable(true);
        // Tolerates missing detail info by formatting a size of 0.
        AppDetailInfo appEntry = detailView.getDetailInfo();
        long size = 0;
        if (appEntry != null) {
            size = appEntry.getSize();
        }
        String sizeStr = formatSize(size);
        setText(String.format(
                getResources().getString(R.string.surpriseapp_download), sizeStr));
        invalidate();
    }
    
}
