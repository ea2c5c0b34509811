/*
 * Callback contract between the launcher UI and the code that feeds it. Bind methods push apps,
 * folders, widgets, shortcuts, icon maps and page items into the views, mostly as raw ArrayList or
 * HashMap whose element types the signatures leave open. Other methods report UI state, such as
 * whether the workspace is loading, whether a drag is active, the current page and whether all
 * apps is visible. Further methods trigger actions such as showing a screen, hiding all apps or
 * starting its transition. The interface itself fixes no call order or threading.
 */
package com.android.launcher2;

import com.obtatec.smartarrange.SmartArrangePreviewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface LauncherCallbacks {
    void bindAppsAdded(ArrayList apps);
    void bindAppsUpdated(ArrayList apps);
    void bindAppsRemoved(ArrayList apps);
    void bindFolders(ArrayList folders);
    void removeItemInfo(ItemInfo info);
    void bindAppWidget(LauncherAppWidgetInfo info);
    void bindFolderItems(ArrayList items, FolderInfo folder);
    void bindWorkspaceItems(ArrayList items, boolean animate);
    void changeTheme(boolean changed);
    void setScreenCount(int count);
    void setScreenIndex(int index);
    FolderInfo findFolderContaining(List items);
    void updatePackages(String[] packages);
    boolean isWorkspaceLoading();
    int getCurrentPage();
    void finishBinding();
    void refreshWorkspace();
    boolean isDragging();
    void updateLoadingState();
    boolean isAllAppsVisible();
    ArrayList getPendingItems();
    void clearPendingBinds();
    void hideAllApps();
    void onBindComplete();
    void unlockScreen();
    boolean isHomeReady();
    void onDragEnd();
    SmartArrangePreviewHelper getSmartArrangeManager();
    void bindAppsByPackage(ArrayList items, String packageName);
    void bindArrangedItem(ItemInfo item);
    void bindIconMap(HashMap items);
    void bindItemsRemoved(ArrayList titles);
    void bindPageItems(ArrayList items, int start, int end);
    void bindShortcutsAdded(ArrayList items);
    void bindWidgetsAdded(ArrayList items);
    boolean deferLoadOnResume();
    FolderInfo findFolderForGroups(List groups);
    ArrayList getConfigItems();
    boolean isAllAppsVisible2();
    boolean onHideOrResetApp();
    void onNewApp();
    void onPackageChanged(String packageName);
    void showScreen(int screen);
    void startAllAppsTransition();
}
