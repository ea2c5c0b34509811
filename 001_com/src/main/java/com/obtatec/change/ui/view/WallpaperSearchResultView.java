/*
 * Grid that shows wallpaper search results through a WallpaperOnlineAdapter created when the view
 * is built. Between onShow and onHide it observes MSG_WALLPAPER_SEARCH_RESULT_INFO, and the obj of
 * each notification's Message replaces the adapter's data.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class WallpaperSearchResultView extends BaseGridView {
    private static final String TAG = "WallpaperSearchResultView";
    private WallpaperOnlineAdapter adapter;

    /**
     * Only the constructor with attributes exists, so this view must be inflated from a layout.
     */
    public WallpaperSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.adapter = new WallpaperOnlineAdapter(context);
        setAdapter(adapter);
    }
    
    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_SEARCH_RESULT_INFO, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_SEARCH_RESULT_INFO, this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        // data must be a Message; its obj goes to updateData.
        Message message = (Message) data;
        adapter.updateData(message.obj);
    }
}
