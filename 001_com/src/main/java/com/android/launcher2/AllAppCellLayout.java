/*
 * A scrolling, three-column cell layout for an alphabetical app list that records where each
 * letter section starts and can jump to it. Typing A–Z or '#' posts the section index to
 * scrollHandler. scrollToSection turns a section's first child index into a row and scrolls there,
 * swapping which section's icons are hidden. Touch handling intercepts vertical drags past the
 * touch slop, then follows the finger within the content bounds. On release it springs back to the
 * nearest edge or flings through OverScroller, and computeScroll clamps each scroller frame. After
 * a touch, every redraw reports the first icon of the top visible row to the hover listener.
 */
package com.android.launcher2;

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

import com.android.launcher2.proxy.WidgetViewHelper;

public class AllAppCellLayout extends CellLayout implements
		TextInputListener {
	/**
	 * Indices 0–25 hold A–Z and index 26 holds '#'.
	 */
	private static final int LETTER_SECTION_COUNT = 27;
	private static final int FIRST_SECTION = 0;
	private static final char LETTER_A = 'A';
	private static final char LETTER_Z = 'Z';
	private static final char SYMBOL_SECTION = '#';
	private static final int ASCII_UPPER_A = 65;
	/**
	 * Marks a section that has no items; highlighting, scrolling and getEnd all skip such entries.
	 */
	private static final int NO_POSITION = Integer.MIN_VALUE;
	/**
	 * getDesiredHeight caps the visible height at this many rows.
	 */
	private static final int MAX_ROWS_BEFORE_PADDING = 4;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private OverScroller scroller;
	private int selectedLetterColor;
	private int letterColor;
	private ItemAddedListener iconHoverListener;
	private int scrollOffset = 0;
	private int touchState = TOUCH_STATE_REST;
	private int mTouchSlop;
	/**
	 * First child index of each section. A new int array is all zeros rather than NO_POSITION, so
	 * resetLetterPositions must run before recordSectionStart, or no section ever records.
	 */
	private int[] letterPositions = new int[LETTER_SECTION_COUNT];
	private float lastMotionY;
	private Handler scrollHandler = new ScrollHandler(this);
	private int minFlingVelocity;
	private int activePointerId;
	private VelocityTracker mVelocityTracker;
	/**
	 * Cleared on touch down so that dispatchDraw reports the top icon; set again by a typed
	 * character so that redraws stop reporting it.
	 */
	private boolean needsSelectionUpdate = true;
	private int rowHeight;
	/**
	 * -1 means no section currently has its icons hidden.
	 */
	private int currentLetterIndex = -1;
	private int rowGap;
	/**
	 * Added to the desired height only when there are more than MAX_ROWS_BEFORE_PADDING rows.
	 */
	private int extraHeight;

	public AllAppCellLayout(Context context) {
		this(context, null);
	}

	public AllAppCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0, -1L, false);

		scroller = new OverScroller(context);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		rowHeight = context.getResources().getDimensionPixelSize(
				R.dimen.apps_customize_top_margin_holo);
		rowGap = context.getResources().getDimensionPixelSize(
				R.dimen.app_icon_drawable_padding);
		extraHeight = context.getResources().getDimensionPixelSize(
				R.dimen.app_icon_drawable_extra_height);

		selectedLetterColor = context.getResources().getColor(
				R.color.selected_letter);
		letterColor = WidgetViewHelper.passThroughInt(context.getResources()
				.getColor(R.color.unselected_letter));
	}

	/**
	 * Styles children in the range from the section's start up to the next recorded section, or up
	 * to the child count for '#'. Example: A at 0, B missing, C at 7 gives A the children 0–6.
	 * When normal is true, icons are shown in selectedLetterColor; when false, they are hidden in
	 * letterColor.
	 */
	private void setLetterHighlight(boolean normal, int letterPos) {
		if (letterPos != -1 && letterPositions[letterPos] != NO_POSITION) {
			int start = letterPositions[letterPos];
			int end = letterPos != LETTER_SECTION_COUNT - 1 ? getEnd(letterPos + 1)
					: getChildCount();

			for (int i = start; i < end; i++) {
				BubbleTextView v = (BubbleTextView) getChildAt(i);
				int color = normal ? selectedLetterColor : letterColor;
				if (v != null) {
					if (normal) {
						v.setIconHidden(false);
					} else {
						v.setIconHidden(true);
					}
					v.setTextColor(color);
				}
			}
		}
	}

	/**
	 * Drops any still-pending message first, so only the latest typed section is acted on.
	 */
	private void scheduleScrollToLetter(int letterPos) {
		scrollHandler.removeMessages(0);
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = letterPos;
		scrollHandler.sendMessage(msg);
	}

	/**
	 * Restores the old section's icons, hides the new section's icons, then scrolls to the
	 * section's row. A row holds three children. Example: pos 10 gives row 3, and with rowHeight
	 * 100 and rowGap 8 it scrolls to 3*108-8 = 316. Row 0 scrolls to 0.
	 */
	final void scrollToSection(final int nextLetterIndex) {
		// If this section was never recorded, pos is NO_POSITION and the jump is skipped.
		int pos = letterPositions[nextLetterIndex];
		if (pos == NO_POSITION) {
			return;
		}
		setLetterHighlight(true, currentLetterIndex);
		currentLetterIndex = nextLetterIndex;
		setLetterHighlight(false, nextLetterIndex);
		int row = pos / 3;

		scrollTo(0, row != 0 ? row
				* (rowHeight + rowGap) - rowGap : 0);
	}

	/**
	 * Returns the first recorded start at or after pos, or the child count when no later section
	 * exists.
	 */
	private int getEnd(int pos) {
		for (int i = pos; i < LETTER_SECTION_COUNT; i++) {
			int his = letterPositions[i];
			if (his != NO_POSITION) {
				return his;
			}
		}

		return getChildCount();
	}

	private int getScrollableHeight() {
		return getContentHeight() + scrollOffset;
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void addVelocityTrackerEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	/**
	 * Expects computeCurrentVelocity to have run already, as it does on ACTION_UP. If the view is
	 * scrolled above the top, it scrolls back by -scrollY. If it is past the bottom, localDelta is
	 * negative and it scrolls by that amount. Example: scrollable 1000, height 600, scrollY 450
	 * gives -50. Otherwise a fast enough release flings with the velocity negated, since a
	 * downward finger lowers scrollY.
	 */
	private void handleFling(MotionEvent ev) {
		int id = activePointerId;
		final int initialVelocity = (int) mVelocityTracker
				.getYVelocity(id);

		int localDelta;
		int measuredHeight = getHeight();
		int scrollableViewHeight = getScrollableHeight();

		localDelta = scrollableViewHeight - measuredHeight - getScrollY();

		if (getScrollY() < 0) { // top
			scroller
					.startScroll(0, getScrollY(), 0, -getScrollY());
		} else if (localDelta < 0) { // bottom
			scroller.startScroll(0, getScrollY(), 0, localDelta);

		} else if (Math.abs(initialVelocity) > minFlingVelocity) { // fling

			scroller.forceFinished(true);
			scroller.fling(0, getScrollY(), 0, -initialVelocity, 0, 0,
					Integer.MIN_VALUE, Integer.MAX_VALUE);
		}

		invalidate();
	}

	/**
	 * Stops any running scroll and stores the pointer and y that later move deltas are measured
	 * from.
	 */
	private void handleTouchDown(MotionEvent ev) {
		clearLetterHighlight();

		if (!scroller.isFinished()) {
			scroller.abortAnimation();

		}

		needsSelectionUpdate = false;

		final float y = ev.getY();

		activePointerId = ev.getPointerId(0);
		lastMotionY = y;
	}

	/**
	 * Gives every cell a height of rowHeight.
	 */
	protected void setupLayoutParams(View child, LayoutParams lp) {
		lp.setup(mCellWidth, rowHeight, mWidthGap, mHeightGap);
	}

	public void setOnIconHoverListener(ItemAddedListener iconHoverListener) {
		this.iconHoverListener = iconHoverListener;
	}

	/**
	 * Any character stops the scroller and suppresses icon reporting. Only 'A'–'Z' (mapped by
	 * subtracting 65, so 'C' becomes 2) and '#' (mapped to 26) schedule a jump, which means
	 * lowercase letters are ignored.
	 */
	@Override
	public void onCharTyped(char typedChar) {
		needsSelectionUpdate = true;

		scroller.forceFinished(true);

		if (typedChar >= LETTER_A && typedChar <= LETTER_Z) {
			scheduleScrollToLetter(typedChar - ASCII_UPPER_A);
		} else if (typedChar == SYMBOL_SECTION) {
			scheduleScrollToLetter(LETTER_SECTION_COUNT - 1);
		}
	}

	public void setExtraHeight(int extraHeight) {
		this.extraHeight = extraHeight;
	}

	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	/**
	 * Clamps each scroller step. Above the top it snaps to 0. When the content is shorter than the
	 * parent it stays at 0. Past the bottom it is pulled back by the overshoot: parent 600,
	 * scrollable 1000 and currY 450 give delta 50 and a scroll to 400.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();

			if (currY < 0) {
				scrollTo(scroller.getCurrX(), 0);
				scroller.forceFinished(true);
				return;
			}

			int delta = 0;
			int measuredHeight = ((ViewGroup) getParent()).getMeasuredHeight();
			int scrollableHeight = getScrollableHeight();

			if (scrollableHeight < measuredHeight) {
				scrollTo(scroller.getCurrX(), 0);
				scroller.forceFinished(true);
				return;
			}

			delta = measuredHeight + currY - scrollableHeight;

			if (delta > 0) {
				scrollTo(scroller.getCurrX(), currY - delta);
				return;
			}

			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

		super.computeScroll();
	}

	/**
	 * Copies the array so later writes by the caller have no effect here; null leaves the current
	 * positions in place.
	 */
	public void setLetterPositions(int[] positionArr) {
		if (positionArr != null) {
			letterPositions = positionArr.clone();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (!needsSelectionUpdate) {
			notifyCurrentIcon();
		}
	}

	/**
	 * Call it with the child count before the item is added, so the stored value is that item's
	 * index. Only the first item of each section is kept. Any character other than '#' is indexed
	 * as letter minus 65, so it must lie in 'A'–'Z'.
	 */
	public void recordSectionStart(int childCount, String title) {
		char letter = GnUtils.getSectionChar(title);
		int pos = letter - ASCII_UPPER_A;

		if (SYMBOL_SECTION != letter && letterPositions[pos] == NO_POSITION) {
			letterPositions[pos] = childCount;
		} else if (letter == SYMBOL_SECTION
				&& letterPositions[LETTER_SECTION_COUNT - 1] == NO_POSITION) {
			letterPositions[LETTER_SECTION_COUNT - 1] = childCount;
		}
	}

	public void clearLetterHighlight() {
		setLetterHighlight(true, currentLetterIndex);
		currentLetterIndex = -1;
	}

	/**
	 * Picks the first child of the top visible row, e.g. scrollY 250 and rowHeight 100 give row 2
	 * and child 6. The gap between rows is not counted in this step.
	 */
	public void notifyCurrentIcon() {
		View child = getChildAt(getScrollY() / rowHeight * 3);

		if (child instanceof BubbleTextView) {
			Object tag = child.getTag();
			if (tag instanceof ItemInfo && iconHoverListener != null) {
				iconHoverListener.onItemAdded((ItemInfo) tag);
			}
		}
	}

	@Override
	public void onKeyDone() {
	}

	public void resetLetterPositions() {
		for (int i = 0; i < LETTER_SECTION_COUNT; i++) {
			letterPositions[i] = NO_POSITION;
		}
	}

	public void printLetterPositions() {
		for (int i = 0; i < LETTER_SECTION_COUNT; i++) {
			DebugLog.d("CellLayout",
					"printLetters i=" + (char) (i + LETTER_A)
							+ ", pos: " + letterPositions[i]);
		}
	}

	/**
	 * Up to four rows it returns the full content height. Beyond that it returns four rows, three
	 * gaps and extraHeight, and the rest scrolls. Example: 6 rows of 100, gap 10, no padding,
	 * extra 20 gives 450.
	 */
	@Override
	public int getDesiredHeight() {
		return mCountY <= MAX_ROWS_BEFORE_PADDING ? getPaddingTop()
				+ getPaddingBottom() + mCountY * rowHeight
				+ Math.max(mCountY - 1, 0) * mHeightGap : getPaddingTop()
				+ getPaddingBottom() + rowHeight
				* MAX_ROWS_BEFORE_PADDING + Math.max(3, 0)
				* mHeightGap + extraHeight;
	}

	public int getContentHeight() {
		return getPaddingTop() + getPaddingBottom() + mCountY * rowHeight
				+ Math.max(mCountY - 1, 0) * mHeightGap;
	}

	public void stopScroll() {
		scroller.forceFinished(true);
	}

	/**
	 * A scroll above the top goes back to 0. An overshoot past the bottom also jumps back to 0,
	 * and the scroller is stopped in both cases.
	 */
	public void clampScroll() {
		int scrollY = getScrollY();

		if (scrollY < 0) { // top
			scrollTo(scroller.getCurrX(), 0);
			scroller.forceFinished(true);
		} else {
			int scrollBounds = ((ViewGroup) getParent()).getMeasuredHeight();
			int localDelta = scrollBounds + scrollY - getScrollableHeight();

			if (localDelta > 0) { // bottom
				scrollTo(scroller.getCurrX(), 0);
				scroller.forceFinished(true);
			}
		}
	}

	/**
	 * Once scrolling has begun, every move is intercepted unchecked. A DOWN during an unfinished
	 * scroll is taken as scrolling, so a tap catches the fling. At rest, a move beyond the touch
	 * slop starts the interception.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		addVelocityTrackerEvent(ev);

		final int action = ev.getAction();

		if ((action != MotionEvent.ACTION_MOVE)
				|| (touchState == TOUCH_STATE_REST)) {
			final float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchState = scroller.isFinished() ? TOUCH_STATE_REST
						: TOUCH_STATE_SCROLLING;
				handleTouchDown(ev);

				Log.i("CellLayout",
						"lilt-test:  onInterceptTouchEvent ACTION_DOWN mTouchState = "
								+ touchState);
				break;

			case MotionEvent.ACTION_MOVE:
				final int yDiff = (int) Math.abs(lastMotionY - y);

				if (yDiff > mTouchSlop) {
					touchState = TOUCH_STATE_SCROLLING;

					Log.i("CellLayout",
							"lilt-test:  onInterceptTouchEvent ACTION_MOVE mTouchState = "
									+ touchState);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;

				Log.i("CellLayout",
						"lilt-test:  onInterceptTouchEvent ACTION_UP mTouchState = "
								+ touchState);

				releaseVelocityTracker();
				break;
			}

			return touchState != TOUCH_STATE_REST;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		addVelocityTrackerEvent(ev);

		final float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouchDown(ev);
			break;

		case MotionEvent.ACTION_MOVE:
			// Scroll to follow the motion event
			final int measuredHeight = getMeasuredHeight();
			int deltaY = (int) (lastMotionY - y);
			// A move that would leave the content range is refused and lastMotionY is not updated,
			// so the next delta is measured from the last accepted point.
			final boolean isOutOfBounds = (getContentHeight() < measuredHeight
					+ getScrollY() + deltaY)
					|| ((getScrollY() + deltaY) < 0);

			if (isOutOfBounds) {
				return false;
			}

			scrollBy(0, deltaY);
			lastMotionY = y;
			break;

		case MotionEvent.ACTION_UP:
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
				// Velocity is in pixels per second.
				mVelocityTracker.computeCurrentVelocity(1000);
			}

			handleFling(ev);
			releaseVelocityTracker();
			touchState = TOUCH_STATE_REST;

			Log.i("CellLayout",
					"lilt-test:  onTouchEvent ACTION_UP mTouchState = "
							+ touchState);

			break;

		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;

			Log.i("CellLayout",
					"lilt-test:  onTouchEvent ACTION_CANCEL mTouchState = "
							+ touchState);

			releaseVelocityTracker();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (!hasWindowFocus) {
			// Losing window focus restores any hidden section's icons.
			clearLetterHighlight();
		}
	}
}
