/*
 * Draws a circular progress arc that starts at the top and sweeps clockwise by the progress
 * percentage. In single mode the arc follows the view's bounds. In double mode a full grey ring of
 * radius mR is drawn about the centre, with the coloured arc over it. Layout sets both rectangles,
 * and setProgress redraws.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.change.R;

public class ChangeProgressBar extends View {
	private static final int TRACK_COLOR = 0xffff9000;
	private static final int OUTER_TRACK_COLOR = 0x80aaaaaa;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_DOUBLE = 2;
	private int mModel = MODE_SINGLE;
	private Paint mPaint = new Paint();
	private Paint mOuterPaint = new Paint();
	private RectF mArcRect = new RectF();
	private RectF mOuterRect = new RectF();
	private float mAngle = 0f;
	private float mStrokeWidth = 0f;
	private float mR = 18f;

	public ChangeProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChangeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChangeProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		mStrokeWidth = getResources().getDimensionPixelSize(R.dimen.change_progress_stroke_width);
		// mR is given in dp; at density 2, 18 becomes 36 px.
		mR = mR * getResources().getDisplayMetrics().density;

		mPaint.setColor(TRACK_COLOR);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setAntiAlias(true);

		mOuterPaint.setColor(OUTER_TRACK_COLOR);
		mOuterPaint.setStyle(Paint.Style.STROKE);
		mOuterPaint.setStrokeWidth(mStrokeWidth * 1.5f);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mModel == MODE_SINGLE) {
			canvas.drawArc(mArcRect, -90f, mAngle, false, mPaint);
		} else {
			canvas.drawArc(mOuterRect, 0f, 360f, false, mOuterPaint);
			canvas.drawArc(mOuterRect, -90f, mAngle, false, mPaint);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Insetting by half the stroke keeps the stroke inside the view: width 100 and stroke 4
		// give an arc box from 2 to 98.
		float paintByfF = mStrokeWidth / 2;
		mArcRect.set(paintByfF, paintByfF, right - left - paintByfF, bottom - top - paintByfF);
		int cx = (right - left) / 2;
		int cy = (bottom - top) / 2;
		mOuterRect.set(cx - mR, cy - mR, cx + mR, cy + mR);
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	public void setModel(int model) {
		mModel = model;
		// Double mode widens the arc to match the outer ring's stroke.
		if (mModel == MODE_DOUBLE) {
			mPaint.setStrokeWidth(mStrokeWidth * 1.5f);
		}
	}
	
	public void setProgress(int progress) {
		// Progress is a percentage: 25 gives 90 degrees and 100 a full circle.
		mAngle = 3.6f * progress;
		invalidate();
	}
}
