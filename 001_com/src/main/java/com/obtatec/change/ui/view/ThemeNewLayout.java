/*
 * A screen of new themes made of a header pager with page-dot tabs, a pullable list, an
 * empty/retry panel and a loading view. onShow subscribes to MESSAGE_THEME_NEW and asks
 * DataManager for new themes. Each reply reaches update, which fills the list, rebuilds or clears
 * the pager and its dots, ends any pending pull through ThemeNewPullLayout, and switches between
 * the content and the empty panel. onFinishInflate binds the child views and links the list to the
 * header and pager, so it must have run before a reply arrives.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

public class ThemeNewLayout extends BaseRelatetiveLayout {
	private static final String TAG = "change-ThemeOnlineLayout";
	private View mHeaderView = null;
	private ThemeViewPager mViewPager = null;
	TabWidget mTabWidget = null;
	private ThemeNewListview mListView = null;
	View mEmptyView = null;
	private View mRetryButton = null;
	private TextView mEmptyText = null;
	View mLoadingView = null;
	private ThemeNewPullLayout mPullLayout;

	/**
	 * Set on the retry button only when update finds the list empty.
	 */
	private OnClickListener mRetryListener = new ReloadClickListener3(this);
	private View mFooterView;
	private View mContentView;
	

	public ThemeNewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ThemeNewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeNewLayout(Context context) {
		super(context);
	}

	/**
	 * Given to the pager in updateTabs, and only when there is at least one page.
	 */
	private OnIndexChangedListener mPageListener = new TabSwitchListener(this);

	/**
	 * Rebuilds one dot ImageView per pager item, with 3 dp of padding on each side; at density 2.0
	 * that is 6 px. The page listener and the current tab are set only when count is above 0, so
	 * an empty pager leaves an empty tab strip.
	 */
	private void updateTabs() {
		int count = mViewPager.getItemCount();
		float scale = getContext().getResources().getDisplayMetrics().density;
		mTabWidget.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(R.drawable.ic_tab_point);
			iv.setPadding((int) (3 * scale), 0, (int) (3 * scale), 0);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT));

			mTabWidget.addView(iv, i);
		}
		if (count > 0) {
			mViewPager.setPageListener(mPageListener);
			mTabWidget.setCurrentTab(mViewPager.getCurrentIndex());
		}
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(
				MessageConstants.MESSAGE_THEME_NEW, this);
		// The subscription is made before the request, so a reply posted for it finds this
		// observer already registered.
		DataManager.getInstance().requestNewThemes();
		Log.e(TAG, "requestThemeMain addObserver");
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(
				MessageConstants.MESSAGE_THEME_NEW, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHeaderView = findViewById(R.id.theme_online_header);
		mViewPager = (ThemeViewPager) findViewById(R.id.theme_online_adview_pager);
		mTabWidget = (TabWidget) findViewById(R.id.viewpager_tabwidget);
		mListView = (ThemeNewListview) findViewById(R.id.theme_online_observeable_list);
		// Gives the list a drag callback built from the header and the pager. ThemeNewListview
		// sets its offset in onScroll and settles it on idle and on new data.
		mListView.setHeaderScrollListener(new ViewPagerDragHandler(mHeaderView,mViewPager));
		mEmptyView = findViewById(R.id.theme_new_empty);
		mEmptyText = (TextView) findViewById(R.id.theme_empty_text);
		mRetryButton = findViewById(R.id.theme_empty_button);
		mFooterView = findViewById(R.id.theme_online_footer);
		mContentView = findViewById(R.id.theme_online_content);
		mLoadingView = findViewById(R.id.loading_layout);
		mPullLayout = (ThemeNewPullLayout)findViewById(R.id.theme_new_pulllayout);
	}

	@Override
	public void update(Observable observable, Object data) {
		android.os.Message msg = (android.os.Message) data;
		// A null obj leaves the list and the pager untouched, and only a pending pull is ended,
		// with result 1.
		if(msg.obj!=null) {
			ThemeInfoGroup group = (ThemeInfoGroup)msg.obj;
			mListView.setThemeData(group);
			// The count is compared with 1 rather than 0, so a single item is handled as no
			// themes. With more than one item, the pager is rebuilt from group.adInfoList and the
			// dots are redrawn.
			if(mListView.getItemCount()>1) {
				mViewPager.removeAllViews();
				mViewPager.init(getContext());
				mViewPager.setItems(group.adInfoList);
				updateTabs();
			} else {
				mViewPager.removeAllViews();
				mTabWidget.removeAllViews();
			}
			// arg1 is stored as the pull layout's status before isLoadRequested is read.
			// isLoadRequested clears its flag, so only the first reply after a pull can finish
			// that pull; an arg1 of 1 schedules another delayed refresh instead.
			mPullLayout.setLoadStatus(msg.arg1);
			if(mPullLayout.isLoadRequested()) {
				if(msg.arg1 == 1) {
					mPullLayout.postDelayedRefresh();
				} else {
					mPullLayout.finishWithResult(PullToRefreshLayout.SUCCEED);
				} 
			}
		} else {
			if(mPullLayout.isLoadRequested()) {
				mPullLayout.finishWithResult(1);
			}
		}
		// The loading view is hidden on every reply, whether obj is null or not.
		mLoadingView.setVisibility(View.GONE);
		// The same one-item threshold selects the empty panel. When offline, the second prompt is
		// shown and a broadcast carrying this package name as appname is sent.
		if (mListView.getItemCount() == 1) {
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
			mRetryButton.setOnClickListener(mRetryListener);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
			mFooterView.setVisibility(View.VISIBLE);
		}
	}
}
