/*
 * Compact news card that shows up to three articles, the first with a large image and the others
 * with small ones, and offers refresh, a link to the full list and tap-to-open. Loading runs
 * through a small state machine: startLoading requests news and moves to LOADING, and the
 * NewsLoader callbacks move it to LOADED or FAILED and swap the loading, error and content views.
 * The host must call onResume, onPause and onDestroy to register and unregister with the shared
 * loader. onResume also retries after a failure or when the last success is over two hours old,
 * and the paging callbacks are ignored.
 */
package com.obtatec.amisystem.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.bumptech.glide.Glide;
import com.obtatec.module.stats.NewsStats;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Imgs;

import java.util.List;

public class NewsView extends LinearLayout implements View.OnClickListener, NewsLoadListener {
    private static final String TAG = "NewsView";
    private View firstItem;
    private TextView firstTitle;
    private View secondItem;
    private TextView secondTitle;
    private View thirdItem;
    private TextView thirdTitle;
    private View contentView;
    private View errorView;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private View refreshButton;
    private View refreshIcon;
    private View viewMoreButton;
    private NewsLoader newsLoader;
    private Drawable placeholderLarge;
    private Drawable placeholderSmall;
    /**
     * Pixel sizes stored as {width, height}, read from dimension resources in init and appended to
     * image URLs.
     */
    private int[] largeImageSize = new int[2];
    private int[] smallImageSize = new int[2];
    /**
     * Kept apart from the list screen's key, so the card and the list time their auto refresh
     * independently.
     */
    private static final String REFRESH_TIME_KEY = "plugin_refresh_time";
    // Auto refresh interval: two hours
    private static final long AUTO_REFRESH_INTERVAL_MS = 2*60*60*1000;
    private Context mContext;
    /**
     * Turns true on the first non-empty result and is never reset, so later failures keep showing
     * the old content.
     */
    private boolean hasData = false;
    private NewsViewState state = NewsViewState.NONE;
    private View loadingView;

    public NewsView(Context context) {
        this(context, null);
    }

    public NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsView(Context context, AttributeSet attrs,
                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Fills one of the three fixed slots. An item without an image URL is skipped and leaves that
     * slot as it was, and the tag set here is what onClick later opens.
     */
    private void bindItem(FlowNewsinfo newsInfo, int position) {
        if (newsInfo == null) {
            return;
        }
        Imgs images = newsInfo.getImgs();
        if (images == null || images.getUrl() == null) {
            return;
        }
        String title = newsInfo.getTitle();
        String id = newsInfo.getId();
        int type = newsInfo.getType();
        String openUrl = newsInfo.getOpenUrl();
        NewsItemTag tag = new NewsItemTag();
        tag.id = id;
        tag.type = type;
        tag.openUrl = openUrl;
        tag.title = title;
        switch (position) {
        case 0:
            firstTitle.setText(title);
            String imageUrl = images.getUrl();
            // The size is appended as extra query parameters; for example, a 300 by 200 slot
            // appends "&width=300&height=200" to the image URL.
            Glide.with(mContext).load(imageUrl + "&width=" + largeImageSize[0] + "&height=" + largeImageSize[1]).
				placeholder(placeholderLarge).crossFade().into(firstImage);
            firstItem.setTag(tag);

            break;
        case 1:
            secondTitle.setText(title);
            imageUrl = images.getUrl();
            Glide.with(mContext).load(imageUrl + "&width=" + smallImageSize[0] + "&height=" + smallImageSize[1]).
				placeholder(placeholderSmall).crossFade().into(secondImage);
            secondItem.setTag(tag);
            break;
        case 2:
            thirdTitle.setText(title);
            imageUrl = images.getUrl();
            Glide.with(mContext).load(imageUrl + "&width=" + smallImageSize[0] + "&height=" + smallImageSize[1]).
				placeholder(placeholderSmall).crossFade().into(thirdImage);
            thirdItem.setTag(tag);
            break;
        default:
            new Exception("error position " + position);
        }
    }

    private void init(Context context) {
        mContext = context;
        newsLoader = NewsLoader.getInstance(context);
        largeImageSize[0] = context.getResources().getDimensionPixelSize(R.dimen.first_image_width);
        largeImageSize[1] = context.getResources().getDimensionPixelSize(R.dimen.first_image_height);
        smallImageSize[0] = context.getResources().getDimensionPixelSize(R.dimen.small_image_width);
        smallImageSize[1] = context.getResources().getDimensionPixelSize(R.dimen.small_image_height);
        // The placeholders are built once per view at the slot sizes and show while Glide loads
        // each image.
        placeholderSmall = NewsLoader.createPlaceholder(context, smallImageSize[0], smallImageSize[1], R.drawable.small_load_failed_bg);
        placeholderLarge = NewsLoader.createPlaceholder(context, largeImageSize[0], largeImageSize[1], R.drawable.big_load_failed_bg);
    }

    private void initViews() {
        contentView = findViewById(R.id.news_contents);
        contentView.setVisibility(View.GONE);
        firstItem = findViewById(R.id.first_item);
        firstItem.setOnClickListener(this);
        firstTitle = (TextView) findViewById(R.id.first_title);
        firstImage = (ImageView) findViewById(R.id.first_image);

        secondItem = findViewById(R.id.second_item);
        secondItem.setOnClickListener(this);
        secondImage = (ImageView) findViewById(R.id.second_image);
        secondTitle = (TextView) findViewById(R.id.second_title);

        thirdItem = findViewById(R.id.third_item);
        thirdItem.setOnClickListener(this);
        thirdImage = (ImageView) findViewById(R.id.third_image);
        thirdTitle = (TextView) findViewById(R.id.third_title);

        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        refreshIcon = (ImageView) findViewById(R.id.refresh_icon);

        viewMoreButton = findViewById(R.id.news_more);
        viewMoreButton.setOnClickListener(this);

        errorView = findViewById(R.id.retry_view);
        loadingView = findViewById(R.id.page_loading_view);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void startRefreshAnimation() {
        // Clearing first keeps a repeated start from leaving an older animation attached.
        stopRefreshAnimation();
        // 720 degrees every 1000 ms is two full turns per second about the icon's centre,
        // repeating endlessly at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                                          0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        refreshIcon.startAnimation(rotateAnimation);
    }

    private void stopRefreshAnimation() {
        refreshIcon.clearAnimation();
    }

    private void startLoading() {
        // The guard keeps repeated triggers, such as refresh taps and the onResume checks, from
        // sending a second request while one is pending.
        if (state != NewsViewState.LOADING) {
            state = NewsViewState.LOADING;
            newsLoader.requestNews(getContext(), 3, 0, false);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            startRefreshAnimation();
        }
    }

    private void showLoadResult() {
        // With earlier data, a failure keeps the old items and reports LOADED rather than FAILED.
        if (!hasData) {
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            state = NewsViewState.FAILED;
        } else {
            state = NewsViewState.LOADED;
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreSuccess(List newsInfos, int index) {
    }

    @Override
    public void onLoadFailed(String error) {
        showLoadResult();
        loadingView.setVisibility(View.GONE);
        stopRefreshAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        DebugLog.d("NewsView", "id = " + id);
        switch (id) {
        case R.id.news_more:
            mContext.startActivity(new Intent(mContext, NewsListActivity.class));
            break;
        case R.id.refresh:
            startLoading();
            NewsStats.onPluginRefreshClicked(mContext);
            break;
        case R.id.first_item:
        case R.id.second_item:
        case R.id.third_item:
            // A slot's tag stays null until bindItem has filled it, so taps on empty slots do
            // nothing.
            NewsItemTag tag = (NewsItemTag) v.getTag();
            if (tag == null) {
                return;
            }
            if (tag.openUrl != null) {
                Intent intentArticle = new Intent(mContext, NewsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", tag.openUrl);
                bundle.putString("title", tag.title);
                intentArticle.putExtra("data", bundle);
                mContext.startActivity(intentArticle);
                // The click is recorded only when an article was actually opened.
                newsLoader.recordClick(tag);
            }
        default:
        }
    }

    public void onDestroy() {
        newsLoader.removeListener(this);
        stopRefreshAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Starts the first request as soon as the views exist; state becomes LOADING, so onResume
        // will not request again until onPause resets it.
        startLoading();
    }

    public void onPause() {
        newsLoader.removeListener(this);
        stopRefreshAnimation();
        // Dropping LOADING back to NONE lets onResume request again, since callbacks that arrive
        // while unregistered are missed.
        if (state == NewsViewState.LOADING) {
            state = NewsViewState.NONE;
        }
    }

    public void onResume() {
        newsLoader.addListener(this);
        // Each check may call startLoading, but after the first call the LOADING guard turns the
        // rest into no-ops; for example, FAILED with a refresh older than two hours still sends
        // only one request.
        if (state == NewsViewState.NONE) {
            startLoading();
        }
        if (state == NewsViewState.FAILED) {
            startLoading();
        }
        // With nothing stored, the default 0 makes the gap exceed 7,200,000 ms, so a first resume
        // always refreshes.
        long refreshTime = GnUtils.getLongPref(getContext(), REFRESH_TIME_KEY, 0L);
        boolean needAutoRefresh = System.currentTimeMillis() - refreshTime > AUTO_REFRESH_INTERVAL_MS ? true : false;
        if (needAutoRefresh) {
            startLoading();
        }
    }

    @Override
    public void onLoadSuccess(List newsInfos) {
        int newsInfosSize = newsInfos == null ? 0 : newsInfos.size();
        loadingView.setVisibility(View.GONE);
        stopRefreshAnimation();
        // On an empty result with older data, showLoadResult shows that data as LOADED, but state
        // is then set to FAILED so the next onResume tries again.
        if (newsInfos == null || newsInfos.size() == 0) {
            showLoadResult();
            state = NewsViewState.FAILED;
            return;
        }
        hasData = true;
        // Only a non-empty result updates the refresh time.
        GnUtils.putLongPref(getContext(), REFRESH_TIME_KEY, System.currentTimeMillis());
        state = NewsViewState.LOADED;
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        DebugLog.d(TAG, "onLoadSuccess : size = " + newsInfosSize);
        // Binds by position; items past the third reach bindItem's default branch and are not
        // shown, and slots beyond a short list keep what they had.
        for (int i = 0; i < newsInfosSize; i++) {
            bindItem((FlowNewsinfo)newsInfos.get(i), i);
        }
    }

    @Override
        public void onLoadMoreEmpty() {
    }

}
