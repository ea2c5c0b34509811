/*
 * Every method here has an empty body and the class keeps no state, so building it or calling any
 * of its methods leaves the layout, the views and the arrays unchanged.
 */
package com.obtatec.module.colorgrab;

import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;

public class CellLayoutHelper {
    @SuppressWarnings("unused")
    private static final String TAG = "ColorGrabCellLayoutHelper";

    @SuppressWarnings("unused")
    public CellLayoutHelper(Launcher launcher, CellLayout caller) {
    }

    /**
     * The pos array is not written, so callers keep whatever position they passed in.
     */
    public void adjustPosition(View dragView, int[] pos) {
    }

    public void detachView(View child) {
    }

    @SuppressWarnings("unused")
    public void attachView(View child, CellLayout.LayoutParams params) {
    }

    public void reset() {
    }

}
