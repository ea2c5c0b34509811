/*
 * Fills empty shortcut slots of a home-screen layout with installed apps, and maps a fixed set of
 * stock component names onto IntentApps launches. insertShortcut draws the next app from one of
 * two sources: nextDefaultApp for a preferred package list, or nextSystemApp for all other
 * launchable apps. It then writes a favorites row, plus an optional effects row, into the given
 * database. The queues, the used-default list and the exclusion list are static and built lazily
 * on first use, so each app is handed out at most once for as long as the class stays loaded. Both
 * sources skip any package that already has a row in the launcher's favorites provider.
 */
package com.obtatec.module.intentapps;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeSettings;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.homepack.favorites.IContainer;
import com.obtatec.deploy.homepack.favorites.Shortcut;
import com.obtatec.module.LauncherStateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortcutManager implements LauncherStateListener{

    /**
     * Created lazily by getInstance; every caller shares this object and the static queues below.
     */
    private static ShortcutManager instance;

    /**
     * Queues consumed from the front. systemApps holds entries with FLAG_SYSTEM and nonSystemApps
     * holds the rest; both stay null until nextSystemApp first runs.
     */
    private static List systemApps;
	private static List nonSystemApps;
	/**
	 * Preferred apps in defaultPackageNames order, removed one at a time by nextDefaultApp.
	 */
	private static List defaultApps;
	/**
	 * Records every entry taken from defaultApps, including those then skipped because a shortcut
	 * already existed.
	 */
	private static List usedDefaultApps;
	/**
	 * ROM-mapped forms of excludedPackageNames, built on the first isExcludedPackage call.
	 */
	private static List excludedPackageList;

    /**
     * Type code set by the last isSupportedComponent or launchComponent call; each call resets it
     * to -1 first, and it stays -1 when nothing matched.
     */
    private int currentType = -1;

    private String TAG = "mtg";

    /**
     * Component strings in package/class short form, compared by exact equality in the mapping
     * methods below.
     */
    private String dialComponent = "com.android.contacts/com.android.contacts.activities.DialtactsActivity";
    private String peopleComponent = "com.android.contacts/com.android.contacts.activities.PeopleActivity";
    private String mmsComponent = "com.android.mms/com.android.mms.ui.BootActivity";
    private String browserComponent = "com.android.browser/com.android.browser.GNBrowserActivity";
    private String cameraComponent = "com.android.camera/com.android.camera.CameraLauncher";
    private String galleryComponent = "com.obtatec.gallery/com.obtatec.gallery.sb.app.GnGallery";

    /**
     * Order here is the order in which nextDefaultApp hands apps out; each name is first mapped
     * through getRomPackageName.
     */
    private String[] defaultPackageNames = {"com.android.camera", "com.obtatec.gallery", "com.tencent.mobileqq", "com.tencent.mm",
            "com.android.calendar", "com.android.settings",};

    /**
     * Packages nextSystemApp never offers. Matching uses each name's ROM-mapped package rather
     * than the literal listed here.
     */
    private String[] excludedPackageNames = {
    		"com.android.settings",
    		"com.android.calendar",
    		"com.android.contacts",
    		"com.android.phone",
    		"com.android.dial",
    		"com.android.camera",
    		"com.google.android.dialer",
    		"com.android.mms",
    		"com.android.browser",
    		"com.android.calculator2",
    		"com.android.deskclock",
    		"com.renrilin.launcher",
    		"com.obtatec.gallery",
    		"com.renrilin.launcher",
    		"com.obtatec.change",
    };

	private IntentApps intentApps;

    private ShortcutManager(){
        intentApps = new IntentApps();
    }

    public static ShortcutManager getInstance() {
        if(instance == null){
            instance = new ShortcutManager();
        }
        return instance;
    }

	@SuppressWarnings("unchecked")
	private ResolveInfo nextSystemApp(){
		ResolveInfo resolveInfo = null;
		if(nonSystemApps == null || systemApps == null) {
			nonSystemApps = new ArrayList();
			systemApps = new ArrayList();
			Context cx = LauncherAppState.getAppContext();
			List resolveInfos = CarefreeUtil.getAllSystemApps(cx);
			for (int i = 0; i < resolveInfos.size(); i++) {
				ResolveInfo info = (ResolveInfo) resolveInfos.get(i);
				if (info != null && !isExcludedPackage(info.activityInfo.packageName)) {
					// FLAG_SYSTEM is a single bit, so the masked value is either 0 or the flag,
					// and <= 0 means the flag is clear.
					if((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
						nonSystemApps.add(info);
					}else{
						systemApps.add(info);
					}
				}
			}
		}
		if(systemApps != null && systemApps.size() > 0){
			resolveInfo = (ResolveInfo)systemApps.get(0);
			systemApps.remove(0);
		}else if(nonSystemApps != null && nonSystemApps.size() > 0){
			resolveInfo = (ResolveInfo)nonSystemApps.get(0);
			nonSystemApps.remove(0);
		}
		// An app whose package already appears in a favorites row is discarded and the next one is
		// tried. Each call removes one entry, so the recursion depth is bounded by the queue
		// lengths.
		if(resolveInfo != null && hasShortcutForPackage(resolveInfo.activityInfo.packageName)){
			resolveInfo = nextSystemApp();
		}
		return resolveInfo;
	}

	@SuppressWarnings("unchecked")
	private ResolveInfo nextDefaultApp(){
		ResolveInfo resolveInfo = null;
		if(defaultApps == null){
			defaultApps = new ArrayList();
			ArrayList romAppPackageNames = new ArrayList();
			String[] arr = defaultPackageNames;
			for(String pName : arr) {
				String rPn = getRomPackageName(pName);
				romAppPackageNames.add(rPn);
			}
			Context cx = LauncherAppState.getAppContext();
			List resolveInfos = CarefreeUtil.getAllSystemApps(cx);
			for(String packageName : (ArrayList<String>)romAppPackageNames) {
				for (Iterator localIterator = resolveInfos.iterator(); localIterator.hasNext();) {
					ResolveInfo resolveInfo1 = (ResolveInfo)localIterator.next();
					if (resolveInfo1.activityInfo.packageName.equals(packageName)) {
						defaultApps.add(resolveInfo1);
						break;
					}
				}
			}
		}
		if((defaultApps != null) && defaultApps.size() > 0){
			resolveInfo = (ResolveInfo)defaultApps.get(0);
			defaultApps.remove(0);
			if(usedDefaultApps == null){
				usedDefaultApps = new ArrayList();
			}
			usedDefaultApps.add(resolveInfo);
		}
		// Same skip rule as nextSystemApp; the skipped entry has already been recorded in
		// usedDefaultApps.
		if(resolveInfo != null && hasShortcutForPackage(resolveInfo.activityInfo.packageName)){
			resolveInfo = nextDefaultApp();
		}
		return resolveInfo;
	}

	private boolean isExcludedPackage(String packageName){
		if(excludedPackageList == null){
			excludedPackageList = new ArrayList();
			for(String pName : excludedPackageNames) {
				String npName = getRomPackageName(pName);
				excludedPackageList.add(npName);
			}
			// getRomPackageName yields an empty string when a name has no ROM component;
			// remove(Object) takes out only the first such entry.
			excludedPackageList.remove("");
		}
		if(excludedPackageList.contains(packageName)){
			return true;
		}
		return false;
	}

	/**
	 * Looks the package up through the theme manager's ROM component mapping and returns that
	 * component's package, or an empty string when the lookup gives null.
	 */
	private String getRomPackageName(String pName) {
		ComponentName cName = ThemeManagerHelper.getInstance().getRomComponentName(pName);
		return cName != null ? cName.getPackageName() : "";
	}

	/**
	 * True if any favorites component contains packageName as a substring, so a row for com.ab.x
	 * also matches com.a. A query that throws leaves the cursor null and yields false.
	 */
	private boolean hasShortcutForPackage(String packageName){
		Cursor cursor = null;
		Context context = LauncherAppState.getAppContext();
		try{
			cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, " component like ?", new String[]{"%" + packageName + "%"}, null);
		}catch(Exception e){
		}
		boolean found = cursor != null && cursor.getCount() > 0;
		if(cursor != null){
			cursor.close();
		}
		return found;
	}

	/**
	 * Writes one favorites row for the slot described by shortcut, or nothing when no app is left.
	 * Exceptions while choosing the app are swallowed and treated as no app.
	 */
	public void insertShortcut(boolean isDefault, SQLiteDatabase db, Shortcut shortcut){
		ResolveInfo resolveInfo = null;
		try{
			if(isDefault){
				resolveInfo = nextDefaultApp();
			}else{
				resolveInfo = nextSystemApp();
			}
		}catch(Exception e){
		}
		if(resolveInfo != null){
			ContentValues values = new ContentValues();
			values.put("_id", CarefreeUtil.generateNewId());
			ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
			String component = cn.flattenToShortString();
			// The row starts the chosen activity through an explicit MAIN/LAUNCHER intent, stored
			// in the form produced by toUri(0).
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(cn);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			values.put("key", resolveInfo.activityInfo.applicationInfo.packageName);
			values.put("component", component);
			values.put("title", resolveInfo.loadLabel(LauncherAppState.getAppContext().getPackageManager()).toString());
			values.put("isHideShortcutFlag", "0");
			values.put("intent", intent.toUri(0));
			values.put("container", ((IContainer)shortcut.getParent()).getDBItemId());
			// hotseat container: the first cell value is used as the screen
			if(((IContainer)shortcut.getParent()).getDBItemId() == -101L){
				// The cell string is cellX,cellY,spanX,spanY. For "2,0,1,1" the screen and cellX
				// are both "2", cellY is "0", and both spans are "1".
				values.put("screen", shortcut.getCell().split(",")[0]);
			}else{
				try{
					// Containers without a screen id or child count throw
					// UnsupportedOperationException, which is ignored; screen is then left unset,
					// or the count unchanged.
					values.put("screen", ((IContainer)shortcut.getParent()).getScreenId());
				}catch(UnsupportedOperationException e){}
			}
			try{
				((IContainer)shortcut.getParent()).addChildrenNum();
			}catch(UnsupportedOperationException e){}
			values.put("cellX", shortcut.getCell().split(",")[0]);
			values.put("cellY", shortcut.getCell().split(",")[1]);
			values.put("spanX", shortcut.getCell().split(",")[2]);
			values.put("spanY", shortcut.getCell().split(",")[3]);
			values.put("itemType", 0);
			// Boolean.parseBoolean returns false for null or for anything other than a
			// case-insensitive "true", so these flags then store 0.
			values.put("isShowLabel", Boolean.parseBoolean(shortcut.getLabelShown())?1:0);
			// Stored as the enum ordinal, so reordering ScaleMode changes what existing rows mean.
			// valueOf throws for a name that is not a constant.
			values.put("scale_mode", CarefreeSettings.Favorites.ScaleMode.valueOf(shortcut.getScaleMode()).ordinal());
			values.put("movable", Boolean.parseBoolean(shortcut.getMove())?1:0);
			values.put("removable", Boolean.parseBoolean(shortcut.getDelete())?1:0);
			values.put("bgColor", shortcut.getColor());
			String effectSwitch = shortcut.getEffect();
			String effectType = shortcut.getEffectType();
			// Effect is stored as "0" unless the switch is exactly "on" and a type is given. A
			// non-numeric type makes parseInt throw out of the method before any row is inserted.
			if(effectSwitch == null || !effectSwitch.equals("on") || effectType == null || effectType.isEmpty()){
				values.put("effect", "0");
			}else{
				int effect = Integer.parseInt(effectType);
				String image1 = shortcut.getEffectImage1();
				if(component != null && !component.isEmpty() && image1 != null && !image1.isEmpty()){
					// With a first image present, the effect value gets its has-images flag, and
					// an effects row keyed by component lists image1 followed by images 2 to 5.
					// The list stops at the first missing image, so a, b, then an empty name gives
					// "a,b".
					effect = Shortcut.setHasEffectImagesFlag(effect);
					ContentValues effectValues = new ContentValues();
					effectValues.put("component", component);
					StringBuilder builder = new StringBuilder();
					builder.append(image1);
					for(int i=2; i<6; i++){
						String imgName = shortcut.getEffectImageById(i);
						if(imgName == null || imgName.isEmpty()){
							break;
						}
						builder.append("," + imgName);
					}
					effectValues.put("images", builder.toString());
					db.insert("effects", null, effectValues);
				}
				values.put("effect", effect);
			}
			db.insert("favorites", null, values);
		}
	}

	/**
	 * Only the dial, people, messaging and browser components count here; camera and gallery are
	 * left out, though isSupportedComponent maps them.
	 */
	public boolean isKnownComponent(String component){
		if(dialComponent.equals(component) || peopleComponent.equals(component) || 
				mmsComponent.equals(component) || browserComponent.equals(component)){
			return true;
		}
		return false;
	}

	/**
	 * Maps the component to a type code, stored in currentType, and reports whether IntentApps can
	 * resolve an activity for it. An unknown component returns false without any query.
	 */
	public boolean isSupportedComponent(String component){
		currentType = -1;
		if(dialComponent.equals(component)){
			currentType = intentApps.TYPE_DIAL;
		}else if(peopleComponent.equals(component)){
			currentType = intentApps.TYPE_CONTACTS;
		}else if(mmsComponent.equals(component)){
			currentType = intentApps.TYPE_MMS;
		}else if(browserComponent.equals(component)){
			currentType = intentApps.TYPE_BROWSER;
		}else if(cameraComponent.equals(component)){
			currentType = intentApps.TYPE_CAMERA;
		}else if(galleryComponent.equals(component)){
			currentType = intentApps.TYPE_GALLERY;
		}

		if(currentType != -1 && intentApps.isIntentAvailable(currentType)){
			return true;
		}
		return false;
	}

	/**
	 * Same mapping as isSupportedComponent, but it launches directly with no availability check;
	 * unknown components are ignored.
	 */
	public void launchComponent(String component){
		currentType = -1;
		if(dialComponent.equals(component)){
			currentType = intentApps.TYPE_DIAL;
		}else if(peopleComponent.equals(component)){
			currentType = intentApps.TYPE_CONTACTS;
		}else if(mmsComponent.equals(component)){
			currentType = intentApps.TYPE_MMS;
		}else if(browserComponent.equals(component)){
			currentType = intentApps.TYPE_BROWSER;
		}else if(cameraComponent.equals(component)){
			currentType = intentApps.TYPE_CAMERA;
		}else if(galleryComponent.equals(component)){
			currentType = intentApps.TYPE_GALLERY;
		}

		if(currentType != -1){
			intentApps.launchIntentApp(currentType);
		}
	}

	/**
	 * Exact-match counterpart of hasShortcutForPackage: true only when a favorites row holds
	 * exactly this component string.
	 */
	public boolean hasShortcut(String component){
		Cursor cursor = null;
		Context context = LauncherAppState.getAppContext();
		try{
			cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, " component =?", new String[]{component}, null);
		}catch(Exception e){
		}
		boolean found = cursor != null && cursor.getCount() > 0;
		if(cursor != null){
			cursor.close();
		}
		return found;
	}

    @Override
    public boolean isArrangeEnabled() {
        return true;
    }
}
