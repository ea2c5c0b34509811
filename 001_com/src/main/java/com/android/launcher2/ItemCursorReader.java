/*
 * Reads item rows one at a time from a database cursor over the item table. The constructor
 * resolves every column index once with getColumnIndexOrThrow, so a cursor lacking any of the
 * sixteen columns fails right away with IllegalArgumentException instead of on a later read. Each
 * getter reads only the cursor's current row. The caller moves the cursor, for example with
 * moveToNext, before reading, and the caller closes it, since nothing here moves or closes it.
 */
package com.android.launcher2;

import android.content.Intent;
import android.database.Cursor;

import java.net.URISyntaxException;

public class ItemCursorReader {
    private Cursor mCursor;
    private int idColumn;
    private int intentColumn;
    private int titleColumn;
    private int containerColumn;
    private int itemTypeColumn;
    private int screenColumn;
    private int cellXColumn;
    private int cellYColumn;
    private int spanXColumn;
    private int spanYColumn;
    private int widgetIdColumn;
    private int previewUriColumn;
    private int showLabelColumn;
    private int scaleModeColumn;
    private int movableColumn;
    private int removableColumn;

    /**
     * The reader keeps the caller's cursor object itself, so the read position is shared with the
     * caller.
     */
    public ItemCursorReader(Cursor cursor) {
        mCursor = cursor;
        initColumnIndices();
    }

    private void initColumnIndices() {
        idColumn = mCursor.getColumnIndexOrThrow("_id");
        intentColumn = mCursor.getColumnIndexOrThrow("intent");
        titleColumn = mCursor.getColumnIndexOrThrow("title");
        containerColumn = mCursor.getColumnIndexOrThrow("container");
        itemTypeColumn = mCursor.getColumnIndexOrThrow("itemType");
        screenColumn = mCursor.getColumnIndexOrThrow("screen");
        cellXColumn = mCursor.getColumnIndexOrThrow("cellX");
        cellYColumn = mCursor.getColumnIndexOrThrow("cellY");
        spanXColumn = mCursor.getColumnIndexOrThrow("spanX");
        spanYColumn = mCursor.getColumnIndexOrThrow("spanY");
        widgetIdColumn = mCursor.getColumnIndexOrThrow("appWidgetId");
        previewUriColumn = mCursor.getColumnIndexOrThrow("preview_uri");
        showLabelColumn = mCursor.getColumnIndexOrThrow("isShowLabel");
        scaleModeColumn = mCursor.getColumnIndexOrThrow("scale_mode");
        movableColumn = mCursor.getColumnIndexOrThrow("movable");
        removableColumn = mCursor.getColumnIndexOrThrow("removable");
    }

    /**
     * The enum ordinal is stored in the column and returned as is, so reordering ScaleMode
     * changes the results. The value is not checked against the known ScaleMode ordinals.
     */
    public int getScaleMode() {
        return mCursor.getInt(scaleModeColumn);
    }

    /**
     * The _id is read as a long, so ids beyond the int range stay exact.
     */
    public long getId() {
        return mCursor.getLong(idColumn);
    }

    /**
     * A malformed stored URI is logged and yields null, so callers must handle a null intent for
     * such rows.
     */
    public Intent getIntent() {
        String intentText = mCursor.getString(intentColumn);
        Intent intent = null;
        try {
            intent = Intent.parseUri(intentText, 0);
        } catch (URISyntaxException ex) {
            DebugLog.e(ItemCursorReader.class.getSimpleName(), "getIntent throw Exception: " + ex);
        }
        return intent;
    }

    public int getScreen() {
        return mCursor.getInt(screenColumn);
    }

    /**
     * Returns whatever the column holds, which includes null when the title is unset.
     */
    public String getTitle() {
        return mCursor.getString(titleColumn);
    }

    public int getWidgetId() {
        return mCursor.getInt(widgetIdColumn);
    }

    /**
     * Spans are returned as stored; nothing here checks that they are at least 1.
     */
    public int getSpanX() {
        return mCursor.getInt(spanXColumn);
    }

    public int getSpanY() {
        return mCursor.getInt(spanYColumn);
    }

    public long getContainer() {
        return mCursor.getLong(containerColumn);
    }

    public int getItemType() {
        return mCursor.getInt(itemTypeColumn);
    }

    public int getCellX() {
        return mCursor.getInt(cellXColumn);
    }

    public int getCellY() {
        return mCursor.getInt(cellYColumn);
    }

    public String getPreviewUri() {
        return mCursor.getString(previewUriColumn);
    }

    /**
     * Any non-zero value counts as true, so 1 and 2 both show the label and only 0 hides it.
     */
    public boolean isShowLabel() {
        return mCursor.getInt(showLabelColumn) != 0;
    }

    /**
     * Uses the same non-zero test, as does isRemovable below.
     */
    public boolean isMovable() {
        return mCursor.getInt(movableColumn) != 0;
    }

    public boolean isRemovable() {
        return mCursor.getInt(removableColumn) != 0;
    }
}
