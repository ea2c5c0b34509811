/*
 * Builds the main theme screen: a tab host whose tabs come from the theme_main_tabs string array,
 * a view pager, and a worm view sized to the tab count. onCreate reads the stored connect_permit
 * flag. When it is set, or the launching intent carries key_one_permit, init wires the pager
 * adapter, the tab and page listeners and the back button. Otherwise only the tabs are built and a
 * permission dialog is shown. Each listener object receives this activity, and the permitted field
 * decides whether pause and resume are reported to YouJuManager.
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

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.view.MiniTabColorLayout;
import com.obtatec.change.ui.view.WormView;

public class ThemeMainActivity extends AmigoActivity {

    /**
     * Launching with either of these two actions makes init show the set-theme button and attach
     * its click listener.
     */
    private static final String ACTION_SET_THEME = "gionee.intent.action.SET_THEME";
    private static final String ACTION_OUTSYSTEM_SET_THEME = "gionee.intent.action.outsystem.SET_THEME";

    ViewPager viewPager;
    TabHost tabHost;
    TabWidget tabWidget;
    WormView wormView;
    MiniTabColorLayout miniTabLayout;
    private LayoutInflater mLayoutInflater;
    private ThemeMainPagerAdapter pagerAdapter;
    private View backButton;
    private View setThemeButton;

    /**
     * Holds only the stored connect_permit value. A launch let through by key_one_permit leaves it
     * false, so onPause and onResume then skip YouJuManager.
     */
    boolean permitted = false;
    SharedPreferences mPreferences;

    /**
     * Each listener and the tab content factory is built with this activity during field
     * initialisation, before onCreate runs.
     */
    private View.OnClickListener setThemeClickListener = new ThemeMainMineClickListener(this);
    private TabHost.TabContentFactory tabContentFactory = new ThemeMainTabContentFactory(this);
    private View.OnClickListener backClickListener = new ThemeMainCloseListener(this);
    private TabHost.OnTabChangeListener tabChangeListener = new ThemeMainTabChangeListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new ThemeMainPageChangeListener(this);

    /**
     * Adds one tab per label and sets the widget's weight sum to the label count; with three
     * labels the sum is 3 and the worm view is sized to 3. Needs tabHost.setup() to have run and
     * the view fields to be assigned first. Indicators are inflated against tabWidget without
     * attaching, so the widget's layout params apply while addTab does the attaching.
     */
    private void initTabs() {
        final String[] labels = getResources().getStringArray(R.array.theme_main_tabs);
        int size = labels.length;
        tabWidget.setWeightSum(size);
        boolean changeColor = miniTabLayout.isNeedChangeColor();
        for (int i = 0; i < size; i++) {
            TextView tabIndicator = (TextView)mLayoutInflater.inflate(R.layout.theme_main_mini_tab, tabWidget, false);
            tabIndicator.setText(labels[i]);
            // When the mini tab layout supplies its own colours, every indicator gets its
            // unselected colour and tab 0 is not recoloured here. Otherwise resource colours are
            // used and tab 0 is marked selected below.
            if (changeColor) {
                tabIndicator.setTextColor(miniTabLayout.getUnselectedColor());
            } else {
                tabIndicator.setTextColor(getResources().getColor(R.color.theme_tab_unselected_color));
            }
            TabHost.TabSpec spec = tabHost.newTabSpec(labels[i]);
            spec.setIndicator(tabIndicator);
            spec.setContent(tabContentFactory);
            tabHost.addTab(spec);
        }
        // Runs before init attaches tabChangeListener, so selecting tab 0 here does not reach that
        // listener.
        tabHost.setCurrentTab(0);
        wormView.setSize(size);
        if (!changeColor) {
            TextView selectTextView = (TextView)tabWidget.getChildTabViewAt(0);
            selectTextView.setTextColor(getResources().getColor(R.color.theme_tab_selected_color));
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick either the permit button, whose
     * listener also gets the check box, or the exit button.
     */
    private void showPermitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.permit_exit,null);
        final CheckBox check = (CheckBox) view.findViewById(R.id.check);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.permission_ask_title);
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton(R.string.permission_title, new ThemeMainPermitDialogListener(this, check));
        builder.setNegativeButton(R.string.exit_title, new ThemeMainExitDialogListener(this));
        builder.show();
    }

    /**
     * Linear search over the same label array used for the tabs. It returns the first matching
     * index, or -1 when the label is not found.
     */
    final int findTabIndex(String label) {
        int index = -1;
        final String[] labels = getResources().getStringArray(R.array.theme_main_tabs);
        int size = labels.length;
        for (int i = 0; i < size; i++) {
            if (labels[i].equals(label)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Full setup for a permitted launch. The tabs are built before the page and tab listeners are
     * attached, and the set-theme button is only touched when the launching action asks for it.
     */
    final void init() {
        this.setContentView(R.layout.theme_main);

        mLayoutInflater = LayoutInflater.from(this);
        tabHost = (TabHost)findViewById(R.id.tabhost);
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        miniTabLayout = (MiniTabColorLayout)tabHost.getTabContentView();

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        wormView = (WormView)findViewById(R.id.worm_view);

        pagerAdapter = new ThemeMainPagerAdapter(this, getFragmentManager());

        initTabs();

        // Keeps two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabHost.setOnTabChangedListener(tabChangeListener);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);

        // getAction returns null when the intent has no action. The equals calls are made on the
        // constants, so that case just skips the button.
        String action = getIntent().getAction();
        if (ACTION_SET_THEME.equals(action) || ACTION_OUTSYSTEM_SET_THEME.equals(action)) {
            setThemeButton = findViewById(R.id.theme_set_page);
            setThemeButton.setVisibility(View.VISIBLE);
            setThemeButton.setOnClickListener(setThemeClickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        permitted = mPreferences.getBoolean("connect_permit", false);
        boolean permitFirstUse = getIntent().getBooleanExtra("key_one_permit", false);
        if (permitted || permitFirstUse) {
            init();
        } else {
            // Not permitted yet: show only the tabs and ask for the connection permission
            this.setContentView(R.layout.theme_main);
            // In this branch the pager is looked up but given no adapter or listener, and the
            // set-theme button is shown with no click listener.
            setThemeButton = findViewById(R.id.theme_set_page);
            setThemeButton.setVisibility(View.VISIBLE);
            mLayoutInflater = LayoutInflater.from(this);
            tabHost = (TabHost)findViewById(R.id.tabhost);
            tabHost.setup();
            tabWidget = tabHost.getTabWidget();
            miniTabLayout = (MiniTabColorLayout)tabHost.getTabContentView();

            viewPager = (ViewPager)findViewById(R.id.viewpager);
            wormView = (WormView)findViewById(R.id.worm_view);
            initTabs();
            showPermitDialog();
        }
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, and only when the stored permission is set.
        if (permitted) {
            YouJuManager.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Window setup is reapplied on every resume, after super.onResume.
        AppHooks.setupWindow(getWindow());
        if (permitted) {
            YouJuManager.onResume(this);
        }
    }
}
