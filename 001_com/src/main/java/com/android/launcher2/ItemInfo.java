/*
 * Holds the data for one launcher item: database id, container, screen, cell position and span,
 * plus display and behaviour attributes and a lazily created extras map. The copy constructor
 * copies a subset of these fields and, by default, posts the copy to LauncherModel. writeToValues
 * always writes the position fields, and writes the display attributes only for certain
 * containers. Static helpers read the class and package names from an intent and encode a bitmap
 * as PNG bytes.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.launcher2.preInstall.PlaceholderIcon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemInfo {
    /**
     * Default for id, container and the other id-like fields until they are assigned.
     */
    static final int NO_ID = -1;
    public long id = NO_ID;
    public long container = NO_ID;
    public long parentContainer = NO_ID;
    /**
     * Screen and cell fields start at -1 until a position is set.
     */
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public String packageName = "";
    public String className = "";
    public int itemType;
    public boolean isCustomIcon = false;
    public int rank = -1;
    public long dateAdded = -1;
    public int maxSpanX = -1;
    public int maxSpanY = -1;
    public int minWidth = -1;
    public int minHeight = -1;
    public int dragPosition[] = new int[2];
    /**
     * Prior position values, kept apart from the current ones; the copy constructor does not copy
     * them.
     */
    public int oldCellX = -1, oldCellY = -1, oldScreen = -1;
    public CharSequence title;
    public String iconPath;
    protected HashMap extras;
    public int flags = 0;
    public boolean needsUpdate = false;
    public long lastUpdated = 0;
    public boolean isShowLabel = true;
    public boolean movable = true;
    public boolean removable = true;
    public boolean locked = false;
    public ScaleMode scaleMode = ScaleMode.FIXED;
    public long timestamp;
    public String component;
    public String uniqueKey;
    public String customIconUri;
    public String previewUri;
    public int resourceId;
    public PlaceholderIcon placeholderIcon;
    /** The package name of the downloaded apk of a pre-installed item. */
    public String mapKey;
    public int sortOrder = 0;
    /** The container as the loader read it from the database. */
    public long containerType = NO_ID;
    /** Extra attributes an add request carries over to the item it makes. */
    public int extraFlags;
    public int extraValue;
    public int extraType;
    public String extraData;
    /** The container the item came from. */
    public long sourceContainer = NO_ID;
    /** Where a pending add was dropped, or null. */
    public int[] dropPos;
    public long itemId = NO_ID;
    public boolean onHotseat;
    public String bgColor;

    public ArrayList children = new ArrayList();


    public String iconComponent = null;
    public String actionName;

    /**
     * Returns an empty string, never null, when the intent or its component is missing.
     */
    static String getClassName(Intent intent) {
        String cls = null;
        if (intent != null && intent.getComponent() != null) {
            cls = intent.getComponent().getClassName();
        }
        return cls != null ? cls : "";
    }

    /**
     * An explicit package on the intent wins over the component's package; the result is an empty
     * string when neither is set.
     */
    static String getPackageName(Intent intent){
        String pkg = null;
        if(intent != null){
            pkg = intent.getPackage();
            if(pkg == null && intent.getComponent() != null)
                pkg = intent.getComponent().getPackageName();
        }

        return pkg != null ? pkg : "";
    }

    ItemInfo() {

    }

    /**
     * The buffer is presized to width*height*4, so a 192x192 bitmap reserves 147456 bytes. Quality
     * has no effect on PNG, which is lossless. An IOException from flush or close logs a warning
     * and returns null.
     */
    static byte[] toBytes(Bitmap bitmap) {
        final int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        final ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    /**
     * Always posts the copy.
     */
    ItemInfo(ItemInfo info) {
        this(info,true);
    }

    /**
     * Fields not assigned here, such as title, min spans, extras and the old positions, keep their
     * defaults in the copy. needPost false skips the post to LauncherModel.
     */
    ItemInfo(ItemInfo info, boolean needPost){
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screen = info.screen;
        itemType = info.itemType;
        container = info.container;
        parentContainer = info.parentContainer;
        flags = info.flags;
        component = info.component;
        customIconUri = info.customIconUri;
        previewUri = info.previewUri;
        isShowLabel = info.isShowLabel;
        movable = info.movable;
        removable = info.removable;
        scaleMode = info.scaleMode;
        iconComponent = info.iconComponent;
        resourceId = info.resourceId;
        timestamp = info.timestamp;
        actionName = info.actionName;
        if(needPost) {
            LauncherModel.postItemWithStack(this);
        }
    }

    /**
     * Writes the given coordinates, not this item's own cell fields.
     */
    void putCellPosition(ContentValues values, int x, int y) {
        values.put("cellX", x);
        values.put("cellY", y);
    }

    /**
     * The map is created on first use, and a repeated tag overwrites the earlier value.
     */
    public void setExtra(String tag, Object data) {
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }

        extras.put(tag, data);
    }

    /**
     * Returns null both when no extra was ever set and when the tag is absent.
     */
    public Object getExtra(String tag) {
        return extras != null ? extras.get(tag) : null;
    }

    /**
     * Booleans are stored as 1 or 0 and scaleMode as its ordinal, so reordering ScaleMode's
     * constants would change how saved rows read back.
     */
    void writeToValues(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // Extra attributes are stored only for desktop and hotseat items
        if( container == LauncherSettings.Favorites.CONTAINER_DESKTOP ||
                container == -101L ||
                parentContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            values.put("component", component);
            values.put("custom_icon_uri", customIconUri);
            values.put("preview_uri", previewUri);
            values.put("isShowLabel", isShowLabel ? 1:0);
            values.put("movable", movable ? 1:0);
            values.put("removable", removable? 1:0);
            values.put("scale_mode", scaleMode.ordinal());
        }
    }

    /**
     * Returns the live map, or null if setExtra was never called.
     */
    public HashMap getExtras() {
        return extras;
    }

    /**
     * The id comes from the provider's generator and replaces any earlier id.
     */
    public void assignNewId() {
        id = LauncherAppState.getInstance().getLauncherProvider().generateNewId();
    }

    @Override
    public String toString() {
        // A null title prints as "null".
        final StringBuilder builder = new StringBuilder();
        builder.append("Item(");
        builder.append("id = ").append(id).append(", ");
        builder.append("title = ").append(title).append(", ");
        builder.append("type = ").append(itemType).append(", ");
        builder.append("container = ").append(container).append(", ");
        builder.append("screen = ").append(screen).append(", ");
        builder.append("cellX = ").append(cellX).append(", ");
        builder.append("cellY = ").append(cellY).append(", ");
        builder.append("spanX = ").append(spanX).append(", ");
        builder.append("spanY = ").append(spanY);

        return builder.toString();
    }

    void unbind() {}

    /**
     * Stored by ordinal in writeToValues, so the order of these constants matters.
     */
    public enum ScaleMode {
        FIXED,
        FILL,
        MATCH
    }
}
