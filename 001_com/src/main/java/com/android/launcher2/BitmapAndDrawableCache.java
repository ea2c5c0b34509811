/*
 * Lazily loads the launcher's bubble, indicator and placeholder bitmaps and several background and
 * plugin-handle drawables. Each getter asks its own slot for a stored value; on null it builds the
 * object from BitmapUtils, the context's resources or ThemeManagerHelper, stores it back and
 * returns it. Later calls on the same slot reuse that object for as long as the slot keeps
 * returning it.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.launcher2.iconcache.ThemeManagerHelper;

public class BitmapAndDrawableCache {
    private final Context mContext;

    /**
     * NullableThreadLocal's initialValue override yields null. The getters treat a null from any
     * slot as not loaded yet.
     */
    private NullableThreadLocal mDefaultBitmapSlot = new NullableThreadLocal();
    private NullableThreadLocal mPortraitBitmapSlot = new NullableThreadLocal();
    private NullableThreadLocal mLandscapeBitmapSlot = new NullableThreadLocal();
    private DrawableThreadLocal mFocusedDrawableSlot = new DrawableThreadLocal();
    private DrawableThreadLocal mPressedDrawableSlot = new DrawableThreadLocal();
    private DrawableThreadLocal mDropDrawableSlot = new DrawableThreadLocal();
    private NullableThreadLocal mPlaceholderSlot = new NullableThreadLocal();
    private DrawableThreadLocal mHandleDrawableSlot = new DrawableThreadLocal();
    private DrawableThreadLocal mHandlePressedDrawableSlot = new DrawableThreadLocal();
    private DrawableThreadLocal mHighlightDrawableSlot = new DrawableThreadLocal();

    public BitmapAndDrawableCache(Context context) {
       mContext = context;
    }

    // Bitmaps

    public Bitmap getDefaultBitmap() {
        Bitmap bitmap;

        bitmap = (Bitmap)mDefaultBitmapSlot.get();
        // The bubble bitmap is built from the context only on this null path. After that, the
        // slot's copy is returned.
        if (bitmap == null) {
            bitmap = BitmapUtils.getBubbleBitmap(mContext);
            mDefaultBitmapSlot.set(bitmap);
        }

        return bitmap;
    }

    public Bitmap getPortraitBitmap() {
        Bitmap bitmap;

        bitmap = (Bitmap)mPortraitBitmapSlot.get();
        if (bitmap == null) {
            // The same helper is called with 0 here and with 1 for the landscape slot. Each result
            // is cached in its own slot.
            bitmap = BitmapUtils.getIndicatorBitmap(mContext, 0);
            mPortraitBitmapSlot.set(bitmap);
        }

        return bitmap;
    }

    public Bitmap getLandscapeBitmap() {
        Bitmap bitmap;

        bitmap = (Bitmap)mLandscapeBitmapSlot.get();
        if (bitmap == null) {
            bitmap = BitmapUtils.getIndicatorBitmap(mContext, 1);
            mLandscapeBitmapSlot.set(bitmap);
        }

        return bitmap;
    }

    // Drawables

    public Drawable getFocusedDrawable() {
        Drawable drawable;

        drawable = (Drawable)mFocusedDrawableSlot.get();
        if (drawable == null) {
            Resources resources = mContext.getResources();
            // Every caller reading this slot gets the same Drawable object. A change to its bounds
            // or alpha is therefore seen by each of them.
            drawable = resources.getDrawable(R.drawable.focused_bkg);
            mFocusedDrawableSlot.set(drawable);
        }

        return drawable;
    }

    public Drawable getPressedDrawable() {
        Drawable drawable;

        drawable = (Drawable)mPressedDrawableSlot.get();
        if (drawable == null) {
            Resources resources = mContext.getResources();
            drawable = resources.getDrawable(R.drawable.pressed_bkg);
            mPressedDrawableSlot.set(drawable);
        }

        return drawable;
    }

    public Drawable getDropDrawable() {
        Drawable drawable;

        drawable = (Drawable)mDropDrawableSlot.get();
        if (drawable == null) {
            Resources resources = mContext.getResources();
            drawable = resources.getDrawable(R.drawable.drop_bkg);
            mDropDrawableSlot.set(drawable);
        }

        return drawable;
    }

    /** The drag handle of a plugin in breathing mode, and the same handle pressed. */
    public Drawable getHandleDrawable() {
        return getDrawable(mHandleDrawableSlot, R.drawable.plugin_handle);
    }

    public Drawable getHandlePressedDrawable() {
        return getDrawable(mHandlePressedDrawableSlot, R.drawable.plugin_handle_pressed);
    }

    /** Drawn over a plugin in breathing mode. */
    public Drawable getHighlightDrawable() {
        return getDrawable(mHighlightDrawableSlot, R.drawable.plugin_highlight);
    }

    /**
     * Shared lazy load for the plugin handle and highlight getters. A null slot value leads to a
     * resource lookup, and the stored drawable is then returned.
     */
    private Drawable getDrawable(DrawableThreadLocal slot, int resId) {
        Drawable drawable = (Drawable)slot.get();
        if (drawable == null) {
            drawable = mContext.getResources().getDrawable(resId);
            slot.set(drawable);
        }
        return drawable;
    }

    public Bitmap getPlaceholderBitmap() {
        Bitmap bitmap;

        bitmap = (Bitmap)mPlaceholderSlot.get();
        if (bitmap == null) {
            Resources resources = mContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.icon_placeholder);
            // The placeholder drawable is converted to a bitmap through ThemeManagerHelper. The
            // slot caches that bitmap, not the drawable.
            bitmap = ThemeManagerHelper.getInstance().getDrawableIcon(drawable);
            mPlaceholderSlot.set(bitmap);
        }

        return bitmap;
    }
}
