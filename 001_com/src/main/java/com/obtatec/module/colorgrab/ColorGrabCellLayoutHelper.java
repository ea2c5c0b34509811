/*
 * Declares a helper built from a launcher and one cell layout. Its constructor and every method
 * ignore their arguments and return without side effects.
 */
package com.obtatec.module.colorgrab;

import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;

public class ColorGrabCellLayoutHelper {
    private static final String TAG = "ColorGrabCellLayoutHelper";

    public ColorGrabCellLayoutHelper(Launcher launcher, CellLayout layout) {
    }

    public void applyColorGrabOptr() {
    }

    /**
     * The rgb array is neither read nor stored, so the child's background stays as it was.
     */
    public void setCellBackgroundColor(View child, int[] rgb) {
    }

    public void fillCellBackgroundColor(View child) {
    }

    public void fillViewBgColorInLayoutParams(View child, CellLayout.LayoutParams lp) {
    }
}
