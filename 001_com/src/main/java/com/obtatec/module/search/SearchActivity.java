/*
 * Hosts the app search screen. The query field feeds QueryTextListener, which calls search to
 * refill the shared mResults list from SearchDataManager plus the special entries; ResultAdapter
 * displays that list. On creation the cached index is dropped and InitialSearchTask is posted to
 * rebuild it. Background icon loading later posts MSG_UPDATE_RESULTS, and SearchHandler then
 * repeats the search for mQuery. Taps reach launchResult through ItemClickListener or the soft-pad
 * receiver; launchResult starts either the item's stored intent or its launcher component.
 */
package com.obtatec.module.search;

import lorrotia.app.AmigoActivity;
import lorrotia.widget.AmigoSearchView;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AmigoActivity implements View.OnTouchListener {
	
	/**
	 * Sent by IconLoadTask once icons are loaded; SearchHandler answers by searching mQuery again.
	 */
	public static final int MSG_UPDATE_RESULTS = 100;
	private static final String BAIDU_SEARCH_PACKAGE = "com.baidu.searchbox_gionee";
	private static final String BAIDU_SEARCH_ACTIVITY = "com.baidu.searchbox.MainActivity";
	private static final String MARKET_PACKAGE = "com.obtatec.aora.market";
	private static final String MARKET_LOGIN_ACTIVITY = "com.obtatec.aora.market.GoApkLoginAndRegister";
	private static final String BAIDU_SEARCH_ACTION = "com.baidu.searchbox.action.SEARCH";
	private static final String MARKET_SEARCH_ACTIVITY = "com.obtatec.aora.market.GoMarketSearchResult";

	/**
	 * Filled in place by SearchDataManager.search and read by ResultAdapter and launchResult; it
	 * is created in onCreate.
	 */
	List mResults;
	AmigoSearchView mSearchView;
	Handler mHandler = new SearchHandler(this);
	SearchActivity$SoftPadResultReceiver mReceiver;
	/**
	 * Latest text from QueryTextListener, reused when a refresh message arrives.
	 */
	String mQuery = "";
	private ListView mListView;
	private BaseAdapter mAdapter;
	private List mSpecialItems;
	private Runnable mInitTask = new InitialSearchTask(this);

	/**
	 * Used for empty queries; the tip text is not touched here.
	 */
	final void clearResults() {
		mResults.clear();
		mAdapter.notifyDataSetChanged();
	}

	final void search(String query) {
		mResults.clear();
		// mResults is filled only once loading is done. Special entries are appended after the app
		// matches, so they always come last.
		SearchDataManager.search(mResults, getApplicationContext(), query, mHandler);
		addSpecialResults(mResults, query);
		mAdapter.notifyDataSetChanged();
		TextView view = (TextView) findViewById(R.id.messeage);
		// The tip appears only after loading has finished. When special items exist, the list is
		// never empty, so the tip does not show.
		if (query.length() > 0 && mResults.size() == 0 && SearchDataManager.sLoaded) {
			view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.search_results_tip_padding_top), 0, 0);
			view.setText(R.string.no_app_result);
		}
	}

	/**
	 * Special items are added for every query without any matching. Each one carries the query in
	 * its key_value extra, and each search overwrites the previous value in the item's shared
	 * intent.
	 */
	private void addSpecialResults(final List results, String query) {
		List specialItems = SearchDataManager.getSpecialItems();
		if (specialItems != null) {
			for (SearchItem item : (List<SearchItem>) specialItems) {
				item.getIntent().putExtra("key_value", query);
				results.add(item);
			}
		}
	}

	/**
	 * Any failure, including a position that no longer exists after the list changed, shows a
	 * toast instead of propagating.
	 */
	final void launchResult(int position) {
		try {
			SearchItem item = (SearchItem) mResults.get(position);
			boolean hasIntent = item.isHasIntent();
			Intent intent = new Intent();
			if (hasIntent) {
				intent = item.getIntent();
			} else {
				// Regular apps are started explicitly by component, the same way a launcher starts
				// them, in a new task that is reset if needed.
				intent.setComponent(new ComponentName(item.mPackageName, item.mClassName));
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			startActivity(intent);
		} catch (Exception e) {
		    GnUtils.showToast(this, R.string.start_activity_fail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the window is created with it.
		setTheme(R.style.KitkatDefault);
		super.onCreate(savedInstanceState);
		// Drops the static index and special items from any earlier session, so the posted
		// InitialSearchTask rebuilds them.
		SearchDataManager.destroy();
		// Must come after destroy, because destroy also clears SearchMatcher's escape table.
		SearchMatcher.init();
		mReceiver = new SearchActivity$SoftPadResultReceiver(this, mHandler);
		// Posted before the views exist; it runs on this thread after onCreate returns, by which
		// time mSearchView and mAdapter are set.
		mHandler.postDelayed(mInitTask, 300);
		setContentView(R.layout.search);
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.menu_item_background);
		mSearchView = (AmigoSearchView) findViewById(R.id.searchview);
		mSearchView.setBackgroundColor(Color.TRANSPARENT);
		mSearchView.setOnQueryTextListener(new QueryTextListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		mListView = (ListView) findViewById(R.id.list);
		// Created before the adapter, which reads this list for every count and row.
		mResults = new ArrayList();
		// The message view serves both as the empty view and as the no-results tip.
		mListView.setEmptyView(findViewById(R.id.messeage));
		mListView.setOnTouchListener(this);
		mListView.setDivider(null);
		mAdapter = new ResultAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new ItemClickListener(this));
		DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
		// A width equal to the height counts as landscape. Only portrait pans the window and shows
		// the keyboard on entry.
		boolean isPort = display.widthPixels < display.heightPixels;
		if (isPort) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending init task and any queued refresh so that neither runs against a
		// destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == mListView) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
		}
		// Returning false leaves scrolling and item clicks to the list; touching the list only
		// hides the keyboard.
		return false;
	}
}
