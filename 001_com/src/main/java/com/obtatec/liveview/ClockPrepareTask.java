package com.obtatec.liveview;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;

/**
 * Sets up the clock's metrics and paints, then posts a copy of the source bitmap to the handler.
 */
class ClockPrepareTask implements Runnable {

    final ClockBubbleTextView view;

    ClockPrepareTask(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isPreparing = true;
        view.sourceWidth = view.getSourceBitmap().getWidth();
        view.sourceHeight = view.getSourceBitmap().getHeight();
        view.density = view.getResources().getDisplayMetrics().density;

        // figure position
        view.offsetX = -2 * view.density;
        view.offsetY = -1.5f * view.density;

        float ratio = LiveViewHelper.getClockTextOffsetY();
        // -1 means no configured ratio; otherwise the offset is that fraction of the source
        // height.
        if(ratio != -1) {
            view.textOffsetY = ratio * view.sourceHeight;
        } else {
            view.textOffsetY = -3 * view.density;
        }
        view.spacing = (int)(27 * view.density);

        view.hourPaint = new Paint();
        if (LiveViewHelper.getClockFont() != null) {
            view.hourPaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getClockFont(), view.mContext));
        }
        view.hourPaint.setTextSize(LiveViewHelper.getClockTextSize() * view.density);
        view.hourPaint.setColor(LiveViewHelper.getClockFigureColor());
        view.hourPaint.setAntiAlias(true);

        view.minutePaint = new Paint();
        if (LiveViewHelper.getClockFont() != null) {
            view.minutePaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getClockFont(), view.mContext));
        }
        view.minutePaint.setTextSize(LiveViewHelper.getClockTextSize() * view.density);
        view.minutePaint.setColor(LiveViewHelper.getClockFigureColor());
        view.minutePaint.setAntiAlias(true);

        view.weekPaint = new Paint();
        if (LiveViewHelper.getWeekFont() != null) {
            view.weekPaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getWeekFont(), view.mContext));
        }
        view.weekPaint.setTextSize(LiveViewHelper.getClockFigureSize() * view.density);
        view.weekPaint.setColor(LiveViewHelper.getClockTextColor());
        view.weekPaint.setAntiAlias(true);

        view.datePaint = new Paint();
        if (LiveViewHelper.getWeekFont() != null) {
            view.datePaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getWeekFont(), view.mContext));
        }
        view.datePaint.setTextSize(LiveViewHelper.getClockFigureSize() * view.density);
        view.datePaint.setColor(LiveViewHelper.getClockTextColor());
        view.datePaint.setAntiAlias(true);

        // measure the digit bounds
        view.hourPaint.getTextBounds("88", 0, 2, view.textBounds);

        view.mContentHeight = view.textBounds.bottom - view.textBounds.top;
        view.digitWidth = view.textBounds.right - view.textBounds.left;

        view.timeTextWidth = view.hourPaint.measureText(view.timeText);

        view.totalHeight = view.mContentHeight + view.lineSpacing;
        // One third of content height plus line spacing, e.g. (30+6)/3 = 12.
        view.lineHeight = (float)view.totalHeight / 3;

        // A mutable ARGB copy so drawing on it leaves the source bitmap untouched.
        Bitmap staticBitmap = view.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // With no new text the defaults become current and only a static bitmap is shown.
        if (TextUtils.isEmpty(view.topText) || TextUtils.isEmpty(view.bottomText)) {
            view.topText = view.defaultTopText;
            view.bottomText = view.defaultBottomText;
            Message msg = view.mHandler.obtainMessage(1, staticBitmap);
            view.mHandler.sendMessage(msg);
        } else {
            Message msg = view.mHandler.obtainMessage(2, staticBitmap);
            view.mHandler.sendMessage(msg);
        }

        view.isPreparing = false;
    }

}
