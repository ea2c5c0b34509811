/*
 * Keeps a FolderTitleStrip in step with its pager. Adapter data changes and selections made while
 * idle refresh and re-lay out the titles, and scroll progress moves them as the pages move. A
 * settled scroll links the shown folder to the strip's title editor. The observer also keeps the
 * adapter's scrolling flag and counts page switches made while scrolling.
 */
package com.obtatec.module.folderpage;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

import com.android.launcher2.Folder;

class TitleStripPageObserver extends DataSetObserver
		implements
			ViewPager.OnPageChangeListener {
	final FolderTitleStrip titleStrip;
	private int scrollState;

	TitleStripPageObserver(FolderTitleStrip fts) {
		titleStrip = fts;
	}

	public void onChanged() {
		titleStrip.updateText(titleStrip.mViewPager.getCurrentItem(),
				titleStrip.mViewPager.getAdapter());
		// A negative stored offset is laid out as 0.
		float offset = titleStrip.mCurrentOffset >= 0
				? titleStrip.mCurrentOffset
				: 0;
		titleStrip.layoutTitles(titleStrip.mViewPager.getCurrentItem(), offset,
				true);
	}

	// ViewPager.OnPageChangeListener
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (titleStrip.mViewPager != null) {
			FolderPagerAdapter adapter = (FolderPagerAdapter) titleStrip.mViewPager
					.getAdapter();

			if (scrollState == ViewPager.SCROLL_STATE_IDLE && adapter != null) {
				adapter.setScrolling(false);
				Folder folder = adapter.getFolder(titleStrip.mViewPager
						.getCurrentItem());
				// When the pager settles, the shown folder and the strip's title editor are
				// pointed at each other and the folder takes focus.
				folder.setNameEditor(titleStrip.getCurrentTitle());
				titleStrip.getCurrentTitle().setFolder(folder);
				folder.requestFocus();
				// Only a real page change animates the folder open and resets both neighbours'
				// scroll; a drag that snaps back does not. Settling on page 3 after page 2 resets
				// folders 2 and 4, and getFolder gives null past either end.
				if (titleStrip.mViewPager.getCurrentItem() != titleStrip.mLastPosition) {
					folder.animateOpen();
					Folder prevFolder = adapter.getFolder(titleStrip.mViewPager
							.getCurrentItem()
							- 1);
					if (prevFolder != null) {
						prevFolder.resetScroll();
					}
					Folder nextFolder = adapter.getFolder(titleStrip.mViewPager
							.getCurrentItem()
							+ 1);
					if (nextFolder != null) {
						nextFolder.resetScroll();
					}
				}
				// Recorded after the comparison, so the next settle compares against this page.
				titleStrip.mLastPosition = titleStrip.mViewPager
						.getCurrentItem();
			} else if (adapter != null) {
				// Dragging or settling marks the adapter as scrolling, which
				// FolderPage.isPagerScrolling reports.
				adapter.setScrolling(true);
			}
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Titles centre on the nearer page: position 2 with offset 0.6 lays out around page 3.
		int currentPosition = positionOffset > 0.5f ? position + 1 : position;
		titleStrip.layoutTitles(currentPosition, positionOffset, false);
	}

	public void onPageSelected(int position) {
		// A selection seen while the last reported state is idle only refreshes and re-lays out
		// the titles; any other state counts a switch below.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			titleStrip.updateText(titleStrip.mViewPager.getCurrentItem(),
					titleStrip.mViewPager.getAdapter());
			float offset = titleStrip.mCurrentOffset >= 0
					? titleStrip.mCurrentOffset
					: 0;
			titleStrip.layoutTitles(titleStrip.mViewPager.getCurrentItem(),
					offset, true);
		} else {
			// A page chosen by a swipe or a title tap scrolls to it: one folder switch.
			((FolderPagerAdapter) titleStrip.mViewPager.getAdapter()).getFolder(position)
					.getPageController().onPageSwitched();
		}
	}
}
