/*
 * Singleton facade the launcher calls: each method forwards to the UpgradeManager singleton
 * fetched once in the constructor. It reports itself active and arrange-enabled on every call.
 */
package com.obtatec.module.wifiupgrade;

import static com.android.launcher2.GnUtils.isNull;

import android.content.Context;
import android.content.Intent;

import com.android.launcher2.Launcher;
import com.android.launcher2.IntentHandler;
import com.obtatec.module.LauncherStateListener;

/**
 * WIFI环境下自动更新管理器
 */
public class SystemDialogManager implements IntentHandler,LauncherStateListener {

    /** 单例变量 */
    public static SystemDialogManager instance = null;

    private UpgradeManager upgradeManager = null;

    /** 单例变量 */
    public static synchronized SystemDialogManager getInstance() {
        if (isNull(instance)) {
            instance = new SystemDialogManager();
        }
        return instance;
    }

    /**
     * 构造
     */
    private SystemDialogManager() {
        // If UpgradeManager does not exist yet this creates it, and its Handler then binds to the
        // calling thread's Looper.
        upgradeManager = UpgradeManager.getInstance();
    }
    
    /**
     * 拦截wifi自动更新
     */
    public void interceptWifiAutoUpgrade() {
        // Ends any running upgrade and deletes the pending apk.
        upgradeManager.interceptWifiAutoUpgrade();
    }

    /**
     * 初始化环境变量
     * 
     * @param launcher
     */
    public void init(Launcher launcher) {
        upgradeManager.init(launcher);
    }

    /**
     * 接收广播事件
     * 
     * @param context
     * @param intent
     */
    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        // Only the Wi-Fi state and network-state actions are acted on downstream.
        upgradeManager.onReceive(context, intent);
    }
    
    /**
    * 首页按键监听
    */
    public void closeSystemDialogs() {
        // Closes only the dialog; a prepared install is offered again on the next onResume.
        upgradeManager.closeSystemDialogs();
   }

    public void onPause() {
        upgradeManager.onPause();        
    }

    public void onResume() {
       upgradeManager.onResume();
    }

    @Override
    public boolean isActive() {
        // On like its arrange flag, so HOME closes the install dialog.
        return true;
    }

    @Override
    public boolean isArrangeEnabled() {
        return true;
    }
}
