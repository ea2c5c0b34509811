/*
 * Shows one wallpaper category. onCreate reads the sort id and the title from the launching intent
 * and gives them to WallpaperSortDetailLayout, together with a fixed sub-category description. It
 * also puts the title in the action bar and wires the back view to a finish listener.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.view.WallpaperSortDetailLayout;

/**
 * 壁纸专题详情
 */
public class WallpaperSortDetailActivity extends AmigoActivity {

	private WallpaperSortDetailLayout detailLayout;
	private TextView titleView;
	private View backView;

	private View.OnClickListener mOnClickListener = new WallpaperSortDetailFinishListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_sort_detail);
		Intent intent = getIntent();
		// A missing key_wallpaper_sort_id gives -1 and a missing key_sort_title gives null; both
		// are passed on unchanged to the layout and the title view.
		int wallpaperSortId = intent.getIntExtra("key_wallpaper_sort_id", -1);
		String sortType = intent.getStringExtra("key_sort_title");
		detailLayout = (WallpaperSortDetailLayout) findViewById(R.id.thmem_sort_detail_layout);
		detailLayout.setSortId(wallpaperSortId);
		detailLayout.setCategory(sortType);
		detailLayout.setSubCategory(getString(R.string.wallpaper_sort_desc));
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(sortType);
		backView = findViewById(R.id.actionbar_back);
		backView.setOnClickListener(mOnClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The YouJuManager pause and resume calls run on every lifecycle change here, with no
		// permission check.
		YouJuManager.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHooks.setupWindow(getWindow());
		YouJuManager.onResume(this);
	}

}
