/*
 * Turns a two-finger pinch-in on the idle workspace into entry to edit mode, and records that
 * entry with the statistics module.
 */
package com.android.launcher2;

import android.view.ScaleGestureDetector;

import com.obtatec.module.statistics.StatisticsUtil;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    ScaleListener(GestureAction action) {
        mAction = action;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting the start lets the detector report onScale for the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!mAction.mLauncher.isWorkspaceLocked()) {
            DebugLog.d("GestureAction",
            		"detector.getScaleFactor() = " + detector.getScaleFactor() + ", mGestureUpOrDownSate = " + mAction.currentState);
            // Because onScale returns false, the detector keeps accumulating, so the factor is
            // measured from the start of the pinch: fingers closing from 200 px apart to 180 px
            // give 0.9 and trigger edit mode.
            if (detector.getScaleFactor() < 0.95f) {
                if (mAction.mLauncher.isWorkspaceState()
                        && mAction.mLauncher.getWorkspace().isIdle()) {
                	DebugLog.d("log", "-------onScale---------");
                    // This check stops repeated onScale calls during one pinch from starting edit
                    // mode again or recording it twice.
                    if (!mAction.mLauncher.isInEditMode()) {
                        mAction.mLauncher.startEditMode();
                        StatisticsUtil.recordEditModeEnter(mAction.mLauncher, "twoFingers");
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    final GestureAction mAction;
}
