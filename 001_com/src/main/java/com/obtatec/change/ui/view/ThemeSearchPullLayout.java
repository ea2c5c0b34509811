/*
 * A pull layout for theme search that turns load-more gestures into search requests through
 * Delegator, using the keyword and page set by setSearchParameter, while pull-down refresh
 * finishes at once with result 0. mTag tells whether more pages may exist. isPullRequest reports,
 * once, that the latest load-more sent a request. The footer view is looked up after inflation and
 * shown or hidden by the other protected methods.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class ThemeSearchPullLayout extends PullToRefreshLayout {

	/**
	 * Set when onLoadMore sends a request and cleared by the next isPullRequest call.
	 */
	private boolean mPullRequest = false;
	private String mKeyWord;
	private View mFootView;
	/**
	 * Starts as MESSAGE_REQUEST_PAGE_MORE, so requests are sent until setMsgTag switches it.
	 */
	private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
	private int mPageIndex = 1;

	public ThemeSearchPullLayout(Context context) {
		super(context);
	}

	public ThemeSearchPullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeSearchPullLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSearchParameter(String keyWord, int pageIndex) {
		mKeyWord = keyWord;
		mPageIndex = pageIndex;
	}

	@Override
	protected void onRefresh() {		
		refreshFinish(0);
	}

	@Override
	protected void onLoadMore() {
		// With tag MESSAGE_REQUEST_PAGE_LAST no request is sent; loading more just finishes after one second with
		// result 2.
		if (mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST) {
			postDelayed(mRunnable, 1000);
		} else {
			mPullRequest = true;
			Log.d("change-PullToRefreshLayout","search theme start mKeyword="+mKeyWord+" mPageIndex="+mPageIndex);
			Delegator.getInstance().getThemeSearchInfo(mKeyWord,mPageIndex);
		}

	}

	/**
	 * One-shot read: returns true at most once per request sent, then false until onLoadMore sends
	 * another.
	 */
	protected boolean isPullRequest() {
		boolean pullRequest = mPullRequest;
		mPullRequest = false;
		return pullRequest;
	}

	protected void setMsgTag(int tag) {
		mTag = tag;
	}

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			loadmoreFinish(2);
		}
	};
  
	/**
	 * mFootView is null until onFinishInflate, so calling this or hideFootView earlier throws.
	 */
	protected void showFootView() {
		mFootView.setVisibility(View.VISIBLE);
	}
	
	protected void hideFootView() {
		// INVISIBLE rather than GONE keeps the footer's space in the layout.
		mFootView.setVisibility(View.INVISIBLE);
	}
	
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFootView = findViewById(R.id.loadmore_view);
	}
    @Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
