/*
 * Advances the pager when auto-scroll is enabled, then posts the pager's auto-scroll runnable on
 * its handler again after 5000 ms, so the check repeats whether or not a scroll happened.
 */
package com.obtatec.change.ui.view;

class AutoScrollTask implements Runnable {
    final BaseViewPager pager;

    AutoScrollTask(BaseViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.isAutoScrollEnabled()) {
            pager.scrollToNext();
        }

        pager.mHandler.postDelayed(pager.mAutoScrollRunnable, 5000L);
    }
}
