/*
 * Shows every workspace folder as a page of one ViewPageFolder bound to a FolderTabStrip of
 * titles, and reports how long the page stayed open and how many page switches happened. The
 * constructor inflates the layout, gathers each FolderIcon's Folder from every CellLayout in
 * workspace order, gives that list to a FolderPagerAdapter, and then binds the strip to the pager.
 * Each folder gets this page as its page controller, and page switches reach onPageSwitched
 * through that controller. onClose sends the statistics, closes and detaches every folder, and
 * drops the adapter and pager, so it must be the last call.
 */
package com.obtatec.module.folderpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderEditText;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.Launcher;
import com.android.launcher2.R;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class FolderPage extends RelativeLayout {
	private Launcher mLauncher;
	private FolderTabStrip tabStrip;
	private FolderEditText editText;
	public static long startTime = 0;
	/**
	 * Wall-clock time at which initFolders ran; onClose reports the whole seconds since then.
	 */
	private long openTimeMillis;
	private List folders;
	private int switchCount;
	private ViewPageFolder pager;
	private FolderPagerAdapter adapter;

	public FolderPage(Launcher launcher) {
		super(launcher);
		mLauncher = launcher;
		LayoutInflater.from(mLauncher).inflate(R.layout.folder_pager_content,
				this);
		// initFolders must run first, because initTabStrip binds the strip to the pager that
		// initFolders looks up and fills.
		initFolders();
		initTabStrip();

	}

	private void initFolders() {
		openTimeMillis = System.currentTimeMillis();
		switchCount = 0;

		pager = (ViewPageFolder) findViewById(R.id.folder_viewpager);
		folders = new ArrayList();
		ArrayList cellLayouts = mLauncher.getWorkspace().getCellLayouts();
		for (int i = 0; i < cellLayouts.size(); i++) {
			CellLayout cl = (CellLayout) cellLayouts.get(i);
			for (int j = 0; j < cl.getChildCount(); j++) {
				View v = cl.getChildAt(j);
				if (v instanceof FolderIcon) {
					FolderIcon folderIcon = (FolderIcon) v;
					Folder folder = folderIcon.getFolder();
					folder.setPageController(this);
					folder.updatePivot();
					folders.add(folderIcon.getFolder());
				}
			}
		}
		adapter = new FolderPagerAdapter(this, mLauncher, folders);
		pager.setAdapter(adapter);
	}

	private void initTabStrip() {
		tabStrip = (FolderTabStrip) findViewById(R.id.folder_title_strip);
		tabStrip.setViewPager(pager);
		editText = tabStrip.getCurrentTitle();
	}

	public Folder getCurrentFolder() {
		// Gives null when the current item lies outside the folder list, for example when there
		// are no folders.
		return adapter.getFolder(pager.getCurrentItem());
	}

	public ViewGroup getTabStrip() {
		return tabStrip;
	}

	/** The pager that holds the folders' pages; the surprise-app detail is placed below it. */
	public ViewGroup getContentLayout() {
		return pager;
	}

	/** While a surprise-app detail shows over the pages, they don't move. */
	public void setDetailShown(boolean shown) {
		setTouchLocked(shown);
	}

	public boolean isPagerScrolling() {
		return adapter.isScrolling();
	}

	public void setTouchLocked(boolean touchLocked) {
		tabStrip.setInteractionDisabled(touchLocked);
		setTabStripEnabled(touchLocked);
		// Each call installs a new listener that consumes every touch while locked and lets every
		// touch through while unlocked.
		pager.setOnTouchListener(new FolderTouchLock(this, touchLocked));
	}

	public void setTabStripEnabled(boolean enabled) {
		tabStrip.fadeTitles(enabled);
	}

	void onPageSwitched() {
		switchCount++;
	}

	public void onClose() {
		long now = System.currentTimeMillis();
		// Integer division drops the remainder: a page open for 4,999 ms reports "4".
		long diffSeconds = (now - openTimeMillis) / 1000;
		StatisticsUtil.recordFolderStay(mLauncher, String.valueOf(diffSeconds));
		StatisticsUtil.recordFolderSlide(mLauncher, String.valueOf(switchCount));
		switchCount = 0;
		for (int i = 0; i < folders.size(); i++) {
			Folder folder = (Folder) folders.get(i);
			folder.getFolderInfo().mOpened = false;
			folder.animateClose();
			folder.setPageController(null);
		}
		editText.setFolder(null);
		// This must come after the loop, because the adapter clears the very list object that
		// folders refers to.
		adapter.onClose();
		adapter = null;
		pager = null;
	}


	public void showFolder(Folder folder) {
		// A folder that isn't listed gives index -1, and ViewPager's setCurrentItem clamps that to
		// the first page.
		pager.setCurrentItem(folders.indexOf(folder));
		// Reads back the folder actually shown, which differs from the argument when that folder
		// wasn't found.
		Folder currentFolder = getCurrentFolder();
		currentFolder.setNameEditor(editText);
		editText.setFolder(currentFolder);
		currentFolder.requestFocus();
	}
}
