/*
 * Wallpaper home screen with tabs over a ViewPager of fragments. onCreate builds the full screen
 * through init when the stored connect_permit flag or the key_one_permit extra allows it.
 * Otherwise it builds only the layout and tabs and shows a permission dialog whose listeners
 * receive this activity. Tabs and pages are kept in sync by the separate listener classes, which
 * read the package-visible views and findTabIndex.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;
import lorrotia.app.AmigoAlertDialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.view.MiniTabColorLayout;
import com.obtatec.change.ui.view.WormView;

/**
 * 壁纸首页
 */
public class WallpaperMainActivity extends AmigoActivity {
	private static final String ACTION_SET_WALLPAPER = "gionee.intent.action.SET_WALLPAPER";
	private static final String ACTION_OUTSYSTEM_SET_WALLPAPER = "gionee.intent.action.outsystem.SET_WALLPAPER";
	private TextView titleView;
	private View backView;

	private WallpaperMainPagerAdapter pagerAdapter;
	/**
	 * These are package-visible so that the listener classes can read and drive them directly.
	 */
	ViewPager viewPager;
	TabHost tabHost;
	TabWidget tabWidget;
	WormView wormView;
	MiniTabColorLayout tabColorLayout;

	private View entranceView;
	private LayoutInflater mLayoutInflater;

	private View.OnClickListener entranceClickListener = new WallpaperMainMineClickListener(this);
	private TabHost.TabContentFactory tabContentFactory = new WallpaperMainTabContentFactory(this);
	private View.OnClickListener backClickListener = new WallpaperMainFinishListener(this);
	private TabHost.OnTabChangeListener tabChangeListener = new WallpaperMainTabChangeListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new WallpaperMainPageChangeListener(this);
	SharedPreferences mPreferences;
	/**
	 * Set in onCreate from connect_permit; while it is false, the YouJuManager calls in onPause
	 * and onResume are skipped.
	 */
	boolean permitted = false;

	/**
	 * Creates one tab per entry of R.array.tabs, each with a tab_text label and the shared content
	 * factory. It then selects tab 0 and sizes wormView to the tab count. Label colours come from
	 * tabColorLayout when that layout changes colours, and are tab_color_deep otherwise.
	 */
	private void initTabs() {
		String[] tabs = getResources().getStringArray(R.array.tabs);
		int length = tabs.length;
		tabWidget.setWeightSum(length);
		boolean needChangeColor = tabColorLayout.isNeedChangeColor();
		for (int i = 0; i < length; ++i) {
			TextView tabText = (TextView) mLayoutInflater.inflate(R.layout.tab_text, tabWidget, false);
			tabText.setText(tabs[i]);
			if (needChangeColor) {
				tabText.setTextColor(tabColorLayout.getUnselectedColor());
			} else {
				tabText.setTextColor(getResources().getColor(R.color.tab_color_deep));
			}
			// Each tab's tag is its title, which findTabIndex later maps back to a page index.
			TabHost.TabSpec spec = tabHost.newTabSpec(tabs[i]);
			spec.setIndicator(tabText);
			spec.setContent(tabContentFactory);
			tabHost.addTab(spec);
		}
		tabHost.setCurrentTab(0);
		wormView.setSize(length);
		if (!needChangeColor) { // 第一个TAB默认选中，重新设置其字体颜色
			TextView firstTabText = (TextView) tabWidget.getChildTabViewAt(0);
			firstTabText.setTextColor(getResources().getColor(R.color.tab_color_light));
		}
	}

	/**
	 * Shows a permission dialog that cannot be cancelled, so the user must press a button. The
	 * connect listener gets the checkbox so that it can read its state.
	 */
	private void showPermitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.permit_checker);
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton(R.string.key_connect, new WallpaperMainConnectDialogListener(this, checkBox));
		builder.setNegativeButton(R.string.key_disconnect, new WallpaperMainDialogCancelListener(this));
		builder.show();
	}

	/**
	 * Linear search of R.array.tabs for an exact title match: the second title gives 1, and a
	 * title not in the array gives -1.
	 */
	final int findTabIndex(String title) {
		String[] tabs = getResources().getStringArray(R.array.tabs);
		for (int i = 0, length = tabs.length; i < length; ++i) {
			if (tabs[i].equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds the full screen. The views are looked up before initTabs because it needs
	 * mLayoutInflater, tabWidget, tabColorLayout and wormView already set.
	 */
	final void init() {
		setContentView(R.layout.activity_wallpaper_main);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.wallpaper_name);
		mLayoutInflater = LayoutInflater.from(this);
		tabHost = (TabHost) findViewById(R.id.tab_host);
		tabHost.setup();
		tabWidget = tabHost.getTabWidget();
		tabColorLayout = (MiniTabColorLayout) tabHost.getTabContentView();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		wormView = (WormView) findViewById(R.id.worm_view);

		pagerAdapter = new WallpaperMainPagerAdapter(this, getFragmentManager());
		initTabs();
		// init view pager
		viewPager.setOffscreenPageLimit(2);
		// The adapter is attached only after the tabs exist; with the offscreen limit of 2 set
		// just above, up to two pages on each side of the current one stay alive.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		tabHost.setOnTabChangedListener(tabChangeListener);

		backView = findViewById(R.id.actionbar_back);
		backView.setOnClickListener(backClickListener);
		String action = getIntent().getAction();
		// The mine entrance is shown only when the activity is launched with one of the three
		// set-wallpaper actions, and such launches are logged as go_wp_desktop_menu.
		if (ACTION_SET_WALLPAPER.equals(action) || "android.intent.action.SET_WALLPAPER".equals(action) 
				|| ACTION_OUTSYSTEM_SET_WALLPAPER.equals(action)) {
			YouJuManager.onEvent(this, "go_wp_desktop_menu");
			entranceView = findViewById(R.id.mine);
			entranceView.setVisibility(View.VISIBLE);
			entranceView.setOnClickListener(entranceClickListener);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		permitted = mPreferences.getBoolean("connect_permit", false);
		// key_one_permit lets a caller skip the dialog for this launch only; permitted keeps its
		// stored value, so the YouJuManager hooks still stay off.
		boolean oneKeyPermit = getIntent().getBooleanExtra("key_one_permit", false);
		if (permitted || oneKeyPermit) {
			init();
		} else {
			// Without permission, the views are found and the tabs are built, but no pager adapter
			// or listeners are set, and the mine entrance is shown whatever the launch action.
			setContentView(R.layout.activity_wallpaper_main);
			entranceView = findViewById(R.id.mine);
			entranceView.setVisibility(View.VISIBLE);
			titleView = (TextView) findViewById(R.id.title_text);
			titleView.setText(R.string.wallpaper_name);
			mLayoutInflater = LayoutInflater.from(this);
			tabHost = (TabHost) findViewById(R.id.tab_host);
			tabHost.setup();
			tabWidget = tabHost.getTabWidget();
			tabColorLayout = (MiniTabColorLayout) tabHost.getTabContentView();
			viewPager = (ViewPager) findViewById(R.id.view_pager);
			wormView = (WormView) findViewById(R.id.worm_view);

			initTabs();
			showPermitDialog();
		}
	}

	@Override
	protected void onPause() {
		if (permitted) {
			YouJuManager.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHooks.setupWindow(getWindow());
		if (permitted) {
			YouJuManager.onResume(this);
		}
	}
}
