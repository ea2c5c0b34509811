/*
 * Pending widget addition that takes a snapshot of the sizing, preview and icon fields of an
 * AppWidgetProviderInfo, plus an optional MIME type and configuration data. The copy constructor
 * duplicates that snapshot and clones the bind options, so changing the options of one instance
 * doesn't change the other's.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.os.Parcelable;

class PendingAddWidgetInfo extends PendingAddItemInfo {

    public AppWidgetProviderInfo mInfo;
    public int mMinWidth;
    public int mMinHeight;
    public int mMinResizeWidth;
    public int mMinResizeHeight;
    public int mPreviewImage;
    public int mIcon;
    public AppWidgetHostView mBoundWidget;
    public String mMimeType;
    public Parcelable mConfigurationData;
    public Bundle mBindOptions = null;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info, String mimeType,
            Parcelable ConfigurationData) {
        itemType = LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET;
        mInfo = info;
        mComponentName = info.provider;
        mMinWidth = info.minWidth;
        mMinHeight = info.minHeight;
        mMinResizeWidth = info.minResizeWidth;
        mMinResizeHeight = info.minResizeHeight;
        mPreviewImage = info.previewImage;
        mIcon = info.icon;

        // The MIME type and configuration data are kept only when both are non-null. Otherwise
        // both stay null.
        if (mimeType != null && ConfigurationData != null) {
            mMimeType = mimeType;
            mConfigurationData = ConfigurationData;
        }
    }

    /**
     * Cell position and other ItemInfo fields not listed here keep the defaults of a new item.
     * mInfo, mBoundWidget and mConfigurationData are shared references, not copies.
     */
    public PendingAddWidgetInfo(PendingAddWidgetInfo copy) {
        super();
        mMinWidth = copy.mMinWidth;
        mMinHeight = copy.mMinHeight;
        mMinResizeWidth = copy.mMinResizeWidth;
        mMinResizeHeight = copy.mMinResizeHeight;
        mPreviewImage = copy.mPreviewImage;
        mIcon = copy.mIcon;
        mInfo = copy.mInfo;
        mBoundWidget = copy.mBoundWidget;
        mMimeType = copy.mMimeType;
        mConfigurationData = copy.mConfigurationData;
        mComponentName = copy.mComponentName;
        itemType = copy.itemType;
        spanX = copy.spanX;
        spanY = copy.spanY;
        minSpanX = copy.minSpanX;
        minSpanY = copy.minSpanY;
        // Bundle.clone makes a shallow copy, so adding or removing keys in one instance's options
        // leaves the other's unchanged.
        mBindOptions = copy.mBindOptions != null ? (Bundle) copy.mBindOptions.clone() : null;
    }

    @Override
    public String toString() {
        // Throws if mComponentName is null, which the first constructor produces when the provider
        // info has no provider.
        return "Widget: " + mComponentName.toShortString() + ", mInfo : " + mInfo + ", mMimeType : " + mMimeType
                + ", mConfigurationData : " + mConfigurationData;
    }
}
