/*
 * Keeps the pager's index and direction in step with scroll events, loading images for the page
 * about to come into view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;

class ThemePageChangeListener implements OnPageChangeListener{
    final ThemeViewPager pager;
    
    ThemePageChangeListener(ThemeViewPager owner){
        pager = owner;
    }

    @Override
    public void onPageScrolled(int index) {
    }

    @Override
    public void onPageChanged(int index) {
        // Repeated reports of the same index are ignored. For a new index, the item position
        // advances in the stored direction, images are reloaded, and the listener receives the
        // item position rather than the page index.
        if (index != pager.mCurrentIndex) {
            pager.mCurrentIndex = index;
            pager.advanceIndex(pager.mDirection);
            pager.reloadImageIfChanged(pager.mCurrentPos, pager.mCurrentIndex);
            if (pager.mPageListener != null) {
                pager.mPageListener.onIndexChanged(pager.mCurrentPos);
            }
        }
    }

    @Override
    public void onDirectionChanged(int direction) {
        int from = -1;
        int to = -1;
        Log.d("change-ThemeViewPager", "direction=" + direction);
        // Only a change of direction triggers a preload, so repeated -1 or 1 reports load the
        // neighbouring page just once.
        if (direction == -1 && pager.mDirection != -1) {
            pager.mDirection = direction;
            from = pager.getPrevChildIndex();
            to = pager.getPrevItemIndex();
            pager.loadPageImage(to, from);
        } else if (direction == 1 && pager.mDirection != 1) {
            pager.mDirection = direction;
            from = pager.getNextChildIndex();
            to = pager.getNextItemIndex();
            pager.loadPageImage(to, from);
        } else if(direction == 0){
            pager.mDirection = direction;
        }
    }
}
