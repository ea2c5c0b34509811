/*
 * Drives the loading and retry views of a NewsDetailsView from the WebView's page callbacks. A
 * page start hides retry and shows loading. A finish hides loading and lets network images load.
 * An error swaps loading for retry.
 */
package com.obtatec.amisystem.news;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the details view's loading view while a page loads and its retry view when it fails.
 * Pictures stay blocked until the text has loaded.
 */
class NewsWebViewClient extends WebViewClient {
    private final NewsDetailsView detailsView;

    NewsWebViewClient(NewsDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        detailsView.retryView.setVisibility(View.GONE);
        detailsView.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        detailsView.loadingView.setVisibility(View.GONE);
        // This only ever clears the image block and never sets it, so the block has to be on
        // before the load for text to come first.
        view.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        detailsView.loadingView.setVisibility(View.GONE);
        // onPageFinished never hides retry, so after an error the retry view stays until the next
        // onPageStarted.
        detailsView.retryView.setVisibility(View.VISIBLE);
    }
}
