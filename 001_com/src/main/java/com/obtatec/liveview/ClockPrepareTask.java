package com.obtatec.liveview;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Sets up the clock's metrics and paints, then posts a copy of the icon bitmap to the handler.
 */
class ClockPrepareTask implements Runnable {

    final ClockBubbleTextView view;

    ClockPrepareTask(ClockBubbleTextView view) {
        this.view = view;
    }

    private Paint createPaint(float density) {
        Paint paint = new Paint();
        if (LiveViewHelper.getClockFont() != null) {
            paint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getClockFont(), view.getContext()));
        }
        paint.setTextSize(LiveViewHelper.getClockTextSize() * density);
        paint.setColor(LiveViewHelper.getClockFigureColor());
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    public void run() {
        view.refreshPending = true;
        Bitmap icon = view.prepareIconBitmap();
        view.viewWidth = icon.getWidth();
        view.viewHeight = icon.getHeight();
        float density = view.getResources().getDisplayMetrics().density;

        view.paintHour = createPaint(density);
        view.paintMinute = createPaint(density);
        view.paintOldHour = createPaint(density);
        view.paintOldMinute = createPaint(density);

        // measure the digit bounds
        view.paintHour.getTextBounds("88", 0, 2, view.textBounds);
        view.mContentHeight = view.textBounds.bottom - view.textBounds.top;
        view.hourDigitWidth = view.textBounds.right - view.textBounds.left;
        view.colonWidth = view.paintMinute.measureText(view.colon);

        // The new minutes are in place after one line (content plus gap). In an hour change the
        // hour waits a third of it and then moves 1.5 times as fast, so both arrive together.
        view.slideLimit = view.mContentHeight + view.lineGap;
        view.fadeStart = view.slideLimit / 3;

        // A mutable ARGB copy so drawing on it leaves the cached icon untouched.
        Bitmap canvasBitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        // With no time shown yet there is nothing to scroll from: the whole face is drawn at once.
        if (TextUtils.isEmpty(view.oldHour)) {
            view.oldHour = view.newHour;
            view.oldMinutes = view.newMinutes;
            view.mHandler.sendMessage(view.mHandler.obtainMessage(1, canvasBitmap));
        } else {
            view.mHandler.sendMessage(view.mHandler.obtainMessage(2, canvasBitmap));
        }

        view.refreshPending = false;
    }

}
