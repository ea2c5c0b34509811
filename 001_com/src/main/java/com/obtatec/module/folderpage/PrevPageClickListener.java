/*
 * On click, moves the strip's pager back one page; on the first page, the request for -1 is
 * clamped to page 0.
 */
package com.obtatec.module.folderpage;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final FolderTabStrip tabStrip;

	PrevPageClickListener(FolderTabStrip fts) {
		tabStrip = fts;
	}

	public void onClick(View v) {
		tabStrip.mViewPager.setCurrentItem(tabStrip.mViewPager
				.getCurrentItem() - 1);
	}
}
