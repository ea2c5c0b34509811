/*
 * Builds and caches a static index of launchable activities, keyed by the pinyin spelling of each
 * title, and fuzzy-matches typed keys against it. init queries the package manager, filters the
 * list, fills the map with a default icon, and collects extra entries for two known web-search
 * apps. It then queues a background task that swaps in real icons and notifies the handler last
 * passed to search1. All state is static and shared: init must run before search1 returns results,
 * a reload first cancels the running icon task, and destroy clears everything so the next init
 * rebuilds.
 */
package com.obtatec.module.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.IconCache;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.settings.AsyncSeqTaskExecutor;
import com.obtatec.module.ModuleInterface;
import com.obtatec.module.controldisplay.ControlDisplayAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchHelper implements ModuleInterface{
    /**
     * Set true at the end of init and false in destroy; search1 returns nothing while it is false.
     */
    static boolean sInitDone = false;

    /**
     * Keyed by pinyin spelling, with trailing spaces added to keep duplicate spellings apart; null
     * means init has not run yet or destroy has cleared it.
     */
    private static volatile HashMap<String, SApplicationInfo> sAllApps = null;
    /**
     * Replaced on each init; it holds the icon task so notifySearchCancel can stop it.
     */
    private static AsyncSeqTaskExecutor sAsyncTaskExecutor;
    /**
     * Taken from the app state in init; getIcon depends on it being set.
     */
    private static IconCache mIconCache;
   
    /**
     * Overwritten by every search1 call; the icon task reads it only when it finishes, so the most
     * recent caller is the one notified.
     */
    private static volatile Handler sHandler = null;
    
    /**
     * Package, activity and search action of the two apps that filterNetApp turns into web-search
     * entries.
     */
    private static final String ESTORE_PACKAGENAME = "com.obtatec.aora.market";
    private static final String ESTORE_CLASSNAME = "com.obtatec.aora.market.GoApkLoginAndRegister";
    private static final String ESTORE_SEARCH_ACTION = "com.obtatec.aora.market.GoMarketSearchResult";
    private static final String BAIDU_PACKAGENAME = "com.baidu.searchbox_gionee";
    private static final String BAIDU_CLASSNAME = "com.baidu.searchbox.MainActivity";
    private static final String BAIDU_SEARCH_ACTION = "com.baidu.searchbox.action.SEARCH";
    
    /**
     * Web-search entries collected during init; null after destroy.
     */
    private static volatile List<SApplicationInfo> mNetSearchItems = null;
    
    /**
     * Calls init first, so the map is built on first use or rebuilt when reloadAll is true.
     */
    public static Map<String, SApplicationInfo> all(Context context, boolean reloadAll) {
        init(context, reloadAll);
        return sAllApps;
    }

    private static boolean finishInitAllApps() {
        return sAllApps != null;
    }
    
    /**
     * This launcher's own activity, which init leaves out of the index.
     */
    public static final String GION_LAUNCHER_PKN = "com.obtatec.launcher";
    public static final String GION_LAUNCHER_CLS = "com.obtatec.launcher.GNLauncherActivity";
        
    public static void init(Context context, boolean reloadAll) {
        // Without reloadAll an existing map is reused; the check is on the map itself, not on
        // sInitDone.
        if (finishInitAllApps() && !reloadAll) {
            return;
        }
        
        // Stops any icon task still writing into the old entries before they are replaced.
        notifySearchCancel();
        sAsyncTaskExecutor = new AsyncSeqTaskExecutor();
        mNetSearchItems = new ArrayList<SApplicationInfo>();
        
        ArrayList<SApplicationInfo> appInfoList = new ArrayList<SApplicationInfo>();
        String nameSpell;
        CharSequence name;
        Drawable icon;
        
        sAllApps = new HashMap<String, SApplicationInfo>();
        SApplicationInfo sInfo;
        List<ResolveInfo> apps = getLaunchableApps(context);
        
        // One shared default drawable goes to every entry until the icon task replaces it.
        icon = context.getResources().getDrawable(R.drawable.gn_default_app_icon);
        mIconCache = LauncherAppState.getInstance().getIconCache();
        
        for(ResolveInfo app : apps) {
            sInfo = new SApplicationInfo();
            name = getTitle(app, context);
            sInfo.mResolveInfo = app;
            
            // Activities with no title are not indexed, but they still reach filterNetApp below.
            if (name != null) {
                nameSpell = toSpell(name.toString());
                StringBuffer buf = new StringBuffer(nameSpell);
                // Each duplicate spelling gets one more trailing space: a second app spelling
                // "mail" is stored as "mail " and a third as "mail  ".
                while(sAllApps.get(nameSpell) != null) {
                    buf.append(' ');
                    nameSpell = buf.toString();
                }
                sInfo.mTitle = name;
                sInfo.mIcon = icon; // default icon
                sInfo.mPackageName = app.activityInfo.packageName;
                sInfo.mClassName = app.activityInfo.name;
                
                if (sInfo.mPackageName.equals(GION_LAUNCHER_PKN) 
                        && sInfo.mClassName.equals(GION_LAUNCHER_CLS)) {
                    // 如果是桌面，就不添加到结果中
                } else {
                    sAllApps.put(nameSpell, sInfo);
                    appInfoList.add(sInfo);
                }
            }
            // Runs for every activity, indexed or not, and adds a web-search entry when it is one
            // of the two known apps.
            filterNetApp(context, app);
        }
        
        IconLoaderTask iconTask = new IconLoaderTask(context);
        iconTask.setAppInfoList(appInfoList);
        // mNetSearchItems is replaced at the start of init, so a reload does not keep earlier items.
        iconTask.setNetInfoList(mNetSearchItems);
        // Icons load off the calling path; until the task finishes, entries show the default icon.
        sAsyncTaskExecutor.addTask(iconTask);
        sAsyncTaskExecutor.start();
        sInitDone = true;
    }
    
    /**
     * One activity of this package gets a fixed title from resources; any other title is the
     * activity label from the package manager.
     */
    private static CharSequence getTitle(ResolveInfo appRes, Context context) {
        CharSequence title;
        if (appRes.activityInfo.packageName.equals(context.getPackageName())
                && appRes.activityInfo.name.equals("com.obtatec.change.activity.ChangeGridActivity")) {
            title = context.getResources().getText(R.string.changer_show);
        } else {
            PackageManager pm = context.getPackageManager();
            title = appRes.loadLabel(pm);
        }
        return title;
    }

    /**
     * Replaces the default icons in place on the shared entries. cancel only sets a flag, so the
     * icon being loaded finishes and the loops stop before the next one.
     */
    static class IconLoaderTask implements AsyncSeqTaskExecutor.Task {
        private Context mContext;
        private boolean mCanceled;
        private ArrayList<SApplicationInfo> mAppInfoList = new ArrayList<SApplicationInfo>();
        private List<SApplicationInfo> mNetInfoList = new ArrayList<SApplicationInfo>();
        
        public IconLoaderTask(Context context) {
            mContext = context;
        }
        
        public void setAppInfoList(ArrayList<SApplicationInfo> appInfoList) {
            mAppInfoList = appInfoList;
        }
        
        public void setNetInfoList(List<SApplicationInfo> netInfoList) {
            mNetInfoList = netInfoList;
        }

        @Override
        public void run() {
            int len = mAppInfoList.size();
            for (int i = 0; i < len && !mCanceled; ++i) {
                loadIcon(mAppInfoList.get(i));
            }

            // Web-search entries load their icon from their own resolve info through GnUtils, not
            // through the icon cache.
            for(SApplicationInfo netInfo : mNetInfoList) {
                if(!mCanceled) {
                    netInfo.mIcon = GnUtils.loadAppIcon(mContext, netInfo.mResolveInfo);
                }else{
                    break;
                }
            }
        }
        
        private void loadIcon(SApplicationInfo appInfo) {
            Drawable icon = getIcon(appInfo.mPackageName, appInfo.mClassName, appInfo.mResolveInfo);
            appInfo.mIcon = icon;
        }

        @Override
        public void onTaskDone() {
            if (sHandler != null) { 
                // icon loading finished
                sHandler.sendEmptyMessage(100);
            }
        }

        @Override
        public void cancel() {
            mCanceled = true;
        }

    }
    
    /**
     * Turns a title into the pinyin string that serves as the map key and is matched against typed
     * keys.
     */
    public static String toSpell(String text) {
        return SearchMatcher.toPinyin(text);
    }
    
    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }
    
    /**
     * Queries main/launcher activities, then filters them in order: drops this launcher, drops
     * apps the display manager hides, adds the apps it inserts, and drops the change-grid
     * activity.
     */
    private static List<ResolveInfo> getLaunchableApps(Context c) {
        final PackageManager packageManager = c.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = null;
        apps = packageManager.queryIntentActivities(mainIntent, 0);
        // 从数据中删除 Launcher 的 icon.
        apps = removeLauncherIconFromList(c, apps);
        apps = ControlDisplayAppManager.getInstance().removeHideAppIconFromList(c, apps);
        apps = ControlDisplayAppManager.getInstance().addAppIcon(c, apps);
        apps = removeLauncherChangeIconFromList(c, apps);
        return apps;
    }
    
    /**
     * Scans for this package's Launcher activity and removes it from the list in place. If several
     * entries match, only the last one is removed; with no match the list comes back unchanged.
     */
    private static List<ResolveInfo> removeLauncherIconFromList(Context context, List<ResolveInfo> apps) {
        final String className = Launcher.class.getName();
        final String packageName = context.getPackageName();
        int size = apps.size();
        int deleteIndex = -1;
        for (int idx = 0; idx < size; ++idx) {
            String activityName = apps.get(idx).activityInfo.name;
            String activityPackageName = apps.get(idx).activityInfo.packageName;
            if (packageName.equals(activityPackageName) && className.equals(activityName)) {
                deleteIndex = idx;
            }
        }
        
        if ((deleteIndex < 0) || (deleteIndex >= size)) {
            return apps;
        } else {
            apps.remove(deleteIndex);
            return apps;
        }
    }

    /**
     * Same scan as removeLauncherIconFromList, but for a fixed package and activity name.
     */
    private static List<ResolveInfo> removeLauncherChangeIconFromList(Context context, List<ResolveInfo> apps) {
        final String className = "com.obtatec.change.activity.ChangeGridActivity";
        final String packageName = "com.obtatec.change";
        int size = apps.size();
        int deleteIndex = -1;
        for (int idx = 0; idx < size; ++idx) {
            String activityName = apps.get(idx).activityInfo.name;
            String activityPackageName = apps.get(idx).activityInfo.packageName;
            if (packageName.equals(activityPackageName) && className.equals(activityName)) {
                deleteIndex = idx;
            }
        }
        
        if ((deleteIndex < 0) || (deleteIndex >= size)) {
            return apps;
        } else {
            apps.remove(deleteIndex);
            return apps;
        }
    }
    
    /**
     * Fills outDataSet, in map iteration order, with the indexed entries that FuzzyMatcher accepts
     * for the typed key, given each entry's title and spelling key.
     */
    public static void search1(List<SApplicationInfo> outDataSet, Context context, CharSequence key, Handler handler) {
        // Stored before the early return, so the icon task can notify this handler even when no
        // search runs.
        sHandler = handler;
        // Before init, or with a null key, outDataSet is left as it was and is not cleared.
        if (!sInitDone || key == null) {
            return;
        }

        outDataSet.clear();
        Map<String, SApplicationInfo> allAppInfo = all(context, false);
        String keyStr = key.toString();
        // Long keys are cut: a 300-character key keeps only its first 255 characters.
        if(keyStr.length() > 256) {
            keyStr = keyStr.substring(0, 255);
        }
        FuzzyMatcher.KeyInfo ki = FuzzyMatcher.getKeyInfo(keyStr);
        FuzzyMatcher.MatcherInfo mi = new FuzzyMatcher.MatcherInfo();
        SApplicationInfo value;
        boolean matchResult;
        Set<Map.Entry<String, SApplicationInfo>> eSet = allAppInfo.entrySet();
        Iterator<Map.Entry<String, SApplicationInfo>> iter = eSet.iterator();
        Map.Entry<String, SApplicationInfo> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            value = entry.getValue();
            mi.mAppTitle = value.mTitle.toString();
            // The spelling key may carry the trailing spaces that init added for duplicates.
            mi.mAppSpellName = entry.getKey();
            matchResult = FuzzyMatcher.matches(ki, mi);
            if (matchResult) {
                outDataSet.add(value);
            }
        }
    }
    
    /**
     * Cancels whatever task the executor holds; before the first init it does nothing.
     */
    public static void notifySearchCancel() {
        if (sAsyncTaskExecutor != null) {
            sAsyncTaskExecutor.cancel();
        }
    }
    
    /**
     * Resets all static state, so search1 returns nothing until the next all or init call rebuilds
     * the index.
     */
    public static void destroy() {
        notifySearchCancel();
        sAsyncTaskExecutor = null;
        if (sAllApps != null) {
            sAllApps.clear();
            sAllApps = null;
        }
        if(mNetSearchItems != null) {
            mNetSearchItems.clear();
            mNetSearchItems = null;
        }
        FuzzyMatcher.clear();
        sInitDone = false;
        sHandler = null;
    }
    
    /**
     * Returns the shared list itself, which is null after destroy.
     */
    public static List<SApplicationInfo> getNetSearchItems() {
        return mNetSearchItems;
    }
    
    /**
     * When the activity matches one of the two known apps by package and class, adds a separate
     * web-search entry for it. The app itself can still appear in the index as a normal entry.
     */
    private static void filterNetApp(Context context, ResolveInfo app) {
        // Creates the list if it is null, so entries are never added to a missing list.
        if(mNetSearchItems == null) {
            mNetSearchItems = new ArrayList<SApplicationInfo>();
        }
        String pkgName = app.activityInfo.packageName;
        String className = app.activityInfo.name;
        
        boolean isEStore = ESTORE_PACKAGENAME.equals(pkgName) && ESTORE_CLASSNAME.equals(className);
        boolean isBaiduSearch = BAIDU_PACKAGENAME.equals(pkgName) && BAIDU_CLASSNAME.equals(className);
        if(isEStore) {
            String titleEStore = context.getResources().getString(R.string.net_search_in_estore);
            SApplicationInfo eStoreInfo = new SApplicationInfo();
            eStoreInfo.mResolveInfo = app;
            setNetSearchItemInfo(context, eStoreInfo, titleEStore, ESTORE_PACKAGENAME, ESTORE_CLASSNAME, ESTORE_SEARCH_ACTION);
            mNetSearchItems.add(eStoreInfo);
        } else if(isBaiduSearch) {
            String titleBaidu = context.getResources().getString(R.string.net_search_in_baidu);
            SApplicationInfo baiduInfo = new SApplicationInfo();
            baiduInfo.mResolveInfo = app;
            setNetSearchItemInfo(context, baiduInfo, titleBaidu, BAIDU_PACKAGENAME, BAIDU_CLASSNAME, BAIDU_SEARCH_ACTION);
            mNetSearchItems.add(baiduInfo);
        }
    }
    
    /**
     * Marks the entry as a web-search item with the default icon and an intent that carries only
     * the search action and the default category, with no component set.
     */
    private static void setNetSearchItemInfo(Context context, 
            SApplicationInfo netInfo, 
            String title, 
            String pcgName, 
            String clsName, 
            String action) {
        netInfo.mPackageName = pcgName;
        netInfo.mClassName = clsName;
        netInfo.mIcon = context.getResources().getDrawable(R.drawable.gn_default_app_icon);
        netInfo.mTitle = title;
        netInfo.setNetSearchItem(true);
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(action);
        netInfo.setNetSearchIntent(intent);
    }
    
    /**
     * Uses the launcher icon cache, so init must have set mIconCache first; each call wraps the
     * cached bitmap in a new drawable.
     */
    private static Drawable getIcon(String packageName, String className, ResolveInfo resolveInfo) {
        final Bitmap bitmap = mIconCache.getIcon(
                new ComponentName(packageName, className), 
                        resolveInfo, 
                                null);
        return new BitmapDrawable(bitmap);
    }
    
    public static boolean isLocalSearch() {
        return true;
    }
}
