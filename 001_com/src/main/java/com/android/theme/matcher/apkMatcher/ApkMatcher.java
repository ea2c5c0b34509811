/*
 * Maps standard app package names (the keys of the icon map given to initMatcher) onto launchable
 * ROM components and back, keeping one map for each direction. initMatcher must run first: it
 * loads the ROM activity list, writes hard-coded links, builds the rule list, and then createMap
 * pairs each unmatched standard package with the first unmatched ROM entry that any rule accepts.
 * Lookups in both directions read these maps. The install, change and uninstall callbacks edit the
 * ROM list, the maps and the matched flags so that later matching stays consistent. changeTheme
 * empties the lists and maps.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.android.theme.DB.AppIconStruct;
import com.android.theme.ThemeLog;
import com.android.theme.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApkMatcher implements IApkMatcher{
    
    private static final String TAG = "ApkMatcher: ";
    /**
     * Rule objects, tried in list order for each standard/ROM pair; initMatcher only builds them
     * when the icon map is not empty.
     */
    private List<IMatcher> mRules;
    private Context mContext;
    private boolean mIsV3Launcher;
    /**
     * Maps a standard package name to a ROM component; insertion order is kept, so printMap lists
     * entries in the order they were added.
     */
    private LinkedHashMap<String, ComponentName> mStandardRomRelationshipHashMap = new LinkedHashMap<String, ComponentName>();
    /**
     * Maps the other way, from ROM component to standard package. It is not a strict inverse: the
     * preset links give two ROM components the same standard package, and some presets are written
     * into only one of the two maps.
     */
    private HashMap<ComponentName, String> mRomStandardRelationshipHashMap = new HashMap<ComponentName, String>();
    /**
     * Launchable ROM activities, each wrapped with a matched flag; a wrapper whose flag is set is
     * skipped by every later createMap pass.
     */
    private List<SuperResolveInfo> mRomAppsList;
    /**
     * One entry per standard package; its flag marks that a ROM component has already been
     * assigned to it.
     */
    private List<SuperStandardApp> mStandardAppsList = new ArrayList<SuperStandardApp>();
    private String mRomType;
    private HashMap<String, AppIconStruct> mStandardIconHashMap = new HashMap<String, AppIconStruct>();
    
    public ApkMatcher(Context context, String romType, boolean isV3Launcher) {
        mContext = context;
        mRomType = romType;
        mIsV3Launcher = isV3Launcher;
    }
    
    
    @Override
    public void initMatcher(HashMap<String, AppIconStruct> standardIconHashMap) {
        Log.d(TAG, "initMatcher");
        
        // The system category list is prepared only when this is not running as the system
        // launcher.
        if (!MatcherUtils.isSystemLauncher()) {
            MatcherUtils.initSystemCategoryList(mContext);
        }
        
        mRomAppsList = getAllApps(mContext);
        // Presets are written before createMap, so if a rule later matches the same standard
        // package, the put in saveInfo replaces the preset.
        preAddSpecialInfoToMap();
        mStandardIconHashMap = standardIconHashMap;
        Log.i(TAG, "initFuzzyMatcher mStandardIconHashMap.size() = " + mStandardIconHashMap.size());
        // With no standard icons there is nothing to match: the ROM list and presets are kept, but
        // no rules or standard entries are built here, so a later createMap from addApps has no
        // standard app to loop over.
        if (mStandardIconHashMap.size() == 0) {
            return;
        } else {
            if (Utils.sDebug) {
                printAllAppsSuperResolveInfo(mRomAppsList);
            }
        }
        mRules = new RulesBuilder(mContext).build(mRomType, mIsV3Launcher);
        initStandardAppsList(standardIconHashMap);
        createMap();
    }
    
    /**
     * Queries the launchable apps through the given context, logs each one, then wraps them so
     * each carries a matched flag.
     */
    private List<SuperResolveInfo> getAllApps(Context mContext2) {
        List<ResolveInfo> romAppsList = MatcherUtils.getAllApps(mContext2);
        printAllApps(romAppsList);
        return MatcherUtils.getSuperResolveInfoList(romAppsList);
    }
    
    private void printAllApps(List<ResolveInfo> romAppsList) {
        PackageManager pkgMgr = mContext.getPackageManager();
        for(ResolveInfo resolveInfo : romAppsList) {
            String packageNameString = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            ThemeLog.d(TAG, "resolveInfo.packageName = " + packageNameString + ", className = " + className);
        }
    }
    
    private void printAllAppsSuperResolveInfo(List<SuperResolveInfo> romAppsList) {
        PackageManager pkgMgr = mContext.getPackageManager();
        for(SuperResolveInfo info : romAppsList) {
            ResolveInfo resolveInfo = info.mResolveInfo;
            String packageNameString = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            ThemeLog.d(TAG, "SuperResolveInfo resolveInfo.packageName = " + packageNameString + ", className = " + className);
        }
    }
    
    private HashMap<String, AppIconStruct> initStandardIconHashMap(HashMap<String, AppIconStruct> standardIconHashMap) {
        Iterator iter = standardIconHashMap.entrySet().iterator();
        List<String> tmpKeyList = new ArrayList<String>();
        
        boolean isGioNeeRom = MatcherUtils.IS_GIONEE_ROM;
        
        while(iter.hasNext()) {
            Map.Entry pairs = (Map.Entry)iter.next();
            String key = (String) pairs.getKey();
            
            if (isGioNeeRom && MatcherUtils.isGioneeLauncherDefaultComponentName(key)) {
                continue;
            }
            AppIconStruct appIconStruct = (AppIconStruct) pairs.getValue();
            String filePath = appIconStruct.getFilePath();
            Log.d(TAG, "key:" + key + " path:" + filePath);
            boolean isEmpatyPath = MatcherUtils.isEmptyString(filePath);
            if (isEmpatyPath) {
                tmpKeyList.add(key);
            }
        }
        
        for(String key : tmpKeyList) {
            standardIconHashMap.remove(key);
        }
        
        tmpKeyList.clear();
        return standardIconHashMap;
    }
    
    /**
     * Only the keys are used; each becomes a SuperStandardApp with its flag cleared, appended
     * after any entries already in the list.
     */
    private void initStandardAppsList(HashMap<String, AppIconStruct> standardIconHashMap) {
        Iterator iter = standardIconHashMap.entrySet().iterator();
        
        while(iter.hasNext()) {
            Map.Entry pairs = (Map.Entry)iter.next();
            String standardPackageName = (String)pairs.getKey();
            mStandardAppsList.add(new SuperStandardApp(standardPackageName));
        }
    }

    public void createMap() {
        createMap(mStandardAppsList, mRomAppsList);
    }
    
    /**
     * Greedy one-to-one pairing. For each standard app not yet matched, ROM entries are tried in
     * list order, and for each entry the rules are tried in list order. The first rule that
     * accepts marks both sides matched, records the pair in both maps and ends the search for that
     * standard app. Example: if standard A pairs with ROM entry 2, entry 2 is skipped when
     * standard B is tried.
     */
    public void createMap(List<SuperStandardApp> standardsAppsList, List<SuperResolveInfo> romAppsList) {
        Log.d(TAG, "createMap");
    	for(SuperStandardApp standardApp : standardsAppsList) {
    	    if (standardApp.mIsMatched == true) {
    	        continue;
    	    }
    		for(SuperResolveInfo superInfo : romAppsList) {
    		    if (superInfo.mMatchState) {
    		        continue;
    		    }
    		    ResolveInfo info = superInfo.mResolveInfo;
    		    String standardPackageName = standardApp.mPackageNameString;
        		String packageNameString = info.activityInfo.packageName;
        		String classNameString = info.activityInfo.name;
        		ComponentName romComponentName = new ComponentName(packageNameString, classNameString);
    			for(IMatcher rule : mRules) {
    				if(rule.isMatched(standardPackageName, romComponentName)) {
    				    superInfo.mMatchState = true;
    				    standardApp.mIsMatched = true;
    				    saveInfo(standardPackageName, romComponentName);
    				    break;
    				}
    			}
    			// Leaves the ROM loop as soon as this standard app has its pair, so a standard app
    			// takes at most one ROM component per pass.
    			if (standardApp.mIsMatched) {
    			    break;
    			}
    		}
    	}
    	
    	if(Utils.sDebug) {
    	    printMap();
    	}
    }
    
   private void printMap() {
       Iterator<Map.Entry<String, ComponentName>> iter = mStandardRomRelationshipHashMap.entrySet().iterator();
       while (iter.hasNext()) {
           Map.Entry<String, ComponentName> entry = iter.next();
           String key = entry.getKey();
           ComponentName value = entry.getValue();
           ThemeLog.d(TAG, "mStandardRomRelationshipHashMap key = " + key + ", value = " + value);
       }
       
       ThemeLog.d(TAG, "*******************************************");
       Iterator<Map.Entry<ComponentName, String>> iter1 = mRomStandardRelationshipHashMap.entrySet().iterator();
       while(iter1.hasNext()) {
           Map.Entry<ComponentName, String> entry1 = iter1.next();
           ComponentName romComponentName = entry1.getKey();
           String standardPackageName = entry1.getValue();
           ThemeLog.d(TAG, "mRomStandardRelationshipHashMap key = " + romComponentName + ", value = " + standardPackageName);
       }
       
   }

   /**
    * Writes both directions; a later put with the same key overwrites the earlier value.
    */
   private void saveInfo(String standardPackageName, ComponentName romComponentName) {
       mStandardRomRelationshipHashMap.put(standardPackageName, romComponentName);
       mRomStandardRelationshipHashMap.put(romComponentName, standardPackageName);
   }

   /**
    * Hard-coded links that do not depend on the rules. For the gallery, when both gallery
    * components exist, "com.obtatec.gallery" ends up pointing at the second one, because its put
    * comes last.
    */
   private void preAddSpecialInfoToMap() {
        // Every preset applies only to the V3 launcher; the change activities are built in this
        // app's own package.
        if (mIsV3Launcher) {
            ComponentName changeComponentName_change_activity = new ComponentName(mContext.getPackageName(), "com.obtatec.change.activity.ChangeGridActivity");
            ComponentName changeComponentName_change_activity_online = new ComponentName(mContext.getPackageName(), "com.obtatec.change.activity.OnlineActivity");
            // The forward link is skipped under the system launcher, while both change activities
            // always map back to the same standard package.
            if(!MatcherUtils.isSystemLauncher()) {
                mStandardRomRelationshipHashMap.put("com.obtatec.change",
                        changeComponentName_change_activity);
            }
            mRomStandardRelationshipHashMap.put(changeComponentName_change_activity,
                    "com.obtatec.change");
            mRomStandardRelationshipHashMap.put(changeComponentName_change_activity_online,
                    "com.obtatec.change");            
            // For this one ROM type, two standard packages get fixed ROM components that are
            // written only into the forward map.
            if("gionee".equals(mRomType)){
                ComponentName gameComponentName = new ComponentName("gn.com.android.gamehall", "gn.com.android.gamehall.GNMainActivity");
                mStandardRomRelationshipHashMap.put("com.boyaa.lordland.luncher",
                        gameComponentName);
                ComponentName goumgComponetName = new ComponentName("com.obtatec.client", "com.obtatec.client.GNSplashActivity");
                mStandardRomRelationshipHashMap.put("com.taobao.taobao",
                        goumgComponetName);
                // 相册预设处理
                ComponentName galleryComponentNamegnl = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
                ComponentName galleryComponentNameogl = new ComponentName("com.obtatec.gallery", "com.obtatec.gallery.sb.app.GnGallery");
                // Each gallery link is written only if isRomComponentName reports that the
                // component exists on the ROM.
                boolean isgallery3dRomApp = MatcherUtils.isRomComponentName(mContext, galleryComponentNamegnl);
                if(isgallery3dRomApp){
                    mStandardRomRelationshipHashMap.put("com.android.gallery3d",
                            galleryComponentNamegnl);
                    mStandardRomRelationshipHashMap.put("com.obtatec.gallery",
                            galleryComponentNamegnl);
                        mRomStandardRelationshipHashMap.put(galleryComponentNamegnl,
                            "com.obtatec.gallery");
                }
                boolean isgalleryRomApp = MatcherUtils.isRomComponentName(mContext, galleryComponentNameogl);
               if(isgalleryRomApp){
                   mStandardRomRelationshipHashMap.put("com.obtatec.gallery",
                           galleryComponentNameogl);
                    mRomStandardRelationshipHashMap.put(galleryComponentNameogl,
                        "com.obtatec.gallery");
               }
            }
        }
   }

    
    
    /**
     * Empties the shared app cache and both lists and maps, so a new initMatcher call starts from
     * scratch; mStandardIconHashMap and mRules are left as they are.
     */
    public void changeTheme() {
        ThemeLog.i(TAG, "changeTheme");
        MatcherUtils.clearAllApps();
        if (mRomAppsList != null) {
            mRomAppsList.clear();
        }
        if (mStandardAppsList != null) {
            mStandardAppsList.clear();
        }
        mRomStandardRelationshipHashMap.clear();
        mStandardRomRelationshipHashMap.clear();

    }


    /**
     * Looks in the forward map first and falls back to MatcherUtils.getRomAppComponentName only
     * when no mapping exists.
     */
    public ComponentName getRomComponentName(String standardPackageName) {
        ComponentName romComponentName = null;
        if (mStandardRomRelationshipHashMap != null) {
            romComponentName = mStandardRomRelationshipHashMap.get(standardPackageName);
            if (romComponentName == null) {
                romComponentName = MatcherUtils.getRomAppComponentName(mContext, standardPackageName); 
            }
        }
        return romComponentName;
    }


    /**
     * 获取该应用映射的ROM应用
     * @param standardPackage 标准应用包名
     * @return 映射应用
     */
    private ComponentName getRomComponentName(String standardPackage, boolean executable) {
        // With executable false this is the public lookup, including its fallback; with true only
        // the forward map is read, so an unmapped package yields null.
        ComponentName romComponentName = null;
        if (!executable) {
            romComponentName = getRomComponentName(standardPackage);
        } else {
            if (mStandardRomRelationshipHashMap != null) {
                romComponentName = mStandardRomRelationshipHashMap.get(standardPackage);
            }
        }
        return romComponentName;
    }

    @Override
    public ComponentName getRomComponentName(ComponentName standardComponetName) {
        
        if (standardComponetName == null) {
            return null;
        }
        
        // A component that already exists on the ROM is returned unchanged, with no mapping
        // applied.
        boolean isRomComponetName = MatcherUtils.isRomComponentName(mContext, standardComponetName);
        if (isRomComponetName) {
            return standardComponetName;
        }
        
        String standardPackageNameString = standardComponetName.getPackageName();
        String standardclassNameString = standardComponetName.getClassName();
        
        String changePkgName = mContext.getPackageName();
        String changeActivityString = "com.obtatec.change.activity";
        // Handles this app's own change activities. Outside the system launcher they are kept as
        // given. Under it they are redirected to the change package's grid activity, but only if
        // that activity exists on the ROM; otherwise the lookup continues with the change package
        // name.
        if (standardPackageNameString.equals(changePkgName) && standardclassNameString.contains(changeActivityString)) {
            if (!MatcherUtils.isSystemLauncher()) {
                return standardComponetName; // 不是系统launcher走指定的主题
            } else {
                standardPackageNameString = "com.obtatec.change";
                ComponentName tmpComponetName = new ComponentName(standardPackageNameString, "com.obtatec.change.activity.ChangeGridActivity");
                boolean rs = MatcherUtils.isRomComponentName(mContext, tmpComponetName);
                if (rs) {
                    standardComponetName = tmpComponetName;
                    return standardComponetName;
                }
            }
        }
        
        // 拨号和联系人模糊匹配
        if(!"gionee".equals(mRomType)){
            // Outside that ROM type both names are lowercased, so the final lookup uses the
            // lowercased package. Example: package com.android.contacts with class
            // com.android.contacts.DialtactsActivity contains contact and dial, so the key becomes
            // com.android.dial.
            standardPackageNameString = standardPackageNameString.toLowerCase(Locale.US);
            standardclassNameString = standardclassNameString.toLowerCase(Locale.US);
            if ((standardPackageNameString.contains("contact") || standardPackageNameString.contains("people")) 
                    && standardclassNameString.contains("dial")) {
                    standardPackageNameString = "com.android.dial"; 
            }
        }
        
        // Map-only lookup with no fallback, so an unmapped package returns null.
        return getRomComponentName(standardPackageNameString, true);
    }


    /**
     * 获取ROM应用映射的标准应用
     * @param romComponetName ROM应用信息
     * @return 标准应用
     */
    @Override
    public ComponentName getStandardComponentName(ComponentName romComponetName) {
        // Wraps the mapped standard package in a component with an empty class name; returns null
        // when the input is null or unmapped.
        synchronized (this) {
            ComponentName standardComponentName = null;
            
            if (romComponetName != null) {
                String standardPackageName = getStandardPackageName(romComponetName);
                if (standardPackageName != null) {
                    standardComponentName = new ComponentName(standardPackageName, "");
                }
            }
            
            return standardComponentName;
        }
        
    }
    
    @Override
    public String getStandardPackageName(ComponentName romComponetName) {
        synchronized (this) {
            String standardPackageName = null;
            if (romComponetName == null || mRomStandardRelationshipHashMap == null) {
                return standardPackageName;
            }
            
            String romPkgName = romComponetName.getPackageName();
            String romClsName = romComponetName.getClassName();
            // Scans the reverse map, comparing package and class strings, and returns the value of
            // the first entry that matches both.
            Set set = mRomStandardRelationshipHashMap.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mEntry = (Map.Entry)iterator.next();
                ComponentName keyComponentName = (ComponentName)mEntry.getKey();
                String pkg = keyComponentName.getPackageName();
                String cls = keyComponentName.getClassName();
                if (romPkgName.equals(pkg) && romClsName.equals(cls)) {
                    standardPackageName = mRomStandardRelationshipHashMap.get(keyComponentName);
                    break;
                } 
            }
            
            return standardPackageName;
        }
    }

    /**
     * 该应用安装时，增加新的应用匹配
     * @param packageName 安装新应用包名
     * 
     * @hide
     */
    @Override
    public void addApps(String packageName) {
        synchronized (this) {
            // The launcher activity of the new package becomes a minimal ResolveInfo that carries
            // only the package and class name.
            ComponentName romComponentName = getInstalledAppComponentName(packageName);
            if(Utils.sDebug){
                Log.i(TAG, "addApps, componentName = " + romComponentName + ", mRomAppsList = " + mRomAppsList.toString());
            }
            // Nothing is added if the package has no launch intent or if initMatcher has not yet
            // built the ROM list.
            if (romComponentName == null || mRomAppsList == null) {
                return;
            }
            
            // 新安装的应用放到需要匹配的ROM中
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.name = romComponentName.getClassName();
            activityInfo.packageName = packageName;
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = activityInfo;
            SuperResolveInfo info = new SuperResolveInfo(resolveInfo);
            mRomAppsList.add(info);

            // Also registers the entry in the shared cache kept by MatcherUtils, alongside this
            // instance's list.
            MatcherUtils.addResolveInfo(resolveInfo);
            
            List<SuperResolveInfo> romAppsList = new ArrayList<SuperResolveInfo>(1);
            romAppsList.add(info);
            
            // Matches only the new entry, and only against standard apps that are still unmatched;
            // createMap skips standard apps that are already paired.
            createMap(mStandardAppsList, romAppsList);
        }
    }
    
    private ComponentName getInstalledAppComponentName(String packageName) {
        ComponentName componentName = null;
        if(mContext == null){
         Log.d(TAG, "getInstalledAppComponentName, mContext = null");
         return componentName;
        }
        PackageManager packageManager = mContext.getPackageManager();
        if(packageManager == null){
            Log.d(TAG, "getInstalledAppComponentName, packageManager = null");
            return componentName;
        }
        // A package without a launcher activity has no launch intent and yields null.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.d(TAG, "getInstalledAppComponentName, intent = null");
            return componentName;
        }
        // Takes the class from the intent's text form: the part after the last slash, with the
        // closing brace removed and whitespace trimmed. Example: text ending in
        // cmp=com.example.app/.Main } gives .Main, which starts with a dot and so becomes
        // com.example.app.Main.
        String[] split = intent.toString().split("\\/");
        String className = split[split.length-1].replace("}", "").trim();
        if(className.startsWith(".")){
            className = packageName + className;
        }
        componentName = new ComponentName(packageName, className);
        return componentName;
    }

    /**
     * 该应用更新时，重新加载匹配
     * @param packageName 发生改变的应用包名
     * 
     * @hide
     */
    public void packageChanged(String packageName) {
        // Drops the package's first ROM entry; only if one was present are its mappings cleared,
        // and then the package is added and matched again.
        boolean isRemoved = removeInfoFromAllApps(packageName);
        if (isRemoved) {
            removeApps(packageName);
        }
        addApps(packageName);
    }
    
    /**
     * 该应用卸载时，移除应用匹配
     * @param packageName 卸载应用包名
     * 
     * @hide
     */
    public void removeApps(String packageName) {
        synchronized (this) {
            // Each call removes only the first mapping whose ROM component lies in this package.
            List<Object> romStandardComponentNameList = findMappingByPackage(packageName);
            if (romStandardComponentNameList != null) {
                ComponentName romComponetName = (ComponentName) romStandardComponentNameList.get(0);
                String standardPackageName = (String) romStandardComponentNameList.get(1);
                removeInfoFromAllApps(packageName);
                // Clears the matched flag of the standard app that this ROM component was mapped
                // to, so it can be matched again later.
                resetRemovedStandardApps(standardPackageName);
                // Both directions are removed, so lookups stop returning the removed component.
                mRomStandardRelationshipHashMap.remove(romComponetName);
                mStandardRomRelationshipHashMap.remove(standardPackageName);
            }
        }
        
    }
    
    private void resetRemovedStandardApps(String packageName) {
        // Clears the flag of only the first standard app with this name; a null name or an empty
        // list does nothing.
        if (mStandardAppsList == null || mStandardAppsList.isEmpty() || packageName == null) {
            return;
        }
        
        for (SuperStandardApp app : mStandardAppsList) {
            if (packageName.equals(app.mPackageNameString)) {
                app.mIsMatched = false;
                break;
            }
        }
    }
    
    /**
     * Removes the first ROM entry whose package equals the given name, from both this list and the
     * MatcherUtils cache. Returns true only if an entry was removed; a missing list or an unknown
     * package returns false.
     */
    private boolean removeInfoFromAllApps(String packageName) {
        if(mRomAppsList != null) {
            int size = mRomAppsList.size();
            if(Utils.sDebug){
                Log.i(TAG, " QWQWQW   removeInfoFromAllApps, size = " + size);
            }
            ResolveInfo removeInfo = null;
            int removeIndex = -1;
            for(int i = 0; i < size; i++) {
                ResolveInfo info = mRomAppsList.get(i).mResolveInfo;
                String pkgName = info.activityInfo.packageName;
                if(pkgName.equals(packageName)) {
                    removeInfo = info;
                    removeIndex = i;
                    break;
                }
            }
            if (removeInfo == null) {
                return false;
            }
            
            if (removeIndex != -1) {
                SuperResolveInfo removedSuperInfo = mRomAppsList.get(removeIndex);
                MatcherUtils.removeSuperResolveInfo(removedSuperInfo);
                return mRomAppsList.remove(removedSuperInfo);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns a two-element list, the ROM component followed by its standard package, for the
     * first reverse-map entry in this package, or null when there is none; the HashMap's iteration
     * order decides which entry comes first.
     */
    private List<Object> findMappingByPackage(String packageName) {
        List<Object> romStandardComponentNameList = null;
        Iterator iter = mRomStandardRelationshipHashMap.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry pairs = (Map.Entry)iter.next();
            Object keyObj = pairs.getKey();
            if (keyObj == null) {
                continue;
            }
            ComponentName romComponetName = (ComponentName) keyObj;
            String romPkgName = romComponetName.getPackageName();
            if (romPkgName.equals(packageName)) {
                romStandardComponentNameList =  new ArrayList<Object>();
                romStandardComponentNameList.add(romComponetName);
                romStandardComponentNameList.add(pairs.getValue());
                break;
            }
        }
        return romStandardComponentNameList;
    }
    
    
    /**
     * A standard package name plus a flag that createMap sets when the app is paired and
     * resetRemovedStandardApps clears.
     */
    class SuperStandardApp {
        String mPackageNameString;
        boolean mIsMatched;
        
        public SuperStandardApp(String standardPkg) {
            mPackageNameString = standardPkg;
            mIsMatched = false;
        }
    }

}
