/*
 * Holds an app widget candidate: its provider info, size limits, preview and icon ids, optional
 * host view, and optional mime type with configuration data. One constructor copies another
 * WidgetInfo, cloning only the options Bundle and sharing the provider info, host view and
 * configuration data. The other constructor fills the fields from an AppWidgetProviderInfo and
 * marks the item as an app widget.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.os.Parcelable;

class WidgetInfo extends ComponentItemInfo {
    /**
     * Indicates the widget provider.
     */
    public AppWidgetProviderInfo mInfo;

    /** The host view of the widget. */
    public AppWidgetHostView hostView;

    /**
     * The copy constructor clones this Bundle, so edits to a copy's options leave the source
     * unchanged.
     */
    public Bundle widgetOptions;

    public String mimeType;
    public Parcelable configurationData;

    // 小部件的minWidth
    public int mMinWidth;
    // 小部件的minHeight
    public int mMinHeight;

    // 小部件可以调整大小的最小宽度
    public int minResizeWidth;
    // 小部件可以调整大小的最小高度
    public int minResizeHeight;

    // 小部件显示预览缩略图的drawable
    public int previewImageId;
    // 小部件图标的drawable
    public int iconId;

    /**
     * Copies the sizes, ids, component, type and spans, but not the cell position or container.
     */
    public WidgetInfo(WidgetInfo wi) {
        mMinWidth = wi.mMinWidth;
        mMinHeight = wi.mMinHeight;
        minResizeWidth = wi.minResizeWidth;
        minResizeHeight = wi.minResizeHeight;
        previewImageId = wi.previewImageId;
        iconId = wi.iconId;
        mInfo = wi.mInfo;

        hostView = wi.hostView;

        mimeType = wi.mimeType;
        configurationData = wi.configurationData;

        component = wi.component;
        itemType = wi.itemType;
        spanX = wi.spanX;
        spanY = wi.spanY;
        minSpanX = wi.minSpanX;
        minSpanY = wi.minSpanY;
        widgetOptions = wi.widgetOptions != null ? (Bundle) wi.widgetOptions.clone() : null;
    }

    /**
     * mimeType and configurationData are kept only when both are non-null, otherwise both stay
     * null.
     */
    public WidgetInfo(AppWidgetProviderInfo info, String mimeType, Parcelable configurationData) {
        itemType = LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET;
        mInfo = info;
        component = info.provider;

        mMinWidth = info.minWidth;
        mMinHeight = info.minHeight;
        minResizeWidth = info.minResizeWidth;
        minResizeHeight = info.minResizeHeight;
        previewImageId = info.previewImage;
        iconId = info.icon;

        if (mimeType != null && configurationData != null) {
            this.mimeType = mimeType;
            this.configurationData = configurationData;
        }
    }

    public String toString() {
        return "Widget: " + component.toShortString() + ", mInfo : " + mInfo + ", mMimeType : "
                + mimeType + ", mConfigurationData : " + configurationData;
    }
}
