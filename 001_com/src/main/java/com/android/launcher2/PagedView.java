/*
 * Horizontal pager in which child i sits at i times the view width. Touches pass through
 * onInterceptTouchEvent and onTouchEvent. Once a horizontal move passes the touch slop, the drag
 * moves the unbounded scroll position through scrollTo, which clamps it with optional over-scroll,
 * and the release starts a Scroller snap in snapToPage. computeScroll steps that animation each
 * frame and calls finishSnap when it ends, which makes mNextPage the current page. Subclasses hook
 * in through the empty callbacks and through syncPages and syncPageItems, which invalidatePageData
 * calls to rebuild the pages and fill the visible ones, but only after setDataIsReady.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal pager: each child view is one page, one view wide. A drag scrolls the pages and
 * the release snaps to the nearest page, or to the next one on a fling.
 */
public abstract class PagedView extends ViewGroup {
    /**
     * Value of mNextPage while no snap is under way.
     */
    protected static final int INVALID_PAGE = -1;
    /**
     * Snap animation length in milliseconds, handed to Scroller.startScroll.
     */
    private static final int SNAP_DURATION = 550;
    /**
     * Minimum fling speed in dp per second; it is multiplied by mDensity before being compared
     * with the tracker's pixels per second.
     */
    private static final int MIN_FLING_VELOCITY = 250;

    protected int mCurrentPage;
    /**
     * Target of the running snap; finishSnap copies it into mCurrentPage.
     */
    protected int mNextPage = INVALID_PAGE;
    protected Scroller mScroller;
    protected int mPagePaddingLeft;
    protected int mPagePaddingRight;
    protected int mPagePaddingTop;
    protected int mPagePaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mCellCountX;
    protected int mCellCountY;
    /** One flag per page: true while the page's items still have to be synced. */
    protected ArrayList<Boolean> mDirtyPageContent = new ArrayList<Boolean>();
    protected boolean mDataDirty;
    /**
     * Scroll position before clamping; drags and snaps are measured from it, so distance pulled
     * into over-scroll is not lost.
     */
    protected int mUnboundedScrollX;
    /**
     * Offset of the last page, set in onLayout; scrollTo keeps the real scroll within
     * 0..mMaxScrollX apart from over-scroll.
     */
    protected int mMaxScrollX;
    protected float mDensity;
    protected boolean mEnableScroll = true;
    protected boolean mEnableFling = true;
    protected boolean mUseOverScroll = true;
    protected boolean mIsRightToLeft;
    protected boolean mHasRunLayout;
    protected boolean mCenterPagesVertically = true;
    protected boolean mFadeInAdjacentScreens = true;
    protected View mIndicator;

    /**
     * Gate for invalidatePageData; it only becomes true, through setDataIsReady.
     */
    private boolean mIsDataReady;
    /**
     * True between onPageBeginMoving and onPageEndMoving, so the begin callback fires once per
     * movement.
     */
    private boolean mIsPageMoving;
    private boolean mLoopEnabled;
    private boolean mIndicatorEnabled = true;
    private float mDragSlopeThreshold;
    private float mOverScrollAmount;
    /**
     * Set once a move counts as a horizontal drag; from then on the intercept takes the gesture.
     */
    private boolean mScrolling;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The decelerating interpolator makes each snap slow down as it reaches the page.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Touch slop in pixels for this display; a move shorter than it never starts a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        // Called from the base constructor, so a subclass's field initialisers have not run yet
        // when its init runs.
        init();
    }

    /** Subclasses set their paging options here; called from the constructor. */
    protected void init() {
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page being snapped to, or the current page when none is. */
    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    /** The page a release snaps to; subclasses may hold the snap at a boundary page. */
    protected int getNextPage(int page) {
        return page;
    }

    protected int indexToPage(int index) {
        return index;
    }

    public int getVisiblePageIndex() {
        return mCurrentPage;
    }

    protected int getChildOffset(int index) {
        // Page i starts i view widths in: with a 720 px view, page 2 sits at 1440.
        return index * getMeasuredWidth();
    }

    protected int getRelativeChildOffset(int index) {
        return 0;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    public boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    public void setLoopEnabled(boolean enabled) {
        mLoopEnabled = enabled;
    }

    public void setIndicatorEnabled(boolean enabled) {
        mIndicatorEnabled = enabled;
        if (mIndicator != null) {
            mIndicator.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /** Slope (dy/dx) above which a move is taken as vertical and does not scroll the pages. */
    public void setDragSlopeThreshold(float threshold) {
        mDragSlopeThreshold = threshold;
    }

    /** How far past the first or last page a drag may pull, as a fraction of the page width. */
    public void setOverScrollAmount(float amount) {
        mOverScrollAmount = amount;
    }

    public void setCurrentPage(int currentPage) {
        // Stops a running snap so it cannot carry the view away from the page jumped to.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamps into range: with 3 pages, 5 becomes 2 and -1 becomes 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        scrollTo(getChildOffset(mCurrentPage), 0);
        onCurrentPageUpdated();
        invalidate();
    }

    /** Moves to the page without telling the subclass. */
    public void setCurrentPageSilently(int currentPage) {
        // Unlike setCurrentPage, it skips onCurrentPageUpdated and invalidate and also runs with
        // no pages, where the inner max keeps the page at 0.
        mScroller.forceFinished(true);
        mCurrentPage = Math.max(0, Math.min(currentPage, Math.max(0, getPageCount() - 1)));
        mNextPage = INVALID_PAGE;
        scrollTo(getChildOffset(mCurrentPage), 0);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, SNAP_DURATION);
    }

    protected void snapToPage(int whichPage, int duration) {
        // The delta is taken from the unbounded position, so a snap from an over-scrolled spot
        // covers the whole distance back.
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int delta = getChildOffset(whichPage) - mUnboundedScrollX;
        snapToPage(whichPage, delta, duration);
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        // The target is recorded first so that computeScroll can call finishSnap once the Scroller
        // ends.
        mNextPage = whichPage;
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
        // A snap started during another snap restarts from the current unbounded position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(mUnboundedScrollX, 0, delta, 0, duration);
        invalidate();
    }

    /** Settles on the page snapped to: it becomes the current page and the subclass hears of it. */
    protected void finishSnap(boolean notify) {
        if (mNextPage == INVALID_PAGE) {
            return;
        }
        // Clamped against the page count as it is when the snap ends.
        mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        mIsPageMoving = false;
        // Lands exactly on the page offset, dropping any remainder left by the animation.
        scrollTo(getChildOffset(mCurrentPage), 0);
        onPageEndMoving();
        if (notify) {
            onPageChanged(mCurrentPage);
        }
        onCurrentPageUpdated();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; invalidate asks for the next
        // frame, which calls this method again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            finishSnap(true);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The requested position is kept before clamping; drags and snaps are measured from it.
        mUnboundedScrollX = x;
        if (x < 0 || x > mMaxScrollX) {
            // limit is the edge that was passed: 0 before the first page, mMaxScrollX past the
            // last.
            int limit = x < 0 ? 0 : mMaxScrollX;
            if (mUseOverScroll) {
                int max = (int) (mOverScrollAmount * getMeasuredWidth());
                // The pull beyond the edge is capped at mOverScrollAmount widths: with amount 0.25
                // and width 800, the cap is 200, so x = -300 scrolls to -200 while overScroll is
                // given -300.
                super.scrollTo(limit + Math.max(-max, Math.min(x - limit, max)), y);
                overScroll(x - limit);
            } else {
                // Without over-scroll the view stops at the edge, but mUnboundedScrollX still
                // holds x.
                super.scrollTo(limit, y);
            }
        } else {
            super.scrollTo(x, y);
            // 0 tells the subclass the pages are back within range.
            overScroll(0);
        }
        if (getMeasuredWidth() > 0) {
            // Progress in pages: a scroll of 1200 on an 800 px view gives 1.5.
            onScrollProgress((float) getScrollX() / getMeasuredWidth());
        }
    }

    /** The pages are pulled overScrollX pixels past the first (negative) or last page. */
    protected void overScroll(int overScrollX) {
    }

    /** The scroll position, in pages. */
    protected void onScrollProgress(float progress) {
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    protected void onPageChanged(int index) {
    }

    protected void onCurrentPageUpdated() {
    }

    protected void onTouchMove(MotionEvent event) {
    }

    protected void onReset() {
    }

    /**
     * The pages one to either side of the current page count as visible, clamped to the page
     * range.
     */
    protected int getFirstVisiblePage(int currentPage) {
        return Math.max(0, currentPage - 1);
    }

    protected int getLastVisiblePage(int currentPage) {
        return Math.min(getPageCount() - 1, currentPage + 1);
    }

    public void getVisiblePageRange(int[] range) {
        range[0] = getFirstVisiblePage(mCurrentPage);
        range[1] = getLastVisiblePage(mCurrentPage);
    }

    /** Builds the (empty) pages for the data; subclasses fill them in syncPageItems. */
    public void syncPages() {
    }

    public void syncPageItems(int page, boolean immediate) {
    }

    /** Lays the pages out again from the data and fills the pages around currentPage. */
    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        // Nothing is rebuilt until setDataIsReady has been called.
        if (!mIsDataReady) {
            return;
        }
        // The running animation is stopped and its target settled first, so the rebuild starts
        // from a fixed current page.
        mScroller.forceFinished(true);
        finishSnap(true);
        syncPages();
        // Every page starts dirty; the loop below clears the flag only for the pages it fills.
        mDirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        // A currentPage of -1 keeps the page already current.
        if (currentPage > -1) {
            setCurrentPage(currentPage);
        }
        // immediateAndOnly fills just the current page and passes immediate to syncPageItems;
        // otherwise the visible neighbours are filled too.
        int first = immediateAndOnly ? mCurrentPage : getFirstVisiblePage(mCurrentPage);
        int last = immediateAndOnly ? mCurrentPage : getLastVisiblePage(mCurrentPage);
        // The page-count bound stops a current page past the end from being synced, for example
        // the one setCurrentPage leaves unchanged when there are no pages.
        for (int i = first; i <= last && i < getPageCount(); i++) {
            syncPageItems(i, immediateAndOnly);
            mDirtyPageContent.set(i, false);
        }
        requestLayout();
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /** Drops every page and goes back to the first. */
    protected void resetPages() {
        mScroller.forceFinished(true);
        removeAllViews();
        mDirtyPageContent.clear();
        mCurrentPage = 0;
        mNextPage = INVALID_PAGE;
        mIsPageMoving = false;
        // scrollTo also resets mUnboundedScrollX and reports zero over-scroll to the subclass.
        scrollTo(0, 0);
        onReset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page gets the view's size less its padding, at an exact width, so each page is one
        // page wide.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.getMode(heightMeasureSpec)
                            == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop();
            if (mCenterPagesVertically) {
                // Centred in the space between the top and bottom padding: a height of 1000 with
                // no padding and an 800 px page gives top 100.
                top += (height - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            }
            int left = getChildOffset(i) + getPaddingLeft();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // With no children, getChildOffset(-1) is negative, and the max keeps the limit at 0.
        mMaxScrollX = Math.max(0, getChildOffset(getChildCount() - 1));
        // On the first layout or a change of bounds, the scroll moves back to the current page's
        // offset, unless a snap is animating or the width is still 0.
        if (!mHasRunLayout || changed) {
            mHasRunLayout = true;
            if (mScroller.isFinished() && width > 0) {
                scrollTo(getChildOffset(mCurrentPage), 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableScroll) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // A down during a running snap is intercepted at once, so the user can catch the
                // moving pages.
                mScrolling = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrolling = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child under the finger.
        return mScrolling;
    }

    private void determineScrollingStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // The horizontal distance must pass the slop, and when a slope threshold is set the move
        // must be no steeper than it: with threshold 0.5, dx 40 and dy 25 fails because 25 > 20.
        if (dx > mTouchSlop && (mDragSlopeThreshold <= 0 || dy <= dx * mDragSlopeThreshold)) {
            mScrolling = true;
            // mLastX restarts at the current point, so the slop distance is not applied as a jump.
            mLastX = ev.getX();
            if (!mIsPageMoving) {
                mIsPageMoving = true;
                onPageBeginMoving();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off or no pages, the base handling applies and no velocity tracking
        // starts.
        if (!mEnableScroll || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrolling) {
                    float x = ev.getX();
                    // A finger moving left scrolls right: dragging from 500 to 470 adds 30 to the
                    // scroll.
                    scrollTo(mUnboundedScrollX + (int) (mLastX - x), 0);
                    mLastX = x;
                    onTouchMove(ev);
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mScrolling) {
                    // Pixels per second; a positive value means the finger moved right.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    int width = Math.max(1, getMeasuredWidth());
                    // Rounds to the nearest page: a scroll of 1300 on an 800 px view gives (1300 +
                    // 400) / 800 = 2.
                    int page = (mUnboundedScrollX + width / 2) / width;
                    if (mEnableFling && Math.abs(velocity) > MIN_FLING_VELOCITY * mDensity) {
                        // A fast enough fling overrides the position and moves one page from the
                        // current one, back for a rightward fling; the result can be -1 or the
                        // page count.
                        page = velocity > 0 ? mCurrentPage - 1 : mCurrentPage + 1;
                    }
                    if (mLoopEnabled) {
                        // Wraps the out-of-range page: with 5 pages, -1 becomes 4 and 5 becomes 0.
                        page = (page + getPageCount()) % getPageCount();
                    }
                    // Without looping, snapToPage clamps an out-of-range page to the nearer end.
                    snapToPage(getNextPage(page));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP also falls through to here, but only a cancel snaps back to the
                // current page, because the up has already started its own snap.
                if (mScrolling && ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    snapToPage(mCurrentPage);
                }
                mScrolling = false;
                // The tracker is handed back at the end of each gesture and obtained again on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Returns true for every event so this view keeps receiving the gesture.
        return true;
    }
}
