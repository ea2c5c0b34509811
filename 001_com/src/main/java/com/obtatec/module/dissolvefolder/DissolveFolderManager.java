/*
 * Dissolves a desktop folder into loose icons on the workspace. canDissolve first checks the drag
 * and the total number of free cells. dissolveFolder then removes the folder and asks
 * collectItemsFromPages how many items to place at once. moveFolderItems places those items, and
 * placeOnWorkspace turns the rest into DissolveItems that animate one after another into their
 * cells. Each finished flight reaches DissolvePlacer, which adds the icon and saves it; the
 * dissolving flag is cleared there on the last item, or here when direct moving fails.
 */
package com.obtatec.module.dissolvefolder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.DragObject;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.AmisysHelper;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.R;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Workspace;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.module.LauncherStateListener;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DissolveFolderManager implements LauncherStateListener {
	private final String TAG = "DissolveFolderManager: ";
	/**
	 * workspace and mLauncher are package-visible because DissolvePlacer uses them directly to add
	 * views, save items and refresh screens.
	 */
	Workspace workspace;
	Launcher mLauncher;
	
	/**
	 * Set at the start of dissolveFolder; cleared when the last animated item is placed or when
	 * moveFolderItems fails.
	 */
	private boolean dissolving = false;
	/**
	 * Created once in the constructor and shared by every animator as its placement step.
	 */
	private DissolveCallback callback = null;
	
	public DissolveFolderManager(Launcher launcher) {
		this.mLauncher = launcher;
		this.workspace = launcher.getWorkspace();
		initCallback();
	}
	
	private void initCallback() {
		callback = new DissolvePlacer(this);
	}
	
	private void showFailToast() {
		Toast.makeText(mLauncher, mLauncher.getResources().getString(R.string.dissolve_folder_fail), Toast.LENGTH_SHORT).show();
	}
	
	private void showNoSpaceToast() {
		Toast.makeText(mLauncher, mLauncher.getResources().getString(R.string.dissolve_folder_no_space), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The icon starts from a fixed horizontal offset, half of the screen width minus one cell
	 * width. For example, with a 1080 screen and 200 cells that offset is 440. The icon then
	 * animates to the target pixel. Its hardware layer is cleared again when the
	 * animation ends.
	 */
	private ObjectAnimator createMoveAnimator(final DissolveCallback callback, final DissolveItem p, boolean isLast) {
		ObjectAnimator result = null;
		final long translationStartX = (AmisysHelper.getInstance().mScreenWidth - AmisysHelper.getInstance().helper.cellWidth) / 2;
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", translationStartX, p.targetXY[0]);
		// The vertical flight starts at translation 0 and ends at the pixel row that cellToPixel
		// gave for the target cell.
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, p.targetXY[1]);
		result = AnimatorFactory.ofPropertyValuesHolder(p.view, pvhX, pvhY);
		result.setInterpolator(InterpolatorManager.getInstance().getInterpolator("B1-OutCubic"));
		// The listener reveals the view only on start, so in a sequential set each icon appears
		// only when its turn comes.
		result.addListener(new DissolveAnimListener(this, p, callback, isLast));
		// Each icon flies for 100 ms, so five icons played in sequence take about half a second.
		result.setDuration(100);
		p.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		return result;
	}

	/**
	 * Animates the items from index onward. Item i takes gridPositions at i - index, so the first
	 * animated item lands in the first collected cell. The screen comes from findVacantCellFrom,
	 * searched from the folder's screen. If no screen has a free cell, it shows the failure toast,
	 * resizes the folder for its count and returns without starting animations.
	 */
	private void placeOnWorkspace(ArrayList gridPositions, ArrayList contents, FolderInfo folderInfo, int index) {
		int contentsSize = contents.size();
		int rest = contentsSize - index;
		if(rest > 0) {
			int screen = folderInfo.screen;
			int[] xy = new int[2];
			ArrayList<DissolveItem> dissolveFolderPointViewList = new ArrayList<DissolveItem>(rest);
			Folder folder = folderInfo.getFolder();
			for (int i = index; i < contentsSize; i++) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) contents.get(i);
				// Nothing in this loop marks cells occupied, so each call sees the same grid; only
				// the screen is kept, and xy is overwritten below with the collected cell.
				int onNextScreenIndex = findVacantCellFrom(xy, screen);
				if(onNextScreenIndex < 0) {
					showFailToast();
					folder.updateLayoutParamsForCount(contents.size());
					workspace.invalidate();
					return;
				}
				
				View iconView = folder.findViewForItem(shortcutInfo);
				folder.getContentLayout().removeView(iconView);
				if(shortcutInfo.itemType == 5) {
					iconView = mLauncher.createPreInstallShortcut(shortcutInfo);
				} else {
					iconView = mLauncher.createShortcutView(shortcutInfo);
				}

				// Items whose new view is null get no DissolveItem and are not animated.
				if(iconView != null) {
					folder.getContentLayout().removeView(iconView);
					GridPosition point = (GridPosition) gridPositions.get(i - index);
					xy[0] = point.x;
					xy[1] = point.y;
					
					// The info becomes a 1x1 desktop item now; the view and the database follow
					// when the placer runs at the end of the flight.
					shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
					shortcutInfo.spanX = 1;
					shortcutInfo.spanY = 1;
					shortcutInfo.screen = onNextScreenIndex;
					shortcutInfo.cellX = point.x;
					shortcutInfo.cellY = point.y;
					
					// Example: with no gaps or padding and 200-pixel cells, cell (2, 1) maps to
					// 400 past the layout's left edge and one cell height below its top.
					int[] targetXY = cellToPixel(xy);
					DissolveItem dissolveFolderPointView = new DissolveItem(this);
					dissolveFolderPointView.view = iconView;
					dissolveFolderPointView.screen = onNextScreenIndex;
					dissolveFolderPointView.folderItem = shortcutInfo;
					dissolveFolderPointView.cell = point;
					dissolveFolderPointView.targetXY = targetXY;
					dissolveFolderPointViewList.add(dissolveFolderPointView);
				}
			}
			startAnimations(callback, dissolveFolderPointViewList);
		}
	}
	
	/**
	 * Places items 0 to index - 1 directly, without animation. Each goes into the first free cell
	 * found from the folder's screen and its move is saved to the database. It returns false if no
	 * cell is left partway through; items moved before that stay on the workspace. With index 0
	 * nothing moves and it returns true.
	 */
	private boolean moveFolderItems(FolderInfo folderInfo, ArrayList contents, int index) {
		int[] xy = new int[2];
		Folder folder = folderInfo.getFolder();

		int screen = folderInfo.screen;
		int contentsSize = contents.size();
		ArrayList<ShortcutInfo> dissolveFolderItemList = new ArrayList<ShortcutInfo>(contentsSize);
		for (int i = 0; i < index; i++) {
			ShortcutInfo shortcutInfo = (ShortcutInfo) contents.get(i);
			int onNextScreenIndex = findVacantCellFrom(xy, screen);
			if(onNextScreenIndex < 0) {
				showFailToast();
				folder.updateLayoutParamsForCount(contents.size());
				workspace.invalidate();
				return false;
			}
			
			View iconView = folder.findViewForItem(shortcutInfo);
			folder.getContentLayout().removeView(iconView);
			if(shortcutInfo.itemType == 5) {
				iconView = mLauncher.createPreInstallShortcut(shortcutInfo);
			} else {
				iconView = mLauncher.createShortcutView(shortcutInfo);
			}
			
			shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
			shortcutInfo.spanX = 1;
			shortcutInfo.spanY = 1;
			shortcutInfo.screen = onNextScreenIndex;
			shortcutInfo.cellX = xy[0];
			shortcutInfo.cellY = xy[1];
	
			workspace.addInScreen(iconView, LauncherSettings.Favorites.CONTAINER_DESKTOP, onNextScreenIndex, xy[0], xy[1], 1, 1);
			// Marking the cell occupied lets the next findVacantCellFrom call treat it as taken,
			// so the next item gets a different cell.
			workspace.getCellLayoutAt(onNextScreenIndex).markCellsOccupiedForView(iconView);
			
			LauncherModel.moveItemInDatabase(mLauncher, shortcutInfo, shortcutInfo.container, shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY);
			dissolveFolderItemList.add(shortcutInfo);
			
			mLauncher.onItemChanged(shortcutInfo);
		}
		return true;
	}
	
	/**
	 * Checks, in order: a workspace, a non-null drag carrying a FolderInfo, a non-empty folder, a
	 * screen index within the workspace, and enough free cells across all screens for every item.
	 * Each failure logs the reason and shows a toast; only the space shortage uses the no-space
	 * message. exitBreathMode is called first, whatever the outcome.
	 */
	public boolean canDissolve(DragObject d) {
		boolean result = false;
		mLauncher.exitBreathMode();
		if(workspace == null) {
			result = false;
			showFailToast();
			DebugLog.e(TAG, "dissolveFolder workspace is null ");
			return result;
		}

		if(d == null) {
			result = false;
			showFailToast();
			DebugLog.e(TAG, "dissolveFolder object is null ");
			return result;
		}
		
		if(!(d.dragInfo instanceof FolderInfo)) {
			result = false;
			showFailToast();
			DebugLog.e(TAG, "dissolveFolder object dragInfo is not folderInfo");
			return result;
		}
		
		FolderInfo folderInfo = (FolderInfo)d.dragInfo;
		ArrayList contents = folderInfo.contents;
		if(contents == null || contents.isEmpty()) {
			result = false;
			showFailToast();
			DebugLog.e(TAG, "dissolveFolder contents is null or contents is empty ");
		} else {
			int screen = folderInfo.screen;
			int cellLayoutSize = workspace.getChildCount();
			if(cellLayoutSize <= screen) {
				result = false;
				showFailToast();
				DebugLog.e(TAG, "dissolveFolder cellLayoutSize = " + cellLayoutSize + ", screen = " + screen);
				return result;
			}
			int contentsSize = contents.size();
			// Free cells are counted on every screen, not just the folder's screen; for example, 3
			// items pass when screen 0 has 1 free cell and screen 2 has 2.
			int vacantCount = getVacantCellCount();
			if(vacantCount < contentsSize) {
				result = false;
				showNoSpaceToast();
				DebugLog.e(TAG, "dissolveFolder vacantCount = " + vacantCount + ", contentsSize = " + contentsSize);
				return result;
			}
	
			result = true;
		}
		return result;
	}
	
	/**
	 * Expects a drag that canDissolve accepted, because it casts dragInfo and reads contents
	 * without checks. The folder view leaves its parent before any item moves. The folder's
	 * database row is deleted only when its CellLayout is found.
	 */
	public void dissolveFolder(DragObject d) {
		setDissolving(true);
		DebugLog.d(TAG, "dissolveFolder");
		
		FolderInfo folderInfo = (FolderInfo)d.dragInfo;
		Folder folder = folderInfo.getFolder();

        ArrayList contents = folderInfo.contents;
		int contentsSize = contents.size();
        int screen = folderInfo.screen;

		CellLayout cellLayout = mLauncher.getCellLayout(folderInfo.container, screen);
		Log.d(TAG, "cellLayout = " + cellLayout + ", folderInfo.screen = " + screen);
        ViewGroup parent = (ViewGroup) folder.getParent();
		if (parent != null) {
			parent.removeView(folder);
		}
		if (cellLayout != null) {
			cellLayout.removeView(folder);
			LauncherModel.deleteItemFromDatabase(mLauncher, folderInfo);
		}
		
		// Items up to the returned index are placed directly; the rest are animated into the collected cells.
		ArrayList<GridPosition> gridPositions = new ArrayList<GridPosition>();
		int index = collectItemsFromPages(gridPositions, contentsSize, screen);
		if(!moveFolderItems(folderInfo, contents, index)) {
			// No animation will run to clear the flag, so it is cleared here.
			setDissolving(false);
		} else {
			placeOnWorkspace(gridPositions, contents, folderInfo, index);
			// Each DissolveItem keeps its own view and ShortcutInfo, so emptying the folder's list
			// does not affect the flights already started.
			contents.clear();
			StatisticsUtil.recordFolderDissolve(mLauncher);
		}
	}

	public boolean isDissolving() {
		return dissolving;
	}
	
	/**
	 * Snaps the workspace to the first item's screen and adds each view invisibly to the drag
	 * layer. It starts one animator per item, and only the last is flagged isLast, so the placer
	 * clears dissolving once. A null or empty list does nothing.
	 */
	public void startAnimations(final DissolveCallback callback, final ArrayList<DissolveItem> dissolveFolderPointViewList) {
		if(dissolveFolderPointViewList != null && !dissolveFolderPointViewList.isEmpty()) {
			Log.d(TAG, "mWorkspace.getCurrentPage() = " + workspace.getCurrentPage()
					+ ", dissolveFolderPointViewList.get(0).screen = " + dissolveFolderPointViewList.get(0).screen);
			if(workspace.getCurrentPage() != dissolveFolderPointViewList.get(0).screen) {
				workspace.snapToPage(dissolveFolderPointViewList.get(0).screen);
			}
			final List<Animator> animlist = new ArrayList<Animator>();
			int size = dissolveFolderPointViewList.size();
			Log.d(TAG, "size = " + size);
			// A single item starts its animator directly, with no set and no start delay.
			if(size == 1) {
				DissolveItem p = dissolveFolderPointViewList.get(0);
				p.view.setVisibility(View.INVISIBLE);
				mLauncher.getDragLayer().addView(p.view);
				createMoveAnimator(callback, p, true).start();
			} else {
				AnimatorSet animatorSet = new AnimatorSet();
				for(int i = 0; i < size; i++) {
					DissolveItem p = dissolveFolderPointViewList.get(i);
					p.view.setVisibility(View.INVISIBLE);
					mLauncher.getDragLayer().addView(p.view);
					animlist.add(createMoveAnimator(callback, p, (i == size - 1)));
				}
				
				// The set plays the animators in list order, one after another, after a 10 ms
				// delay.
				animatorSet.setStartDelay(10);
				animatorSet.playSequentially(animlist);
				animatorSet.start();
			}
		}
	}

	/**
	 * Searches forward from startScreen, then backward from startScreen - 1, for the first screen
	 * whose free cells cover what is still needed, and appends all of that screen's free cells to
	 * gridPositions. Each skipped screen lowers the need by its free count, and the sum of those
	 * counts is returned as the number of items to place directly. Example: needing 5 from screen
	 * 1, with 2 free there and 4 on screen 2, leaves 3 needed at screen 2, which adds 4 cells and
	 * returns 2. Returns -1 when startScreen is negative or no screen fits.
	 */
	public int collectItemsFromPages(ArrayList<GridPosition> gridPositions, int needLength, int startScreen) {
		if(startScreen < 0) {
			return -1;
		}
		
		LinkedHashMap<Integer, ArrayList<GridPosition>> emptyPointList = getVacantCellsByScreen();
		if(emptyPointList != null) {  
			int emptyPointListSize = emptyPointList.size();
			int length = 0;
			for (int i = startScreen; i < emptyPointListSize; i++) {
				ArrayList<GridPosition> emptyPointListItem = emptyPointList.get(i);
				int emptyPointListItemSize = emptyPointListItem.size();
				if(emptyPointListItemSize >= needLength){
					for(GridPosition p : emptyPointListItem) {
						gridPositions.add(p);
					}
					return length;
				}
				needLength -= emptyPointListItemSize;
				length += emptyPointListItemSize;
			}

			// Starting from screen 0, the forward pass has already seen every screen.
			if(startScreen == 0) {
				return -1;
			}
			// The backward pass keeps the need and the count left over from the forward pass.
			for (int i = startScreen - 1; i >= 0; i--) {
				ArrayList<GridPosition> emptyPointListItem = emptyPointList.get(i);
				int emptyPointListItemSize = emptyPointListItem.size();
				if(emptyPointListItemSize >= needLength){
					for(GridPosition p : emptyPointListItem) {
						gridPositions.add(p);
					}
					return length;
				}
				needLength -= emptyPointListItemSize;
				length += emptyPointListItemSize;
			}

			return -1;
		} else {
			return -1;
		}
	}
	
	public void setDissolving(boolean dissolving) {
		this.dissolving = dissolving;
	}
	
	/**
	 * Returns the first screen at which the running total of free cells, counted from screen 0,
	 * reaches len, or -1 if all screens together fall short. Example: free counts 3, 2, 4 with len
	 * 4 give 4 - 3 = 1, then 1 - 2 = -1, so the result is screen 1.
	 */
	public int findScreenForCount(int len) {
		int screenIndex = -1;
		LinkedHashMap<Integer, Integer> countMapItem = getVacantCountByScreen();
		if(countMapItem != null) {
			countMapItem.remove(-1);
			Iterator<Map.Entry<Integer, Integer>> it = countMapItem.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, Integer> item = it.next();
				int emptyPointListItemSize = item.getValue();
				len -= emptyPointListItemSize;
				if (len <= 0) {
					screenIndex = item.getKey();
					break;
				}
			}
		}

		return screenIndex;
	}
	
	/**
	 * Converts a cell to screen pixels using the current page's CellLayout: its visible
	 * rectangle's corner plus padding, plus one cell size and one gap per step. Example: left 0,
	 * padding 20, cellWidth 200, widthGap 10 and cellX 2 give 20 + 400 + 20 = 440.
	 */
	public int[] cellToPixel(int[] xy) {
	    CellLayout cellLayout = workspace.getCurrentCellLayout();
	    int cellX = xy[0];
	    int cellY = xy[1];
	    int[] result = new int[2];
	    Rect rect = new Rect();
	    cellLayout.getGlobalVisibleRect(rect);
	    result[0] = rect.left
	            + cellLayout.getPaddingLeft() + AmisysHelper.getInstance().helper.cellWidth * cellX + cellX * AmisysHelper.getInstance().helper.widthGap;
	    result[1] = rect.top
	            + cellLayout.getPaddingTop() + AmisysHelper.getInstance().helper.cellHeight * cellY + cellY * AmisysHelper.getInstance().helper.heightGap;
	    return result;
	}

	/**
	 * Puts in xy the first free cell of the first screen that has one, going forward from
	 * startScreen and then back from startScreen - 1 (the order of collectItemsFromPages).
	 * Returns that screen, or -1 when every screen is full.
	 */
	private int findVacantCellFrom(int[] xy, int startScreen) {
		for (int i = startScreen; i < workspace.getChildCount(); i++) {
			if (workspace.getCellLayoutAt(i).findVacantCell(xy, 1, 1)) {
				return i;
			}
		}
		for (int i = startScreen - 1; i >= 0; i--) {
			if (workspace.getCellLayoutAt(i).findVacantCell(xy, 1, 1)) {
				return i;
			}
		}
		return -1;
	}

	/** The free cells of each screen, row by row, keyed by screen index in order. */
	private LinkedHashMap<Integer, ArrayList<GridPosition>> getVacantCellsByScreen() {
		LinkedHashMap<Integer, ArrayList<GridPosition>> result = new LinkedHashMap<Integer, ArrayList<GridPosition>>();
		for (int i = 0; i < workspace.getChildCount(); i++) {
			CellLayout layout = workspace.getCellLayoutAt(i);
			ArrayList<GridPosition> cells = new ArrayList<GridPosition>();
			for (int y = 0; y < layout.getCountY(); y++) {
				for (int x = 0; x < layout.getCountX(); x++) {
					if (!layout.isOccupied(x, y)) {
						cells.add(new GridPosition(x, y));
					}
				}
			}
			result.put(i, cells);
		}
		return result;
	}

	/**
	 * Free-cell count per screen, in screen order, taken from getVacantCellsByScreen.
	 */
	private LinkedHashMap<Integer, Integer> getVacantCountByScreen() {
		LinkedHashMap<Integer, Integer> result = new LinkedHashMap<Integer, Integer>();
		for (Map.Entry<Integer, ArrayList<GridPosition>> e : getVacantCellsByScreen().entrySet()) {
			result.put(e.getKey(), e.getValue().size());
		}
		return result;
	}

	/**
	 * Total free cells across all screens; canDissolve compares this with the folder size.
	 */
	private int getVacantCellCount() {
		int count = 0;
		for (int n : getVacantCountByScreen().values()) {
			count += n;
		}
		return count;
	}

	/**
	 * Always true, so whether a drop is accepted rests on canDissolve alone.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
}
