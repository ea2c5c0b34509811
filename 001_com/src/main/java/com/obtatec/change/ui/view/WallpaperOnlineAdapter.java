/*
 * Online mode of the grid adapter, serving WallpaperNetItem entries by plain index with no header
 * cells. On a thumbnail tap the base listener calls loadData, which stores this list in
 * WallpaperStore through setThemeInfo.
 */
package com.obtatec.change.ui.view;

import android.content.Context;

import com.obtatec.change.common.WallpaperStore;

import java.util.ArrayList;
import java.util.List;

class WallpaperOnlineAdapter extends BaseWallpaperAdapter{
    private List items = new ArrayList();
    
    WallpaperOnlineAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadData() {
        WallpaperStore.getInstance().setThemeInfo(items);
    }

    @Override
    public Object getData() {
        return items;
    }

    @Override
    public boolean isLocal() {
        return false;
    }
    
    @Override
    public String getYoujuType() {
        return "";
    }
    
    public void updateData(Object data) {
        if(data != null){
          // Keeps the caller's list itself, with no copy. Null keeps the previous list but still
          // refreshes.
          items = (List)data;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
