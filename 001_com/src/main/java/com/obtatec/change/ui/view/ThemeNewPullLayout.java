package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

/**
 * Pull layout holding only load state. mTag starts at MESSAGE_REQUEST_PAGE_MORE until setLoadStatus replaces it.
 */
public class ThemeNewPullLayout extends PullToRefreshLayout {
	private boolean mLoadRequested = false;
	private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
	private Runnable mRetryRunnable = new DelayedPullRunnable(this);

	public ThemeNewPullLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ThemeNewPullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeNewPullLayout(Context context) {
		super(context);
	}

	
	@Override
	public void onShow() {
		
	}

	@Override
	public void onHide() {
		
	}
	
	@Override
	protected void onRefresh() {
		// When the stored status is MESSAGE_REQUEST_PAGE_LAST, a pull only reposts mRetryRunnable after 1000 ms and
		// requests nothing.
		if(mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST){
			postDelayed(mRetryRunnable, 1000);
		}else{
			// isLoadRequested clears it again, so only the next reply ends this pull.
			mLoadRequested = true;
			DataManager.getInstance().requestNewThemes();
		}
	}
	
	protected boolean isLoadRequested() {
		boolean loadRequested = mLoadRequested;
		mLoadRequested = false;
		return loadRequested;
	}

	@Override
	protected void onLoadMore() {
		// Load-more completes at once with 0.
		refreshComplete(SUCCEED);
	}
	
	protected void setLoadStatus(int tag) {
		mTag = tag;
	}
	
	@Override
	public void update(Observable observable, Object data) {
	}

}
