/*
 * Shows a search screen for either theme banners or wallpaper ads, chosen by the key_search_type
 * extra (1 or 2, default 1). The activity subscribes to the matching search-result message in
 * onCreate and unsubscribes in onDestroy through onShow and onHide, so it listens for its whole
 * lifetime. When a result message arrives, update hides the search tag grid and shows the result
 * grid for that type.
 */
package com.obtatec.change.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.ui.view.SearchTagGridView;
import com.obtatec.change.ui.view.ThemeBannerDetailGridView;
import com.obtatec.change.ui.view.WallpaperAdGridView;

import java.util.Observable;

public class ThemeSearchEntryActivity extends Activity implements ObserverCallback {

    private SearchTagGridView searchTagGridView;
    private ThemeBannerDetailGridView bannerDetailGridView;
    private WallpaperAdGridView wallpaperAdGridView;

    /**
     * Starts at 0 and records the last message type handled, so a repeated message of the same
     * type changes nothing.
     */
    private int lastWhat;
    private int searchType;

    /**
     * The layout and result grid depend on searchType, and only the grid for that type is looked
     * up. The search tag grid is read from whichever layout was set.
     */
    private void init() {
        searchType = getIntent().getIntExtra("key_search_type", 1);
        if (searchType == 1) {
            setContentView(R.layout.theme_banner_search);
            bannerDetailGridView = (ThemeBannerDetailGridView)findViewById(R.id.banner_detail_grid);
        } else if (searchType == 2) {
            setContentView(R.layout.wallpaper_ad_search);
            wallpaperAdGridView = (WallpaperAdGridView)findViewById(R.id.ad_grid);
        }
        searchTagGridView = (SearchTagGridView)findViewById(R.id.search_tag_grid);
    }

    /**
     * Registers only the message that matches searchType; onHide must remove the same one.
     */
    @Override
    public void onShow() {
        if (searchType == 1) {
            MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);
        } else if (searchType == 2) {
            MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_SEARCH_RESULT_INFO, this);
        }
    }

    @Override
    public void onHide() {
        if (searchType == 1) {
            MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);
        } else if (searchType == 2) {
            MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_SEARCH_RESULT_INFO, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        onShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onHide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouJuManager.onResume(this);
    }

    @Override
    public void update(Observable o, Object data) {
        Message msg = (Message)data;
        // The first result switches the views unless its what is 0. Later results of the same type
        // match lastWhat and leave the views alone.
        boolean needRefresh = msg.what != lastWhat;
        if (needRefresh) {
            lastWhat = msg.what;
            searchTagGridView.setVisibility(View.GONE);
            switch (msg.what) {
                case MessageConstants.MSG_THEME_SEARCH_RESULT_INFO: {
                    bannerDetailGridView.setVisibility(View.VISIBLE);
                }
                break;
                case MessageConstants.MSG_WALLPAPER_SEARCH_RESULT_INFO: {
                    wallpaperAdGridView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
