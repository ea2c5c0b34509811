/*
 * Represents one tile of a page grid for the page animations, and exposes it through
 * ICompatibleView. It holds a bitmap source, a bounds rectangle, a row and column index, an
 * origin, an alpha value and a Matrix. Width, height, X and Y all come from mBounds, while
 * translation is fixed at zero and scale at one. A tile is valid only when it is built with a
 * non-null holder. resetAndrecyle restores alpha, runs the holder's recycle runnable and then
 * drops the holder.
 */
package com.obtatec.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class PageTile implements ICompatibleView {
    /**
     * Shared by every tile; anti-aliasing is switched on once, in the static block.
     */
    public static final Paint paint = new Paint();
    public static final Rect tempRect;
    public int mRowNum;
    public float mOriginX;
    public float mOriginY;
    public int mColumnNum;
    public int visibilityFlags = 0;
    public float mAlpha = 1.0f;
    /**
     * Source of getX, getY, getWidth and getHeight; getRect returns this same instance, so a
     * caller that changes it moves and resizes the tile.
     */
    public Rect mBounds = new Rect();
    public final Matrix mMatrix = new Matrix();
    public boolean valid;
    public BitmapHolder<Bitmap> holder;

    static {
        paint.setAntiAlias(true);
        tempRect = new Rect();
    }

    /**
     * A null holder leaves the tile invalid, with holder still null.
     */
    public PageTile(BitmapHolder<Bitmap> holder) {
        if (holder != null) {
            this.valid = true;
            this.holder = holder;
        } else {
            this.valid = false;
        }
    }

    @Override
    public void resetAndrecyle() {
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
        if (this.holder != null) {
            this.holder.mRecycleRunnable.run();
        }
        this.holder = null;
    }

    /**
     * Needs a holder. With none, whether from the constructor or after resetAndrecyle, this throws
     * NullPointerException.
     */
    public Bitmap getBitmap() {
        return this.holder.get();
    }

    @Override
    public View getNotClipView() {
        return null;
    }

    @Override
    public float getAlpha() {
        return this.mAlpha;
    }

    @Override
    public int getHeight() {
        return this.mBounds.bottom - this.mBounds.top;
    }

    @Override
    public Matrix getMatrix() {
        return this.mMatrix;
    }

    public Rect getRect() {
        return this.mBounds;
    }

    @Override
    public float getTranslationX() {
        return 0.0f;
    }

    @Override
    public float getTranslationY() {
        return 0.0f;
    }

    /**
     * Always returns View.INVISIBLE, whatever visibilityFlags holds.
     */
    public int getVisibility() {
        return View.INVISIBLE;
    }

    @Override
    public int getWidth() {
        return this.mBounds.right - this.mBounds.left;
    }

    @Override
    public float getX() {
        return this.mBounds.left;
    }

    @Override
    public float getY() {
        return this.mBounds.top;
    }

    @Override
    public boolean isValid() {
        return this.valid;
    }

    @Override
    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }

    @Override
    public void setVisibility(int visibility) {
        // The value is OR-ed in, so bits from earlier calls stay set; no method here clears them.
        this.visibilityFlags |= visibility;
    }

    @Override
    public float getScaleX() {
        return 1.0f;
    }

    @Override
    public float getScaleY() {
        return 1.0f;
    }

    public float getOriginX() {
        return this.mOriginX;
    }

    public float getOriginY() {
        return this.mOriginY;
    }

    @Override
    public int getRowNum() {
        return this.mRowNum;
    }

    @Override
    public int getColumnNum() {
        return this.mColumnNum;
    }
}
