package com.obtatec.liveview;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.android.launcher2.BitmapUtils;

/**
 * Builds the calendar faces off the UI thread and posts the result to the view handler.
 */
class CalendarPrepareTask implements Runnable {

    final CalendarBubbleTextView view;

    CalendarPrepareTask(CalendarBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // isPreparing is cleared only at the end; an exception leaves it true.
        view.isPreparing = true;
        Bitmap orginalBmp = view.getSourceBitmap();
        view.rotation = 180f;
        view.mTempRect = new Rect();
        view.camera = new Camera();
        view.mMatrix = new Matrix();

        // Width inside the compound padding, used to centre the combined bitmap horizontally.
        int availableWidth = view.getRight() - view.getLeft() - view.getCompoundPaddingRight()
                - view.getCompoundPaddingLeft();
        float density = BitmapUtils.getDensity2(view.getContext());
        Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        weekPaint.setTextSize(density * LiveViewHelper.getCalendarWeekSize());
        weekPaint.setColor(LiveViewHelper.getWeekTextColor());
        if (LiveViewHelper.getCalendarWeekFont() != null) {
            weekPaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getCalendarWeekFont(), view.mContext));
        }
        Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setTextSize(density * LiveViewHelper.getCalendarDaySize());
        datePaint.setColor(LiveViewHelper.getCalendarTextColor());
        if (LiveViewHelper.getCalendarDayFont() != null) {
            datePaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getCalendarDayFont(), view.mContext));
        }

        // draw default frontface (1) and backface (2) Bitmap
        view.frontBitmap = view.drawTextFace(orginalBmp, weekPaint, view.defaultTopText,
                datePaint, view.defaultBottomText, 1);
        view.backBitmap = view.drawTextFace(orginalBmp, weekPaint, view.defaultTopText, datePaint,
                view.defaultBottomText, 2);
        view.halfHeight = view.computeHalfHeight(view.backBitmap);
        view.finalBitmap = view.combineBitmaps(view.frontBitmap, view.backBitmap);

        // Centred within the available width, e.g. (100-80)/2 + 10 padding = 20.
        view.mTempRect.left = (availableWidth  - view.finalBitmap.getWidth()) / 2 + view.getCompoundPaddingLeft();
        view.mTempRect.top = view.getPaddingTop();
        view.mTempRect.right = view.mTempRect.left + view.finalBitmap.getWidth();
        view.mTempRect.bottom = view.mTempRect.top + view.finalBitmap.getHeight();
        view.bitmapWidth = view.frontBitmap.getWidth();
        view.bitmapHeight = view.frontBitmap.getHeight();

        // With no pending text there is nothing to flip to, so the defaults become current and
        // only the static icon is shown.
        if (TextUtils.isEmpty(view.topText) || TextUtils.isEmpty(view.bottomText)) {
            view.mIsAnimation = false;
            view.bottomText = view.defaultBottomText;
            view.topText = view.defaultTopText;
            view.mHandler.sendEmptyMessage(1);
        } else {
            // Next faces are drawn with the new texts for the flip; message 2 starts it.
            view.nextFrontBitmap = view.drawTextFace(orginalBmp, weekPaint, view.topText, datePaint,
                    view.bottomText, 1);
            view.nextBackBitmap = view.drawTextFace(orginalBmp, weekPaint, view.topText, datePaint,
                    view.bottomText, 2);
            view.mHandler.sendEmptyMessage(2);
        }
        view.isPreparing = false;
    }

}
