/*
 * Checks PagedView's page arithmetic on a bare pager of blank pages laid out 100 by 200. Each page
 * is one view width apart, so page n sits at scroll x 100·n. The tests check that a snap and a
 * data reload during a snap both settle there, and that an out-of-range page is clamped.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagedViewTest {
    /**
     * The empty anonymous body instantiates PagedView directly. Measuring and laying out at
     * 100x200 fixes the page width, so page 2 settles at scroll x 200.
     */
    private PagedView pagerWithPages(int count) {
        PagedView pager = new PagedView(RuntimeEnvironment.getApplication(), null, 0) {
        };
        for (int i = 0; i < count; i++) {
            pager.addView(new View(RuntimeEnvironment.getApplication()));
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 100, 200);
        return pager;
    }

    @Test
    public void snapToPageSettlesOnThatPage() {
        PagedView pager = pagerWithPages(3);
        pager.snapToPage(2);
        assertEquals(2, pager.getNextPage());
        // abortAnimation moves the scroller to its final position. computeScroll then applies it
        // and makes the next page current, giving page 2 at x 200.
        pager.mScroller.abortAnimation();
        pager.computeScroll();
        assertEquals(2, pager.getCurrentPage());
        assertEquals(200, pager.getScrollX());
    }

    @Test
    public void reloadingThePagesDuringASnapSettlesOnThatPage() {
        PagedView pager = pagerWithPages(3);
        // setDataIsReady comes first so that invalidatePageData takes effect during the snap.
        pager.setDataIsReady();
        pager.snapToPage(2);
        // Reloading mid-snap leaves the pager at the snap's target with no page still moving.
        pager.invalidatePageData();
        assertEquals(2, pager.getCurrentPage());
        assertEquals(200, pager.getScrollX());
        assertEquals(false, pager.isPageMoving());
    }

    @Test
    public void setCurrentPageClampsToThePages() {
        PagedView pager = pagerWithPages(2);
        // With two pages the last index is 1, so 7 clamps to 1 and the scroll lands at 1·100 =
        // 100.
        pager.setCurrentPage(7);
        assertEquals(1, pager.getCurrentPage());
        assertEquals(100, pager.getScrollX());
    }
}
