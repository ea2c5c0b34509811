/*
 * Adapter with no item data: getItemInfo always returns null, and the only state is the list given
 * to setData, whose size becomes the count.
 */
package com.obtatec.change.ui.view;

import android.content.Context;

import java.util.List;

/**
 * 
 * 本地分类数据为空时，无数据展现.
 */
class EmptyThemeAdapter extends BaseThemeAdapter {
    private List mDataList;
    
    EmptyThemeAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    protected String getYoujuType() {
        return "";
    }

    @Override
    public void setData(Object data) {
        // Data that is not a List throws ClassCastException, while null gives a count of zero.
        mDataList = (List) data;
        notifyDataSetChanged();
    }

    @Override
    public Object getItemInfo(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void onEmpty() {
        // Do nothing, it is really empty
    }
    
}
