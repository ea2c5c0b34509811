/*
 * Full news list with pull-to-refresh in both directions, fed by the shared NewsLoader singleton
 * through this class's NewsLoadListener callbacks. Creation registers the listener and loads a
 * page from index 0 while a loading view covers the list. Pull-down requests fresh news, and
 * pull-up loads the next page from the index the last page reported. Results toggle the list,
 * loading and retry views, and a paging callback may trigger one automatic refresh when the stored
 * refresh time is over two hours old. Tapping an item opens NewsDetailsActivity and records the
 * click.
 */
package com.obtatec.amisystem.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ActivityThemeHelper;
import com.obtatec.amisystem.news.pulltorefresh.library.OnRefreshListener2;
import com.obtatec.amisystem.news.pulltorefresh.library.PullToRefreshBase;
import com.obtatec.amisystem.news.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obtatec.amisystem.news.pulltorefresh.library.PullToRefreshListView;
import com.obtatec.module.stats.NewsStats;
import com.obtatec.module.stats.StatsManager;
import com.alnedex.se.model.FlowNewsinfo;

import java.util.List;

public class NewsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshListener2, NewsLoadListener {
    private static final String TAG = "NewsListActivity";
    private ImageView backButton;
    private PullToRefreshListView listView;
    private View loadingView;
    private NewsLoader newsLoader;
    private NewsListAdapter adapter;
    private View emptyView;
    /**
     * Allows the automatic refresh at most once per activity instance; it is cleared the first
     * time the refresh fires.
     */
    private boolean autoRefreshPending = true;
    /**
     * Preference key for the time of the last successful refresh, written in onLoadSuccess and
     * distinct from the card view's key.
     */
    private static final String REFRESH_TIME_KEY = "refresh_time";
    // Auto refresh interval: two hours
    private static final long AUTO_REFRESH_INTERVAL_MS = 2*60*60*1000;
    /**
     * Paging position passed to loadMore, replaced by the index that each successful page reports.
     */
    private int mIndex = 0;
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.d(TAG, "onPullDownToRefresh");
        // Pull-down asks for fresh news rather than the next page.
        newsLoader.requestNews(this, 8, 0, true);
        NewsStats.onListPullDown(this);
    }

    @Override
    public void onLoadMoreSuccess(List newsInfos, int index) {
        long refreshTime = GnUtils.getLongPref(NewsListActivity.this, REFRESH_TIME_KEY, 0L);
        // Example: with no stored time, the default 0 makes the gap far exceed 7,200,000 ms, so a
        // first visit qualifies; a refresh stored one hour ago does not.
        boolean needAutoRefresh = System.currentTimeMillis() - refreshTime > AUTO_REFRESH_INTERVAL_MS ? true : false;
        if (autoRefreshPending && needAutoRefresh) {
            newsLoader.requestNews(NewsListActivity.this, 6, 0, true);
            autoRefreshPending = false;
        }
        // The page is still shown even when a refresh was just requested, and mIndex advances only
        // after the adapter has the items.
        adapter.addNews(newsInfos, false);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        this.mIndex = index;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DebugLog.d(TAG, "onPullUpToRefresh");
        NewsStats.onListPullUp(this);
        // Continues from the index of the last successful page.
        newsLoader.loadMore(this, mIndex);
    }

    @Override
        public void onLoadMoreEmpty() {
        long refreshTime = GnUtils.getLongPref(NewsListActivity.this, REFRESH_TIME_KEY, 0L);
        boolean needAutoRefresh = System.currentTimeMillis() - refreshTime > AUTO_REFRESH_INTERVAL_MS ? true : false;
        if (autoRefreshPending && needAutoRefresh) {
            newsLoader.requestNews(NewsListActivity.this, 8, 0, true);
            autoRefreshPending = false;
        } else if (loadingView.getVisibility() == View.VISIBLE) {
            // No refresh follows, so the loading view gives way to the list or the retry view.
            loadingView.setVisibility(View.GONE);
            // An empty adapter means nothing was ever shown, so the retry view appears instead of
            // a blank list.
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
        // The pull indicator is reset in every case.
        listView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        newsLoader = NewsLoader.getInstance(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.news_list);
        listView.setOnRefreshListener(this);
        emptyView = findViewById(R.id.retry_view);
        loadingView = findViewById(R.id.page_loading_view);
        adapter = new NewsListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up, which route to the two refresh callbacks above.
        listView.setMode(Mode.BOTH);
        // Registering before loadMore lets the callbacks for the first page reach this activity.
        newsLoader.addListener(this);
        newsLoader.loadMore(this, mIndex);
        // The loading view covers the hidden list until a callback swaps them.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        NewsStats.onListOpened(this);
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is a shared singleton, so unregistering stops it from calling back into a
        // destroyed activity.
        newsLoader.removeListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DebugLog.d(TAG, "onItemClick : position = " + position);
        FlowNewsinfo newsInfo = (FlowNewsinfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The keys "data", "url" and "title" must match what NewsDetailsActivity reads.
        bundle.putString("url", newsInfo.getOpenUrl());
        bundle.putString("title", newsInfo.getTitle());
        intent.putExtra("data", bundle);
        startActivity(intent);
        // The tag carries the same fields as the item tags in NewsView, so both screens record
        // clicks alike.
        NewsItemTag tag = new NewsItemTag();
        tag.type = newsInfo.getType();
        tag.openUrl = newsInfo.getOpenUrl();
        tag.id = newsInfo.getId();
        tag.title = newsInfo.getTitle();
        newsLoader.recordClick(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets any pull indicator left spinning when the screen is left.
        listView.onRefreshComplete();
        StatsManager.getInstance().onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        new ActivityThemeHelper(false).applyStyle(this);
        StatsManager.getInstance().onResume(this);
    }

    @Override
    public void onLoadSuccess(List newsInfos) {
        // Stamps the refresh time, which holds back the paging-triggered auto refresh for two
        // hours.
        GnUtils.putLongPref(this, REFRESH_TIME_KEY, System.currentTimeMillis());
        adapter.addNews(newsInfos, true);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // Existing items stay visible on failure; only an empty list falls back to the retry view.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        Toast.makeText(this, R.string.load_error, Toast.LENGTH_SHORT).show();
    }
}
