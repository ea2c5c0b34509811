/*
 * Pages through its children horizontally with wrap-around, turning pages by sliding the incoming
 * page over the outgoing one, which drifts at a quarter speed beneath a black dim layer. Once
 * horizontal movement passes the touch slop, start() binds the current page and its wrapped
 * neighbours to transform layers, and each move turns the finger's distance from the down point
 * into a page offset for setPageOffset. On release determineTargetPage picks the page, a Scroller
 * settles the offset, and computeScroll feeds it back until end() closes the transition. Listeners
 * hear of direction, scroll state and page changes.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewGroupPager extends ViewGroup {
	
	/**
	 * Scroll states reported through onPageScrolled; SETTLING means the Scroller is carrying a
	 * released page to its target.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;
	
	/**
	 * Direction of the current transition: BACKWARD reveals the preceding page (finger moving
	 * right), FORWARD the following one; NONE while idle.
	 */
	public static final int DIRECTION_BACKWARD = -1;
	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_FORWARD = 1;
	
	private static final int INVALID_INDEX = -1;
	/**
	 * Settle animation length in milliseconds, passed to Scroller.startScroll.
	 */
	private static final int SCROLL_DURATION = 900;
	/**
	 * Converted to pixels in initViewPager; a release is a fling only when the finger travelled
	 * farther than this and faster than the system minimum fling velocity.
	 */
	private static final int MIN_FLING_DISTANCE_DP = 25;
	/**
	 * Becomes closeEnough: a down during settling catches the page only if the Scroller is still
	 * more than this from its end.
	 */
	private static final int MIN_DRAG_DP = 2;
	private static final int INVALID_POINTER_ID = -1;
	
	private static final Interpolator SCROLL_INTERPOLATOR = new QuinticEaseOutInterpolator();
	
	private int mDirection = DIRECTION_NONE;
	private boolean isDragging;
	private boolean unableToDrag;
	private int activePointerId;
	private float lastMotionX;
	private float lastMotionY;
	private float downX;
	private float downY;
	private int minimumVelocity; // 最小

	private int minFlingDistance;
	private int closeEnough;
	private int scrollState = SCROLL_STATE_IDLE;
	private int mMaximumVelocity; // 最大
	private int mWidth;
	/**
	 * Alpha of the black layer drawn between the two pages in dispatchDraw, rising from 0 to 102
	 * as the incoming page covers the outgoing one.
	 */
	private int mAlpha;
	private int mTouchSlop; // 最小移动像素

	private VelocityTracker mVelocityTracker;
	private Scroller mScroller;
	private OnItemClickListener tapListener;
	private OnPageChangeListener pageChangeListener;
	
	/**
	 * Hold the two views being transformed and their matrices; drawChild draws a moving page only
	 * when it matches one of them.
	 */
	private TransformTarget primaryPageState = new TransformTarget();
	private TransformTarget secondaryPageState = new TransformTarget();
	
	private boolean touchLocked = false; // 触摸是否被锁定
	/**
	 * Finger x minus down x during a drag, in pixels; positive means moving right toward the
	 * previous page.
	 */
	private float dragOffset = 0;
	/**
	 * Set by end() when a transition is over; while false and not idle, drawChild draws only the
	 * two transforming pages.
	 */
	private boolean scrollFinished = false;
	/**
	 * True after a release or button scroll changed currentIndex, so dispatchDraw pairs the new
	 * current page with the one being left.
	 */
	private boolean pageChanged = false;
	/**
	 * Index that start() last prepared neighbours for; end() resets it so the next start()
	 * rebuilds them.
	 */
	private int lastSettledIndex = INVALID_INDEX;
	private int currentIndex;
	private View currentView = null;
	private View nextView = null;
	private View previousView = null;
	/**
	 * Layers for the wrapped previous, current and next pages, bound to views in start() and
	 * cleared in end().
	 */
	private ViewTransformHelper previousPageLayer = new ViewTransformHelper();
	private ViewTransformHelper currentPageLayer = new ViewTransformHelper();
	private ViewTransformHelper nextPageLayer = new ViewTransformHelper();

	public ViewGroupPager(Context context) {
		super(context);
		initViewPager();
	}
	
	public ViewGroupPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}
	
	/**
	 * Called from onInterceptTouchEvent on a down. If a settle still has more than closeEnough
	 * pixels to go, the finger catches the page and a drag starts at once with direction reset;
	 * otherwise a nearly finished settle is aborted and the pager goes idle.
	 */
	private void handleActionDown(MotionEvent event) {
		downX = lastMotionX = event.getX();
		downY = lastMotionY = event.getY();
		activePointerId = event.getPointerId(0);
		unableToDrag = false;
		mScroller.computeScrollOffset();
		boolean isChangePage = (scrollState == SCROLL_STATE_SETTLING && Math.abs(mScroller.getFinalX()
				- mScroller.getCurrX()) > closeEnough);
		if (isChangePage) {
			mScroller.abortAnimation();
			isDragging = true;
			// 设置移动的方向
			mDirection = DIRECTION_NONE;
			if (pageChangeListener != null) {
				pageChangeListener.onDirectionChanged(mDirection);
			}
			start();
			setScrollState(SCROLL_STATE_DRAGGING);
		} else {
			isDragging = false;
			stopScrollIfIdle();
		}
	}

	/**
	 * Intercept-side move that decides whether the gesture is a horizontal drag; vertical travel
	 * past the slop sets unableToDrag, which makes later intercept calls return false until the
	 * next down.
	 */
	private void handleActionMove(MotionEvent event) {
		final int pointerIndex;
		if (activePointerId != INVALID_POINTER_ID) {
			pointerIndex = event.findPointerIndex(activePointerId);
			final float x = event.getX(pointerIndex);
			final float dx = x - lastMotionX;
			// 绝对值
			final float xDiff = Math.abs(dx);
			final float dy = event.getY(pointerIndex);
			// Y轴的绝对值
			final float yDiff = Math.abs(dy - lastMotionY);
			// 水平移动超过触摸阈值且大于垂直移动时开始拖动
			if (xDiff > mTouchSlop && xDiff > yDiff) {
				isDragging = true;
				start();
				setScrollState(SCROLL_STATE_DRAGGING);
				// Calculate which direction, left or right, the view is being
				// dragged.
				lastMotionX = (dx > 0 ? (downX + mTouchSlop) : (downX - mTouchSlop));
			} else if (yDiff > mTouchSlop) {
				unableToDrag = true;
			}

			// Offsets come from downX, so once dragging starts the page already reflects the full
			// distance moved, slop included.
			if (isDragging) {
				if (dragTo(x)) {
					invalidate();
				}
			}
		}
	}

	/**
	 * Clears drag flags and releases the velocity tracker on an up or cancel seen by
	 * onInterceptTouchEvent; a settle started elsewhere keeps running.
	 */
	private void resetTouchFlags(MotionEvent event) {
		isDragging = false;
		unableToDrag = false;
		activePointerId = INVALID_POINTER_ID;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Used when there is a single child: no paging, only a tap check between down and up.
	 */
	private void handleSimpleTouch(MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (action == MotionEvent.ACTION_UP) {
			handleTapUp(event);
		}
	}

	/**
	 * Fires the tap listener when the up point lies within the touch slop of the down point on
	 * both axes, e.g. with slop 4 a 3-pixel wobble still counts.
	 */
	private void handleTapUp(MotionEvent event) {
		final float upX = event.getX();
		final float upY = event.getY();
		float downXOffset = Math.abs(upX - downX);
		final float downYOffset = Math.abs(upY - downY);
		if (downXOffset < mTouchSlop && downYOffset < mTouchSlop) {
			if (tapListener != null) {
				tapListener.onItemClick();
			}
		}
	}

	/**
	 * Touch-side check for starting a drag when onTouchEvent receives the gesture before dragging
	 * began; it bails out if the active pointer is missing from this event.
	 */
	private void handlePointerMove(MotionEvent event) {
		final int pointerIndex = event.findPointerIndex(activePointerId);
		final int pointCount = event.getPointerCount() - 1;
		if (pointerIndex == INVALID_POINTER_ID || pointerIndex > pointCount) {
			return;
		}
		final float x = event.getX(pointerIndex);
		final float dx = x - lastMotionX;
		final float xDiff = Math.abs(dx);
		final float dy = event.getY(pointerIndex);
		final float yDiff = Math.abs(dy - lastMotionY);
		if (xDiff > mTouchSlop || xDiff > yDiff) {
			isDragging = true;
			start();
			lastMotionX = x - downX > 0 ? downX + mTouchSlop : (downX - mTouchSlop);
			setScrollState(SCROLL_STATE_DRAGGING);
		}
	}

	/**
	 * Finishes a drag: velocity is measured in pixels per second capped at the maximum fling
	 * velocity, the target page is chosen, and the Scroller runs from the drag offset to plus or
	 * minus one width.
	 */
	private void handleActionUp(MotionEvent event) {
		final VelocityTracker velocityTracker = mVelocityTracker;
		velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
		final int pointerIndex = event.findPointerIndex(activePointerId);
		int deltaX = (int) (event.getX(pointerIndex) - downX);
		int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
		float pageOffset = (deltaX * 1.0f) / getWidth();
		int targetPage = determineTargetPage(currentIndex, pageOffset, initialVelocity, deltaX);
		// deltaPage becomes the scroll end in widths; wrap-around can give large differences, so
		// the sign is forced to follow the drag. E.g. three pages, index 0 dragged right: target
		// 2, deltaPage -2 becomes 1, ending at +width.
		int deltaPage = currentIndex - targetPage;
		if (deltaX > 0 && deltaPage < 0) {
			deltaPage = 1;
		} else if (deltaX < 0 && deltaPage > 0) {
			deltaPage = -1;
		}
		int offsetX = deltaPage * getWidth();
		mScroller.startScroll(deltaX, 0, offsetX - deltaX, 0, SCROLL_DURATION);
		postInvalidate();
		// The index changes before the settle runs, so pageChanged makes dispatchDraw pair the new
		// page with the one being left.
		setCurrentIndex(targetPage);
		setScrollState(SCROLL_STATE_SETTLING);
		activePointerId = INVALID_POINTER_ID;
		resetTouchState();
	}

	/**
	 * While touch is locked gestures are ignored and only pointer and velocity state are cleared
	 * when the gesture ends.
	 */
	private void handleCancelOrUp(MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchLocked = false;
			activePointerId = INVALID_POINTER_ID;
			unableToDrag = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
	}

	/**
	 * Routes each event onTouchEvent accepts: moves track the active pointer and turn its x into a
	 * page offset, up settles a drag and also runs the tap check, cancel drops a drag without
	 * settling.
	 */
	private void dispatchTouchAction(MotionEvent event) {
		final int action = event.getAction();
		boolean needsInvalidate = false;
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// A new touch stops a running settle so the finger takes over from where the page
				// is.
				mScroller.abortAnimation();
				downX = lastMotionX = event.getX();
				downY = event.getY();
				activePointerId = event.getPointerId(0);
				break;
			}
	
			case MotionEvent.ACTION_UP: {
				if (isDragging) {
					handleActionUp(event);
				}
				handleTapUp(event);
				break;
			}
	
			case MotionEvent.ACTION_CANCEL: {
				if (isDragging) {
					activePointerId = INVALID_POINTER_ID;
					resetTouchState();
				}
				break;
			}
	
			case MotionEvent.ACTION_MOVE: {
				if (!isDragging) {
					handlePointerMove(event);
				}
				if (isDragging) {
					if (activePointerId != INVALID_POINTER_ID) {
						final int pointerIndex = event.findPointerIndex(activePointerId);
						if (pointerIndex != INVALID_POINTER_ID) {
							// Calculate the page offset
							final float x = event.getX(pointerIndex);
							lastMotionX = x;
							needsInvalidate |= dragTo(x);
						}
					}
				}
				break;
			}
			
			// The newest pointer becomes the active one, and lastMotionX jumps to it.
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = event.getActionIndex();
				lastMotionX = event.getX(index);
				activePointerId = event.getPointerId(index);
				break;
			}
	
			case MotionEvent.ACTION_POINTER_UP: {
				handleSecondaryPointerUp(event);
				// handleSecondaryPointerUp may have switched the active pointer, so lastMotionX is
				// read from whichever one is active now.
				lastMotionX = event.getX(event.findPointerIndex(activePointerId));
				break;
			}
		}
		
		if (needsInvalidate) {
			postInvalidate();
		}
	}
	
	/**
	 * Acts only while settling: aborts the Scroller and reports IDLE, which resets direction and
	 * notifies listeners.
	 */
	private void stopScrollIfIdle() {
		final boolean wasScrolling = (scrollState == SCROLL_STATE_SETTLING);
		if (wasScrolling) {
			mScroller.abortAnimation();
			setScrollState(SCROLL_STATE_IDLE);
		}
	}
	
	/**
	 * Returns neighbour pages to their untranslated layout slot one width right of the content;
	 * the page at currentIndex keeps its shift.
	 */
	private void clearChildTranslations() {
		resetTranslation(currentView);
		resetTranslation(nextView);
		resetTranslation(previousView);
	}
	
	/**
	 * A fling past minFlingDistance and the minimum velocity moves one page against the velocity
	 * sign; otherwise more than half a width of drag does. E.g. width 1000, slow deltaX -600:
	 * offset -0.6 goes to the next page. Results wrap from before the first page to the last and
	 * past the last to 0.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
		int targetPage = currentPage;
		if (Math.abs(deltaX) > minFlingDistance && Math.abs(velocity) > minimumVelocity) {
			if (velocity > 0) {
				targetPage -= 1;
			} else {
				targetPage += 1;
			}
		} else if (Math.abs(pageOffset) > 0.5f && deltaX < 0) {
			targetPage = currentPage + 1;
		} else if (Math.abs(pageOffset) > 0.5f && deltaX > 0) {
			targetPage = currentPage - 1;
		}
		
		if (targetPage < 0) {
			targetPage = getChildCount() - 1;
		} else if (targetPage > getChildCount() - 1) {
			targetPage = 0;
		}

		// With no children the range is empty and this yields 0.
		targetPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
		return targetPage;
	}
	
	private float updateDragOffset(float x) {
		dragOffset = x - downX;
		return dragOffset;
	}

	/**
	 * Forward drag with offset in [-1, 0]: the current page moves at a quarter of the finger speed
	 * while the next page enters from the right. E.g. width 1000, offset -0.5: current at -125,
	 * next at 500, alpha 51.
	 */
	private void offsetForward(float normalizedOffset) {
		if (mDirection != DIRECTION_FORWARD) {
			mDirection = DIRECTION_FORWARD;
			if (pageChangeListener != null) {
				pageChangeListener.onDirectionChanged(mDirection);
			}
		}
		
		currentPageLayer.attach(primaryPageState);
		nextPageLayer.attach(secondaryPageState);
		
		float offX;
		float scaleWidth = currentPageLayer.getWidth();
		// Falls back to the other layer's width when the first has none; with no width at all
		// nothing moves.
		if (scaleWidth == 0) {
			scaleWidth = nextPageLayer.getWidth();
		}
		if (scaleWidth > 0) {
			offX = normalizedOffset * scaleWidth;
			currentPageLayer.setPosition(offX / 4, 0.f);
			mAlpha = (int) (-0.4f * normalizedOffset * 256);
			offX = scaleWidth * (normalizedOffset + 1);
			nextPageLayer.setPosition(offX, 0.f);
			currentPageLayer.updateMatrix();
			nextPageLayer.updateMatrix();
		}
	}

	/**
	 * Backward drag with offset in [-1, 0], where -1 means untouched: the previous page slides in
	 * from the left over the current one, which drifts right at a quarter speed. E.g. width 1000,
	 * offset -0.75: previous at -750, current at 62.5, alpha 25.
	 */
	private void offsetBackward(float normalizedOffset) {
		if (mDirection != DIRECTION_BACKWARD) {
			// 设置移动的方向
			mDirection = DIRECTION_BACKWARD;
			if (pageChangeListener != null) {
				pageChangeListener.onDirectionChanged(mDirection);
			}
		}
		previousPageLayer.attach(primaryPageState);
		currentPageLayer.attach(secondaryPageState);
		float offX;
		float scaleWidth = previousPageLayer.getWidth();
		if (scaleWidth == 0) {
			scaleWidth = currentPageLayer.getWidth();
		}
		if (scaleWidth > 0) {
			offX = normalizedOffset * scaleWidth;
			previousPageLayer.setPosition(offX, 0.f);
			mAlpha = (int) (0.4f * (normalizedOffset + 1) * 256);
			currentPageLayer.setPosition(((normalizedOffset + 1) * scaleWidth) / 4, 0.f);
			previousPageLayer.updateMatrix();
			currentPageLayer.updateMatrix();
		}
	}
	
	private float normalizeByWidth(float distance) {
		return distance / getWidth();
	}
	
	/**
	 * When the lifted pointer is the active one, tracking moves to the other of the first two
	 * pointers and the velocity tracker is cleared so fling speed is not mixed across fingers.
	 */
	private void handleSecondaryPointerUp(MotionEvent event) {
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionX = event.getX(newPointerIndex);
			activePointerId = event.getPointerId(newPointerIndex);
			if (mVelocityTracker != null) {
				mVelocityTracker.clear();
			}
		}
	}
	
	/**
	 * Returns 0 for a view that is not a child, so such a view counts as the first page.
	 */
	private int indexOfChildView(View child) {
		int result = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (child == getChildAt(i)) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	private void resetTranslation(View currentPageView) {
		View currentView = getChildAt(currentIndex);
		if (currentPageView != null && currentPageView != currentView) {
			currentPageView.setTranslationX(0f);
		}
	}
	
	private void resetTouchState() {
		isDragging = false;
		unableToDrag = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
	
	/**
	 * Turns finger x into a page offset and applies it; clearing pageChanged makes dispatchDraw
	 * pair the current page with its neighbour in the drag direction. Always reports that a redraw
	 * is needed.
	 */
	private boolean dragTo(float x) {
		final float offset = updateDragOffset(x);
		final float normalizedOffset = normalizeByWidth(offset);
		setPageOffset(normalizedOffset);
		pageChanged = false;
		return true;
	}
	
	/**
	 * Notifies onPageChanged only for a real change; pageChanged records the outcome for drawing.
	 */
	private void setCurrentIndex(int page) {
		if (this.currentIndex == page) {
			pageChanged = false;
		} else {
			this.currentIndex = page;
			pageChanged = true;
			if (pageChangeListener != null) {
				pageChangeListener.onPageChanged(this.currentIndex);
			}
		}
	}
	
	/**
	 * Animates one page back with wrap-around, e.g. from 0 of four pages to 3; deltaPage ends at 1
	 * (0 with a single child), so the Scroller runs from the present drag offset to +width.
	 */
	public void scrollToPrevious() {
		int targetPage = currentIndex - 1;
		if (targetPage < 0) {
			targetPage = getChildCount() - 1;
		} else if (targetPage > getChildCount() - 1) {
			targetPage = 0;
		}
		targetPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
		int deltaPage = currentIndex - targetPage;
		if (deltaPage < 0) {
			deltaPage = 1;
		}
		// Prepares the neighbour views first, since setPageOffset does nothing without a current
		// view.
		start();
		final int startX = (int) dragOffset;
		final int deltaX = deltaPage * getWidth() - startX;
		mScroller.startScroll(startX, 0, deltaX, 0, SCROLL_DURATION);
		// Zeroed so a later button scroll starts from rest.
		dragOffset = 0;
		if (pageChangeListener != null) {
			mDirection = DIRECTION_BACKWARD;
			pageChangeListener.onDirectionChanged(mDirection);
		}
		setCurrentIndex(targetPage);
		setScrollState(SCROLL_STATE_SETTLING);
		isDragging = false;
		invalidate();
	}
	
	/**
	 * Mirror of scrollToPrevious: wraps from the last page to 0 and forces deltaPage to -1, so the
	 * settle runs to -width and forward offsets apply.
	 */
	public void scrollToNext() {
		int targetPage = currentIndex + 1;
		if (targetPage < 0) {
			targetPage = getChildCount() - 1;
		} else if (targetPage > getChildCount() - 1) {
			targetPage = 0;
		}
		
		targetPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
		int deltaPage = currentIndex - targetPage;
		if (deltaPage > 0) {
			deltaPage = -1;
		}
		final int startX = (int) dragOffset;
		final int deltaX = deltaPage * getWidth() - startX;
		start();
		mScroller.startScroll(startX, 0, deltaX, 0, SCROLL_DURATION);
		dragOffset = 0;
		if (pageChangeListener != null) {
			mDirection = DIRECTION_FORWARD;
			pageChangeListener.onDirectionChanged(mDirection);
		}
		setCurrentIndex(targetPage);
		setScrollState(SCROLL_STATE_SETTLING);
		isDragging = false;
		invalidate();
	}

	public void setOnTapListener(OnItemClickListener tapListener) {
		this.tapListener = tapListener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
	
	/**
	 * Offsets are in page widths with the sign giving direction; positive values are shifted by -1
	 * for offsetBackward, e.g. 0.25 becomes -0.75, while zero and negatives go forward unchanged.
	 * Nothing happens before start() has chosen a current view.
	 */
	public void setPageOffset(float pageOffset) {
		if (currentView != null) {
			if (pageOffset > 0) {
				float normalizedOffset = pageOffset - 1;
				offsetBackward(normalizedOffset);
			} else {
				offsetForward(pageOffset);
			}
		}
	}
	
	/**
	 * Ignores repeats; reaching IDLE resets direction and reports the current index again, even
	 * when it did not change.
	 */
	public void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		
		scrollState = newState;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(scrollState);
			if (scrollState == SCROLL_STATE_IDLE) {
				mDirection = DIRECTION_NONE;
				pageChangeListener.onPageChanged(currentIndex);
				pageChangeListener.onDirectionChanged(mDirection);
			}
		}
	}

	/**
	 * Drives the settle: each Scroller step becomes a page offset until the animation ends; then,
	 * unless a drag is in progress, end() and the translation reset run once, guarded by
	 * scrollFinished, and the state drops to IDLE.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			final float pageOffset = normalizeByWidth((float) mScroller.getCurrX());
			setPageOffset(pageOffset);
			postInvalidate();
		} else if (!isDragging) {
			if (!scrollFinished) {
				end();
				clearChildTranslations();
			}
			stopScrollIfIdle();
		}
	}

	/**
	 * With two or more children only two pages are drawn: the outgoing one, the dim layer, then
	 * the incoming one on top. After a page change the pair is the new page and the one left
	 * behind; during a drag it is the current page and its wrapped neighbour in the drag
	 * direction, forward when none is set.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int count = getChildCount();
		if (count <= 1) {
			super.dispatchDraw(canvas);
		} else {
			long drawingTime = getDrawingTime();
			int currentPage;
			int previousPage;
			// E.g. four pages, index 0 reached going forward from 3: previousPage is 3 and
			// currentPage 0.
			if (pageChanged) {
				currentPage = currentIndex;
				if (currentIndex == 0) {
					previousPage = mDirection == DIRECTION_BACKWARD ? (currentIndex + 1) : (count - 1);
				} else if (currentIndex == count - 1) {
					previousPage = mDirection == DIRECTION_BACKWARD ? 0 : (currentIndex - 1);
				} else {
					previousPage = mDirection == DIRECTION_BACKWARD ? (currentIndex + 1) : (currentIndex - 1);
				}
			} else {
				previousPage = currentIndex;
				if (currentIndex == 0) {
					currentPage = mDirection == DIRECTION_BACKWARD ? (count - 1) : (currentIndex + 1);
				} else if (currentIndex == count - 1) {
					currentPage = mDirection == DIRECTION_BACKWARD ? (currentIndex - 1) : 0;
				} else {
					currentPage = mDirection == DIRECTION_BACKWARD ? (currentIndex - 1) : (currentIndex + 1);
				}
			}
			View first = getChildAt(previousPage);
			View second = getChildAt(currentPage);
			drawChild(canvas, first, drawingTime);
			canvas.drawARGB(mAlpha, 0, 0, 0);
			drawChild(canvas, second, drawingTime);
		}
	}

	/**
	 * During a transition a child is drawn only if it is one of the two transforming pages,
	 * through its matrix; when idle or finished only the child at currentIndex is drawn.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean drawn = false;
		if (scrollState != SCROLL_STATE_IDLE && !scrollFinished) {
			// 执行移动动画
			if (child == primaryPageState.view) {
				if (!primaryPageState.transformMatrix.isIdentity() || primaryPageState.valid) {
					canvas.save();
					canvas.concat(primaryPageState.transformMatrix);
					drawn = super.drawChild(canvas, child, drawingTime);
					canvas.restore();
				}
			} else if (child == secondaryPageState.view) {
				if (!secondaryPageState.transformMatrix.isIdentity() | secondaryPageState.valid) {
					canvas.save();
					canvas.concat(secondaryPageState.transformMatrix);
					drawn = super.drawChild(canvas, child, drawingTime);
					canvas.restore();
				}
			}
		} else {
			if (indexOfChildView(child) == currentIndex) {
				drawn = super.drawChild(canvas, child, drawingTime);
			}
		}
		return drawn;
	}

	/**
	 * Closes a transition: removes the dim, unbinds the layers and resets lastSettledIndex so the
	 * next start() picks neighbours afresh.
	 */
	public void end() {
		scrollFinished = true;
		mAlpha = 0;
		pageChanged = false;
		lastSettledIndex = INVALID_INDEX;
		previousPageLayer.clearView();
		currentPageLayer.clearView();
		nextPageLayer.clearView();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Uses half the system touch slop and turns the dp thresholds into pixels, e.g. at density 3 a
	 * fling needs 75 px and a catch needs 6 px.
	 */
	void initViewPager() {
		setWillNotDraw(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		final Context context = getContext();
		mScroller = new Scroller(context, SCROLL_INTERPOLATOR);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// 最小移动距离
		mTouchSlop = configuration.getScaledTouchSlop() / 2;
		// 最小移动速率
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		// 最大移动速率
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		final float density = context.getResources().getDisplayMetrics().density;
		minFlingDistance = (int) (MIN_FLING_DISTANCE_DP * density);
		closeEnough = (int) (MIN_DRAG_DP * density);
	}

	/**
	 * With one child nothing is intercepted. Up and cancel clear the flags and so return false;
	 * once a drag starts every later event is taken, and after a vertical rejection none are until
	 * the next down. Each handled event feeds the velocity tracker.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() <= 1) {
			return false;
		}

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// 手指抬起或取消时重置触摸状态
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			resetTouchFlags(ev);
			return isDragging;
		}

		if (action != MotionEvent.ACTION_DOWN) {
			if (isDragging) {
				return true;
			} else if (unableToDrag) {
				return isDragging;
			}
		}

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				handleActionDown(ev);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				handleActionMove(ev);
				break;
			}
		
			case MotionEvent.ACTION_POINTER_UP: {
				handleSecondaryPointerUp(ev);
				break;
			}
		}

		if (mVelocityTracker == null) {
			// 获取一个VelocityTracker对象
			mVelocityTracker = VelocityTracker.obtain();
		}
		// 让VelocityTracker根据MotionEvent来计算速度
		mVelocityTracker.addMovement(ev);
		return isDragging;
	}

	/**
	 * Every visible child is placed one width right of the left padding, outside the view; only
	 * the current page is shifted back by the measured width to show, and start() shifts
	 * neighbours the same way during a transition.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = getWidth();
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final int childLeft = paddingLeft + width;
			child.layout(childLeft, paddingTop, childLeft + child.getMeasuredWidth(), paddingTop
					+ child.getMeasuredHeight());
		}
		
		if (count > 0 && currentIndex >= 0 && currentIndex < count) {
			getChildAt(currentIndex).setTranslationX(-mWidth);
		}
	}

	/**
	 * Takes the size the parent offers and measures each visible child to exactly the padded area;
	 * mWidth keeps the full width for the translations.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		mWidth = getMeasuredWidth();
		final int widthWithoutPading = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		final int heightWithoutPading = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measure all views
			int widthSpec = MeasureSpec.makeMeasureSpec(widthWithoutPading, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(heightWithoutPading, MeasureSpec.EXACTLY);
			child.measure(widthSpec, heightSpec);
		}
	}

	/**
	 * Consumes everything: with no children nothing happens, with one child only taps count, and
	 * downs touching a screen edge are declined. The velocity tracker is fed before dispatch so
	 * handleActionUp can read it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int count = getChildCount();
		if (count < 1) {
			return true;
		} else if (count == 1) {
			handleSimpleTouch(event);
			return true;
		}
		
		if (touchLocked) {
			handleCancelOrUp(event);
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		dispatchTouchAction(event);
		return true;
	}
	
	/**
	 * Binds the current page and its wrapped neighbours to the layers, rebuilding only when the
	 * index changed since the last call or the previous transition ended, so repeated calls in one
	 * gesture are ignored. With two pages previous and next are the same view; with one page
	 * currentView is cleared and offsets do nothing.
	 */
	public void start() {
		final int currentPage = currentIndex;
		if (currentPage != lastSettledIndex) {
			lastSettledIndex = currentPage;
		} else if (!scrollFinished) {
			return;
		}
		
		scrollFinished = false;
		final int count = getChildCount();
		if (count == 1) {
			currentView = null;
		} else {
			currentView = getChildAt(currentPage);
			if (currentPage == 0) {
				if (count - 1 != currentPage + 1) {
					previousView = getChildAt(count - 1);
					nextView = getChildAt(currentPage + 1);
				} else {
					nextView = getChildAt(currentPage + 1);
					previousView = nextView;
				}
			} else if (currentPage == count - 1) {
				if (currentPage - 1 != 0) {
					previousView = getChildAt(currentPage - 1);
					nextView = getChildAt(0);
				} else {
					previousView = getChildAt(currentPage - 1);
					nextView = previousView;
				}
			} else {
				previousView = getChildAt(currentPage - 1);
				nextView = getChildAt(currentPage + 1);
			}
			
			// Pulls neighbours back by one width from their off-screen layout slot, as onLayout
			// does for the current page.
			if (previousView != null) {
				previousView.setTranslationX(-mWidth);
			}
			if (nextView != null) {
				nextView.setTranslationX(-mWidth);
			}
			previousPageLayer.setView(previousView);
			currentPageLayer.setView(currentView);
			nextPageLayer.setView(nextView);
		}
	}
}
