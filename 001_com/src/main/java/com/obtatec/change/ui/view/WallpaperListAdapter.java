/*
 * Shows network wallpaper thumbnails two per row, mapping row r to items 2r and 2r+1; when the
 * item count is odd, the last row holds a single left thumbnail. Each thumbnail's tag holds its
 * flat index into items. WallpaperListClickListener drops taps within 500 ms of lastClickTime and
 * otherwise calls openDetail, which puts the whole list in WallpaperStore and starts
 * WallpaperDetailActivity at that index. setItems replaces the list and refreshes, and
 * releaseBitmaps gives back the shared thumbnail fetcher.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.ui.WallpaperDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.business.manager.BitmapLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListAdapter extends BaseAdapter {
    private static final String TAG = "change-WallpaperListAdapter";
    /**
     * Package-private so WallpaperListClickListener can compare against it; openDetail updates it.
     */
    long lastClickTime = 0;
    private List items = new ArrayList();
    private LayoutInflater mLayoutInflater = null;
    private ImageFetcher imageLoader = null;
    private Bitmap defaultBitmap = null;
    /**
     * Sent as key_youju_type. It is empty until setYoujuType is called.
     */
    private String youjuType = "";
    private String biType = null;

    /**
     * Set through setScrollState. loadThumbnail reads it to decide whether to request a
     * placeholder.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private BitmapLoaderManager imageManager = BitmapLoaderManager.getInstance();

    private View.OnClickListener mOnClickListener = new WallpaperListClickListener(this);

    WallpaperListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Casts context to Activity to get its FragmentManager, so this adapter must be built with
        // an Activity.
        imageLoader = imageManager.getFetcher(
                BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE, ((Activity) context).getFragmentManager());
        defaultBitmap =  ((BitmapDrawable) context.getResources().getDrawable(R.drawable.wallpaper_default_small)).getBitmap();
    }

    protected void setScrollState(int state) {
        scrollState = state;
    }

    public void setBiType(String type) {
        biType = type;
    }

    public void setYoujuType(String type) {
        this.youjuType = type;
    }

    @Override
    public int getCount() {
        // Example: 5 items give pairCount 2, and 5 is not 4, so there are 3 rows. 4 items give 2
        // rows, and an empty list gives 0.
        if (items.size() == getPairCount() * 2) {
            return getPairCount();
        } else {
            return getPairCount() + 1;
        }

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperListViewHolder holder = null;
        if (convertView == null) {
            holder = new WallpaperListViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.wallpaper_list_item, null);
            initHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WallpaperListViewHolder) convertView.getTag();
        }

        ImageView left = holder.thumbLeft;
        ImageView right = holder.thumbRight;

        int totoalCount = getCount();
        int pairCount = getPairCount();
        // Only the extra row of an odd-sized list has a position equal to pairCount. For example,
        // with 5 items row 2 shows item 4 alone.
        if (totoalCount != pairCount && position == pairCount) {
            int lastId = position * 2;
            WallpaperNetItem netItem = (WallpaperNetItem) items.get(lastId);
            // INVISIBLE keeps the right slot's space. The other branch sets it back to VISIBLE
            // because rows are recycled.
            right.setVisibility(ImageView.INVISIBLE);
            loadThumbnail(left, netItem.mGNThumbNailUrl, defaultBitmap, lastId);
        } else {
            int firstId = position * 2;
            WallpaperNetItem netItemLeft = (WallpaperNetItem) items.get(firstId);
            WallpaperNetItem netItemRight = (WallpaperNetItem) items.get(firstId + 1);
            right.setVisibility(ImageView.VISIBLE);
            loadThumbnail(left, netItemLeft.mGNThumbNailUrl, defaultBitmap, firstId);
            loadThumbnail(right, netItemRight.mGNThumbNailUrl, defaultBitmap, firstId + 1);
        }

        return convertView;
    }

    private int getPairCount() {
        return items.size() / 2;
    }

    private void loadThumbnail(ImageView view, String url, Bitmap defaultBitmap, int position) {
        Log.d(TAG, "mScrollState" + "=" + scrollState);
        // While flinging, load a placeholder instead of the real thumbnail
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Unlike the grid adapter's local mode, there is no list-size threshold here, so any
            // fling requests the placeholder.
            String emptyUrl = "http://com.obtatec.change/default";
            imageLoader.loadImage(emptyUrl, view, defaultBitmap);
        } else {
            imageLoader.loadImage(url, view, defaultBitmap);
        }
        // The flat item index stored here becomes key_position in openDetail.
        view.setTag(position);
        view.setOnClickListener(mOnClickListener);
    }

    private void initHolder(WallpaperListViewHolder holder, View view) {
        holder.thumbLeft = (ImageView) view.findViewById(R.id.wallpaper_thumb_left);
        holder.thumbRight = (ImageView) view.findViewById(R.id.wallpaper_thumb_right);
    }

    void openDetail(View view) {
        // Recording the time here, before launching, makes the listener drop taps that arrive
        // during the next 500 ms.
        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent();
        int position = (Integer) view.getTag();
        intent.setClass(view.getContext(), WallpaperDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("key_position", position);
        // The detail screen gets the whole list through WallpaperStore and uses key_position to
        // pick the item.
        WallpaperStore.getInstance().setThemeInfo(items);

        bundle.putBoolean("key_is_local", false);
        bundle.putString("key_youju_type", youjuType);
        bundle.putString("key_bi_type", biType);
        intent.putExtra("key_bundle", bundle);
        view.getContext().startActivity(intent);
    }

    public void setItems(List items) {
        // A null argument keeps the previous list but still refreshes. A non-null list is copied,
        // so later changes to the caller's list do not reach the adapter until setItems is called
        // again.
        if(items!=null){
            this.items = new ArrayList(items); 
        }

        notifyDataSetChanged();
    }

    public void releaseBitmaps() {
        // Gives back the fetcher type taken in the constructor.
        imageManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE);
    }
}
