/*
 * Shows the local-content screen, where a TabHost tab strip, a ViewPager and a WormView indicator
 * are driven together. onCreate looks up the views, builds the pager adapter and calls initTabs to
 * make one text tab per entry of the local_tabs array. It then wires the tab-change and
 * page-change listeners, which receive this activity and can reach its package-visible fields and
 * indexOfTab. The starting page comes from the "key_position" extra. When a result arrives
 * carrying data, its data string is put in the WallpaperStore singleton and WallpaperCutActivity
 * is started.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.view.MiniTabColorLayout;
import com.obtatec.change.ui.view.WormView;

public class LocalMainActivity extends AmigoActivity {

    private static final String TAG = "change-LocalMainActivity";

    private LocalFragmentPagerAdapter pagerAdapter;
    TabWidget tabWidget;
    private LayoutInflater mLayoutInflater;
    TabHost tabHost;
    private View backButton;
    MiniTabColorLayout tabContentLayout;
    WormView wormIndicator;
    ViewPager viewPager;
    protected View pageIndicatorButton;

    /**
     * Each listener and the content factory is built with this activity, so it can reach the tab,
     * pager and indicator fields that onCreate fills in later.
     */
    private View.OnClickListener backListener = new LocalFinishListener(this);
    private View.OnClickListener tabBarListener = new LocalSettingClickListener(this);
    private TabHost.TabContentFactory tabContentFactory = new LocalTabContentFactory(this);
    private TabHost.OnTabChangeListener tabChangeListener = new LocalTabChangeListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new LocalPageChangeListener(this);

    private static final String ACTION_SET_WALLPAPER = "gionee.intent.action.SET_WALLPAPER";

    /**
     * Must run after onCreate has set mLayoutInflater, tabWidget, tabContentLayout and
     * wormIndicator. Existing tab views are cleared first, and the weight sum is set to the tab
     * count.
     */
    private void initTabs() {
        String[] tabs = getResources().getStringArray(R.array.local_tabs);
        int length = tabs.length;
        tabWidget.removeAllViews();
        tabWidget.setWeightSum(length);

        // If the content layout supplies its own colours, every tab starts in its unselected
        // colour. Otherwise the default unselected colour is used, and afterwards the first tab is
        // recoloured to show it as selected.
        boolean needChangeColor = tabContentLayout.isNeedChangeColor();
        for (int i = 0; i < length; i++) {
            View tabBar = mLayoutInflater.inflate(R.layout.mini_tab_text, tabWidget, false);
            TextView textView = (TextView) tabBar;
            textView.setText(tabs[i]);
            if (needChangeColor) {
                textView.setTextColor(tabContentLayout.getUnselectedColor());
            } else {
                textView.setTextColor(getResources().getColor(R.color.mini_tab_default_bg_unselect));
            }

            // The tab text doubles as the tab tag, and indexOfTab relies on that to map a tag back
            // to a position.
            TabHost.TabSpec spec = tabHost.newTabSpec(tabs[i]);
            spec.setIndicator(textView);
            spec.setContent(tabContentFactory);
            tabHost.addTab(spec);
        }

        // The indicator is sized to the same count as the tabs, so a worm position and a tab index
        // refer to the same page.
        wormIndicator.setSize(length);
        if (!needChangeColor) {
            TextView childTabViewAt = (TextView) tabWidget.getChildTabViewAt(0);
            childTabViewAt.setTextColor(getResources().getColor(R.color.text_color_lisnvzhuang));
        }
    }

    /**
     * Scans the same local_tabs array that initTabs used for the tags. For tabs {"A","B"}, "B"
     * gives 1 and an unknown tag gives -1. With duplicate entries the first match wins.
     */
    final int indexOfTab(String tabId) {
        String[] tabs = getResources().getStringArray(R.array.local_tabs);
        for (int i = 0, length = tabs.length; i < length; i++) {
            if (tabs[i].equals(tabId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Neither the request code nor the result code is checked, so any result that carries data
     * starts the cutting screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Log.d(TAG, " onActivityResult data=" + data.getDataString());
            WallpaperStore wallpaperStore = WallpaperStore.getInstance();
            // The picked item's data string goes into the shared store instead of being passed as
            // an Intent extra.
            wallpaperStore.setData(data.getDataString());
            Intent intent = new Intent();
            intent.setClass(this, WallpaperCutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_main_activity);
        mLayoutInflater = LayoutInflater.from(this);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before getTabWidget and addTab when the TabHost is not hosted by a
        // TabActivity.
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        tabContentLayout = (MiniTabColorLayout) tabHost.getTabContentView();

        viewPager = (ViewPager) findViewById(R.id.pager);
        wormIndicator = (WormView) findViewById(R.id.progressive);
        pageIndicatorButton = findViewById(R.id.settingnbtn);
        backButton = findViewById(R.id.back_button);

        pageIndicatorButton.setOnClickListener(tabBarListener);
        backButton.setOnClickListener(backListener);

        // The saved state is handed to the adapter, and the adapter exists before initTabs and
        // setAdapter run.
        pagerAdapter = new LocalFragmentPagerAdapter(this, this.getFragmentManager(), savedInstanceState);
        initTabs();

        // Keeps two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabHost.setOnTabChangedListener(tabChangeListener);

        // The pager and the indicator both start at the same position, which defaults to 0 when
        // the extra is absent.
        int position = this.getIntent().getIntExtra("key_position", 0);
        viewPager.setCurrentItem(position);
        wormIndicator.setPosition(position);
        // The init here pairs with the onPause and onResume calls below.
        YouJuManager.init(this);
        LogUtil2.logDebug(TAG, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the superclass runs here; a "key_position" in a new intent does not move the pager.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(getWindow());
        YouJuManager.onResume(this);
    }
}
