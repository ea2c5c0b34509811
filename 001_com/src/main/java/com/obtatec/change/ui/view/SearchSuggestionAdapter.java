/*
 * Adapter that shows search suggestion strings as one text row each. updateData copies the given
 * list, turning null into an empty list, and then refreshes the attached view. getView reuses row
 * views through a holder stored in the view's tag, so the text field is looked up only once for
 * each inflated row.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.change.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    private ArrayList<String> mSuggestionList = new ArrayList<String>();
    private LayoutInflater mLayoutInflater = null;
    
    public SearchSuggestionAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
    }
    
    public void updateData(List<String> list){
        if(list == null){
            mSuggestionList = new ArrayList<String>();
        }else{
            // The copy means later changes to the caller's list do not show until updateData runs
            // again.
            mSuggestionList = new ArrayList<String>(list);
            
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mSuggestionList.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }
    
    /**
     * Returns the suggestion text for a row; getItem returns only the position, so callers that
     * need the keyword use this.
     */
    public String getKeyword(int pos) {
        return mSuggestionList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(contentView== null){
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the inflater applies no layout params from a parent.
            contentView = mLayoutInflater.inflate(R.layout.suggestion_item, null);
            initViewHolder(viewHolder, contentView);
            contentView.setTag(viewHolder);
        }else{
            // A recycled row already carries the holder set on it when it was first inflated.
            viewHolder = (ViewHolder) contentView.getTag();
        }
        TextView suggestText = viewHolder.suggestText;
        suggestText.setText(mSuggestionList.get(pos));
        return contentView;
    }

    private void initViewHolder(ViewHolder viewHolder,View root) {
        viewHolder.suggestText = (TextView) root.findViewById(R.id.suggestion_text);
    }

    static class ViewHolder{
        TextView suggestText;
    }
    
}
