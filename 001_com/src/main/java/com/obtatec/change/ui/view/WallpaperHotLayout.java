/*
 * Pull-to-refresh screen for a ranked wallpaper list. While it is shown it observes
 * MSG_WALLPAPER_HOT_RANK_COMPLETED and asks DataManager for the tax content with id 0. Each
 * notification reaches update, which fills the WallpaperListview, keeps the message's arg1 in
 * mTag, ends any pull that is waiting, and switches between the list and an empty view with a
 * retry button. onHide removes the observer and clears the content for id 0. Child views are
 * looked up in onFinishInflate, so update depends on inflation having finished.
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

public class WallpaperHotLayout extends PullToRefreshLayout {
    private static final String TAG = "change-WallpaperHotLayout";
    private WallpaperListview listView = null;
    View emptyView = null;
    private View retryButton = null;
    private TextView emptyText = null;
    View loadingView = null;
    /**
     * Holds arg1 of the last update message. It starts at MESSAGE_REQUEST_PAGE_MORE so that the first onRefresh sends
     * a request instead of waiting.
     */
    private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
    /**
     * Set only by onRefresh and cleared by the first update after it, so update ends only a pull
     * the user started; the request sent by onShow leaves the flag false.
     */
    private boolean pendingLoad = false;
    private View bottomBar;
    private View topBar;

    private Runnable delayedRefresh = new HotRetryRunnable(this);
    
    public WallpaperHotLayout(Context context) {
        super(context);
    }

    public WallpaperHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WallpaperHotLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_HOT_RANK_COMPLETED, this);
        DataManager.getInstance().requestTaxContent(0);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_HOT_RANK_COMPLETED, this);
        DataManager.getInstance().clearTaxContent(0);
    }
    
    @Override
    protected void onRefresh() {
        // When the last update carried arg1 MESSAGE_REQUEST_PAGE_LAST, no request is sent. The pull is retried after
        // 1000 ms through delayedRefresh.
        if (mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST) {
            postDelayed(delayedRefresh, 1000L);
        } else {
            pendingLoad = true;
            DataManager.getInstance().requestTaxContent(0);
        }
    }

    @Override
    protected void onLoadMore() {
        // There is no paging here: a pull-up ends at once as succeeded.
        refreshComplete(SUCCEED);
    }
    
    @Override  
    protected void onFinishInflate() {  
        super.onFinishInflate();
        listView = (WallpaperListview) findViewById(R.id.wallpaper_hot_list);
        // The youju_remen string is passed to the list's adapter as its youju type, so every item
        // on this screen carries that category.
        listView.setCategory(this.getResources().getString(R.string.youju_remen));
        emptyView = findViewById(R.id.bc_view_empty);
        emptyText = (TextView) findViewById(R.id.bc_text_empty);
        retryButton = findViewById(R.id.bt_reload);
        loadingView = findViewById(R.id.bc_view_loading);
        bottomBar =  findViewById(R.id.bc_view_right_top);
        topBar =  findViewById(R.id.bc_shadow_list);
    }
  
    private View.OnClickListener retryListener = new HotReloadClickListener2(this);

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
        
        // This check runs after both branches, so a failed update that follows earlier data keeps
        // showing the list. An empty list shows network_irregular when a network is connected;
        // otherwise it shows no_network and broadcasts a request that carries this package's name.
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
