/*
 * Keeps WallpaperGroupView's paging state in step with gestures. For -1 or 1, onDirectionChanged
 * stores the direction and loads the neighbouring item's image into the child page about to come
 * in. onPageChanged then moves the item position by that stored direction, reports it to
 * mListener, and shows or hides the new page's bar depending on whether its URL failed. The
 * direction must therefore be set before the page changes.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class GroupPageListener implements OnPageChangeListener {

    final WallpaperGroupView mLayout;
    GroupPageListener(WallpaperGroupView view) {
        this.mLayout = view;
    }
    @Override
    public void onPageScrolled(int position) {
    }

    @Override
    public void onPageChanged(int position) {
        View indexView = null;
        String currentUrl = null;
        // Repeated reports of the same child index are ignored, so the item position advances once
        // per page change.
        if (position != mLayout.mCurrentIndex) {
            mLayout.mCurrentIndex = position;
            mLayout.advanceIndex(mLayout.mDirection);
            if (mLayout.mListener != null) {
                mLayout.mListener.onIndexChanged(mLayout.mCurrentPos);
            }
            currentUrl = (String) mLayout.mLoadedUrls.get(mLayout.mCurrentPos);
            ViewGroup group = (ViewGroup) mLayout
                    .getChildAt(mLayout.mCurrentIndex);
            indexView = group.getChildAt(1);

            if (indexView != null) {
                if (mLayout.mFailedUrls.contains(currentUrl)) {
                    indexView.setVisibility(View.GONE);
                } else {
                    indexView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onDirectionChanged(int direction) {
        int nextIndex = 0;
        int nextNeedLoadIndex = 0;
        Log.d("change-WallpaperGroupView", "direction=" + direction);
        if (direction == -1) {
            mLayout.mDirection = direction;
            nextIndex = mLayout.getPrevChildIndex();
            nextNeedLoadIndex = mLayout.getPrevItemIndex();
            mLayout.loadPageImage(nextNeedLoadIndex, nextIndex);
        } else if (direction == 1) {
            mLayout.mDirection = direction;
            nextIndex = mLayout.getNextChildIndex();
            nextNeedLoadIndex = mLayout.getNextItemIndex();
            mLayout.loadPageImage(nextNeedLoadIndex, nextIndex);
        } else {
            mLayout.mDirection = direction;
        }
    }
}
