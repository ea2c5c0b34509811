/*
 * Shows a list of strings as plain TextViews built in code, one per row. Each row's TextView is
 * reused through a holder stored in the row's tag.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TextListAdapter extends BaseAdapter {

    private Context mContext;

    private List items = new ArrayList();

    TextListAdapter(Context context) {
        mContext = context;
    }

    public void setData(Object object) {
        // The cast is unchecked: a non-list object throws ClassCastException here, while each
        // element is cast to String only in getView.
        List<String> strList = (List<String>)object;
        // A null argument leaves the current items unchanged and sends no change notice; a
        // non-null list is kept by reference, not copied.
        if (strList != null) {
            items = strList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position indexes items directly, so it must be below items.size().
        String str = (String) items.get(position);
        TextListViewHolder holder ;
        if (null == convertView) {
            holder = new TextListViewHolder();
            // The row view is a bare TextView built from the stored context; no layout is
            // inflated.
            convertView = new TextView(mContext);
            holder.textView = (TextView) convertView;
           
            convertView.setTag(holder);
        } else {
            holder = (TextListViewHolder) convertView.getTag();
        }
     
        holder.textView.setText(str);
        
        return convertView;
    }

}
