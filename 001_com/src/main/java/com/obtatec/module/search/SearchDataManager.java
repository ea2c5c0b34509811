/*
 * Builds the index of launchable apps in static fields and answers search queries against it. load
 * gathers launcher activities and filters the list. It then keys each labelled app by its pinyin
 * name in sAppMap, collects the market and browser-search entries named by the constants as
 * special items, and starts an IconLoadTask to replace placeholder icons. search matches every map
 * entry through SearchMatcher and remembers the caller's handler so the icon task can request a
 * refresh. destroy cancels the task and clears this state; SearchActivity calls it on every
 * creation.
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

import com.android.launcher2.IconCache;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.R;
import com.android.launcher2.settings.AsyncSeqTaskExecutor;
import com.obtatec.module.LauncherStateListener;
import com.obtatec.module.controldisplay.ControlDisplayAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchDataManager implements LauncherStateListener {
  private static final String BAIDU_SEARCH_PACKAGE = "com.baidu.searchbox_gionee";
  private static final String BAIDU_SEARCH_ACTIVITY = "com.baidu.searchbox.MainActivity";
  private static final String MARKET_PACKAGE = "com.obtatec.aora.market";
  private static final String MARKET_LOGIN_ACTIVITY = "com.obtatec.aora.market.GoApkLoginAndRegister";
  private static final String BAIDU_SEARCH_ACTION = "com.baidu.searchbox.action.SEARCH";
  private static final String MARKET_SEARCH_ACTIVITY = "com.obtatec.aora.market.GoMarketSearchResult";
  /**
   * Replaced by each load and nulled by destroy; cancelTask reaches only the current executor.
   */
  private static AsyncSeqTaskExecutor sTaskExecutor;
  /**
   * Handler of the activity that searched last; IconLoadTask posts its refresh here.
   */
  static volatile Handler sHandler;
  /**
   * Set at the end of load, after the map is built but before the icons are loaded. SearchActivity
   * checks it before showing the no-results tip.
   */
  static boolean sLoaded;
  public static final String LAUNCHER_PACKAGE = "com.obtatec.launcher";
  public static final String LAUNCHER_ACTIVITY = "com.obtatec.launcher.GNLauncherActivity";
  /**
   * Taken from LauncherAppState during load, so loadIcon depends on load having run first.
   */
  private static IconCache sIconCache;
  /**
   * Maps a pinyin key, padded with spaces when it repeats, to its SearchItem. Null means there is
   * no cache, so the next load rebuilds the map.
   */
  private volatile static HashMap sAppMap = null;
  /**
   * Created lazily by addSpecialItem and shared with IconLoadTask and SearchActivity.
   */
  private volatile static List sSpecialItems = null;

  private static boolean hasCache() {
    return sAppMap != null;
  }

  public static void cancelTask() {
    if (sTaskExecutor != null) {
      sTaskExecutor.cancel();
    }
  }

  public static List getSpecialItems() {
    return sSpecialItems;
  }

  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  /**
   * Called once per regular item from IconLoadTask; it wraps the bitmap from the icon cache in a
   * drawable.
   */
  static Drawable loadIcon(String pkg, String cls, ResolveInfo resolveInfo) {
    Bitmap icon = sIconCache.getResolveIcon(new ComponentName(pkg, cls), resolveInfo, null);
    return new BitmapDrawable(icon);
  }

  private static CharSequence getLabel(ResolveInfo resolveinfo, Context context) {
    CharSequence label = null;
    // ChangeGridActivity inside this app's own package gets a label from a string resource; every
    // other entry uses the PackageManager label.
    if (resolveinfo.activityInfo.packageName.equals(context.getPackageName()) 
      && resolveinfo.activityInfo.name.equals("com.obtatec.change.activity.ChangeGridActivity")) {
      label = context.getResources().getText(R.string.change_grid_color);
    } else {
      label = resolveinfo.loadLabel(context.getPackageManager());
    }
    return label;
  }

  /**
   * Sets up a special item with the placeholder icon, the given title and component names, and an
   * implicit intent with the given action and the DEFAULT category. Because hasIntent is true,
   * launchResult starts this intent instead of the component.
   */
  private static void fillItem(Context context, SearchItem item, 
      String title, String packageName, String className, String action) {
    item.mPackageName = packageName;
    item.mClassName = className;
    item.mIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
    item.mTitle = title;
    item.setHasIntent(true);
    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setAction(action);
    item.setIntent(intent);
  }

  public static void search(List results, Context context, CharSequence text, Handler handler) {
    // Stored before the loaded check, so the icon task's completion message reaches the activity
    // that searched last.
    sHandler = handler;
    // Before loading, or for null text, results is left untouched.
    if (sLoaded && text != null) {
      results.clear();
      String title = null;
      // With force false, the map is built only when it is absent.
      Map appMap = getAppMap(context, false);
      title = text.toString();
      // Example: a 300-character query is cut to its first 255 characters, while a query of
      // exactly 256 characters is kept whole.
      if (title.length() > 256) {
        title = title.substring(0, 255);
      }
      // The query is parsed once, and a single SearchTarget is overwritten for each entry instead
      // of creating a new one.
      SearchQuery query = SearchMatcher.parseQuery(title);
      SearchTarget target = new SearchTarget();
      for (Map.Entry entry : ((Set<Map.Entry>)appMap.entrySet())) {
        SearchItem item = (SearchItem) entry.getValue();
        target.title = item.mTitle.toString();
        target.key = (String) entry.getKey();
        // Results follow HashMap iteration order, so they are not sorted.
        if (SearchMatcher.matchesTarget(query, target)) {
          results.add(entry.getValue());
        }
      }
    }
  }

  /**
   * Only two exact package and class pairs become special items, and every other ResolveInfo is
   * ignored. Each match gets a new SearchItem, separate from the regular map entry for the same
   * app.
   */
  private static void addSpecialItem(Context context, 
      ResolveInfo resolveInfo) {
    if (sSpecialItems == null) {
      sSpecialItems = new ArrayList();
    }
    String pkgName = resolveInfo.activityInfo.packageName;
    String className = resolveInfo.activityInfo.name;
    boolean isMarketItem = MARKET_PACKAGE.equals(pkgName) 
        && MARKET_LOGIN_ACTIVITY.equals(className);
    if (isMarketItem) {
      String title = context.getResources()
          .getString(R.string.app_market_search);
      SearchItem item = new SearchItem();
      item.resolveInfo = resolveInfo;
      fillItem(context, item, title, MARKET_PACKAGE, 
          MARKET_LOGIN_ACTIVITY, MARKET_SEARCH_ACTIVITY);
      sSpecialItems.add(item);
    } else {
      boolean isBaiduItem = BAIDU_SEARCH_PACKAGE.equals(pkgName)
          && BAIDU_SEARCH_ACTIVITY.equals(className);
      if (isBaiduItem) { 
        String title = context.getResources().getString(
            R.string.baidu_browser_search);
        SearchItem item = new SearchItem();
        item.resolveInfo = resolveInfo;
        fillItem(context, item, title, BAIDU_SEARCH_PACKAGE, 
              BAIDU_SEARCH_ACTIVITY, BAIDU_SEARCH_ACTION);
        sSpecialItems.add(item);
      }
    }
  }

  /**
   * The task is cancelled before the executor reference is dropped. SearchMatcher.clear also drops
   * the escape table, so SearchMatcher.init must run before the next query.
   */
  public static void destroy() {
    cancelTask();
    sTaskExecutor = null;
    if (sAppMap != null) {
      sAppMap.clear();
      sAppMap = null;
    }
    if (sSpecialItems != null) {
      sSpecialItems.clear();
      sSpecialItems = null;
    }
    SearchMatcher.clear();
    sLoaded = false;
    sHandler = null;
  }

  public static String toPinyin(String label) {
    return SearchMatcher.toPinyin(label);
  }

  /**
   * Queries all MAIN/LAUNCHER activities, then passes the list through each filter in turn.
   * removeChangeGrid runs last, so it also sees the entries returned by appendAddedApps.
   */
  private static List queryLaunchables(Context context) {
    PackageManager manager = context.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    List apps = manager.queryIntentActivities(intent, 0);
    apps = removeSelf(context, apps);
    apps = ControlDisplayAppManager.getInstance()
        .filterHiddenApps(context, apps);
    apps = ControlDisplayAppManager.getInstance()
        .appendAddedApps(context, apps);
    apps = removeChangeGrid(context, apps);
    return apps;
  }

  /**
   * Removes this app's own Launcher activity in place. If several entries match, only the last
   * index is removed, because the loop overwrites removeIdx and keeps scanning.
   */
  private static List removeSelf(Context context, List info) {
    String launcherClassName = Launcher.class.getName();
    String myPackageName = context.getPackageName();
    String pkgName = null;
    String className = null;
    int removeIdx = -1;
    int size = info.size();

    for (int i = 0; i < size; i++) {
      className = ((ResolveInfo) info.get(i)).activityInfo.name;
      pkgName = ((ResolveInfo) info.get(i)).activityInfo.packageName;
      if (myPackageName.equals(pkgName) && launcherClassName.equals(className)) {
        removeIdx = i;
      }
    }
    // removeIdx stays -1 when nothing matched, and the list is then returned unchanged.
    if (removeIdx >= 0 && removeIdx < size) {
      info.remove(removeIdx);
    }
    return info;
  }

  /**
   * Uses the same scheme as removeSelf for one fixed com.obtatec.change component; again, only the
   * last match is removed.
   */
  private static List removeChangeGrid(Context context, List appInfo) {
    int removeIdx = -1;
    int sum = appInfo.size();
    for (int i = 0; i < sum; i++) {
      String className = ((ResolveInfo) appInfo.get(i)).activityInfo.name;
      String pkgName = ((ResolveInfo) appInfo.get(i)).activityInfo.packageName;
      boolean isGnColor = "com.obtatec.change".equals(pkgName) 
          && "com.obtatec.change.activity.ChangeGridActivity".equals(className);
      if (isGnColor) {
        removeIdx = i;
      }
    }
    if (removeIdx >= 0 && removeIdx < sum) {
      appInfo.remove(removeIdx);
    }
    return appInfo;
  }

  /**
   * Can run a full load on the calling thread before returning the static map.
   */
  public static Map getAppMap(Context context, boolean force) {
    load(context, force);
    return sAppMap;
  }

  public static void load(Context context, boolean force) {
    // Rebuilds everything when there is no map or when force is set; otherwise it does nothing.
    if (!hasCache() || force) {
      sTaskExecutor = new AsyncSeqTaskExecutor();
      ArrayList iconItems = new ArrayList();
      sAppMap = new HashMap();
      // Package queries and label loading run synchronously on the caller's thread; only the icons
      // are handed to the executor.
      List apps = queryLaunchables(context);
      SearchItem item = null;
      CharSequence label = null;
      String key = null;
      // One shared placeholder drawable serves every item until the icon task replaces it.
      Drawable defaultIcon = context.getResources()
          .getDrawable(R.drawable.ic_launcher);
      ResolveInfo resolveInfo = null;
      sIconCache = LauncherAppState.getInstance().getIconCache();

      for (int i = 0; i < apps.size(); i++) {
        resolveInfo = (ResolveInfo) apps.get(i);
        item = new SearchItem();
        label = getLabel(resolveInfo, context);
        item.resolveInfo = resolveInfo;
        // Entries with a null label never enter the map or the icon list, but they are still
        // checked for special items.
        if (label != null) {
          key = toPinyin(label.toString());
          // Pad the pinyin key with spaces until it is unique in the map
          StringBuffer title = new StringBuffer(key);
          // Example: if "weixin" is already taken, the next app with that reading gets "weixin "
          // and a third gets "weixin  ".
          for (; sAppMap.get(key) != null; key = title.toString()) {
            title.append(' ');
          }

          item.mTitle = label;
          item.mIcon = defaultIcon;
          item.mPackageName = resolveInfo.activityInfo.packageName;
          item.mClassName = resolveInfo.activityInfo.name;

          // The launcher component named by the constants is skipped before insertion; continue
          // also skips addSpecialItem for it.
          if (item.mPackageName.equals(LAUNCHER_PACKAGE)
              && item.mClassName.equals(LAUNCHER_ACTIVITY)) {
            continue;
          }
          sAppMap.put(key, item);
          iconItems.add(item);
        }
        addSpecialItem(context, resolveInfo);
      }

      // One task covers both lists. sSpecialItems is passed by reference, so the task iterates the
      // same list that SearchActivity appends to the results.
      IconLoadTask task = new IconLoadTask(context);
      task.setItems(iconItems);
      task.setSpecialItems(sSpecialItems);
      sTaskExecutor.addTask(task);
      sTaskExecutor.start();
      // Set before the icons arrive, so searches already work with placeholder icons.
      sLoaded = true;
    }
  }
}
