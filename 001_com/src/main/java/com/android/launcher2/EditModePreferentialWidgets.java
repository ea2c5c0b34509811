/*
 * Resolves a fixed list of preferred plugin descriptors into live widget-provider or plugin
 * entries for edit mode. The static default list is filled once at class load, with two entries
 * added only if their availability checks pass then. refreshElements resolves each descriptor,
 * stores what it finds as the descriptor's payload, and keeps the resolved ones in their default
 * order. The static helpers then put those payloads at the front of another list, or remove
 * matching entries from one. Because removal casts each payload, refreshElements must run before
 * the resolved list is passed to removeElements.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import com.obtatec.amisystem.noop.NoOpPlugin;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.plugin.PluginConfig;
import com.obtatec.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;

public class EditModePreferentialWidgets {
    /**
     * Strings use the package/class form that both findPluginInfo and
     * ComponentName.unflattenFromString compare against.
     */
    private static final String CLOCK3D_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.clock3d.PluginView";
    private static final String WEATHER3D_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.weather3d.PluginView";
    private static final String DIVERSE_PLUGIN_COMPONENT = "com.renrilin.launcher/com.renrilin.launcher.diverseplugin.PluginView";
    private static final String DATETIME_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.datetime.PluginView";
    private static final String WEATHER_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.weather.PluginView";
    private static final String ACCELERATION_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.acceleration.PluginView";
    private static final String NEWS_PLUGIN_COMPONENT = "com.renrilin.launcher/com.obtatec.amisystem.news.PluginView";

    private static final String TAG = "EditModePreferentialWidgets";

    private Context mContext;
    private ArrayList elements;

    /**
     * Shared by every instance, so a payload set by one refreshElements call is seen through every
     * instance.
     */
    private static final ArrayList defaultElements = new ArrayList();

    static {
        defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, CLOCK3D_PLUGIN_COMPONENT));
        defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, WEATHER3D_PLUGIN_COMPONENT));
        defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, DIVERSE_PLUGIN_COMPONENT));
        defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, DATETIME_PLUGIN_COMPONENT));
        defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, WEATHER_PLUGIN_COMPONENT));
        if (AccelerationManager.getInstance().isAvailable()) {
            defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, ACCELERATION_PLUGIN_COMPONENT));
        }
        if (NoOpPlugin.getInstance().isAvailable()) {
            defaultElements.add(new EditModeElementInfo(ElementTpye.PLUGIN, NEWS_PLUGIN_COMPONENT));
        }
    }

    public EditModePreferentialWidgets(Context context) {
        mContext = context;
        elements = new ArrayList();
    }

    /**
     * Returns null when the descriptor is not found, or when its type is neither WIDGET nor
     * PLUGIN.
     */
    private Object resolveElement(EditModeElementInfo element) {
        Object result = null;

        if (element.elementType == ElementTpye.WIDGET) {
            result = findWidgetInfo(element.name);
        }
        else if (element.elementType == ElementTpye.PLUGIN) {
            result = findPluginInfo(element.name);
        }

        return result;
    }

    private static void removeDuplicate(ArrayList list, EditModeElementInfo element) {
        // Removes at most the first entry whose toString matches the resolved payload, with widget
        // entries compared only to widget elements and plugin entries only to plugins;
        // element.payload must already be set.
        for (int i = 0; i < list.size(); i++) {
            Object entry = list.get(i);
            if (entry instanceof AppWidgetProviderInfo && element.elementType == ElementTpye.WIDGET &&
                    ((AppWidgetProviderInfo) element.payload).toString().equals(((AppWidgetProviderInfo) entry).toString())) {
                list.remove(i);
                break;
            }
            else if (entry instanceof PluginConfig && element.elementType == ElementTpye.PLUGIN &&
                     ((PluginConfig) element.payload).toString().equals(((PluginConfig) entry).toString())) {
                list.remove(i);
                break;
            }
        }
    }

    private AppWidgetProviderInfo findWidgetInfo(String provider) {
        Iterator<AppWidgetProviderInfo> iter = AppWidgetManager.getInstance(mContext).getInstalledProviders().iterator();
        while (iter.hasNext()) {
            AppWidgetProviderInfo w = iter.next();
            // unflattenFromString gives null for a string without a slash, so such a name never
            // matches and the scan returns null.
            if (w.provider.equals(ComponentName.unflattenFromString(provider))) {
                return w;
            }
        }

        return null;
    }

    private PluginConfig findPluginInfo(String plugin) {
        Iterator<PluginConfig> iter = PluginManager.getInstance().getPlugins().iterator();
        while (iter.hasNext()) {
            PluginConfig p = iter.next();
            // Matches on the plugin's package and class joined with a slash, the same form as the
            // component constants.
            if ((p.mPackage + "/" + p.mClass).equals(plugin)) {
                return p;
            }
        }
        return null;
    }

    public static void prependElements(ArrayList widgets, ArrayList elements) {
        // Walking backwards while inserting at index 0 keeps the order: elements [A, B] into [X]
        // yields [A, B, X].
        for (int i = elements.size() - 1; i >= 0; i--) {
            EditModeElementInfo element = (EditModeElementInfo) elements.get(i);
            widgets.add(0, element.payload);
        }
    }

    public static void removeElements(ArrayList list, ArrayList elements) {
        Iterator<EditModeElementInfo> iter = elements.iterator();
        while (iter.hasNext()) {
            EditModeElementInfo element = iter.next();
            removeDuplicate(list, element);
        }
    }

    public void refreshElements() {
        // The list is cleared in place, so a reference obtained earlier from getElements sees the
        // rebuilt contents.
        elements.clear();
        for (int i = 0; i < defaultElements.size(); i++) {
            EditModeElementInfo element = (EditModeElementInfo) defaultElements.get(i);
            Object payload;
            if ((payload = resolveElement(element)) != null) {
                // Writes into the shared static descriptor rather than a copy.
                element.payload = payload;
                elements.add(element);
            }
        }
    }

    public ArrayList getElements() {
        // Returns the live list that refreshElements rebuilds, not a snapshot.
        return elements;
    }
}
