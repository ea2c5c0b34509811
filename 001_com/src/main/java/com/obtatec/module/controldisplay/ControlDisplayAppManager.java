/*
 * Keeps three lists read from XML: activities to hide from app lists, widget providers to hide,
 * and apps to append to the app editing list. It then applies them to lists that callers pass in.
 * The one shared instance starts with empty lists, and nothing is loaded until reload runs. reload
 * empties all three and refills them from a file on the system partition and from bundled XML
 * resources. filterHiddenApps and removeHiddenWidgets remove matching entries from the caller's
 * list in place, and appendAddedApps adds the stored entries to it.
 */
package com.obtatec.module.controldisplay;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.android.launcher2.R;
import org.xmlpull.v1.XmlPullParser;

/**
 * 管理需要隐藏的应用、需要隐藏的小部件以及需要添加到应用编辑界面的应用。此类由单例模式实现。
 * */
public class ControlDisplayAppManager {
    /**
     * Created lazily by getInstance and held in a static field, so every caller in the process
     * shares the same lists.
     */
    private static ControlDisplayAppManager sInstance = null;

    private static final String ATTR_PACKAGE_NAME = "packageName";
    private static final String ATTR_CLASS_NAME = "className";

    private static final String TAG_HIDE = "hide";
    private static final String TAG_ADD = "add";

    private static final String TAG = "ControlDisplayAppManager";
    /**
     * Read before the bundled hide_app_icon resource, so its entries come first in hideAppList. A
     * missing file is simply skipped.
     */
    private static final String HIDE_APP_XML_PATH = "/system/etc/GN_Launcher/hide_app_icon.xml";

    /**
     * 需要隐藏的小部件,即不需要在Widget页面中显示的小部件
     */
    private List hideWidgetList = new ArrayList();

    /**
     * 不能显示在主界面和应用编辑界面中的应用
     */
    private List hideAppList = new ArrayList();

    /**
     * 需要在应用编辑界面中添加的应用
     */
    private List addAppList = new ArrayList();

    private ControlDisplayAppManager() {
        // Only empty lists are set up here. No XML is read until reload is called with a Context.
        initLists();
    }

    /**
     * 用单例模式实例化本类
     */
    public synchronized static ControlDisplayAppManager getInstance() {
        // Because getInstance is synchronized, concurrent first calls still create just one
        // instance.
        if (sInstance == null) {
            sInstance = new ControlDisplayAppManager();
        }
        return sInstance;
    }

    private void initLists() {
        hideAppList = new ArrayList();
        hideWidgetList = new ArrayList();
        addAppList = new ArrayList();
    }

    /**
     * 通过XMLParser从需要隐藏的xml配置文件中获取需要隐藏的应用信息
     * 
     * */
    private void addHideAppFromXml(Context context, XmlPullParser parser) {
        // Walks every parser event until END_DOCUMENT, and each hide start tag adds at most one
        // ComponentName. Any exception ends the walk and is logged, and entries added before it
        // stay in the list.
        try {
            int eventType = parser.getEventType();
            do {
                if ((eventType == XmlPullParser.START_TAG) && TAG_HIDE.equals(parser.getName())) {

                    String packageName = null;
                    String className = null;

                    int attrCount = parser.getAttributeCount();

                    // Attributes other than packageName and className are ignored. If an attribute
                    // repeats, its last value wins.
                    for (int i = 0; i < attrCount; i++) {
                        if (ATTR_PACKAGE_NAME.equals(parser.getAttributeName(i))) {
                            packageName = parser.getAttributeValue(i);
                        } else if (ATTR_CLASS_NAME.equals(parser.getAttributeName(i))) {
                            className = parser.getAttributeValue(i);
                        }
                    }
                    // When GnUtils.getUseRomThemeApp() is true, the com.obtatec.change entry is
                    // not hidden. The parser must be advanced here because continue in a do-while
                    // jumps straight to the loop condition and skips the advance at the bottom.
                    // Without it, the same start tag would be examined again forever.
                    if (packageName.equals("com.obtatec.change") && GnUtils.getUseRomThemeApp()) {
                        eventType = parser.next();
                        continue;
                    }
                    // className may still be null if the tag has no className attribute; such an
                    // entry is skipped, since ComponentName rejects a null class name.
                    if (className != null) {
                        hideAppList.add(new ComponentName(packageName, className));
                    }
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception e) {
            DebugLog.e(TAG, "addHideAppFromXml Exception: " + e);
        }

    }

    /**
     * 将位于system分区的特定的xml文件中的隐藏应用信息添加到隐藏应用列表中
     * 
     * */
    private void addHideAppFromSystemXml(Context context, String resPath) {
        // If the file does not exist, nothing happens. The stream is closed in finally even when
        // parsing throws. Failures while opening or closing are logged and swallowed, so reload
        // still goes on to the resource lists.
        try {
            File file = new File(resPath);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    addHideAppFromXml(context, parser);
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "addHideAppFromSystemXML Exception: " + e);
        }
    }

    /**
     * Empties the existing list objects rather than replacing them, so the same list instances are
     * kept.
     */
    private void clearLists() {
        hideAppList.clear();
        hideWidgetList.clear();
        addAppList.clear();
    }

    private void loadHideAppLists(Context context) {
        // System-file entries are appended before resource entries, and duplicates from the two
        // sources are both kept. A duplicate only makes filterHiddenApps try to remove the same
        // object a second time.
        addHideAppFromSystemXml(context, HIDE_APP_XML_PATH);

        addHideAppFromResXml(context);
    }

    /**
     * 根据资源中的xml文件将指定应用加入隐藏列表中
     * 
     * */
    private void addHideAppFromResXml(Context context) {
        // Uses the same parsing routine as the system file, so the hide tag and attribute rules
        // are the same.
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.hide_app_icon);
            addHideAppFromXml(context, parser);
        } catch (Exception e) {
            DebugLog.e(TAG, "addHideAppFromXml Exception: " + e);
        }
    }

    /**
     * 从xml文件中读取需要隐藏的Widget
     */
    private void loadHideWidgetListFromXML(Context context) {
        XmlResourceParser parser = null;
        // An exception stops the walk and is logged, and entries added before it remain in
        // hideWidgetList.
        try {
            parser = context.getResources().getXml(R.xml.hide_app_widget);
            int eventType = parser.getEventType();
            do {
                if ((eventType == XmlPullParser.START_TAG) && TAG_HIDE.equals(parser.getName())) {
                    String packageName = null;
                    // Unlike the app list, className defaults to the empty string. A hide tag with
                    // only packageName therefore becomes a package-wide entry, which
                    // removeHiddenWidgets matches against every provider in that package.
                    String className = "";
                    int attrCount = parser.getAttributeCount();

                    for (int i = 0; i < attrCount; i++) {
                        if (ATTR_PACKAGE_NAME.equals(parser.getAttributeName(i))) {
                            packageName = parser.getAttributeValue(i);
                        } else if (ATTR_CLASS_NAME.equals(parser.getAttributeName(i))) {
                            className = parser.getAttributeValue(i);
                        }
                    }

                    hideWidgetList.add(new ComponentName(packageName, className));
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception e) {
            DebugLog.e(TAG, "loadHideWidgetListFromXML Exception: " + e);
        }
    }

    /**
     * Builds a minimal ResolveInfo for each add tag, setting only activityInfo with name,
     * packageName and the installed ApplicationInfo; other fields keep their defaults. For
     * example, an add tag with packageName p and className p.Main yields one entry when p is
     * installed, and only a log line when it is not.
     */
    private void loadAddAppList(Context context) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.add_app_icon);
            int eventType = parser.getEventType();
            do {
                if ((eventType == XmlPullParser.START_TAG) && TAG_ADD.equals(parser.getName())) {
                    String packageName = null;
                    String className = null;
                    int attrCount = parser.getAttributeCount();

                    for (int i = 0; i < attrCount; i++) {
                        if (ATTR_PACKAGE_NAME.equals(parser.getAttributeName(i))) {
                            packageName = parser.getAttributeValue(i);
                        } else if (ATTR_CLASS_NAME.equals(parser.getAttributeName(i))) {
                            className = parser.getAttributeValue(i);
                        }
                    }
                    ResolveInfo info = new ResolveInfo();
                    ActivityInfo ai = new ActivityInfo();
                    // A package that is not installed is skipped; later add entries are still
                    // read.
                    try {
                        // Flag 0 requests no extra metadata. The call both checks that the package
                        // is installed and supplies the ApplicationInfo attached below.
                        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                                packageName, 0);

                        ai.name = className; // activity name
                        ai.packageName = packageName; // activity pkg
                        ai.applicationInfo = appInfo;
                        info.activityInfo = ai;
                        addAppList.add(info);
                    } catch (PackageManager.NameNotFoundException e) {
                        DebugLog.e(TAG, "loadAddAppList package not found: " + packageName);
                    }
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception e) {
            DebugLog.e(TAG, "loadAddAppList Exception: " + e);
        }
    }

    /**
     * 过滤需要隐藏的Widget
     */
    public void removeHiddenWidgets(List widgets) {
        // Collects matches first and removes them afterwards, so the list is not changed while it
        // is being indexed. Each provider is compared with every hide entry. For example, entries
        // (p, "") and (p, W) both match provider p/W, so it is queued twice. List.remove(Object)
        // takes out one matching element per call.
        int rawWidgetslength = widgets.size();
        AppWidgetProviderInfo tempWidget = null;
        ComponentName tempComponentName = null;
        List tobedelWidget = new ArrayList();
        for (int i = 0; i < rawWidgetslength; i++) {
            tempWidget = (AppWidgetProviderInfo) widgets.get(i);
            for (Iterator j = hideWidgetList.iterator(); j.hasNext();) {
                tempComponentName = (ComponentName) j.next();
                // An empty class name marks a package-wide entry, which only
                // loadHideWidgetListFromXML produces. The continue keeps such an entry from also
                // being tried by class name below.
                if ("".equals(tempComponentName.getClassName())) {
                    if (tempWidget.provider.getPackageName().equals(
                            tempComponentName.getPackageName())) {
                        tobedelWidget.add(tempWidget);
                    }
                    continue;
                }
                if (tempWidget.provider.getClassName().equals(tempComponentName.getClassName())
                        && tempWidget.provider.getPackageName().equals(
                                tempComponentName.getPackageName())) {
                    tobedelWidget.add(tempWidget);
                }
            }
        }

        // This guard only skips creating an iterator, since an empty list would remove nothing
        // anyway.
        if (tobedelWidget.size() > 0)
            for (Iterator iterator = tobedelWidget.iterator(); iterator.hasNext();) {
                AppWidgetProviderInfo widget = (AppWidgetProviderInfo) iterator.next();
                widgets.remove(widget);
            }

        // tobedelWidget is local, so clearing it only drops references before returning.
        tobedelWidget.clear();

    }

    /**
     * 重新加载隐藏应用、隐藏小部件和添加应用列表
     */
    public void reload(Context context) {
        // Clearing first means calling reload twice does not double any list. Within hideAppList
        // the system file's entries come before the resource entries.
        clearLists();
        loadHideAppLists(context);
        loadHideWidgetListFromXML(context);
        loadAddAppList(context);
    }

    /**
     * 从查询到的ResolveInfo列表中过滤掉隐藏列表中的应用，包名和类名都需匹配
     * */
    public List filterHiddenApps(Context context, List all) {
        // Matching needs both the package and the activity name to be equal. There is no
        // package-wide form here, because addHideAppFromXml skips tags without a className.
        // Removal happens after the scan, since removing from all while iterating over it would
        // throw ConcurrentModificationException. The same list object passed in is returned, now
        // changed.
        List tobedelApps = new ArrayList();
        String packageName = null;
        String className = null;
        for (Iterator it = all.iterator(); it.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            packageName = resolveInfo.activityInfo.packageName;
            className = resolveInfo.activityInfo.name;
            for (Iterator i = hideAppList.iterator(); i.hasNext();) {
                ComponentName temp = (ComponentName) i.next();
                if (packageName.equals(temp.getPackageName())
                        && className.equals(temp.getClassName())) {
                    tobedelApps.add(resolveInfo);
                }
            }
        }

        for (Iterator iterator = tobedelApps.iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            all.remove(resolveInfo);
        }

        return all;
    }


    /**
     * Adds the stored ResolveInfo objects themselves to the caller's list and returns that list.
     * Nothing is checked against entries already present, so two calls on one list add each entry
     * twice.
     */
    public List appendAddedApps(Context context, List all) {
        ResolveInfo resolveInfo = null;
        for (Iterator iterator = addAppList.iterator(); iterator.hasNext();) {
            resolveInfo = (ResolveInfo) iterator.next();
            all.add(resolveInfo);
        }
        return all;
    }

}
