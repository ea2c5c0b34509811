/*
 * Backs a ThemeMineGridview with a list of local theme items. Construction asks DataManager to
 * refresh the themes, and setData replaces the list and notifies the view.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.Log;

import com.obtatec.change.facade.DataManager;

import java.util.ArrayList;
import java.util.List;

class LocalThemeAdapter extends BaseThemeAdapter {
    
    final ThemeMineGridview gridView;
    
    private List mDataList = new ArrayList();
    
    LocalThemeAdapter(ThemeMineGridview gridview, Context context) {
        super(context);
        gridView = gridview;
        DataManager.getInstance().refreshThemes(false);
        Log.d("change-ThemeLocalGridView", "requestThemeLocalList");
    }
    
    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    protected String getYoujuType() {
        // The statistics type is taken from the grid view's empty text.
        return gridView.getEmptyText();
    }

    @Override
    public void setData(Object data) {
        // Null data keeps the previous list, so mDataList stays non-null and getCount can call
        // size on it.
        if (data != null) {
            mDataList = (List) data;
            Log.d("change-ThemeLocalGridView", "mDataList.size = " + mDataList.size());
        } 
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItemInfo(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }
}
