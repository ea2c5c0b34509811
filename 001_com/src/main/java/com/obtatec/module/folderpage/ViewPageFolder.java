/*
 * A ViewPager of folder pages that decides, once per gesture, whether a drag is horizontal or
 * vertical. Horizontal gestures go to ViewPager's own paging. Vertical ones move the current
 * folder with setTranslationY at half the finger's speed and animate it back to 0 on release.
 * handleTouchEvent runs from both onInterceptTouchEvent and onTouchEvent and keeps the choice in
 * mIsHorizontal and mIsVertical. onTouchDown resets that choice and fetches the current folder and
 * its cell layout from the adapter, cast to FolderPagerAdapter.
 */
package com.obtatec.module.folderpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.launcher2.Folder;
import com.android.launcher2.FolderCellLayout;
import com.android.launcher2.DebugLog;

public class ViewPageFolder extends ViewPager{
    private static final int size = 2;

    /**
     * Down point of the gesture: index 0 holds x and index 1 holds y.
     */
    private float[] mDownPosition = new float[size];
    private float mLastY = -1;
    private Rect mFolderBounds = new Rect();
    private boolean mIsHorizontal = false;
    private boolean mIsVertical = false;
    private boolean mTracking = false;
    private boolean mGestureActive = false;
    private int mScrollDirection = -1;
    /**
     * mScrollDirection becomes mDirectionUp when the finger moves down the screen (y grows) and
     * mDirectionDown when it moves up.
     */
    private int mDirectionUp = 0;
    private int mDirectionDown = 1;
    private String TAG = "ViewPageFolder";
    Folder mCurrentFolder;
    private FolderCellLayout mCurrentLayout;

    public ViewPageFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isHorizontalSwipe(float eventX, float eventY) {
        float maxDistance = 5;
        // Math.tan of this value is 1 within rounding, so the test below compares the vertical
        // distance with the horizontal one.
        double swipeFactor = 0.7853981633974483;

        float x = Math.abs(eventX - mDownPosition[0]);
        float y = Math.abs(eventY - mDownPosition[1]);
        // Needs more than 5 px of horizontal travel and no more vertical than horizontal travel: a
        // move of (10, 8) is horizontal, (10, 12) is not.
        if (x > maxDistance && (y <= (x * Math.tan(swipeFactor)))) {
            return true;
        }
        return false;
    }

    private boolean isVerticalSwipe(float eventX, float eventY) {
        // No vertical drag is recognized while the launcher is in edit mode.
        if (!mCurrentFolder.getLauncher().isInEditMode()) {
            float maxDistance = 5;
            double swipeFactor = 0.7853981633974483;

            float x = Math.abs(eventX - mDownPosition[0]);
            float y = Math.abs(eventY - mDownPosition[1]);

            if (y > maxDistance && y > (x * Math.tan(swipeFactor))) {

                if (eventY - mDownPosition[1] > 0) {
                    mScrollDirection = mDirectionUp;
                } else if (eventY - mDownPosition[1] < 0) {
                    mScrollDirection = mDirectionDown;
                }

                // Vertical travel counts only when canScrollFolder allows it in the direction just
                // recorded.
                if (canScrollFolder()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE that arrives with no active gesture starts a new gesture at this point.
                if (!mGestureActive) {
                    onTouchDown(ev);
                    return;
                }

                // The choice is made once; later moves keep it until the next down.
                if (!mIsVertical && !mIsHorizontal) {
                    if (isHorizontalSwipe(ev.getX(), ev.getY())) {
                        mIsHorizontal = true;
                    } else if (isVerticalSwipe(ev.getX(), ev.getY())
                            && !((FolderPagerAdapter) getAdapter()).isScrolling()) {
                        mIsVertical = true;
                    }

                    // While the adapter reports scrolling, the gesture is forced horizontal,
                    // overriding a vertical choice.
                    if (((FolderPagerAdapter) getAdapter()).isScrolling()) {
                        mIsVertical = false;
                        mIsHorizontal = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mGestureActive = false;
                break;
            default:
                break;
        }
    }

    private void onTouchDown(MotionEvent ev) {
        mDownPosition[0] = ev.getX();
        mDownPosition[1] = ev.getY();
        mCurrentFolder = ((FolderPagerAdapter) getAdapter()).getFolder(getCurrentItem());
        mCurrentLayout = mCurrentFolder.getFolderCellLayout();
        mIsHorizontal = false;
        mIsVertical = false;
        mGestureActive = true;// record current state of user events.
    }

    public void handleVerticalDrag(MotionEvent ev) {
        final int action = ev.getAction();
        DebugLog.d(TAG,"commOnTouchEvent:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mTracking = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    mTracking = true;
                    mLastY = ev.getY();
                }

                // A last y outside the view's height is discarded and replaced by the current y.
                if (mLastY < 0 || mLastY > this.getHeight()) {
                    mLastY = ev.getY();
                }

                final float lastY = mLastY;
                final float newY = ev.getY();
                // Half the finger's travel: from y 500 to 460, delta is 20 and the folder moves up
                // 20 px.
                final int delta = ((int) (lastY - newY)) / 2;
                mLastY = newY;

                if (canScrollFolder()) {
                    // The first allowed move only records the folder bounds; translation starts
                    // with the next move.
                    if (mFolderBounds.isEmpty()) {
                        mFolderBounds.set(mCurrentFolder.getLeft(), mCurrentFolder.getTop(), mCurrentFolder
                                .getRight(), mCurrentFolder.getBottom());
                    } else {
                        mCurrentFolder.setTranslationY((int) (mCurrentFolder.getTranslationY() - delta));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                break;
            default:
                break;
        }
    }

    public void snapBack() {
        ValueAnimator snapBack = ValueAnimator.ofFloat(mCurrentFolder.getTranslationY(), 0f);
        snapBack.setDuration(200);
        // PagerTranslationListener receives each animated value.
        snapBack.addUpdateListener(new PagerTranslationListener(this));
        snapBack.start();
    }

    public boolean canScrollFolder() {
        boolean canScroll = true;
        int folderHeight = mCurrentFolder.getHeight();
        // A folder whose content fits always allows the drag; otherwise only at an edge. With
        // content 1200 and folder 800, scrollY 0 allows mDirectionUp, scrollY 400 or more allows
        // mDirectionDown, and scrollY 200 allows neither.
        if (mCurrentLayout.getMaxContentHeight() > folderHeight) {
            int scrollY = mCurrentLayout.getScrollY();
            if (!((mScrollDirection == mDirectionUp && scrollY == 0) || (mScrollDirection == mDirectionDown
                    && scrollY >= (mCurrentLayout.getMaxContentHeight() - folderHeight)))) {
                canScroll = false;
            }
        }
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            handleTouchEvent(ev);

            // Once the gesture is classified, the rest of it is taken from the children.
            if (mIsHorizontal || mIsVertical) {
                ret = true;
            } else {
                ret = super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
        }

        // An exception anywhere above leaves ret false, so the event is not intercepted.
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            handleTouchEvent(ev);

            // handleTouchEvent has already cleared mGestureActive, but mIsVertical stays set, so a
            // vertical gesture's UP still reaches handleVerticalDrag, which snaps the folder back.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                mCurrentFolder.showScrollIndicator(false);
                mTracking = false;
                mGestureActive = false;
            }

            if (mIsHorizontal) {// Horizontal event
                DebugLog.d(TAG,"onTouchEvent mIsHorizontalEvent:");
                return super.onTouchEvent(ev);
            } else if (mIsVertical) {
                // Vertical event
                DebugLog.d(TAG,"mIsVerticalEvent:");
                handleVerticalDrag(ev);
                return true;
            }
        } catch (Exception e) {
        }

        // none event
        DebugLog.d(TAG,"none");
        // Unclassified gestures, and events that threw, are still reported as consumed.
        return true;
    }

}
