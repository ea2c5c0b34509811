/*
 * Cross-fades the edit-mode apps pane to a new content type. The visible pages are lifted out of
 * the paged view into an overlay container at their old positions, and the paged view is switched
 * to the new content. The overlay then fades out while the paged view fades in, and the set starts
 * on a later post. If the paged view has not been measured, or no page is visible, only focus goes
 * to the paged view and showContentType is not called.
 */
package com.android.launcher2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

class TabSwitchRunnable implements Runnable {
    final EditModeAppsTabHost tabHost;
    final EditModeAppsPagedView.ContentType contentType;
    final int duration;

    TabSwitchRunnable(final EditModeAppsTabHost tabHost, final EditModeAppsPagedView.ContentType contentType, final int duration) {
        this.tabHost = tabHost;
        this.contentType = contentType;
        this.duration = duration;
    }

    @Override
    public void run() {
        // A zero width or height means there has been no layout pass yet, so there are no page
        // positions to copy.
        if (this.tabHost.pagedView.getMeasuredWidth() <= 0 || this.tabHost.pagedView.getMeasuredHeight() <= 0) {
            this.tabHost.focusPagedView();
        } else {
            final int[] array = new int[2];
            this.tabHost.pagedView.getVisiblePageRange(array);
            switchContent:
            {
                // The range is [first, last]; it falls through to plain focus only when both ends
                // are -1.
                if (array[0] != -1 || array[1] != -1) {
                    final ArrayList<View> list = new ArrayList<View>();
                    for (int i = array[0]; i <= array[1]; ++i) {
                        list.add(this.tabHost.pagedView.getPageAt(i));
                    }
                    // The container takes the paged view's scroll offset, so pages placed by their
                    // left and top show where they were on screen.
                    this.tabHost.pagedViewContainer.scrollTo(this.tabHost.pagedView.getScrollX(), 0);
                    for (int j = list.size() - 1; j >= 0; --j) {
                        final View view = list.get(j);
                        if (view instanceof PagedViewCellLayout) {
                            ((PagedViewCellLayout) view).clearKeyListeners();
                        } else if (view instanceof PagedViewGridLayout) {
                            ((PagedViewGridLayout) view).clearKeyListeners();
                        }
                        // The static flag is false only around removeView and true again
                        // afterwards, so it stays set for the rest of the switch.
                        PagedViewWidget.setLayoutSuspended(false);
                        this.tabHost.pagedView.removeView(view);
                        PagedViewWidget.setLayoutSuspended(true);
                        this.tabHost.pagedViewContainer.setAlpha(1.0f);
                        // Each page keeps its measured size and is placed by margins at its old
                        // left and top. Example: a 720x1000 page at left 1440 gets margins 1440,
                        // 0, 0, 0 and, with the container scrolled to 1440, shows at x 0.
                        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
                        layoutParams.setMargins(view.getLeft(), view.getTop(), 0, 0);
                        this.tabHost.pagedViewContainer.addView(view, layoutParams);
                    }
                    // The content changes only after the old pages are in the overlay, so they
                    // stay on screen while the new content is set up.
                    this.tabHost.onPrepareTransition();
                    this.tabHost.showContentType(this.contentType);
                    // Each animator gets only an end value: the overlay goes from the alpha of 1
                    // set above to 0, and the paged view goes from its current alpha to 1.
                    final ObjectAnimator fadeOutAnimator = AnimatorFactory.ofFloat(this.tabHost.pagedViewContainer, "alpha", new float[]{0.0f});
                    fadeOutAnimator.addListener(new FadeOutEndListener(this));
                    final ObjectAnimator fadeInAnimator = AnimatorFactory.ofFloat(this.tabHost.pagedView, "alpha", new float[]{1.0f});
                    fadeInAnimator.addListener(new ContentSwitchEndListener(this));
                    final AnimatorSet set = AnimatorFactory.createAnimatorSet();
                    set.playTogether(fadeOutAnimator, fadeInAnimator);
                    set.setDuration(this.duration);
                    // Posting runs the start on a later pass of the tab host's message loop, after
                    // the view moves above.
                    this.tabHost.post(new AnimatorStarter(this, set));
                    // Leaving the block skips the plain focus call meant for the case with no
                    // visible page.
                    break switchContent;
                }
                this.tabHost.focusPagedView();
            }
        }
    }
}
