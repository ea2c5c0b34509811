/*
 * Routes launcher events such as drag, scroll, cover, resume, screen changes, position and destroy
 * to the widget views that sit inside a CellLayout. For each child, findWidgetChild unwraps the
 * real widget view. A PluginContainerView is opened two levels down, taking the first child of its
 * first child. A LauncherAppWidgetHostView is opened one level down, and its first child is kept
 * only if it declares one of four marker interfaces. Other children are skipped. The unwrapped
 * view is passed to WidgetProxyInvoke, which calls the matching method by reflection, so widgets
 * need no compile-time type shared with the launcher.
 */
package com.android.launcher2.proxy;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.LauncherAppWidgetHostView;
import com.android.launcher2.DebugLog;
import com.android.launcher2.PluginItemInfo;
import com.obtatec.plugin.PluginContainerView;

/**
 * The single enum constant gives one shared instance, and no field holds per-call state, so every
 * caller reaches the same stateless router.
 */
public enum WidgetManager {
    SingltInstance;

    private static final String TAG = "AmigoCarefreeLauncher-GnWidgetManager";

    /**
     * These four names are compared with the simple names of the interfaces the widget's class
     * declares, and the package is ignored. Any interface with a matching simple name counts,
     * whatever package it comes from.
     */
    public static final String GIONEE_3D_WIDGET_INTERFACE = "IGionee3DWidget";

    public static final String AMIGO_WIDGET_INTERFACE = "IAmigoWidget";

    public static final String GN_WIDGET_INTERFACE = "IGnWidget";

    public static final String GIONEE_PLUGIN_3D_EXTRA_INTERFACE = "IGioneePlugin3DExtraInterface";

    /** widget启动拖动 */
    private void startDragView(View widget) {
        if (null != widget) {
            // invokeStartDrag falls back to an onStartDrag method when startDrag cannot be called,
            // so widgets may offer either name.
            WidgetProxyInvoke.invokeStartDrag(widget);
        }
    }

    private boolean isPluginContainer(View view) {
        return view instanceof PluginContainerView;
    }

    private boolean isLauncherHostView(View view) {
        return view instanceof LauncherAppWidgetHostView;
    }

    /** 找到view的widget子view */
    private View findWidgetChild(View view) {
        View widgetChild = null;
        // The instanceof ViewGroup checks guard the casts. Both wrapper classes normally pass
        // them, and a view of any other class returns null.
        if (this.isPluginContainer(view)) {// plugin widget
            if (view instanceof ViewGroup) {
                widgetChild = this.getWidgetChild((ViewGroup) view, true);
            }
        } else if (this.isLauncherHostView(view)) {// hosted widget
            if (view instanceof ViewGroup) {
                widgetChild = this.getWidgetChild((ViewGroup) view, false);
            }
        }
        return widgetChild;
    }

    /** widget停止拖动 */
    private void stopDragView(View widget) {
        if (null != widget) {
            WidgetProxyInvoke.invokeStopDrag(widget);
        }
    }

    /** 判断view是否实现了某个widget接口 */
    private boolean isWidgetView(View widget) {
        if (WidgetManager.hasInterface(WidgetManager.GIONEE_3D_WIDGET_INTERFACE, widget)
                || WidgetManager.hasInterface(WidgetManager.AMIGO_WIDGET_INTERFACE, widget)
                || WidgetManager.hasInterface(WidgetManager.GN_WIDGET_INTERFACE, widget)
                || WidgetManager.hasInterface(WidgetManager.GIONEE_PLUGIN_3D_EXTRA_INTERFACE,
                        widget)) {
            return true;
        }
        return false;
    }

    private static boolean hasInterface(String interfaceName, Object obj) {
        boolean found = false;
        if (null == obj) {
            return found;
        }
        // getInterfaces lists only the interfaces declared directly by the runtime class, not
        // those of its superclasses. A widget that inherits the interface from a parent class is
        // therefore not matched.
        Class<?>[] inters = obj.getClass().getInterfaces();
        for (Class<?> inter : inters) {
            String name = inter.getSimpleName();
            if (interfaceName.equals(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /** 取得容器中的widget子view */
    private View getWidgetChild(ViewGroup viewGroup, boolean isPlugin) {
        // Only child index 0 is examined. For a plugin, that first child must itself be a
        // ViewGroup, and its own first child is returned with no interface check. For a hosted
        // widget, the first child is returned only if isWidgetView accepts it. For example, a host
        // view whose first child is a plain TextView yields null.
        View v = viewGroup.getChildAt(0);
        if (isPlugin) {
            v = ((ViewGroup) v).getChildAt(0);// plugin widget is wrapped one level deeper
        } else {
            if (!this.isWidgetView(v)) {
                v = null;
            }
        }
        return v;
    }

    public void destroyAllWidgets(CellLayout cellLayout) {
        if (null == cellLayout) {
            return;
        }
        // Every *All method walks the layout this way: each direct child is unwrapped, and
        // children that yield no widget view are skipped. An empty layout does nothing.
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.destroyWidget(v);
            }
        }
    }

    public void startScrollAll(CellLayout cellLayout) {
        if (null == cellLayout) {
            return;
        }
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.startScroll(v);
            }
        }
    }

    public void setPoiAll(CellLayout cellLayout, int[] poi) {
        if (null == cellLayout) {
            return;
        }
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.setWidgetPoi(v, poi);
            }
        }
    }

    /**
     * Gives the same result as findWidgetChild, exposed for callers outside this class.
     */
    public View getWidgetContent(View view) {
        View widgetView = null;
        if (this.isPluginContainer(view)) {// plugin widget
            if (view instanceof ViewGroup) {
                widgetView = this.getWidgetChild((ViewGroup) view, true);
            }
        } else if (this.isLauncherHostView(view)) {// hosted widget
            if (view instanceof ViewGroup) {
                widgetView = this.getWidgetChild((ViewGroup) view, false);
            }
        }

        return widgetView;
    }

    public void destroyWidget(View view) {
        if (null != view) {
            WidgetProxyInvoke.invokeOnDestroy(view);
        }
    }

    public void startScroll(View view) {
        if (null != view) {
            WidgetProxyInvoke.invokeOnScrollStart(view);
        }
    }

    public View findAmigoWidget(View view) {
        boolean isHosted = this.isLauncherHostView(view);
        boolean isPlugin = this.isPluginContainer(view);
        // Unlike findWidgetChild, this path applies an interface check to plugin content as well.
        // It accepts only the two interfaces tested below, not all four.
        if (isPlugin || isHosted) {// hosted widget or plugin widget
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                view = group.getChildAt(0);
                if (isPlugin) {// plugin widget
                    group = (ViewGroup) view;
                    view = group.getChildAt(0);
                }
                if (WidgetManager.hasInterface(WidgetManager.AMIGO_WIDGET_INTERFACE, view)
                        || WidgetManager.hasInterface(WidgetManager.GN_WIDGET_INTERFACE, view)) {
                    return view;
                }
            }
        }
        return null;
    }

    public int getPermittedCount(View v) {
        int count = Integer.MAX_VALUE;
        // The default of Integer.MAX_VALUE stands when the widget has no getPermittedCount method,
        // when the call fails, or when the result is not an Integer. In those cases the count is
        // effectively unlimited. A widget returning 3 gives 3.
        Object obj = WidgetProxyInvoke.invokePermittedCount(v);
        if (obj instanceof Integer) {
            count = (Integer) obj;
        }
        return count;
    }

    public View findWidgetByClass(View v, String widgetClass) {
        // A non-null result here means v is a plugin container or a host view, so one of the two
        // branches below always replaces the initial className.
        View view = this.findWidgetChild(v);
        if (null == view) {
            return null;
        }
        String className = "";
        if (this.isPluginContainer(v)) {
            // A plugin container's tag must be a PluginItemInfo. A hosted widget uses the fully
            // qualified class name of its provider's ComponentName, so widgetClass must be given
            // in that full form to match.
            className = ((PluginItemInfo) v.getTag()).className;
        } else if (v instanceof LauncherAppWidgetHostView) {
            final AppWidgetProviderInfo appWidgetInfo = ((LauncherAppWidgetHostView) v)
                    .getAppWidgetInfo();
            className = appWidgetInfo.provider.getClassName();
        }
        // A null widgetClass never matches and gives null.
        if (className.equals(widgetClass)) {
            DebugLog.d(TAG, "view3d: " + view);
            return view;
        }
        return null;
    }

    public void setWidgetPoi(View view, int[] poi) {
        if (null != view) {
            WidgetProxyInvoke.invokeSetWidgetPoi(view, poi);
        }
    }

    public void setScreenAll(CellLayout cellLayout, int screenId) {
        if (null == cellLayout) {
            return;
        }
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.setScreenOnWidget(v, screenId);
            }
        }
    }

    /**
     * Forwards stop-drag only to the widget inside this one container. If none is found, nothing
     * happens.
     */
    public void stopDragWidget(ViewGroup view) {
        if (null == view) {
            return;
        }
        View v = this.findWidgetChild(view);
        if (null != v) {
            this.stopDragView(v);
            return;
        }
    }

    public void resumeWhenShownAll(CellLayout layout, int currentScreenId) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.resumeWhenShown(v, currentScreenId);
            }
        }
    }

    /**
     * Returns the first amigo widget found in the given cell layout, or null.
     */
    public View findAmigoWidgetInGroup(ViewGroup parent) {
        View view = null;
        // Children are checked in index order and the first match wins. A parent that is not a
        // CellLayout, or one with no matching child, gives null.
        if (parent instanceof CellLayout) {
            CellLayout layout = (CellLayout) parent;
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                view = this.findAmigoWidget(layout.getChildAt(i));
                if (null != view) {
                    return view;
                }
            }
        }
        return view;
    }

    /**
     * Performs the same walk and the same per-widget call as resumeWhenShownAll, so each widget
     * receives onResumeWhenShown with the given screen id.
     */
    public void resumeAll(CellLayout layout, int currentScreenId) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.resumeWhenShown(v, currentScreenId);
            }
        }
    }

    public void startCoveredAll(CellLayout layout, int currentScreenId) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.startCovered(v, currentScreenId);
            }
        }
    }

    public void stopCoveredAll(CellLayout layout, int currentScreenId) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.stopCovered(v, currentScreenId);
            }
        }
    }

    public void startDragWidget(View view, boolean startDrag) {
        // When startDrag is false the call does nothing, so callers can pass their drag state
        // straight through.
        if (null == view || !startDrag) {
            return;
        }
        View v = this.findWidgetChild(view);
        if (null != v) {
            this.startDragView(v);
            return;
        }
    }

    public void scrollEndAll(CellLayout layout, int currentScreenId) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.scrollEnd(v, currentScreenId);
            }
        }
    }

    public void setScreenOnWidget(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeSetScreen(view, currentScreenId);
        }
    }

    public void resumeWhenShown(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeOnResumeWhenShown(view, currentScreenId);
        }
    }

    public void pauseWhenShown(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeOnPauseWhenShown(view, currentScreenId);
        }
    }

    public void startCovered(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeStartCovered(view, currentScreenId);
        }
    }

    public void stopCovered(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeStopCovered(view, currentScreenId);
        }
    }

    /**
     * Notifies every widget in the layout, not just the dragged one. stopDragAll is the matching
     * counterpart.
     */
    public void startDragAll(CellLayout layout) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.startDragView(v);
            }
        }
    }

    public void scrollEnd(View view, int currentScreenId) {
        if (null != view) {
            WidgetProxyInvoke.invokeOnScrollEnd(view, currentScreenId);
        }
    }

    public void stopDragAll(CellLayout layout) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            v = this.findWidgetChild(v);
            if (null != v) {
                this.stopDragView(v);
            }
        }
    }
}
