/*
 * List view that owns one WallpaperListAdapter for its whole life and listens to its own
 * scrolling. Data, bi type and category are passed straight through to the adapter. Each change of
 * scroll state is forwarded to the adapter. When scrolling stops, the visible range recorded by
 * onScroll is compared with the range seen at the previous stop, and the adapter redraws if that
 * window moved or grew. Detaching from the window releases the adapter's bitmaps.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.List;

public class WallpaperListview extends PullableListView implements OnScrollListener {
    private static final String TAG = "change-WallpaperListview";
    private WallpaperListAdapter adapter = null;

    public WallpaperListview(Context context) {
        super(context);
        init(context);
    }
    
    public WallpaperListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }   
    
    public WallpaperListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        adapter = new WallpaperListAdapter(context);
        // AbsListView keeps only one scroll listener, so a later setOnScrollListener call would
        // replace this one and stop the adapter from getting scroll states.
        this.setOnScrollListener(this);
        setAdapter(adapter);
    }
    
    public void release() {
        adapter.releaseBitmaps();
    }
    
    public void setData(Object data) {
        // data must be a List or null; any other type fails the cast.
        List list = (List) data;
        adapter.setItems(list);
    }
    
  
    /**
     * set biType 
     */
    public void setSubCategory(String biType) {
        this.adapter.setBiType(biType);
    }
    
    public void setCategory(String category) {
        this.adapter.setYoujuType(category);
    }
    
    public int getItemCount() {
        return adapter.getCount();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps are released on every detach, so a view that is attached again relies on the
        // adapter to load them again.
        release();
    }
    
    private int firstVisibleItem = 0;
    private int visibleItemCount = 0;
    private int lastFirstVisibleItem = 0;
    private int lastVisibleItemCount = 0;
    /**
     * Computed on every scroll but only written to the log.
     */
    private int lastItem;

    private void checkDataChange() {
        // For example, a stop at first 0 with 8 visible after a stop at first 0 with 6 visible
        // redraws; the reverse, from 8 to 6, does not; any change of the first item, such as 0 to
        // 4, redraws. The baseline is updated on every call.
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
        Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + " mLastItem=" + lastItem);
        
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
}
