package com.obtatec.pageanim;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Static tile with translation fixed at 0 and scale at 1. Position and size come from bounds, and
 * alpha from mAlpha.
 */
public class PageTile implements PageItem {
    /**
     * Shared by every tile.
     */
    public static final Paint paint = new Paint();
    public static final Rect tempRect;
    public int rowIndex;
    public float originX;
    public float originY;
    public int mColumnIndex;
    public int visibilityFlags = 0;
    public float mAlpha = 1.0f;
    public Rect bounds = new Rect();
    public final Matrix mMatrix = new Matrix();
    /**
     * True only when a holder was supplied; reset leaves it unchanged.
     */
    public boolean valid;
    public BitmapHolder holder;

    static {
        paint.setAntiAlias(true);
        tempRect = new Rect();
    }

    public PageTile(BitmapHolder holder) {
        if (holder != null) {
            this.valid = true;
            this.holder = holder;
        } else {
            this.valid = false;
        }
    }

    @Override // com.obtatec.pageanim.PageItem
    public void reset() {
        setAlpha(1.0f);
        setVisibility(0);
        this.holder = null;
    }

    /**
     * Needs a holder. With none, whether from the constructor or after reset, this throws
     * NullPointerException.
     */
    public Bitmap getBitmap() {
        return this.holder.getBitmap();
    }

    @Override // com.obtatec.pageanim.PageItem
    public View getView() {
        return null;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getAlpha() {
        return this.mAlpha;
    }

    @Override // com.obtatec.pageanim.PageItem
    public int getHeight() {
        // Height comes from bounds; bounds (0, 0, 100, 50) give 50.
        return this.bounds.bottom - this.bounds.top;
    }

    @Override // com.obtatec.pageanim.PageItem
    public Matrix getMatrix() {
        return this.mMatrix;
    }

    public Rect getRect() {
        return this.bounds;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getTranslationX() {
        return 0.0f;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getTranslationY() {
        return 0.0f;
    }

    /**
     * Always returns 4, the value of View.INVISIBLE, whatever visibilityFlags holds.
     */
    public int getVisibility() {
        return 4;
    }

    @Override // com.obtatec.pageanim.PageItem
    public int getWidth() {
        return this.bounds.right - this.bounds.left;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getX() {
        return this.bounds.left;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getY() {
        return this.bounds.top;
    }

    @Override // com.obtatec.pageanim.PageItem
    public boolean isValid() {
        return this.valid;
    }

    @Override // com.obtatec.pageanim.PageItem
    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }

    @Override // com.obtatec.pageanim.PageItem
    public void setVisibility(int visibility) {
        // Bits are only ever added here; nothing shown clears them.
        this.visibilityFlags |= visibility;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getScaleX() {
        return 1.0f;
    }

    @Override // com.obtatec.pageanim.PageItem
    public float getScaleY() {
        return 1.0f;
    }

    public float getOriginX() {
        return this.originX;
    }

    public float getOriginY() {
        return this.originY;
    }

    @Override // com.obtatec.pageanim.PageItem
    public int getRowIndex() {
        return this.rowIndex;
    }

    @Override // com.obtatec.pageanim.PageItem
    public int getColumnIndex() {
        return this.mColumnIndex;
    }
}
