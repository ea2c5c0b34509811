/*
 * Hosts a theme search screen: a header of four hot-word buttons, a recommend grid, and a
 * pull-to-load list of search results with loading and empty-state views. Views are bound in
 * onFinishInflate, and the result adapter is made by init in every constructor, so both exist
 * before any search or message. onShow subscribes to the two MessageCenter messages and asks
 * Delegator for hot words, onHide unsubscribes, and update handles each arriving message.
 * searchTheme and search record mKeyWord and mPageIndex, send the request and pass the same pair
 * to the pull layout; update accepts a result only when both match, so replies for an older
 * keyword or page are not shown.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.ThemeSearchHotInfo;
import com.obtatec.change.business.theme.model.ThemeSearchInfo;
import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.CommonUtils;

import java.util.List;
import java.util.Observable;

/**
 * Search screen with two data flows. Message MSG_THEME_SEARCH_TAG_INFO delivers hot words and the recommend grid, and
 * MSG_THEME_SEARCH_RESULT_INFO delivers paged results for a keyword.
 */
public class ThemeSearchLayout extends BaseRelatetiveLayout {

	private static final String TAG = "change-ThemeSearchLayout";
	private ThemeSearchListView mThemeSearchListView;	
	private TextView mRecommendTextView1;
	private TextView mRecommendTextView2;
	private TextView mRecommendTextView3;
	private TextView mRecommendTextView4;
	private View mRecommendLayout;
	private ThemeSearchPullLayout mThemeSearchPullLayout;
	private ThemeListview mSearchListview;
	private View mNoThemeLayout = null;
	private View mNoThemeImageView = null;
	private TextView mNoThemeTextView = null;
	private View mLoadingView = null;
	private ThemeListAdapter mListAdapter = null;
	/**
	 * Page of the current keyword; update advances it when a result arrives flagged
	 * MESSAGE_REQUEST_PAGE_MORE, and search resets it to 1.
	 */
	private int mPageIndex = 1;
	/**
	 * Null until the first search; update ignores result messages while it is null and leaves the
	 * loading view as it was.
	 */
	private String mKeyWord = null;
	private IInputWindow mIInputWindow;
	/**
	 * True from the start of a search until a result message is handled for a non-null keyword.
	 */
	private boolean mIsTextRequesting = false;
	/**
	 * Holds a word only when search ran with an input window set, which happens after a hot-word
	 * tap; it is emptied again after each result.
	 */
	private String mTextKeyword = "";
	private View mHeadRootView;
	private View mHeadContentView;
	/**
	 * -1 means no pending value; otherwise it holds a visibility from setKeywordVisible, applied
	 * to the header once on the next non-empty recommend update.
	 */
	private int mVisible = -1;
	/**
	 * Result rows show no tag and report the search type string.
	 */
	private ThemeListAdapter.IParameter mParameter = new ThemeListAdapter.IParameter() {
		
		@Override
		public boolean showTag() {
			return false;
		}
		
		@Override
		public String getType() {
			return getResources().getString(R.string.bi_type_search);
		}
	};

	public ThemeSearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ThemeSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThemeSearchLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		mListAdapter = new ThemeListAdapter(context);
		mListAdapter.setParameter(mParameter);
		mListAdapter.setBiType(context.getString(R.string.bi_type_search));
	}

	/**
	 * A recorded hot word is dropped unless it equals the new keyword, so getTextRequesting never
	 * reports a word for a different search. Unlike search, this method doesn't change any views.
	 */
	public void searchTheme(String keyWord, int pageIndex) {
		mKeyWord = keyWord;
		mPageIndex = pageIndex;
		mIsTextRequesting = true;
		if(mTextKeyword != null && !mTextKeyword.equals(mKeyWord)) {
			mTextKeyword = "";
		}
		Log.d(TAG, "search theme start mKeyword=" + mKeyWord + " mPageIndex=" + mPageIndex);
		Delegator.getInstance().getThemeSearchInfo(mKeyWord, mPageIndex);
		mThemeSearchPullLayout.setSearchParameter(mKeyWord, mPageIndex);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(
				MessageConstants.MSG_THEME_SEARCH_TAG_INFO, this);
		MessageCenter.getInstance().addObserver(
				MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);	
		Delegator.getInstance().getThemeSearchHotWord();
		Log.e(TAG, "Search addObserver");
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(
				MessageConstants.MSG_THEME_SEARCH_TAG_INFO, this);
		MessageCenter.getInstance().removeObserver(
				MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);	
		Log.e(TAG, "Search deleteObserver");
	}

	@Override
	public void update(Observable observable, Object data) {
		// data is a Message: what selects the branch and obj carries the payload, which may be
		// null.
		Message msg = (Message) data;
		if (msg.what == MessageConstants.MSG_THEME_SEARCH_TAG_INFO) {
			Log.d(TAG, "MSG_THEME_SEARCH_TAG_INFO theme searchlayout ");
			if (msg.obj != null) {
				ThemeSearchHotInfo info = (ThemeSearchHotInfo) msg.obj;
				mThemeSearchListView.update(info);
				setRecommendText(info.mHotWords);
			}
			mLoadingView.setVisibility(View.GONE);
			// A count of 1 means the grid has only its header row; ThemeSearchAdapter.getCount
			// gives 1 for an empty theme list.
			if(mThemeSearchListView.getItemCount() == 1) {
				mNoThemeLayout.setVisibility(View.VISIBLE);
				boolean hasNet = CommonUtils.hasNetworkInfo(getContext());
				if (hasNet) {
					mNoThemeTextView.setText(R.string.network_irregular);
				} else {
					mNoThemeTextView.setText(R.string.no_network);
					Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
					intent.putExtra("appname", getContext().getPackageName());
					getContext().sendBroadcast(intent);
				}
				// Recommend and result branches share one empty view, so the retry image is
				// rebound each time: here to reload hot words, and below to rerun the query.
				mNoThemeImageView.setOnClickListener(mReloadRecommendClickListener);
			} else {
				mNoThemeLayout.setVisibility(View.GONE);
				if(mVisible == -1) {
					mHeadRootView.setVisibility(View.VISIBLE);
				} else {
					mHeadRootView.setVisibility(mVisible);
					mVisible = -1;
				}
			}
		} else if (msg.what == MessageConstants.MSG_THEME_SEARCH_RESULT_INFO) {
			Log.d(TAG, "MSG_THEME_SEARCH_RESULT_INFO mKeyWord=" + mKeyWord);
			if(mKeyWord == null) {
				return;
			}
			mIsTextRequesting = false;
			Log.d(TAG, "MSG_THEME_SEARCH_RESULT_INFO theme searchlayout false");
			mTextKeyword = "";
			if (msg.obj != null) {
				ThemeSearchInfo searchInfo = (ThemeSearchInfo) msg.obj;
				Log.d(TAG, "searchInfo.mKeyWord=" + searchInfo.mKeyWord + " searchInfo.mPageIndex=" + searchInfo.mPageIndex
						 + " mKeyWord=" + mKeyWord + " mPageIndex=" + mPageIndex + " msg.arg1=" + msg.arg1);
				// Example: after a search for "x" page 1, a page-1 reply with PAGE_MORE replaces
				// the list and moves mPageIndex to 2; the next page-2 reply matches and is
				// appended by combineList, while a late page-1 reply no longer matches and is
				// dropped.
				if(searchInfo.mKeyWord.equals(mKeyWord) && (searchInfo.mPageIndex == mPageIndex)) {
					// When arg1 is MESSAGE_REQUEST_PAGE_MORE the next page is advanced, so a later pull-to-load asks
					// for mPageIndex+1.
					if(msg.arg1 == MessageConstants.MESSAGE_REQUEST_PAGE_MORE) {
						mPageIndex++;
						mThemeSearchPullLayout.setSearchParameter(mKeyWord, mPageIndex);
					}
					// Only page 1 replaces the list; later pages append.
					if(searchInfo.mPageIndex > 1) {
						mSearchListview.combineList(searchInfo.mList);
					}  else {
						mSearchListview.update(searchInfo.mList);
					}
					mThemeSearchPullLayout.setMsgTag(msg.arg1);
					mThemeSearchPullLayout.setVisibility(View.VISIBLE);
					// Closes a pending pull: arg1 equal to 1 calls postLoadmoreFail and anything
					// else finishes with 0; a null payload finishes with 1 below.
					if(mThemeSearchPullLayout.isPullRequest()) {						
						if(msg.arg1 == 1) {
							mThemeSearchPullLayout.postLoadmoreFail();
						} else {
							mThemeSearchPullLayout.loadmoreFinish(0);
						}						
					}
				}				
			} else {
				if(mThemeSearchPullLayout.isPullRequest()) {
					mThemeSearchPullLayout.loadmoreFinish(1);
				}				
			}	
			// Runs for matched, mismatched and null replies alike, so the loading view clears even
			// when the data is dropped.
			mLoadingView.setVisibility(View.GONE);
			// An empty result list hides the load-more footer and sets the retry image to rerun
			// the same keyword and page.
			if(mSearchListview.getItemCount() == 0) {
				mNoThemeLayout.setVisibility(View.VISIBLE);
				mThemeSearchPullLayout.hideFootView();
				boolean hasNet = CommonUtils.hasNetworkInfo(getContext());
				if (hasNet) {
					mNoThemeTextView.setText(R.string.no_theme_find);
				} else {
					mNoThemeTextView.setText(R.string.no_network);
					Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
					intent.putExtra("appname", getContext().getPackageName());
					getContext().sendBroadcast(intent);
				}
				mNoThemeImageView.setOnClickListener(mReloadQueryClickListener);
			} else {
				mNoThemeLayout.setVisibility(View.GONE);
				mThemeSearchPullLayout.showFootView();
			}
			// Every handled result asks the input window to hide its recommendations.
			if(mIInputWindow != null) {
				mIInputWindow.hideRecommend();
			}
		}
	}

	private void setRecommendText(List<String> list) {
		if(list != null){
			// Slots are padded with empty strings, and words past the fourth are dropped; each
			// word is also its view's tag, which mTextOnClickListener passes to search. A null
			// list leaves the old words in place.
			String[] texts = new String[] { "", "", "", "" };
			int size = list.size();
			if (size > 4) {
				size = 4;
			}
			for (int i = 0; i < size; i++) {
				texts[i] = list.get(i);
			}
			mRecommendTextView1.setText(texts[0]);
			mRecommendTextView1.setTag(texts[0]);
			mRecommendTextView2.setText(texts[1]);
			mRecommendTextView2.setTag(texts[1]);
			mRecommendTextView3.setText(texts[2]);
			mRecommendTextView3.setTag(texts[2]);
			mRecommendTextView4.setText(texts[3]);
			mRecommendTextView4.setTag(texts[3]);
		}	
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The hot-word views are looked up inside the content view, which is handed with the root
		// view to SearchHeadScroll for the recommend grid.
		mHeadRootView = findViewById(R.id.theme_search_root_layout);
		mHeadContentView = findViewById(R.id.theme_search_content_layout);
		mRecommendTextView1 = (TextView) mHeadContentView.findViewById(R.id.recommend1);
		mRecommendTextView2 = (TextView) mHeadContentView.findViewById(R.id.recommend2);
		mRecommendTextView3 = (TextView) mHeadContentView.findViewById(R.id.recommend3);
		mRecommendTextView4 = (TextView) mHeadContentView.findViewById(R.id.recommend4);
		mRecommendTextView1.setOnClickListener(mTextOnClickListener);
		mRecommendTextView2.setOnClickListener(mTextOnClickListener);
		mRecommendTextView3.setOnClickListener(mTextOnClickListener);
		mRecommendTextView4.setOnClickListener(mTextOnClickListener);
		
		mRecommendLayout = findViewById(R.id.pull_recommend_layout);
		mThemeSearchListView = (ThemeSearchListView) findViewById(R.id.theme_recommend);
		mThemeSearchListView.setIHeadScroll(new SearchHeadScroll(mHeadRootView, mHeadContentView));
		mNoThemeLayout = findViewById(R.id.no_theme_layout);
		mNoThemeTextView = (TextView) findViewById(R.id.no_theme_text);
		mNoThemeImageView = findViewById(R.id.no_theme_image);
		mLoadingView = findViewById(R.id.loading);
		mThemeSearchPullLayout = (ThemeSearchPullLayout) findViewById(R.id.pull_search_layout);
		mSearchListview = (ThemeListview) findViewById(R.id.theme_search);
		// mListAdapter already exists here, because init runs from every constructor before
		// inflation finishes.
		mSearchListview.setThemeAdapter(mListAdapter);
	}	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Color is reapplied on every layout pass, but only when the direct parent is a
		// ContentColorLayout.
		changeTextColor();
	}

	public void changeTextColor() {
		ViewParent viewParent = getParent();
		if(viewParent instanceof ContentColorLayout) {
			ContentColorLayout contentColorLayout = (ContentColorLayout)viewParent;
			int color = contentColorLayout.getSecondaryColor();
			mRecommendTextView1.setTextColor(color);
			mRecommendTextView2.setTextColor(color);
			mRecommendTextView3.setTextColor(color);
			mRecommendTextView4.setTextColor(color);			
		}
	}

	private void setTextColor(TextView textView, int color) {
		if(textView != null) {
			textView.setTextColor(color);
		}
	}
	
	private View.OnClickListener mTextOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String word = (String)v.getTag();
			search(word);
		}
	};

	/**
	 * Starts page 1 for a tapped hot word and shows only the loading view. When an input window is
	 * set, it hides the window, fills it with the word and records the word for getTextRequesting.
	 */
	private void search(String word) {
		mLoadingView.setVisibility(View.VISIBLE);
		mRecommendLayout.setVisibility(View.GONE);
		mNoThemeLayout.setVisibility(View.GONE);
		mHeadRootView.setVisibility(View.GONE);
		if(mIInputWindow != null) {
			mIInputWindow.hideInputWindow();
			Log.d(TAG, "search theme searchlayout true");
			mIsTextRequesting = true;
			mTextKeyword = word;
			mIInputWindow.setInputText(word);
		}				
		mKeyWord = word;
		mPageIndex = 1;
		Log.d(TAG, "search text theme start mKeyword=" + mKeyWord + " mPageIndex=" + mPageIndex);
		Delegator.getInstance().getThemeSearchInfo(mKeyWord, mPageIndex);
		mThemeSearchPullLayout.setSearchParameter(mKeyWord, mPageIndex);
	}
	
	public boolean isTextRequesting() {
		Log.d(TAG, "mIsTextRequesting=" + mIsTextRequesting);
		return mIsTextRequesting;
	}

	public String getTextRequesting() {
		return mTextKeyword;
	}
	
	public void hideNoThemeLayout() {
		mNoThemeLayout.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
	}
	
	/**
	 * If this is called before inflation, the two lists don't receive the window; only this layout
	 * keeps it.
	 */
	public void setInputWindow(IInputWindow inputWindow) {
		mIInputWindow = inputWindow;
		if(mThemeSearchListView != null)
			mThemeSearchListView.setInputWindow(inputWindow);
		if(mSearchListview != null)
			mSearchListview.setInputWindow(inputWindow);
	}
	
	public void setKeywordVisible(int visible) {
		mVisible = visible;
	}
	
	private View.OnClickListener mReloadRecommendClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Delegator.getInstance().getThemeSearchHotWord();
			Log.d(TAG, "mReloadRecommendClickListener reload theme");
			mLoadingView.setVisibility(View.VISIBLE);
			mNoThemeLayout.setVisibility(View.GONE);
		}
	};
	
	private View.OnClickListener mReloadQueryClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retries with the stored keyword and page; mPageIndex may already be past 1 if a
			// PAGE_MORE reply arrived.
			searchTheme(mKeyWord, mPageIndex);
			Log.d(TAG, "mReloadQueryClickListener reload theme");
			mLoadingView.setVisibility(View.VISIBLE);
			mNoThemeLayout.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Callbacks to the owner of the search input: search uses hideInputWindow and setInputText,
	 * and update calls hideRecommend after each result.
	 */
	public interface IInputWindow {
		public void hideInputWindow();
		public void setInputText(String text);
		public void hideRecommend();
	}
	
}
