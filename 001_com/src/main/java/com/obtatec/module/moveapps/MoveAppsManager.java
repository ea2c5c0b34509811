/*
 * Lazily created singleton that writes favorites rows for substitute apps and maps a few known
 * component names to app types for IntentApps. Each changeShortCut call takes one candidate, from
 * the dock pool or from the system and custom pools. Each pool is built once from
 * CarefreeUtil.getAllSystemApps and is then consumed from the front, so an app is handed out at
 * most once while these static lists live. A candidate that already has a favorites row is skipped
 * by recursing to the next one. checkIntentApps and openIntentApp both set sAppType before they
 * call IntentApps.
 */
package com.obtatec.module.moveapps;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.theme.ThemeFrameworkManager;
import com.obtatec.deploy.CarefreeSettings;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.homepack.favorites.IContainer;
import com.obtatec.deploy.homepack.favorites.Shortcut;
import com.obtatec.module.ModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class MoveAppsManager implements ModuleInterface {
	
    /**
     * Type of the last component checked or opened; -1 when it matched no known type.
     */
    private int sAppType = -1;
    private String TAG = "mtg";
    /**
     * The four dock components are in flattened package/class form and are matched by exact string
     * equality in isDockApp, checkIntentApps and openIntentApp.
     */
    private String sDockDialtactCompoent = "com.android.contacts/com.android.contacts.activities.DialtactsActivity";
    private String sDockPeopleCompoent = "com.android.contacts/com.android.contacts.activities.PeopleActivity";
    private String sDockmmsCompoent = "com.android.mms/com.android.mms.ui.BootActivity";
    private String sDockbrowserCompoent = "com.android.browser/com.android.browser.GNBrowserActivity";
    /**
     * Camera and gallery map to intent-app types 4 and 5, but isDockApp does not count them as
     * dock apps.
     */
    private String sCameraCompoent = "com.android.camera/com.android.camera.CameraLauncher";
    private String sGalleryCompoent = "com.obtatec.gallery/com.obtatec.gallery.sb.app.GnGallery";
	private static MoveAppsManager sMoveAppsManager; 
    /**
     * Packages left out of the system and custom pools. Each is first mapped through the theme
     * framework to the package it resolves to (see isRemoveApp).
     */
    private String[] sWorkspaceDropApps = { "com.android.settings",
            "com.android.calendar", "com.android.contacts", "com.android.phone",
            "com.android.dial", "com.android.camera",
            "com.google.android.dialer", "com.android.mms",
            "com.android.browser", "com.android.calculator2",
            "com.android.deskclock", "com.renrilin.launcher", "com.obtatec.gallery",
            "com.renrilin.launcher", "com.obtatec.change"

    };
    /**
     * The system and custom pools, split by FLAG_SYSTEM. Both are built together on first use and
     * consumed from index 0.
     */
    private static List<ResolveInfo> sListCustomApp;
    private static List<ResolveInfo> sListSystemApp;
    /**
     * Dock candidates in sDockMoveApps order, with at most one ResolveInfo per package, consumed
     * from index 0.
     */
    private static List<ResolveInfo> sListDockConverApp;
    /**
     * Every dock candidate handed out so far, appended in the order it was given.
     */
    private static List<ResolveInfo> sListDockConvered;
    /**
     * Theme-resolved packages from sWorkspaceDropApps, built once by isRemoveApp.
     */
    private static List<String> sListSystemAppPackageName;
    /**
     * Packages whose theme-resolved apps are tried, in this order, as dock substitutes.
     */
    private String[] sDockMoveApps = { "com.android.camera", "com.obtatec.gallery",
    		"com.tencent.mobileqq", "com.tencent.mm","com.android.calendar","com.android.settings"};
    private IntentApps sIntentApps = new IntentApps();

    /**
     * get instance of MoveAppsManager
     * @return
     */
    public static MoveAppsManager getInstance() {
		// There is no lock, so the single instance is created on the first call and returned on
		// every later call.
		if (sMoveAppsManager == null) {
			sMoveAppsManager = new MoveAppsManager();
		}
        return sMoveAppsManager;
    }

    private MoveAppsManager() {

    };

    /**
     * check whether the component is a dock app
     * @param mComponentString
     * @return
     */
    public boolean isDockApp(String mComponentString) {
        // Tests exact equality against the four dock strings only. A null argument gives false,
        // because equals(null) is false.
        return sDockDialtactCompoent.equals(mComponentString)
                || sDockPeopleCompoent.equals(mComponentString)
                || sDockmmsCompoent.equals(mComponentString)
                || sDockbrowserCompoent.equals(mComponentString);
    }

    /**
     * Change the shortcut info from db.
     * @param db
     * @param mShortcut
     */
    public void changeShortCut(boolean isDock, SQLiteDatabase db,
            Shortcut mShortcut) {
        // Takes one substitute app and inserts a favorites row for it in the shortcut's slot, plus
        // an effects row when the effect is on and has a first image. If no candidate is left,
        // nothing is written.
        ResolveInfo resolveInfo = null;
        // Any exception while picking a candidate leaves resolveInfo null, so the insert below is
        // skipped.
        try {
            if (isDock)
                resolveInfo = getConverDockApp();
            else
                resolveInfo = getConverSystemApp();
        } catch (Exception e) {
        }

        if (resolveInfo != null) {
            ContentValues mValues = new ContentValues();
            // The row id comes from CarefreeUtil.generateNewId and is stored explicitly as _id.
            mValues.put("_id", CarefreeUtil.generateNewId());
            // Every substitute row is stored with itemType 0.
            int itemType = 0;
            ComponentName componentName = new ComponentName(
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            // Short flattened form, in which a class inside its own package is abbreviated:
            // com.android.camera with class com.android.camera.CameraLauncher becomes
            // com.android.camera/.CameraLauncher. The effects row is keyed by this string.
            String componentString = componentName.flattenToShortString();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(componentName);
            // Launcher-style intent with the main action, the launcher category and the new-task
            // and reset-if-needed flags. It is stored as a URI string through toUri(0).
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mValues.put("key",
                    resolveInfo.activityInfo.applicationInfo.packageName);
            mValues.put("component", componentString);
            PackageManager pm = LauncherAppState.getAppContext()
                    .getPackageManager();
            mValues.put("title", resolveInfo.loadLabel(pm).toString());
            mValues.put("isHideShortcutFlag", "0");
            mValues.put("intent", intent.toUri(0));

            /** Add shortcut into db. */
            mValues.put("container", ((IContainer) mShortcut.getParent())
                    .getDBItemId());
            // For a parent whose id is -101, the screen is the first field of the cell string, the
            // same value as cellX. Otherwise it is the parent's screen id, and if the parent
            // throws UnsupportedOperationException no screen is stored.
            if (((IContainer) mShortcut.getParent()).getDBItemId() == -101) {
                mValues.put("screen", mShortcut.getCell().split(",")[0]);
            } else {
                try {
                    mValues.put("screen",
                            ((IContainer) mShortcut.getParent()).getScreenId());
                } catch (UnsupportedOperationException e) {
                }
            }
            // Increases the parent's child count; a parent that throws
            // UnsupportedOperationException is left unchanged.
            try {
            	((IContainer) mShortcut.getParent()).addChildrenNum();
			} catch (UnsupportedOperationException e) {
			}

            // The cell string is comma separated as cellX,cellY,spanX,spanY; for example "2,1,1,1"
            // gives cellX 2, cellY 1 and a 1x1 span. Fewer than four fields throws
            // ArrayIndexOutOfBoundsException.
            mValues.put("cellX", mShortcut.getCell().split(",")[0]);
            mValues.put("cellY", mShortcut.getCell().split(",")[1]);
            mValues.put("spanX", mShortcut.getCell().split(",")[2]);
            mValues.put("spanY", mShortcut.getCell().split(",")[3]);

            mValues.put("itemType", itemType);
            // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
            // other text stores 0; movable and removable follow the same rule.
            mValues.put("isShowLabel",
                    Boolean.parseBoolean(mShortcut.getLabelShown()) ? 1 : 0);
            // ScaleMode.valueOf throws IllegalArgumentException for a name not in the enum and
            // NullPointerException for null; the enum's ordinal is what gets stored.
            mValues.put("scale_mode", CarefreeSettings.Favorites.ScaleMode
                    .valueOf(mShortcut.getScaleMode()).ordinal());
            mValues.put("movable",
                    Boolean.parseBoolean(mShortcut.getMove()) ? 1 : 0);
            mValues.put("removable",
                    Boolean.parseBoolean(mShortcut.getDelete()) ? 1 : 0);
            mValues.put("bgColor", mShortcut.getColor());

            String effect = mShortcut.getEffect();
            String effectType = mShortcut.getEffectType();
            // The effect counts only when effect is exactly "on" and effectType is non-empty;
            // effectType must then parse as an int, or a NumberFormatException propagates out of
            // this method.
            if (effect != null && effect.equals("on") && effectType != null
                    && !effectType.isEmpty()) {
                int effectTypeInInt = Integer.parseInt(effectType);
                String image1 = mShortcut.getEffectImage1();
                // componentString is non-null here, so the first-image check decides; when it
                // passes, the effect value goes through Shortcut.setHasEffectImagesFlag before it
                // is stored.
                if (componentString != null && !componentString.isEmpty()
                        && image1 != null && !image1.isEmpty()) {
                    effectTypeInInt = Shortcut
                            .setHasEffectImagesFlag(effectTypeInInt);
                    ContentValues effectValues = new ContentValues();
                    effectValues.put("component", componentString);
                    StringBuilder buf = new StringBuilder();
                    buf.append(image1);
                    // Appends images 2 to 5 in order and stops at the first missing one. With
                    // images 1, 2 and 4 set, the stored string is image1,image2.
                    for (int i = 2; i < 6; i++) {
                        String image = mShortcut.getEffectImageById(i);
                        if (image == null || image.isEmpty()) {
                            break;
                        }
                        buf.append("," + image);
                    }
                    effectValues.put("images", buf.toString());
                    db.insert("effects", null, effectValues);
                }
                mValues.put("effect", effectTypeInInt);
            } else {
                mValues.put("effect", "0");
            }

            // The favorites row is inserted last, after any effects row for the same component.
            db.insert("favorites", null, mValues);
        }
    }

    /**
     * Get a system app from system app list.
     * 
     * @return system app.
     */
    private ResolveInfo getConverSystemApp() {
    	// On first use, splits CarefreeUtil.getAllSystemApps into the system and custom pools,
    	// skipping null entries and excluded packages. Each call then removes and returns the head
    	// of the system pool, or of the custom pool once the system pool is empty, and returns
    	// null when both are empty.
    	ResolveInfo mInfo = null;
        List<ResolveInfo> allapplist;
        if (sListCustomApp == null || sListSystemApp == null) {
            sListCustomApp = new ArrayList<ResolveInfo>();
            sListSystemApp = new ArrayList<ResolveInfo>();
            allapplist = CarefreeUtil.getAllSystemApps(LauncherAppState
                    .getAppContext());
            for (ResolveInfo info : allapplist) {
                if (info != null
                        && !isRemoveApp(info.activityInfo.packageName)) {
                    // FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and <= 0 sends apps
                    // without that flag to the custom pool.
                    if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        sListCustomApp.add(info);
                    } else
                        sListSystemApp.add(info);
                }
            }
        }

        if (sListSystemApp != null && sListSystemApp.size()>0) {
            mInfo = sListSystemApp.get(0);
            sListSystemApp.remove(0);
        } else if (sListCustomApp != null && sListCustomApp.size()>0) {
            mInfo = sListCustomApp.get(0);
            sListCustomApp.remove(0);
        }
        // The recursion consumes one candidate per level until it finds one with no favorites row
        // matching its package, or the pools run out and it returns null.
        if(mInfo!=null && isExistShortCut(mInfo.activityInfo.packageName)){
        	//If it exists shortcut, get a system app from list;
        	mInfo = getConverSystemApp();
        }
        return mInfo;
    }

    /**
     * check the app will be removed.
     * 
     * @param packageName
     * @return
     */
    private boolean isRemoveApp(String packageName) {
        // Builds the excluded-package list on first call, mapping each sWorkspaceDropApps entry
        // through getSystemPackageName, and then tests whether it contains the package.
        if (sListSystemAppPackageName == null) {
            sListSystemAppPackageName = new ArrayList<String>();
            for (String packgeName : sWorkspaceDropApps)
                sListSystemAppPackageName.add(getSystemPackageName(packgeName));
            sListSystemAppPackageName.remove("");
        }
        return sListSystemAppPackageName.contains(packageName);
    }

    /**
     * get system app by theme Component.
     * 
     * @param packageName
     * @return
     */
    private String getSystemPackageName(String packageName) {
        // Asks the theme framework singleton for the ROM component of a package and returns that
        // component's package name, or an empty string when there is none.
        ThemeFrameworkManager sThemeFrameworkManager = ThemeFrameworkManager
                .getSingleInstance();
        ComponentName componentName = sThemeFrameworkManager
                .getRomComponentName(packageName);
        String nameString = "";
        if (componentName != null)
            nameString = componentName.getPackageName();
        return nameString;
    }

    /**
     * get a dock app .
     * 
     * @return
     */
    private ResolveInfo getConverDockApp() {
    	// On first call, builds the dock pool: for each sDockMoveApps entry in order, it adds the
    	// first ResolveInfo whose package equals the theme-resolved name, and an entry with no
    	// match adds nothing. Each call then moves the head of the pool into sListDockConvered and
    	// returns it, or returns null once the pool is empty.
    	ResolveInfo appInfo = null;
        if (sListDockConverApp == null) {
            sListDockConverApp = new ArrayList<ResolveInfo>();
            ArrayList<String> listpackage = new ArrayList<String>();
            for (String packageName : sDockMoveApps) {
                listpackage.add(getSystemPackageName(packageName));
            }
            List<ResolveInfo> allAppsInfo = CarefreeUtil
                    .getAllSystemApps(LauncherAppState.getAppContext());
            for (String packageStr : listpackage) {
                for (ResolveInfo resolveInfo : allAppsInfo) {
                    if (resolveInfo.activityInfo.packageName
                            .equals(packageStr)) {
                        sListDockConverApp.add(resolveInfo);
                        break;
                    }
                }
            }
        }
        if (sListDockConverApp != null && sListDockConverApp.size()>0) {
            appInfo = sListDockConverApp.get(0);
            sListDockConverApp.remove(0);
            if (sListDockConvered == null) {
                sListDockConvered = new ArrayList<ResolveInfo>();
            }
            sListDockConvered.add(appInfo);
        }
        
        // The same skip-by-recursion as getConverSystemApp. A skipped app still stays in
        // sListDockConvered.
        if(appInfo!=null && isExistShortCut(appInfo.activityInfo.packageName)){
        	//If it exists shortcut, get a dock app from list;
        	appInfo = getConverDockApp();
        }
        return appInfo;
    }

    /**
     * Always reports this module as turned on.
     */
    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }

    // app type codes: 0 phone, 1 contacts, 2 sms, 3 browser, 4 camera, 5 gallery
    public boolean checkIntentApps(String mComponentString) {
        // Example: the camera component sets sAppType to 4 and returns what
        // IntentApps.hasTargetApps(4) reports.
        if (sDockDialtactCompoent.equals(mComponentString)) {
            sAppType = 0;
        } else if (sDockPeopleCompoent.equals(mComponentString)) {
            sAppType = 1;
        } else if (sDockmmsCompoent.equals(mComponentString)) {
            sAppType = 2;
        } else if (sDockbrowserCompoent.equals(mComponentString)) {
            sAppType = 3;
        } else if (sCameraCompoent.equals(mComponentString)) {
            sAppType = 4;
        } else if (sGalleryCompoent.equals(mComponentString)) {
            sAppType = 5;
        } else {
            sAppType = -1;
        }
        // False if the component is not a known one or no app serves its type.
        return sAppType != -1 && sIntentApps.hasTargetApps(sAppType);
    }

    /**
     * Uses the same component-to-type mapping as checkIntentApps and then asks IntentApps to open
     * an app of that type, without first checking hasTargetApps. An unknown component only sets
     * sAppType to -1.
     */
    public void openIntentApp(String mComponentString) {
        if (sDockDialtactCompoent.equals(mComponentString)) {
            sAppType = 0;
        } else if (sDockPeopleCompoent.equals(mComponentString)) {
            sAppType = 1;
        } else if (sDockmmsCompoent.equals(mComponentString)) {
            sAppType = 2;
        } else if (sDockbrowserCompoent.equals(mComponentString)) {
            sAppType = 3;
        } else if (sCameraCompoent.equals(mComponentString)) {
            sAppType = 4;
        } else if (sGalleryCompoent.equals(mComponentString)) {
            sAppType = 5;
        } else {
            sAppType = -1;
        }
        if (sAppType != -1)
            sIntentApps.openIntentApp(sAppType);
    }

    /**
     * check out whether it has the shortcut .
     * 
     * @param packagename
     * @return
     */
    private boolean isExistShortCut(String packagename) {
        // Matches favorites rows whose component contains the package name anywhere (LIKE with %
        // on both sides), so com.android.mms also matches a component of com.android.mmsx. A query
        // that throws counts as no shortcut.
        Cursor mCursor = null;
        try {
            ContentResolver contentResolver = LauncherAppState.getAppContext()
                    .getContentResolver();
            mCursor = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI, null,
                    " component like ?", new String[] { "%" + packagename + "%" }, null);
        } catch (Exception e) {
        }
        // The cursor is closed on every path where the query returned one.
        boolean exists = mCursor != null && mCursor.getCount() > 0;
        if (mCursor != null) {
            mCursor.close();
        }
        return exists;

    }
    
    /**
     * Requires an exact component match, unlike the package substring test in isExistShortCut; a
     * query that throws or returns no rows gives false.
     */
    public boolean isExistShortCutByComponent(String mComponentString) {
    	Cursor c=null;
		try {
			ContentResolver contentResolver = LauncherAppState.getAppContext().getContentResolver();
			c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI,null,
					" component = ?",
					new String[] { mComponentString },null);
		} catch (Exception e) {
		}
		boolean exists = (c != null && c.getCount() > 0);
		if (c != null) {
			c.close();
		}
		return exists;
	
}

}
