/*
 * Pull-to-refresh screen for the wallpapers of one category, chosen by sortId. onShow pushes the
 * stored category and sub-category to the list, subscribes to MSG_WALLPAPER_TAX_CONTENT_COMPLETED
 * and requests the content for sortId. Each notification reaches update, which fills the list,
 * keeps arg1 in mTag, ends a waiting pull and switches between the list and the empty view. onHide
 * unsubscribes and clears the content for sortId. The setters must be called before onShow,
 * because they only store values.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

// 用于分类壁纸展示
public class WallpaperSortDetailLayout extends PullToRefreshLayout {
    private static final String TAG = "change-WallpaperSortDetailLayout";
    private WallpaperListview listView = null;
    View emptyView = null;
    private View retryButton = null;
    private TextView emptyText = null;
    View loadingView = null;
    private View bottomBar;
    private View topBar;

    /**
     * Stays -1 until setSortId. onShow, onRefresh and onHide each use the value it holds when they
     * run, so changing it while the screen is shown makes onHide clear a different id than the one
     * requested.
     */
    int sortId = -1;
    private String category = "";
    private String subCategory = "";
    /**
     * Starts at MESSAGE_REQUEST_PAGE_MORE so that the first pull sends a request instead of waiting.
     */
    private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
    /**
     * Set by onRefresh and cleared by the next update, so only a pull started by the user is ended
     * there.
     */
    private boolean pendingLoad = false;
    private Runnable delayedRefresh = new WallpaperSortDetailRetryTask(this);

    public WallpaperSortDetailLayout(Context context) {
        super(context);
    }

    public WallpaperSortDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperSortDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_TAX_CONTENT_COMPLETED, this);
        // Category and sub-category reach the list adapter only here, so setCategory and
        // setSubCategory take effect on the next onShow.
        listView.setCategory(category);
        listView.setSubCategory(subCategory);
        DataManager.getInstance().requestTaxContent(sortId);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_TAX_CONTENT_COMPLETED, this);
        DataManager.getInstance().clearTaxContent(sortId);
    }

    @Override
    protected void onRefresh() {
        // When the last update carried arg1 MESSAGE_REQUEST_PAGE_LAST, no request is sent. The pull is retried after
        // 1000 ms.
        if (mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST) {
            postDelayed(delayedRefresh, 1000L);
        } else {
            pendingLoad = true;
            DataManager.getInstance().requestTaxContent(sortId);
        }
    }

    @Override
    protected void onLoadMore() {
        refreshComplete(SUCCEED);
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The same empty-view, loading and bar ids as the hot screen are looked up; only the list
        // id differs.
        listView = (WallpaperListview) findViewById(R.id.wallpaper_sort_detail_list);
        emptyView = findViewById(R.id.bc_view_empty);
        emptyText = (TextView) findViewById(R.id.bc_text_empty);
        retryButton = findViewById(R.id.bt_reload);
        loadingView = findViewById(R.id.bc_view_loading);
        bottomBar = findViewById(R.id.bc_view_right_top);
        topBar = findViewById(R.id.bc_shadow_list);
    }

    private View.OnClickListener retryListener = new WallpaperSortDetailReloadListener(this);

    @Override
    public void update(Observable observable, Object data) {
        // Non-null data carries the list in obj and a paging value in arg1. Null data ends a
        // waiting pull with result 1 and leaves the list unchanged.
        if (data != null) {
            Message message = (Message) data;
            listView.setData(message.obj);
            mTag = message.arg1;
            if (pendingLoad) {
                pendingLoad = false;
                // When arg1 is 1, the waiting pull is handed to postDelayedRefresh instead of
                // ending with SUCCEED.
                if (mTag == 1) {
                    postDelayedRefresh();
                } else {
                    finishWithResult(SUCCEED);
                }
            }
        } else {
            if (pendingLoad) {
                pendingLoad = false;
                finishWithResult(1);
            }
        }

        // hide the progressbar
        loadingView.setVisibility(View.GONE);

        // This runs after both branches, so the empty view depends only on the list's item count
        // and not on whether this update failed. A connected network shows network_irregular;
        // otherwise no_network is shown and a request carrying this package's name is broadcast.
        if (listView.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            if (ChangeUtils.isNetworkConnected(getContext())) {
                emptyText.setText(R.string.network_irregular);
            } else {
                emptyText.setText(R.string.no_network);
                // show 3g wifi dialog
                Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
                intent.putExtra("appname", getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
            // The retry listener is attached again on every empty update; doing so more than once
            // has no extra effect.
            retryButton.setOnClickListener(retryListener);
        } else {
            emptyView.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
