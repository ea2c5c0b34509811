package com.obtatec.change.ui.view;

/**
 * Scroll callbacks from the pager.
 */
public interface OnPageChangeListener {

    public void onPageScrolled(int index);

    /**
     * Called with the new page index.
     */
    public void onPageChanged(int pageIndex);

    /**
     * Called with the scroll direction: -1, 1, or 0.
     */
    public void onDirectionChanged(int direction);
}
