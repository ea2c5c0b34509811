package com.obtatec.amisystem.news.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/*
 * Stand-in for the open-source Android-PullToRefresh widget the news list was built with (Central
 * serves it only as an apklib/aar under another package). Only the members the news list calls.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase {

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2 mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mDownAtStart;
    private boolean mDownAtEnd;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mListener = listener;
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    private boolean atStart() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atEnd() {
        int count = getChildCount();
        return getLastVisiblePosition() >= getCount() - 1
                && (count == 0 || getChildAt(count - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    /**
     * Unlike the library, which draws a loading header or footer and refreshes once the pull
     * passes its size, this refreshes on release after a drag of over four touch slops from an
     * edge, with no indicator.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownAtStart = atStart();
            mDownAtEnd = atEnd();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null) {
            float dy = ev.getY() - mDownY;
            int pull = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
            if (dy > pull && mDownAtStart && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) {
                mRefreshing = true;
                mListener.onPullDownToRefresh(this);
            } else if (-dy > pull && mDownAtEnd && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
                mRefreshing = true;
                mListener.onPullUpToRefresh(this);
            }
        }
        return super.onTouchEvent(ev);
    }
}
