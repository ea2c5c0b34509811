/*
 * Abstract RelativeLayout with a header, content and footer child (children 0, 1 and 2) that moves
 * all three up or down as the user drags past the start or end of the content. dispatchTouchEvent
 * sees every event first. During a single-pointer drag it adds damped finger movement to a
 * pull-down or pull-up distance, asks for a new layout, and switches mState between INIT and a
 * release state by comparing that distance with refreshHeight or loadHeight. On finger up it
 * enters the busy state, calls a subclass hook and posts hideRunnable. Subclasses end the cycle
 * with finishWithResult, refreshComplete or finishLoading, which set the footer hint and post
 * hideRunnable or finishRunnable.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.change.R;

public abstract class PullToRefreshLayout extends BaseRelatetiveLayout {
    public static final String TAG = "PullToRefreshLayout";

    /**
     * Result codes passed to the finish methods. SUCCEED (0) clears the hint; in finishWithResult,
     * 2 shows load_fail and any other value shows load_no_more.
     */
    public static final int DONE = 5;
    public static final int SUCCEED = 0;

    public static final int STATE_PULL_DOWN_HINT = 1;
    public static final int STATE_PULL_UP_HINT = 2;

    /**
     * Starting threshold in dp, used only until the first layout replaces both heights with the
     * measured height of the header's and footer's first child.
     */
    private static final int MAX_PULL_HEIGHT_DP = 100;

    private View headerView;
    private View contentView;
    private View footerView;

    /**
     * Holds one of INIT, the four STATE_* values below or DONE; setState keeps the footer views in
     * step with it, setStateInternal does not.
     */
    int mState = INIT;
    public static final int INIT = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_RELEASE_TO_LOAD = 3;
    public static final int STATE_LOADING = 4;

    /**
     * pullDownDistance is kept at or above 0 and pullUpDistance at or below 0. onLayout offsets
     * every child by their sum, and each is capped at a quarter of the measured height.
     */
    float pullDownDistance = 0;
    float pullUpDistance = 0;

    /**
     * Overwritten in init by 100 dp in pixels and again in the first onLayout, so 200 is only the
     * value before construction finishes.
     */
    float refreshHeight = 200;
    float loadHeight = 200;

    float mSpeed = 8;

    private TextView hintText;
    private View loadingView;

    /**
     * Makes onLayout look up the children and footer views only once.
     */
    private boolean laidOut = false;
    /**
     * Set true when a drag goes on while a refresh or load is running; cleared on finger up only
     * when the release is past a threshold.
     */
    boolean hasReleased = false;

    /**
     * Divides raw finger movement and grows with the current pull, so each extra pixel of drag
     * moves the layout less; move events recompute it.
     */
    private float dampingFactor = 2;
    private float lastDownY;
    private float lastMoveY;
    /**
     * ACTION_DOWN while one finger is tracked. A second finger sets INVALID_POINTER_ID, and the
     * next move re-arms tracking without applying its delta, so the jump between fingers is not
     * added.
     */
    private int pointerState;
    /**
     * Cleared when a drag reverses past zero so that the opposite direction gets the next moves;
     * every ACTION_DOWN and any move away from both edges set them back to true.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void resetPullFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    private void init() {
        // Example: density 3.0 gives 100 * 3 = 300 px for both thresholds.
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = MAX_PULL_HEIGHT_DP * density;
        loadHeight = MAX_PULL_HEIGHT_DP * density;
    }

    /**
     * Posted after every release and after a successful finish; a new ACTION_DOWN removes it so a
     * touch halts the pending move.
     */
    Runnable hideRunnable = new PullToRefreshScrollTask(this);

    protected abstract void onRefresh();

    private Runnable delayedRefreshRunnable = new PullToRefreshStateTask(this);

    /**
     * Runs the state task one second later; subclasses use it when a reply asks for another
     * refresh round.
     */
    protected void postDelayedRefresh() {
        postDelayed(delayedRefreshRunnable, 1000);
    }

    /**
     * Always forwards the event to super and always returns true, so children still receive events
     * while this layout tracks the drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastDownY = event.getY();
            lastMoveY = lastDownY;
            removeCallbacks(hideRunnable);
            pointerState = MotionEvent.ACTION_DOWN;
            // Each new gesture may pull in either direction again.
            resetPullFlags();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            pointerState = MotionEvent.INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_MOVE: {

            if (pointerState == MotionEvent.ACTION_DOWN) {
                // contentView must implement PullReadinessChecker or the cast throws. If the
                // content is ready at both ends, the pull-down branch wins.
                if (((PullReadinessChecker)contentView).isReadyForPullStart() && canPullDown && mState != STATE_LOADING) {
                    // Example: a 30 px finger move with dampingFactor 2 adds 15 px.
                    pullDownDistance += (event.getY() - lastMoveY) / dampingFactor;

                    // Dragging back past the top ends the pull-down and lets the pull-up branch
                    // take later moves.
                    if (pullDownDistance < 0) {
                        pullDownDistance = 0;
                        canPullDown = false;
                        canPullUp = true;
                    }
                    // Example: measured height 1200 caps the pull at 300 px.
                    if (pullDownDistance > getMeasuredHeight() / 4.0F) {
                        pullDownDistance = getMeasuredHeight() / 4.0F;
                    }
                    if (mState == STATE_REFRESHING) {
                        hasReleased = true;
                    }

                } else if (((PullReadinessChecker)contentView).isReadyForPullEnd() && canPullUp && mState != STATE_REFRESHING) {
                    pullUpDistance += (event.getY() - lastMoveY) / dampingFactor;

                    if (pullUpDistance > 0) {
                        pullUpDistance = 0;
                        canPullDown = true;
                        canPullUp = false;
                    }
                    if (pullUpDistance < -getMeasuredHeight() / 4.0F) {
                        pullUpDistance = -getMeasuredHeight() / 4.0F;
                    }
                    if (mState == STATE_LOADING) {
                        hasReleased = true;
                    }
                } else {
                    // Content is not at an edge, so neither distance changes and both directions
                    // are allowed again.
                    resetPullFlags();
                }
            } else {
                // First move after a secondary pointer: tracking resumes and lastMoveY is updated
                // below, so no delta is applied.
                pointerState = MotionEvent.ACTION_DOWN;
            }
            lastMoveY = event.getY();
            // dampingFactor = 2 + 2 * tan(pi/2 * totalPull / height). Example: height 1000 with no
            // pull gives 2; a 250 px pull gives 2 + 2 * tan(pi/8), about 2.83.
            dampingFactor = (float)(2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownDistance + Math.abs(pullUpDistance))));
            // onLayout applies the new distances.
            requestLayout();
            // The checks run in this order, so a distance exactly at the threshold leaves INIT for
            // the release state. Example: refreshHeight 300 and a pull of 310 gives
            // STATE_RELEASE_TO_REFRESH; easing back to 290 returns to INIT.
            if (pullDownDistance <= refreshHeight && mState == STATE_RELEASE_TO_REFRESH) {
                setState(INIT);
            }
            if (pullDownDistance >= refreshHeight && mState == INIT) {
                setState(STATE_RELEASE_TO_REFRESH);
            }

            // Same switching for the pull-up side, using the magnitude of the negative
            // pullUpDistance.
            if (-pullUpDistance <= loadHeight && mState == STATE_RELEASE_TO_LOAD) {
                setState(INIT);
            }
            if (-pullUpDistance >= loadHeight && mState == INIT) {
                setState(STATE_RELEASE_TO_LOAD);
            }

            // cancel the child's touch once the layout has been dragged a little
            boolean ready = pullDownDistance + Math.abs(pullUpDistance) > 8;
            if (ready) {
                // super.dispatchTouchEvent below then hands the child a cancel instead of the
                // move.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
            break;
        case MotionEvent.ACTION_UP:
            // Strictly beyond either threshold; a release exactly at a threshold leaves the flag
            // unchanged.
            if (pullDownDistance > refreshHeight || -pullUpDistance > loadHeight) {
                hasReleased = false;
            }
            if (mState == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                onLoadMore();
            } else if (mState == STATE_RELEASE_TO_LOAD) {
                setState(STATE_LOADING);
                onRefresh();
            }
            // Posted on every finger up, whether or not a refresh or load started.
            post(hideRunnable);
            break;

        }
        super.dispatchTouchEvent(event);
        return true;
    }

    protected abstract void onLoadMore();

    /**
     * Only INIT, STATE_RELEASE_TO_LOAD and STATE_LOADING touch the footer. hintText and
     * loadingView are assigned by initView during the first layout.
     */
    protected void setState(int state) {
        mState = state;
        switch (mState) {
            case STATE_RELEASE_TO_REFRESH:
                break;
            case INIT:
                hintText.setText(R.string.pull_to_refresh);
                break;
            case STATE_REFRESHING:
                break;
            case STATE_RELEASE_TO_LOAD:
                hintText.setText(R.string.release_load_more);
                break;
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                hintText.setText(R.string.loading);
                break;
            case DONE:
                break;
        }

    }

    /**
     * Example: result 1 hides the spinner, shows load_no_more, and runs finishRunnable 600 ms
     * later instead of posting hideRunnable.
     */
    protected void finishWithResult(int result) {
        loadingView.setVisibility(View.GONE);
        switch (result) {
            case SUCCEED:
                hintText.setText("");
                break;
            case 2:
                hintText.setText(R.string.load_fail);
                break;
            default:
                hintText.setText(R.string.load_no_more);
                break;
        }
        if (result == SUCCEED) {
            setState(DONE);
            post(hideRunnable);
        } else {
            postDelayed(finishRunnable, 600);
        }
    }

    /**
     * Sets DONE and starts hiding whatever the result value, without changing the footer views.
     */
    public void refreshComplete(int result) {
        setState(DONE);
        post(hideRunnable);
    }

    /**
     * Same branching as finishWithResult, but the footer hint and spinner keep their current
     * content.
     */
    protected void finishLoading(int result) {
        if (result == SUCCEED) {
            setState(DONE);
            post(hideRunnable);
        } else {
            postDelayed(finishRunnable, 600);
        }
    }

    /**
     * Changes the state with no footer updates, unlike setState.
     */
    protected void setStateInternal(int state) {
        mState = state;
    }

    /**
     * Posted 600 ms after a non-success result.
     */
    private Runnable finishRunnable = new PullToRefreshRefreshTask(this);

    /**
     * footerView must already be set, so this runs from the first onLayout.
     */
    protected void initView() {
        hintText = (TextView)footerView.findViewById(R.id.footer_hint_textview);
        loadingView = footerView.findViewById(R.id.footer_loading_view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child order is fixed: 0 header, 1 content, 2 footer. The header and footer must be
        // ViewGroups, since the height of their first child becomes the refresh and load
        // threshold.
        if (!laidOut) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);

            laidOut = true;
            initView();
            refreshHeight = ((ViewGroup)headerView).getChildAt(0).getMeasuredHeight();
            loadHeight = ((ViewGroup)footerView).getChildAt(0).getMeasuredHeight();
        }
        // The header ends where the content starts and the footer starts where it ends. Example: a
        // sum of 120 with a 200 px header puts the header at -80..120 and the content top at 120;
        // a pull-up of -150 lifts the content top to -150 and brings the footer into view.
        headerView.layout(0, (int)(pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(),
                (int)(pullDownDistance + pullUpDistance));
        contentView.layout(0, (int)(pullDownDistance + pullUpDistance), contentView.getMeasuredWidth(), (int)(pullDownDistance + pullUpDistance)
                + contentView.getMeasuredHeight());
        footerView.layout(0, (int)(pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
                (int)(pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

}
