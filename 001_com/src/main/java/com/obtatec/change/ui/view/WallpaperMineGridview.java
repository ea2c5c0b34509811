/*
 * Grid of local wallpapers that is wired up in onShow rather than in its constructors. onShow
 * subscribes to MESSAGE_WALLPAPER_LOCAL, builds a new adapter from createAdapter, and attaches
 * both the adapter and this view as the scroll listener. update passes each message's obj to the
 * adapter. Scroll states go to the adapter, and when scrolling stops the visible range is compared
 * with the range at the last stop to decide whether to redraw. onHide unsubscribes and releases
 * the adapter's bitmaps.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class WallpaperMineGridview extends BaseGridView implements OnScrollListener {
    private static final String TAG = "change-WallpaperLocalGridView";

    /**
     * Null until onShow runs. The scroll callbacks, update and onHide all use it, so onShow must
     * come first.
     */
    private WallpaperLocalAdapter adapter = null;

    public WallpaperMineGridview(Context context) {
        super(context);
    }

    public WallpaperMineGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperMineGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int firstVisibleItem = 0;
    private int visibleItemCount = 0;
    private int lastFirstVisibleItem = 0;
    private int lastVisibleItemCount = 0;

    private void checkDataChange() {
        // Redraws when the first visible item changed, or when it stayed the same and more items
        // are visible than at the last stop; a shrinking count with the same first item does not
        // redraw.
        int diffFirstVisibleItem = firstVisibleItem - lastFirstVisibleItem;
        int diffVisibleItemCount = visibleItemCount - lastVisibleItemCount;
        if (diffFirstVisibleItem == 0) {
            if (diffVisibleItemCount > 0) {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        lastFirstVisibleItem = firstVisibleItem;
        lastVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL, this);
        // Each onShow builds a new adapter, but the visible-range baseline from the earlier
        // showing is kept.
        adapter = createAdapter();
        this.setOnScrollListener(this);
        setAdapter(adapter);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL, this);
        adapter.releaseBitmaps();
    }

    /**
     * Subclasses can override this to supply a different WallpaperLocalAdapter.
     */
    protected WallpaperLocalAdapter createAdapter() {
        return new WallpaperLocalAdapter(getContext());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.d(TAG, "firstVisibleItem=" + firstVisibleItem);
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d(TAG, "scrollState=" + scrollState);
        adapter.setScrollState(scrollState);
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            checkDataChange();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Null data is ignored and the adapter keeps its current data.
        if(null != data) {
            Message message = (Message) data;
            adapter.updateData(message.obj);
        }
        Log.d(TAG, "update WallpaperLocalAdapter");
    }
}
