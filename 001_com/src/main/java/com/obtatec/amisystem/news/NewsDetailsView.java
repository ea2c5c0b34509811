/*
 * Article viewer that, after inflation, wires the back, share and retry controls and configures
 * the embedded WebView; loadArticle then remembers the URL and title and loads the page. The
 * stored URL and title feed both the retry click, which reloads the same page, and the share
 * action, which sends them as plain text through a chooser. The share strings are read from
 * resources at construction.
 */
package com.obtatec.amisystem.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NewsDetailsView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "NewsDetailsView";
	private ImageView backButton;
	private ImageView shareButton;
	WebView webView;
	View retryView;
	View loadingView;
	private String url;
	private ProgressDialog progressDialog;
	private String title;
	private String shareTitle;
	private String shareSource;

	public NewsDetailsView(Context context) {
		this(context, null);
	}

	public NewsDetailsView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public NewsDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public NewsDetailsView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		shareTitle = context.getResources().getString(R.string.share_article_title);
		shareSource = context.getResources().getString(R.string.share_article_source);
	}

	private void shareArticle() {
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// NEW_TASK lets the chooser start from whatever context getContext() returns, including
		// one that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// For a title T and a URL U, the text is three lines: T, then U, then "-- " followed by
		// the source string.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url + "\n-- " + shareSource);
		intent.setType("text/plain");
		getContext().startActivity(Intent.createChooser(intent, shareTitle));
	}
	
	/**
	 * Needs onFinishInflate to have run first, since webView is only assigned there.
	 */
	public void loadArticle(String url, String title) {
		this.title = title;
		this.url = url;
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			((NewsDetailsActivity) getContext()).finish();
			break;
		case R.id.share:
			shareArticle();
			break;
		case R.id.retry_view:
			// Clears the failed page before reloading the URL kept by loadArticle.
			webView.clearView();
			webView.loadUrl(url);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		retryView = findViewById(R.id.retry_view);
		retryView.setOnClickListener(this);
		retryView.setVisibility(View.GONE);
		loadingView = findViewById(R.id.page_loading_view);
		loadingView.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web_view);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(false);
        // Pages start with network images blocked.
        settings.setBlockNetworkImage(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The client receives this view itself, so it can reach the package-visible webView,
        // retryView and loadingView fields.
        webView.setWebViewClient(new NewsWebViewClient(this));
	}
}
