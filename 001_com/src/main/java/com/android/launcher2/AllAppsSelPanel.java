/*
 * A selection panel with two click modes. With no target view set, each tap flips the lock flag on
 * the tapped tile's ShortcutInfo and records the app once per package and class in changedApps.
 * commitChanges then splits those records into shown (unlocked) and hidden (locked) lists, filters
 * them against allItems, and rewrites allItems in place. With a target view set, a tap instead
 * replaces that workspace shortcut with the tapped app, keeping the old cell, size and colour, and
 * updates the database. setAllItems must be called before tapping or committing in the first mode.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

public class AllAppsSelPanel extends RelativeLayout implements View.OnClickListener {
    private Launcher mLauncher;

    private View targetView;

    /**
     * The list the panel filters against and rewrites. It is the caller's own list, not a copy, so
     * commitChanges mutates it.
     */
    private ArrayList allItems;

    private ArrayList shownApps = new ArrayList();

    private ArrayList hiddenApps = new ArrayList();

    /**
     * Holds one record per package and class pair toggled since the last commit or clear. Later
     * toggles of the same app update that record instead of adding another.
     */
    private ArrayList changedApps = new ArrayList();

    /**
     * When false, commitChanges leaves allItems membership alone and only clears lock flags.
     */
    private boolean applyChanges = false;

    public AllAppsSelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast requires the panel to be inflated with a Launcher activity as its context.
        mLauncher = (Launcher) context;

        shownApps.clear();
        hiddenApps.clear();
        changedApps.clear();
    }

    // Builds a copy of destInfo that takes over the position and style of srcInfo
    private ShortcutInfo mergeInfo(ShortcutInfo destInfo, ShortcutInfo srcInfo) {
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        ShortcutInfo newInfo = new ShortcutInfo(destInfo);

        newInfo.extraFlags = srcInfo.extraFlags;
        newInfo.itemType = 1;
        newInfo.container = srcInfo.container;
        newInfo.pageIndex = srcInfo.pageIndex;
        newInfo.screen = srcInfo.screen;
        newInfo.cellX = srcInfo.cellX;
        newInfo.cellY = srcInfo.cellY;
        newInfo.spanX = srcInfo.spanX;
        newInfo.spanY = srcInfo.spanY;
        newInfo.minSpanX = srcInfo.minSpanX;
        newInfo.minSpanY = srcInfo.minSpanY;
        newInfo.colorValue = srcInfo.colorValue;
        newInfo.colorMode = srcInfo.colorMode;
        // The tapped app's own icon is kept as the app icon. The displayed icon is the old
        // shortcut's, resolved through the icon cache.
        newInfo.setAppIcon(destInfo.mIcon);
        newInfo.setIcon(srcInfo.getIcon(iconCache));
        newInfo.iconState = srcInfo.iconState;
        return newInfo;
    }

    public static AllAppsSelPanel createPanel(Context context) {
        // Inflated without a parent, so the caller must attach it. The cast requires the layout's
        // root element to be this class.
        return (AllAppsSelPanel) LayoutInflater.from(context).inflate(R.layout.select_app_window, null);
    }

    /**
     * Flips the lock flag of every entry and then empties the list; a null list is ignored.
     * clearChanges uses it on changedApps, so each recorded app gets one more flip, whatever
     * number of taps it had.
     */
    private void resetItemStates(ArrayList list) {
        if (list != null) {
            ShortcutInfo info;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                info = (ShortcutInfo) iterator.next();

                if (info.isLockedFlag()) {
                    info.setLocked(false);
                } else {
                    info.setLocked(true);
                }
            }
            list.clear();
        }
    }

    private void recordChange(ShortcutInfo recordInfo) {
        ShortcutInfo changeItem;

        Iterator iterator = changedApps.iterator();
        while (iterator.hasNext()) {
            changeItem = (ShortcutInfo) iterator.next();
            // Apps are matched by package and class name rather than by object identity, so at
            // most one record exists per app component.
            if (changeItem.getPackageName().equals(recordInfo.getPackageName())
                    && changeItem.getClassName().equals(recordInfo.getClassName())) {

                // Only the lock state of the existing record is updated; the record object itself
                // is kept.
                changeItem.setLocked(recordInfo.isLockedFlag());

                return;
            }
        }
        changedApps.add(recordInfo);
    }

    /**
     * Locked records go to hiddenApps with isLoaded set true, and unlocked ones go to shownApps
     * with isLoaded false. Both lists are appended to and then trimmed by filterByAllItems.
     */
    private void splitChanges() {
        Iterator iterator = changedApps.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo recordItem = (ShortcutInfo) iterator.next();
            if (recordItem.isLockedFlag()) {
                // locked items are the apps to hide
                recordItem.isLoaded = true;
                hiddenApps.add(recordItem);
            } else {
                recordItem.isLoaded = false;
                shownApps.add(recordItem);

            }
        }

        filterByAllItems();
    }

    /**
     * Keeps in shownApps only apps that appear in allItems, and in hiddenApps only apps that do
     * not, matching on package and class name. Example: shownApps [A, B], hiddenApps [B, C] and
     * allItems [A, C] end with shownApps [A] and hiddenApps [B].
     */
    private void filterByAllItems() {
        ArrayList resultList = new ArrayList();
        Iterator shownApps_it = shownApps.iterator();
        while (shownApps_it.hasNext()) {
            ShortcutInfo shownApps_item = (ShortcutInfo) shownApps_it.next();
            Iterator allItems_it = allItems.iterator();
            while (allItems_it.hasNext()) {
                ShortcutInfo allItems_item = (ShortcutInfo) allItems_it.next();
                if (shownApps_item.getPackageName().equals(allItems_item.getPackageName())
                        && shownApps_item.getClassName().equals(allItems_item.getClassName())) {
                    resultList.add(shownApps_item);
                    break;
                }

            }
        }
        shownApps.clear();
        // shownApps is replaced by a new list object, so a reference obtained earlier from
        // getShownApps no longer sees it.
        shownApps = resultList;

        resultList = new ArrayList();
        Iterator hiddenApps_it = hiddenApps.iterator();
        while (hiddenApps_it.hasNext()) {
            ShortcutInfo hiddenApps_item = (ShortcutInfo) hiddenApps_it.next();
            Iterator allItems_it = allItems.iterator();
            while (allItems_it.hasNext()) {
                ShortcutInfo allItems_item = (ShortcutInfo) allItems_it.next();
                if (hiddenApps_item.getPackageName().equals(allItems_item.getPackageName())
                        && hiddenApps_item.getClassName().equals(allItems_item.getClassName())) {
                    resultList.add(hiddenApps_item);
                    break;
                }

            }

        }

        // hiddenApps is trimmed in place by removing the matches collected above, the opposite of
        // the filter applied to shownApps.
        Iterator resultList_it = resultList.iterator();
        while (resultList_it.hasNext()) {
            ShortcutInfo resultList_item = (ShortcutInfo) resultList_it.next();
            hiddenApps.remove(resultList_item);
        }
        resultList.clear();
    }

    public void setApplyChanges(boolean applyChanges) {
        this.applyChanges = applyChanges;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setAllItems(ArrayList items) {
        allItems = items;
    }

    /**
     * When applyChanges is set, apps now shown are removed from allItems and newly hidden apps are
     * added to it. With the example under filterByAllItems, allItems [A, C] becomes [C, B],
     * provided removeAll matches A by ShortcutInfo equality. Afterwards the record is cleared,
     * every item in allItems is unlocked, and the same list object passed to setAllItems is
     * returned. allItems must be set before this call.
     */
    public ArrayList commitChanges() {
        if (applyChanges) {
            splitChanges();

            allItems.removeAll(shownApps);
            allItems.addAll(hiddenApps);
        }
        if (changedApps != null) {
            changedApps.clear();
        }
        Iterator iterator = allItems.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo item = (ShortcutInfo) iterator.next();
            item.setLocked(false);
        }
        return allItems;
    }

    /**
     * Clears the lock flag of each entry and returns the panel's live list rather than a copy.
     */
    public ArrayList getShownApps() {
        Iterator iterator = shownApps.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo item = (ShortcutInfo) iterator.next();
            item.setLocked(false);
        }
        return shownApps;
    }

    /**
     * Same as getShownApps, applied to hiddenApps.
     */
    public ArrayList getHiddenApps() {
        Iterator iterator = hiddenApps.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo item = (ShortcutInfo) iterator.next();
            item.setLocked(false);
        }
        return hiddenApps;
    }

    public void clearChanges() {
        resetItemStates(changedApps);
    }

    /**
     * Without a target view, a tap toggles selection; with one, it swaps the target shortcut for
     * the tapped app. In toggle mode, taps are ignored until setAllItems has been called, and
     * views whose tag is not a ShortcutInfo do nothing.
     */
    @Override
    public void onClick(View view) {
        if (targetView == null) {
            if (allItems != null) {
                Object obj = view.getTag();
                if (obj instanceof ShortcutInfo) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
                    // shortcutInfo.isLockedFlag()==true,Selected
                    // shortcutInfo.isLockedFlag()=false,Un selected
                    if (shortcutInfo.isLockedFlag()) {
                        shortcutInfo.setLocked(false);
                    } else {
                        shortcutInfo.setLocked(true);
                    }
                    recordChange(shortcutInfo);
                    // Redraws the tapped view after its tag's lock flag changed.
                    view.invalidate();
                }
            }
        } else {
            CellLayout layout = mLauncher.getWorkspace().getParentCellLayoutForView(targetView);

            // The target is no longer in any cell layout, so there is nothing to replace and the
            // window just closes.
            if (layout == null) {
                mLauncher.dismissSelectItemWindow();
                return;
            }

            ShortcutInfo info = (ShortcutInfo) view.getTag();
            ShortcutInfo srcInfo = (ShortcutInfo) targetView.getTag();

            if (srcInfo.mIntent == null || info.mIntent == null) {
                throw new RuntimeException("onClick Intent is null");
            }

            // Picking the app the shortcut already launches changes nothing.
            if (srcInfo.mIntent.equals(info.mIntent)) {
                mLauncher.dismissSelectItemWindow();
                return;
            }

            ShortcutInfo newInfo = mergeInfo(info, srcInfo);

            // The old view is removed before the new one is added, so the cell that mergeInfo
            // copied from srcInfo is free.
            layout.removeView(targetView);

            View icon = mLauncher.createShortcutView(newInfo);
            mLauncher.getWorkspace().addInScreen(icon, newInfo.container,
                    newInfo.screen, newInfo.cellX, newInfo.cellY, newInfo.spanX, newInfo.spanY);

            try {
                // The old row is deleted and the merged item is inserted at the same container,
                // screen and cell. Any failure here or in the colour step is rethrown as a
                // RuntimeException after the views were already swapped.
                LauncherModel.deleteItemFromDatabase(mLauncher, srcInfo);
                LauncherModel.addItemToDb(mLauncher, newInfo, newInfo.container, newInfo.screen,
                        newInfo.cellX, newInfo.cellY, false);
                // A stored colour is reapplied to the new icon only when it parses to RGB values.
                if (newInfo.colorValue != null && !newInfo.colorValue.isEmpty()) {
                    int[] rgb = GnUtils.parseColorToRgb(newInfo.colorValue);
                    if (rgb != null) {
                        layout.applyIconColor(icon, rgb);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("onClick Database update error" + e);
            }

            mLauncher.dismissSelectItemWindow();
            
            // The success message is replaced by a different notice when the replaced shortcut is
            // a special item that was enabled.
            if (GnUtils.isSpecialItem(srcInfo) && srcInfo.enabledFlag) {
                Toast.makeText(mLauncher, mLauncher.getResources().getString(R.string.change_latter_app_can_not_enable), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mLauncher, mLauncher.getResources().getString(R.string.change_app_success), Toast.LENGTH_SHORT).show();
            }
            
            BitmapUtils.sendReplaceSussIconName(mLauncher, newInfo);
        }
    }
}
