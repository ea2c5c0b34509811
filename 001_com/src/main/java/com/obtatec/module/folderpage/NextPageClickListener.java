/*
 * On click, moves the strip's pager forward one page; on the last page, ViewPager clamps the
 * request and stays there.
 */
package com.obtatec.module.folderpage;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final FolderTabStrip tabStrip;

	NextPageClickListener(FolderTabStrip fts) {
		tabStrip = fts;
	}

	public void onClick(View v) {
		tabStrip.mViewPager.setCurrentItem(tabStrip.mViewPager
				.getCurrentItem() + 1);
	}
}
