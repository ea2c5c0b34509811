/*
 * Caches a label and an icon bitmap per ComponentName in mIconCache, and Drawables per
 * "package/class" string in mDrawableCache. Public getters lock mIconCache and call one of the
 * *Locked builders, which create an entry on the first request and return the stored one
 * afterwards. Each builder picks icons differently (themed, app, live or package icon), but all
 * share one map, so whichever runs first for a key decides that key's cached icon. Callers may
 * pass a label cache keyed by package and activity name, which is filled as labels load.
 * removeIcon and flush drop entries so the next lookup rebuilds them.
 */
package com.android.launcher2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.liveview.LiveViewHelper;

import java.util.HashMap;
import java.util.Set;

public class IconCache {
    private static final String TAG = "Launcher.IconCache";

    private static final int INITIAL_CAPACITY = 50;
    private static final String SEPARATOR = "/";

    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Maps ComponentName to IconEntry; every access in this class happens while synchronized on
     * this map.
     */
    private final HashMap mIconCache = new HashMap(INITIAL_CAPACITY);
    /**
     * Maps "package/class" strings to Drawables; filled by getCachedDrawable and emptied by flush.
     */
    private final HashMap mDrawableCache = new HashMap(INITIAL_CAPACITY);

    private final Bitmap mDefaultIcon;
    /**
     * The default icon copied at 30% alpha, returned by getPackageIcon when no package icon was
     * loaded; isDefaultIcon recognises both bitmaps by identity.
     */
    private final Bitmap mFadedIcon;

    /**
     * Density used by getDrawableForDensity, taken from the launcher large icon density.
     */
    private int mIconDensity;

    public IconCache(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        mContext = context;

        mPackageManager = context.getPackageManager();
        mIconDensity = am.getLauncherLargeIconDensity();

        // Built once here; both bitmaps stay fixed for the cache's lifetime because the fields are
        // final.
        mDefaultIcon = makeDefaultIcon();
        mFadedIcon = createFadedBitmap(mDefaultIcon);
    }

    private Drawable loadDrawable(String packageName, String className,
            boolean isAppWidget) {
        return null;
    }

    private IconEntry cacheLocked(ComponentName componentName,
            ActivityInfo info, HashMap labelCache, boolean isAppWidget) {
        // Callers must hold the mIconCache lock. The entry goes into the map before its fields are
        // filled, keyed by the original componentName even when the theme mapping later replaces
        // that name.
        IconEntry entry = (IconEntry) mIconCache.get(componentName);
        if (entry == null) {
            entry = new IconEntry();
            mIconCache.put(componentName, entry);

            // The label key comes from the ActivityInfo, not from componentName; a hit skips
            // loadLabel, and a miss stores the newly loaded label for later callers.
            ComponentName labelKey = new ComponentName(info.packageName, info.name);
            // componentName to label
            if (labelCache != null && labelCache.containsKey(labelKey)) {
                entry.label = ((CharSequence) labelCache.get(labelKey)).toString();
            } else {
                entry.label = info.loadLabel(mPackageManager).toString();
                if (labelCache != null) {
                    labelCache.put(labelKey, entry.label);
                }
            }

            DebugLog.d("IconCache", "cacheLocked componentName:" + componentName
                    + ", isWidget:" + isAppWidget);
            // Only for widgets, the theme helper may map the component to another name; a null
            // mapping keeps the original.
            ComponentName key = isAppWidget ? ThemeManagerHelper.getInstance()
                    .getRomComponentName(componentName) : componentName;
            componentName = key != null ? key : componentName;
            DebugLog.d("IconCache", "cacheLocked romComponentName:" + componentName);
            Bitmap icon = null;
            // Icons are tried in order: the themed component icon, then the app's icon passed
            // through the theme helper, then ic_launcher_none. An exception here is logged and
            // treated as no icon.
            try {
                icon = ThemeManagerHelper.getInstance().getComponentIcon(
                        componentName);
            } catch (Exception e) {
                DebugLog.d(TAG, "cacheLocked() Exception" + e.toString());
            }
            if (icon == null) {
                Drawable appIcon = mPackageManager
                        .getApplicationIcon(info.applicationInfo);
                icon = ThemeManagerHelper.getInstance().getDrawableIcon(
                        appIcon);
            }

            if (icon == null) {
                Drawable defaultDrawable = mContext.getResources().getDrawable(
                        R.drawable.ic_launcher_none);
                icon = ThemeManagerHelper.getInstance().getDrawableIcon(
                        defaultDrawable);
            }
            entry.mIcon = icon;
        }

        return entry;
    }

    private IconEntry cacheResolveLocked(ComponentName key, ResolveInfo info,
            HashMap labelCache) {
        IconEntry entry = (IconEntry) mIconCache.get(key);
        if (entry == null) {
            entry = new IconEntry();
            mIconCache.put(key, entry);

            // Here the label key is derived from the ResolveInfo rather than from the passed key.
            ComponentName labelKey = CollationUtils.getComponentName(info);
            // componentName to label
            if (labelCache != null && labelCache.containsKey(labelKey)) {
                entry.label = ((CharSequence) labelCache.get(labelKey)).toString();
            } else {
                // One activity in this launcher's own package takes its label from the
                // theme_change_title string instead of its manifest label.
                if (info.activityInfo.packageName.equals(mContext
                        .getPackageName())
                        && info.activityInfo.name
                                .equals("com.obtatec.change.activity.ChangeGridActivity")) {
                    entry.label = mContext.getResources().getString(
                            R.string.theme_change_title);
                } else {
                    entry.label = info.loadLabel(mPackageManager).toString();
                }

                if (labelCache != null) {
                    labelCache.put(labelKey, entry.label);
                }
            }

            // Unlike cacheLocked, there is no app-icon step and no exception guard; a missing
            // themed icon goes straight to ic_launcher_none.
            Bitmap iconDrawable = ThemeManagerHelper.getInstance()
                    .getComponentIcon(key);
            if (iconDrawable != null) {
                entry.mIcon = iconDrawable;
            } else {
                Drawable defaultDrawable = mContext.getResources().getDrawable(
                        R.drawable.ic_launcher_none);
                entry.mIcon = ThemeManagerHelper.getInstance().getDrawableIcon(
                        defaultDrawable);
            }
        }

        return entry;
    }

    private IconEntry cacheIconLocked(ComponentName key, String packageName) {
        IconEntry entry = (IconEntry) mIconCache.get(key);

        if (entry == null) {
            entry = new IconEntry();
            mIconCache.put(key, entry);

            // If this yields null, the null is cached, so getPackageIcon keeps returning the faded
            // icon until the entry is removed or flushed.
            entry.mIcon = BitmapUtils.loadPackageIcon(packageName, mContext);
        }

        return entry;
    }

    private Bitmap createFadedBitmap(Bitmap bitmap) {
        // Draws the source into a new ARGB_8888 bitmap of the same size, then lowers its alpha to
        // 0.3. Detaching the canvas afterwards leaves it no reference to the result.
        Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(faded);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        BitmapUtils.setBitmapAlpha(faded, 0.3f);
        canvas.setBitmap(null);

        return faded;
    }

    private Bitmap makeDefaultIcon() {
        Drawable d = getDefaultDrawable();
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so both sides are clamped to at least 1.
        Bitmap b = Bitmap.createBitmap(
                Math.max(d.getIntrinsicWidth(), 1),
                Math.max(d.getIntrinsicHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(c);
        c.setBitmap(null);
        return b;
    }

    public Bitmap getIcon(ComponentName component, ActivityInfo info,
            HashMap labelCache, boolean isAppWidget) {
        synchronized (mIconCache) {
            Bitmap bitmap = null;

            // A null info or component skips the cache entirely and returns null, not a default
            // icon.
            if (info != null && component != null) {
                bitmap = cacheLocked(component, info, labelCache, isAppWidget).mIcon;

            }

            return bitmap;
        }
    }

    public Bitmap getResolveIcon(ComponentName component, ResolveInfo info,
            HashMap labelCache) {
        synchronized (mIconCache) {
            Bitmap bitmap = null;

            if (info != null && component != null) {
                bitmap = cacheResolveLocked(component, info, labelCache).mIcon;
            }

            return bitmap;
        }
    }

    public Bitmap getPackageIcon(ComponentName key, String packageName) {
        synchronized (mIconCache) {
            IconEntry entry = cacheIconLocked(key, packageName);
            return entry.mIcon == null ? mFadedIcon : entry.mIcon;
        }
    }

    /**
     * Builds an entry like cacheResolveLocked, but the icon comes from the live icon helper: the
     * shortcut variant when live icon themes are supported, the plain variant otherwise. On a null
     * info or component the item is left unchanged and null is returned.
     */
    public Bitmap fillIconAndLabel(ShortcutInfo item, ComponentName component, ResolveInfo info, HashMap labelCache) {
    	synchronized (mIconCache) {
    		Bitmap bitmap = null;

    		if (info != null && component != null) {
    			IconEntry entry = (IconEntry) mIconCache.get(component);
    			if (entry == null) {
    				entry = new IconEntry();
    				mIconCache.put(component, entry);

    				ComponentName labelKey = CollationUtils.getComponentName(info);
    				// componentName to label
    				if (labelCache != null && labelCache.containsKey(labelKey)) {
    					entry.label = ((CharSequence) labelCache.get(labelKey)).toString();
    				} else {
    					entry.label = info.loadLabel(mPackageManager).toString();
    					if (labelCache != null) {
    						labelCache.put(labelKey, entry.label);
    					}
    				}

    				Bitmap iconDrawable;
    				// live icons come from the live view module
    				if(LiveViewHelper.isLiveIconThemeSupported())
    					iconDrawable = LiveViewHelper.getLiveShortcutIcon(component);
    				else
    					iconDrawable = LiveViewHelper.getLiveIcon(component, mContext);
    				if (iconDrawable != null) {
    					entry.mIcon = iconDrawable;
    				} else {
    					Drawable defaultDrawable = mContext.getResources().getDrawable(R.drawable.ic_launcher_none);
    					entry.mIcon = ThemeManagerHelper.getInstance().getDrawableIcon(defaultDrawable);	
    				}
    			}
    			// Title and icon are copied to the item whether the entry was just built here or
    			// was already cached by another builder.
    			item.title = entry.label;
    			item.mIcon = entry.mIcon;

    			bitmap = entry.mIcon;
    		}

    		return bitmap;
    	}
    }

    public Drawable getResolveDrawable(ResolveInfo resolveInfo) {
        return getActivityDrawable(resolveInfo.activityInfo);
    }

    /**
     * A missing resource is swallowed and, like a null result, replaced by the system default app
     * icon.
     */
    public Drawable getDrawableForDensity(Resources res, int id) {
        Drawable iconDrawable = null;
        try {
            iconDrawable = res.getDrawableForDensity(id, mIconDensity);
        } catch (Resources.NotFoundException e) {
        }

        if (iconDrawable == null) {
            iconDrawable = getDefaultDrawable();
        }

        return iconDrawable;
    }

    public Drawable getCachedDrawable(String packageName, String className,
            boolean isAppWidget) {
        // Same key format that getDrawableFromKey splits, e.g. "p/p.Main". This method takes no
        // lock itself; getDrawableFromKey calls it while holding mDrawableCache.
        String key = packageName + SEPARATOR + className;
        Drawable drawable = (Drawable) mDrawableCache.get(key);

        if (drawable == null) {
            drawable = loadDrawable(packageName, className, isAppWidget);
            mDrawableCache.put(key, drawable);
        }

        return drawable;
    }

    public void applyIconAndLabel(ShortcutInfo item, ResolveInfo resolveInfo,
            HashMap labelCache) {
        synchronized (mIconCache) {
            IconEntry entry = cacheResolveLocked(item.componentName,
                    resolveInfo, labelCache);
            item.title = entry.label;
            item.mIcon = entry.mIcon;
        }
    }

    public Drawable getDrawableFromKey(String key) {
        synchronized (mDrawableCache) {
            String packageName = "";
            String className = "";

            // Only a key with exactly one separator yields both names; "p/p.Main" gives "p" and
            // "p.Main", and any other shape leaves both names empty.
            String[] keys = key.split(SEPARATOR);
            if (keys.length == 2) {
                packageName = keys[0];
                className = keys[1];
            }
            return getCachedDrawable(packageName, className, false);
        }
    }

    public Drawable getActivityDrawable(ActivityInfo activityInfo) {
        Resources resources = null;
        // A package that cannot be found, or an activity with icon resource 0, falls back to the
        // default drawable.
        try {
            resources = mPackageManager
                    .getResourcesForApplication(activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (resources != null) {
            int iconId = activityInfo.getIconResource();

            if (iconId != 0) {
                return getDrawableForDensity(resources, iconId);
            }
        }

        return getDefaultDrawable();
    }

    public Drawable getPackageDrawable(String packageName, int id) {
        Resources resources = null;
        try {
            // Same fallbacks as getActivityDrawable, but looked up by package name with an
            // explicit resource id.
            resources = mPackageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (resources != null && id != 0) {
            return getDrawableForDensity(resources, id);
        }

        return getDefaultDrawable();
    }

    public void removeIcon(ComponentName key) {
        synchronized (mIconCache) {
            // The next getter call for this key rebuilds the entry, reloading both label and icon.
            mIconCache.remove(key);
        }
    }

    public void flush() {
        synchronized (mIconCache) {
            // Drops every cached icon, label and drawable; later lookups rebuild them on demand.
            mIconCache.clear();
            mDrawableCache.clear();
        }
    }

    public boolean isDefaultIcon(Bitmap icon) {
        return mDefaultIcon == icon || mFadedIcon == icon;
    }

    public Drawable getDefaultDrawable() {
        return getDrawableForDensity(Resources.getSystem(),
                android.R.mipmap.sym_def_app_icon);
    }

    public HashMap getIconMap() {
        synchronized (mIconCache) {
            // Returns a new map of component to bitmap that callers can use after the lock is
            // released; the bitmaps in it are the cached objects themselves.
            HashMap ret = new HashMap();
            for (ComponentName key : (Set<ComponentName>) mIconCache.keySet()) {
                ret.put(key, ((IconEntry) mIconCache.get(key)).mIcon);
            }
            return ret;
        }
    }

    public Bitmap getIconForItem(ShortcutInfo info) {
        synchronized (mIconCache) {
        	// Resolves the item's intent. If it does not resolve, or the intent names no explicit
        	// component, the default icon is returned and iconDirty is set on the item.
        	ResolveInfo resolveInfo = mPackageManager
        			.resolveActivity(info.mIntent, 0);
        	ComponentName component = info.mIntent.getComponent();
        	DebugLog.d(TAG, "getIcon : resolveInfo = " + resolveInfo);
        	Bitmap iconBitmap;
        	if (resolveInfo == null || component == null) {
                iconBitmap = mDefaultIcon;
                info.iconDirty = true;
            } else {
                info.iconDirty = false;
                // No label cache is passed, so a newly built entry loads its label directly
                // through loadLabel.
                iconBitmap = cacheResolveLocked(component, resolveInfo, null).mIcon;
            }
            return iconBitmap;
        }
    }
}
