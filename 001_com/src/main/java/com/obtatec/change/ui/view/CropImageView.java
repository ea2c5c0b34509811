/*
 * A crop frame over an ImageView. The owner sets the allowed bounds and the starting rectangle,
 * and drags move the rectangle without resizing it. onDraw shades everything outside the rectangle
 * and outlines it.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Draws the crop rectangle over the picture and lets it be dragged, kept inside the bounds of the
 * picture.
 */
public class CropImageView extends ImageView {
	/**
	 * The crop rectangle in view coordinates; only setCropRect and drags change it.
	 */
	private final RectF mCropRect = new RectF();
	/**
	 * Drag bounds, all 0 until setCropBounds is called.
	 */
	private int mMinLeft;
	private int mMaxRight;
	private int mMinTop;
	private int mMaxBottom;
	private float mLastX;
	private float mLastY;
	private final Paint mShadePaint = new Paint();
	private final Paint mBorderPaint = new Paint();

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mShadePaint.setColor(0x99000000);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
	}

	public float getCropLeft() {
		return mCropRect.left;
	}

	public float getCropRight() {
		return mCropRect.right;
	}

	public float getCropTop() {
		return mCropRect.top;
	}

	public float getCropBottom() {
		return mCropRect.bottom;
	}

	public void setCropBounds(int left, int right, int top, int bottom) {
		mMinLeft = left;
		mMaxRight = right;
		mMinTop = top;
		mMaxBottom = bottom;
	}

	/**
	 * Arguments come in left, right, top, bottom order, as in setCropBounds, and are reordered for
	 * RectF.set.
	 */
	public void setCropRect(float left, float right, float top, float bottom) {
		mCropRect.set(left, top, right, bottom);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			// Returning true on ACTION_DOWN is what makes the view receive the MOVE events that
			// follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - mLastX;
			float dy = event.getY() - mLastY;
			// Each step is clamped so the rectangle stays in bounds. With bounds 0..100, a
			// rectangle at 10..60 and a drag of -30, dx becomes max(-10, min(40, -30)) = -10,
			// leaving the rectangle at 0..50.
			dx = Math.max(mMinLeft - mCropRect.left, Math.min(mMaxRight - mCropRect.right, dx));
			dy = Math.max(mMinTop - mCropRect.top, Math.min(mMaxBottom - mCropRect.bottom, dy));
			mCropRect.offset(dx, dy);
			// The last position follows the finger even when clamped, so travel past a bound is
			// dropped, not owed back.
			mLastX = event.getX();
			mLastY = event.getY();
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Four bands are shaded: full width above and below the rectangle, then left and right of
		// it between its top and bottom, so no area is shaded twice.
		canvas.drawRect(0, 0, getWidth(), mCropRect.top, mShadePaint);
		canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mShadePaint);
		canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mShadePaint);
		canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mShadePaint);
		canvas.drawRect(mCropRect, mBorderPaint);
	}
}
