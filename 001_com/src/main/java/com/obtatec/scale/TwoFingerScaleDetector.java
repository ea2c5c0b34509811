/*
 * Recognises a two-finger pinch from a stream of MotionEvents and reports its begin, scale and end
 * to a ScaleGestureListener. A second pointer going down snapshots the event and the edge limits.
 * Later moves start the gesture through onScaleBegin only once both pointers are clear of the edge
 * slop. While the gesture runs, each move measures distances, focus and pressure against
 * prevEvent, which is replaced only when onScale returns true. A pointer going up, or a cancel,
 * reports onScaleEnd and recycles both stored events.
 */
package com.obtatec.scale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.launcher2.DebugLog;

public class TwoFingerScaleDetector {

	/**
	 * Moves are reported only if the summed pressure exceeds this fraction of the previous sum:
	 * 1.0 to 0.6 is skipped, and 1.0 to 0.8 is reported.
	 */
	private static final float PRESSURE_THRESHOLD = 0.67f;

	private final Context mContext;
	private final ScaleGestureListener listener;

	private boolean inProgress;

	private float prevFingerDiffX;
	private float prevFingerDiffY;
	private float currFingerDiffX;
	private float currFingerDiffY;
	private float focusX;
	private float focusY;

	private float prevSpan;
	private float currSpan;
	private float scaleFactor;

	private float currPressure;
	private float prevPressure;

	private long timeDelta;

	private MotionEvent prevEvent;
	private MotionEvent currEvent;

	private final float edgeSlop;
	private float edgeRightLimit;
	private float edgeBottomLimit;

	/**
	 * Set on a second pointer-down and cleared when the gesture begins or on reset, so it is
	 * always false while inProgress.
	 */
	private boolean twoPointerDown;

	public TwoFingerScaleDetector(Context context, ScaleGestureListener listener) {
		ViewConfiguration config = ViewConfiguration.get(context);
		mContext = context;
		this.listener = listener;
		edgeSlop = config.getScaledEdgeSlop();
	}

	/**
	 * Reads pointers 0 and 1 of both events, so both need two pointers and prevEvent must be set;
	 * otherwise it throws. The -1 values mark the cached span and scale as stale. The focus is the
	 * midpoint: x 100 and 300 give 200.
	 */
	private void updateFromEvent(MotionEvent event) {
		if (currEvent != null) {
			currEvent.recycle();
		}
		currEvent = MotionEvent.obtain(event);
		currSpan = -1;
		prevSpan = -1;
		scaleFactor = -1;

		MotionEvent prev = prevEvent;

		float pX0 = prev.getX(0);
		float pY0 = prev.getY(0);
		float pX1 = prev.getX(1);
		float pY1 = prev.getY(1);
		float cX0 = event.getX(0);
		float cY0 = event.getY(0);
		float cX1 = event.getX(1);
		float cY1 = event.getY(1);

		currFingerDiffX = cX1 - cX0;
		currFingerDiffY = cY1 - cY0;
		prevFingerDiffX = pX1 - pX0;
		prevFingerDiffY = pY1 - pY0;

		focusX = cX0 + currFingerDiffX * 0.5f;
		focusY = cY0 + currFingerDiffY * 0.5f;

		timeDelta = event.getEventTime() - prev.getEventTime();
		currPressure = event.getPressure(0) + event.getPressure(1);
		prevPressure = prev.getPressure(0) + prev.getPressure(1);
	}

	// Screen coordinates of the given pointer
	private static float getAdjustedX(MotionEvent event, int pointerIndex) {
		// Adds pointer 0's raw offset to the pointer's local position: rawX 300, getX 100 and
		// pointer x 150 give 350.
		return event.getRawX() - event.getX() + event.getX(pointerIndex);
	}

	private static float getAdjustedY(MotionEvent event, int pointerIndex) {
		return event.getRawY() - event.getY() + event.getY(pointerIndex);
	}

	private void reset() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		twoPointerDown = false;
		inProgress = false;
	}

	/**
	 * A real span is a square root and never negative, so -1 cannot collide with it.
	 */
	public float getCurrentSpan() {
		if (currSpan == -1) {
			currSpan = FloatMath.sqrt(currFingerDiffX * currFingerDiffX + currFingerDiffY * currFingerDiffY);
		}
		return currSpan;
	}

	/**
	 * currEvent is null after reset, so this only works during a gesture.
	 */
	public long getEventTime() {
		return currEvent.getEventTime();
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}

	public float getPreviousSpan() {
		if (prevSpan == -1) {
			prevSpan = FloatMath.sqrt(prevFingerDiffX * prevFingerDiffX + prevFingerDiffY * prevFingerDiffY);
		}
		return prevSpan;
	}

	/**
	 * A span of 100 growing to 150 gives 1.5. A previous span of 0 gives infinity or NaN, not an
	 * exception.
	 */
	public float getScaleFactor() {
		if (scaleFactor == -1) {
			float prevSpan = getPreviousSpan();
			float currSpan = getCurrentSpan();
			scaleFactor = currSpan / prevSpan;
		}
		return scaleFactor;
	}

	public long getTimeDelta() {
		return timeDelta;
	}

	public boolean isInProgress() {
		return inProgress;
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		try {
			if (!inProgress) {
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN: {
					// Limits come from the display on each pointer-down: 1080 px wide with a 24 px
					// slop puts the right limit at 1056.
					DisplayMetrics m = mContext.getResources().getDisplayMetrics();
					edgeRightLimit = m.widthPixels - edgeSlop;
					edgeBottomLimit = m.heightPixels - edgeSlop;
					reset(); // Start fresh
					prevEvent = MotionEvent.obtain(event);
					timeDelta = 0;

					updateFromEvent(event);
					final float x0 = event.getX(0);
					final float y0 = event.getY(0);
					final float x1 = event.getX(1);
					final float y1 = event.getY(1);
					final float left = edgeSlop;
					final float top = edgeSlop;
					final float right = edgeRightLimit;
					final float bottom = edgeBottomLimit;
					final float x0r = event.getRawX();
					final float y0r = event.getRawY();
					final float x1r = getAdjustedX(event, 1);
					final float y1r = getAdjustedY(event, 1);
					// A pointer inside the edge slop is "sloppy"; focus moves to the other one
					final boolean p0sloppy = x0r < left || y0r < top || x0r > right || y0r > bottom;
					final boolean p1sloppy = x1r < left || y1r < top || x1r > right || y1r > bottom;
					// If neither pointer is sloppy, the focus keeps the midpoint from
					// updateFromEvent.
					if (p0sloppy && p1sloppy) {
						focusX = -1;
						focusY = -1;
					} else if (p0sloppy) {
						focusX = x1;
						focusY = y1;
					} else if (p1sloppy) {
						focusX = x0;
						focusY = y0;
					}
					twoPointerDown = true;
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					if (twoPointerDown) {
						final float upFocusX;
						final float upFocusY;
						final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						if (pointerIndex == 0) {
							upFocusX = event.getX(1);
							upFocusY = event.getY(1);
						} else {
							upFocusX = event.getX(0);
							upFocusY = event.getY(0);
						}

						focusX = upFocusX;
						focusY = upFocusY;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Only when neither pointer is near an edge does twoPointerDown drop, and
					// onScaleBegin then decides whether the gesture runs.
					if (twoPointerDown) {
						final float x0 = event.getX(0);
						final float y0 = event.getY(0);
						final float x1 = event.getX(1);
						final float y1 = event.getY(1);
						final float left = edgeSlop;
						final float top = edgeSlop;
						final float right = edgeRightLimit;
						final float bottom = edgeBottomLimit;
						final float x0r = event.getRawX();
						final float y0r = event.getRawY();
						final float x1r = getAdjustedX(event, 1);
						final float y1r = getAdjustedY(event, 1);
						final boolean p0sloppy = x0r < left || y0r < top || x0r > right || y0r > bottom;
						final boolean p1sloppy = x1r < left || y1r < top || x1r > right || y1r > bottom;
						if (p0sloppy && p1sloppy) {
							focusX = -1;
							focusY = -1;
						} else if (p0sloppy) {
							focusX = x1;
							focusY = y1;
						} else if (p1sloppy) {
							focusX = x0;
							focusY = y0;
						} else {
							twoPointerDown = false;
							inProgress = listener.onScaleBegin(this);
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP:
					break;
				}
			} else {
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE: {
					try {
						updateFromEvent(event);
					} catch (Exception e) {
						return false;
					}
					// If the listener declines, prevEvent stays, so small moves accumulate into
					// one larger ratio.
					if ((currPressure / prevPressure) > PRESSURE_THRESHOLD) {
						final boolean updatePrev = listener.onScale(this);
						if (updatePrev) {
							prevEvent.recycle();
							prevEvent = MotionEvent.obtain(event);
						}
					}
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					updateFromEvent(event);
					// Gesture ended
					final float upFocusX;
					final float upFocusY;
					final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					if (pointerIndex == 0) {
						upFocusX = event.getX(1);
						upFocusY = event.getY(1);
					} else {
						upFocusX = event.getX(0);
						upFocusY = event.getY(0);
					}
					// Set focus point to the remaining finger
					focusX = upFocusX;
					focusY = upFocusY;
					// twoPointerDown is false in this branch, so onScaleEnd is reported before
					// reset.
					if (!twoPointerDown)
						listener.onScaleEnd(this);
					reset();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					if (!twoPointerDown)
						listener.onScaleEnd(this);
					reset();
					break;
				}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing pointer index, ends here and returns false.
			DebugLog.e("LauncherScaleGestureDetector: ", "onTouchEvent ex = " + e);
			return false;
		}
		return true;
	}
}
