/*
 * Pull-to-refresh page that shows wallpaper categories in a grid. The adapter is created in the
 * constructor and attached to the grid in onFinishInflate. onShow subscribes to
 * MSG_WALLPAPER_TAX_OPTION_COMPLETED and calls requestWallpaperList. update hands the message's
 * obj to the adapter and switches the empty view. onHide unsubscribes and releases the adapter's
 * bitmaps. Pull-down and pull-up both end at once, so the list reloads only on onShow or through
 * the retry button.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

// 壁纸主页面中，分类填充View
public class WallpaperSortLayout extends PullToRefreshLayout {
    private static final String TAG = "change-WallpaperSortLayout";
    private GridView gridView = null;
    private WallpaperSortAdapter adapter = null;
    View emptyView = null;
    private View retryButton = null;
    private TextView emptyText = null;
    View loadingView = null;
    
    public WallpaperSortLayout(Context context) {
        super(context);
        init(context);
    }

    public WallpaperSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WallpaperSortLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Created in the constructor, before inflation finishes, so the adapter already exists
        // when onFinishInflate attaches it to the grid.
        adapter = new WallpaperSortAdapter(context);
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_TAX_OPTION_COMPLETED, this);
        DataManager.getInstance().requestWallpaperList();
        Log.e(TAG, "MSG_WALLPAPER_TAX_OPTION_COMPLETED addObserver");
    }


    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_TAX_OPTION_COMPLETED, this);
        adapter.releaseBitmaps();
    }
    
    @Override
    protected void onRefresh() {
        // No request is sent; the pull ends at once as succeeded.
        finishWithResult(SUCCEED);
    }

    @Override
    protected void onLoadMore() {
        refreshComplete(SUCCEED);
    }
    
    @Override  
    protected void onFinishInflate() {  
        super.onFinishInflate();
        gridView = (GridView)findViewById(R.id.pull_grid_view);
        gridView.setAdapter(adapter);
        emptyView = findViewById(R.id.bc_view_empty);
        emptyText = (TextView) findViewById(R.id.bc_text_empty);
        retryButton = findViewById(R.id.bt_reload);
        loadingView = findViewById(R.id.bc_view_loading);
    } 

    private View.OnClickListener retryListener = new WallpaperSortReloadListener(this);
    @Override
    public void update(Observable observable, Object data) {
        // data must be a Message. There is no waiting-pull handling here, because onRefresh never
        // waits for data.
        Message message = (Message) data;
        adapter.updateData(message.obj);
        
        // hide the progressbar 
        loadingView.setVisibility(View.GONE);
        
        // An empty grid shows network_irregular when a network is connected; otherwise it shows
        // no_network and broadcasts a request carrying this package's name. Unlike the list
        // screens, this page has no top or bottom bars to hide.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (ChangeUtils.isNetworkConnected(getContext())) {
                emptyText.setText(R.string.network_irregular);
            } else {
                emptyText.setText(R.string.no_network);
                // show 3g wifi dialog
                Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
                intent.putExtra("appname", getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
            retryButton.setOnClickListener(retryListener);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
