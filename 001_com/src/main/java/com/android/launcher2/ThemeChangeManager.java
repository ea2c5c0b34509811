/*
 * Wipes launcher data and restarts the app process for a theme switch. finishUi unregisters the
 * widget helper, refreshes the upgrade manager if there is one, and passes this object and the
 * context to a new worker thread. applyTheme resets the database and workspace data, releases
 * analytics, and marks deploy data as loaded. It ends in finishThemeChange, which relaunches the
 * launcher and calls System.exit(0).
 */
package com.android.launcher2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.launcher2.proxy.WidgetViewHelper;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.module.defaultlauncher.DefaultLauncherManager;
import com.obtatec.module.panel.AnalyticsManager;

public class ThemeChangeManager {
    private static final String TAG = "ThemeChangeManager";

    public static final String THEME_ACTION = "com.obtatec.change.theme.action.launcher";

    private static ThemeChangeManager instance = null;

    final void applyTheme(Context context) {

        LauncherProvider.resetDatabase(context);
        
        LauncherProvider.resetWorkspaceData(context);

        AnalyticsManager.getInstance().release(context);
        
        setDeployLoaded(context);

        finishThemeChange(context, false);
    }
    
    private void setDeployLoaded(Context context) {
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        CarefreeConfigure.setIsLoadDeployData(sp, true);
    }

    /**
     * Order matters here. The model's loaded state is reset and, unless the change is canceled,
     * the icon cache is flushed before the launcher activity is started. Exit must come last,
     * because nothing after it runs.
     */
    private void finishThemeChange(Context context, boolean isCanceled) {

        LauncherAppState app = LauncherAppState.getInstance();

        // reset the model's loaded state and drop cached icons
        if (app.getModel() != null) app.getModel().resetLoadedState(true, true);
        if (!isCanceled) {
            app.getIconCache().flush();
        }

        // set default launcher again
        if (LauncherConfig.IS_VENDOR_BUILD) {
            new DefaultLauncherManager(context).setDefaultLauncher();
        }

        // resume launcher
        relaunchLauncher();

        // kill process self
        DebugLog.d(TAG, "change theme v3 finish! prepare kill self!");
        System.exit(0);
    }

    private void relaunchLauncher() {
        LauncherAppState app = LauncherAppState.getInstance();

        Intent launchIntent = new Intent(app.getContext(), Launcher.class);
        // Needed because the activity is started from the application context, not from an
        // activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.getContext().startActivity(launchIntent);
    }

    /**
     * Creates the single shared instance on first use; synchronized so concurrent first calls
     * cannot build two.
     */
    public static synchronized ThemeChangeManager getInstance() {
        if (instance == null) {
            instance = new ThemeChangeManager();
        }
        
        return instance;
    }

    private void notifyUpgrade() {
        LauncherAppState app = LauncherAppState.getInstance();
        
        if (app.getUpgradeManager() != null) {
            app.getUpgradeManager().refresh();
        }
    }

    public void finishUi(Context context) {
        
        WidgetViewHelper.unRegister();
        
        notifyUpgrade();
        DebugLog.d(TAG, "change theme v3 ui finish! start new work thread!");

        new Thread(new ContextActionRunnable(this, context)).start();
    }
    
    public void attachLauncher(Launcher launcher) {
    }
    
    public void release() {
    }
}
