/*
 * Keeps a process-wide list of PluginConfig entries describing plugin views, and forwards
 * lifecycle, drag and display events to plugin views placed on launcher pages. init scans this
 * app's package and every package that declares a permission in the container group, calling the
 * methods of each package's PluginInfo class by reflection to build one PluginConfig per index.
 * Later calls walk CellLayout or Workspace children, unwrap each PluginContainerView to reach the
 * plugin view, and invoke methods on it by name. init must run before onLocaleChanged, which
 * reuses the stored context, and package add and remove calls edit the same list.
 */
package com.obtatec.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.Workspace;
import com.obtatec.amisystem.noop.NoOpPlugin;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.panel.AnalyticsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理以package形式插入的插件类Plugin。
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    /**
     * Names of methods looked up on plugin views by reflection, so they must match the plugin
     * classes' public method names exactly.
     */
    public static final String METHOD_ON_CLOSE_THUMBNAIL_VIEW = "onCloseThumbnailView";
    public static final String METHOD_ON_SPECIAL_POINT_ANIMATION_START = "onSpecialPointAnimationStart";
    public static final String METHOD_ON_RESUME_WHEN_SHOWN = "onResumeWhenShown";

    /**
     * 插件容器权限组
     */
    public static final String CONTAINER_PERMISSION_GROUP = "com.obtatec.plugin.CONTAINER";
    /**
     * Fully qualified class name loaded from each plugin package; that class must have a public
     * no-argument constructor, because every reflective getter below creates a fresh instance of
     * it.
     */
    public static final String PLUGIN_INFO_CLASS = "com.obtatec.plugin.PluginInfo";
    public static final String METHOD_GET_PLUGIN_COUNT = "getPluginCount";
    public static final String METHOD_GET_PLUGIN_NAME = "getPluginName";
    public static final String METHOD_GET_PLUGIN_ROW = "getPluginRow";
    public static final String METHOD_GET_PLUGIN_COLUMN = "getPluginColumn";
    public static final String METHOD_GET_PLUGIN_TITLE = "getPluginTitle";
    public static final String METHOD_GET_PLUGIN_ICO = "getPluginIco";
    public static final String METHOD_GET_PLUGIN_FIXED = "getPluginFixed";
    public static final String METHOD_GET_PLUGIN_MAP = "getPluginMap";
    public static final String METHOD_GET_PLUGIN_MIN_WIDTH = "getPluginMinWidth";
    public static final String METHOD_GET_PLUGIN_MIN_HEIGHT = "getPluginMinHeight";
    public static final String METHOD_ON_PAUSE = "onPause";
    public static final String METHOD_ON_RESUME = "onResume";
    public static final String METHOD_START_DRAG = "startDrag";
    public static final String METHOD_STOP_DRAG = "stopDrag";
    public static final String METHOD_ON_DESTROY = "onDestroy";
    public static final String METHOD_CHANGE_VIEW = "changeView";
    public static final String METHOD_ON_OPEN_THUMBNAIL_VIEW = "onOpenThumbnailView";

    /**
     * Created lazily by getInstance with no locking, so the first call is expected to come from a
     * single thread.
     */
    private static PluginManager sInstance = null;

    /** 已安装的所有Plugin */
    private List mPlugins = new ArrayList();
    /**
     * Set only by init; onLocaleChanged reads it, so it is null until init has run.
     */
    private Context mAppContext;

    /**
     * 获取通过反射获取且调用方法返回int值
     */
    private int callIntMethodWithArg(Class pluginInfoClass, String methodName,
            int arg) {
        // A null class, a missing method, a non-Integer or null result, or any other failure is
        // logged and turns into 0. For example, a package whose PluginInfo has no
        // getPluginRow(int) gives every entry a row span of 0.
        if (pluginInfoClass != null) {
            try {
                Method method = pluginInfoClass.getDeclaredMethod(methodName,
                        new Class[] { int.class });
                // A new instance is made for each call, so PluginInfo getters cannot rely on state
                // kept from an earlier call.
                Object obj = pluginInfoClass.newInstance();
                Integer result = (Integer) method.invoke(obj, arg);
                return result.intValue();
            } catch (Exception e) {
                DebugLog.d(TAG, "getReflectMethodInteger " + e);
            }
        }
        return 0;
    }

    /**
     * 通过反射调用指定Plugin的指定方法
     */
    private void invokeInterfaceMethod(View pluginContainerView,
            String methodName, String interfaceName, Class[] classes,
            Object[] args) {
        // Expects pluginContainerView to be a ViewGroup whose first child is the plugin view. A
        // non-ViewGroup or an empty container throws here, and nothing in this method catches
        // that.
        ViewGroup container = (ViewGroup) pluginContainerView;
        View plugin = container.getChildAt(0);
        Class clazz = plugin.getClass();
        // Only interfaces declared directly on the plugin's superclass are searched; interfaces on
        // the plugin class itself or higher ancestors are not.
        Class base = clazz.getSuperclass();
        Class[] interfaces = base.getInterfaces();
        for (Class inf : interfaces) {
            DebugLog.d(TAG, "interfaceName-" + interfaceName
                    + " inf.getSimpleName()-" + inf.getSimpleName());
            // Matches on the interface's simple name, so an interface of that name from any
            // package qualifies, and each matching interface triggers its own invoke.
            if (interfaceName.equals(inf.getSimpleName())) {
                try {
                    // A null classes array is treated by Class.getMethod as no parameters, and a
                    // null args array by Method.invoke as no arguments, which is how the
                    // no-argument dispatches below call through here.
                    Method method = inf.getMethod(methodName, classes);
                    method.invoke(plugin, args);
                } catch (Exception e) {
                    DebugLog.d(TAG,
                            "plug=" + plugin + " ,pluginContainerView: "
                                    + pluginContainerView + "methodName: "
                                    + methodName + ", e: " + e);
                }
            }
        }
    }

    /**
     * 通过反射调用无参方法返回int值
     */
    private int callIntMethod(Class pluginInfoClass, String methodName) {
        // Same pattern as callIntMethodWithArg without an argument; getPluginCount failing yields
        // 0, so loadPluginsFromPackage then adds nothing for that package.
        if (pluginInfoClass != null) {
            try {
                Method method = pluginInfoClass.getDeclaredMethod(methodName,
                        new Class[] {});
                Object obj = pluginInfoClass.newInstance();
                Integer result = (Integer) method.invoke(obj);
                return result.intValue();
            } catch (Exception e) {
                DebugLog.d(TAG, "getReflectMethodInteger " + e);
            }
        }
        return 0;
    }

    /**
     * 单例,私有只允许一个实例
     */
    private PluginManager() {
    }

    /**
     * 获取单例
     */
    public static PluginManager getInstance() {
        // Not synchronized; two threads calling this at the same time could each build an
        // instance.
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }

    /**
     * 初始化实例
     */
    public void init(Context context) {
        // Keeps the context for later rescans, then fills mPlugins at once; calling init twice
        // appends a second copy of every entry because the list is not cleared first.
        mAppContext = context;
        refreshPluginList(mAppContext);
    }

    /**
     * 获取指定方法返回值String
     */
    private String callStringMethodWithArg(Class pluginInfoClass,
            String methodName, int arg) {
        // Returns null on any failure, so the entry's mClass can end up null and never match
        // getPluginConfig.
        if (pluginInfoClass != null) {
            try {
                Method method = pluginInfoClass.getDeclaredMethod(methodName,
                        new Class[] { int.class });
                Object obj = pluginInfoClass.newInstance();
                return (String) method.invoke(obj, arg);
            } catch (Exception e) {
                DebugLog.d(TAG, "getReflectMethodInteger " + e);
            }
        }
        return null;
    }

    /**
     * 通过反射调用指定Plugin返回指定方法
     */
    private void invokeOnContainerChild(View view, String methodName,
            String interfaceName, Class[] classes, Object[] args) {
        if (view instanceof PluginContainerView) {
            // Unwraps one level before calling invokeInterfaceMethod, which unwraps another, so
            // the target is the first child of the first child of the PluginContainerView.
            ViewGroup container = (ViewGroup) ((PluginContainerView) view).getChildAt(0);
            invokeInterfaceMethod(container, methodName, interfaceName,
                    classes, args);
        }
    }

    /**
     * 向布局中的Plugin派发扩展接口方法
     */
    private void dispatchToLayoutChildren(CellLayout layout, String methodName) {
        DebugLog.d(TAG, "CellLayout methodName-" + methodName);
        // A null layout is logged and ignored rather than thrown.
        if (layout == null) {
            DebugLog.d(TAG, "layout is null! methodName = " + methodName);
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            // Both arrays are null, so only a no-argument method with this name is called, on each
            // plugin that exposes the named interface; children that are not PluginContainerView
            // are skipped.
            invokeOnContainerChild(view, methodName,
                    "IGioneePlugin3DExtraInterface", null, null);
        }

    }

    /**
     * 加载Plugin
     */
    private void loadPluginsFromPackage(Context context, String packageName) {
        // For each index below getPluginCount, reads title, class name, icon, spans, minimum
        // sizes, the package-wide fixed flag and map, then filters by title before adding a
        // PluginConfig.
        AccelerationManager accManager = AccelerationManager.getInstance();

        // Returns null when the class cannot be loaded, including when a foreign package's
        // signature does not match, and then the package contributes nothing.
        Class pluginInfoClass = loadPluginInfoClass(context, packageName);
        if (pluginInfoClass != null) {
            Context pluginContext = PluginPackageHelper.getPluginContext(context, packageName);
            // The count sets how many entries this package can contribute; each index i is passed
            // to the indexed getters below.
            int count = callIntMethod(pluginInfoClass,
                    METHOD_GET_PLUGIN_COUNT);
            for (int i = 0; i < count; ++i) {
                PluginConfig item = new PluginConfig();
                int title = callIntMethodWithArg(pluginInfoClass,
                        METHOD_GET_PLUGIN_TITLE, i);
                // The title is resolved from the plugin package's own resources, so the stored
                // text follows the locale at load time; onLocaleChanged reloads for that reason.
                String titleString = pluginContext.getResources().getString(title);
                String className = callStringMethodWithArg(pluginInfoClass,
                        METHOD_GET_PLUGIN_NAME, i);
                int iconResId = callIntMethodWithArg(pluginInfoClass,
                        METHOD_GET_PLUGIN_ICO, i);
                int row = callIntMethodWithArg(pluginInfoClass,
                        METHOD_GET_PLUGIN_ROW, i);
                int column = callIntMethodWithArg(pluginInfoClass,
                        METHOD_GET_PLUGIN_COLUMN, i);
                int minWidth = callIntMethodWithArg(pluginInfoClass, METHOD_GET_PLUGIN_MIN_WIDTH, i);
                int minHeight = callIntMethodWithArg(pluginInfoClass, METHOD_GET_PLUGIN_MIN_HEIGHT, i);
                // getPluginFixed and getPluginMap take no index, so every entry from one package
                // gets the same fixed flag and the same map.
                boolean fixed = callBooleanMethod(pluginInfoClass,
                        METHOD_GET_PLUGIN_FIXED);
                Map extras = callMapMethod(pluginInfoClass,
                        METHOD_GET_PLUGIN_MAP);

                // The title resource id doubles as the plugin id, so two entries sharing a title
                // resource share an id.
                item.mPluginId = title;
                item.mTitle = titleString;
                item.mTitleResId = title;
                // An entry whose title equals the clock title is kept only while the acceleration
                // manager is enabled, and one whose title equals the weather title only while
                // NoOpPlugin reports available; every other entry is always kept. Rejected entries
                // are dropped, not stored.
                if ((accManager.isEnabled() || !(context.getResources().getString(R.string.clock_title).equals(titleString)))
                        && (NoOpPlugin.getInstance().isAvailable()
                        || !(context.getResources().getString(R.string.weather_title).equals(titleString)))) {
                    item.mPackage = packageName;
                    item.mClass = className;
                    item.mIconResId = iconResId;
                    // Column count becomes the horizontal span and row count the vertical span.
                    item.mSpanX = column;
                    item.mSpanY = row;
                    // minWidth and minHeight are dimension resource ids in the plugin package,
                    // converted here to pixels for the current display.
                    item.mMinWidth = pluginContext.getResources().getDimensionPixelSize(
                            minWidth);
                    item.mMinHeight = pluginContext.getResources().getDimensionPixelSize(
                            minHeight);
                    item.mFixed = fixed;
                    item.mExtras = extras;
                    // A non-null map switches on class-map use and serves both as extras and as
                    // the class map.
                    item.mUseClassMap = extras != null;
                    item.mClassMap = extras;
                    mPlugins.add(item);
                }
            }
        }
    }

    /**
     * 加载包下的PluginInfo类
     */
    private Class loadPluginInfoClass(Context context, String packageName) {
        // Delegates to the helper, which checks signatures and loads through a class loader for
        // that package's APK.
        return PluginPackageHelper.getPluginClass(context, packageName,
                PLUGIN_INFO_CLASS);
    }

    /**
     * 暂停所有Plugin
     */
    public void pausePlugins(CellLayout layout) {
        // Calls onPause on every plugin view directly on the page; failures in one plugin are
        // logged and the loop goes on.
        invokeNoArgOnLayoutChildren(layout, METHOD_ON_PAUSE);
    }

    /**
     * 恢复所有Plugin
     */
    public void refreshPlugins(CellLayout layout) {
        // Despite the name, this only resumes plugins on the page and does not rescan packages.
        invokeNoArgOnLayoutChildren(layout, METHOD_ON_RESUME);
    }

    /**
     * 布局中新加入了Plugin：恢复布局中的Plugin
     */
    public void registerCellLayout(CellLayout layout) {
        // Registration keeps no reference to the layout; it just resumes the plugins already
        // placed in it.
        refreshPlugins(layout);
    }

    /**
     * 设置Plugin容器的可见性
     */
    public void setPluginsVisibility(View pluginContainer, int visibility) {
        // A null container is ignored.
        if (pluginContainer != null) {
            pluginContainer.setVisibility(visibility);
        }
    }

    /**
     * 缩列Plugins
     */
    public void openThumbnails(CellLayout layout) {
        // Thumbnail open and close go through the named extra interface, not through a public
        // method on the plugin class like pause and resume do.
        dispatchToLayoutChildren(layout, METHOD_ON_OPEN_THUMBNAIL_VIEW);
    }

    /**
     * 取消缩列Plugins
     */
    public void closeThumbnails(CellLayout layout) {
        dispatchToLayoutChildren(layout, METHOD_ON_CLOSE_THUMBNAIL_VIEW);
    }

    /**
     * 获取所有Plugins
     */
    public List getPlugins() {
        // Returns the live list itself, so callers see and can change the same entries that later
        // scans and removals modify.
        return mPlugins;
    }

    /**
     * 调用invokeNoArgOnPlugin实现暂停与恢复Plugin
     */
    private void invokeNoArgOnLayoutChildren(CellLayout layout,
            String methodName) {
        // A null layout is logged and ignored.
        if (layout == null) {
            DebugLog.d(TAG, "layout is null! methodName = " + methodName);
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            invokeNoArgOnPlugin(v, methodName);
        }
    }

    /**
     * Any failure, including a null result, yields false, so the entry is then treated as not
     * fixed.
     */
    private boolean callBooleanMethod(Class pluginInfoClass, String methodName) {
        if (pluginInfoClass != null) {
            try {
                Method method = pluginInfoClass.getDeclaredMethod(methodName,
                        new Class[] {});
                Object obj = pluginInfoClass.newInstance();
                Boolean result = (Boolean) method.invoke(obj);
                return result.booleanValue();
            } catch (Exception e) {
                DebugLog.d(TAG, "getReflectMethodFixed " + e);
            }
        }
        return false;
    }

    /**
     * Returns null on failure, which loadPluginsFromPackage reads as no class map.
     */
    private Map callMapMethod(Class pluginInfoClass, String methodName) {
        if (pluginInfoClass != null) {
            try {
                Method method = pluginInfoClass.getDeclaredMethod(methodName,
                        new Class[] {});
                Object obj = pluginInfoClass.newInstance();
                return (Map) method.invoke(obj);
            } catch (Exception e) {
                DebugLog.d(TAG, "getReflectMethodMap " + e);
            }
        }
        return null;
    }

    /**
     * Finds the first page holding the clock plugin and passes the target page index to its
     * resume-when-shown method through the named widget interface; nothing happens when no such
     * view exists.
     */
    private void operateClock3DResume(Workspace workspace, int toPage) {
        View clock3DPluginView = findPluginView(workspace,
                PluginPackageHelper.CLOCK_VIEW_CLASS);
        if (clock3DPluginView == null) {
            DebugLog.d(TAG, "operatePluginClockMethod  clock3DPluginView is null");
        } else {
            DebugLog.d(TAG,
                    "clock3DOnResumeWhenShown clock3DPluginView is not null");
            invokeOnContainerChild(clock3DPluginView, METHOD_ON_RESUME_WHEN_SHOWN,
                    "IGionee3DWidget", new Class[] { int.class },
                    new Object[] { toPage });
        }
    }

    /**
     * 通过反射获取指定Plugin指定方法并调用
     */
    private void invokeNoArgOnPlugin(View view, String methodName) {
        // Assumes the container's first child is a ViewGroup whose first child is the plugin view;
        // only the reflective lookup and call are inside the try.
        if (view instanceof PluginContainerView) {
            PluginContainerView pluginContainerView = (PluginContainerView) view;
            ViewGroup container = (ViewGroup) pluginContainerView.getChildAt(0);
            View plugin = container.getChildAt(0);
            try {
                // getMethod finds only public methods, including inherited ones, taking no
                // arguments.
                Method method = plugin.getClass().getMethod(methodName);
                method.invoke(plugin);
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "plug=" + plugin + " ,pluginContainerView: "
                                + pluginContainerView + "methodName: "
                                + methodName + ", e: " + e);
            }
        }
    }

    /**
     * Scans, then logs each entry; it neither clears the list nor removes duplicates.
     */
    private void refreshPluginList(Context context) {
        scanPluginPackages(context);
        int N = mPlugins.size();
        for (int i = 0; i < N; i++) {
            DebugLog.d(TAG, "item: " + mPlugins.get(i));
        }
    }

    /**
     * 扫描所有plugin包，提取其附加功能
     */
    private void scanPluginPackages(Context context) {
        // One try covers the whole scan, so an exception from any package stops the packages after
        // it from being loaded.
        try {
            // 本包的插件
            String packageName = context.getPackageName();
            // The app's own package is loaded first; the signature check in the helper is skipped
            // for it.
            loadPluginsFromPackage(context, packageName);

            // 其他包的插件
            PackageManager pm = context.getPackageManager();
            // Every permission in the group counts, and its declaring package is loaded once per
            // permission it declares.
            List<PermissionInfo> allPermissions = pm.queryPermissionsByGroup(
                    CONTAINER_PERMISSION_GROUP, 0);
            if (allPermissions != null) {
                final int N = allPermissions.size();
                for (int i = 0; i < N; i++) {
                    String pkg = allPermissions.get(i).packageName;
                    DebugLog.d(TAG,
                            "package[" + i + "]="
                                    + allPermissions.get(i).name
                                    + ", packageName: " + pkg);
                    loadPluginsFromPackage(context, pkg);
                }
            }
        } catch (Exception e) {
            DebugLog.d(TAG, "initPluginList " + e);
        }
    }

    /**
     * 查找指定类名的Plugin视图
     */
    public View findPluginView(ViewGroup parent, String pkgClassName) {
        // Searches a Workspace page by page, or a single CellLayout, and returns the first child
        // whose tag is a PluginItemInfo with exactly this class name, or null.
        if (parent instanceof Workspace) {
            Workspace workspace = (Workspace) parent;
            for (int i = 0; i < workspace.getChildCount(); i++) {
                // Every Workspace child is assumed to be a CellLayout; another view type here
                // would throw ClassCastException.
                CellLayout layout = (CellLayout) workspace.getChildAt(i);
                View view = findPluginView(layout, pkgClassName);
                if (view != null) {
                    return view;
                }
            }
        } else if (parent instanceof CellLayout) {
            CellLayout layout = (CellLayout) parent;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                // Tags that are not PluginItemInfo never match; a tag that is not an ItemInfo at
                // all would fail this cast.
                ItemInfo info = (ItemInfo) view.getTag();
                boolean result = false;
                if (info instanceof PluginItemInfo) {
                    result = info.className.equals(pkgClassName);
                }
                if (result) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * 指定Plugin播放动画
     */
    public void startEffect(Workspace workspace, String type) {
        DebugLog.d(TAG, "pluginSetPlugin3DSpecialPointAnimation");
        View clock3DPluginView = findPluginView(workspace,
                PluginPackageHelper.CLOCK_VIEW_CLASS);
        if (clock3DPluginView == null) {
            DebugLog.d(TAG, "operatePluginClockMethod  clock3DPluginView is null");
        } else {
            DebugLog.d(TAG,
                    "operatePluginClockMethod clock3DPluginView is not null");
            int workSpaceCurPage = workspace.getCurPageIndex();
            int clock3DPageIndex = ((ItemInfo) clock3DPluginView.getTag()).screen;
            DebugLog.d(TAG, "workspace.getCurPageIndex()-" + workSpaceCurPage);
            DebugLog.d(TAG,
                    "((ItemInfo)clock3DPluginView.getTag()).screen-"
                            + clock3DPageIndex);
            // The animation is sent only when the clock sits on the page now shown; for example,
            // with the clock on screen 2 and the current page 0, nothing is called.
            if ((workSpaceCurPage == clock3DPageIndex)) {
                invokeOnContainerChild(clock3DPluginView,
                        METHOD_ON_SPECIAL_POINT_ANIMATION_START,
                        "IGioneePlugin3DExtraInterface", new Class[] { String.class },
                        new Object[] { type });
            }
        }
    }

    /**
     * 开始拖动Plugin
     */
    public void startDragOnPlugin(View v) {
        // Drag start, drag stop and destroy use the same lookup as pause and resume, on a single
        // view.
        invokeNoArgOnPlugin(v, METHOD_START_DRAG);
    }

    /**
     * 停止拖动Plugin
     */
    public void stopDragOnPlugin(View v) {
        invokeNoArgOnPlugin(v, METHOD_STOP_DRAG);
    }

    /**
     * 销毁Plugin
     */
    public void destroyPlugin(View v) {
        invokeNoArgOnPlugin(v, METHOD_ON_DESTROY);
    }

    /**
     * 加载指定包名的Plugin
     */
    public void onPackageAdded(Context context, String packageName) {
        // Loads the package only if it declares a permission in the container group; any other
        // package is ignored.
        try {
            PackageManager pm = context.getPackageManager();
            List<PermissionInfo> allPermissions = pm.queryPermissionsByGroup(
                    CONTAINER_PERMISSION_GROUP, 0);
            if (allPermissions != null) {
                final int N = allPermissions.size();
                for (int i = 0; i < N; i++) {
                    String pkg = allPermissions.get(i).packageName;
                    // There is no check against entries already loaded, so callers decide whether
                    // a package is new.
                    if (packageName.equals(pkg)) {
                        loadPluginsFromPackage(context, packageName);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d(TAG, "initPluginList " + e);
        }
    }

    /**
     * 跳换界面
     */
    public void onWorkspaceShown(Workspace workspace, int showToPage) {
        // The clock plugin is notified first, then every view held by the analytics manager, each
        // with the same page index.
        operateClock3DResume(workspace, showToPage);
        onResumeWhenShown(showToPage);
    }

    private void onResumeWhenShown(int showToPage) {
        ArrayList<View> listEntry = AnalyticsManager.getInstance()
                .getEntries();
        // Unlike the layout dispatches, entries are passed straight to invokeInterfaceMethod, so
        // each entry is treated as the container whose first child is the plugin view.
        if ((!GnUtils.isNull(listEntry)) && (listEntry.size() > 0)) {
            for (int i = 0; i < listEntry.size(); i++) {
                if (!GnUtils.isNull(listEntry.get(i))) {
                    invokeInterfaceMethod(listEntry.get(i),
                            PluginManager.METHOD_ON_RESUME_WHEN_SHOWN,
                            "IGionee3DWidget", new Class[] { int.class },
                            new Object[] { showToPage });
                }
            }

        }
    }

    /**
     * 切换界面
     */
    public void changeViewOnPlugin(View v) {
        // Calls a no-argument changeView through the named extra interface; a view that is not a
        // PluginContainerView is ignored.
        invokeOnContainerChild(v, METHOD_CHANGE_VIEW,
                "IGioneePlugin3DExtraInterface", null, null);
    }

    /**
     * 清楚所有Plugin
     */
    public void clearPlugins(Context context) {
        // The context is not used; only the in-memory list is emptied.
        mPlugins.clear();
    }

    /**
     * 获取所有已安装的Plugin包的包名
     */
    public List getAllPluginPackages(Context context) {
        // Lists declaring packages in query order, one per permission, so a package can appear
        // more than once; the list is empty when the query fails.
        List pluginPackageList = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            List<PermissionInfo> allPermissions = pm.queryPermissionsByGroup(
                    CONTAINER_PERMISSION_GROUP, 0);
            if (allPermissions != null) {
                final int N = allPermissions.size();
                for (int i = 0; i < N; i++) {
                    pluginPackageList.add(allPermissions.get(i).packageName);
                    DebugLog.d(TAG,
                            "package[" + i + "]="
                                    + allPermissions.get(i).name
                                    + ", packageName: "
                                    + allPermissions.get(i).packageName);

                }
            }
        } catch (Exception e) {
            DebugLog.d(TAG, "getAllPluginPackageList " + e);
        }
        return pluginPackageList;

    }

    /**
     * 按类名查找已安装的Plugin
     */
    public PluginConfig getPluginConfig(String className) {
        // Returns the first entry whose class name matches, or null for a null name or no match.
        if (className != null) {
            int n = mPlugins.size();
            for (int i = 0; i < n; i++) {
                PluginConfig plugin = (PluginConfig) mPlugins.get(i);
                if (className.equals(plugin.mClass)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    /**
     * 是否已安装该Plugin
     */
    public boolean isPluginExist(String packageName) {
        // Checks the loaded list only, not the package manager, so a filtered-out or removed
        // package reports false.
        if (packageName != null) {
            Iterator<PluginConfig> iterator = mPlugins.iterator();
            PluginConfig plugin;
            while (iterator.hasNext()) {
                plugin = iterator.next();
                if (plugin != null && packageName.equals(plugin.mPackage)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除Plugin
     */
    public void onPackageRemoved(String packageName) {
        if (packageName != null) {
            // Walks backwards so that removing index i does not shift entries not yet visited; for
            // a list of three where entries 0 and 2 match, index 2 goes first, then index 0.
            for (int i = mPlugins.size() - 1; i >= 0; i--) {
                PluginConfig plugin = (PluginConfig) mPlugins.get(i);
                if (packageName.equals(plugin.mPackage)) {
                    mPlugins.remove(i);
                }
            }
        }
    }

    /**
     * 重新加载Plugin
     */
    public void onLocaleChanged() {
        // Rebuilds the whole list so titles are resolved again in the new locale.
        clearPlugins(mAppContext);
        refreshPluginList(mAppContext);
    }

}
