package com.obtatec.scale;

/**
 * Receives one two-finger scale gesture. onScale and onScaleEnd follow only an onScaleBegin that
 * returned true.
 */
public interface ScaleGestureListener {
	/**
	 * Responds to scaling events for a gesture in progress. Reported by pointer
	 * motion.
	 * 
	 * @param detector
	 *            The detector reporting the event - use this to retrieve extended info about event state.
	 * @return true to make this event the reference for the following scale factors.
	 */
	boolean onScale(TwoFingerScaleDetector detector);

	/**
	 * Responds to the beginning of a scaling gesture. Reported once two pointers are down
	 * and both are away from the screen edges.
	 * 
	 * @param detector
	 *            The detector reporting the event - use this to retrieve extended info about event state.
	 * @return Whether or not the detector should continue recognizing this gesture.
	 */
	boolean onScaleBegin(TwoFingerScaleDetector detector);

	/**
	 * Responds to the end of a scale gesture. Reported by a pointer going up or by a cancel.
	 * 
	 * @param detector
	 *            The detector reporting the event - use this to retrieve extended info about event state.
	 */
	void onScaleEnd(TwoFingerScaleDetector detector);
}
