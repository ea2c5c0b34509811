/*
 * Models one app shortcut: the activity it launches, its title and icon, its place in the
 * launcher, and extra state such as lock, launch count, sort key and first-install marking.
 * Instances come from a ResolveInfo, from a copy of another shortcut, or as a faded placeholder of
 * itemType 5 built from an icon path. Several loaders start a new thread (StateLoadTask,
 * LaunchCountTask, CategoryTask, TitleIconTask) that writes sortKey, launchCount or isInDatabase
 * back into the object later. The FirstInstall table marks components by the short flattened
 * string kept in component.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.preInstall.PlaceholderIcon;

import java.util.ArrayList;
import java.util.HashMap;

public class ShortcutInfo extends AppWidgetItemInfo {
    private static final String TAG = "ShortcutInfo";
    /**
     * Bits of mFlags set by setupFromResolveInfo.
     */
    static final int DOWNLOADED_FLAG = 1;
    static final int UPDATED_SYSTEM_APP_FLAG = 2;
    /**
     * Shared by all shortcuts; each StateLoadTask run adds one, and setLaunchCounter resets it.
     */
    static int launchCounter = 0;
    public Bitmap appIcon;
    public ComponentName componentName;
    public boolean customIcon;
    public int mFlags = 0;
    public Intent.ShortcutIconResource iconResource;
    /**
     * When true, getIcon calls updateIcon before returning.
     */
    public boolean iconDirty;
    public boolean isCustomIcon;
    /**
     * Mirrors whether component has a row in the FirstInstall table; refreshed by checkInDb.
     */
    private boolean isInDatabase = false;
    public boolean isLocked = false;
    public int launchStatus = 0;
    public boolean isLoaded = false;
    public Bitmap mIcon;
    public Intent mIntent;
    // Low 24 bits: the icon's flip animation style, 0 for a plain icon.
    public int effectType;
    public int unreadCount;
    public int launchCount;
    public long installTime;
    public String sortKey;
    public int itemState;
    public int shortcutType;
    /** For an animated (effect) shortcut: the packages whose icons it cycles through, and the
     * one it shows when none of them is installed. */
    public ArrayList packageNames = new ArrayList();
    public String defaultPackageName;
    /** Look of the icon where it sits (grabbed colour, colour mode, icon state), carried over
     * when another app takes the item's place. */
    public int pageIndex;
    public String colorValue;
    public int colorMode;
    public int iconState;
    /** A special item that was enabled; its replacement cannot be enabled again. */
    public boolean enabledFlag;
    // 1: the icon is the fixed resource icon and the title is not taken from the activity.
    public int iconFlag;
    public boolean usingFallbackIcon;
    public boolean canResize;
    public ArrayList effectImages;

    /**
     * Item type 1 unless a caller sets another.
     */
    public ShortcutInfo() {
        itemType = 1;
    }

    /**
     * Fields are taken from the ResolveInfo first; loadState then needs componentName, which
     * setupFromResolveInfo has just set.
     */
    public ShortcutInfo(Context context, ResolveInfo info, IconCache cache, HashMap cachedPreviews) {
        setupFromResolveInfo(context.getPackageManager(), info, cache, cachedPreviews);
        loadState(context);
    }

    /**
     * clone.title and clone.mIntent must be non-null. The intent and icon resource are copied, the
     * icons are shared, and component is rebuilt from componentName.
     */
    public ShortcutInfo(ShortcutInfo clone) {
        super(clone);
        this.title = clone.title.toString();
        this.mIntent = new Intent(clone.mIntent);
        if (clone.iconResource != null) {
            this.iconResource = new Intent.ShortcutIconResource();
            this.iconResource.packageName = clone.iconResource.packageName;
            this.iconResource.resourceName = clone.iconResource.resourceName;
        }
        this.componentName = clone.componentName;
        if (this.componentName != null) {
            component = clone.componentName.flattenToShortString();
        }
        itemState = clone.itemState;
        this.mIcon = clone.mIcon;
        this.appIcon = clone.appIcon;
        this.customIcon = clone.customIcon;
        this.isInDatabase = clone.isInDatabase;
        launchCount = clone.launchCount;
        installTime = clone.installTime;
        launchCount = clone.launchCount;
        sortKey = clone.sortKey;
    }

    /**
     * Same copy, but convertToSystem is passed on to the superclass copy.
     */
    public ShortcutInfo(ShortcutInfo clone, boolean convertToSystem) {
        super(clone, convertToSystem);
        this.title = clone.title.toString();
        this.mIntent = new Intent(clone.mIntent);
        if (clone.iconResource != null) {
            this.iconResource = new Intent.ShortcutIconResource();
            this.iconResource.packageName = clone.iconResource.packageName;
            this.iconResource.resourceName = clone.iconResource.resourceName;
        }
        this.componentName = clone.componentName;
        if (this.componentName != null) {
            component = clone.componentName.flattenToShortString();
        }
        itemState = clone.itemState;
        this.mIcon = clone.mIcon;
        this.appIcon = clone.appIcon;
        this.customIcon = clone.customIcon;
        this.isInDatabase = clone.isInDatabase;
        launchCount = clone.launchCount;
        installTime = clone.installTime;
        launchCount = clone.launchCount;
        sortKey = clone.sortKey;
    }

    /**
     * Builds an itemType 5 placeholder whose intent targets packageName/className and whose icon
     * comes from iconPath.
     */
    public ShortcutInfo(String iconPath, String title, String packageName,
            String className, IconCache cache) {
        this.title = title;
        this.className = className;
        this.packageName = packageName;
        this.componentName = new ComponentName(packageName, className);
        component = this.componentName.flattenToShortString();
        itemType = 5;
        setIntentFor(this.componentName, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.placeholderIcon = new PlaceholderIcon();
        // Drops any cached icon for the component first, then fetches it again from iconPath.
        cache.removeIcon(componentName);
        mIcon = cache.getPackageIcon(this.componentName, iconPath);
        // Fades the icon to 30% opacity.
        BitmapUtils.setBitmapAlpha(this.mIcon, 0.3F);
    }

    /** Forgets the drawer cell and screen the item had before it was moved (old cell and screen). */
    void resetTempValue() {
        oldCellX = oldCellY = oldScreen = -1;
    }

    /**
     * Every element must be a ShortcutInfo, or the loop's cast throws ClassCastException.
     */
    public static void dump(String tag, String label, ArrayList array) {
        Log.d(tag, label + " size=" + array.size());
        for (ShortcutInfo item : (ArrayList<ShortcutInfo>) array) {
            Log.d(tag, "   title=\"" + item.title + " icon=" + item.mIcon
                    + " customIcon=" + item.customIcon);
        }
    }

    /**
     * Marks component in FirstInstall; a null or empty component writes nothing.
     */
    private void insertIntoDb(Context context) {
        if (component == null || component.length() == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues fields = new ContentValues();
        fields.put("component_name", component);
        resolver.insert(LauncherSettings.FirstInstall.CONTENT_URI, fields);
    }

    private void removeFromDb(Context context) {
        if (component == null || component.length() == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = "component_name=?";
        String[] whereArgs = { component };
        resolver.delete(LauncherSettings.FirstInstall.CONTENT_URI, where, whereArgs);
    }

    public static void setLaunchCounter(int counter) {
        launchCounter = counter;
    }

    public static int getLaunchCounter() {
        return launchCounter;
    }

    /**
     * True whenever FEATURE_DISABLED_A is off; otherwise BitmapUtils decides.
     */
    boolean canUseCustomIcon() {
        return !LauncherConfig.FEATURE_DISABLED_A || BitmapUtils.isCustomIconAllowed();
    }

    /**
     * Loads lazily: a missing or dirty icon goes through updateIcon without a preview provider
     * first.
     */
    public Bitmap getIcon(IconCache mIconCache) {
        if ((this.mIcon == null) || iconDirty) {
            updateIcon(mIconCache, null);
        }
        return mIcon;
    }

    /**
     * Only componentName is checked; the thread it starts recomputes sortKey from the title.
     */
    public void startIconUpdate(Context context, PackageManager pm, ResolveInfo ri) {
        if (componentName != null) {
            new Thread(new TitleIconTask(this)).start();
        }
    }

    /**
     * Fills the shortcut from a resolved activity: component key, container, intent, install time,
     * downloaded flags, then icon and label from the cache.
     */
    public void setupFromResolveInfo(PackageManager pm, ResolveInfo info, IconCache cache, HashMap cachedPreviews) {
        String packageName = info.activityInfo.applicationInfo.packageName;
        this.componentName = new ComponentName(packageName, info.activityInfo.name);
        component = this.componentName.flattenToShortString();
        // -102 is used for both the current and the source container.
        container = -102L;
        sourceContainer = -102L;
        this.className = info.activityInfo.name;
        this.packageName = info.activityInfo.packageName;
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package the PackageManager cannot find gets install time 0.
        installTime = mPackageInfo == null ? 0 : mPackageInfo.firstInstallTime;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        setIntentFor(this.componentName, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // Packages without FLAG_SYSTEM get DOWNLOADED_FLAG; UPDATED_SYSTEM_APP_FLAG is only
            // checked inside that branch.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                this.mFlags |= DOWNLOADED_FLAG;
                if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    this.mFlags |= UPDATED_SYSTEM_APP_FLAG;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.d(TAG, "PackageManager.getApplicationInfo failed for " + packageName);
        }
        cache.applyIconAndLabel(this, info, cachedPreviews);
    }

    /**
     * For ordinary items a preview provider wins, else the cache is used when no iconPath is set,
     * else the file at iconPath; itemType 5 uses the localIconPath extra first and the provider
     * second.
     */
    public void updateIcon(IconCache iconCache, PreviewProvider p) {
        if (itemType != 5) {
            if (p != null) {
                iconDirty = false;
                this.mIcon = p.getPreviewBitmap();
            } else {
                if (TextUtils.isEmpty(iconPath)) {
                    this.mIcon = iconCache.getIconForItem(this);
                }
                // With an iconPath set, the file is read only when no icon is held yet or it is
                // dirty; otherwise the current mIcon is kept.
                if (((this.mIcon == null) || iconDirty) && (!TextUtils.isEmpty(iconPath))) {
                    this.mIcon = GnUtils.loadIconBitmap(this, iconPath);
                    iconDirty = false;
                }
            }
        } else {
            // Reads the localIconPath extra into a local that hides the iconPath field.
            String iconPath = (String) this.extras.get("localIconPath");
            if (iconPath != null) {
                this.mIcon = iconCache.getPackageIcon(this.componentName, iconPath);
            } else if (p != null) {
                iconDirty = false;
                this.mIcon = p.getPreviewBitmap();
            }
        }

        // Set after every branch: true when the cache reports mIcon as its default icon.
        isCustomIcon = iconCache.isDefaultIcon(mIcon);
    }

    /**
     * Queries FirstInstall for component and returns whether a row exists; returns false without
     * querying when component is empty.
     */
    public boolean checkInDb(Context context) {
        if (component == null || component.length() == 0) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        String where = "component_name" + "=?";
        String[] whereArgs = {component};
        Cursor c = cr.query(LauncherSettings.FirstInstall.CONTENT_URI, null, where, whereArgs, null);
        boolean isInDb = false;
        if (c != null) {
            isInDb = c.getCount() != 0;
            c.close();
            // Only a successful query updates isInDatabase; a null cursor returns false and leaves
            // the field alone.
            isInDatabase = isInDb;
        }
        return isInDb;
    }

    /**
     * Returns at once; launchCount is overwritten on the new thread later.
     */
    public void loadLaunchStats(Context context) {
        if (componentName != null) {
            new Thread(new LaunchCountTask(this, context)).start();
        }
    }

    /**
     * sortKey is replaced on the new thread by the app name MainMenuSortHelper returns.
     */
    public void loadCategory(Context context) {
        if (componentName != null) {
            new Thread(new CategoryTask(this, context)).start();
        }
    }

    public void loadState(Context context) {
        if (componentName != null) {
            new Thread(new StateLoadTask(this, context)).start();
        }
    }

    public void loadIcon(Context context) {
        updateIcon(LauncherAppState.getInstance().getIconCache(), null);
    }

    /**
     * Takes the component key from a changed component, and reloads the icon when asked.
     */
    public void refresh(Context context, boolean reloadIcon) {
        // componentName must be non-null here.
        component = componentName.flattenToShortString();
        if (reloadIcon) {
            loadIcon(context);
        }
    }

    public void setInDatabase(boolean isInDb) {
        isInDatabase = isInDb;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * Writes the inherited locked field, which is separate from isLocked set by setLocked.
     */
    public void setFlagged(boolean locked) {
        this.locked = locked;
    }

    /**
     * Replaces mIntent with a launcher MAIN intent for the component; setFlags overwrites any
     * earlier flags.
     */
    public final void setIntentFor(ComponentName componentName, int launcherFlags) {
        mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mIntent.setComponent(componentName);
        mIntent.setFlags(launcherFlags);
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // The package name goes into the key column only for items whose source is the desktop or
        // container -101.
        if ((sourceContainer == LauncherSettings.Favorites.CONTAINER_DESKTOP)
                || (sourceContainer == -101L)) {
            values.put("key", packageName);
        }

        // The intent is stored in its URI form, or null when there is none.
        values.put("intent", mIntent != null ? mIntent.toUri(0) : null);
    }

    /**
     * Updates the field first, then inserts or deletes the FirstInstall row to match.
     */
    public void setInDbAndPersist(Context context, boolean inDatabase) {
        isInDatabase = inDatabase;
        if (isInDatabase)
            insertIntoDb(context);
        else
            removeFromDb(context);
    }

    public void setLaunchStatus(int status) {
        launchStatus = status;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    /**
     * Taken from mIntent, not the className field, so it follows whatever the intent targets.
     */
    public String getClassName() {
        return AppWidgetItemInfo.getClassName(mIntent);
    }

    public String getPackageName() {
        return AppWidgetItemInfo.getPackageName(mIntent);
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + (title == null ? "null" : title.toString())
                + "intent=" + (mIntent == null ? "null" : mIntent)
                + "id=" + id
                + " type=" + itemType
                + " container=" + container
                + " screen=" + screen
                + " cellX=" + cellX
                + " cellY=" + cellY
                + " spanX=" + spanX
                + " spanY=" + spanY
                + " locked = " + locked
                + ")";
    }

    /**
     * itemType 5 placeholders always report false; others re-query FirstInstall on each call
     * through the application context.
     */
    public boolean isInDatabaseOrLoaded() {
        if (itemType == 5) {
            return false;
        }
        checkInDb(LauncherAppState.getAppContext());
        return isInDatabase;
    }

    public boolean isLockedFlag() {
        return isLocked;
    }

    public int getLaunchStatus() {
        return launchStatus;
    }

    public boolean isFlagged() {
        return locked;
    }

    /**
     * Changes only the in-memory count.
     */
    public void incrementLaunches() {
        launchCount++;
    }
}
