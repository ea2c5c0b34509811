/*
 * Answers whether a screen, cell layout, view or item belongs to a workspace screen marked locked,
 * and filters such items out of lists. getLockedComponents is the shared step: it scans every
 * workspace screen and collects the component of each shortcut placed on a locked one. Item checks
 * compare package and class names against that list. Before comparing, they fill an item's missing
 * names from its componentName, which writes them into the caller's item. The class also turns a
 * ShortcutInfo into a pre-install placeholder shortcut through the launcher.
 */
package com.obtatec.module.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderCellLayout;
import com.android.launcher2.Hotseat;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.PreInstallShortcut;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Workspace;
import com.android.launcher2.preInstall.PlaceholderIcon;
import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.LauncherStateListener;

import java.util.ArrayList;

public class ExtraAppsManager implements LauncherStateListener{

    private static final String TAG = "LockedScreenManager: ";

    public ExtraAppsManager(){
    }

    /**
     * Returns an empty list when there is no launcher or workspace. Otherwise it lists components
     * in screen order, one per ShortcutInfo child of each locked CellLayout, keeping duplicates
     * and any null component, which callers skip.
     */
    private ArrayList<ComponentName> getLockedComponents(final Launcher launcher){
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        if(launcher == null || launcher.getWorkspace() == null){
            return components;
        }
        int screenCount = launcher.getWorkspace().getChildCount();
        for(int i=0; i<screenCount; i++){
            CellLayout cellLayout = launcher.getWorkspace().getCellLayoutAt(i);
            if(cellLayout.isLocked()){
                int childCount = cellLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View view = cellLayout.getChildAt(j);
                    if(view != null){
                        Object object = view.getTag();
                        if (null != object && object instanceof ShortcutInfo) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo)object;
                            components.add(shortcutInfo.componentName);
                        }
                    }
                }
            }
        }
        return components;
    }

    /**
     * Marks the item as a pre-install shortcut and hands it to the launcher. The package name is
     * filled from the component first, because getAppUrl, the packageName extra and the default
     * mapKey all read it.
     */
    public PreInstallShortcut addShortInfo(Launcher launcher, ShortcutInfo item){
        item.shortcutType = 5;
        item.placeholderIcon = new PlaceholderIcon();
        if (GnUtils.isNull(item.packageName) && null != item.componentName) {
            item.packageName = item.componentName.getPackageName();
        }
        item.setExtra("appUrl", PreInstallManager.getAppUrl(item.packageName));
        item.setExtra("appName", String.valueOf(item.title));
        item.setExtra("packageName", item.packageName);
        // mapKey is only set when empty, so an existing key is kept.
        if (GnUtils.isNull(item.mapKey)) {
            item.mapKey = item.packageName;
        }
        return launcher.createPreInstallShortcut(item);
    }

    public void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断是否为锁屏的item
     */
    public boolean isDragBlocked(final Launcher launcher, ItemInfo itemInfo) {
        // Returns false without a match when the item is null or no locked screen holds a
        // shortcut. Otherwise it returns true only if both the package and class names equal those
        // of some locked shortcut.
        if (null == itemInfo) {
            return false;
        }
        ArrayList<ComponentName> lockedComponents = getLockedComponents(launcher);
        if(lockedComponents == null || lockedComponents.isEmpty()){
            return false;
        }
        // When either name is missing on a ShortcutInfo, both are overwritten from its
        // componentName, changing the caller's item.
        if((GnUtils.isNull(itemInfo.packageName) || GnUtils.isNull(itemInfo.className)) && itemInfo instanceof ShortcutInfo){
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            ComponentName componentName = shortcutInfo.componentName;
            if (null != componentName) {
                itemInfo.packageName = componentName.getPackageName();
                itemInfo.className = componentName.getClassName();
            }
        }
        for(ComponentName component : lockedComponents){
            if(component != null && component.getPackageName().equals(itemInfo.packageName) && component.getClassName().equals(itemInfo.className)){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为锁屏
     */
    public boolean isLockedScreen(final Launcher launcher, int screen) {
        DebugLog.d(TAG, "isLockedScreen  screen = " + screen);
        // Out-of-range indexes, negative ones included, count as not locked.
        if (screen < 0 || screen >= launcher.getWorkspace().getChildCount()) {
            return false;
        }
        return launcher.getWorkspace().getCellLayoutAt(screen).isLocked();
    }

    /**
     * 进行过滤
     */
    public ArrayList removeLockedItems(final Launcher launcher, ArrayList itemInfoList){
        // Filters in place and returns the same list object; null or empty input comes back
        // unchanged. With locked shortcuts A and B, the list [A, C, B] becomes [C].
        if(itemInfoList == null || itemInfoList.isEmpty()){
            return itemInfoList;
        }

        ArrayList<ComponentName> extraComponents = getLockedComponents(launcher);
        if(extraComponents == null || extraComponents.isEmpty()){
            return itemInfoList;
        }

        ArrayList<ItemInfo> removeList = new ArrayList<ItemInfo>();
        for(ItemInfo info : (ArrayList<ItemInfo>)itemInfoList){
            if((GnUtils.isNull(info.packageName) || GnUtils.isNull(info.className)) && info instanceof ShortcutInfo){
                ComponentName infoComponent = ((ShortcutInfo) info).componentName;
                if (null != infoComponent) {
                    info.packageName = infoComponent.getPackageName();
                    info.className = infoComponent.getClassName();
                }
            }
            for(ComponentName componentName : extraComponents){
                if(componentName != null && componentName.getPackageName().equals(info.packageName) && componentName.getClassName().equals(info.className)){
                    // An item matching several locked components is added more than once, which
                    // removeAll handles the same as a single entry.
                    removeList.add(info);
                }
            }
        }
        if (!removeList.isEmpty()) {
            itemInfoList.removeAll(removeList);
        }
        return itemInfoList;
    }

    @Override
    public boolean isArrangeEnabled() {
        return true;
    }

    @Override
    public boolean isActive() {
        // Always reports the module as active.
        return true;
    }

    /**
     * 判断是否为锁屏catyout
     */
    public boolean isLockedCellLayout(final Launcher launcher, CellLayout cellLayout) {
        DebugLog.d(TAG, "isLockedScreen  cellLayout = " + cellLayout);
        // A null layout counts as unlocked; otherwise the layout's own locked flag decides.
        if(cellLayout == null){
            return false;
        }
        return cellLayout.isLocked();
    }

    /**
     * Decides first by where the view sits, then by component match, and in monolayer style
     * reports nothing as locked. A view inside a folder is judged by the folder's parent. It is
     * locked when that parent is a locked CellLayout directly under the Workspace or Hotseat.
     */
    public boolean isLockedView(final Launcher launcher, View view) {
        DebugLog.d(TAG, "view = " + view);
        if(view == null){
            return false;
        }
        ItemInfo itemInfo = (ItemInfo)view.getTag();
        if(itemInfo == null){
            return false;
        }
        if(CarefreeUtil.isMonolayerStyle(launcher)){
            return false;
        }
        View parentView = (View)view.getParent();
        DebugLog.d(TAG, "111 parentView = " + parentView);
        if(parentView instanceof FolderCellLayout){
            Folder folder = ((FolderCellLayout)parentView).getFolder();
            DebugLog.d(TAG, "folder = " + folder);
            if(folder == null){
                return false;
            }
            parentView = (View)folder.getParent();
        }
        DebugLog.d(TAG, "222 parentView = " + parentView);
        if(parentView == null){
            return false;
        }
        if(parentView instanceof CellLayout){
            View grandParentView = (View)parentView.getParent();
            DebugLog.d(TAG, "333 parentView = " + grandParentView);
            if(grandParentView == null){
                return false;
            }
            if(grandParentView instanceof Workspace || grandParentView instanceof Hotseat){
                boolean isLocked = ((CellLayout)parentView).isLocked();
                if(isLocked){
                    return true;
                }
            }
        }
        // Failing that, the view still counts as locked when its item matches a shortcut on any
        // locked screen, e.g. a second icon for a locked app placed on an unlocked screen.
        ArrayList<ComponentName> extraComponents = getLockedComponents(launcher);
        if(extraComponents == null || extraComponents.isEmpty()){
            return false;
        }
        if((GnUtils.isNull(itemInfo.packageName) || GnUtils.isNull(itemInfo.className)) && itemInfo instanceof ShortcutInfo){
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            ComponentName componentName = shortcutInfo.componentName;
            if (null != componentName) {
                itemInfo.packageName = componentName.getPackageName();
                itemInfo.className = componentName.getClassName();
            }
        }
        for(ComponentName componentName : extraComponents){
            if(componentName != null && componentName.getPackageName().equals(itemInfo.packageName) && componentName.getClassName().equals(itemInfo.className)){
                return true;
            }
        }
        return false;
    }

}
