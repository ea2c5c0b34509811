package com.android.launcher2;

import com.obtatec.smartarrange.SmartArrangePreviewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface LauncherCallbacks {
    void bindAppsAdded(ArrayList apps);
    void bindAppsUpdated(ArrayList apps);
    void bindAppsRemoved(ArrayList apps);
    void bindItems(ArrayList items);
    void bindFolders(ArrayList folders);
    ItemInfo findItemInfo(ItemInfo info);
    void bindItemsUpdated(ArrayList items);
    void removeItemInfo(ItemInfo info);
    void bindPackagesUpdated(ArrayList apps);
    void bindAllApplications(ArrayList apps);
    void bindAppWidget(LauncherAppWidgetInfo info);
    void bindFolderItems(ArrayList items, FolderInfo folder);
    void bindPackageItems(ArrayList items, String packageName);
    void updatePackage(String packageName);
    void bindScreenItems(ArrayList items, int start, int end);
    void bindWorkspaceItems(ArrayList items, boolean animate);
    void updateIcons(HashMap icons);
    void changeTheme(boolean changed);
    void setScreenCount(int count);
    void setScreenIndex(int index);
    void onScreenBound(int screen);
    FolderInfo findFolderContaining(List items);
    void updatePackages(String[] packages);
    void startBinding();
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
    void lockScreen();
    void unlockScreen();
    boolean isHomeReady();
    void onDragEnd();
    SmartArrangePreviewHelper getSmartArrangeManager();
}
