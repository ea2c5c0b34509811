/*
 * A pull-to-refresh screen that lists the themes of one category in a ThemeListview, with
 * empty/retry and loading panels. setCategoryId supplies the id that onShow and onRefresh request.
 * onShow subscribes to MESSAGE_CATEGORY_DETAIL, clears the stored detail and requests the
 * category. Each reply goes to update, which fills the list, stores the paging status from arg1,
 * ends a pull this layout started, and chooses between the content and the empty panel. The
 * adapter is built in the constructor and handed to the list in onFinishInflate, before any reply
 * can arrive.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.List;
import java.util.Observable;

public class ThemeSortDetailLayout extends PullToRefreshLayout {
	private static final String TAG = "change-ThemeOnlineLayout";
	private ThemeListview mListView = null;
	View mEmptyView = null;
	private View mRetryButton = null;
	private TextView mEmptyText = null;
	View mLoadingView = null;
	private DailyThemeAdapter mAdapter = null;
	private View mFooterView;
	private View mContentView;
	/**
	 * The paging status from the last reply's arg1; onRefresh compares it with
	 * MESSAGE_REQUEST_PAGE_LAST.
	 */
	private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
	String mCategoryId = "";
	String mCategoryName ="";
	/**
	 * Set only when onRefresh sends a request, so update finishes only pulls this layout started,
	 * and resets the flag so each pull is finished once.
	 */
	private boolean mLoadRequested = false;
	

	private OnClickListener mRetryListener = new ReloadClickListener(this);
	private ThemeTypeProvider mAdapterListener = new ThemeSortDetailSource(this);
	private Runnable mRetryRunnable = new DelayedLoadRunnable(this);
	
	public ThemeSortDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public ThemeSortDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThemeSortDetailLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The adapter exists from construction, so onFinishInflate can hand it to the list; its type
	 * provider is this layout's source, and its BI type comes from a string resource.
	 */
	private void init(Context context) {
		mAdapter = new DailyThemeAdapter(context);
		mAdapter.setTypeProvider(mAdapterListener);
		mAdapter.setBiType(context.getString(R.string.bi_theme_category));
	}
	
	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_CATEGORY_DETAIL, this);
		// DataManager's category detail is cleared before each request on show, and again in
		// onHide.
		DataManager.getInstance().clearCategoryDetail();
		DataManager.getInstance().requestCategoryDetail(mCategoryId);
		Log.e(TAG, "MESSAGE_CATEGORY_DETAIL addObserver");
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_CATEGORY_DETAIL, this);
		DataManager.getInstance().clearCategoryDetail();
	}
	
	@Override
	protected void onRefresh() {
		// Status MESSAGE_REQUEST_PAGE_LAST only reposts mRetryRunnable after 1000 ms; any other status requests the
		// current category again.
		if(mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST){
			postDelayed(mRetryRunnable, 1000);
		}else{
			mLoadRequested = true;
			DataManager.getInstance().requestCategoryDetail(mCategoryId);
		}
	}
	

	@Override
	protected void onLoadMore() {
		// A load-more gesture requests nothing and is ended immediately as SUCCEED.
		refreshComplete(SUCCEED);
	}

	public void setCategoryId(String id) {
		mCategoryId = id;
	}
	
	public void setCategoryName(String name){
		mCategoryName = name;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mListView = (ThemeListview) findViewById(R.id.theme_sort_detail_list);
		// ThemeListview calls its adapter in setData, getItemCount and the scroll callbacks, so
		// the adapter is set here, before any of those can run.
		mListView.setThemeAdapter(mAdapter);
		mEmptyView = findViewById(R.id.theme_new_empty);
		mEmptyText = (TextView) findViewById(R.id.theme_empty_text);
		mRetryButton = findViewById(R.id.theme_empty_button);
		mLoadingView = findViewById(R.id.loading_layout);
		mFooterView = findViewById(R.id.theme_online_footer);
		mContentView = findViewById(R.id.theme_online_content);
	}

	@Override
	public void update(Observable observable, Object data) {
		android.os.Message msg = (android.os.Message) data;
		// With data, the list is refilled and arg1 becomes the stored status; a pending pull then
		// schedules another delayed refresh when arg1 is 1, or finishes as SUCCEED. With a null
		// obj, the list keeps its rows and a pending pull ends with result 1.
		if(msg.obj!=null) {
			List list = (List)msg.obj;
			mListView.setData(list);
			mTag = msg.arg1;
			if(mLoadRequested) {
				mLoadRequested = false;
				if(mTag == 1) {
					postDelayedRefresh();
				} else {
					finishWithResult(SUCCEED);
				} 
			}
		} else {
			if(mLoadRequested) {
				mLoadRequested = false;
				finishWithResult(1);
			}
		}
		
		// Hidden after every reply. Here an empty list means a count of 0; when offline, the
		// second prompt is shown and a broadcast with this package name as appname is sent.
		mLoadingView.setVisibility(View.GONE);
		if (mListView.getItemCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.INVISIBLE);
			mFooterView.setVisibility(View.INVISIBLE);
			if(ChangeUtils.isNetworkConnected(getContext())){
				mEmptyText.setText(R.string.theme_empty_prompt);
			}else{
				mEmptyText.setText(R.string.theme_empty_prompt2);
				Intent intent =new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
	            intent.putExtra("appname", getContext().getPackageName());
	            getContext().sendBroadcast(intent);	
			}
			// The retry listener is attached only when the empty panel is shown.
			mRetryButton.setOnClickListener(mRetryListener);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);
		}
	}
	
}
