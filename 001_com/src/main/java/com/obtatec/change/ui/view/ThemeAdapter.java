/*
 * Adapter that shows theme categories as thumbnails. setData copies the given list, and each row's
 * image is fetched through the ImageFetcher registered under the theme-sort type, which
 * releaseImages gives back. Every thumbnail carries its ThemeCategoryInfo as a tag and shares one
 * ThemeItemClickListener. That listener reads the tag and uses lastClickTime to ignore rapid
 * repeat clicks.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends BaseAdapter {
    private List dataList = null;
    private LayoutInflater mLayoutInflater;
    private BitmapLoaderManager manager = BitmapLoaderManager.getInstance();
    /**
     * Time of the last accepted thumbnail click, read and updated by ThemeItemClickListener.
     */
    long lastClickTime = 0;
    private ImageFetcher imageLoader = null;
    private View.OnClickListener mOnClickListener = new ThemeItemClickListener(this);

    ThemeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an Activity, because its fragment manager is handed to the fetcher;
        // any other context fails this cast.
        imageLoader = manager.getFetcher(BitmapLoaderManager.NET_THEME_SORT_TYPE, ((Activity) context).getFragmentManager());
    }

    public void releaseImages() {
        manager.releaseFetcher(BitmapLoaderManager.NET_THEME_SORT_TYPE);
    }

    protected void setData(Object data) {
        if (data != null) {
            List list = (List) data;
            // A null argument keeps the current list but still notifies observers. A non-null list
            // is copied, so later changes to the caller's list do not reach the adapter.
            dataList = new ArrayList(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.theme_sort_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.theme_sort_thumb));
            holder.divider = convertView.findViewById(R.id.theme_sort_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last item, and the second-to-last one when the count is even, shows the divider.
        int count = getCount();
        // For example, with 6 items positions 4 and 5 show the divider, while with 5 items only
        // position 4 does. The GONE branches are needed because a recycled row may still show the
        // divider from its previous position.
        if (count % 2 == 0) {
            if (position == count - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else if (position == count - 2) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            if (position == count - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        ImageView imageView = holder.image;
        ThemeCategoryInfo info = (ThemeCategoryInfo) dataList.get(position);
        imageView.setTag(info);
        imageView.setOnClickListener(mOnClickListener);
        imageLoader.loadImage(info.imgUrl, imageView);

        return convertView;
    }
}
