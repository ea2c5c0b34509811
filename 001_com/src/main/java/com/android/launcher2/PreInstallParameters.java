/*
 * Reads preinstalled layout rows from a Cursor, one row at a time. Column positions are looked up
 * once in the constructor, so a missing column fails at creation; each getter then reads the
 * cursor's current row. The caller moves the cursor and this object follows it, so one instance
 * serves the whole result set.
 */
package com.android.launcher2;

import android.content.Intent;
import android.database.Cursor;

import java.net.URISyntaxException;

public class PreInstallParameters {
    
    private int mIdIndex; 
    private int mIntentIndex;
    private int mTitleIndex;
    private int mContainerIndex;
    private int mItemTypeIndex;
    private int mScreenIndex;
    private int mCellXIndex;
    private int mCellYIndex;
    private int mSpanXIndex;
    private int mSpanYIndex;
    private int mAppWidgetIdIndex;
    private int mPreviewUriIndex;
    private int mIsShowLabelIndex;
    private int mScaleModeIndex;
    private int mMoveIndex;
    private int mDeleteIndex;
    /**
     * Owned by the caller; this class only reads the current row and never moves or closes the
     * cursor.
     */
    private Cursor mCursor;

    public PreInstallParameters(Cursor cursor) {
        mCursor  = cursor;
        initData();
    }

    private void initData() {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing name, so a cursor
        // lacking any of these sixteen columns cannot be wrapped.
        mIdIndex = mCursor.getColumnIndexOrThrow("_id");
        mIntentIndex = mCursor.getColumnIndexOrThrow("intent");
        mTitleIndex = mCursor.getColumnIndexOrThrow("title");
        mContainerIndex = mCursor.getColumnIndexOrThrow("container");
        mItemTypeIndex = mCursor.getColumnIndexOrThrow("itemType");
        mScreenIndex = mCursor.getColumnIndexOrThrow("screen");
        mCellXIndex = mCursor.getColumnIndexOrThrow("cellX");
        mCellYIndex = mCursor.getColumnIndexOrThrow("cellY");
        mSpanXIndex = mCursor.getColumnIndexOrThrow("spanX");
        mSpanYIndex = mCursor.getColumnIndexOrThrow("spanY");
        mAppWidgetIdIndex = mCursor.getColumnIndexOrThrow("appWidgetId");
        mPreviewUriIndex = mCursor.getColumnIndexOrThrow("preview_uri");
        mIsShowLabelIndex = mCursor.getColumnIndexOrThrow("isShowLabel");
        mScaleModeIndex = mCursor.getColumnIndexOrThrow("scale_mode");
        mMoveIndex = mCursor.getColumnIndexOrThrow("movable");
        mDeleteIndex = mCursor.getColumnIndexOrThrow("removable");
    }
    public Intent getIntent() {
        String intentDescription = mCursor.getString(mIntentIndex);
        Intent intent = null;
        try {
            // Flag 0 parses the plain intent URI form; on a syntax error the failure is logged and
            // null is returned, so callers must handle a null intent.
            intent = Intent.parseUri(intentDescription, 0);
        } catch (URISyntaxException e) {
            DebugLog.e(PreInstallParameters.class.getSimpleName(), "getIntent throw Exception: " + e);
        }
        return intent;
    }
    
    public long getId() {
        return mCursor.getLong(mIdIndex);
    }
    
    public String getTitle() {
        return mCursor.getString(mTitleIndex);
    }
    
    public long getContainer() {
        return mCursor.getLong(mContainerIndex);
    }
    
    public int getItemType() {
        return mCursor.getInt(mItemTypeIndex);
    }
    
    public int getScreen() {
        return mCursor.getInt(mScreenIndex);
    }
    
    public int getCellX() {
        return mCursor.getInt(mCellXIndex);
    }
    
    public int getCellY() {
        return mCursor.getInt(mCellYIndex);
    }
    
    public int getSpanX() {
        return mCursor.getInt(mSpanXIndex);
    }
    
    public int getSpanY() {
        return mCursor.getInt(mSpanYIndex);
    }
    
    public int getWidgetId() {
        return mCursor.getInt(mAppWidgetIdIndex);
    }
    
    public String getPreviewUri() {
        return mCursor.getString(mPreviewUriIndex);
    }
    
    public int getScaleMode() {
        String mode = mCursor.getString(mScaleModeIndex);
        // The column stores the enum constant's name and the method returns its ordinal;
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null.
        return ItemInfo.ScaleMode.valueOf(mode).ordinal();
    }
    
    public boolean getIsShowLabel() {
        int isShowLabel = mCursor.getInt(mIsShowLabelIndex);
        // Any nonzero value counts as true, e.g. 2 gives true.
        return isShowLabel == 0 ? false : true;
    }
    
    public boolean getMovable() {
        // Same nonzero rule as isShowLabel; movable and removable are read as independent flags.
        return mCursor.getInt(mMoveIndex) == 0 ? false : true;
    }
    
    public boolean getRemovable() {
        return mCursor.getInt(mDeleteIndex) == 0 ? false : true;
    }
    
}
