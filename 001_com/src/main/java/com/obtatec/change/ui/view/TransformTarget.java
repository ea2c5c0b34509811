/*
 * Holds a view and the matrix that ViewTransformHelper fills for it; reset drops the view and
 * clears the matrix.
 */
package com.obtatec.change.ui.view;

import android.graphics.Matrix;
import android.view.View;

class TransformTarget {
    protected final Matrix transformMatrix;
    protected View view;
    protected boolean valid;

    TransformTarget(){
        transformMatrix = new Matrix();
    }

    public void reset() {
        view = null;
        transformMatrix.reset();
    }
}
