/*
 * Adapts a mixed list of widget providers, plugin items and app activities into rows for the
 * edit-mode add list, and turns each entry into the pending-add object a click hands on. getView
 * and getItem both index the same mDataList, so row n and item n always come from one entry.
 * getView draws the row: the span size and a cleaned label for widgets and plugins, and the
 * activity label and icon for apps. setDataList filters out activities with no label before
 * adopting a list, then tells the list view to redraw.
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

import com.renrilin.launcher.R;
import com.android.launcher2.proxy.ChameleonColorProxy;
import com.obtatec.plugin.PluginItem;

import java.util.List;

public class EditModeWidgetShortcutListAdapter extends BaseAdapter {

    private static final String TAG = "EditModeWidgetShortcutListAdapter";
    private Context mContext;
    /**
     * May be null, and getCount then reports zero rows; setDataList replaces it with the caller's
     * own list, not a copy.
     */
    private List<Object> mDataList;
    private IconCache mIconCache;
    private final PackageManager mPackageManager;

    public EditModeWidgetShortcutListAdapter(Context context, List<Object> dataList) {
        mContext = context;
        mDataList = dataList;
        // Shared icon cache from the launcher-wide state; only widget rows use it, keyed by
        // provider component.
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mPackageManager = context.getPackageManager();
    }
    
    @Override
    public int getCount() {
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {

        // Each call builds a new object, so callers never get the same instance twice for one
        // position.
        Object object = mDataList.get(position);
        // Stays null for any entry that is not a widget provider, plugin or activity, so getItem
        // returns null for such a position.
        PendingAddItemInfo itemInfo = null;
        
        if(object instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo widgetInfo = (AppWidgetProviderInfo) object;
            // A widget row is the WidgetInfo that the list click, its limit check and the page's
            // add (MiniWorkspaceHelper, Launcher.addAppWidgetItem) take.
            WidgetInfo widget = new WidgetInfo(widgetInfo, null, null);

        	// Index 0 is the span in columns and index 1 the span in rows, the same pair that
        	// getView shows in the row text.
        	int[] spanXY = Launcher.getWidgetCellSize(mContext, widgetInfo);
            widget.spanX = spanXY[0];
            widget.spanY = spanXY[1];

        	// The minimum spans come from the widget's resize limits rather than its default size.
        	int[] minSpanXY = Launcher.getWidgetResizeCellSize(mContext, widgetInfo);
            widget.minSpanX = minSpanXY[0];
            widget.minSpanY = minSpanXY[1];
            return widget;
        } else if (object instanceof PluginItem){
            return new PluginInfo((PluginItem) object);
        } else if (object instanceof ResolveInfo) {
        	ResolveInfo appInfo = (ResolveInfo) object;
        	
            itemInfo = new PendingAddShortcutInfo(appInfo.activityInfo);
            itemInfo.itemType = 1;
            // The component is built from the activity's package and class name.
            itemInfo.mComponentName = new ComponentName(
            		appInfo.activityInfo.packageName, appInfo.activityInfo.name);
        }
    	
        return itemInfo;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a different entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Holder holder;
        // Recycling: a new row is inflated only when there is no view to reuse, and its child
        // views are kept in a Holder tag so later calls skip findViewById.
        if(convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.edit_mode_allapps_widget_shortcut_list_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.item_title);
            // The text color is set only at inflation, because a reused row keeps the color it
            // already has.
            changeTextColor(holder.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        Object item = mDataList.get(position);
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            String text = mContext.getResources().getString(
                    R.string.edit_mode_allapps_widget_shortcut_list_item_text);
            
            int[] spanXY = Launcher.getWidgetCellSize(mContext, info);
            int hSpan = spanXY[0];
            int vSpan = spanXY[1];
            
            String label = info.label;
            // The first pattern removes every parenthesised part and the second removes a digit,
            // then x, X or '|', then a digit; for example "Clock (4x2)" and "Clock 4x2" both
            // become "Clock " with the trailing space kept.
            label = label.replaceAll("\\(([^)]*)\\)", "");
            label = label.replaceAll("[0-9][x|X][0-9]", "");

            // The format arguments go in this order: horizontal span, vertical span, cleaned
            // label.
            text = String.format(text, hSpan, vSpan, label);
            holder.text.setText(text);
            
            try {
                // Any lookup or cache failure is caught and logged, so the row still shows its
                // text.
                ActivityInfo activityInfo = mPackageManager.getReceiverInfo(info.provider, 0);
                Bitmap b = mIconCache.getIcon(info.provider, activityInfo, null, true);
                holder.iv.setImageBitmap(b);
            } catch (Exception ex) {
                DebugLog.d(TAG, "getView() error exception:" + ex.toString());
                ex.printStackTrace();
            }
        } else if (item instanceof PluginItem) {
            PluginItem itemInfo = (PluginItem) item;
            String text = mContext.getResources().getString(
                    R.string.edit_mode_allapps_widget_shortcut_list_item_text);
            text = String.format(text, itemInfo.mSpanX, itemInfo.mSpanY, itemInfo.mTitle);
            holder.text.setText(text);
            holder.iv.setImageDrawable(itemInfo.getIcoDrawable(mContext));
        } else if (item instanceof ResolveInfo) {
            ResolveInfo info = (ResolveInfo) item;
            CharSequence title = info.loadLabel(mPackageManager);
            if (title == null || title.length() == 0) {
                // fall back to the activity class name when there is no label
            	if(info.activityInfo != null) {
                	title = info.activityInfo.name;
            	}
            }
            holder.text.setText(title.toString());

            Drawable icon = info.loadIcon(mPackageManager);
            holder.iv.setImageDrawable(icon);
        }
        return convertView;
    }

    public void setDataList(List<Object> dataList) {
        // Entries are removed from the caller's list itself before this adapter adopts it.
        dataListFilter(dataList);
        mDataList = dataList;
        notifyDataSetChanged();
    }
    
    private void dataListFilter(List<Object> dataList) {
    	// Walking backwards means that removing index i shifts only entries already checked.
    	for (int i = dataList.size() -1; i >= 0; i--) {
    		Object object = dataList.get(i);
    		// Only activities whose label is null or empty are dropped; widget and plugin entries
    		// are always kept.
    		if (!(object instanceof AppWidgetProviderInfo)) {//we just handle shortcut not widget
    			if (object instanceof ResolveInfo) {
    	            ResolveInfo appInfo = (ResolveInfo) object;
    	            CharSequence title = appInfo.loadLabel(mPackageManager);
    	            if (title == null || title.length() == 0) {
	                    dataList.remove(i);
    	            }
    	        }
    		}
    	}
    }
    
    private void changeTextColor(TextView text) {
    	ChameleonColorProxy.changeTextColor(text);
    }
    
    /**
     * Per-row cache of the icon and title views, stored as the row view's tag.
     */
    static class Holder {
        private TextView text;
        private ImageView iv;
    }
}
