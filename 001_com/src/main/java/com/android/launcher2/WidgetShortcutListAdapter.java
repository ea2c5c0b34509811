/*
 * Backs a list of addable entries: app widget providers, plugins and shortcut activities. getView
 * renders each entry as a row with an icon and a label, reusing row views through a ViewHolder
 * tag. getItem turns an entry into a fresh ItemInfo of the matching kind. updateItems drops
 * shortcut entries without a label, installs the caller's list object itself and refreshes
 * observers.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.proxy.WidgetViewHelper;
import com.obtatec.plugin.PluginConfig;

import java.util.List;

public class WidgetShortcutListAdapter extends BaseAdapter {
    private static final String TAG = "EditModeWidgetShortcutListAdapter";

    /**
     * Entries shown in the list: AppWidgetProviderInfo, PluginConfig
     * or ResolveInfo objects.
     */
    private List items;

    /**
     * Context
     */
    private Context mContext;
    
    /**
     * Supplies widget provider icons in getView and is taken from the shared LauncherAppState
     * instance.
     */
    private IconCache mIconCache;
    private final PackageManager mPackageManager;
    
    /**
     * Creates a new adapter for the specified list.
     * 
     * @param context The context.
     * @param list The list to render.
     */
    public WidgetShortcutListAdapter(Context context, List list) {
        mContext = context;
        items = list;
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mPackageManager = context.getPackageManager();
    }

    private void changeTextColor(TextView tv) {
    	WidgetViewHelper.changeTextColor(tv);
    }
    
    /**
     * Removes, in place in the caller's list, each ResolveInfo whose label loads as null or empty;
     * widget and plugin entries are always kept. Walking backwards keeps the indexes of unvisited
     * entries unchanged as items are removed.
     */
    private void removeUnlabeledItems(List pendingAddWidgets) {
        final int count = pendingAddWidgets.size();
        for (int i = count - 1; i >= 0; i--) {
            Object obj = pendingAddWidgets.get(i);
            if (!(obj instanceof AppWidgetProviderInfo)) {
                if (obj instanceof ResolveInfo) {
                    CharSequence label = ((ResolveInfo) obj).loadLabel(mPackageManager);
                    if (label == null || label.length() == 0) {
                        pendingAddWidgets.remove(i);
                    }
                }
            }
        }
    }
    
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Builds a new ItemInfo on each call instead of returning the raw entry. An entry of any
        // other type yields null.
        Object obj = items.get(position);
        ItemInfo info = null;
        
        if (obj instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) obj;
            ComponentItemInfo addWidgetInfo = new WidgetInfo(widgetInfo, null, null);
            // Both the default span and the resize span come from Launcher for this provider and
            // context.
            int[] spanXY = Launcher.getWidgetCellSize(mContext, widgetInfo);
            addWidgetInfo.spanX = spanXY[0];
            addWidgetInfo.spanY = spanXY[1];
            
            int[] resizeSpanXY = Launcher.getWidgetResizeCellSize(mContext, widgetInfo);
            addWidgetInfo.resizeSpanX = resizeSpanXY[0];
            addWidgetInfo.resizeSpanY = resizeSpanXY[1];
            info = addWidgetInfo;
        }
        else if (obj instanceof PluginConfig) {
            PluginConfig pluginConfig = (PluginConfig)obj;
            info = new PluginItemInfo(pluginConfig);
        }
        else if (obj instanceof ResolveInfo) {
            ResolveInfo resolveInfo = (ResolveInfo) obj;
            ComponentItemInfo itemInfo = new AppShortcutInfo(resolveInfo.activityInfo);
            // The shortcut's component is built from the activity's package and class name.
            itemInfo.itemType = 1;
            itemInfo.component = new ComponentName(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name);
            info = itemInfo;
        }

        return info;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
                
        // Only a freshly inflated row gets a new holder and the text colour change. A recycled row
        // gets both back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.wireframe_shortcut_view, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
            holder.text = (TextView)convertView.findViewById(R.id.text);
            changeTextColor(holder.text);
            convertView.setTag(holder);
        } else  {
            holder = (ViewHolder)convertView.getTag();
        }

        Object obj = items.get(position);

        if (obj instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) obj;
            String widgetCellSizeFormat = mContext.getResources(). getString(R.string.widget_cell_sizes);
            int[] spanXY = Launcher.getWidgetCellSize(mContext, widgetInfo);

            // Strips parenthesised parts and size tags from the label before the format string
            // adds the computed span. For example, "Clock (2x2)" becomes "Clock " and "Notes 4x1"
            // becomes "Notes ".
            String text = widgetInfo.label.replaceAll("\\(([^)]*)\\)", "").replaceAll("[0-9][x|X][0-9]", "");
            String desc =
                String.format(widgetCellSizeFormat, spanXY[0], spanXY[1], text);
            holder.text.setText(desc);
            
            try {
                ComponentName componentName = widgetInfo.provider;
                ActivityInfo activityInfo = mPackageManager.getReceiverInfo(componentName, 0);
                // If the receiver lookup or the icon cache throws, the error is logged and the
                // icon view is left as it was, so a recycled row keeps its previous image.
                Bitmap icon = mIconCache.getIcon(widgetInfo.provider, activityInfo, null, true);
                holder.iconView.setImageBitmap(icon);
            } catch (Exception e) {
                DebugLog.d(TAG, "getView() error exception:" + e.toString());
                e.printStackTrace();
            }
        }
        else if (obj instanceof PluginConfig) {
            PluginConfig plugin = (PluginConfig)obj;
            String widgetCellSizeFormat = mContext.getResources(). getString(R.string.widget_cell_sizes);
            String desc =
                String.format(widgetCellSizeFormat, plugin.mSpanX, plugin.mSpanY, plugin.mTitle);
            holder.text.setText(desc);
            holder.iconView.setImageDrawable(plugin.loadIcon(mContext));
        }
        else if (obj instanceof ResolveInfo) {
            ResolveInfo resolveInfo = (ResolveInfo) obj;
            CharSequence label = resolveInfo.loadLabel(mPackageManager);
            // An empty or missing label falls back to the activity's class name.
            if ((label == null || label.length() == 0) && resolveInfo.activityInfo != null) {
                label = resolveInfo.activityInfo.name;
            }
            holder.text.setText(label.toString());
            Drawable icon = resolveInfo.loadIcon(mPackageManager);
            holder.iconView.setImageDrawable(icon);
        }

        return convertView;
    }
    
    /**
     * Filters the new list before installing it, then notifies observers so the list redraws.
     */
    public void updateItems(List pendingAddWidgets) {
        removeUnlabeledItems(pendingAddWidgets);
        items = pendingAddWidgets;
        notifyDataSetChanged();
    }
    
}
