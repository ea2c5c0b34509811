/*
 * A PagedView that only rests on a chosen page. Scrolling, flinging and touch interception are
 * off, and setCurrentPageContainWidget jumps straight to a page with no animation. That method
 * stops any running scroll, clamps the index, and scrolls to the page's offset. It then either
 * requests a layout or invalidates the page data, depending on whether the data is ready. The
 * state queries describe an idle, unexpanded container that is not on the Yours page, and the
 * PagedView hooks are empty.
 */
package com.obtatec.module.yours;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher2.DebugLog;
import com.android.launcher2.PagedView;

/***
 * 绘制Yours功能完全隐藏的页面
 */

public class PageContainerView extends PagedView {

  private static final String TAG = "PageContainerView";

  public PageContainerView(Context context) {
    this(context, null);
  }

  public PageContainerView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PageContainerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Disable scrolling and flinging.
    mEnableScroll = false;
    mEnableFling = false;
  }

  public void setCurrentPageContainWidget(int currentPage) {
    // A running animation is stopped first, so it cannot carry the view away from the page set
    // below.
    if (!mScroller.isFinished()) {
      mScroller.abortAnimation();
    }

    DebugLog.d(TAG, "setCurrentPageContainWidget : getChildCount = " + getChildCount());

    // Force the scroll to the current page
    if (getChildCount() != 0) {
      // Clamps the page into 0..pageCount-1. With 3 pages, a request for 5 gives page 2 and a
      // request for -1 gives 0. With no children, nothing here runs.
      mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
      scrollToCurrentPage();
      refreshPages();

      invalidate();
    }
  }

  private void refreshPages() {
    // Until the data is ready, a layout pass is requested instead of invalidating the page data.
    if (!isDataReady()) {
      requestLayout();
    } else {
      invalidatePageData();
    }
  }

  protected void scrollToCurrentPage() {
    // Each page is one measured width wide, so page 2 on a 1080-pixel-wide view sits at x = 2160.
    int curPageOffset = getMeasuredWidth() * mCurrentPage;
    scrollTo(curPageOffset, 0);

    // Setting the final x and then forcing finish leaves the scroller at rest at the new offset,
    // with no animation pending.
    mScroller.setFinalX(curPageOffset);
    mScroller.forceFinished(true);
  }

  public void onLayoutChanged() {

  }

  public boolean isPageScrollable() {
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return false;
  }

  public void onPageVisibilityChanged(int page,boolean visible) {
  }

  public boolean isPageDragging() {
    return false;
  }

  // The Yours page is hidden: the container never shows it, never expands, never moves and keeps
  // scrolling off.
  public boolean isAtYoursPage() {
    return false;
  }

  public boolean isExpanded() {
    return false;
  }

  public boolean isInTransition() {
    return false;
  }

  public boolean isBusy() {
    // Both checks return false in this class, so isBusy is false unless a subclass overrides them.
    return isPageDragging() || isInTransition();
  }

  public void setScrollingEnabled(boolean enabled) {
  }

  public void setSearchBar(View searchBar) {
  }

  public void onPageSettled() {
  }

  public void onPageReleased() {

  }

  public void onChildAttached(View widget) {

  }

  public boolean onFlingVelocity(float vX) {
    return false;
  }

  @Override
  public void onPageChanged(int pageIndex) {

  }

  @Override
  public void syncPages() {

  }

  @Override
  protected void onScrollProgress(float progress) {

  }

  @Override
  protected void onPageBeginMoving() {

  }

  @Override
  protected void onPageEndMoving() {

  }

  @Override
  protected void onReset() {

  }


}
