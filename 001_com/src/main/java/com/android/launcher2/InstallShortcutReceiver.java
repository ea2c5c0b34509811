/*
 * Handles shortcut install broadcasts. onReceive filters each request and fills in a missing name
 * from the target activity's label. It then either queues the request in the static pending list
 * or installs it at once. Requests are queued while installs are deferred or while the model
 * reports a non-positive cell count, and resumeInstalls clears the deferral and drains the queue.
 * installShortcut holds a lock on the application object while it checks for an existing shortcut,
 * finds a vacant cell on unlocked screens, adds screens when needed, records the item in the
 * new-apps preferences and adds it to the desktop through the model.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.android.launcher2.cell.FindVacantCell;
import com.android.launcher2.cell.VacantCellInfo;
import com.obtatec.module.hideapps.HideAppsManager2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class InstallShortcutReceiver extends BroadcastReceiver {

	private static final String TAG ="InstallShortcutReceiver";

    public static final String ACTION_INSTALL_SHORTCUT =
            "com.android.launcher.action.INSTALL_SHORTCUT";

    public static final String PREF_NEW_APPS_PAGE = "apps.new.page";
    public static final String PREF_NEW_APPS_LIST = "apps.new.list";

    public static final int DEFAULT_WIDTH = 450;
    public static final int DEFAULT_HEIGHT = 75;
    /**
     * Outcome codes used only inside installShortcut; a toast at its end is shown only for the
     * no-space, duplicate and failed codes.
     */
    private static final int STATUS_ADDED = 0;
    private static final int STATUS_DUPLICATE = -1;
    private static final int STATUS_NO_SPACE = -2;
    private static final int STATUS_FAILED = -3;
    public static final String SHORTCUT_COMPONENT_NAME =
    	"com.android.launcher/shortcut";

    public static final String SHORTCUT_COMPONENT_EXTRA ="shortcut_component";//extra field for get podcut component name

    /**
     * Holds AppEntry2 requests in arrival order. It is static, so it is shared by every receiver
     * instance and survives between broadcasts.
     */
    private static ArrayList pendingInstalls = new ArrayList();
    /**
     * Set by deferInstalls and cleared by resumeInstalls; while set, onReceive queues requests
     * instead of installing them.
     */
    private static boolean isDeferred = false;

    private static void installShortcut(Context context, AppEntry2 appEntry){
    	SharedPreferences prefs = context.getSharedPreferences(
    			LauncherAppState.getSharedPreferencesKey(), 0);
    	Intent intent = appEntry.mIntent;
    	Intent altIntent = appEntry.altIntent;
        String name = appEntry.mName;

        boolean extra = true;
        boolean shortcutExists = false;
        // A request without the duplicate extra is treated as allowing duplicates.
        boolean duplicate = intent.getBooleanExtra("duplicate",extra);
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        int status = STATUS_ADDED;
        // Locking on the application object serialises the existence check and the database add
        // across concurrent installs.
        synchronized (app) {
            CellIdGenerator.initCache(context);
            // An existing shortcut with this name and alternate intent only produces a toast, and
            // nothing is added.
            shortcutExists = CellIdGenerator.containsShortcut(context, name, altIntent);
        	if (shortcutExists) {
        		DebugLog.log(TAG,"processInstallShortcut shortcutExists ="+shortcutExists);
        		GnUtils.showToastMessage(context, context.getResources().getString(R.string.app_added, name));
        	} else {
                VacantCellInfo vacantCellInfo = new VacantCellInfo();
                // Null when there are no screens; it is passed to the finder as is.
                ArrayList checkScreens = getTargetScreens();
        		boolean isVacantCellInfoAvailable = FindVacantCell.getInstance().findVacantCellForInstall(context,
                        vacantCellInfo,GnUtils.getCellCountX(),GnUtils.getCellCountY(),checkScreens);
        		DebugLog.log(TAG,"processInstallShortcut vacantCellInfo="+vacantCellInfo.toString());
        		// When no cell is found but not every screen is full, status stays ADDED, nothing
        		// is added and no toast is shown.
        		if (!isVacantCellInfoAvailable && vacantCellInfo.isAllScreenFull) {
        			status = STATUS_NO_SPACE;
                } else if (isVacantCellInfoAvailable) {
                    int screen = vacantCellInfo.screen;
                    long container = vacantCellInfo.container;
                    int x = vacantCellInfo.cellX;
                    int y = vacantCellInfo.cellY;
                    int spanX = vacantCellInfo.spanX;
                    int spanY = vacantCellInfo.spanY;
                    int workspaceScreenCount = getScreenCount(context);
                    DebugLog.log(TAG,"loadAndAddToWorkspaceDatabase screen:" + screen + " workspaceScreenCount="+workspaceScreenCount);
                    // Example: a vacant cell on screen 5 with 4 screens (0 to 3) adds 5-4+1 = 2
                    // screens so that index 5 exists.
                    if (screen > workspaceScreenCount - 1) {
                        for (int i = 0; i < screen - workspaceScreenCount + 1; i++) {
                            ScreenInfoManager.addNewScreen(context);
                        }
                    }
                    // An alternate intent without an action becomes a VIEW intent, and a
                    // launcher-category MAIN intent gets new-task flags. Without an alternate
                    // intent the install stops with no toast.
                    if (null != altIntent) {
                    	String action = altIntent.getAction();
                    	if (null == action) {
                            altIntent.setAction(Intent.ACTION_VIEW);
                        } else if (action.equals(Intent.ACTION_MAIN) &&
                            altIntent.getCategories() != null &&
                            altIntent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                            altIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        }
                    }else{
                    	return;
                    }
                    if (duplicate || !shortcutExists) {
                        // The default is this screen, so an unset page counts as a match. When the
                        // stored page differs, the saved set is replaced by a new one holding only
                        // this shortcut; otherwise the shortcut joins the stored set.
                        int targetScreen = prefs.getInt(PREF_NEW_APPS_PAGE, screen);
                        Set<String> newApps = new HashSet<String>();
                        if (targetScreen == screen) {
                            newApps = prefs.getStringSet(PREF_NEW_APPS_LIST, newApps);
                        }
                        synchronized (newApps) {
                            newApps.add(altIntent.toUri(0).toString());
                        }
                        // Preferences are saved on a separate thread while the model add proceeds
                        // here.
                        final SaveNewAppsThread setNewAppsThread = new SaveNewAppsThread("setNewAppsThread",
                                newApps, prefs, screen);
                        setNewAppsThread.start();
                        ItemInfo item = LauncherAppState.getInstance().getModel().addShortcut(context,
                                intent,LauncherSettings.Favorites.CONTAINER_DESKTOP, screen, x, y,false);
                        // A null item from the model ends the install without a toast.
                        if(null == item){
                        	return;
                        }
                        status = STATUS_ADDED;
                    } else {
                        status = STATUS_DUPLICATE;
                    }
                }
        		if (status == STATUS_NO_SPACE) {
        			GnUtils.showToast(context, R.string.out_of_space);
        		} else if (status == STATUS_DUPLICATE || status == STATUS_FAILED) {
        			GnUtils.showToastMessage(context, context.getResources().getString(R.string.app_added, name));
                }
            }
        }
    }
    private static int getScreenCount(Context context) {
        return ScreenInfoManager.getScreensCount();
    }

    static void resumeInstalls(Context context) {
        isDeferred = false;
        processPendingInstalls(context);
    }

    /**
     * Each entry is removed only after its install returns, so an exception leaves that entry and
     * the later ones queued. The deferral flag is not checked here.
     */
    static void processPendingInstalls(Context context) {
        Iterator iterator = pendingInstalls.iterator();
        while (iterator.hasNext()) {
        	installShortcut(context, (AppEntry2) iterator.next());
        	iterator.remove();
        }
    }

    /**
     * Matching is by package name only, so one hidden entry hides shortcuts to every component of
     * its package. A null component, or a null or empty hidden list, gives false.
     */
    private boolean isAppHidden(Context context, ComponentName cn) {

        if (GnUtils.isNull(cn)) {
            return false;
        }
        ArrayList hideAppValueList  = HideAppsManager2.getHiddenList();
        if (GnUtils.isNull(hideAppValueList)) {
            return false;
        }
        if (hideAppValueList.size() <= 0) {
            return false;
        }
        DebugLog.log(TAG,"isAppOfTheShortcutHided hideAppValueList.size()=" + hideAppValueList.size());
        DebugLog.log(TAG,"isAppOfTheShortcutHided componentName=" + cn.toString());
        Iterator iterator = hideAppValueList.iterator();
        while (iterator.hasNext()) {
            AppEntry pe = (AppEntry) iterator.next();
            DebugLog.log(TAG,"isAppOfTheShortcutHided hidepoentName=" + pe.getComponentName().toString());
            if (cn.getPackageName().equals(
                    pe.getComponentName().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    static void deferInstalls() {
        isDeferred = true;
    }

    /**
     * Returns null when there are no screens, and otherwise only the screens that are not locked.
     */
    private static ArrayList getTargetScreens() {
        int screenCount = ScreenInfoManager.getScreensCount();
        if (screenCount <= 0) {
            return null;
        }
        ArrayList targetScreens = new ArrayList(screenCount);
        for (int i = 0; i < screenCount; i++) {
        	ScreenInfo cellLayoutInfo = ScreenInfoManager.getScreenInfo(i);
            // Null screen infos are left out, just like locked screens.
            if (cellLayoutInfo != null && !cellLayoutInfo.locked) {
                targetScreens.add(i);
            }
        }
        return targetScreens;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Broadcasts with any other action, or without a shortcut intent, are ignored.
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if(null == intent){
            return;
        }
        if(isAppHidden(context,intent.getComponent())){
            return;
        }
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        String cn = data.getStringExtra(SHORTCUT_COMPONENT_EXTRA);
        // On phone layouts a shortcut to the launcher's own component is dropped unless the
        // component extra names the soft-manager package. Tablet layouts skip this check.
        if(!GnUtils.isTabletLayout()){
	        if(GnUtils.isSoftManagerPackage(cn)){
	        	
	        	DebugLog.log(TAG,"onReceive isTelecomProjectSoftmanager-true");
	        }else if(GnUtils.isLauncherComponent(context,intent.getComponent())){
	        	DebugLog.log(TAG,"onReceive isComponentClassNameEqualsLauncherClassName-true");
	        	return;
	        }
	        
	        
	        DebugLog.log(TAG,"onReceive install shortcut");
        }
        // A missing name is taken from the activity's label; a missing component or an unknown
        // activity drops the request.
        if (name == null) {
            try {
                PackageManager pm = context.getPackageManager();
                ComponentName componentName = intent.getComponent();
                if(GnUtils.isNull(componentName)){
                    return;
                }
                ActivityInfo activityInfo = pm.getActivityInfo(componentName, 0);
                name = activityInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        }
        // Set to 1 when either grid dimension is non-positive, which sends the request to the
        // queue until resumeInstalls drains it.
        int widthOrHeight = LauncherModel.getCellCountX()<=0 || LauncherModel.getCellCountY()<=0 ? 1:0;

        AppEntry2 info = new AppEntry2(data,name,intent);
        if (isDeferred || widthOrHeight != 0) {
            pendingInstalls.add(info);
        } else {
            installShortcut(context, info);
        }
    }
}
