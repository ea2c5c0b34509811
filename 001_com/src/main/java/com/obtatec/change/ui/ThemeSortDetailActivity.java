/*
 * Shows the items of one theme category. The category id and title from the intent go to the sort
 * detail layout, and the title also fills the header. The back button's listener gets this
 * activity, and every resume reapplies the window setup and redraws the list.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.view.ThemeSortDetailLayout;

public class ThemeSortDetailActivity extends AmigoActivity {

    private View backButton;
    private TextView titleView;
    private ListView mListView;
    private ThemeSortDetailLayout sortDetailLayout;
    private View.OnClickListener mOnClickListener = new ThemeSortDetailCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.theme_sort_detail);
        mListView = (ListView)findViewById(R.id.theme_sort_detail_list);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null is passed on to the
        // layout and header.
        String categoryId = intent.getStringExtra("key_theme_sort_id");
        String title = intent.getStringExtra("key_sort_title");

        sortDetailLayout = (ThemeSortDetailLayout)findViewById(R.id.sort_detail_layout);
        sortDetailLayout.setCategoryId(categoryId);
        sortDetailLayout.setCategoryName(title);

        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(title);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(mOnClickListener);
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
        // Rebuilds all visible list rows so they show any change made while another screen was in
        // front.
        mListView.invalidateViews();
    }
}
