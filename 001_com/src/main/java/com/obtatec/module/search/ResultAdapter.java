/*
 * List adapter over the activity's mResults. Each row shows the item's current icon and title, and
 * rows are rebound whenever the activity calls notifyDataSetChanged.
 */
package com.obtatec.module.search;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.R;

class ResultAdapter extends BaseAdapter {
  final SearchActivity mActivity;
  private LayoutInflater mInflater;
  
  ResultAdapter(SearchActivity searchactivity) {
    mActivity = searchactivity;
    mInflater = LayoutInflater.from(searchactivity);
  }
  
  @Override
  public int getCount() {
    // The list is read on every call, so every change to mResults must be followed by
    // notifyDataSetChanged.
    return mActivity.mResults.size();
  }
  
  @Override
  public Object getItem(int position) {
    return mActivity.mResults.get(position);
  }
  
  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable across searches.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // A recycled row is reused and only rebound; a new row is inflated only when none is given.
    if (convertView == null) { 
      view = mInflater.inflate(R.layout.result_item, null);
    }
    
    final SearchItem item = (SearchItem) mActivity.mResults.get(position);
    // This may still be the shared placeholder until the icon task finishes and a refresh rebinds
    // the row.
    final Drawable drawable = (item.mIcon);
    ImageView imageview = (ImageView) view.findViewById(R.id.icon);
    imageview.setImageDrawable(drawable);
    TextView textview = (TextView) view.findViewById(R.id.title);
    textview.setText(item.mTitle); 
    return view;
  }
}
