/*
 * Classifies vertical swipes on the workspace as up, down or two-finger down, and runs the
 * matching action. processTouchEvent must see every event of a gesture: it tracks up to two
 * pointers, records each one's lift position and velocity, and labels it through
 * determineDirection. With two fingers, the result waits until both are lifted and is then merged
 * by computeCombinedState. finishGesture reads the stored result and closes workspace popups,
 * expands the status bar or requests a password check, then resets for the next gesture.
 */
package com.android.launcher2;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.obtatec.module.statistics.StatisticsUtil;

public class GestureAction {

	enum GestureUpOrDownSate {
		NONE,
		DOWN,
		UP,
		POINTER_DOWN
	}

	/**
	 * Without a fling, a drag counts once it exceeds 40% of the scaled page height.
	 */
	private static final float SWIPE_THRESHOLD_RATIO = 0.4f;
	/**
	 * Fling speed in dp per second, scaled by density into minFlingPx.
	 */
	private static final int FLING_VELOCITY_THRESHOLD = 500;
	private static final String TAG = "GestureAction";
	private ScaleGestureDetector scaleDetector = null;
	private float downX;
	private float downY;
	private int activePointerId;
	/**
	 * Slot 0 holds the first finger and slot 1 the second; a further finger replaces slot 1.
	 */
	private PointerState[] pointers = new PointerState[2];
	private VelocityTracker mVelocityTracker;
	private int mMaximumVelocity;
	private boolean isMultiTouch = false;
	/**
	 * Last classified result, returned by processTouchEvent and read by finishGesture.
	 */
	GestureUpOrDownSate currentState = GestureUpOrDownSate.NONE;
	Launcher mLauncher;
	private int minFlingPx;
	private float density;

	public GestureAction(Launcher launcher) {
		mLauncher = launcher;
		ViewConfiguration cfg = ViewConfiguration
				.get(launcher);
		mMaximumVelocity = cfg.getScaledMaximumFlingVelocity();
		density = launcher.getResources()
				.getDisplayMetrics().density;
		minFlingPx = (int) (FLING_VELOCITY_THRESHOLD * density);
		scaleDetector = new ScaleGestureDetector(mLauncher, new ScaleListener(this));
	}

	/**
	 * A fling wins over distance: any fling sets the direction from the sign of the velocity, and
	 * otherwise a move beyond the threshold sets it from the sign of the Y delta; negative means
	 * upward. Example: a page of 1000 px gives a 400 px threshold, so a slow 450 px upward drag is
	 * UP. Anything smaller leaves the pointer's state unchanged.
	 */
	private void determineDirection(PointerState pointer) {
		int delta = (int) (pointer.upY - pointer.mDownY);
		int pageHeight = FolderUtil.scaledMeasuredHeight(
				mLauncher.getWorkspace().getPageAt(
						mLauncher.getWorkspace().getCurrentPage()), mLauncher.getWorkspace()
						.getScaleY());
		boolean isSignifcantMove = Math.abs(delta) > pageHeight
				* SWIPE_THRESHOLD_RATIO;
		boolean isFling = Math.abs(pointer.velocityY) > minFlingPx;

		DebugLog.d(TAG, "Workspace getGestureUpOrDownSate " + "isSignificantMove="
				+ isSignifcantMove + " pageHeight=" + pageHeight + " deltaY="
				+ delta + " isFling=" + isFling + " velocityY="
				+ pointer.velocityY);
		if (isSignifcantMove && delta < 0 && !isFling
				|| (isFling && pointer.velocityY < 0)) {
			pointer.mGestureState = GestureUpOrDownSate.UP;
		} else if (isSignifcantMove && delta > 0 && !isFling
				|| isFling && pointer.velocityY > 0) {
			pointer.mGestureState = GestureUpOrDownSate.DOWN;
		}
	}

	/**
	 * Resets both pointers and the result; called at each touch-down, on cancel and after
	 * finishGesture.
	 */
	private void clear() {
		if (pointers[0] != null)
			pointers[0].clear();
		if (pointers[1] != null)
			pointers[1].clear();
		isMultiTouch = false;
		currentState = GestureUpOrDownSate.NONE;
	}

	/**
	 * Creates the tracker lazily and keeps it across gestures.
	 */
	private void addVelocitySample(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * Merges two lifted pointers. A classified first finger wins when the second is unclassified.
	 * Both down gives POINTER_DOWN, and first down with second up gives DOWN. First up gives UP
	 * when the second moved either way. Every other mix, including an unclassified first finger,
	 * gives NONE.
	 */
	private GestureUpOrDownSate computeCombinedState() {
		DebugLog.d(TAG, "mPoint[1].mState = " + pointers[1].mGestureState
				+ ", " + pointers[0].mGestureState);
		if (pointers[1].mGestureState == GestureUpOrDownSate.NONE
				&& pointers[0].mGestureState != GestureUpOrDownSate.NONE)
			return pointers[0].mGestureState;
		if (pointers[0].mGestureState == GestureUpOrDownSate.DOWN
				&& pointers[1].mGestureState == GestureUpOrDownSate.DOWN)
			return GestureUpOrDownSate.POINTER_DOWN;
		if (pointers[0].mGestureState == GestureUpOrDownSate.DOWN
				&& pointers[1].mGestureState == GestureUpOrDownSate.UP)
			return GestureUpOrDownSate.DOWN;
		if (pointers[0].mGestureState == GestureUpOrDownSate.UP
				&& pointers[1].mGestureState == GestureUpOrDownSate.UP)
			return GestureUpOrDownSate.UP;
		if (pointers[0].mGestureState == GestureUpOrDownSate.UP
				&& pointers[1].mGestureState == GestureUpOrDownSate.DOWN)
			return GestureUpOrDownSate.UP;
		return GestureUpOrDownSate.NONE;
	}
	
    private void onGlideUp() {
        FolderUtil.closeWorkspacePopups(mLauncher);
        StatisticsUtil.recordMenuOpen(mLauncher, "GlideUp");
    }

    private void onGlideDown() {
    	FolderUtil.expandStatusBar(mLauncher);
        StatisticsUtil.recordGlideDownNotification(mLauncher);
    }

	/**
	 * On every event, velocity is computed in pixels per second, capped at the system maximum.
	 * ACTION_UP belongs to the last finger, which is matched to slot 1 by pointer id in a
	 * two-finger gesture. ACTION_POINTER_DOWN always takes the second finger at index 1, while
	 * ACTION_POINTER_UP uses the action index and matches by id. In single touch the result
	 * follows slot 0 on each event; in multi-touch it is set only once both fingers are up, which
	 * also ends multi-touch so finishGesture can act.
	 */
	public GestureUpOrDownSate processTouchEvent(MotionEvent event) {
		addVelocitySample(event);
		mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			DebugLog.d(TAG, "ACTION_DOWN");
			clear();
			pointers[0] = new PointerState();
			downX = event.getX(0);
			downY = event.getY(0);
			activePointerId = event.getPointerId(0);
			pointers[0].mDownX = downX;
			pointers[0].mDownY = downY;
			pointers[0].mPointerId = activePointerId;
			break;
		case MotionEvent.ACTION_UP:
			DebugLog.d(TAG, "ACTION_UP");
			if (pointers[0] != null) {
				PointerState lastPointer = pointers[0];
				if (isMultiTouch && pointers[1] != null
						&& pointers[1].mPointerId == event.getPointerId(0)) {
					lastPointer = pointers[1];
				}
				lastPointer.upX = event.getX(0);
				lastPointer.upY = event.getY(0);
				lastPointer.velocityY = (int) mVelocityTracker
						.getYVelocity(lastPointer.mPointerId);
				determineDirection(lastPointer);
				lastPointer.isUp = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clear();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pointers[1] = new PointerState();
			isMultiTouch = true;
			DebugLog.d(TAG, "ACTION_POINTER_DOWN");
			pointers[1].mDownX = event.getX(1);
			pointers[1].mDownY = event.getY(1);
			pointers[1].mPointerId = event.getPointerId(1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			DebugLog.d(TAG, "ACTION_POINTER_UP");
			if (pointers[1] != null) {
				int upIndex = event.getActionIndex();
				PointerState upPointer = pointers[1];
				if (pointers[0] != null
						&& pointers[0].mPointerId == event.getPointerId(upIndex)) {
					upPointer = pointers[0];
				}
				upPointer.upX = event.getX(upIndex);
				upPointer.upY = event.getY(upIndex);
				upPointer.velocityY = (int) mVelocityTracker
						.getYVelocity(upPointer.mPointerId);
				determineDirection(upPointer);
				upPointer.isUp = true;
			}
			break;
		}
		if (pointers[0] == null)
			return currentState;

		DebugLog.d(TAG, "mIsDoubleState = " + isMultiTouch);
		if (isMultiTouch) {
			DebugLog
					.d(TAG, "mPoint[0].isUp = " + pointers[0].isUp + ", " + pointers[1].isUp);
			if (pointers[0].isUp && pointers[1].isUp) {
				currentState = computeCombinedState();
				isMultiTouch = false;
			}
		} else {
			currentState = pointers[0].mGestureState;
		}
		return currentState;
	}

	/**
	 * Does nothing while a two-finger gesture is still open. Each action needs its setting
	 * enabled; POINTER_DOWN also needs hide apps to be available, not already in hide mode, and no
	 * password check pending. A downward glide first leaves full screen when a status bar is
	 * present.
	 */
	public void finishGesture(MotionEvent event) {
		if (!isMultiTouch) {
			GestureUpOrDownSate currentState = this.currentState;
			boolean glideUpEnabled = SettingParamSet.isGestureUp();
			if (glideUpEnabled && Math.abs(downY - AmisysHelper.getInstance().screenHeight)
					< AmisysHelper.getInstance().navigationBarHeight) {
				// gestures starting close to this position don't trigger the glide-up action
				glideUpEnabled = false;
			}
			boolean glideDownEnabled = SettingParamSet.isGestureDown();
			boolean isInLauncherCenter = mLauncher.mHideAppsManager!=null 
					&& mLauncher.mHideAppsManager.isEnabled() 
					&& !mLauncher.mHideAppsManager.isHideModeEnabled() 
					&& !mLauncher.isPasswordRequested();
			
			if (glideUpEnabled && currentState == GestureUpOrDownSate.UP) {
				onGlideUp();
			} else if (glideDownEnabled && currentState == GestureUpOrDownSate.DOWN) {
			    if (!!AmisysHelper.getInstance().hasStatusBar) {
			        mLauncher.exitFullScreen();
			    }
				onGlideDown();
			} else if (isInLauncherCenter && currentState == GestureUpOrDownSate.POINTER_DOWN) {
				// two-finger swipe down
				mLauncher.requestPasswordCheck();
				StatisticsUtil.recordEnterHideApps(mLauncher, "pointer_down");
			}
			// Because this resets the result to NONE, a repeated call for the same gesture
			// triggers nothing.
			clear();
		}
	}
	
	/**
	 * Built in the constructor with a ScaleListener tied to this object.
	 */
	public ScaleGestureDetector getScaleDetector() {
		return scaleDetector;
	}

}
