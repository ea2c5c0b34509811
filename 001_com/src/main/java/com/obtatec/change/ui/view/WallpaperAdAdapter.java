/*
 * Wallpaper adapter backed by a list handed in through setData. It reports itself as not local,
 * uses the owning grid's query as its type, and on reload asks DataManager for the owner's
 * wallpaper types.
 */
package com.obtatec.change.ui.view;

import android.content.Context;

import com.obtatec.change.R;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.facade.DataManager;

import java.util.ArrayList;
import java.util.List;

class WallpaperAdAdapter extends BaseWallpaperAdapter {
    final WallpaperAdGridView owner;
    private List dataList = new ArrayList();

    WallpaperAdAdapter(WallpaperAdGridView owner, Context context) {
        super(context);
        this.owner = owner;
        this.setBiType(context.getString(R.string.inner_bi_type_local));
    }

    @Override
    public void loadData() {
        // loadData passes the current list to WallpaperStore rather than fetching anything.
        WallpaperStore.getInstance().setThemeInfo(dataList);
    }

    @Override
    public Object getData() {
        return dataList;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public String getYoujuType() {
        return owner.mQuery;
    }

    public void requestReload() {
        DataManager.getInstance().requestWallpaperTypes(owner.mId);
    }

    public void setData(Object data) {
        if (data != null) {
            // The given list is stored as is, not copied; a null argument keeps the previous list.
            dataList = (List) data;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int index) {
        return dataList.get(index);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

}
