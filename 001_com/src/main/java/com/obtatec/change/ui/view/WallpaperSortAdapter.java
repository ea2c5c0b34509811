/*
 * Shows category thumbnails in a grid, one WpTaxonomyItem per cell, loaded through the shared
 * sort-type fetcher. A tap goes through WallpaperSortClickListener, which drops taps within 500 ms
 * using lastClickTime. It then calls openSortDetail with the position kept in the image's tag, and
 * that starts WallpaperSortDetailActivity with the category id and name. updateData replaces the
 * list, and releaseBitmaps gives back the fetcher.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.ui.WallpaperSortDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.business.manager.BitmapLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSortAdapter extends BaseAdapter {
    private static final String TAG = "change-WallpaperSortAdapter";
    /**
     * Added to getCount only when items is not empty; it is 0 here.
     */
    protected int extraCount = 0;
    /**
     * Null until updateData gets a non-null list. Package-private so the click listener can read
     * it.
     */
    List items = null;
    private BitmapLoaderManager imageManager = BitmapLoaderManager.getInstance();
    private ImageFetcher imageLoader = null;

    private LayoutInflater mLayoutInflater;
    long lastClickTime = 0;

    private View.OnClickListener mOnClickListener = new WallpaperSortClickListener(this);

    WallpaperSortAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Casts context to Activity for its FragmentManager, so the adapter must be built with an
        // Activity.
        imageLoader = imageManager.getFetcher(
                BitmapLoaderManager.NET_WALLPAPER_SORT_TYPE, ((Activity)context).getFragmentManager());
    }

    final void openSortDetail(View view, int position) {
        WpTaxonomyItem item = (WpTaxonomyItem) items.get(position);

        Intent intent = new Intent();
        intent.setClass(view.getContext(),WallpaperSortDetailActivity.class);
        // The extras carry the category's mGNtaxId and mName. FLAG_ACTIVITY_NEW_TASK allows
        // launching from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_wallpaper_sort_id", item.mGNtaxId);
        intent.putExtra("key_sort_title", item.mName);
        view.getContext().startActivity(intent);
    }

    public void releaseBitmaps() {
        imageManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_SORT_TYPE);
    }

    protected void updateData(Object data) {
        if (data != null) {
            // Null keeps the previous list but still refreshes; otherwise the list is copied.
            items =new ArrayList((List)data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 6 items give 6. A null or empty list gives 0, even when extraCount is not 0.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size() + extraCount;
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
        WallpaperSortViewHolder holder = null;
        if (convertView == null) {
            holder = new WallpaperSortViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.wallpaper_sort_grid_item, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.wallpaper_sort_thumb);
            holder.divider =  convertView.findViewById(R.id.devider_line);
            convertView.setTag(holder);

        } else {
            holder = (WallpaperSortViewHolder) convertView.getTag();
        }

        ImageView imageview = holder.thumbView;

        WpTaxonomyItem item = (WpTaxonomyItem) items.get(position);
        imageLoader.loadImage(item.mThumbUrl, imageview);
        int count = getCount();

        // The divider shows only under the items of the last row
        if(count%2==0) {
            // Example: a count of 6 shows the divider at positions 4 and 5; a count of 5 shows it
            // only at position 4.
            if(position==count-1){
                holder.divider.setVisibility(View.VISIBLE);
            } else if(position==count-2) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            if(position==count-1){
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            
        }
        
        // WallpaperSortClickListener reads this tag as the index into items.
        imageview.setTag(position);
        imageview.setOnClickListener(mOnClickListener);

        return convertView;
    }
}
