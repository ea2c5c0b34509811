/*
 * Lets an activity recolor its title bar, its tab content area and its main content after it comes
 * back from being stopped. initChangeColorViews looks the three layouts up and keeps them in
 * fields, and onRestart then calls changeColor on each one that was found, skipping any left null.
 */
package com.obtatec.change.common;

import lorrotia.app.AmigoActivity;

import android.widget.TabHost;

import com.obtatec.change.R;
import com.obtatec.change.ui.view.ContentColorLayout;
import com.obtatec.change.ui.view.MiniTabColorLayout;
import com.obtatec.change.ui.view.TitleBarColorLayout;

public class ChangeColorBaseActivity extends AmigoActivity{
	private TitleBarColorLayout mTitleBarColorLayout = null;
	private MiniTabColorLayout mMiniTabColorLayout = null;
	private ContentColorLayout mContentColorLayout = null;
	
	/**
	 * Call this after the layout is set, since findViewById finds nothing before then; a lookup
	 * that misses leaves its field null, and that layout is never recolored.
	 */
	public void initChangeColorViews() {
		mTitleBarColorLayout = ((TitleBarColorLayout) findViewById(R.id.title_bar));
		TabHost tabHost = ((TabHost) findViewById(R.id.tabhost));
		if (tabHost != null) {
			mMiniTabColorLayout = (MiniTabColorLayout) tabHost.getTabContentView();
		}
		mContentColorLayout = ((ContentColorLayout) findViewById(R.id.content_layout));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		changeColor();
	}

	private void changeColor() {
		if (null != mTitleBarColorLayout) {
			mTitleBarColorLayout.changeColor();
		}
		if (null != mMiniTabColorLayout) {
			mMiniTabColorLayout.changeColor();
		}
		if (null != mContentColorLayout) {
			mContentColorLayout.changeColor();
		}
	}
}
