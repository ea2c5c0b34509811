/*
 * Pager of two reusable image views that cycles through a ring of image URLs. setImageUrls copies
 * the URLs and obtains a fetcher of the banner or network type, and setCurrentPosition loads the
 * chosen URL into child 0. The page-change listener works with the index helpers and movePosition
 * to wrap around at both ends. Detaching from the window releases the fetcher type that
 * setImageUrls took, so setImageUrls must be called before any position or load method.
 */
package com.obtatec.change.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;

import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.ui.bitmap.ImageFetcher;

public class ThemeGroupView extends ViewGroupPager {

    private static final String TAG = "change-ThemeGroupView";

    /**
     * Only two image views exist; the URL positions wrap over them.
     */
    private static final int PAGE_COUNT = 2;

    private int currentPosition = 0;

    int mCurrentIndex = 0;
    
    int mDirection = 0;

    private String imageUrls[] = null;

    private boolean isBanner = false;

    private ImageFetcher imageLoader = null;

    private ImageFetcher bannerImageLoader = null;

    private BitmapLoaderManager imageManager = BitmapLoaderManager.getInstance();

    public ThemeGroupView(Context context) {
        super(context);
        initViews(context, PAGE_COUNT);
    }

    public ThemeGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, PAGE_COUNT);
    }

    final int getNextChildIndex() {
        // Steps the child index down with wraparound. Example: with 2 children and mCurrentIndex
        // 0, it returns 1.
        return (mCurrentIndex - 1 < 0) ? getChildCount() - 1 : mCurrentIndex - 1;
    }

    final int getPreviousChildIndex() {
        // Steps the child index up with wraparound. Example: with 2 children and mCurrentIndex 1,
        // it returns 0.
        return (mCurrentIndex + 1 >= getChildCount()) ? 0 : mCurrentIndex + 1;
    }

    final int getPreviousPosition() {
        // Example: with 5 URLs and currentPosition 0, it returns 4.
        return (currentPosition - 1 < 0) ? imageUrls.length - 1 : currentPosition - 1;
    }

    final int getNextPosition() {
        return (currentPosition + 1 >= imageUrls.length) ? 0 : currentPosition + 1;
    }

    /**
     * A viewIndex past the child count is ignored; position must be a valid index into imageUrls.
     */
    final void loadImageAt(int position, int viewIndex) {
        if (viewIndex < getChildCount()) {
            ImageView imageView = (ImageView)getChildAt(viewIndex);
            // isBanner picks which of the two fetchers set by setImageUrls does the load.
            if (isBanner) {
                bannerImageLoader.loadImage(imageUrls[position], imageView);
            } else {
                imageLoader.loadImage(imageUrls[position], imageView);
            }
        }
    }

    private View createImageView(Context context) {
        ImageView image = new BaseImageView(context);
        // FIT_CENTER on a black background shows the whole image with black margins.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        return image;
    }

    private OnPageChangeListener pageChangeListener = new ThemeGroupViewListener(this);

     /**
      * Only -1 and 1 move the position; other values leave it unchanged. Example: with 5 URLs, +1
      * from 4 wraps to 0.
      */
     final void movePosition(int direction) {
     if (direction == -1) {
     currentPosition = (currentPosition - 1 < 0) ? imageUrls.length - 1 :
     currentPosition - 1;
     } else if (direction == 1) {
     currentPosition = (currentPosition + 1 >= imageUrls.length) ? 0 :
     currentPosition + 1;
     }
     }

    private void initViews(Context context, int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            addView(createImageView(context));
        }
        setOnPageChangeListener(pageChangeListener);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
    
    public void setImageUrls(boolean isBanner, String did[], FragmentManager fragmentManager) {
        this.isBanner = isBanner;
        // Copied, so later changes to the caller's array do not affect this pager.
        imageUrls = Arrays.copyOf(did, did.length);

        if (this.isBanner) {
            bannerImageLoader = imageManager.getFetcher(BitmapLoaderManager.LOCAL_THEME_DETAIL_TYPE,
                    fragmentManager);
        } else {
            imageLoader = imageManager.getFetcher(BitmapLoaderManager.NET_THEME_DETAIL_TYPE,
                    fragmentManager);
        }
    }

    /**
     * Updates the position and loads that URL into child 0 only.
     */
    public void setCurrentPosition(int index) {
        currentPosition = index;
        loadImageAt(currentPosition, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the fetcher type that matches the last setImageUrls call.
        if (isBanner) {
            imageManager.releaseFetcher(BitmapLoaderManager.LOCAL_THEME_DETAIL_TYPE);
        } else {
            imageManager.releaseFetcher(BitmapLoaderManager.NET_THEME_DETAIL_TYPE);
        }
    }
}
