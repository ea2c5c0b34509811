/*
 * Adapts a list of FlowNewsinfo to reusable rows. addNews grows or replaces the list, and getView
 * binds the title and the image, with Glide loading pictures asynchronously.
 */
package com.obtatec.amisystem.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.se.model.FlowNewsinfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the news list: picture and title of each FlowNewsinfo.
 */
class NewsListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The items are copied in by addNews, so later changes to the caller's list do not show here.
     */
    private final List<FlowNewsinfo> mNews = new ArrayList<FlowNewsinfo>();

    NewsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A fresh list replaces the rows; a further page is appended.
     */
    void addNews(List news, boolean fresh) {
        if (fresh) {
            mNews.clear();
        }
        // The list view is not notified here; the caller must call notifyDataSetChanged after
        // adding.
        mNews.addAll(news);
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a fresh list replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, parent, false);
        }
        FlowNewsinfo info = mNews.get(position);
        ((TextView) convertView.findViewById(R.id.news_item_title)).setText(info.getTitle());
        ImageView image = (ImageView) convertView.findViewById(R.id.news_item_image);
        if (info.getImgs() != null && info.getImgs().getUrl() != null) {
            Glide.with(mContext).load(info.getImgs().getUrl()).into(image);
        } else {
            // Loading null still resets the image, so a recycled row does not keep the previous
            // item's picture.
            Glide.with(mContext).load((String) null).into(image);
        }
        return convertView;
    }
}
