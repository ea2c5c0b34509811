package com.obtatec.scale;

/**
 * A convenience class to extend when you only want to listen for a subset of scaling-related events.
 *
 * <p>
 * {@link #onScale(TwoFingerScaleDetector)} returns <code>false</code>,
 * {@link #onScaleBegin(TwoFingerScaleDetector)} returns <code>true</code>
 * and {@link #onScaleEnd(TwoFingerScaleDetector)} does nothing.
 */
public class SimpleScaleGestureListener implements ScaleGestureListener {

	public SimpleScaleGestureListener() {
	}

	@Override
	public boolean onScale(TwoFingerScaleDetector detector) {
		// False keeps the touch-down event as reference, so each factor is relative to the gesture
		// start.
		return false;
	}

	@Override
	public boolean onScaleBegin(TwoFingerScaleDetector detector) {
		// True lets every gesture that clears the edge slop proceed.
		return true;
	}

	@Override
	public void onScaleEnd(TwoFingerScaleDetector detector) {
		// Intentionally empty
	}
}
