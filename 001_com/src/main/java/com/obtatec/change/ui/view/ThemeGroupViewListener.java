/*
 * Keeps ThemeGroupView's index and scroll direction in step with page events. onDirectionChanged
 * stores the direction and, for -1 or 1, preloads the image for the previous or next slot.
 * onPageChanged then moves the view using the last stored direction.
 */
package com.obtatec.change.ui.view;

import android.util.Log;

class ThemeGroupViewListener implements OnPageChangeListener {
    final ThemeGroupView view;

    ThemeGroupViewListener(ThemeGroupView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int positionOffset) {
    }

    @Override
    public void onPageChanged(int position) {
        // Repeated reports of the same page are ignored, so movePosition runs once per actual
        // change.
        if (position != view.mCurrentIndex) {
            view.mCurrentIndex = position;
            view.movePosition(view.mDirection);
        }
    }

    @Override
    public void onDirectionChanged(int direction) {
        Log.d("change-ThemeGroupView", "direction=" + direction);
        if (direction == -1) {
            view.mDirection = direction;
            int index = view.getPreviousChildIndex();
            int position = view.getPreviousPosition();
            view.loadImageAt(position, index);
        } else if (direction == 1) {
            view.mDirection = direction;
            int index = view.getNextChildIndex();
            int position = view.getNextPosition();
            view.loadImageAt(position, index);
        } else {
            view.mDirection = direction;
        }
    }
}
