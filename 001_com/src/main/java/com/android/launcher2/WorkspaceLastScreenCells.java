/*
 * Places app shortcuts on the launcher desktop and records them in the launcher database, falling
 * back to a folder once every screen is full. For each item the public methods ask FindVacantCell
 * for a free 1x1 cell and add screens when that cell lies past the last one. When all screens are
 * full they call findOrCreateFolder, which reuses or builds a folder from the first item it finds
 * on the screens. Each method returns a list that includes any folder it created. The
 * folderCreated flag, set through checkFolderCreated and shared by all of them, decides how newly
 * made folders are typed.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.android.launcher2.cell.FindVacantCell;
import com.android.launcher2.cell.ScreenCellsOccupiedManager;
import com.android.launcher2.cell.VacantCellInfo;
import com.obtatec.deploy.CarefreeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceLastScreenCells{
	private static final String TAG = "WorkspaceLastScreenCellsUtils";
	/**
	 * Set once a desktop folder of type 1 passes through checkFolderCreated, and never cleared in
	 * this class; while it is false, findOrCreateFolder gives new folders type 1 and item type 18.
	 */
	private boolean folderCreated = false;
	private Context mContext;
	public WorkspaceLastScreenCells(Context context) {
		mContext = context;
    }
	
	/**
	 * Builds a 1x1 movable, removable, resizable application shortcut for the activity in info. It
	 * gets a fresh id from CarefreeUtil, the given container, screen and cell, an intent set
	 * through setIntentFor with the NEW_TASK and RESET_TASK_IF_NEEDED flags, and an icon and label
	 * from iconCache; checkInDb is then called on it.
	 */
	private ShortcutInfo createShortcutInfo(Context context, IconCache iconCache, ResolveInfo info, long container,
			long screen, int cellX, int cellY) {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.id = CarefreeUtil.generateNewId();
        shortcutInfo.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        final ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
        		info.activityInfo.name);
        DebugLog.d(TAG, "getShortcutInfo componentName:"+componentName);
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutInfo.componentName = componentName;
        shortcutInfo.component = componentName.flattenToShortString();
        // containerType is desktop here even when container carries a folder id from the caller.
        shortcutInfo.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        shortcutInfo.container = container;
        shortcutInfo.className = info.activityInfo.name;
        shortcutInfo.screen = (int)screen;
        shortcutInfo.cellX = cellX;
        shortcutInfo.cellY = cellY;
        shortcutInfo.spanX = 1;
        shortcutInfo.spanY = 1;
        shortcutInfo.minSpanX = shortcutInfo.spanX;
        shortcutInfo.minSpanY = shortcutInfo.spanY;
        shortcutInfo.movable = true;
        shortcutInfo.removable = true;
        shortcutInfo.canResize = true;
        shortcutInfo.scaleMode = ItemInfo.ScaleMode.FIXED;
        shortcutInfo.setIntentFor(componentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconCache.applyIconAndLabel(shortcutInfo,info,null);
        shortcutInfo.checkInDb(context);
        // The sort key is derived last, from the title as it stands after the icon cache and
        // checkInDb calls.
        shortcutInfo.sortKey = GnUtils.getSortKey(String.valueOf(shortcutInfo.title));
        return shortcutInfo;
    }
	
	/**
	 * For each entry of copiedList, removes the first entry of itemInfoList with the same id, then
	 * drops every matched entry from copiedList. Both lists change in place, and itemInfoList
	 * itself is returned. Example: itemInfoList ids [3, 8] and copiedList ids [8, 5] leave
	 * itemInfoList [3] and copiedList [5].
	 */
	private List removeMatchingItems(List itemInfoList,List copiedList){
		ArrayList toBeRemoved = new ArrayList();
		for(Object obj:copiedList){
			ItemInfo copiedItem = (ItemInfo)obj;
			for(Object item:itemInfoList){
				ItemInfo info = (ItemInfo)item;
				if(info.id == copiedItem.id){
					itemInfoList.remove(info);
					toBeRemoved.add(copiedItem);
					// Leaving the inner for-each right after the removal keeps its iterator from
					// moving on over the changed list, which would throw
					// ConcurrentModificationException.
					break;
				}
			}
		}
		copiedList.removeAll(toBeRemoved);
		return itemInfoList;
	}
	
	/**
	 * Returns the folder that new items should go into when every screen is full. Screens are
	 * scanned from index 0, skipping those that FindVacantCell marks as not to be searched, and
	 * the first item findFirstAvailableShortcut reports decides the result. A FolderInfo is
	 * returned as is, and a ShortcutInfo is wrapped in a new folder at its desktop cell. Any other
	 * item, or no item, gives null. A new folder is appended to workspaceItems, and a copy of the
	 * wrapped shortcut to copiedWorkspace, each only when that list is non-null.
	 */
	private FolderInfo findOrCreateFolder(ArrayList workspaceItems,ArrayList copiedWorkspace,ArrayList permitFullScreens){
		int workspaceScreenCount = ScreenInfoManager.getScreensCount();
		FolderInfo folderInfo = null;
		ItemInfo info = null;
		for(int i=0;i<workspaceScreenCount;i++){
			boolean noNeedFindScreen = FindVacantCell.getInstance().isNoNeedFindScreen(i, permitFullScreens);
			if(noNeedFindScreen){
				continue;
			}
			info = findFirstAvailableShortcut(i);
			if(GnUtils.isNotNull(info)){
				break;
			}
		}
		if(GnUtils.isNull(info)){
			DebugLog.d(TAG,"findOrCreateFolder did not find firstShortcutInFirstScreen");
		}else if(info instanceof ShortcutInfo){
			int cellX = info.cellX;
			int cellY = info.cellY;
			int screen = info.screen;
			if( copiedWorkspace != null ) {
				ItemInfo copyFirstShortcutInfo =  new ShortcutInfo( (ShortcutInfo) info, false);
				copiedWorkspace.add(copyFirstShortcutInfo);
			}
			folderInfo = new FolderInfo();
			// Only a folder made while the flag is clear gets type 1 and item type 18; later ones
			// keep what the FolderInfo constructor sets.
			if(!folderCreated){
				folderInfo.type = 1;
				folderInfo.itemType = 18;
			}
			folderInfo.title = mContext.getResources().getText(R.string.tools_folder_name);
			folderInfo.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
			// The folder row takes the wrapped shortcut's desktop screen and cell, and the
			// shortcut row is then moved under folderInfo.id at screen 0, cell 0,0.
			LauncherModel.addItemToDb(mContext, folderInfo,
					LauncherSettings.Favorites.CONTAINER_DESKTOP, screen, cellX,
					cellY, false);
			folderInfo.addItem((ShortcutInfo)info);
            info.parentContainer = folderInfo.container;
            LauncherModel.moveItemInDatabase(mContext, info, folderInfo.id, 0, 0, 0);
			checkFolderCreated(folderInfo);
			if(workspaceItems!=null) {
				workspaceItems.add(folderInfo);
			}
		}else if(info instanceof FolderInfo){
			folderInfo = (FolderInfo)info;
		}
		return folderInfo;
	}
	
	/**
	 * Scans one screen row by row, left to right, and returns the first occupying item that
	 * GnUtils.isWidget or GnUtils.isAppItem accepts, or null if none does. The occupied table is
	 * indexed [x][y], so on a 4x4 grid cell (3,0) is checked before cell (0,1).
	 */
	private ItemInfo findFirstAvailableShortcut(int screen){
		int cellCountX = LauncherModel.getCellCountX();
		int cellCountY = LauncherModel.getCellCountY();
		long[][] occupied = ScreenCellsOccupiedManager.getInstance().getOccupiedCellIds(screen);
		for(int y=0;y<cellCountY;y++){
			for(int x=0;x<cellCountX;x++){
				boolean isCellAvailable = ScreenCellsOccupiedManager.getInstance().isCellAvailable(screen, x, y);
				DebugLog.d(TAG, "y="+y+" x="+x+" isCellAvailable="+isCellAvailable);
				if(!isCellAvailable){
					long cellItemId = occupied[x][y];
					ItemInfo object = LauncherModel.getItemById(cellItemId);
					DebugLog.d(TAG, "cellItemId="+cellItemId+" item="+object);
					if(!GnUtils.isNull(object)){
						if(GnUtils.isWidget(object) || GnUtils.isAppItem(object)){
							return object;
							
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns true when the favorites table holds at least one row whose component column equals
	 * the shortcut's component string. It returns false when no row matches or the query returns
	 * null, and the finally block closes the cursor on every path.
	 */
	private boolean isShortcutInDatabase(ShortcutInfo shortcutInfo){
		ContentResolver resolver = mContext.getContentResolver();
		String component = shortcutInfo.component;
		DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase isAppShortcutInfoExistInDatabase component="+component);
		Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[] {"_id",}, "component=?",new String[] { component }, null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase isAppShortcutInfoExistInDatabase component count > 0 ");
				return true;
			}
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Places one shortcut in the first vacant 1x1 cell and adds screens when that cell lies past
	 * the last one. When every screen is full it goes into the first folder instead. If
	 * findOrCreateFolder returns null, it stays on the desktop at cell 0,0.
	 */
	public ArrayList arrangeItemToWorkspace(ShortcutInfo shortcutInfo,ArrayList workspaceItems){
		DebugLog.d(TAG, "itemArrageToWorkspace begin");
        ArrayList addedItems = new ArrayList();
		long screen = 0;
		long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
		int [] result = new int[2];
		VacantCellInfo vacantCellInfo = new VacantCellInfo();
        // The finder fills vacantCellInfo, and its screen, cell and isAllScreenFull fields steer
        // the branches below.
        boolean findVacantCell = FindVacantCell.getInstance().findVacantCellForInstall(mContext, vacantCellInfo,1,1,null);
        DebugLog.d(TAG, "itemArrageToWorkspace vacantCellInfo="+vacantCellInfo.toString());
		if(findVacantCell){
			screen = vacantCellInfo.screen;
			result[0] = vacantCellInfo.cellX;
			result[1] = vacantCellInfo.cellY;
            int workspaceScreenCount = ScreenInfoManager.getScreensCount();
            DebugLog.d(TAG, "itemArrageToWorkspace screen:"+screen+" workspaceScreenCount="+workspaceScreenCount);
            // A cell found past the last screen means screens must be made first. Example: screen
            // 5 with 3 existing screens gives 5 - 3 + 1 = 3 addNewScreen calls, covering indexes 0
            // to 5 if each call adds one screen.
            if(screen>workspaceScreenCount-1){
            	for(int j=0;j<screen-workspaceScreenCount+1L;j++){
        			ScreenInfoManager.addNewScreen(mContext);
        		}
            }
		}else if(!findVacantCell && vacantCellInfo.isAllScreenFull){
			// addedItems fills the workspaceItems parameter, so a new folder is returned ahead of
			// the shortcut, and the caller's workspaceItems receives the copy of the wrapped
			// shortcut.
			FolderInfo firstShortcutFolder = findOrCreateFolder(addedItems,workspaceItems, null);
			if(GnUtils.isNotNull(firstShortcutFolder)){
				container = firstShortcutFolder.id;
				result = firstShortcutFolder.findNextVacantCell(result);
			}
		}
		
		shortcutInfo.container = container;
		shortcutInfo.screen = (int) screen;
		shortcutInfo.cellX = result[0];
		shortcutInfo.cellY = result[1];
		DebugLog.d(TAG, "itemArrageToWorkspace second result[0]:"+result[0]+", result[1]:"+result[1]+", screen:"+screen+", container:"+container);
		addedItems.add(shortcutInfo);
		LauncherModel.addItemToDb(mContext, shortcutInfo, shortcutInfo.container, shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY, false);
		checkFolderCreated(shortcutInfo);
        DebugLog.d(TAG, "itemArrageToWorkspace end");
		return addedItems;
	}
	
	/**
	 * Places each ShortcutInfo in list the same way arrangeItemToWorkspace places one, with a
	 * fresh cell search per item after the previous item was written. It then resets the item
	 * type, container type, flags and sort key and writes the item with addItemToDb. Entries that
	 * are not ShortcutInfo fail the casts.
	 */
	public ArrayList addItemsToDatabase(List list,IconCache iconCache,ArrayList workspaceItems) {
        DebugLog.d(TAG, "loadAndAddToDatabase begin");
        ArrayList addedItems = new ArrayList();
        for (int i=0;i<list.size();i++) {
    		long screen = 0;
    		long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
    		int [] result = new int[2];
    		VacantCellInfo vacantCellInfo = new VacantCellInfo();
            boolean findVacantCell = FindVacantCell.getInstance().findVacantCellForInstall(mContext, vacantCellInfo,1,1,null);
            DebugLog.d(TAG, "loadAndAddHideResetAppToWorkspaceDatabase vacantCellInfo="+vacantCellInfo.toString());
    		if(findVacantCell){
    			screen = vacantCellInfo.screen;
    			result[0] = vacantCellInfo.cellX;
    			result[1] = vacantCellInfo.cellY;
                int workspaceScreenCount = ScreenInfoManager.getScreensCount();
                DebugLog.d(TAG, "loadAndAddToDatabase screen:"+screen+" workspaceScreenCount="+workspaceScreenCount);
                if(screen>workspaceScreenCount-1){
                	for(int j=0;j<screen-workspaceScreenCount+1L;j++){
            			ScreenInfoManager.addNewScreen(mContext);
            		}
                }
    		}else if(!findVacantCell && vacantCellInfo.isAllScreenFull){
    			FolderInfo firstShortcutFolder = findOrCreateFolder(addedItems, workspaceItems, null);
    			if(GnUtils.isNotNull(firstShortcutFolder)){
    				container = firstShortcutFolder.id;
    				result = firstShortcutFolder.findNextVacantCell(result);
    				// In the folder case the shortcut is also appended to the folder's contents
    				// list directly, not through addItem.
    				firstShortcutFolder.contents.add((ShortcutInfo) list.get(i));
    			}
    		}
            DebugLog.d(TAG, "loadAndAddToDatabase screen:"+screen);
    		ItemInfo item = (ItemInfo) list.get(i);
    		ShortcutInfo info = (ShortcutInfo) item;
			info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        	info.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        	info.container = container;
            info.screen = (int)screen;
            info.cellX = result[0];
            info.cellY = result[1];
            // The minimum spans copy the item's existing spans, which the 1x1 cell search does not
            // change.
            info.minSpanX = info.spanX;
            info.minSpanY = info.spanY;
            info.movable = true;
            info.removable = true;
            info.canResize = true;
            info.scaleMode = ItemInfo.ScaleMode.FIXED;
            info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
            DebugLog.d(TAG, "loadAndAddToDatabase second result[0]:"+result[0]+", result[1]:"+result[1]+", screen:"+screen+", container:"+container);
			addedItems.add(item);
            LauncherModel.addItemToDb(mContext, item, item.container, item.screen, item.cellX, item.cellY, false);
    		checkFolderCreated(item);
        }
        DebugLog.d(TAG, "loadAndAddToDatabase end");
        return addedItems;
	}
	/**
	 * Sets folderCreated when item is a FolderInfo of type 1 whose container equals
	 * CONTAINER_DESKTOP. Every other item leaves the flag as it is, so it can only go from false
	 * to true.
	 */
	public void checkFolderCreated(ItemInfo item){
		if(item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP){
    		if(item instanceof FolderInfo){
    			FolderInfo folderInfo = (FolderInfo)item;
    			if(folderInfo.type==1){
    				folderCreated = true;
    			}
    		}
    	}
	}
	/**
	 * Turns each ResolveInfo in list into a new shortcut through createShortcutInfo. The shortcut
	 * goes to a free desktop cell or, when all screens are full, into the folder from
	 * findOrCreateFolder.
	 */
	public ArrayList loadAndAddToWorkspaceDatabase(List list,IconCache iconCache,ArrayList workspaceItems) {
        DebugLog.d(TAG, "loadAndAddToDatabase begin ");
        ArrayList addedItems = new ArrayList();
        for (int i=0;i<list.size();i++) {
        	long screen = 0;
			long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
			FolderInfo firstShortcutFolder = null;
            int [] result = new int[2];
            VacantCellInfo vacantCellInfo = new VacantCellInfo();
            boolean findVacantCell = FindVacantCell.getInstance().findVacantCellForInstall(mContext, vacantCellInfo,1,1,null);
            DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase vacantCellInfo="+vacantCellInfo.toString());
            if(findVacantCell){
            	screen = vacantCellInfo.screen;
            	result[0] = vacantCellInfo.cellX;
            	result[1] = vacantCellInfo.cellY;
            	int workspaceScreenCount = ScreenInfoManager.getScreensCount();
    			DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase screen:"+screen+" workspaceScreenCount="+workspaceScreenCount);
            	if(screen>workspaceScreenCount-1){
            		for(int j=0;j<screen-workspaceScreenCount+1L;j++){
            			ScreenInfoManager.addNewScreen(mContext);
            		}
            	}
            }else if(!findVacantCell && vacantCellInfo.isAllScreenFull){
            	firstShortcutFolder = findOrCreateFolder(addedItems, workspaceItems, null);
            	if(GnUtils.isNotNull(firstShortcutFolder)){
            		container = firstShortcutFolder.id;
            		result = firstShortcutFolder.findNextVacantCell(result);
            	}
            }else{
            	return addedItems;
            }
    		ResolveInfo info = (ResolveInfo)list.get(i);
    		ShortcutInfo shortcutInfo = createShortcutInfo(mContext, iconCache, info, container,screen,result[0],result[1]);
    		DebugLog.d(TAG, "loadAndAddToDatabase second result[0]:"+result[0]+", result[1]:"+result[1]+", screen:"+screen+", container:"+container);
            //添加到桌面
    		if(firstShortcutFolder!=null&&container!=LauncherSettings.Favorites.CONTAINER_DESKTOP){
    			firstShortcutFolder.contents.add(shortcutInfo);
    			// A folder created during this call already sits in addedItems with the shortcut
    			// in its contents, so the shortcut is listed on its own only when it joins a
    			// folder that existed before.
    			if(!addedItems.contains(firstShortcutFolder)){
    				addedItems.add(shortcutInfo);
    			}
    			if(!isShortcutInDatabase(shortcutInfo)){//避免数据库已经存在
    				LauncherModel.addItemToDb(mContext, shortcutInfo, shortcutInfo.container, shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY, false);
    			}
    			checkFolderCreated(firstShortcutFolder);
        	}else{
        		// Desktop placements are written without the component check used for folder
        		// placements.
        		addedItems.add(shortcutInfo);
        		LauncherModel.addItemToDb(mContext, shortcutInfo, shortcutInfo.container, shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY, false);
        		checkFolderCreated(shortcutInfo);
        	}
        }
        DebugLog.d(TAG, "loadAndAddToDatabase end");
        return addedItems;
    }
	/**
	 * Moves existing items to a free cell, or into the folder from findOrCreateFolder when every
	 * screen is full, and updates their rows with modifyItemInDatabase. workspaceItems must be
	 * non-null, because it receives each item put into a folder and is iterated at the end. Null
	 * entries of updatedlist are skipped, and the list returned is updatedlist itself, changed in
	 * place.
	 */
	public List updateToWorkspaceDatabase(ArrayList updatedlist,ArrayList workspaceItems) {
        DebugLog.d(TAG, "updateToWorkspaceDatabase begin");
        ArrayList addedItems = new ArrayList();
        for (int i=0;i<updatedlist.size();i++) {
        	long screen = 0;
			long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
			FolderInfo firstShortcutFolder = null;
            int [] result = new int[2];
            VacantCellInfo vacantCellInfo = new VacantCellInfo();
            boolean findVacantCell = FindVacantCell.getInstance().findVacantCellForInstall(mContext, vacantCellInfo,1,1,null);
            DebugLog.d(TAG, "updateToWorkspaceDatabase vacantCellInfo="+vacantCellInfo.toString());
            if(findVacantCell){
            	screen = vacantCellInfo.screen;
            	result[0] = vacantCellInfo.cellX;
            	result[1] = vacantCellInfo.cellY;
            	int workspaceScreenCount = ScreenInfoManager.getScreensCount();
    			DebugLog.d(TAG, "updateToWorkspaceDatabase screen:"+screen+" workspaceScreenCount="+workspaceScreenCount);
            	if(screen>workspaceScreenCount-1){
            		for(int j=0;j<screen-workspaceScreenCount+1L;j++){
            			ScreenInfoManager.addNewScreen(mContext);
            		}
            	}
            }else if(!findVacantCell && vacantCellInfo.isAllScreenFull){
            	firstShortcutFolder = findOrCreateFolder(addedItems, workspaceItems, null);
            	if(GnUtils.isNotNull(firstShortcutFolder)){
            		container = firstShortcutFolder.id;
            		result = firstShortcutFolder.findNextVacantCell(result);
            	}
            }
    		// There is no early return here: when no cell is found and not all screens are full,
    		// the item is written to desktop screen 0, cell 0,0.
    		ItemInfo info = (ItemInfo)updatedlist.get(i);
    		if(info != null) {
				long originContainer = info.container;
				int originScreen = info.screen;
				int originCellX = info.cellX;
				int originCellY = info.cellY;
				int spanX = info.spanX;
				int spanY = info.spanY;
				info.container = container;
				info.screen= (int) screen;
				info.cellX = result[0];
				info.cellY = result[1];
	    		DebugLog.d(TAG, "updateToWorkspaceDatabase second result[0]:"+result[0]+", result[1]:"+result[1]+", screen:"+screen+", container:"+container);
	            //添加到桌面
				if(firstShortcutFolder!=null && container!=LauncherSettings.Favorites.CONTAINER_DESKTOP){
					// Only ShortcutInfo entries can take this branch; any other type fails the
					// cast.
					firstShortcutFolder.addItem((ShortcutInfo) info);
					LauncherModel.modifyItemInDatabase(mContext, info, container, (int) screen, result[0], result[1], info.spanX, info.spanY);
					workspaceItems.add(info);
					checkFolderCreated(firstShortcutFolder);
				} else {
					// restore the original position before writing the new one to the database
					info.container = originContainer;
					info.screen = originScreen;
					info.cellX = originCellX;
					info.cellY = originCellY;
					info.spanX = spanX;
					info.spanY = spanY;
					LauncherModel.modifyItemInDatabase(mContext, info, container, (int) screen, result[0], result[1], spanX, spanY);
					checkFolderCreated(info);
				}
    		}
        }
        // Drops from updatedlist every item whose id matches a workspaceItems entry, including
        // each item just put into a folder, and removes those entries from workspaceItems. It then
        // appends addedItems, which holds any new folder. Example: ids [4, 9], with 9 moved into a
        // newly made folder, return [4, that folder].
        removeMatchingItems(updatedlist,workspaceItems);
        updatedlist.addAll(addedItems);
        DebugLog.d(TAG, "updateToWorkspaceDatabase end");
        return updatedlist;
    }

	public boolean isFolderCreated(){
		return folderCreated;
	}

}
