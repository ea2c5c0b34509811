/*
 * Feeds the shared folder list to a ViewPager, one page per folder, and uses the Folder view
 * itself as each page's key. Adding a page attaches the folder, marks it opened, registers it as a
 * drop target, and shows or hides its content according to the launcher's mode. Removing a page
 * clears the opened flag, drops the drop target and removes the view. TitleStripPageObserver keeps
 * the scrolling flag current.
 */
package com.obtatec.module.folderpage;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.Folder;
import com.android.launcher2.Launcher;

import java.util.List;

public class FolderPagerAdapter extends PagerAdapter {
	private Launcher mLauncher;
	private List folders;
	/**
	 * Set by TitleStripPageObserver: true in any scroll state other than idle, false once the
	 * pager is idle again.
	 */
	private boolean scrolling = false;
	private FolderPage folderPage;

	public FolderPagerAdapter(FolderPage folderPage, Launcher launcher,
			List folders) {
		mLauncher = launcher;
		this.folderPage = folderPage;
		this.folders = folders;
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Folder folder = (Folder) folders.get(position);
		folder.folderInfo.mOpened = false;
		mLauncher.getDragController().removeDropTarget(folder);
		container.removeView(folder);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return folders.indexOf(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Folder folder = (Folder) folders.get(position);
		return folder.getFolderInfo().title;
	}

	public Folder getFolder(int index) {
		// This lookup is bounds-checked, so callers can probe neighbours at position - 1 or + 1
		// and get null at either end.
		if (index < 0 || index >= folders.size()) {
			return null;
		}
		return (Folder) folders.get(index);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The modulo keeps the position inside the list: position 5 with 3 folders gives folder 2.
		// An empty list makes it throw ArithmeticException.
		position %= folders.size();
		Folder folder = (Folder) folders.get(position);
		folder.setPageController(folderPage);
		// In edit mode or smart-arrange preview, the folder's page is added with its content
		// hidden.
		if (mLauncher.isInEditMode() || mLauncher.isSmartArrangePreview()) {
			folder.hideContent();
		} else {
			folder.showContent();
		}
		folder.folderInfo.mOpened = true;
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// The folder is a drop target only while its page exists; destroyItem removes it again.
		mLauncher.getDragController().addDropTarget(folder);
		container.addView(folder, params);
		return folder;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the Folder view itself as the
		// key.
		return view == object;
	}

	public void onClose() {
		// Clears the same list FolderPage holds, so FolderPage must finish with its folders first.
		mLauncher = null;
		if (folders != null) {
			folders.clear();
		}
		folderPage = null;
	}

}
