package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A FrameLayout showing the thumbnail of one workspace screen.
 */
public final class ScreenThumbView extends FrameLayout {

    // Bitmap that is the thumbnail.
    private Bitmap mBitmap = null;
    // The cellLayout from which we grab mBitmap.
    private CellLayout mLayout;
    // The ImageView for display.
    private ImageView mImageView = null;
    // Extra size of the background around the bitmap
    private int mPadding;
    // Background behind the ImageView.
    private View mBackgroundView = null;

    public ScreenThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated without a parent, so the caller adds the view and supplies the layout params.
     */
    public static ScreenThumbView inflate2(Context context) {
        return (ScreenThumbView) LayoutInflater.from(context)
                .inflate(R.layout.workspace_custom_preview_screen_item, null);
    }

    private void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Set the thumbnail in place of this screen.
     * @param thumb the cellLayout associated with this screen.
     * @param thumbBitmap the thumbnail.
     */
    public void setThumbnail(CellLayout thumb, Bitmap thumbBitmap) {
        // Must run after inflation. The frame is the bitmap size plus mPadding in each direction,
        // so a 100x150 bitmap with padding 20 gives 120x170.
        mBackgroundView.setBackgroundResource(R.drawable.screen_thumb_preview_frame_bg);
        ViewGroup.LayoutParams params = mBackgroundView.getLayoutParams();
        params.width = thumbBitmap.getWidth() + mPadding;
        params.height = thumbBitmap.getHeight() + mPadding;
        mBackgroundView.setLayoutParams(params);
        mLayout = thumb;
        // The previous bitmap is recycled. From here on this view owns the passed bitmap and
        // recycles it on the next set or on clear.
        recycleBitmap();
        mBitmap = thumbBitmap;
        mImageView.setImageBitmap(mBitmap);
    }

    /**
     * Whether the given cell area of the associated cellLayout is empty.
     * Returns true when no cellLayout is set.
     */
    public boolean canDrop(int cellX, int cellY) {
        // With no cellLayout, every area counts as empty.
        if (mLayout == null) return true;
        int[] out = null;
        return mLayout.isAreaEmpty(out, cellX, cellY);
    }

    public void setBackgroundVisible(boolean visible) {
        if (visible) {
            mBackgroundView.setVisibility(View.VISIBLE);
        } else {
            mBackgroundView.setVisibility(View.GONE);
        }
    }

    public void setImageVisible(boolean visible) {
        if (visible) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    public void setBackgroundRes(int id) {
        mBackgroundView.setBackgroundResource(id);
    }

    /**
     * Clear out the thumbnail, the associated cellLayout and the backgrounds.
     */
    public void clearThumbnail() {
        mLayout = null;
        recycleBitmap();
        mImageView.setImageBitmap(null);
        mImageView.setBackgroundDrawable(null);
        if (mBackgroundView != null) {
            mBackgroundView.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackgroundView = findViewById(R.id.thumb_layout);
        mImageView = (ImageView) findViewById(R.id.thumb);
        // The frame padding reuses the hotseat cell height dimension.
        mPadding = getResources().getDimensionPixelSize(R.dimen.hotseat_cell_height);
    }
}
