/*
 * Vertically scrolling grid of app icons kept in step with an alphabet index view, letterView.
 * Touches are intercepted once they pass the touch slop or while a scroll is still running. Drags
 * move both views together, and a release either snaps back inside the content or starts a fling
 * that computeScroll advances and clamps each frame. A letter touch posts a section index, and
 * scrollToLetter animates to the row of that section's first child, which it finds through
 * letterPositions, then moves the highlight from the old section to the new one. While the user
 * drives the scroll, every draw reports the item at the top edge to mItemListener, and letterView
 * must be set before any touch, reset or scroll.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.android.launcher2.AppEntryInfo;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.DebugLog;
import com.android.launcher2.OnItemScrollListener;
import com.android.launcher2.OnLetterTouchListener;
import com.android.launcher2.GnUtils;
import com.android.launcher2.proxy.ColorProxy;
import com.obtatec.module.feedback.ScrollFeedback;

public class AllAppCellLayout extends CellLayout implements OnLetterTouchListener {

    private static final int TOUCH_STATE_IDLE = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * False from touch down until a letter is touched; dispatchDraw reports the top item only
     * while this is false.
     */
    private boolean mScrollIdle = true;

    public AllAppCellLayout(Context context) {
        this(context, null);
    }

    public AllAppCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, -1L, false);
        mScroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop and the fling threshold are scaled to screen density and are in pixels.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Rows use this fixed height rather than one derived from measuring.
        mCellHeight = context.getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
        mCellGap = context.getResources().getDimensionPixelSize(R.dimen.all_app_height_gap);
        mBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.allapp_celllayout_expose_height);
        mHighlightColor = context.getResources().getColor(R.color.workspace_icon_text_color);
        mNormalColor = ColorProxy.convertColor(context.getResources().getColor(
                R.color.main_menu_index_selected_color));
    }

    /**
     * Recolors the children of one section, from its first recorded child up to the next recorded
     * section or the end. Passing true returns a section to its unselected look and passing false
     * marks the chosen section. Index -1 means no section and is ignored.
     */
    private void setLetterHighlight(boolean hightlight, int index) {
        if (index == -1) {
            return;
        }
        int startIndex = letterPositions[index];
        // Index 26 is the '#' section, which runs to the last child. Other sections end where the
        // next recorded section starts; for example, A at 0, B unset and C at 7 gives A the
        // children 0 to 6.
        int endIndex = index == 26 ? getChildCount() : getEnd(index + 1);
        for (int i = startIndex; i < endIndex; i++) {
            BubbleTextView child = (BubbleTextView) getChildAt(i);
            int color = hightlight ? mHighlightColor : mNormalColor;
            if (child != null) {
                if (hightlight) {
                    child.setSelectedState(false);
                } else {
                    child.setSelectedState(true);
                }
                child.setTextColor(color);
            }
        }
    }

    /**
     * Any letter message still queued is dropped first, so a quick drag along the index delivers
     * only the latest letter. The index travels in arg1, with what set to 0.
     */
    private void sendLetterMessage(int i) {
        mHandler.removeMessages(0);
        Message m = Message.obtain();
        m.what = 0;
        m.arg1 = i;
        mHandler.sendMessage(m);
    }

    /**
     * Precondition: letterPositions[index] must be a valid child index whose tag is an
     * AppEntryInfo, or the cast and lookup fail.
     */
    final void scrollToLetter(int index) {
        int startIndex = letterPositions[index];
        // The old section is set back to normal before the new one is marked, so at most one
        // section stays marked.
        setLetterHighlight(true, mSelectedLetterIndex);
        mSelectedLetterIndex = index;
        setLetterHighlight(false, index);

        final BubbleTextView child = (BubbleTextView) getChildAt(startIndex);
        final AppEntryInfo information = (AppEntryInfo) child.getTag();
        final int row = information.rowIndex;
        // The target is the top of the row minus one gap; for example, row 3 with cell height 100
        // and gap 10 gives 3*110-10 = 320. Row 0 goes to 0 so the target is never negative.
        final int dest = row == 0 ? 0 : row * (mCellHeight + mCellGap) - mCellGap;
        letterView.highlightLetter(information.title.toString());
        // Animates over 250 ms from the current position, and computeScroll moves both views as it
        // runs.
        mScroller.startScroll(0, getScrollY(), 0, dest - getScrollY(), 250);
        invalidate();
        ScrollFeedback.onLetterSelected(getContext());
    }

    /**
     * Receives the messages posted by sendLetterMessage.
     */
    private final Handler mHandler = new LetterScrollHandler(this);

    private static final int FIRST_LETTER_INDEX = 0;

    private static final int LETTER_COUNT = 27;

    private static final int LETTER_A_CODE = (int) 'A';

    private static final int UNSET_POSITION = Integer.MIN_VALUE;

    private static final int MAX_PREVIEW_ROWS = 4;

    private static final char FIRST_LETTER = 'A';

    private static final char LAST_LETTER = 'Z';

    private static final char SYMBOL_SECTION = '#';

    /**
     * Child index of the first item in each section: slots 0 to 25 are A to Z, slot 26 is '#', and
     * UNSET_POSITION marks a section with no item.
     */
    private int[] letterPositions = new int[LETTER_COUNT];

    private String TAG = "Allapp";

    /**
     * Added to the content height to give the scroll limit in getTotalHeight.
     */
    private int extraHeight = 0;

    /**
     * -1 when no section is marked.
     */
    private int mSelectedLetterIndex = -1;

    private OverScroller mScroller;

    private int mTouchSlop;

    private int mMinFlingVelocity;

    private int mTouchState = TOUCH_STATE_IDLE;

    private int mCellHeight;

    private int mCellGap;

    private int mBottomPadding = 0;

    private int mHighlightColor;

    private int mNormalColor;

    /**
     * Y of the last accepted move, used as the base for the next drag delta.
     */
    private float mLastTouchY;

    private VelocityTracker mVelocityTracker;

    private int mActivePointerId;

    private OnItemScrollListener mItemListener;

    private AppLetterView letterView;

    /**
     * The tracker is obtained on the first event and kept until up or cancel recycles it.
     */
    private void addVelocityMovement(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Stops any running animation so that a touch catches a fling, and clears the letter
     * selection.
     */
    private void handleTouchDown(MotionEvent event) {
        resetSelection();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScrollIdle = false;
        final float y = event.getY();
        mActivePointerId = event.getPointerId(0);
        mLastTouchY = y;
    }

    /**
     * Reads the tracker, so the velocity must already be computed and the tracker not yet
     * recycled; ACTION_UP in onTouchEvent keeps that order.
     */
    private void handleTouchRelease(MotionEvent event) {
        final int pointerId = mActivePointerId;
        final VelocityTracker velocityTracker = mVelocityTracker;
        final int velocityY = (int) velocityTracker.getYVelocity(pointerId);
        final int height = getHeight();
        final int totalHeight = getTotalHeight();
        final int distanceToBottom = totalHeight - height - getScrollY();
        // Above the top, the view animates back to 0. Below the bottom, distanceToBottom is
        // negative; for example, total 2000, height 800 and scroll 1300 give -100, which animates
        // back to 1200. Only a release inside the range can fling.
        if ((getScrollY() < 0)) {
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        } else if ((distanceToBottom < 0)) {
            mScroller.startScroll(0, getScrollY(), 0, distanceToBottom);
        } else if (Math.abs(velocityY) > mMinFlingVelocity) {
            mScroller.forceFinished(true);
            // The velocity is negated because a downward finger speed must lower scrollY. The
            // fling has no bounds here, and computeScroll clamps it.
            mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        invalidate();

    }

    /**
     * Both views jump to the top without animation.
     */
    public void resetScroll() {
        scrollTo(0, 0);
        letterView.scrollTo(0, 0);
        invalidate();
    }

    /**
     * Returns the first recorded position at or after slot start, or the child count if no later
     * section is recorded.
     */
    private int getEnd(int start) {
        int end = getChildCount();
        for (int i = start; i < LETTER_COUNT; i++) {
            if (letterPositions[i] != UNSET_POSITION) {
                end = letterPositions[i];
                break;
            }
        }
        return end;
    }

    protected void setupLayoutParams(View child, CellLayout.LayoutParams lp) {
        int childWidthSize = mCellWidth;
        int childHeightSize = mCellHeight;
        lp.setup(childWidthSize, childHeightSize, mWidthGap, mHeightGap);
    }

    /**
     * With up to four rows, the height fits all of them; with more, it stops at four rows plus
     * mBottomPadding. For example, cell 100, gap 10, no padding, six rows and bottom padding 40
     * give 400+30+40 = 470.
     */
    @Override
    public int getDesiredHeight() {
        int childCount = mCountY;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int visHeight;
        if (childCount <= MAX_PREVIEW_ROWS) {
            visHeight = paddingTop + paddingBottom + childCount * mCellHeight
                    + Math.max(childCount - 1, 0) * mHeightGap;
        } else {
            int allHeight = mCellHeight * MAX_PREVIEW_ROWS
                    + Math.max(MAX_PREVIEW_ROWS - 1, 0) * mHeightGap;
            visHeight = paddingTop + paddingBottom + allHeight
                    + mBottomPadding;
        }
        return visHeight;
    }

    /**
     * Full height of every row with the gaps between them; for example, six rows of 100 with gap
     * 10 and no padding give 650.
     */
    public int getContentHeight() {
        int childCount = mCountY;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int allHeight = paddingTop + paddingBottom + childCount * mCellHeight
                + Math.max(childCount - 1, 0) * mHeightGap;
        return allHeight;
    }

    @Override
    public void onLetterTouchFinished() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing window focus drops the letter selection.
        if (!hasWindowFocus) {
            resetSelection();
        }
    }

    public void setLetterView(AppLetterView view) {
        letterView = view;
    }

    /**
     * Scroll limit used on release and while animating; drags are bounded by the content height
     * alone.
     */
    private int getTotalHeight() {
        return getContentHeight() + extraHeight;
    }

    public void setItemListener(OnItemScrollListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * letterView must already be set.
     */
    public void resetSelection() {
        setLetterHighlight(true, mSelectedLetterIndex);
        letterView.clearHighlight();
        mSelectedLetterIndex = -1;
    }

    /**
     * Must run before a new list is recorded, because recordLetterPosition only fills unset slots.
     */
    public void resetLetterPositions() {
        for (int i = 0; i < LETTER_COUNT; i++) {
            letterPositions[i] = UNSET_POSITION;
        }
    }

    /**
     * Only the first position recorded for a section is kept, so calling in ascending position
     * order stores each section's first child. Any char other than '#' is taken as an offset from
     * 'A' and must lie between 'A' and 'Z' to stay inside the array.
     */
    public void recordLetterPosition(int position, String title) {
        char firstLetter = GnUtils.getSectionChar(title);
        int index = firstLetter - LETTER_A_CODE;
        if (SYMBOL_SECTION != firstLetter
                && letterPositions[index] == UNSET_POSITION) {
            letterPositions[index] = position;
        } else if (firstLetter == SYMBOL_SECTION
                && letterPositions[FIRST_LETTER_INDEX + 26] == UNSET_POSITION) {
            letterPositions[FIRST_LETTER_INDEX + 26] = position;
        }
    }

    /**
     * If the view is above the top, or the parent's height reaches past the total height, both
     * views return to scroll 0 and the scroller stops; otherwise nothing changes.
     */
    public void clampScroll() {
        final int sY = getScrollY();
        if (sY < 0) {
            scrollTo(mScroller.getCurrX(), 0);
            letterView.scrollTo(mScroller.getCurrX(), 0);
            mScroller.forceFinished(true);
        } else {
            final ViewGroup parent = (ViewGroup) getParent();
            final int bottom = parent.getMeasuredHeight();
            final int totalHeight = getTotalHeight();

            if ((sY + bottom - totalHeight > 0)) {
                scrollTo(mScroller.getCurrX(), 0);
                letterView.scrollTo(mScroller.getCurrX(), 0);
                mScroller.forceFinished(true);
            }
        }
    }

    /**
     * A copy is kept so that later edits to the caller's array have no effect, and null keeps the
     * current positions.
     */
    public void setLetterPositions(int[] positions) {
        if (positions != null) {
            letterPositions = positions.clone();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events are fed to the tracker here too, so a drag stolen mid-gesture still has its
        // earlier motion in the fling velocity.
        addVelocityMovement(ev);
        final int action = ev.getAction();

        // Once scrolling has started, every further move is stolen without checking the slop
        // again.
        if ((action == MotionEvent.ACTION_MOVE)
                && (mTouchState != TOUCH_STATE_IDLE)) {
            return true;
        }

        final float y = ev.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // A down during a running animation is intercepted at once, so it stops the scroll
            // instead of reaching a child.
            mTouchState = mScroller.isFinished() ? TOUCH_STATE_IDLE
                    : TOUCH_STATE_SCROLLING;
            handleTouchDown(ev);
            Log.i(TAG, "lilt-test:  onInterceptTouchEvent ACTION_DOWN mTouchState = "
                      + mTouchState);
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            mTouchState = TOUCH_STATE_IDLE;
            Log.i(TAG, "lilt-test:  onInterceptTouchEvent ACTION_UP mTouchState = "
                      + mTouchState);
            recycleVelocityTracker();
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            // Measured from the down position, because mLastTouchY is not updated until
            // onTouchEvent accepts a move.
            final int yDiff = (int) Math.abs(mLastTouchY - y);

            if (yDiff > mTouchSlop) {
                mTouchState = TOUCH_STATE_SCROLLING;
                Log.i(TAG, "lilt-test:  onInterceptTouchEvent ACTION_MOVE mTouchState = "
                          + mTouchState);
            }
            break;
        }

        }
        // Children keep the gesture, for example a tap, only while the state stays idle.
        return (mTouchState != TOUCH_STATE_IDLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        addVelocityMovement(ev);
        final float y = ev.getY();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            handleTouchDown(ev);
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            final int height = getMeasuredHeight();
            // Positive when the finger moves up, which scrolls the content down.
            final int m = (int) ((float) (mLastTouchY - y));
            // refuse moves that would scroll past the top or the bottom of the content
            boolean isIn = getContentHeight() < m + height + getScrollY();
            isIn = isIn || (getScrollY() + m < 0);
            // For example, content 1000, height 800, scrollY 150 and m 60 give 1010 > 1000, so the
            // move is refused. mLastTouchY then stays where it was, and later deltas add up from
            // the last accepted point.
            if (!isIn) {
                scrollBy(0, m);
                letterView.scrollBy(0, m);
                mLastTouchY = y;
            } else {
                // Returning false reports this move as not handled.
                return false;
            }
            break;
        }

        case MotionEvent.ACTION_UP: {
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(ev);
                // Units of 1000 give pixels per second, the scale the fling threshold is compared
                // in.
                mVelocityTracker.computeCurrentVelocity(1000);
            }

            // Must run before the tracker is recycled.
            handleTouchRelease(ev);
            recycleVelocityTracker();

            mTouchState = TOUCH_STATE_IDLE;
            ScrollFeedback.onTouchReleased(getContext());
            break;
        }

        case MotionEvent.ACTION_CANCEL: {
            mTouchState = TOUCH_STATE_IDLE;
            recycleVelocityTracker();
            break;
        }
        }
        // Claiming every event keeps the rest of the gesture coming here after a down.
        return true;
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, both views move to its position, held between 0
        // and the total height minus the parent height.
        if (mScroller.computeScrollOffset()) {
            final int scrollOffset = mScroller.getCurrY();
            final int x;
            if (scrollOffset < 0) {
                x = mScroller.getCurrX();
                scrollTo(x, 0);
                letterView.scrollTo(x, 0);
                mScroller.forceFinished(true);
                return;
            }
            final ViewGroup parent = (ViewGroup) getParent();
            final int height = parent.getMeasuredHeight();
            final int totalHeight = getTotalHeight();
            // Distance past the bottom; for example, total 2000, parent 800 and offset 1300 give
            // 100, so the views stop at 1200.
            final int overScrolled = scrollOffset - totalHeight
                    + height;

            // Content shorter than the parent cannot scroll, so the views snap to the top and the
            // scroller stops.
            if (totalHeight < height) {
                x = mScroller.getCurrX();
                scrollTo(x, 0);
                letterView.scrollTo(x, 0);
                mScroller.forceFinished(true);
                return;
            }

            if ((overScrolled > 0)) {
                x = mScroller.getCurrX();
                scrollTo(x, scrollOffset - overScrolled);
                letterView.scrollTo(x, scrollOffset - overScrolled);
                return;
            }

            x = mScroller.getCurrX();
            scrollTo(x, mScroller.getCurrY());
            letterView.scrollTo(x, mScroller.getCurrY());
            // Requests the next frame so the animation keeps advancing.
            postInvalidate();
        }

        super.computeScroll();
    }

    /**
     * Stops the animation where it is, without clamping.
     */
    public void stopScroll() {
        mScroller.forceFinished(true);
    }

    public void logLetterPositions() {
        for (int i = 0; i < LETTER_COUNT; i++) {
            DebugLog.d(TAG, "printLetters i=" + (char) ('A' + i) + ", pos: "
                    + letterPositions[i]);
        }
    }

    /**
     * Only affects the desired height when there are more than four rows.
     */
    public void setBottomPadding(int padding) {
        mBottomPadding = padding;
    }

    /**
     * Raises the scroll limit above the content height for release and animation.
     */
    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }

    /**
     * After each draw during user scrolling, the item at the top is reported.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollIdle == false) {
            dispatchCenterItem();
        }
    }

    /**
     * The row index ignores the gap: scrollY 250 with cell height 100 gives row 2 and child 6.
     * Nothing is reported unless that child is a BubbleTextView tagged with an ItemInfo and a
     * listener is set.
     */
    public void dispatchCenterItem() {
        // first item of the row at the top edge, three items per row
        int index = getScrollY() / mCellHeight * 3;
        View child = getChildAt(index);
        if (child instanceof BubbleTextView) {
            Object infor = ((BubbleTextView) child).getTag();
            if (infor instanceof ItemInfo && mItemListener != null) {
                mItemListener.onItemScrolledTo((ItemInfo) infor);
            }
        }
    }

    /**
     * Stops any scroll and marks the list idle so that draws stop reporting items. A to Z map to
     * slots 0 to 25 and '#' maps to slot 26; any other char is ignored.
     */
    @Override
    public void onLetterTouched(char char1) {
        mScrollIdle = true;
        mScroller.forceFinished(true);
        if ((char1 >= FIRST_LETTER && (char1 <= LAST_LETTER))) {
            sendLetterMessage((int) char1 - LETTER_A_CODE);
        } else if (char1 == SYMBOL_SECTION) {
            sendLetterMessage(FIRST_LETTER_INDEX + 26);
        }
    }
}
