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
        // refreshScheduled is cleared only at the end; an exception leaves it true.
        view.refreshScheduled = true;
        Bitmap orginalBmp = view.getBubbleIcon();
        view.flipAngle = 0f;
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
                    LiveViewHelper.getCalendarWeekFont(), view.getContext()));
        }
        Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setTextSize(density * LiveViewHelper.getCalendarDaySize());
        datePaint.setColor(LiveViewHelper.getCalendarTextColor());
        if (LiveViewHelper.getCalendarDayFont() != null) {
            datePaint.setTypeface(LiveViewHelper.loadTypeface(
                    LiveViewHelper.getCalendarDayFont(), view.getContext()));
        }

        // the new date's upper (1) and lower (2) halves
        Bitmap newUpper = view.makeHalfWithText(orginalBmp, weekPaint, view.weekDay, datePaint,
                view.day, 1);
        Bitmap newLower = view.makeHalfWithText(orginalBmp, weekPaint, view.weekDay, datePaint,
                view.day, 2);
        view.nextFrame = view.buildFlipBitmap(newUpper, newLower);

        // Centred within the available width, e.g. (100-80)/2 + 10 padding = 20.
        view.mTempRect.left = (availableWidth - view.nextFrame.getWidth()) / 2 + view.getCompoundPaddingLeft();
        view.mTempRect.top = view.getPaddingTop();
        view.mTempRect.right = view.mTempRect.left + view.nextFrame.getWidth();
        view.mTempRect.bottom = view.mTempRect.top + view.nextFrame.getHeight();

        // With no date shown yet there is nothing to flip from, so the new date becomes current
        // and only the static icon is shown.
        if (TextUtils.isEmpty(view.oldDay)) {
            view.mIsAnimation = false;
            view.oldDay = view.day;
            view.oldWeekDay = view.weekDay;
            view.mHandler.sendEmptyMessage(1);
        } else {
            // The old upper half falls about the middle line onto the old lower half; its back
            // (mirrored, as the turn flips it) is the new lower half. Message 2 starts it.
            view.upperHalf = newUpper;
            view.finalLowerHalf = newLower;
            view.flipFrontHalf = view.makeHalfWithText(orginalBmp, weekPaint, view.oldWeekDay,
                    datePaint, view.oldDay, 1);
            view.lowerStaticHalf = view.makeHalfWithText(orginalBmp, weekPaint, view.oldWeekDay,
                    datePaint, view.oldDay, 2);
            view.flipBackHalf = view.flipVertical(newLower);
            view.pivotX = newUpper.getWidth() / 2;
            view.pivotY = newUpper.getHeight();
            view.mHandler.sendEmptyMessage(2);
        }
        view.refreshScheduled = false;
    }

}
