/*
 * Rewrites an icon bitmap in place as a coloured glow shaped like its opaque area, made of an
 * outer halo, a thin outline and an inner glow, all built from the bitmap's alpha mask. The blur
 * filters and the offset and radius constants are built once in the static block from the screen
 * density. The three Paints belong to each instance, and mBlurPaint's filter and mFillPaint's
 * colour are set again on every drawShadow call, so calls on one instance share that state.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 模糊图标helper类缓存以下变量
 */
public class BlurHelper {
    private static final BlurMaskFilter OUTER_XLARGE_BLUR;
    private static final BlurMaskFilter OUTER_LARGE_BLUR;
    private static final BlurMaskFilter OUTER_SMALL_BLUR;
    private static final BlurMaskFilter OUTER_THIN_BLUR;
    private static final BlurMaskFilter NORMAL_LARGE_BLUR;
    private static final BlurMaskFilter NORMAL_MID_BLUR;
    private static final BlurMaskFilter NORMAL_SMALL_BLUR;

    private final Paint mFillPaint;
    private final Paint mBlurPaint;
    private final Paint mErasePaint;
    
    /**
     * Thickness codes for drawShadow; the numbers only pick a case and don't follow size order
     * (THIN is 1, MEDIUM 0, LARGE 2).
     */
    private static final int BLUR_THIN = 1;
    private static final int BLUR_MEDIUM = 0;
    private static final int BLUR_LARGE = 2;

    /**
     * Pixel sizes derived from density and truncated to int: at density 2.0, SHADOW_OFFSET is 2
     * and SHADOW_RADIUS is 24.
     */
    public static final int SHADOW_OFFSET;
    public static final int SHADOW_RADIUS;

	private static final float THICKNESS_PIXEL_RATIO = 1.0f;
	private static final float SHADOW_OUTER_RADIUS_PIXEL_RATIO = 12.0f;
	private static final float SHADOW_OUTER_SMALL_RADIUS_PIXEL_RATIO = 2.0f;
	private static final float SHADOW_OUTER_LARGE_RADIUS_PIXEL_RATIO = 6.0f;
	private static final float SHADOW_INNER_SMALL_RADIUS_PIXEL_RATIO = 2.0f;
	private static final float SHADOW_INNER_MID_RADIUS_PIXEL_RATIO = 4.0f;
	private static final float SHADOW_INNER_LARGE_RADIUS_PIXEL_RATIO = 6.0f;
	
    static {
    	// Every radius below is a ratio times density, so at density 3.0 the extra-large outer
    	// blur is 36 px and the thin one 3 px.
    	float screenDensity = LauncherAppState.getScreenDensity();
        SHADOW_OFFSET = (int) (THICKNESS_PIXEL_RATIO * screenDensity);
        SHADOW_RADIUS = (int) (SHADOW_OUTER_RADIUS_PIXEL_RATIO * screenDensity);
        OUTER_XLARGE_BLUR = new BlurMaskFilter(SHADOW_OUTER_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.OUTER);
        OUTER_LARGE_BLUR = new BlurMaskFilter(SHADOW_OUTER_LARGE_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.OUTER);
        OUTER_SMALL_BLUR = new BlurMaskFilter(SHADOW_OUTER_SMALL_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.OUTER);
        OUTER_THIN_BLUR = new BlurMaskFilter(THICKNESS_PIXEL_RATIO * screenDensity,
                BlurMaskFilter.Blur.OUTER);
        NORMAL_LARGE_BLUR = new BlurMaskFilter(SHADOW_INNER_LARGE_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.NORMAL);
        NORMAL_MID_BLUR = new BlurMaskFilter(SHADOW_INNER_MID_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.NORMAL);
        NORMAL_SMALL_BLUR = new BlurMaskFilter(SHADOW_INNER_SMALL_RADIUS_PIXEL_RATIO *
        		screenDensity, BlurMaskFilter.Blur.NORMAL);
    }

    BlurHelper() {
        mFillPaint = new Paint();
        mFillPaint.setFilterBitmap(true);
        mFillPaint.setAntiAlias(true);

        mBlurPaint = new Paint();
        mBlurPaint.setFilterBitmap(true);
        mBlurPaint.setAntiAlias(true);

        mErasePaint = new Paint();
        // DST_OUT removes destination pixels wherever the drawn source is opaque, so this paint
        // cuts holes instead of adding colour.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mErasePaint.setFilterBitmap(true);
        mErasePaint.setAntiAlias(true);
    }

    /**
     * Fades from about 0.465 at fraction 0 (0.6 to the power 1.5), through about 0.164 at 0.5, to
     * 0 at 1.
     */
    public static float computeRevealAlpha(float fraction) {
        return (float) Math.pow(0.6f * (1.0f - fraction), 1.5);
    }

    /**
     * Full opacity at scale 0.95 and above; below that it falls as (scale/0.95)^1.5, so scale 0.76
     * gives 0.8^1.5, about 0.716.
     */
    public static float computeScaleAlpha(float scale) {
        return scale < 0.95f ? (float) Math.pow(scale / 0.95f, 1.5) : 1.0f;
    }

    void drawShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha) {
        // Defaults to BLUR_LARGE with the threshold step on.
        drawShadow(bitmap, targetCanvas, color, clipAlpha, BLUR_LARGE);
    }

    void drawShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha,
            final int thickness) {
        // Keeps the threshold step on.
        drawShadow(bitmap, targetCanvas, color, clipAlpha, true, thickness);
    }

    void drawShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha,
           boolean drawStroke) {
        // Defaults to BLUR_THIN.
        drawShadow(bitmap, targetCanvas, color, clipAlpha, drawStroke, BLUR_THIN);
    }

    /**
     * The bitmap is overwritten with the result, so it must be mutable. targetCanvas is only
     * borrowed, and it is detached again at the end.
     */
    void drawShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha,
            boolean drawStroke, final int thickness) {
    	Bitmap alphaMask;
        if (drawStroke) {
            // Clear every pixel whose alpha is below the fixed threshold
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                // Keeps only pixels with alpha 188 or more out of 255, so soft edges drop out and
                // the blur follows the solid shape; a pixel with alpha 187 becomes fully
                // transparent.
                if ((pixels[i] >>> 24) < 188) {
                    pixels[i] = 0;
                }
            }
            bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
        }
        // Calculate the many alphas.计算获取alpha mask
        alphaMask = bitmap.extractAlpha();

        BlurMaskFilter outerBlurMaskFilter = null;
        // Outer halo radius per thickness: BLUR_MEDIUM 6x density, BLUR_THIN 2x, BLUR_LARGE 12x;
        // any other value throws.
        switch (thickness) {
            case BLUR_MEDIUM:
                outerBlurMaskFilter = OUTER_LARGE_BLUR;
                break;
            case BLUR_LARGE:
                outerBlurMaskFilter = OUTER_XLARGE_BLUR;
                break;
            case BLUR_THIN:
                outerBlurMaskFilter = OUTER_SMALL_BLUR;
                break;
            default:
                throw new RuntimeException("Invalid blur thickness");
        }
        
        mBlurPaint.setMaskFilter(outerBlurMaskFilter);
        int[] outerBlurOffset = new int[2];
        // With a blur paint, extractAlpha returns a larger bitmap. The offset array receives where
        // its top-left corner sits relative to the mask, which is negative by the blur's spread,
        // and that offset is used when the bitmap is drawn back.
        Bitmap outerBlur = alphaMask.extractAlpha(mBlurPaint, outerBlurOffset);
        // A second, thinner outer blur forms the outline: 2x density for BLUR_LARGE and 1x for the
        // other codes. It is drawn last, in the clipAlpha colour.
        if (thickness == BLUR_LARGE) {
            mBlurPaint.setMaskFilter(OUTER_SMALL_BLUR);
        } else {
            mBlurPaint.setMaskFilter(OUTER_THIN_BLUR);
        }

        int[] thickOuterBlurOffset = new int[2];
        Bitmap thickOuterBlur = alphaMask.extractAlpha(mBlurPaint, thickOuterBlurOffset);

        targetCanvas.setBitmap(alphaMask);
        // SRC_OUT with opaque black inverts the mask: areas that were transparent become opaque
        // and the shape becomes empty, so the next blur spreads from outside the shape inward.
        targetCanvas.drawColor(0xff000000, PorterDuff.Mode.SRC_OUT);

        // Inner glow radius per thickness: BLUR_MEDIUM 4x density, BLUR_THIN 2x, BLUR_LARGE 6x.
        BlurMaskFilter innerBlurMaskFilter = null;
        switch (thickness) {
            case BLUR_MEDIUM:
                innerBlurMaskFilter = NORMAL_MID_BLUR;
                break;
            case BLUR_LARGE:
                innerBlurMaskFilter = NORMAL_LARGE_BLUR;
                break;
            case BLUR_THIN:
                innerBlurMaskFilter = NORMAL_SMALL_BLUR;
                break;
            default:
                throw new RuntimeException("Invalid blur thickness");
        }
        
        mBlurPaint.setMaskFilter(innerBlurMaskFilter);
        int[] whiteBlurOffset = new int[2];
        Bitmap innerBlur = alphaMask.extractAlpha(mBlurPaint, whiteBlurOffset);
        targetCanvas.setBitmap(innerBlur);
        // Drawing the inverted mask at the negated offset lines it up with the original shape and
        // erases the glow outside it, leaving only the part that spread inward.
        targetCanvas.drawBitmap(alphaMask, -whiteBlurOffset[0], -whiteBlurOffset[1], mErasePaint);

        // The mask doesn't cover the left and top padding strips of the blurred bitmap, so these
        // two rects erase those strips explicitly.
        targetCanvas.drawRect(0, 0, -whiteBlurOffset[0], innerBlur.getHeight(), mErasePaint);
        targetCanvas.drawRect(0, 0, innerBlur.getWidth(), -whiteBlurOffset[1], mErasePaint);

        targetCanvas.setBitmap(bitmap);
        // Clears the source icon so the bitmap holds only the shadow layers drawn next.
        targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        mFillPaint.setColor(color);
        targetCanvas.drawBitmap(innerBlur, whiteBlurOffset[0], whiteBlurOffset[1], mFillPaint);
        targetCanvas.drawBitmap(outerBlur, outerBlurOffset[0], outerBlurOffset[1], mFillPaint);
        // clipAlpha is passed to setColor, so it is read as a whole ARGB colour for the outline.
        mFillPaint.setColor(clipAlpha);
        targetCanvas.drawBitmap(thickOuterBlur, thickOuterBlurOffset[0],
                thickOuterBlurOffset[1], mFillPaint);
        // Detaches the canvas from the bitmap before the temporaries are recycled.
        targetCanvas.setBitmap(null);
        
        // All four intermediate bitmaps are freed here; only the passed-in bitmap remains.
        thickOuterBlur.recycle();
        outerBlur.recycle();
        innerBlur.recycle();
        alphaMask.recycle();
    }

    /**
     * Uses BLUR_MEDIUM, the 6x outer halo with the mid inner glow.
     */
    void drawLargeShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha) {
        drawShadow(bitmap, targetCanvas, color, clipAlpha, BLUR_MEDIUM);
    }

    void drawSmallShadow(Bitmap bitmap, Canvas targetCanvas, int color, int clipAlpha) {
        // BLUR_THIN with the threshold step on: 2x outer halo and 2x inner glow.
        drawShadow(bitmap, targetCanvas, color, clipAlpha, BLUR_THIN);
    }
}
