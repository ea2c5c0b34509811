/*
 * Opens the detail screen for a tapped grid thumbnail, taking the item position from the view's
 * tag and dropping taps within 500 ms of the last accepted one. Local live wallpapers go to
 * LiveWallpaperDetailActivity, with the item stored in WallpaperStore through setSortInfo. Local
 * static wallpapers and online wallpapers go to WallpaperDetailActivity. In those cases the list
 * is placed in WallpaperStore first, and the position, mode and type strings travel in a bundle
 * under key_bundle.
 */
package com.obtatec.change.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.ui.LiveWallpaperDetailActivity;
import com.obtatec.change.ui.WallpaperDetailActivity;

import java.util.ArrayList;

class BaseWallpaperClickListener implements View.OnClickListener{
    final BaseWallpaperAdapter adapter;

    BaseWallpaperClickListener(BaseWallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        long current = System.currentTimeMillis();
        if (current-adapter.lastClickTime > 500L) {
            adapter.lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent();
            // In local mode this position already leaves out the two header cells, because
            // WallpaperLocalAdapter passes shifted positions to the base getView.
            int position = (Integer) view.getTag();
            Bundle bundle = new Bundle();
            if(adapter.isLocal()){
                WallpaperLocalItem currentItem = (WallpaperLocalItem) adapter.getItemAt(position);
                // The live branch sends key_is_local as a direct extra rather than inside a
                // bundle, and sends no position.
                if(currentItem.mType == 1){
                    intent.setClass(view.getContext(), LiveWallpaperDetailActivity.class);
                    intent.putExtra("key_is_local", true);
                    WallpaperStore.getInstance().setSortInfo(currentItem);
                }else{
                    ArrayList images = new ArrayList();
                    ArrayList localList = (ArrayList) adapter.getData();
                    int size = localList.size();
                    int livePosition = 0;
                    // Live wallpapers are left out of the detail list, so the position is shifted
                    for (int i = 0; i < size; i++) {
                        WallpaperLocalItem item = (WallpaperLocalItem) localList.get(i);
                        if (item.mType == 0){
                            images.add(item);
                        }
                        // Example: types [0, 1, 0, 0] with position 2 put items 0, 2 and 3 in
                        // images and give livePosition 1. So key_position is 1, which is item 2
                        // within images.
                        if (item.mType == 1 && i < position) {
                            livePosition++;
                        } 
                    }
                    
                    intent.setClass(view.getContext(), WallpaperDetailActivity.class);
                    WallpaperStore.getInstance().setData(images);
                   
                    bundle.putInt("key_position", position - livePosition);
                    bundle.putBoolean("key_is_local", adapter.isLocal());
                    bundle.putString("key_youju_type", adapter.getYoujuType());
                    intent.putExtra("key_bundle", bundle);
                }
            }else{
                intent.setClass(view.getContext(), WallpaperDetailActivity.class);
                // loadData stores the adapter's item list in WallpaperStore, so it runs before the
                // detail screen starts. key_bi_type is sent only in this online branch.
                adapter.loadData();
                bundle.putInt("key_position", position);
                bundle.putBoolean("key_is_local", adapter.isLocal());
                bundle.putString("key_youju_type", adapter.getYoujuType());
                bundle.putString("key_bi_type", adapter.getBiType());
                intent.putExtra("key_bundle", bundle);
            }
            
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
