/*
 * Static helpers for the launcher workspace. They find views among a list of CellLayouts, remove
 * items whose package matches a set, refresh shortcut icons, compact a page's movable items toward
 * its first or last cell, and run an unlock animation. The unlock animation works in three steps:
 * it builds five position-keyed AnimatorSets from offset tables plus a workspace set (search bar
 * fade and hotseat show), keeps them all in static volatile fields, and joins them under masterSet
 * before starting it. cancelWorkspaceAnimations cancels masterSet and clears every one of those
 * fields. The removal helpers match against the launcher's hidden-app list when that list is
 * available, and fall back to the package set otherwise; each match is deleted from the database
 * and reported through a caller-supplied results list.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.folderpage.FolderPage;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds only static members, so the animation sets and the cached page index are shared by every
 * caller in the process.
 */
public class FolderUtil {
    private static final String TAG = "WorkspaceAssist";
    /**
     * The delays stagger the unlock sets. The secondary set starts 55 ms after the master starts,
     * the tertiary 148 ms, the quaternary 198 ms and the quinary 220 ms, while the primary set
     * starts at once.
     */
    private static final int delayPrimary = 55; // ms
    private static final int delaySecondary = 148; // ms
    private static final int delayTertiary = 198; // ms
    private static final int delayQuaternary = 220; // ms
    /**
     * prepareAnimators gives durationPrimary to both the primary and secondary sets,
     * durationSecondary to the tertiary and quaternary sets, and durationTertiary to the quinary
     * set, so the last animation ends at 220 + 300 = 520 ms.
     */
    private static final int durationPrimary = 350; // ms
    private static final int durationSecondary = 315; // ms
    private static final int durationTertiary = 300; // ms
    /**
     * Used by both the search bar fade and the hotseat animator; unlockSet as a whole waits
     * delayUnlock before starting.
     */
    private static final int durationUnlock = 430; // ms
    private static final int delayUnlock = 110; // ms
    /**
     * Each value is a starting scale: every unlock animator built from it runs from this value
     * down to 1.
     */
    private static final float scaleLarge = 3f;
    private static final float scaleMedium = 2.7f;
    private static final float scaleSmall = 1.6f;
    private static final float scaleTiny = 1.4f;
    private static final float scaleDouble = 2f;
    /**
     * Rebuilt on each runUnlockAnimation. Only the non-empty ones are played by masterSet, and
     * cancelWorkspaceAnimations sets all seven back to null.
     */
    static volatile AnimatorSet primarySet = null;
    static volatile AnimatorSet secondarySet = null;
    static volatile AnimatorSet tertiarySet = null;
    static volatile AnimatorSet quaternarySet = null;
    static volatile AnimatorSet quinarySet = null;
    static volatile AnimatorSet unlockSet = null;
    static volatile AnimatorSet masterSet = null;
    /**
     * Each row is {cellX, cellY, dx, dy}. dx and dy are in dp and are multiplied by the display
     * density in playMatchingAnimators. A child whose tag sits at that cell starts shifted by the
     * offset and slides back to 0. For example, a child at (1,1) on a density-2 screen starts at
     * (-284, -348) px, scaled 3x.
     */
    private static final int[][] cornerOffsetsLarge = {
        {1,1,-142,-174}, // TL
        {2,1,142,-174}, // TR
        {2,2,142,174}, // BR
        {1,2,-142,174} // BL
    };
    /**
     * Positions used by the secondary set, scaled from 2.7. No cell appears in more than one of
     * the five tables, so a child matches at most one row overall.
     */
    private static final int[][] edgeOffsets = {
        {1,0,-122,-312}, // T-L
        {2,0,122,-312}, // T-R
        {2,3,122,312}, // B-R
        {1,3,-122,312}, // B-L
        {0,1,-276,-148}, // L-T
        {3,1,276,-148}, // R-T
        {3,2,276,148}, // R-B
        {0,2,-276,148} // L-B
    };
    /**
     * Positions used by the tertiary set, scaled from 1.6.
     */
    private static final int[][] cornerOffsetsSmall = {
        {0,0,-98,-110}, // TL
        {3,0,98,-110}, // TR
        {3,3,98,110}, // BR
        {0,3,-98,110} // BL
    };
    /**
     * Row-4 positions for the quaternary set, scaled from 1.6.
     */
    private static final int[][] bottomOffsetsA = {
        {1,4,-43,122},
        {2,4,43,122}
    };
    /**
     * Row-4 positions for the quinary set, scaled from 1.4.
     */
    private static final int[][] bottomOffsetsB = {
        {0,4,-67,85},
        {3,4,67,85}
    };
    /**
     * runUnlockAnimation compares this value with the page it animated; a mismatch posts a page
     * check. The initial value is -1.
     */
    static int sCachePageIndex = -1;

    /**
     * Rounds half up: a measured height of 101 at scale 1.5 gives 151.5 + 0.5 = 152.0, which
     * truncates to 152. A null view yields 0.
     */
    public static int scaledMeasuredHeight(View view, float scale) {
        return (view == null) ? 0
                : (int)(((view.getMeasuredHeight()*scale)+0.5f));
    }
    
    /**
     * Animates scaleX and scaleY from (sx, sy) back to 1. The view is switched to a hardware layer
     * before it runs, and the listener receives the view and the starting scale. The launcher
     * argument is not read.
     */
    private static ObjectAnimator createScaleAnimator(Launcher launcher,
            View view, float sx, float sy) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", sx, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", sy, 1f);
        ObjectAnimator scaleDown = AnimatorFactory.ofPropertyValuesHolder(view, scaleX, scaleY);
        scaleDown.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        scaleDown.addListener(new ScaleInAnimatorListener(view, sx, sy));
        return scaleDown;
    }    
    
    /**
     * Same as createScaleAnimator, but it also slides translationX and translationY from (tx, ty)
     * back to 0 in the same animator, so scale and position finish together.
     */
    private static ObjectAnimator createTranslateScaleAnimator(Launcher launcher,
            View view, float tx, float ty, float sx, float sy) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", sx, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", sy, 1f);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX", tx, 0);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", ty, 0);
        ObjectAnimator scaleDown = AnimatorFactory.ofPropertyValuesHolder(view, scaleX, scaleY, translateX, translateY);
        scaleDown.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
        scaleDown.addListener(new TranslateInAnimatorListener(view, tx, ty));
        return scaleDown;
    }

    /**
     * Converts grid coordinates and spans into a pixel rectangle through CellLayout.cellToRect,
     * allocating a new Rect on each call.
     */
    public static Rect getCellRect(final CellLayout cell,
            final ItemInfo item, final int cellX, final int cellY, final int spanX, final int spanY) {
        Rect isrc = new Rect();
        cell.cellToRect(cellX, cellY, spanX, spanY, isrc);
        return isrc;
    }

    /**
     * Returns the first layout that has the view as a direct child, or null when none does or the
     * list is empty. Every list element must be a CellLayout, or the cast throws.
     */
    public static CellLayout findLayoutContaining(final View view, final ArrayList customViewGroups) {
        CellLayout result = null;
        final Iterator it = customViewGroups.iterator();
        while(it.hasNext()) {
            final CellLayout layout =  (CellLayout)it.next();
            final int ivhTag = layout.indexOfChild(view);
            if (ivhTag > -1) {
                result = layout;
                break;
            }
        }
        return result;
    }

    /**
     * Searches the direct children of each layout, in list order, for a FolderIcon whose
     * FolderInfo id equals itemId, and returns the first hit or null.
     */
    public static FolderIcon findFolderIconById(final long itemId, final ArrayList customViewGroups) {
        final Iterator iter = customViewGroups.iterator();
        while (iter.hasNext()) {
            final CellLayout layout = (CellLayout) iter.next();
            final int itemCount = layout.getChildCount();
            for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
                final View v = layout.getChildAt(itemIdx);

                if (v instanceof FolderIcon) {
                    final FolderIcon fi = (FolderIcon) v;
                    final FolderInfo targetInfo = fi.getFolderInfo();
                    if (targetInfo.id == itemId) {
                        return fi;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Folder views are left as they are. Any other view loses haptic feedback, and it receives the
     * long-click listener unless its screen value is -102L.
     */
    public static void setItemLongClick(final View item, final long itemsScreen, final View.OnLongClickListener listener) {
        if (!(item instanceof Folder)) {
            item.setHapticFeedbackEnabled(false);
            if (itemsScreen != -102L) {
                item.setOnLongClickListener(listener);
            }
        }
    }

    public static void clearKeyListener(View view, Context context, int menuKeyString) {
        view.setOnKeyListener(null);
    }

    /**
     * Each child tagged as an app widget whose host view reports an orientation change is unbound
     * from the launcher, removed from the layout and bound again. Children with other tags, or
     * with no host view, are skipped.
     */
    public static void removeInvalidWidgets(final CellLayout layout, final Launcher launcher) {
        final int itemCount = layout.getChildCount();
        for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
            final View v = layout.getChildAt(itemIdx);

            final Object vTag = v.getTag();
            if (!(vTag instanceof LauncherAppWidgetInfo)) {
                continue;
            }
            final LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) vTag;
            final LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) item.hostView;
            if (hostView != null && hostView.hasOrientationChanged()) {
                launcher.removeAppWidget(item);
                layout.removeView(hostView);
                launcher.bindAppWidget(item);
            }
        }
    }
    
    /**
     * Reads the child's grid cell from its ItemInfo tag. For every table row at that cell, it
     * converts the dp offset to pixels and adds a translate-and-scale animator to animSet. The
     * density comes from the child's own resources.
     */
    private static void playMatchingAnimators(Launcher launcher, View child, AnimatorSet animSet, int[][]  offsets, float sx, float sy) {
        final Context context = child.getContext();
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final float density = metrics.density;
        ItemInfo lp = (ItemInfo) child.getTag();
        
        for (int i=0; i < offsets.length; i++) {
            int[] offset = offsets[i];
            if (offset[0] == lp.cellX &&
                    offset[1] == lp.cellY) {
                float tx = offset[2] * density;
                float ty = offset[3] * density;
                Animator anim = createTranslateScaleAnimator(launcher, child, tx, ty, sx, sy);
                animSet.play(anim);
            }
        }
    }

    /**
     * Builds fresh sets on every call, replacing the previous ones. App-widget children, and
     * itemType 8 children that isPluginItem rejects, get a plain 2x scale-in in secondarySet and
     * skip the tables. Every other child is tried against all five tables; for example, a shortcut
     * at (0,4) lands only in quinarySet. A child at a cell listed in no table gets no animator.
     */
    private static void prepareAnimators(Launcher launcher, final CellLayout cellLayout) {
        primarySet = AnimatorFactory.createAnimatorSet();
        secondarySet=AnimatorFactory.createAnimatorSet();
        tertiarySet=AnimatorFactory.createAnimatorSet();
        quaternarySet=AnimatorFactory.createAnimatorSet();
        quinarySet=AnimatorFactory.createAnimatorSet();
        
        final int childCount = cellLayout.getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            final View child = cellLayout.getChildAt(i);
            ItemInfo cellinfo = (ItemInfo) child.getTag();
            
            // itemType 8 is treated like an app widget here unless isPluginItem matches it, in
            // which case it falls through to the position tables.
            if (cellinfo.itemType == LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET
                    || cellinfo.itemType == 8) {
                    if(!isPluginItem(cellinfo)) {
                        Animator trans = createScaleAnimator(launcher, child, scaleDouble, scaleDouble);
                        secondarySet.play(trans);
                        continue;
                    }
            }
            
            playMatchingAnimators(launcher, child, primarySet, cornerOffsetsLarge, scaleLarge, scaleLarge);
            playMatchingAnimators(launcher, child, secondarySet,edgeOffsets, scaleMedium, scaleMedium);
            playMatchingAnimators(launcher, child, tertiarySet,cornerOffsetsSmall, scaleSmall, scaleSmall);            
            playMatchingAnimators(launcher, child, quaternarySet,bottomOffsetsA, scaleSmall, scaleSmall);            
            playMatchingAnimators(launcher, child, quinarySet,bottomOffsetsB, scaleTiny, scaleTiny);

        }

        // Durations set on an AnimatorSet apply to each of its child animations, so every animator
        // in a set shares that set's timing.
        final long durP = durationPrimary; final long durS = durationSecondary; final long durT = durationTertiary;    
        primarySet.setDuration(durP);
        secondarySet.setDuration(durP);
        secondarySet.setStartDelay(delayPrimary);    
        tertiarySet.setDuration(durS);        
        tertiarySet.setStartDelay(delaySecondary);
        quaternarySet.setDuration(durS);        
        quaternarySet.setStartDelay(delayTertiary);    
        quinarySet.setDuration(durT);    
        quinarySet.setStartDelay(delayQuaternary);
    }

    /**
     * Must run after prepareAnimators and prepareWorkspaceAnimator, because runUnlockAnimation
     * adds those sets to the master created here. The listener receives the page's item count, its
     * layout and the launcher.
     */
    private static void setupMasterSet(Launcher launcher, final CellLayout cellLayout, final int itemCount) {
        masterSet=AnimatorFactory.createAnimatorSet();
        masterSet.addListener(new AnimatorSetContainerListener(itemCount,cellLayout,launcher));
    }
        
    /**
     * v must be a FolderInfo whose contents are ShortcutInfo items. Matches are collected first
     * and removed afterwards, so the indexed loop over contents never sees the list shift under
     * it. Items with no explicit component are skipped.
     */
    public static void removeFolderItemsByPackage(Launcher launcher, final HashSet packages, final Object v) {
        final FolderInfo folderItem = (FolderInfo) v;
        final ArrayList contents = folderItem.contents;
        final int itemCount = contents.size();
        final ArrayList details = new ArrayList();
        for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
            final Object o = contents.get(itemIdx);
            final ShortcutInfo si = (ShortcutInfo) o;
            final Intent rawIntent = si.mIntent;
            final ComponentName cn = rawIntent.getComponent();
            if (cn == null) {
                continue;
            }
            // When the hide-apps feature is ready and the launcher returns a hidden list, matching
            // uses package and class against that list, and the packages set is not consulted.
            // Otherwise only the package name is checked against the set. The list is fetched
            // again for each folder item.
            boolean withConfig = GnUtils.isHideAppsReady(launcher);                
            ArrayList items = null;
            if (withConfig) {
                items = launcher.getHiddenApps("action_hide_app");
                withConfig = (items != null) ? true : false;
            }
            if (withConfig) {
                for (ItemInfo item : (ArrayList<ItemInfo>)items) {
                    ShortcutInfo hiddenApp = (ShortcutInfo) item;
                    String packageName = hiddenApp.getPackageName();
                    String className = hiddenApp.getClassName();
                    if (packageName.equals(cn.getPackageName()) && className.equals(cn.getClassName())) {
                        details.add(o);
                    }
                }
            } else {
                if (packages.contains(cn.getPackageName())) {
                    details.add(o);
                }
            }
        }
        final Iterator iter = details.iterator();
        while (iter.hasNext()) {
            final ShortcutInfo rii = (ShortcutInfo) iter.next();
            // A RuntimeException from removal or from the database delete is logged, and the loop
            // moves on to the next item.
            try {
                folderItem.removeItem(rii);
                LauncherModel.deleteItemFromDatabase(launcher, rii);
            } catch (RuntimeException e) {
                DebugLog.e(TAG, "removeFolderInfo item is error");
            }
            
        }
    }

    /**
     * Uses the same matching as removeFolderItemsByPackage. On a match it deletes the shortcut
     * from the database, drops its sort record and appends the view to results for the caller to
     * remove. A shortcut with no explicit component is left alone.
     */
    public static void removeAppShortcut(Launcher launcher, final HashSet packages, final ArrayList results, final View position, final ShortcutInfo si) {
        final Intent rawIntent = si.mIntent;
        final ComponentName cn = rawIntent.getComponent();
        if (cn == null) {
            return;
        }
        boolean withConfig = GnUtils.isHideAppsReady(launcher);
        ArrayList items = null;
        if (withConfig) {
            items = launcher.getHiddenApps("action_hide_app");
            withConfig = (items != null) ? true : false;
        }
        if (withConfig) {
            for (ItemInfo item : (ArrayList<ItemInfo>)items) {
                ShortcutInfo hiddenApp = (ShortcutInfo) item;
                String packageName = hiddenApp.getPackageName();
                String className = hiddenApp.getClassName();
                if (packageName.equals(cn.getPackageName()) && className.equals(cn.getClassName())) {
                    LauncherModel.deleteItemFromDatabase(launcher, si);
                    MainMenuSortHelper.removeRecordFor(launcher.getApplicationContext(), si);
                    results.add(position);
                }
            }
        } else {
            if (packages.contains(cn.getPackageName())) {
                LauncherModel.deleteItemFromDatabase(launcher, si);
                MainMenuSortHelper.removeRecordFor(launcher.getApplicationContext(), si);
                results.add(position);
            }
        }
    }

    /**
     * childItem must be a PluginItemInfo. When its package is in the set, the item is deleted from
     * the database and the view is appended to results.
     */
    public static void removeMatchingPackage(Launcher launcher, final HashSet packages, final ArrayList results, final View position, final Object childItem) {
        final PluginItemInfo plugin = (PluginItemInfo) childItem;
        if (packages.contains(plugin.packageName)) {
            LauncherModel.deleteItemFromDatabase(launcher, plugin);
            results.add(position);
        }
    }

    /**
     * Passes every DeletableView child of every layout to the drag controller, visiting the
     * layouts in list order.
     */
    public static void notifyCustomViews(DragController dragController, final ArrayList customViewGroups) {
        final Iterator iter = customViewGroups.iterator();
        while (iter.hasNext()) {
            final CellLayout layout = (CellLayout) iter.next();
            final int j = layout.getChildCount();

            for (int jj = 0; jj < j; jj++) {
                final View custom = layout.getChildAt(jj);
                if (custom instanceof DeletableView) {
                    dragController.notifyCustomView((DeletableView) custom);
                }
            }
        }
    }

    /**
     * Only application shortcuts that have ACTION_MAIN and an explicit component are refreshed.
     * A refresh happens when an entry in packageShortcuts, also an application, names the same
     * component, and it takes that entry's title and a freshly loaded icon.
     */
    private static void refreshMatchingShortcut(final ArrayList packageShortcuts, final View layoutItem, final IconCache iconCache) {
        final Object vTag = layoutItem.getTag();
        // Views tagged with anything other than a ShortcutInfo, including null, are left
        // unchanged.
        if (!(vTag instanceof ShortcutInfo)) {
            return;
        }
        final ShortcutInfo si = (ShortcutInfo) vTag;
        final Intent shortcutIntent = si.mIntent;
        final ComponentName shortcutName = shortcutIntent.getComponent();
        final boolean shortcutValid =
                si.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                && Intent.ACTION_MAIN.equals(shortcutIntent.getAction())
                && shortcutName != null;

        if (shortcutValid) {
            final int pCount = packageShortcuts.size();
            for (int pi = 0; pi < pCount; pi++) {
                final ItemInfo item = (ItemInfo) packageShortcuts.get(pi);
                // Only application entries are compared. Their componentName must be non-null,
                // because equals is called on it.
                if (item.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                    continue;
                }
                final ShortcutInfo matchInfo = (ShortcutInfo) item;
                final ComponentName matchName = matchInfo.componentName;
                if (matchName.equals(shortcutName)) {
                    // A matching view is assumed to be a BubbleTextView. The loop does not stop at
                    // the first match, so each duplicate entry re-applies its own title.
                    final BubbleTextView component = (BubbleTextView) layoutItem;
                    si.updateIcon(iconCache, null);
                    si.title = matchInfo.title.toString();

                    component.applyFromShortcut(si, iconCache);
                    component.updateWorkspaceAttributes(si.container, si.spanX, si.spanY);
                }
            }
        }
    }

    /**
     * Runs refreshMatchingShortcut on every child of every layout in the list.
     */
    public static void refreshShortcuts(final ArrayList customViewGroups, final ArrayList packageShortcuts, final IconCache iconCache) {
        final Iterator iter = customViewGroups.iterator();
        while (iter.hasNext()) {
            final CellLayout layout = (CellLayout) iter.next();
            final int j = layout.getChildCount();

            for (int jj = 0; jj < j; jj++) {
                final View layoutItem = layout.getChildAt(jj);
                refreshMatchingShortcut(packageShortcuts, layoutItem, iconCache);
            }
        }
    }

    /**
     * Reads the string set stored under "apps.new.list" and parses each entry as an Intent URI.
     * Entries whose package is in the set are removed through the iterator, and every shortcut the
     * model finds for that intent is deleted from the database. Entries that fail to parse are
     * kept. Nothing happens when no set is stored.
     */
    public static void removeNewAppMarks(final HashSet packages, final Context packageContext) {
        final Set newAppsSet = packageContext.getSharedPreferences(
                LauncherAppState.getSharedPreferencesKey(),
                Context.MODE_PRIVATE).getStringSet("apps.new.list", null);
        if (newAppsSet != null) {
            // The iteration and removal happen while holding the set's own monitor.
            synchronized (newAppsSet) {
                final Iterator<String> it = newAppsSet.iterator();
                while (it.hasNext()) {
                    try {
                        final Intent intent = Intent.parseUri(it.next(), 0);
                        if (packages.contains(ItemInfo.getPackageName(intent))) {
                            it.remove();
                            final ArrayList<ItemInfo> infos = LauncherModel.getShortcutsByIntent(intent);
                            for (ItemInfo info : infos) {
                                LauncherModel.deleteItemFromDatabase(packageContext, info);
                            }
                        }
                    } catch (final URISyntaxException e) {
                        // Ignore
                    }
                }
            }
        }
    }
    
    /**
     * True only when the acceleration module is enabled, the item has itemType 8 and its toString
     * text contains a fixed class-name string. Any other case, including a null item, is false.
     */
    private static boolean isPluginItem(ItemInfo cellinfo) {
        if (AccelerationManager.getInstance().isEnabled()
                && cellinfo != null
                && cellinfo.itemType == 8) {
            final String info = cellinfo.toString();
            if (info != null
                    && info.contains("com.obtatec.amisystem.acceleration.PluginView")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the first drag-layer child holding a folder whose info is marked opened, or null.
     * With the folder-page helper enabled, only FolderPage children are checked, through their
     * current folder; otherwise only plain Folder children are checked.
     */
    public static Folder findOpenFolder(Launcher launcher) {
        final DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        int childCount = dragLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = dragLayer.getChildAt(i);
            if (FolderPageHelper.getInstance().isEnabled()) {
                if (child instanceof FolderPage) {
                    Folder folder = ((FolderPage)child).getCurrentFolder();
                    if (folder.getFolderInfo().mOpened) {
                        return folder;
                    }
                }
            } else {
                if (child instanceof Folder) {
                    Folder folder = (Folder) child;
                    if (folder.getFolderInfo().mOpened) {
                        return folder;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Calls the status bar service through reflection. It tries a method named expand first, and
     * if that fails with a checked exception such as NoSuchMethodException, it tries
     * expandNotificationsPanel. RuntimeExceptions are rethrown in both attempts, and a checked
     * failure of the second attempt is only printed.
     */
    public static void expandStatusBar(Launcher launcher) {
        try {
            Object statusBarService = launcher.getSystemService("statusbar");
            if (statusBarService != null) {
                Method expand = statusBarService.getClass().getMethod("expand");
                expand.invoke(statusBarService);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            try {
                Object statusBarService = launcher.getSystemService("statusbar");
                if (statusBarService != null) {
                    Method expand = statusBarService.getClass().getMethod("expandNotificationsPanel");
                    expand.invoke(statusBarService);
                }
            } catch (RuntimeException e1) {
                throw e1;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    
    public static void closeWorkspacePopups(Launcher launcher) {      
        launcher.showMenuDialog();
    }

    /**
     * Returns the first plain Folder child of the drag layer that is animating, or null. Unlike
     * findOpenFolder, it does not look inside FolderPage children.
     */
    public static Folder findVisibleFolder(Launcher launcher) {
        final DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        int childCount = dragLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.isAnimating()) {
                    return folder;
                }
            }
        }
        return null;
    }
    
    public static void startUnlockAnimation(Launcher launcher){
    runUnlockAnimation(launcher);
    }

    /**
     * Linear in the aspect ratio width/height. For 720x1280 the ratio is 0.5625, giving 1.0076923
     * + 0.1730769 ≈ 1.1808, and a square gives about 1.3154. A zero height makes float division
     * yield Infinity, or NaN when the width is also zero.
     */
    public static float computeScaleRatio(int width, int height) {
        float scale = (float) width / height;
        float newScale = 1.0076923f + scale * 0.30769226f;

        return newScale;
    }

    /**
     * Animates the current page. If that page is empty and there is more than one page, it removes
     * the empty screen and uses page 0 instead. The order of the three prepare calls matters
     * because masterSet is created last and then receives the sets built before it.
     */
    private static void runUnlockAnimation(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        int currentPage = workspace.getCurrentPage();
        CellLayout currentPageLayout = (CellLayout) workspace.getChildAtPage(currentPage);
        int itemCount = currentPageLayout.getChildCount();

        if (itemCount == 0 && workspace.getChildCount() > 1) {
            workspace.removeEmptyScreen();
            currentPage = 0;
            currentPageLayout = (CellLayout) workspace.getChildAtPage(currentPage);
            itemCount = currentPageLayout.getChildCount();
        }
        prepareAnimators(launcher, currentPageLayout);
        prepareWorkspaceAnimator(launcher);
        setupMasterSet(launcher, currentPageLayout, itemCount);

        // Empty sets are skipped, so masterSet holds only sets that have child animations. Each
        // set is added on its own, so all of them start when the master starts and are offset only
        // by their own start delays.
        if (primarySet.getChildAnimations().size() > 0) {
            masterSet.play(primarySet);
        }

        if (secondarySet.getChildAnimations().size() > 0) {
            masterSet.play(secondarySet);
        }

        if (tertiarySet.getChildAnimations().size() > 0) {
            masterSet.play(tertiarySet);
        }

        if (quaternarySet.getChildAnimations().size() > 0) {
            masterSet.play(quaternarySet);
        }
        if (quinarySet.getChildAnimations().size() > 0) {
            masterSet.play(quinarySet);
        }

        if (unlockSet != null) {
            masterSet.play(unlockSet);
        }

        // If the page just animated differs from sCachePageIndex, a page check is queued on the
        // workspace to run after this call.
        masterSet.start();
        if (sCachePageIndex != currentPage) {
            Log.i(TAG, "check the right page for workspace unlock animat,sCachePageIndex = "
                       + sCachePageIndex + ", currentPage = " + currentPage);
            postCheckRightPage(launcher);
        }
    }
    
    /**
     * Plays the search bar fade and the hotseat show animator together, both lasting
     * durationUnlock, after a delay of delayUnlock.
     */
    private static void prepareWorkspaceAnimator(Launcher launcher) {
        unlockSet = AnimatorFactory.createAnimatorSet();
        Animator transAnim = createPageSlideAnimator(launcher);
        ObjectAnimator hotseatAnim = launcher.getHotseat().getShowAnimator(durationUnlock);
        unlockSet.setStartDelay(delayUnlock);
        unlockSet.playTogether(transAnim, hotseatAnim);
    }

    /**
     * Fades the search bar to alpha 0 over durationUnlock. endY is the status bar height minus the
     * bar's current Y; for example, a 48 px status bar with the bar at Y = 120 gives -72. The
     * listener receives the bar and that value.
     */
    private static Animator createPageSlideAnimator(Launcher launcher) {
        View searchBar = launcher.getSearchBar();
        float endY = BitmapUtils.getStatusBarHeight(launcher) - searchBar.getY();
        LauncherViewPropertyAnimator pageAnim = new LauncherViewPropertyAnimator(searchBar);
        pageAnim.setDuration(durationUnlock);
        pageAnim.alpha(0.0f);
        pageAnim.setInterpolator(InterpolatorManager.getInstance().getInterpolator("B1-OutCubic"));
        pageAnim.addListener(new TranslateYAnimatorListener(searchBar, endY));
        return pageAnim;
    }

    /**
     * Each post helper queues its runnable on the workspace view, so it runs later on the UI
     * thread rather than inside the calling method.
     */
    public static void postFirstPageLayout(Launcher launcher) {
        final Workspace ws = launcher.getWorkspace();
        ws.post(new PostFirstPageLayoutRunnable(ws, launcher));
    }

    public static void postCheckRightPage(Launcher launcher) {
        final Workspace ws = launcher.getWorkspace();
        ws.post(new PostCheckRightPageRunnable(ws, launcher));
    }

    public static void postWorkspaceSync(Launcher launcher) {
        final Workspace ws = launcher.getWorkspace();
        ws.post(new PostWorkspaceSyncRunnable(launcher,ws));
    }

    public static void postWorkspaceRefresh(Launcher launcher) {
        final Workspace ws = launcher.getWorkspace();
        ws.post(new PostWorkspaceRefreshRunnable(ws));
    }

    public static void postWorkspaceInvalidate(Launcher launcher) {
        final Workspace ws = launcher.getWorkspace();
        ws.post(new PostWorkspaceInvalidateRunnable(ws));
    }

    /**
     * Starts at once and stands apart from masterSet, so cancelWorkspaceAnimations does not stop
     * it.
     */
    public static void startParentScaleAnimation(Launcher launcher) {
        Animator transAnim = createParentScaleAnimator(launcher);
        transAnim.start();
    }

    /**
     * Scales the workspace's parent view from 2x down to 1 over 400 ms on a hardware layer. The
     * listener receives the parent and the launcher.
     */
    private static ObjectAnimator createParentScaleAnimator(Launcher launcher) {
        View parent = (View) launcher.getWorkspace().getParent();
        parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleDouble, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleDouble, 1f);
        ObjectAnimator scaleAnim = AnimatorFactory.ofPropertyValuesHolder(parent, scaleX, scaleY);
        scaleAnim.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
        scaleAnim.setDuration(400);
        scaleAnim.addListener(new ResumeAnimatorListener(parent, launcher));
        return scaleAnim;
    }
    
    /**
     * Draws the source scaled by the smaller of the two axis ratios and centered, leaving
     * transparent margins. For example, a 200x100 source into 300x300 uses scale 1.5, giving
     * 300x150 offset by (0, 75). The canvas is detached from the new bitmap before the method
     * returns.
     */
    public static Bitmap createFittedBitmap(Bitmap source, Canvas canvas, int targetWidth, int targetHeight, boolean isRotateScreen) {
        Bitmap canvasBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(canvasBitmap);
        
        Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());

        int fitWidth = targetWidth;
        int fitHeight = targetHeight;

        float widthScale = (float)fitWidth / source.getWidth();
        float heightScale = (float)fitHeight / source.getHeight();
        float scale = Math.min(widthScale, heightScale);

        int realDrawW = (int) (source.getWidth() * scale);
        int realDrawH = (int) (source.getHeight() * scale);
        Rect dst = new Rect(0, 0, realDrawW, realDrawH);
        dst.offset((fitWidth - realDrawW) / 2, (fitHeight - realDrawH) / 2);
        
        canvas.drawBitmap(source, src, dst, null);
        canvas.setBitmap(null);

        return canvasBitmap;
    }
    /**
     * Packs movable items, meaning neither shortcuts nor live folders by GnUtils, toward the first
     * cell in row-major order. The first pass removes them in scan order; the second fills empty
     * cells in that same order, so relative order is kept. For example, the row [empty, A, empty,
     * B] becomes [A, B, empty, empty]. If canFitAllItems finds no gap to close, a toast is shown
     * and nothing moves.
     */
    public static void compactLayoutForward(Launcher launcher, CellLayout cellLayout) {
        ArrayList fillViews = new ArrayList();
        int cellCountX = cellLayout.getCountX();
        int cellCountY = cellLayout.getCountY();

        if (!canFitAllItems(cellLayout, cellCountX, cellCountY)) {
            GnUtils.showToast(launcher, R.string.will_not_large_the_space_can_control_the_space);
            return;
        }

        // 遍历所有app，然后将他们添加到list中
        for (int j = 0; j < cellCountY; j++) {
            for (int i = 0; i < cellCountX; i++) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell != null) {
                    // Guards against adding the same view to the list twice.
                    if (!fillViews.contains(cell)) {
                        ItemInfo cellinfo = (ItemInfo) cell.getTag();
                        if(!GnUtils.isShortcutItem(cellinfo) && !GnUtils.isLiveFolder(cellinfo)){
                            cellLayout.removeView(cell);
                            fillViews.add(cell);
                        }
                    }
                }
            }
        }

        int result = fillViews.size();

        if (result == 0) {
            GnUtils.showToast(launcher, R.string.already_clear_up);
            return;
        }

        int count = 0;
        for (int j = 0; j < cellCountY; j++) {
            for (int i = 0; i < cellCountX; i++) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell == null) {
                    // The break only leaves the inner loop, but every later empty cell also
                    // reaches it, so no further views are placed once all of them are used.
                    if (count == result) {
                        break;
                    }
                    View child = (View) fillViews.get(count++);
                    ItemInfo cellinfo = (ItemInfo) child.getTag();

                    // For each placed view, the code updates both the committed and temporary cell
                    // fields, recomputes the child id from the new cell, writes the new position
                    // to the database, and marks the cells occupied, so the view and the model
                    // agree.
                    launcher.getWorkspace().placeInCell(child, cellinfo.container, cellinfo.screen, i, j,
                            cellinfo.spanX, cellinfo.spanY);

                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    lp.cellX = i;
                    lp.tmpCellX = i;
                    lp.cellY = j;
                    lp.tmpCellY = j;
                    lp.spanX = cellinfo.spanX;
                    lp.spanY = cellinfo.spanY;
                    lp.isLockedToGrid = true;
                    child.setId(LauncherModel.getCellLayoutChildId(cellinfo.container, cellinfo.screen, i, j,
                            cellinfo.spanX, cellinfo.spanY));
                    LauncherModel.moveItemInDatabase(launcher, cellinfo,
                            cellinfo.container, cellinfo.screen, i, j);

                    cellLayout.markCellsOccupiedForView(child);
                }
            }
        }
        GnUtils.showToast(launcher, R.string.already_clear_up);
    
    }

    /**
     * childItem must be a LauncherAppWidgetInfo. When its provider's package is in the set, the
     * widget is deleted from the database and the view is appended to results. A widget with no
     * provider is skipped.
     */
    public static void removeShortcutByPackage(Launcher launcher, final HashSet packages, final ArrayList results, final View position, final Object childItem) {

            final LauncherAppWidgetInfo lawi =
                    (LauncherAppWidgetInfo) childItem;
            final ComponentName cn = lawi.providerName;
            if (cn != null && packages.contains(cn.getPackageName())) {
                LauncherModel.deleteItemFromDatabase(launcher, lawi);
                results.add(position);
            }
    }
    
    // True when a movable item comes after an empty cell, scanning from the first cell.
    private static boolean canFitAllItems(CellLayout cellLayout, int cellCountX, int cellCountY) {
        boolean findNullCell = false;
        for (int j = 0; j < cellCountY; j++) {
            for (int i = 0; i < cellCountX; i++) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell != null) {
                    ItemInfo cellinfo = (ItemInfo) cell.getTag();
                    if(!GnUtils.isShortcutItem(cellinfo) && !GnUtils.isLiveFolder(cellinfo)){
                        if (findNullCell) {
                            return true;
                        }
                    }
                } else {
                    // Example in scan order: [A, empty, B] returns true at B; [A, B, empty]
                    // returns false. Shortcut items and live folders are ignored, so [empty,
                    // shortcut] also returns false.
                    if (!findNullCell) {
                        findNullCell = true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Makes the title text visible on FolderIcon views; any other view is ignored.
     */
    public static void refreshFolderIcon(View child) {
        if(child instanceof FolderIcon){
            ((FolderIcon)child).setTextVisible(true);
        }
    }

    /**
     * Counts app-widget host views in a CellLayout whose provider class name equals className;
     * only the class name is compared, not the package. A view that is not a CellLayout yields 0.
     */
    public static int countWidgetsByProvider(View p, String className) {
        int count = 0;
        if (p instanceof CellLayout) {
            int widgetChildCount = ((CellLayout) p).getChildCount();
            for (int k = 0; k < widgetChildCount; k++) {
                View widget = ((CellLayout) p).getChildAt(k);
                if (widget instanceof LauncherAppWidgetHostView) {
                    AppWidgetProviderInfo providerInfo = ((LauncherAppWidgetHostView) widget).getAppWidgetInfo();
                    ComponentName cn = providerInfo.provider;
                    String providerClassName = cn.getClassName();
                    if (providerClassName.equals(className)) {
                        count++;
                    }
                        
                }    
            }
        }
        return count;
    }

    /**
     * Matches by reference: the folder's FolderInfo must be the very same object as info, and it
     * must also be marked opened. Otherwise the method returns null.
     */
    public static Folder findOpenFolderFor(final Object info, final ArrayList customViewGroups) {
        final Iterator iter = customViewGroups.iterator();
        while (iter.hasNext()) {
            final CellLayout layout = (CellLayout) iter.next();
            final int itemCount = layout.getChildCount();
            for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
                final Object vTag = layout.getChildAt(itemIdx);
                if (vTag instanceof Folder) {
                    final Folder folder = (Folder) vTag;
                    if (folder.getFolderInfo() == info && folder.getFolderInfo().mOpened) {
                        return folder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirror of compactLayoutForward, scanning from the last cell backward. Items are removed and
     * refilled in reverse row-major order, so the row [A, empty, B, empty] becomes [empty, empty,
     * A, B].
     */
    public static void compactLayoutBackward(Launcher launcher, CellLayout cellLayout) {
        ArrayList fillViews = new ArrayList();
        int cellCountX = cellLayout.getCountX();
        int cellCountY = cellLayout.getCountY();

        if (!canFitAllItemsFromEnd(cellLayout, cellCountX, cellCountY)) {
            GnUtils.showToast(launcher, R.string.will_not_large_the_space_can_control_the_space);
            return;
        }

        for (int j = cellCountY - 1; j >= 0; j--) {
            for (int i = cellCountX - 1; i >= 0; i--) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell != null) {
                    if (!fillViews.contains(cell)) {
                        ItemInfo cellinfo = (ItemInfo) cell.getTag();
                        if(!GnUtils.isShortcutItem(cellinfo) && !GnUtils.isLiveFolder(cellinfo)){
                            cellLayout.removeView(cell);
                            fillViews.add(cell);
                        }
                    }
                }
            }
        }

        int result = fillViews.size();

        if (result == 0) {
            GnUtils.showToast(launcher, R.string.already_clear_up);
            return;
        }

        int count = 0;
        for (int j = cellCountY - 1; j >= 0; j--) {
            for (int i = cellCountX - 1; i >= 0; i--) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell == null) {
                    if (count == result) {
                        break;
                    }
                    View child = (View) fillViews.get(count++);
                    ItemInfo cellinfo = (ItemInfo) child.getTag();

                    launcher.getWorkspace().placeInCell(child, cellinfo.container, cellinfo.screen, i, j,
                            cellinfo.spanX, cellinfo.spanY);

                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    lp.cellX = i;
                    lp.tmpCellX = i;
                    lp.cellY = j;
                    lp.tmpCellY = j;
                    lp.spanX = cellinfo.spanX;
                    lp.spanY = cellinfo.spanY;
                    lp.isLockedToGrid = true;
                    child.setId(LauncherModel.getCellLayoutChildId(cellinfo.container, cellinfo.screen, i, j,
                            cellinfo.spanX, cellinfo.spanY));
                    LauncherModel.moveItemInDatabase(launcher, cellinfo,
                            cellinfo.container, cellinfo.screen, i, j);

                    cellLayout.markCellsOccupiedForView(child);
                }
            }
        }
        GnUtils.showToast(launcher, R.string.already_clear_up);
    
    }

    // True when a movable item comes after an empty cell, scanning from the last cell.
    private static boolean canFitAllItemsFromEnd(CellLayout cellLayout, int cellCountX, int cellCountY) {
        boolean findNullCell = false;
        // Example in reverse scan order: [B, empty, A] returns true at B, while [empty, A, B]
        // returns false because the empty cell comes last in the scan.
        for (int j = cellCountY - 1; j >= 0; j--) {
            for (int i = cellCountX - 1; i >= 0; i--) {
                View cell = cellLayout.getChildAtCell(i, j);
                if (cell != null) {
                    ItemInfo cellinfo = (ItemInfo) cell.getTag();
                    if (!GnUtils.isShortcutItem(cellinfo) && !GnUtils.isLiveFolder(cellinfo)) {
                        if (findNullCell) {
                            return true;
                        }
                    }
                } else {
                    if (!findNullCell) {
                        findNullCell = true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the FolderIcon whose folder holds exactly this FolderInfo object, compared by
     * reference, or null.
     */
    public static View findFolderIconFor(final Object animInfo, final ArrayList customViewGroups) {
        final Iterator iter = customViewGroups.iterator();
        while (iter.hasNext()) {
            final CellLayout layout = (CellLayout) iter.next();
            final int itemCount = layout.getChildCount();
            for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
                final View iconView = layout.getChildAt(itemIdx);
                if (iconView instanceof FolderIcon) {
                    final FolderIcon fi = (FolderIcon) iconView;
                    if (fi.getFolder().getFolderInfo() == animInfo) {
                        return iconView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Existing CellLayout params are reused: only tmpCellX, tmpCellY and the spans change, while
     * cellX and cellY keep their old values. Otherwise new params are built from the given cell
     * and spans. isLockedToGrid is cleared only when both spans are negative; reused params keep
     * their flag in every other case.
     */
    public static CellLayout.LayoutParams applyCellLayoutParams(
            final View positionedItem, final int x, final int y, final int spanX,
            final int spanY) {
        final ViewGroup.LayoutParams lp = positionedItem.getLayoutParams();
        final CellLayout.LayoutParams result;
        if (lp != null && lp instanceof CellLayout.LayoutParams) {
            result = (CellLayout.LayoutParams) lp;
            result.tmpCellX = x;
            result.tmpCellY = y;
            result.spanX = spanX;
            result.spanY = spanY;
        } else {
            result = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        if (spanX < 0 && spanY < 0) {
            result.isLockedToGrid = false;
        }

        return result;
    }

    /**
     * Same effect as refreshFolderIcon: FolderIcon children get visible text, and any other view
     * is ignored.
     */
    public static void updateFolderIconIfAny(View child, int mscrollx) {
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTextVisible(true);
        }

    }
    
    /**
     * Does nothing if no unlock animation has been built. Otherwise it cancels the master, which
     * cancels the child sets it plays, and clears every set field so the next runUnlockAnimation
     * rebuilds them from scratch.
     */
    public static void cancelWorkspaceAnimations(){
        if(masterSet!=null) {
            masterSet.cancel();
            primarySet = null;
            secondarySet = null;
            tertiarySet = null;
            quaternarySet = null;
            quinarySet =null;
            unlockSet = null;
            masterSet = null;
        }
    }
}
