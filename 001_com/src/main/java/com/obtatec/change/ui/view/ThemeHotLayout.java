/*
 * Pull-to-refresh list of hot themes. onShow registers for MESSAGE_THEME_HOT and requests the
 * list. Each reply puts the themes in the list, keeps msg.arg1 as mTag and, if a pull refresh is
 * waiting, ends it through the base-class finish methods. It then shows the list or an empty view
 * with text and a retry click. onRefresh asks again unless mTag marks the last page, onLoadMore
 * finishes at once, and onHide unregisters and clears the cached hot themes.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Observable;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

public class ThemeHotLayout extends PullToRefreshLayout {
    private static final String TAG = "change-ThemeOnlineLayout";

    private ThemeListview listView = null;

    View emptyView = null;

    private View retryView = null;

    private TextView emptyText = null;

    View loadingView = null;
    
    private View listContainer;
    private View headerDivider;

    /**
     * Starts at 65537. It is overwritten by msg.arg1 on each reply, and MESSAGE_REQUEST_PAGE_LAST makes onRefresh skip
     * the request.
     */
    private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;

    /**
     * Built in init with this layout's type provider and handed to the list in onFinishInflate.
     */
    private DailyThemeAdapter adapter = null;

    /**
     * Set by onRefresh and cleared by the next reply, so only that reply runs the refresh-finish
     * logic; the reply to onShow's request does not.
     */
    private boolean hasPendingRefresh = false;

    public ThemeHotLayout(Context context) {
        super(context);
        init(context);
    }

    public ThemeHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeHotLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        adapter = new DailyThemeAdapter(context);
        // adapterListener is assigned by its field initializer before the constructor body calls
        // init, so it is not null here.
        adapter.setTypeProvider(adapterListener);
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_HOT, this);
        DataManager.getInstance().requestHotThemes();
        Log.e(TAG, "requestThemeMain addObserver");
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_HOT, this);
        DataManager.getInstance().clearHotThemes();
    }

    @Override
    protected void onRefresh() {
        // With tag MESSAGE_REQUEST_PAGE_LAST no request is made and the refresh ends after one second through
        // finishRunnable.
        if (mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST) {
            postDelayed(finishRunnable, 1000);
        } else {
            hasPendingRefresh = true;
            DataManager.getInstance().requestHotThemes();
        }
    }

    @Override
    protected void onLoadMore() {
        // Does no loading: moves straight to DONE and posts the hide task.
        refreshComplete(SUCCEED);
    }

    /**
     * Set on the retry text each time a reply leaves the list empty.
     */
    private OnClickListener retryClickListener = new HotReloadClickListener(this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ThemeListview)findViewById(R.id.theme_hot);
        listView.setThemeAdapter(adapter);

        emptyView = findViewById(R.id.emptyview);
        emptyText = (TextView)findViewById(R.id.empty_textview);
        retryView = findViewById(R.id.retry_textview);

        loadingView = findViewById(R.id.loading_view);
        
        headerDivider = findViewById(R.id.header_divider);
        listContainer = findViewById(R.id.list_container);
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message)data;
        if (msg.obj != null) {
            ThemeInfoGroup groupBean = (ThemeInfoGroup)msg.obj;
            listView.setData(groupBean.specialThemeList);
            // Kept from every reply with data and read by the next onRefresh.
            mTag = msg.arg1;
            if (hasPendingRefresh) {
                hasPendingRefresh = false;
                // arg1 of 1 schedules another refresh round after one second; other values finish
                // the refresh as a success.
                if (mTag == 1) {
                    postDelayedRefresh();
                } else {
                    finishWithResult(SUCCEED);
                }
            }
        } else if (hasPendingRefresh) {
            hasPendingRefresh = false;
            // With no data, the refresh ends with result 1: load_no_more in the footer, then
            // finishRunnable after 600 ms.
            finishWithResult(1);
        }
        loadingView.setVisibility(View.GONE);
        // Based on the current item count, so rows from an earlier reply stay visible after a
        // failed one.
        if (listView.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list container's space, so the layout does not jump.
            listContainer.setVisibility(View.INVISIBLE);
            headerDivider.setVisibility(View.INVISIBLE);
            if (ChangeUtils.isNetworkConnected(getContext())) {
                emptyText.setText(R.string.load_none);
            } else {
                emptyText.setText(R.string.load_none_network_disable);
                // When offline, also broadcasts an alert intent carrying this app's package name.
                Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
                intent.putExtra("appname", getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
            retryView.setOnClickListener(retryClickListener);
        } else {
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
        }
    }

    private ThemeTypeProvider adapterListener = new HotTypeProvider(this);

    private Runnable finishRunnable = new HotLoadRunnable(this);

}
