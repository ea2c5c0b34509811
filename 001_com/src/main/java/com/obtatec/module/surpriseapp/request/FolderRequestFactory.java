/*
 * Creates the three stores lazily, hands them out, and picks which one a folder uses. The local
 * and online stores are built once, under a shared lock with double-checked null tests. refreshAll
 * only touches stores that already exist, and shutdownExecutor stops the single worker thread that
 * runs GameHallAppStore tasks.
 */
package com.obtatec.module.surpriseapp.request;

import com.android.launcher2.BitmapUtils;
import com.obtatec.module.surpriseapp.data.FolderSettingInfo;

public class FolderRequestFactory { 
    public static final int MODE_ONE = 1;
    public static final int MODE_ZERO = 0;
    public static final int MODE_NONE = -1;
    
    private static AdjustableAppStore localStore = null;
    private static GameHallAppStore onlineStore = null;
    private  static SurpriseAppManager sharedStore = null;
    public static final String TAG = "OnlineSurpriseAppFactory";
    
    private static Object lock = new Object();
    
    public static AdjustableAppStore getLocalStore() {
        if (localStore == null) {
            synchronized (lock) {
                if (localStore == null) {
                    localStore = new AdjustableAppStore();
                }
            }
        }
        return localStore;
    }
    
    public static GameHallAppStore getOnlineStore() {
        if (onlineStore == null) {
            synchronized (lock) {
                if (onlineStore == null) {
                    onlineStore = new GameHallAppStore();
                }
            }
        }
        return onlineStore;
    }
    
    public static SurpriseAppManager getSharedStore() {
        if (sharedStore == null) {
            sharedStore = SurpriseAppManager.getInstance();
        }
        
        return sharedStore;
    }
    
    /**
     * Starts a detail load with category -1 and app id -1 on each existing store and discards the
     * results; for GameHallAppStore, category -1 lets getAppDetail run the bulk list update when
     * it is due.
     */
    public static void refreshAll() {
        EmptyDetailCallback detailCallback = new EmptyDetailCallback();
        if (localStore != null) {
            getLocalStore().loadDetailAsync(MODE_ZERO, -1, -1, detailCallback);
        }
        if (onlineStore != null) {
            getOnlineStore().loadDetailAsync(0, -1, -1, detailCallback);
        }
    }
    
    public static void shutdownExecutor() {
        TaskDispatcher.getInstance().shutdown();
    }
    
    /**
     * Checks run in order: when BitmapUtils.isDisabledFeature() is true the online store wins
     * regardless of settings; otherwise isTecUrl selects the shared manager, and everything else
     * falls back to the local store. settingInfo must be non-null unless the first branch returns.
     */
    public static AppStore selectStore(FolderSettingInfo settingInfo) {
        synchronized (lock) {
            if (BitmapUtils.isDisabledFeature()) {
                return getOnlineStore();
            } else if (settingInfo.isTecUrl()) {
                return getSharedStore();
            } 
            return getLocalStore();
        }
    }
}
