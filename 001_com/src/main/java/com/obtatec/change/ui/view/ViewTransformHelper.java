/*
 * Builds a matrix for a view and writes it into an attached TransformTarget. setView records the
 * view and its centre and zeroes the offset, setPosition sets the offset, and updateMatrix then
 * rebuilds the target's matrix. While no view is set, updateMatrix, clearView and setPosition do
 * nothing and getWidth returns 0.
 */
package com.obtatec.change.ui.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

public class ViewTransformHelper {
    private boolean mValid;
    private TransformTarget target;
    private View mView;
    private PointF position;
    private int centerX;
    private int centerY;
    private Camera camera;
    private Matrix matrix;

    public ViewTransformHelper() {
        mValid = false;
        position = new PointF();
        centerX = 0;
        centerY = 0;
        camera = null;
        matrix = null;
    }

    public void updateMatrix() {
        if (!mValid) {
            return;
        }
        if (target != null) {
            Matrix nm = target.transformMatrix;
            target.valid = true;
            if (nm != null) {
                nm.reset();
                if (camera == null) {
                    camera = new Camera();
                    matrix = new Matrix();
                }
                camera.save();
                camera.getMatrix(matrix);
                // The camera matrix is applied about the view's centre: points are moved so that
                // the centre sits at the origin, transformed, then moved back and shifted by the
                // position offset.
                matrix.preTranslate((float) (-centerX), (float) (-centerY));
                matrix.postTranslate(centerX + position.x, centerY + position.y);
                nm.postConcat(matrix);
                camera.restore();
            }
        }
    }

    public void clearView() {
        if (!mValid)
            return;
        else {
            if (target != null) {
                target.reset();
            }
            return;
        }
    }

    /**
     * attach does not check for a view, so with none set the target's view becomes null.
     */
    void attach(TransformTarget t) {
        target = t;
        target.view = mView;
    }

    public void setView(View view) {
        mView = view;
        if (mView != null) {
            mValid = true;
            // The centre is taken from the view's size at this moment, so a view that has not been
            // laid out yet gives a centre of (0, 0).
            centerX = view.getWidth() / 2;
            centerY = view.getHeight() / 2;
        } else
            mValid = false;
        position.set(0.0f, 0.0f);
    }

    public float getWidth() {
        if (mValid)
            return (float) mView.getWidth();
        else
            return 0.0f;
    }

    public void setPosition(float dx, float dy) {
        if (mValid) {
            position.set(dx, dy);
        }
    }
}
