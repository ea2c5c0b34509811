/*
 * Static helpers for the launcher workspace. They cover cell layout params and listener setup,
 * lookups of folders and layouts across the workspace pages, and removal of items whose packages
 * are gone from views, folders, the database and the stored new-apps set. They also compact one
 * page's movable items into its empty cells, and run the unlock and resume animations. The unlock
 * animation keeps static state: five AnimatorSets for the current page's icons, chosen by grid
 * cell, a bottom set for the page indicator and hotseat, and a container that plays the non-empty
 * ones. hideWorkspaceCurrenPage records the page and hides its views, unlockAnimation builds and
 * starts the sets, and cancelUnlockAnimat cancels them and drops them all.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.renrilin.launcher.R;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.plugin.PluginManager;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WorkspaceAssist {

    private static final String TAG = "WorkspaceAssist";
    /**
     * Durations in milliseconds. ONE is used by sets one and two, TWO by sets three and four, and
     * THREE by set five.
     */
    private static final int DURATION_ONE = 350;
    private static final int DURATION_TWO = 315;
    private static final int DURATION_THREE = 300;
    /**
     * Start delays in milliseconds. ONE delays set two, TWO set three, THREE set four and FOUR set
     * five; set one starts at once.
     */
    private static final int START_DELAY_ONE = 55;
    private static final int START_DELAY_TWO = 148;
    private static final int START_DELAY_THREE = 198;
    private static final int START_DELAY_FOUR = 220;
    /**
     * Starting scales that shrink to 1. ONE is for set one, TWO for set two, THREE for sets three
     * and four, and FOUR for set five. SCALE_WIDGET is for widgets and for the resume animation of
     * the whole workspace.
     */
    private static final float SCALE_ONE = 3.0f;
    private static final float SCALE_TWO = 2.7f;
    private static final float SCALE_THREE = 1.6f;
    private static final float SCALE_FOUR = 1.4f;
    private static final float SCALE_WIDGET = 2.0f;

    /**
     * Duration and start delay for the bottom set, which holds the page indicator and the hotseat
     * animations.
     */
    private static final int DURATION_BOTTOM = 430;
    private static final int START_DELAY_BOTTOM = 110;

    /**
     * Rebuilt by each workspaceUnlockAnimat call and set back to null by cancelUnlockAnimat;
     * sAnimatorSetContainer plays whichever of the others have children.
     */
    private static volatile AnimatorSet sAnimatorSetOne = null;
    private static volatile AnimatorSet sAnimatorSetTwo = null;
    private static volatile AnimatorSet sAnimatorSetThree = null;
    private static volatile AnimatorSet sAnimatorSetFour = null;
    private static volatile AnimatorSet sAnimatorSetFive = null;
    private static volatile AnimatorSet sAnimatorSetBottom = null;
    private static volatile AnimatorSet sAnimatorSetContainer = null;
    /**
     * Each row is {cellX, cellY, dx, dy}, where dx and dy are start offsets in dp; addAnimator
     * multiplies them by display density. Columns 0 and 1 get negative dx and rows 0 to 1 negative
     * dy, so icons start pushed outward from the grid centre. Set one covers the four inner cells
     * of a 4-column grid.
     */
    private static final int[][] sTypeOneCoordinate = {
            {1, 1, -142, -174}, {2, 1, 142, -174}, {2, 2, 142, 174}, {1, 2, -142, 174} };
    /**
     * Set two: the edge cells next to the corners, namely columns 1 and 2 of rows 0 and 3, and
     * rows 1 and 2 of columns 0 and 3.
     */
    private static final int[][] sTypeTwoCoordinate = {
            {1, 0, -122, -312}, {2, 0, 122, -312}, {2, 3, 122, 312}, {1, 3, -122, 312},
                {0, 1, -276, -148}, {3, 1, 276, -148}, {3, 2, 276, 148}, {0, 2, -276, 148} };
    /**
     * Set three: the four corners of the 4x4 area.
     */
    private static final int[][] sTypeThreeCoordinate = {
            {0, 0, -98, -110}, {3, 0, 98, -110}, {3, 3, 98, 110}, {0, 3, -98, 110} };
    /**
     * Sets four and five cover row 4, columns 1 and 2 and then 0 and 3. No cell appears in two
     * tables, so a shortcut gets at most one animator. A cell in none of the tables gets no
     * animator.
     */
    private static final int[][] sTypeFourCoordinate = {
            {1, 4, -43, 122}, {2, 4, 43, 122} };
    private static final int[][] sTypeFiveCoordinate = {
            {0, 4, -67, 85}, {3, 4, 67, 85} };
    /**
     * Page index saved by hideWorkspaceCurrenPage; it stays -1 until that first runs.
     * workspaceUnlockAnimat compares it with the page it animates, and recoverWorkspaceCurrenPage
     * uses it to find the page to show.
     */
    private static int sCachePageIndex = -1;

    /**
     * Returns the pixel rectangle that cellToRect gives for the cell and span, in a new Rect on
     * each call.
     */
    public static Rect estimateItemPosition(CellLayout cl, ItemInfo pendingInfo, int hCell,
                int vCell, int hSpan, int vSpan) {
            Rect r = new Rect();
            cl.cellToRect(hCell, vCell, hSpan, vSpan, r);
            return r;
        }

    /** The open folder, also when it shows in a folder page. */
    public static Folder getOpenFolder(Launcher launcher) {
        return FolderUtil.findOpenFolder(launcher);
    }

    /**
     * Folder views are left untouched. Every other child loses haptic feedback, and it gets the
     * long-click listener unless its container is -102.
     */
    public static void setViewLongClickListener(View child,long container,
                View.OnLongClickListener longClickListener) {
            if (!(child instanceof Folder)) {
                child.setHapticFeedbackEnabled(false);
                if (container != -102L) {
                    child.setOnLongClickListener(longClickListener);
                }
            }
        }

    public static void setAllAppViewProperties(View child) {
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTextVisible(true);
        }
    }

    /**
     * An existing CellLayout.LayoutParams is reused with only its cell and span fields
     * overwritten, so its other fields carry over. Otherwise new params are made. Only when both
     * spans are negative is the item unlocked from the grid: (-1, -1) clears isLockedToGrid, while
     * (-1, 1) leaves it as it was.
     */
    public static CellLayout.LayoutParams getLayoutParams(View child,int x ,
                int y ,int spanX ,int spanY) {
        CellLayout.LayoutParams lp;
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        if (genericLp != null && genericLp instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.spanX = spanX;
            lp.spanY = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        if (spanX < 0 && spanY < 0) {
            lp.isLockedToGrid = false;
        }
        return lp;
    }

    public static void setHotseatViewProperties(View child, Context context,
                int hotseatUnreadMarginRight) {
        // Clearing the key listener removes any key handling the child had before it entered the
        // hotseat.
        child.setOnKeyListener(null);
    }

    public static void setWorkspaceViewProperties(View child, int hotseatUnreadMarginRight) {
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTextVisible(true);
        }
    }

    /**
     * Walks one page's children and rebuilds every widget whose host view reports an orientation
     * change. The widget is unbound from the launcher, its host view is removed from the page, and
     * then it is bound again from the same info.
     */
    public  static void reinflateWidgetsIfNecessary(CellLayout cell, Launcher launcher) {
        final int itemCount = cell.getChildCount();
        for (int j = 0; j < itemCount; j++) {
            View v = cell.getChildAt(j);

            if (v.getTag() instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) v.getTag();
                LauncherAppWidgetHostView lahv = (LauncherAppWidgetHostView) info.hostView;

                if (lahv != null && lahv.hasOrientationChanged()) {
                    launcher.removeAppWidget(info);
                    cell.removeView(lahv);
                    launcher.bindAppWidget(info);
                }
            }
        }
    }

    public static float wallpaperTravelToScreenWidthRatio(int width, int height) {
        // The result is linear in width/height. For 1080x1920 the aspect is 0.5625, giving
        // 0.30769226 * 0.5625 + 1.0076923 ≈ 1.1808.
        float aspectRatio = width / (float) height;

        // Linear function of the screen aspect ratio
        return 0.30769226f * aspectRatio + 1.0076923f;
    }

    /**
     * Counts widget host views on one CellLayout whose provider class name, not package, equals
     * providerName. Any other kind of group gives 0.
     */
    public static int searchLimitWidget(View group, String providerName){
        int sum = 0;
        if(group instanceof CellLayout) {
            int size = ((CellLayout) group).getChildCount();
            for (int i = 0; i < size; i++) {
                View view = ((CellLayout) group).getChildAt(i);

                if (view instanceof LauncherAppWidgetHostView) {
                    AppWidgetProviderInfo info = ((LauncherAppWidgetHostView) view)
                            .getAppWidgetInfo();
                    // Widget hosts without provider info are not counted.
                    if (info != null && info.provider.getClassName().equals(providerName)) {
                        sum += 1;
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Opens the status bar through reflection on the "statusbar" system service. The method expand
     * is tried first; if it throws a checked exception such as NoSuchMethodException,
     * expandNotificationsPanel is tried. RuntimeExceptions are rethrown at both stages, and a
     * second checked failure is only printed.
     */
    public static void gestureSwipeDownAction(Launcher launcher) {
        try {
            Object service = launcher.getSystemService("statusbar");
            if (service != null) {
                Method expand = service.getClass().getMethod("expand");
                expand.invoke(service);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ex) {
            try {
                Object service = launcher.getSystemService("statusbar");
                if (service != null) {
                    Method expand = service.getClass().getMethod(
                            "expandNotificationsPanel");
                    expand.invoke(service);
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public static void openOptionsMenu(Launcher launcher) {
        launcher.showMenuDialog();
    }

    /**
     * Rounds the scaled height to the nearest pixel: 101 px at scale 1.5 is 151.5, plus 0.5 gives
     * 152.
     */
    public static int getScaledMeasuredgHight(View child, float layoutScale) {
        int measuredHight = child.getMeasuredHeight();
        return (int) (measuredHight * layoutScale + 0.5f);
    }

    /**
     * Hands every child of every page to updateShortcutInfo.
     */
    public static void updateShortcuts(ArrayList<CellLayout> childrenLayouts,
                ArrayList<ItemInfo> apps, IconCache iconCache){
            for (CellLayout layout : childrenLayouts) {
                int childCount = layout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View view = layout.getChildAt(j);
                    updateShortcutInfo(apps, view, iconCache);
                }
            }
        }

    /**
     * Only application shortcuts with ACTION_MAIN and an explicit component are refreshed. For
     * every entry in apps with the same component, the icon is reloaded from the cache, the title
     * is copied, and the view is re-applied. The view is cast to BubbleTextView, and application
     * items in apps are cast to ShortcutInfo.
     */
    private static void updateShortcutInfo(ArrayList<ItemInfo> apps,
                View view, IconCache iconCache) {
        Object tag = view.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            final Intent intent = info.mIntent;
            final ComponentName name = intent.getComponent();

            final boolean isExistActionMain = ((info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION)
                    && Intent.ACTION_MAIN.equals(intent.getAction())
                    && (name != null));

            if (isExistActionMain) {
                final int appCount = apps.size();
                for (int k = 0; k < appCount; k++) {
                    ItemInfo item = apps.get(k);
                    if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                        ShortcutInfo app = (ShortcutInfo) item;
                        if (app.componentName.equals(name)) {
                            final BubbleTextView shortcut = (BubbleTextView) view;
                            info.updateIcon(iconCache, null);
                            info.title = app.title.toString();
                            shortcut.applyFromShortcut(info, iconCache);
                            shortcut.updateWorkspaceAttributes(
                                    info.container, info.spanX, info.spanY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches on the plugin's own package name. The database row is deleted here, but the view is
     * only queued; the caller removes the queued views.
     */
    public static void removePluginInfo(Launcher launcher, HashSet<String> packageNames,
            ArrayList<View> childrenToRemove, View view, Object tag) {
        final PluginInfo info = (PluginInfo) tag;
        if (packageNames.contains(info.packageName)) {
            LauncherModel.deleteItemFromDatabase(launcher, info);
            childrenToRemove.add(view);
        }
    }

    /**
     * Widgets with no provider name are never removed; otherwise the provider's package decides.
     */
    public static void removeWidgetInfo(Launcher launcher,
            HashSet<String> packageNames, ArrayList<View> childrenToRemove,
            View view, Object tag) {
        final LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) tag;
        final ComponentName provider = info.providerName;
        if ((provider != null)
                && packageNames.contains(provider.getPackageName())) {
            LauncherModel.deleteItemFromDatabase(launcher, info);
            childrenToRemove.add(view);
        }
    }

    /**
     * Deletes the shortcut's row, its MainMenuSort entry, and queues its view when it matches.
     * Intents without a component are skipped.
     */
    public static void removeShortcutInfo(Launcher launcher, HashSet<String> packageNames,
                ArrayList<View> childrenToRemove, View view, ShortcutInfo info) {
        final Intent intent = info.mIntent;
        final ComponentName name = intent.getComponent();
        ArrayList<ItemInfo> hideList = null;
        boolean isHideMode = false;
        if (name != null) {
            // When hide-apps is ready and returns a list, the match is on package and class name
            // against that list, and packageNames is not consulted. Otherwise only the package
            // name is tested against packageNames.
            boolean isHideAction = GnUtils.isHideAppsReady(launcher);
            if (isHideAction) {
                hideList = launcher.getHiddenApps("action_hide_app");
                if (hideList != null) {
                    isHideMode = true;
                }
            }
            // A hidden entry whose package and class equal the component triggers removal; the
            // loop keeps going after a match.
            if (isHideMode) {
                for (ItemInfo itemInfo : hideList) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                    String packageName = shortcutInfo.getPackageName();
                    String className = shortcutInfo.getClassName();
                    if (packageName.equals(name.getPackageName())
                            && className.equals(name.getClassName())) {
                        LauncherModel.deleteItemFromDatabase(launcher, info);
                        MainMenuSort.delete(launcher.getApplicationContext(),
                                info);
                        childrenToRemove.add(view);
                    }
                }
            } else {
                if (packageNames.contains(name.getPackageName())) {
                    LauncherModel.deleteItemFromDatabase(launcher, info);
                    MainMenuSort.delete(launcher.getApplicationContext(), info);
                    childrenToRemove.add(view);
                }
            }
        }
    }

    /**
     * Runs the same hide-list or packageNames test as removeShortcutInfo on each folder entry that
     * has a component. The folder itself is never removed here, even if it ends up empty.
     */
    public static void removeFolderInfo(Launcher launcher, HashSet<String> packageNames, Object tag) {
        final FolderInfo info = (FolderInfo) tag;
        final ArrayList<ShortcutInfo> contents = info.contents;
        final int contentsCount = contents.size();
        final ArrayList<ShortcutInfo> appsToRemoveFromFolder = new ArrayList<ShortcutInfo>();
        for (int k = 0; k < contentsCount; k++) {
            final ShortcutInfo appInfo = contents.get(k);
            final Intent intent = appInfo.mIntent;
            final ComponentName name = intent.getComponent();
            if (name != null) {
                ArrayList<ItemInfo> hideList = null;
                boolean isHideMode = false;
                boolean isHideAction = GnUtils.isHideAppsReady(launcher);
                if (isHideAction) {
                    hideList = launcher.getHiddenApps("action_hide_app");
                    if (hideList != null) {
                        isHideMode = true;
                    }
                }
                if (isHideMode) {
                    for (ItemInfo itemInfo : hideList) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                        String packageName = shortcutInfo.getPackageName();
                        String className = shortcutInfo.getClassName();
                        if (packageName.equals(name.getPackageName())
                                && className.equals(name.getClassName())) {
                            appsToRemoveFromFolder.add(appInfo);
                        }
                    }
                } else {
                    if (packageNames.contains(name.getPackageName())) {
                        appsToRemoveFromFolder.add(appInfo);
                    }
                }
            }
        }
        // Removal runs in a second loop because the first loop indexes contents with a count fixed
        // at its start, which removeItem would shift.
        for (ShortcutInfo item : appsToRemoveFromFolder) {
            try {
                info.removeItem(item);
                LauncherModel.deleteItemFromDatabase(launcher, item);
            } catch (RuntimeException e) {
                DebugLog.e(TAG, "removeFolderInfo item is error");
            }
        }
    }

    /**
     * Entries in the stored set that cannot be parsed as intents are skipped. Workspace shortcuts
     * with a parsed intent are deleted from the database only when the package matched.
     */
    public static void cleanupAppsForSP(HashSet<String> packageNames,
                Context context) {
            // The stored set holds intent URIs; entries whose package is in packageNames are
            // dropped from it.
            String spKey = LauncherAppState.getSharedPreferencesKey();
            SharedPreferences sp = context.getSharedPreferences(spKey,
                    Context.MODE_PRIVATE);
            Set<String> newApps = sp.getStringSet("apps.new.list", null);

            if (newApps != null) {
                // Access to the set is serialized by locking on the set object; the iterator
                // removes from it in place.
                synchronized (newApps) {
                    Iterator<String> iter = newApps.iterator();
                    while (iter.hasNext()) {
                        try {
                            // Every workspace item with this intent is deleted from the database,
                            // so one stored URI can delete several rows.
                            Intent intent = Intent.parseUri(iter.next(), 0);
                            String pn = ItemInfo.getPackageName(intent);
                            if (packageNames.contains(pn)) {
                                iter.remove();
                                ArrayList<ItemInfo> realOnes = LauncherModel
                                        .getShortcutsByIntent(intent);
                                for (ItemInfo info : realOnes) {
                                    LauncherModel.deleteItemFromDatabase(context,
                                            info);
                                }
                            }
                        } catch (URISyntaxException e) {
                        }
                    }
                }
            }
    }

    /**
     * Unregisters each page child that is itself a DropTarget; nested views are not visited.
     */
    public static void clearDropTargets(DragController dragController,
                ArrayList<CellLayout> childrenLayouts) {
            for (CellLayout layout : childrenLayouts) {
                int childCount = layout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View v = layout.getChildAt(j);
                    if (v instanceof DropTarget) {
                        dragController.removeDropTarget((DropTarget) v);
                    }
                }
            }
    }

    /**
     * Needs the same FolderInfo instance (== comparison) and an open folder. Only direct page
     * children that are Folder views are checked.
     */
    public static Folder getFolderForTag(Object tag,
                ArrayList<CellLayout> childrenLayouts) {
            for (CellLayout layout : childrenLayouts) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = layout.getChildAt(i);
                    if (child instanceof Folder) {
                        Folder folder = (Folder) child;
                        if (folder.getFolderInfo() == tag && folder.getFolderInfo().mOpened) {
                            return folder;
                        }
                    }
                }
            }
            return null;
    }

    /**
     * Returns the first layout holding v as a direct child, or null.
     */
    public static CellLayout getParentCellLayoutForView(View v,
            ArrayList<CellLayout> layouts) {
        for (CellLayout layout : layouts) {
            if (layout.indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Scales orig to fit inside w x h with its aspect ratio kept, then centres it. For example,
     * 100x50 into 80x80 gives scale min(0.8, 1.6) = 0.8, so 80x40 offset by (0, 20).
     */
    public static Bitmap createDragOutline(Bitmap orig, Canvas canvas, int w, int h,
            boolean clipAlpha) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);

        Rect src = new Rect(0, 0, orig.getWidth(), orig.getHeight());

        float scaleFactor = Math.min((float) w / (float) (orig.getWidth()),
                (float) h / (float) (orig.getHeight()));
        int scaledWidth = (int) (scaleFactor * orig.getWidth());
        int scaledHeight = (int) (scaleFactor * orig.getHeight());
        Rect dst = new Rect(0, 0, scaledWidth, scaledHeight);

        // center the image
        dst.offset((w - scaledWidth) / 2, (h - scaledHeight) / 2);

        canvas.drawBitmap(orig, src, dst, null);
        // Detaching the bitmap means later drawing on the shared canvas cannot change b.
        canvas.setBitmap(null);

        return b;
    }

    /**
     * Matches a FolderIcon whose folder holds exactly the tag instance; the first match wins.
     */
    public static View getFolderViewForTag(Object tag,  ArrayList<CellLayout> childrenLayouts) {
        for (CellLayout layout : childrenLayouts) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = layout.getChildAt(i);
                if (childAt instanceof FolderIcon) {
                    FolderIcon f = (FolderIcon) childAt;
                    if (f.getFolder().getFolderInfo() == tag) {
                        return childAt;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans the drag layer's direct children for the first Folder that is mid-animation. Returns
     * null without a drag layer.
     */
    public static Folder getAnimatingFolder(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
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

    public static void unlockAnimation(Launcher launcher) {
        workspaceUnlockAnimat(launcher);
    }

    /**
     * Starts the view at the given offset and scale and animates it to its laid-out position at
     * scale 1. A hardware layer is used for the run; the end listener resets every
     * property and drops the layer, so a cancelled run also snaps back.
     */
    private static ObjectAnimator getShortcutAnimator(Launcher launcher, final View view,
                final float translationX,final float translationY, final float scaleX, final float scaleY) {
            // No duration is set here; the enclosing set's setDuration gives every child animation
            // the set's duration.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            PropertyValuesHolder scaleXValues = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1f);
            PropertyValuesHolder scaleYValues = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1f);
            PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX",
                    translationX, 0f);
            PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                    translationY, 0f);
            ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(view, scaleXValues, scaleYValues,
                    translateX, translateY);
            oa.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setTranslationX(0f);
                    view.setTranslationY(0f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Setting the offset and visibility at start keeps the view from showing at
                    // its final spot during the set's start delay. hideWorkspaceCurrenPage left it
                    // INVISIBLE.
                    view.setTranslationX(translationX);
                    view.setTranslationY(translationY);
                    view.setVisibility(View.VISIBLE);
                }
            });
            return oa;
        }

    /**
     * Scales only, with no translation, and uses the same interpolator and hardware layer as
     * shortcuts. The end listener resets the scale and the layer.
     */
    private static ObjectAnimator getWidgetAnimator(Launcher launcher, final View view,
                final float scaleX, final float scaleY) {
            PropertyValuesHolder scaleXValues = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1f);
            PropertyValuesHolder scaleYValues = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1f);
            ObjectAnimator oa = AnimatorFactory.ofPropertyValuesHolder(view, scaleXValues, scaleYValues);
            oa.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleY);
                }
            });
            return oa;
        }

    /**
     * Rebuilds the five page sets from scratch. Every child tag must be an ItemInfo. Widgets,
     * other than the one isAirBoost accepts, go into set two with scale 2. All other items are
     * offered to each table and land in the set whose table lists their cell.
     */
    private static void initDesckAnimatorSet(Launcher launcher, CellLayout cellLayout) {
        sAnimatorSetOne = AnimatorFactory.createAnimatorSet();
        sAnimatorSetTwo = AnimatorFactory.createAnimatorSet();
        sAnimatorSetThree = AnimatorFactory.createAnimatorSet();
        sAnimatorSetFour = AnimatorFactory.createAnimatorSet();
        sAnimatorSetFive = AnimatorFactory.createAnimatorSet();
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            ItemInfo info = (ItemInfo) v.getTag();
            // Widgets (item types 4 and 8) only scale, unless it is the acceleration plugin
            if (info.itemType == LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET
                    || info.itemType == 8) {
                if (!isAirBoost(info)) {
                    ObjectAnimator oa = getWidgetAnimator(
                            launcher, v, SCALE_WIDGET, SCALE_WIDGET);
                    sAnimatorSetTwo.play(oa);
                    continue;
                }
            }
            addAnimator(launcher, v, sAnimatorSetOne, sTypeOneCoordinate, SCALE_ONE, SCALE_ONE);
            addAnimator(launcher, v, sAnimatorSetTwo, sTypeTwoCoordinate, SCALE_TWO, SCALE_TWO);
            addAnimator(launcher, v, sAnimatorSetThree, sTypeThreeCoordinate, SCALE_THREE, SCALE_THREE);
            addAnimator(launcher, v, sAnimatorSetFour, sTypeFourCoordinate, SCALE_THREE, SCALE_THREE);
            addAnimator(launcher, v, sAnimatorSetFive, sTypeFiveCoordinate, SCALE_FOUR, SCALE_FOUR);
        }
        // Timeline from container start: set one runs 0–350 ms, set two 55–405, set three 148–463,
        // set four 198–513 and set five 220–520. Widgets follow set two's timing.
        sAnimatorSetOne.setDuration(DURATION_ONE);
        sAnimatorSetTwo.setDuration(DURATION_ONE);
        sAnimatorSetTwo.setStartDelay(START_DELAY_ONE);
        sAnimatorSetThree.setDuration(DURATION_TWO);
        sAnimatorSetThree.setStartDelay(START_DELAY_TWO);
        sAnimatorSetFour.setDuration(DURATION_TWO);
        sAnimatorSetFour.setStartDelay(START_DELAY_THREE);
        sAnimatorSetFive.setDuration(DURATION_THREE);
        sAnimatorSetFive.setStartDelay(START_DELAY_FOUR);
    }

    /**
     * True only when the acceleration manager is enabled, the item type is 8, and the item's
     * toString contains the plugin view class name. Such a widget is then animated like a
     * shortcut, by cell.
     */
    private static boolean isAirBoost(ItemInfo info) {
        final AccelerationManager accelerationManager = AccelerationManager.getInstance();
        if (accelerationManager.isEnabled()) {
            if (info != null && info.itemType == 8) {
                String infoString = info.toString();
                if (infoString != null && infoString.contains(
                        "com.obtatec.amisystem.acceleration.PluginView")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Offsets are converted from dp to pixels. At density 3, a view at cell (1,1) in set one
     * starts at (-426, -522) px with scale 3. A view whose cell is not in the table gets nothing
     * added.
     */
    private static void addAnimator(Launcher launcher,View view, AnimatorSet animatorSet,
            int[][] coordinate, float scaleX, float scaleY) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        ItemInfo info = (ItemInfo) view.getTag();
        for (int x = 0; x < coordinate.length; x++) {
            int[] element = coordinate[x];
            if (element[0] == info.cellX && element[1] == info.cellY) {
                float translationX = element[2] * density;
                float translationY = element[3] * density;
                ObjectAnimator animator = getShortcutAnimator(
                        launcher, view, translationX, translationY, scaleX, scaleY);
                animatorSet.play(animator);
            }
        }

    }

    /**
     * Animates the current page. If that page is empty and more pages exist, empty pages are
     * deleted and page 0 is used instead. Every set is rebuilt before the container starts.
     */
    private static void workspaceUnlockAnimat(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        int currentPage = workspace.getCurrentPage();
        CellLayout cellLayout = (CellLayout) workspace.getPage(currentPage);
        int count = cellLayout.getChildCount();
        if (count == 0 && workspace.getChildCount() > 1) {
            workspace.deleteEmptyCellLayout();
            currentPage = 0;
            cellLayout = (CellLayout) workspace.getPage(currentPage);
            count = cellLayout.getChildCount();
        }
        initDesckAnimatorSet(launcher, cellLayout);
        initDockAnimatorSet(launcher);
        initAnimatorSetContainer(launcher, cellLayout, count);
        // Empty sets are left out, so the container holds only sets with work.
        if (sAnimatorSetOne.getChildAnimations().size() > 0) {
            sAnimatorSetContainer.play(sAnimatorSetOne);
        }
        if (sAnimatorSetTwo.getChildAnimations().size() > 0) {
            sAnimatorSetContainer.play(sAnimatorSetTwo);
        }
        if (sAnimatorSetThree.getChildAnimations().size() > 0) {
            sAnimatorSetContainer.play(sAnimatorSetThree);
        }
        if (sAnimatorSetFour.getChildAnimations().size() > 0) {
            sAnimatorSetContainer.play(sAnimatorSetFour);
        }
        if (sAnimatorSetFive.getChildAnimations().size() > 0) {
            sAnimatorSetContainer.play(sAnimatorSetFive);
        }
        // Always non-null here, because initDockAnimatorSet has just built it.
        if (sAnimatorSetBottom != null) {
            sAnimatorSetContainer.play(sAnimatorSetBottom);
        }
        sAnimatorSetContainer.start();
        // When the animated page is not the one hideWorkspaceCurrenPage hid, the hidden page would
        // stay invisible, so its visibility is restored separately.
        if (sCachePageIndex != currentPage) {
            Log.i(TAG, "check the right page for workspace unlock animat,sCachePageIndex = "
                + sCachePageIndex + ", currentPage = " + currentPage);
            recoverWorkspaceCurrenPage(launcher);
        }
    }

    /**
     * count is fixed when the set is built, so on cancel only the first count children are made
     * visible again, with the page indicator and hotseat that hideWorkspaceCurrenPage hid. A
     * cancelled animator also gets onAnimationEnd, so the plugin manager is told the workspace is
     * shown on both cancel and normal end.
     */
    private static void initAnimatorSetContainer(final Launcher launcher,
                final CellLayout cellLayout,final int count) {
            sAnimatorSetContainer = AnimatorFactory.createAnimatorSet();
            sAnimatorSetContainer.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    for (int i = 0; i < count; i++) {
                        View view = cellLayout.getChildAt(i);
                        if (view == null) {
                            DebugLog.e(TAG, "view is null");
                            continue;
                        }
                        view.setVisibility(View.VISIBLE);
                    }
                    View workspaceDivider = launcher.getPageContainerIndicator();
                    Hotseat hotseat = launcher.getHotseat();
                    if (GnUtils.isNotNull(workspaceDivider)) {
                        workspaceDivider.setVisibility(View.VISIBLE);
                    }
                    if (GnUtils.isNotNull(hotseat)) {
                        hotseat.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    DebugLog.d(TAG, "initAnimatorSetContainer onAnimationEnd");
                    PluginManager.getInstance().onWorkspaceShown(
                            launcher.getWorkspace(), 0);
                }
            });
        }

    /**
     * Slides the page indicator and shows the hotseat together, both starting 110 ms in. The
     * bottom set therefore runs 110–540 ms.
     */
    private static void initDockAnimatorSet(Launcher launcher) {
        sAnimatorSetBottom = AnimatorFactory.createAnimatorSet();
        Animator dividerAnima = getWorkspaceDividerAnimator(launcher);
        Animator hotseatAnima = launcher.getHotseat().getShowAnimator(DURATION_BOTTOM);
        sAnimatorSetBottom.setStartDelay(START_DELAY_BOTTOM);
        sAnimatorSetBottom.playTogether(dividerAnima, hotseatAnima);
    }

    /**
     * The start offset is taken once, when the animator is built. With screen height 1920 and a
     * view y of 1700, the view starts 220 px lower and slides to 0.
     */
    private static Animator getWorkspaceDividerAnimator(Launcher launcher) {
        final View animView = launcher.getPageContainerIndicator();
        final float translationY = Utilities.getScreenHeight(launcher) - animView.getY();
        LauncherViewPropertyAnimator translationAnim = new LauncherViewPropertyAnimator(animView);
        translationAnim.setDuration(DURATION_BOTTOM);
        translationAnim.translationY(0f);
        translationAnim.setInterpolator(InterpolatorManager.getInstance().getInterpolator("B1-OutCubic"));
        translationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end listener clears the translation and lays the view out again at its
                // current bounds.
                int left = animView.getLeft();
                int top = animView.getTop();
                int width = animView.getWidth();
                int height = animView.getHeight();
                animView.setTranslationY(0f);
                animView.clearAnimation();
                animView.layout(left, top, left + width, top + height);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animView.setTranslationY(translationY);
                animView.setVisibility(View.VISIBLE);
            }
        });
        return translationAnim;
    }

    /**
     * Hiding is posted to the workspace. The running unlock animation is cancelled first, because
     * its cancel listener makes the views visible and would otherwise undo this hide. The page
     * index is saved for workspaceUnlockAnimat and recoverWorkspaceCurrenPage.
     */
    public static void hideWorkspaceCurrenPage(final Launcher launcher) {
        final Workspace workspace = launcher.getWorkspace();
        workspace.post(new Runnable() {
            @Override
            public void run() {
                cancelUnlockAnimat();
                int currentPage = workspace.getCurrentPage();
                Log.i(TAG, "hide workspace current page, currentPage = "
                    + currentPage + ", page count = " + workspace.getPageNum());
                sCachePageIndex = currentPage;
                launcher.getPageContainerIndicator().setVisibility(View.INVISIBLE);
                launcher.getHotseat().setVisibility(View.INVISIBLE);
                CellLayout cellLayout = (CellLayout) workspace.getPage(currentPage);
                if (GnUtils.isNotNull(cellLayout)) {
                    int count = cellLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        cellLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * In classic style, this shows the saved page's children and the dock; nothing happens if no
     * page exists at that index. In other styles, it shows the workspace's parent view instead.
     */
    public static void recoverWorkspaceCurrenPage(final Launcher launcher) {
        final Workspace workspace = launcher.getWorkspace();
        workspace.post(new Runnable() {
            @Override
            public void run() {
                if (Utilities.isClassicGnzStyle()) {
                    Log.i(TAG, "recover workspace currenPage, sCachePageIndex = "
                         + sCachePageIndex);
                    CellLayout cellLayout = (CellLayout) workspace.getPage(sCachePageIndex);
                    if (cellLayout != null) {
                        int count = cellLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            cellLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                        launcher.getPageContainerIndicator().setVisibility(View.VISIBLE);
                        launcher.getHotseat().setVisibility(View.VISIBLE);
                    }
                } else {
                    View view = (View) workspace.getParent();
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Restores only the dock (indicator and hotseat) in classic style, and leaves page children as
     * they are.
     */
    public static void recoverWorkspaceVisibleState(final Launcher launcher) {
        final Workspace workspace = launcher.getWorkspace();
        workspace.post(new Runnable() {
            @Override
            public void run() {
                if (Utilities.isClassicGnzStyle()) {
                    launcher.getPageContainerIndicator().setVisibility(View.VISIBLE);
                    launcher.getHotseat().setVisibility(View.VISIBLE);
                } else {
                    View view = (View) workspace.getParent();
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Cancels the unlock animation before hiding, for the same reason as in
     * hideWorkspaceCurrenPage, then hides the whole workspace parent.
     */
    public static void hideWorkspace(final Launcher launcher) {
        final Workspace workspace = launcher.getWorkspace();
        workspace.post(new Runnable() {
            @Override
            public void run() {
                cancelUnlockAnimat();
                View view = (View) workspace.getParent();
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void recoverWorkspace(final Launcher launcher) {
        final Workspace workspace = launcher.getWorkspace();
        workspace.post(new Runnable() {
            @Override
            public void run() {
                View view = (View) workspace.getParent();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing unless a container exists. cancel calls the container's listener right away,
     * which restores visibility and notifies plugins. Nulling all sets makes the next unlock build
     * new ones.
     */
    public static void cancelUnlockAnimat() {
        if (sAnimatorSetContainer != null) {
            sAnimatorSetContainer.cancel();
            sAnimatorSetOne = null;
            sAnimatorSetTwo = null;
            sAnimatorSetThree = null;
            sAnimatorSetFour = null;
            sAnimatorSetFive = null;
            sAnimatorSetBottom = null;
            sAnimatorSetContainer = null;
        }
    }

    /**
     * Shrinks the workspace parent from scale 2 to 1 over 400 ms on a hardware layer. At the end
     * it resets scale and alpha and notifies the plugin manager.
     */
    public static void resumeAnimation(Launcher launcher) {
        ObjectAnimator anima = getResumeAnimator(launcher);
        anima.start();
    }

    private static ObjectAnimator getResumeAnimator(final Launcher launcher) {
        final View view = (View) launcher.getWorkspace().getParent();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                SCALE_WIDGET, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                SCALE_WIDGET, 1.0f);
        ObjectAnimator scaleAnimator = AnimatorFactory.ofPropertyValuesHolder(view, scaleX,
                scaleY);
        scaleAnimator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C3-InOutCustom2"));
        scaleAnimator.setDuration(400);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                DebugLog.d(TAG, "getResumeAnimator onAnimationEnd");
                PluginManager.getInstance().onWorkspaceShown(launcher.getWorkspace(), 0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        return scaleAnimator;
    }

    /**
     * Scans in reading order and returns true once an item that GnUtils calls neither shortcut nor
     * widget appears after some empty cell, meaning it could move into an earlier gap. In a 2x1
     * row, [empty, folder] gives true and [folder, empty] gives false.
     */
    private static boolean hasEmptyCellInLayout(CellLayout celllayout, int count_x,
                int count_y) {
            boolean hasEmptyCell = false;
            View view;
            for (int y = 0; y < count_y; y++) {
                for (int x = 0; x < count_x; x++) {
                    view = celllayout.getChildAt(x, y);
                    if (view == null) {
                        if (!hasEmptyCell) {
                            hasEmptyCell = true;
                        }
                    } else {
                        ItemInfo info = (ItemInfo) view.getTag();
                        if (!GnUtils.isShortcutItem(info) && !GnUtils.isWidget(info)) {
                            if (hasEmptyCell) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

    /**
     * Compacts the page's movable items, those neither shortcut nor widget, into the empty cells
     * in reading order. If nothing can move, an "invalid" toast is shown. Otherwise every movable
     * item is removed and then placed into the free cells in the order found. For example, [A,
     * shortcut, empty, B] becomes [A, shortcut, B, empty].
     */
    public static void arrangeLayoutInMonolayer(Launcher launcher,
                CellLayout celllayout) {
        ArrayList<View> childViews = new ArrayList<View>();
        int countX = celllayout.getCountX();
        int countY = celllayout.getCountY();

        if (!hasEmptyCellInLayout(celllayout, countX, countY)) {
            GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_invalid);
        } else {
            // search all the child view on the celllayout one by one.
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    final View view = celllayout.getChildAt(x, y);
                    // A multi-cell view is returned for each cell it covers, so the contains check
                    // stops it being collected twice.
                    if (view != null && !childViews.contains(view)) {
                        ItemInfo info = (ItemInfo) view.getTag();
                        if (!GnUtils.isShortcutItem(info)
                                && !GnUtils.isWidget(info)) {
                            celllayout.removeView(view);
                            childViews.add(view);
                        }
                    }
                }
            }

            // add these views to celllayout one by one.
            int viewCount = childViews.size();
            if (viewCount == 0) {
                GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_success);
            } else {
                int index = 0;
                for (int y = 0; y < countY; y++) {
                    for (int x = 0; x < countX; x++) {
                        // Cells still occupied hold shortcuts and widgets, which stay where they
                        // are.
                        if (celllayout.getChildAt(x, y) != null) {
                            continue;
                        }
                        // This break leaves only the inner loop; each later row breaks again at
                        // its first empty cell, so no further items are placed.
                        if (index == viewCount) {
                            break;
                        }
                        index++;
                        View child = childViews.get(index - 1);
                        ItemInfo info = (ItemInfo) child.getTag();
                        // addInScreen attaches the view, and the params are then overwritten so
                        // the cell, temporary cell, spans and grid lock all agree with the new
                        // spot.
                        launcher.getWorkspace()
                                .addInScreen(child, info.container, info.screen, x, y, info.spanX,
                                        info.spanY);
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                        // modify the coordinates
                        lp.tmpCellX = x;
                        lp.cellX = x;
                        lp.tmpCellY = y;
                        lp.cellY = y;
                        lp.spanX = info.spanX;
                        lp.spanY = info.spanY;
                        lp.isLockedToGrid = true;
                        child.setId(LauncherModel.getCellLayoutChildId(info.container,
                                info.screen, x, y, info.spanX, info.spanY));
                        // Saves the new cell so the database matches the screen.
                        LauncherModel.moveItemInDatabase(launcher, info, info.container,
                                info.screen, x, y);
                        celllayout.onDropChild(child);

                    }
                }
                GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_success);
            }

        }
    }

    /**
     * Returns the first FolderIcon whose folder id equals id, or null.
     */
    public static FolderIcon getFolderIconForId(long id,
                ArrayList<CellLayout> childrenLayouts) {
            for (CellLayout layout : childrenLayouts) {
                int count = layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = layout.getChildAt(i);
                    if (child instanceof FolderIcon) {
                        FolderIcon icon = (FolderIcon) child;
                        if (icon.getFolderInfo().id == id) {
                            return icon;
                        }
                    }
                }
            }
            return null;
    }

    /**
     * Same test as hasEmptyCellInLayout, but scanning from the bottom-right cell backwards, so
     * gaps count toward the bottom of the page.
     */
    private static boolean hasEmptyCellInLayoutByDownMode(CellLayout celllayout,
                int count_x, int count_y) {
            boolean hasEmptyCell = false;
            for (int y = count_y - 1; y >= 0; y--) {
                for (int x = count_x - 1; x >= 0; x--) {
                    View view = celllayout.getChildAt(x, y);
                    if (view == null) {
                        if (!hasEmptyCell) {
                            hasEmptyCell = true;
                        }
                    } else {
                        ItemInfo info = (ItemInfo) view.getTag();
                        if (!GnUtils.isShortcutItem(info) && !GnUtils.isWidget(info)) {
                            if (hasEmptyCell) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

    /**
     * Mirror of arrangeLayoutInMonolayer: items are collected and placed from the bottom-right
     * cell backwards, so movable items pack toward the bottom-right. For example, [A, empty,
     * shortcut, B] becomes [empty, A, shortcut, B].
     */
    public static void arrangeCurrentLayoutInMonolayerByDownMode(Launcher launcher,
                CellLayout celllayout) {
            ArrayList<View> childViews = new ArrayList<View>();
            int countX = celllayout.getCountX();
            int countY = celllayout.getCountY();

            if (!hasEmptyCellInLayoutByDownMode(celllayout, countX, countY)) {
                GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_invalid);
            } else {
                // search all the child view on the celllayout one by one.
                for (int y = countY - 1; y >= 0; y--) {
                    for (int x = countX - 1; x >= 0; x--) {
                        View view = celllayout.getChildAt(x, y);
                        if (view != null && !childViews.contains(view)) {
                            ItemInfo info = (ItemInfo) view.getTag();
                            if (!GnUtils.isShortcutItem(info)
                                    && !GnUtils.isWidget(info)) {
                                celllayout.removeView(view);
                                childViews.add(view);
                            }
                        }
                    }
                }

                // add these views to celllayout one by one.
                int viewCount = childViews.size();
                if (viewCount == 0) {
                    GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_success);
                } else {
                    int index = 0;
                    for (int y = countY - 1; y >= 0; y--) {
                        for (int x = countX - 1; x >= 0; x--) {
                            if (celllayout.getChildAt(x, y) != null) {
                                continue;
                            }
                            if (index == viewCount) {
                                break;
                            }
                            index++;
                            View child = childViews.get(index - 1);
                            ItemInfo info = (ItemInfo) child.getTag();
                            launcher.getWorkspace()
                                    .addInScreen(child, info.container, info.screen, x, y, info.spanX,
                                            info.spanY);
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                            lp.tmpCellX = x;
                            lp.cellX = x;
                            lp.tmpCellY = y;
                            lp.cellY = y;
                            lp.spanX = info.spanX;
                            lp.spanY = info.spanY;
                            lp.isLockedToGrid = true;
                            child.setId(LauncherModel.getCellLayoutChildId(info.container,
                                    info.screen, x, y, info.spanX, info.spanY));
                            LauncherModel.moveItemInDatabase(launcher, info, info.container,
                                    info.screen, x, y);
                            celllayout.onDropChild(child);

                        }
                    }
                    GnUtils.showToast(launcher, R.string.edit_mode_pane_shake_success);
                }

            }
    }

    /**
     * Maps t to (1 - f/(f+t)) / (1 - f/(f+1)), which is scaled so that 0 maps to 0 and 1 to 1.
     * With f = 0.13 and t = 0.5, this gives 0.7937 / 0.8850 ≈ 0.897, a fast start.
     */
    static class ZInterpolator implements TimeInterpolator {
        private float mFocalLength;

        public ZInterpolator(float foc) {
            mFocalLength = foc;
        }

        @Override
        public float getInterpolation(float input) {
            return (1.0f - mFocalLength / (mFocalLength + input))
                    / (1.0f - mFocalLength / (mFocalLength + 1.0f));
        }
    }

    /**
     * Point-reflects ZInterpolator as 1 - z(1 - t), giving a slow start and fast finish. With f =
     * 0.35, t = 0.5 maps to 1 - 0.794 ≈ 0.206.
     */
    static class InverseZInterpolator implements TimeInterpolator {
        private ZInterpolator mZInterpolator;

        public InverseZInterpolator(float foc) {
            mZInterpolator = new ZInterpolator(foc);
        }

        @Override
        public float getInterpolation(float input) {
            return 1 - mZInterpolator.getInterpolation(1 - input);
        }
    }

    /**
     * Feeds the inverse Z curve into a decelerate curve 1 - (1-x)^6. At t = 0.5, x ≈ 0.206, so the
     * result is 1 - 0.794^6 ≈ 0.749.
     */
    static class ZoomInInterpolator implements TimeInterpolator {
        private final InverseZInterpolator mInverseZInterpolator = new InverseZInterpolator(0.35f);
        private final DecelerateInterpolator mDecelerate = new DecelerateInterpolator(3.0f);

        @Override
        public float getInterpolation(float input) {
            return mDecelerate.getInterpolation(mInverseZInterpolator.getInterpolation(input));
        }
    }

    /**
     * Feeds the Z curve with f = 0.13 into a decelerate curve 1 - (1-x)^1.5. At t = 0.5, x ≈
     * 0.897, so the result is 1 - 0.103^1.5 ≈ 0.967.
     */
    static class ZoomOutInterpolator implements TimeInterpolator {
        private final DecelerateInterpolator mDecelerate = new DecelerateInterpolator(0.75f);
        private final ZInterpolator mZInterpolator = new ZInterpolator(0.13f);

        @Override
        public float getInterpolation(float input) {
            return mDecelerate.getInterpolation(mZInterpolator.getInterpolation(input));
        }
    }
}
