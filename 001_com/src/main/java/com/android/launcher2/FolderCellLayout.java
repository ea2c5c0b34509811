/*
 * Scrollable folder grid that adds touch dragging, flinging, resistance at the edges and jumps by
 * letter on top of CellLayout. onInterceptTouchEvent decides when a drag is taken from the
 * children. onTouchEvent then drives handleTouchDown, dampenedDelta and handleTouchUp. The shared
 * Scroller advances each frame in computeScroll, which clamps flings to the content bounds and
 * reports every offset to the ScrollCallback. Typed letters are posted as messages to
 * scrollHandler, and scrollToLetter uses the per-letter start indexes that resetLetterPositions
 * and then registerLetterStart fill in. Row counts from setMinRows and setMaxVisibleRows shape
 * getDesiredHeight and getMaxContentHeight, which bound every scroll.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.launcher2.proxy.WidgetViewHelper;

public class FolderCellLayout extends CellLayout implements TextInputListener {
    private static final int UNUSED_ZERO = 0;
    /**
     * Compared with the squared result of squaredDistanceFromDown, so no square root is needed; a
     * move of more than 30 px from the down point counts as a drag.
     */
    private static final int TOUCH_SLOP_SQUARED = 30 * 30;

    public static final int SCROLL_DURATION_MS = 300;

    public static final int DEFAULT_MIN_ROWS = 4;
    public static final int DEFAULT_MAX_ROWS_UNUSED = 1;
    public static final int DEFAULT_COLUMNS = 4;
    public static final int DEFAULT_ROWS = 4;

    /**
     * 26 slots for A to Z, indexed by letter minus 'A', plus a final slot at index 26 for '#'.
     */
    private static final int LETTER_COUNT = 27;
    private static final int LETTER_A_CODE = 'A';

    private static final char LETTER_A = 'A';
    private static final char LETTER_Z = 'Z';
    private static final char LETTER_OTHER = '#';

    /**
     * Marks a letter slot with no registered item; resetLetterPositions fills every slot with it.
     */
    private static final int UNSET_POSITION = Integer.MIN_VALUE;

    private int normalTextColor;
    private int highlightTextColor;

    private Folder folder;

    private float lastTouchY;

    private int minFlingVelocity;

    private VelocityTracker mVelocityTracker;

    private Scroller mScroller;

    /**
     * Lower bound on rows used by getMaxContentHeight and scrollToEnd; it starts at 1 until
     * setMinRows, applyDefaultLayout or applyCompactLayout changes it.
     */
    private int minRows = DEFAULT_MAX_ROWS_UNUSED;
    /**
     * Rows shown before scrolling; it caps getDesiredHeight and is subtracted from the row count
     * when mEndPosition is computed.
     */
    private int maxVisibleRows = DEFAULT_ROWS;

    /**
     * True only while a fling started by handleTouchUp runs, so computeScroll clamps the unbounded
     * fling to the content and stops it at an edge.
     */
    private boolean isFlinging = false;
    /**
     * Set on ACTION_UP; while it stays true and the Scroller is idle, computeScroll reports
     * onPullEnd, until the next touch-down or setSettling(false).
     */
    private boolean isSettling = false;
    /**
     * Starts true; ACTION_DOWN clears it so the children receive the touch, and a move past the
     * slop sets it again so this view takes over the drag.
     */
    private boolean isInterceptingTouch = true;

    private ItemAddedListener itemListener;

    /**
     * X and Y of the last touch-down, used for the slop test and for the total drag direction in
     * onTouchEvent.
     */
    private float[] downPoint = new float[2];

    private int defaultMinRows = UNUSED_ZERO;
    private int expandThresholdRows = UNUSED_ZERO;

    /**
     * Pixel offset supplied by setPosition; hasMoreItems and canScrollFurther compare it with
     * mEndPosition.
     */
    private int mPosition = UNUSED_ZERO;
    
    /**
     * Pixel offset of the last row once maxVisibleRows rows are on screen, rebuilt by
     * updateEndPosition and scrollToEnd; negative when the grid has fewer rows than fit.
     */
    private int mEndPosition = UNUSED_ZERO;
     
    // 0: down, 1: up, 2: move
    private int touchState = 1;

    /**
     * First child index for each letter slot. The array starts as zeros, not UNSET_POSITION, so
     * registerLetterStart records nothing until resetLetterPositions has run.
     */
    private int[] letterStartPositions = new int[LETTER_COUNT];

    private boolean tagsSuppressed = false;
    /**
     * Set by appendExtraRow to reserve a blank row at the bottom. getMaxContentHeight and
     * updateEndPosition count it, and the next scrollToNextIfNeeded clears it without scrolling.
     */
    private boolean hasExtraRow = false;

    private ScrollCallback scrollListener = null;

    /**
     * Slot currently drawn highlighted, or -1 for none.
     */
    private int selectedLetterIndex = -1;

    /**
     * While false, each dispatchDraw calls notifyVisibleTag. A touch-down clears it and a typed
     * character sets it, so letter jumps don't report items.
     */
    private boolean tagsUpToDate = true;

    /**
     * Receives the messages from postScrollToLetter, which carry the letter slot in arg1.
     */
    private Handler scrollHandler = new CellLayoutHandler(this);

    public FolderCellLayout(Context context) {
        this(context, null);
        initResources(context);
    }

    public FolderCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, -1L, false);
        initResources(context);
    }

    /**
     * Passing true restores normalTextColor and shows the icon; passing false applies
     * highlightTextColor and hides the icon, so only the title stands out. The range runs from the
     * slot's start index up to the next registered slot's start (from getEnd), or up to the child
     * count for '#'. An index of -1 or an unset slot does nothing. Children other than
     * BubbleTextView and PreInstallShortcut are skipped.
     */
    private void setLetterHighlight(boolean highlight, int index) {
        if (index == -1 || letterStartPositions[index] == UNSET_POSITION) return;

        int start = letterStartPositions[index];
        int end;
        if (index != LETTER_COUNT - 1) {
            end = getEnd(index + 1);
        } else {
            end = getChildCount();
        }

        for(int i = start; i < end; i++) {
            int color = highlight ? normalTextColor : highlightTextColor;
            View view = getChildAt(i);
            BubbleTextView icon = null;
            if (view instanceof BubbleTextView) {
                icon = (BubbleTextView) view;
            } else if (view instanceof PreInstallShortcut) {
                icon = ((PreInstallShortcut) view).getTitleView();
            }
            if (icon != null) {
                if (highlight) {
                    icon.setIconHidden(false);
                } else {
                    icon.setIconHidden(true);
                }
                icon.setTextColor(color);
            }
        }
    }

    /**
     * Drops any still-queued what=0 message before sending, so rapid typing leaves only the newest
     * letter request pending.
     */
    private void postScrollToLetter(int index) {
        scrollHandler.removeMessages(0);

        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = index;
        scrollHandler.sendMessage(message);
    }

    /**
     * Clears the previous letter's highlight and highlights this one. It then turns the child
     * index into a row (4 columns) and scrolls so that row's top, minus one gap, is at the top.
     * Example: index 9, cell 100, gap 10 gives row 2 and 2*110-10 = 210. If the visible height is
     * 440 and the content is 600, 650 would pass the end, so the value clamps to 160. A slot never
     * registered leaves selection and scroll untouched.
     */
    final void scrollToLetter(int index) {
        int position = letterStartPositions[index];
        if (position == UNSET_POSITION) return;

        setLetterHighlight(true, selectedLetterIndex);
        selectedLetterIndex = index;
        setLetterHighlight(false, index);

        position /= DEFAULT_COLUMNS;

        int scrollTo = position * (mCellHeight + mHeightGap) - mHeightGap;
        int mb = getDesiredHeight();

        if (scrollTo + mb > getMaxContentHeight()) {
            scrollTo = getMaxContentHeight() - mb;
        }

        scrollTo(UNUSED_ZERO, scrollTo);
    }

    /**
     * True while mPosition has not reached mEndPosition. Otherwise it is true only when the
     * argument exceeds columns times visible rows and is one past a multiple of four; for example,
     * 17 with 4 columns and 4 visible rows gives 17 % 4 == 1.
     */
    private boolean canScrollFurther(int currentRow) {
        if (mPosition < mEndPosition)
            return true;
        if (currentRow <= getCountX() * maxVisibleRows) {
            return false;
        }
        return (currentRow % DEFAULT_COLUMNS) == 1;
    }

    /**
     * Start index of the first registered slot at or after index, or the child count if there is
     * none; this gives the exclusive end of the previous letter's range.
     */
    private int getEnd(int index) {
        for(int i = index; i < LETTER_COUNT; i++) {
            if (letterStartPositions[i] != UNSET_POSITION) {
                return letterStartPositions[i];
            }
        }
        return getChildCount();
    }

    /**
     * Needs velocity already computed in pixels per second by onTouchEvent. The checks run in
     * order: a pull above the top animates back to 0; a pull past the bottom (negative overhang)
     * animates back by the overhang; a fast release flings with unlimited bounds and leaves
     * clamping to computeScroll; otherwise the pull simply ends in place.
     */
    private void handleTouchUp(MotionEvent evt) {
        isFlinging = false;

        int fl = (int) mVelocityTracker.getYVelocity();
        int height = getHeight();
        
        if (com.obtatec.module.hideapps.HideAppsManager2.isHideModeEnabled()) {
        	height = ((ViewGroup)getParent()).getHeight();// the visible range is the parent's height
        }
        
        // Pixels of content still below the visible bottom; negative when dragged beyond the last
        // row. Example: content 1200, height 800, scroll 500 gives -100.
        int overhang = getMaxContentHeight() - height - getScrollY();

        if (getScrollY() < 0) {
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
            postInvalidate();
        } else if (overhang < 0) {
            mScroller.startScroll(0, getScrollY(), 0, overhang);
            invalidate();
        } else if (Math.abs(fl) > minFlingVelocity) {
            mScroller.forceFinished(true);

            isFlinging = true;
            // Velocity is negated because a downward finger fling must scroll the content toward a
            // smaller scrollY.
            mScroller.fling(0, getScrollY(), 0, -fl, UNUSED_ZERO, UNUSED_ZERO,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);

            invalidate();
        } else if (scrollListener != null) {
            scrollListener.onPullEnd(getScrollY());
        }
    }

    /**
     * Creates the tracker only when absent and seeds it with this down event. Stopping a running
     * scroll lets the finger catch moving content, and clearing tagsUpToDate makes the next draw
     * report the visible item.
     */
    private void handleTouchDown(MotionEvent evt) {
        isSettling = false;

        downPoint[0] = evt.getX();
        downPoint[1] = evt.getY();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.addMovement(evt);
        }

        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        lastTouchY = evt.getY();

        clearLetterSelection();

        tagsUpToDate = false;
    }

    /**
     * Squared so that callers can compare it with TOUCH_SLOP_SQUARED directly.
     */
    private double squaredDistanceFromDown(float x, float y) {
        float dx = x - downPoint[0];
        float dy = y - downPoint[1];

        return dx * dx + dy * dy;
    }

    boolean isTagsSuppressed() {
        return tagsSuppressed;
    }

    /**
     * Turns a finger move into a scroll step that is free inside the content and resisted at
     * either edge. At an edge the step shrinks by the fraction of the height not yet overscrolled
     * and then by 0.15, or it becomes 0 when the ScrollCallback reports no scrolling.
     * scrollListener therefore must be set before a drag reaches an edge. Example: height 1000,
     * overhang -200, delta 20 gives 20*800/1000*0.15 = 2.4.
     */
    private float dampenedDelta(float delta, float upDelta) {
        int height = getHeight();
        if (com.obtatec.module.hideapps.HideAppsManager2.isHideModeEnabled()) {
        	height = ((ViewGroup)getParent()).getHeight();// the visible range is the parent's height
        }
        int maxScroll = getMaxContentHeight();
        int currentScroll = getScrollY();

        float dampenedDelta;

        int overhang = maxScroll - height - currentScroll;

        // upDelta > 0 means the finger is above its down point, so it is still pushing further
        // past the bottom.
        if (overhang < 0 || (overhang == 0 && upDelta > 0.0f)) {
            if (scrollListener.isScrolling())
                dampenedDelta = delta * (((float) (height - Math.abs(overhang))) / height);
            else
                dampenedDelta = 0;

            dampenedDelta *= 0.15f;
        } else if (currentScroll < 0
                || (currentScroll == 0 && upDelta < 0.0f)) {
            int scroll = Math.abs(currentScroll);

            if (scrollListener.isScrolling())
                dampenedDelta = delta * (((float) (height - Math.abs(scroll)) / height));
            else
                dampenedDelta = 0;

            dampenedDelta *= 0.15f;
        } else {
            dampenedDelta = delta;
        }

        return dampenedDelta;
    }

    /**
     * Row height (cell plus gap) times the rows beyond maxVisibleRows, counting the extra row when
     * set. Example: cell 100, gap 10, 6 rows plus the extra row, 4 visible gives 110*3 = 330.
     */
    private void updateEndPosition() {
        int dd = mCellHeight;
        int h = getHeightGap();
        mEndPosition = dd + h;
        mEndPosition *= (hasExtraRow ? mCountY + 1 : mCountY) - maxVisibleRows;
    }

    public void setScrollListener(ScrollCallback listener) {
        scrollListener = listener;
    }

    public void setItemListener(ItemAddedListener listener) {
        itemListener = listener;
    }

    /**
     * Loads the Scroller, the system fling threshold, the row settings used by applyDefaultLayout,
     * and the two text colors that setLetterHighlight swaps between.
     */
    protected void initResources(Context context) {
        mScroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context)
                .getScaledMinimumFlingVelocity();
        defaultMinRows = context.getResources().getInteger(R.integer.folder_default_min_rows);
        expandThresholdRows = context.getResources().getInteger(R.integer.folder_expand_threshold);

        normalTextColor = context.getResources().getColor(R.color.workspace_icon_text_color_funs);
        highlightTextColor = WidgetViewHelper.passThroughInt(
        		context.getResources().getColor(R.color.widget_text_highlighter)); 
    }

    public void setTagsSuppressed(boolean suppressed) {
        tagsSuppressed = suppressed;
    }

    public void setSettling(boolean settling) {
        isSettling = settling;
    }

    /**
     * Sets tagsUpToDate so the jump doesn't trigger notifyVisibleTag, and stops any scroll before
     * queuing the jump. Uppercase A to Z map to slots 0 to 25 and '#' maps to 26; any other
     * character, lowercase included, is ignored.
     */
    @Override
    public void onCharTyped(char c) {
        tagsUpToDate = true;

        mScroller.forceFinished(true);

        if (c >= LETTER_A && c <= LETTER_Z) {
            postScrollToLetter(c - LETTER_A_CODE);
        } else if (c == LETTER_OTHER) {
            postScrollToLetter(LETTER_COUNT - 1);
        }
    }

    /**
     * Runs each frame while the Scroller is active. During a fling, y is pulled back onto the last
     * row when the overhang went negative, or set to 0 when the overhang exceeds its top value (y
     * above 0), and the fling stops once it hits either edge. Example: content 1200, height 800, y
     * 450 gives overhang -50, so y becomes 400. When the Scroller is idle and the view is
     * settling, the callback is told the pull ended.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();

            int height = getHeight();
            if (com.obtatec.module.hideapps.HideAppsManager2.isHideModeEnabled()) {
            	height = ((ViewGroup)getParent()).getHeight();// the visible range is the parent's height
            }
            int overhang = getMaxContentHeight() - y - height;

            if (isFlinging) {
                if (overhang < 0) {
                    y += overhang;
                } else if (overhang > getMaxContentHeight() - height) {
                    y = 0;
                }
            }

            scrollTo(mScroller.getCurrX(), y);

            if (scrollListener != null) {
                scrollListener.onScroll(getScrollY());
            }

            if (isFlinging
                    && (overhang < 0 || overhang > getMaxContentHeight() - height)) {
                mScroller.forceFinished(true);
            }

            invalidate();
        } else if (isSettling && scrollListener != null) {
            scrollListener.onPullEnd(getScrollY());
        }

        super.computeScroll();
    }

    public void setMinRows(int rows) {
        minRows = rows;
    }

    public void setMaxVisibleRows(int rows) {
        maxVisibleRows = rows;
    }

    /**
     * A pending extra row is consumed without scrolling. Otherwise, when canScrollFurther agrees,
     * the end position is refreshed and the grid animates to its bottom over SCROLL_DURATION_MS,
     * measured against the parent's height in hide mode.
     */
    public void scrollToNextIfNeeded(int dw) {
        if (hasExtraRow) {
            hasExtraRow = false;
            return;
        }

        if (canScrollFurther(dw)) {
        	updateEndPosition();

            isFlinging = false;

            int overhang = getMaxContentHeight() - getHeight() - getScrollY();
            if (com.obtatec.module.hideapps.HideAppsManager2.isHideModeEnabled()) {
            	int height = ((ViewGroup)getParent()).getHeight();// the visible range is the parent's height
                overhang = getMaxContentHeight() - height - getScrollY();
            }
            mScroller.startScroll(0, getScrollY(), 0, overhang, SCROLL_DURATION_MS);

            invalidate();
        }
    }

    /**
     * Stores the offset and recomputes mEndPosition; together they drive hasMoreItems and
     * canScrollFurther.
     */
    public void setPosition(int y) {
        mPosition = y;
        updateEndPosition();
    }

    /**
     * Reports the first visible item after drawing while the tags are stale, so after a touch-down
     * every frame reports it until a character is typed.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!tagsUpToDate) {
            notifyVisibleTag();
        }
    }

    /**
     * Keeps only the first position seen for each letter, so items are expected in sorted order.
     * The '#' test comes first, so the negative index '#' minus 'A' is never used on the array.
     */
    public void registerLetterStart(int position, String title) {
        char letter = GnUtils.getSectionChar(title);
        int index = letter - LETTER_A_CODE;

        if (
            LETTER_OTHER != letter &&
            letterStartPositions[index] == UNSET_POSITION
        ) {
            letterStartPositions[index] = position;
        } else if (
            letter == LETTER_OTHER &&
            letterStartPositions[LETTER_COUNT - 1] == UNSET_POSITION
        ) {
            letterStartPositions[LETTER_COUNT - 1] = position;
        }
    }

    /**
     * Restores the normal colors on the selected letter's items before forgetting the selection.
     */
    public void clearLetterSelection() {
        setLetterHighlight(true, selectedLetterIndex);
        selectedLetterIndex = -1;
    }

    /**
     * Estimates the top visible row as scrollY divided by the cell height (gaps ignored), takes
     * that row's first child, and passes its ItemInfo tag to the listener. Example: scrollY 250,
     * cell 100 gives row 2 and child 8. Integer division truncates toward zero, so a small
     * negative scroll still maps to row 0.
     */
    public void notifyVisibleTag() {
        if (!isTagsSuppressed()) {
            View v = null;
            Object o = null;

            int scrollY = getScrollY();
            int gridSlop = mCellHeight;

            int firstVisRow = scrollY / gridSlop;
            int firstVis = firstVisRow * DEFAULT_COLUMNS;

            v = getChildAt(firstVis);

            if (v instanceof BubbleTextView) {
                o = v.getTag();

                if (o instanceof ItemInfo && itemListener != null) {
                    itemListener.onItemAdded((ItemInfo) o);
                }
            } else if (v instanceof PreInstallShortcut) {
                o = v.getTag();

                if (o instanceof ItemInfo && itemListener != null) {
                    itemListener.onItemAdded((ItemInfo) o);
                }
            }
        }
    }

    @Override
    public void onKeyDone() {
    }

    public void resetLetterPositions() {
        for(int i = 0; i < LETTER_COUNT; i++) {
            letterStartPositions[i] = UNSET_POSITION;
        }
    }

    /**
     * Height of at most maxVisibleRows rows: padding plus cells plus the gaps between rows.
     * Example: 6 rows, 4 visible, cell 100, gap 10, no padding gives 400+30 = 430.
     */
    @Override
    public int getDesiredHeight() {
        int r = mCountY;
        if (r < maxVisibleRows) {
            r = mCountY;
        } else {
            r = maxVisibleRows;
        }

        int h = getPaddingTop() + getPaddingBottom() + mCellHeight * r;

        return h + (Math.max(r - 1, 0) * mHeightGap);
    }

    /**
     * Full scrollable height, with at least minRows rows. One more row is added when an extra row
     * is pending and the child count is a multiple of 4, that is, when the last row is full.
     * Example: 5 rows, minRows 4, extra row set and 20 children gives 6 rows, so 600+50 = 650 with
     * cell 100 and gap 10.
     */
    public int getMaxContentHeight() {
        int r = mCountY;

        if (r <= minRows) {
            r = minRows;
        }

        if (hasExtraRow) {
            if (getChildCount() % DEFAULT_COLUMNS == 0) {
                r++;
            }
        }

        int h = getPaddingTop() + getPaddingBottom() + mCellHeight * r;

        return h + (Math.max(r - 1, 0) * mHeightGap);
    }

    public void stopScroll() {
        mScroller.forceFinished(true);
    }

    public void applyDefaultLayout() {
        setMinRows(defaultMinRows);
        setMaxVisibleRows(expandThresholdRows);
    }

    /**
     * One minimum row and DEFAULT_ROWS visible rows.
     */
    public void applyCompactLayout() {
        setMinRows(1);
        setMaxVisibleRows(DEFAULT_ROWS);
    }

    public boolean hasMoreItems() {
        return mPosition < mEndPosition;
    }

    /**
     * Recomputes mEndPosition without the extra row. It then scrolls to the bottom over 100 ms
     * only when the grid overflows the visible rows and less than one row height remains between
     * mPosition and the end. Example: row 110, end 330, position 250 leaves 80 < 110, so it
     * scrolls; position 200 leaves 130, so it returns. The content height is recomputed inline
     * with minRows, using the parent's height as the visible range.
     */
    public void scrollToEnd() {
        int pageHeight = mCellHeight + getHeightGap();
        
        mEndPosition = pageHeight; 
        mEndPosition *= mCountY - maxVisibleRows;
        
        if (mEndPosition < 0) return;
        if (pageHeight <= mEndPosition - mPosition) return;
        
        isFlinging = false;

        int r = mCountY;
        if (r < minRows) {
            r = minRows;
        }

        int h = getPaddingTop() + getPaddingBottom() + mCellHeight * r;

        h = h + (Math.max(r - 1, 0) * mHeightGap);
        int overhang = h - ((ViewGroup)getParent()).getHeight() - getScrollY();

        mScroller.startScroll(0, getScrollY(), 0, overhang, 100);
        invalidate();
    }

    public void cancelScroll() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    public Folder getFolder() {
        return folder;
    }

    /**
     * True when there are more rows than maxVisibleRows.
     */
    public boolean canScrollVertically() {
        return mCountY > maxVisibleRows;
    }

    public void resetPosition() {
        setPosition(UNUSED_ZERO);
    }

    /**
     * Only for folders with at least expandThresholdRows rows: reserves a blank bottom row and
     * animates over 100 ms to the new bottom, measured against the parent's height.
     */
    public void appendExtraRow() {
        if (mCountY >= expandThresholdRows) {
            hasExtraRow = true;

            updateEndPosition();

            isFlinging = false;

            int overhang = getMaxContentHeight() - ((ViewGroup)getParent()).getHeight() - getScrollY();

            mScroller.startScroll(0, getScrollY(), 0, overhang, 100);
            invalidate();
        }
    }

    /**
     * Returns isInterceptingTouch, so a drag that has passed the slop is taken from the children,
     * and while it is set every move announces onPullStart. A down hands the gesture back to the
     * children until a later move travels more than 30 px from the down point; for example, dx 20
     * and dy 25 gives 1025 > 900.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        int action = evt.getAction();

        if (isInterceptingTouch && action == MotionEvent.ACTION_MOVE) {
            if (scrollListener != null) {
                scrollListener.onPullStart(getScrollY());
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(evt);
                    isInterceptingTouch = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (scrollListener != null) {
                        scrollListener.onPullEnd(getScrollY());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isInterceptingTouch = squaredDistanceFromDown(evt.getX(),
                            evt.getY()) > TOUCH_SLOP_SQUARED;
                    break;
            }
        }

        return isInterceptingTouch;
    }

    /**
     * Always consumes the event. touchState keeps a repeated ACTION_UP from running the release
     * logic twice. Velocity is computed in 1000 ms units (pixels per second) before handleTouchUp,
     * and the tracker is recycled afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        int action = evt.getAction();
        float y = evt.getY();

        DebugLog.d("CellLayout", "onTouchEvent : action = " + evt.getAction());
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchState = 0;
                handleTouchDown(evt);
                break;
            case MotionEvent.ACTION_UP:
                if (touchState != 1) {
                    touchState = 1;
                    isSettling = true;

                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(evt);
                        mVelocityTracker.computeCurrentVelocity(1000);
                    }

                    handleTouchUp(evt);

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                // delta is the step since the last event, positive when the finger moves up so the
                // content scrolls down. upDelta is the total since touch-down and picks the edge
                // being resisted in dampenedDelta.
                float delta = lastTouchY - y;
                float upDelta = downPoint[1] - y;

                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(evt);
                }

                lastTouchY = y;
                delta = dampenedDelta(delta, upDelta);
                scrollBy(UNUSED_ZERO, (int) delta);

                if (!isInterceptingTouch) {
                    isInterceptingTouch = squaredDistanceFromDown(evt.getX(),
                            evt.getY()) > TOUCH_SLOP_SQUARED;
                }

                if (isInterceptingTouch && scrollListener != null) {
                    scrollListener.onPullStart(getScrollY());
                }

                if (scrollListener != null) {
                    scrollListener.onScroll(getScrollY());
                }

                break;
        }

        return true;
    }

    /**
     * Losing window focus drops any letter highlight.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            clearLetterSelection();
        }
    }

    /**
     * Reports a tapped item through the same onItemAdded callback used for visible items.
     */
    public void onItemTapped(ItemInfo item) {
        if (item != null && itemListener != null) {
            itemListener.onItemAdded(item);
        }
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }
}
