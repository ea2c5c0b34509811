/*
 * Maps launcher components to live icon layouts (calendar or clock) and holds the fonts, sizes,
 * colours, icons and offsets those live icons draw with, all in static fields. initLiveViews fills
 * this state once. It reads either the current theme's keys or a built-in preset chosen by theme
 * name, then parses the live app XML into the component-to-layout map. The other methods read that
 * map by a "package#class" key. getResIdForComponent, isLiveShortcut and the icon getters return 0
 * or null until the map is filled. The remaining helpers build launcher items for live components,
 * cache typefaces, and resume or release live views found in cell layouts and folders.
 */
package com.obtatec.liveview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renrilin.launcher.R;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.IconCache;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All members are static, so the map, the config fields and the typeface cache are shared by every
 * caller in the process.
 */
public class LiveViewHelper {
    private static final String TAG = "LiveViewHelper";

    /**
     * Name of the raw XML resource that initShortcutMap hands to parseLiveAppList.
     */
    private static final String LIVE_APP_LIST = "live_app_list";

    public static final String ROBOTO_THIN_FONT = "Roboto-Thin.ttf";

    public static final String ROBOTO_REGULAR_FONT = "Roboto-Regular.ttf";

    // the path of theme
    public static final String CALENDAR_FOLDER = "Calendar";
    public static final String CALENDAR_ICON_FILE = "ic_live_calendar.png";
    public static final String CALENDAR_MARK_ICON_FILE = "ic_live_calendar_mark.png";
    public static final String DESK_CLOCK_FOLDER = "DeskClock";
    public static final String ALARM_CLOCK_ICON_FILE = "ic_live_alarmclock.png";

    public static final String THEME_JIANGXIN = "jiangxin";
    public static final String THEME_INGENUITY = "ingenuity";
    public static final String THEME_AMIGO = "amigo";

    /**
     * Decides whether CLOCK entries map to R.layout.clock_dial or R.layout.clock_live, so it must
     * be set before initShortcutMap runs. Only loadThemeConfig assigns it; otherwise it keeps its
     * last value, false at start.
     */
    private static boolean supportClockDial;
    
    private static String calendarWeekFont;
    private static String calendarDayFont;
    private static String weekFont;
    private static String clockFont;
    private static String clockFontAlt;
    private static int calendarIcon;
    private static int calendarMarkIcon;
    private static int clockIcon;
    private static int calendarWeekSize;
    private static int calendarDaySize;
    private static int clockFigureSize;
    private static int clockTextSize;
    private static int clockDaySize;
    private static int weekTextColor;
    private static int calendarTextColor;
    private static int clockTextColor;
    private static int clockFigureColor;
    private static int clockTextColorAlt;

    /**
     * Only the length of this array is used, as the repeat count of the inner loop in
     * initShortcutMap.
     */
    private static final String[] liveTypes = new String[] {
        "CALENDAR",
        "CLOCK",
    };

    /**
     * Keys are "package#class" strings and values are layout resource ids; an id of 0 means the
     * component has no live layout. An empty map makes initLiveViews try to load again and makes
     * every lookup return 0.
     */
    private static Map shortcutResIds = new HashMap();

    /**
     * Caches one Typeface per asset file name for loadTypeface, so each font file is created from
     * assets at most once.
     */
    private static Hashtable typefaceCache = new Hashtable();

    // index - 0, calendarWeekSize 
    // index - 1, calendarDaySize
    // index - 2, clockFigureSize
    // index - 3, clockTextSize
    // index - 4, clockDaySize
    private static final int[] defaultSizes = new int[] {
        8, 30, 18, 18, 18,  
    };
    
    /**
     * Same index layout as defaultSizes. applyThemeDefaults uses it when the theme name contains
     * THEME_AMIGO.
     */
    private static final int[] defaultSizesAlt = new int[] {
        7, 26, 14, 14, 14,  
    };

    // index - 0, weekTextColor
    // index - 1, calendarTextColor
    // index - 2, clockTextColor
    // index - 3, clockFigureColor
    // index - 4, clockTextColorAlt
    private static final int[] defaultColors = new int[] {
        0xFFAE8F5D, 0xFFAE8F5D, 0xFFDFCB9C, 0xFFDFCB9C, 0xFFDFCB9C,
    };
    
    /**
     * Same index layout as defaultColors. applyThemeDefaults uses it for THEME_AMIGO themes; the
     * values are ARGB ints.
     */
    private static final int[] defaultColorsAlt = new int[] {
        0xFF6C6C6C, 0xFFFC6D50, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
    };

    // Vertical text offsets from the theme (percent / 100), -1 when not configured
    private static float calendarTextOffsetY = -1;
    private static float clockTextOffsetY = -1;

    /**
     * Delegates to the component lookup, so it returns 0 when the item's component has no live
     * layout or the map has not been filled.
     */
    public static int getResIdForItem(ShortcutInfo item) {
        return getResIdForComponent(item.componentName);
    }
    
    /**
     * Releases only the direct children of the layout. Folder contents are reached through
     * releaseView, which recurses into each folder's content layout.
     */
    public static void releaseLayout(CellLayout layout) {
        int childCount = layout.getChildCount();
        for(int index = 0; index < childCount; index++) { 
            releaseView(layout.getChildAt(index));
        } 
    }

    /**
     * Brings the live views of the layout up to date, e.g. when the all-apps page is shown again.
     */
    public static void update(CellLayout layout) {
        // Only direct LiveBubbleTextView children are resumed. Unlike releaseLayout, it does not
        // descend into folders.
        int childCount = layout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = layout.getChildAt(index);
            if (view instanceof LiveBubbleTextView) {
                ((LiveBubbleTextView) view).resume();
            }
        }
    }

    public static boolean isLiveIconThemeSupported() {
      // The theme object is cast straight to Boolean; a missing key yields null and therefore
      // false.
      Object obj = ThemeManagerHelper.getInstance().getThemeObject("support_live_icon", "language.properties");
      DebugLog.w(TAG, "is configured theme support? " + obj);
      if(obj == null) {
          return false;
      } else {
          return ((Boolean)obj).booleanValue();
      }
    }
    
    /**
     * Reads each live icon setting from the theme's language.properties and falls back to the
     * built-in defaults when a key is absent. It does not set calendarIcon, calendarMarkIcon or
     * clockIcon; those are assigned only in applyThemeDefaults. Sizes are read as Integer objects,
     * colours as strings for Color.parseColor, offsets as numeric strings, and the dial flag as a
     * Boolean.
     */
    private static void loadThemeConfig() {
        calendarWeekFont = ROBOTO_REGULAR_FONT;
        calendarDayFont = ROBOTO_THIN_FONT;
        weekFont = ROBOTO_REGULAR_FONT;
        clockFont = ROBOTO_THIN_FONT;

        clockFontAlt = ROBOTO_THIN_FONT;

        // Each size key falls back to the matching index of defaultSizes, e.g. no
        // calendar_week_size gives 8.
        Object obj = ThemeManagerHelper.getInstance().getThemeObject("calendar_week_size", "language.properties");
        calendarWeekSize = (obj != null) ? ((Integer) obj).intValue() : defaultSizes[0];

        
        obj = ThemeManagerHelper.getInstance().getThemeObject("calendar_day_size", "language.properties");
        calendarDaySize = (obj != null) ? ((Integer) obj).intValue() : defaultSizes[1];
        
        
        obj = ThemeManagerHelper.getInstance().getThemeObject("clock_figure_size", "language.properties");
        clockFigureSize = (obj != null) ? ((Integer) obj).intValue() : defaultSizes[2];
        // The theme has no separate keys for clock text and day sizes, so both follow
        // clockFigureSize.
        clockTextSize = clockFigureSize;
        clockDaySize = clockFigureSize;
        
        int calendarTextColorLocal;

        
        obj = ThemeManagerHelper.getInstance().getThemeObject("calendar_text_color", "language.properties");
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse. When the key is absent, the
        // default is defaultColors[0].
        calendarTextColorLocal = (obj != null) ? Color.parseColor((String) obj) : defaultColors[0];
        
        obj = ThemeManagerHelper.getInstance().getThemeObject("week_text_color", "language.properties");
        // The week colour falls back to the calendar colour just read, not to a separate default.
        // So a theme that sets only calendar_text_color colours both texts.
        weekTextColor = (obj != null) ? Color.parseColor((String) obj) : calendarTextColorLocal;
        calendarTextColor = calendarTextColorLocal;
        
        obj = ThemeManagerHelper.getInstance().getThemeObject("clock_text_color", "language.properties");
        // One theme key drives all three clock colours.
        clockFigureColor = (obj != null) ? Color.parseColor((String) obj) : defaultColors[2];
        clockTextColor = clockFigureColor;
        clockTextColorAlt = clockFigureColor;   
        
        obj = ThemeManagerHelper.getInstance().getThemeObject("calendar_text_offset_y", "language.properties");
        // The theme stores a percentage, so a value of "12" becomes 0.12. An absent key leaves -1,
        // which the getters report as not configured.
        calendarTextOffsetY = (obj != null) ? Float.valueOf((String)obj).floatValue() / 100f : -1f;
        
        obj = ThemeManagerHelper.getInstance().getThemeObject("clock_text_offset_y", "language.properties");
        clockTextOffsetY = (obj != null) ? Float.valueOf((String)obj).floatValue() / 100f : -1f;
        
        // The key is looked up under the spelling shown, and it is absent unless the theme defines
        // it; an absent key leaves dial mode off.
        obj = ThemeManagerHelper.getInstance().getThemeObject("support_clock_dail", "language.properties");
        supportClockDial = (obj != null) ? ((Boolean)obj).booleanValue() : false;

        
    }
    
    public static String getCalendarWeekFont() {
        return calendarWeekFont;
    }

    public static String getCalendarDayFont() {
        return calendarDayFont;
    }
    
    public static String getWeekFont() {
        return weekFont;
    }
    
    public static String getClockFont() {
        return clockFont;
    }

    public static String getClockFontAlt() {
        return clockFontAlt;
    }
    
    public static int getCalendarIcon() {
        return calendarIcon;
    }
    
    public static int getCalendarMarkIcon() {
        return calendarMarkIcon;
    }

    public static int getClockIcon() {
        return clockIcon;
    }

    public static int getCalendarWeekSize() {
        return calendarWeekSize;
    }
    
    public static int getCalendarDaySize() {
        return calendarDaySize;
    }

    public static int getClockFigureSize() {
        return clockFigureSize;
    }

    public static int getClockTextSize() {
        return clockTextSize;
    }

    public static int getClockDaySize() {
        return clockDaySize;
    }

    public static int getWeekTextColor() {
        return weekTextColor;
    }

    public static int getCalendarTextColor() {
        return calendarTextColor;
    }
    
    public static int getClockTextColor() {
        return clockTextColor;
    }

    public static int getClockFigureColor() {
        return clockFigureColor;
    }

    public static int getClockTextColorAlt() {
        return clockTextColorAlt;
    }
    
    public static float getCalendarTextOffsetY() {
        return calendarTextOffsetY;
    }
    
    public static float getClockTextOffsetY() {
        return clockTextOffsetY;
    }
    
    /**
     * Gives the bundled drawable for a live component, using the ids set by applyThemeDefaults.
     * Components that resolve to no case of the switch, including 0 for non-live components, get
     * null.
     */
    public static Bitmap getLiveIcon(ComponentName cmName, Context context) {
        Bitmap result = null;
        int resId = getResIdForComponent(cmName);

        // R.layout.clock_dial has no case here, so a component mapped to the dial layout also
        // returns null.
        switch (resId) {
        case R.layout.calendar_live:
            result = loadDrawableBitmap(context, calendarIcon);
            break;
        case R.layout.clock_live:
            result = loadDrawableBitmap(context, clockIcon);
            break;
        }

        return result;
    }
    
    /**
     * Builds a LiveShortcutInfo for the intent's component, filling icon and label through the
     * icon cache and position data from the cursor row when one is given. The index arguments are
     * column positions in that cursor. It returns null if the intent has no component, the package
     * is installed but disabled, or the monolayer check at the end rejects an unresolved
     * component.
     */
    public static LiveShortcutInfo buildLiveShortcutInfo(
            final PackageManager pm, final Intent intent, Context context,
            final Cursor c, final int titleIndex, final int uriIndex,
            final int cellIndex, final int screenIndex,
            final int spanXIndex, final int spanYIndex,final int hideIndex,final int scaleModeIndex,
            HashMap<ComponentName, Bitmap> map, IconCache iconCache) {

        LiveShortcutInfo appLvInfo = new LiveShortcutInfo();
        final ComponentName cmName = intent.getComponent();
        
        // Later steps build keys and intents from the component, so a missing component ends the
        // build here.
        if (cmName == null) { 
            DebugLog.e(TAG, "getLiveViewShortcutInfo componentName == null");
            return null; 
        } 
         
        try { 
            final PackageInfo pi = pm.getPackageInfo(cmName.getPackageName(), 0);
            if (!pi.applicationInfo.enabled) {
                Log.e(TAG, "getLiveViewShortcutInfo pi.applicationInfo.enabled is false");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) { 
             DebugLog.d(TAG, "getLiveViewShortcutInfo failed for package " + 
                     cmName.getPackageName()); 
        }
         
        ResolveInfo resolved = null; 

        // Find the matching leaf activity by iterating all activities in the package 
        ComponentName componentName = intent.getComponent();
        // Queries every launcher activity of the package with the same action and keeps the one
        // whose package and class equal the intent's component exactly.
        Intent mainIntent = new Intent(intent.getAction(), null); 
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
        mainIntent.setPackage(componentName.getPackageName()); 
        
        List<ResolveInfo> matches = pm.queryIntentActivities(mainIntent, 0); 
        int N = matches.size(); 
     
        for (int i = 0; i < N; i++) { 
            ResolveInfo candidate = matches.get(i); 
            final ComponentName cm = new ComponentName(candidate.activityInfo.packageName, 
                    candidate.activityInfo.name); 
 
            if (cm.equals(componentName)) { 
                resolved = candidate; 
            } 
     
        }
        
        // If no launcher activity matched, falls back to whatever the system resolves for the
        // original intent, which may still be null.
        if (resolved == null) {
            resolved = pm.resolveActivity(intent, 0);
        }

        // A component that cannot be resolved is dropped only when both CarefreeUtil checks hold.
        // Otherwise the build continues with resolved left null.
        if (resolved == null && CarefreeUtil.isMonolayerStyle(context)
                && CarefreeUtil.invalidAppInLoadingWorkspace(cmName)) {
            return null;
        }
        iconCache.fillIconAndLabel(appLvInfo, cmName, resolved, map); 
        // A theme-supplied icon for the component takes priority over the cached icon. When the
        // theme has none, the next step falls back to mIcon.
        appLvInfo.iconBitmap = ThemeManagerHelper.getInstance().getComponentIcon(cmName);

        if (appLvInfo.iconBitmap == null) {
            appLvInfo.iconBitmap = appLvInfo.mIcon;
        }

        // Without a cursor, container, screen, spans, movable, scaleMode and the component string
        // keep LiveShortcutInfo's defaults.
        if (c != null) {
            appLvInfo.container = c.getInt(cellIndex);
            appLvInfo.screen = c.getInt(screenIndex);
            appLvInfo.spanX = c.getInt(spanXIndex);
            appLvInfo.spanY = c.getInt(spanYIndex);
            // A nonzero value in the hide column sets movable to true, e.g. 1 gives true and 0
            // gives false.
            appLvInfo.movable = (c.getInt(hideIndex)!=0);
            // The stored integer is used as an ordinal of ItemInfo.ScaleMode. A value outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            appLvInfo.scaleMode = ItemInfo.ScaleMode.values()[c.getInt(scaleModeIndex)];
            appLvInfo.component = c.getString(uriIndex);
        }
        
        // The title falls back in three steps: the label filled by the icon cache, then the
        // cursor's title column, then the package name.
        if (TextUtils.isEmpty(appLvInfo.title) && c != null) { 
            appLvInfo.title = c.getString(titleIndex); 
        }
        
        if (TextUtils.isEmpty(appLvInfo.title)) {
            appLvInfo.title = componentName.getPackageName();
        } 
         
        appLvInfo.shortcutType = 0; 
        // The sort key is derived from the final title, so it must be computed after the fallbacks
        // above.
        appLvInfo.sortKey = GnUtils.getSortKey(String.valueOf(appLvInfo.title));
        appLvInfo.componentName = cmName; 
        return appLvInfo;
    }

    /**
     * Views that are neither live views nor folders are left untouched.
     */
    public static void releaseView(View view) {
        if (view instanceof LiveBubbleTextView) {
            ((LiveBubbleTextView)view).release();
        } else if (view instanceof FolderIcon) {
            FolderIcon folderIcon = (FolderIcon)view;
            // A folder's icons live in its own content layout, so releasing it recurses through
            // releaseLayout.
            CellLayout folderCell = folderIcon.getFolder().getContentLayout();
            releaseLayout(folderCell);
        }
    }
    
    /**
     * Throws NullPointerException itself when either argument is null, before touching the cache.
     */
    public static Typeface loadTypeface(String typefaceName, Context context) {
        if (typefaceName == null || context == null) {
            throw new NullPointerException("null = name or null = context");
        }

        // The first call for a name creates the typeface from assets and stores it, and later
        // calls return that same cached instance.
        Typeface result = (Typeface) typefaceCache.get(typefaceName);
        if (result == null) {
            result = Typeface.createFromAsset(context.getAssets(), typefaceName);
            typefaceCache.put(typefaceName, result);
        }

        return result;
    }
    
    /**
     * Returns one LiveAppEntry for every element named "tag", in document order, and ignores all
     * other elements. Attributes other than packageName, className and value are skipped, and a
     * missing attribute leaves its field null. It returns null when parsing or reading the
     * resource fails.
     */
    public static ArrayList parseLiveAppList(String xmlName, Context context) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so "tag" matches even
            // when the element has a prefix.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            Resources res = context.getResources();
            // The raw resource is looked up by name in the com.renrilin.launcher package. getIdentifier
            // returns 0 when the name is not found, so the != -1 check still passes and
            // openRawResource is called with 0.
            final int id = res.getIdentifier(xmlName, "raw", "com.renrilin.launcher");
            if (id != -1) {
                parser.setInput(res.openRawResource(id), null);
            }

            // start parsing...
            int eventType = parser.getEventType();
            // Starts with the parser's initial event, so the loop checks START_TAG on every event
            // through to END_DOCUMENT.
            ArrayList applist = new ArrayList();
            do {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("tag".equals(parser.getName())) {
                        int size = parser.getAttributeCount();
                        LiveAppEntry app = new LiveAppEntry();
                        for (int i = 0; i < size; i++) {
                            if ("packageName".equals(parser.getAttributeName(i))) {
                                app.packageName = parser.getAttributeValue(i);
                            } else if ("className".equals(parser.getAttributeName(i))) {
                                app.className = parser.getAttributeValue(i);
                            } else if ("value".equals(parser.getAttributeName(i))) {
                                app.value = parser.getAttributeValue(i);
                            }
                        }
                        if (app != null) {
                            applist.add(app);
                        }
                    }
                }
                eventType = parser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);
            return applist;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return null;
    }
    
    public static void initLiveViews(Context context) {
        // Loading happens only while the map is empty, so after a successful load later calls do
        // nothing. If neither branch applies, the map stays empty and the next call tries again.
        if (shortcutResIds.isEmpty()) {
            if (isLiveIconThemeSupported()) {
                // The theme config runs before the map is built because it sets supportClockDial,
                // which initShortcutMap reads for CLOCK entries.
                loadThemeConfig();
                initShortcutMap(context);
            } else if (isLiveThemeActive(context)){
                // In this branch supportClockDial is not assigned, so CLOCK entries get the dial
                // layout only if an earlier loadThemeConfig set it.
                applyThemeDefaults(context);
                initShortcutMap(context);
            }
        }
    }
        
    /**
     * Turns each parsed entry into a map entry from its "package#class" key to a layout id. A
     * value of CALENDAR maps to calendar_live, CLOCK maps to clock_dial or clock_live, and any
     * other value maps to 0, which getResIdForComponent treats as not live.
     */
    private static void initShortcutMap(Context context) {
        ArrayList applist = parseLiveAppList(LIVE_APP_LIST, context);
        
        for (Object item : applist) {
            LiveAppEntry entry = (LiveAppEntry) item;
            // The key must match the form built in getResIdForComponent, e.g. package "a.b" and
            // class "a.b.Main" give "a.b#a.b.Main". A missing attribute appears as "null" in the
            // key.
            String componentName = entry.packageName + "#" + entry.className;
            
            // Each pass puts the same key and id, so the map ends with one entry per distinct
            // component. A later entry with the same key overwrites an earlier one.
            for (int i = 0; i < liveTypes.length; i++) {
                int id = 0;
                if (!TextUtils.isEmpty(componentName) && entry.value.equals("CALENDAR")) {
                    id = R.layout.calendar_live;
                } else if (!TextUtils.isEmpty(componentName) && entry.value.equals("CLOCK")) {
                    DebugLog.w(TAG, "initLayout,  sClockType = " + supportClockDial);
                    id = supportClockDial ? R.layout.clock_dial : R.layout.clock_live;
                }
                shortcutResIds.put(componentName, id);
            }
        }
    }
    
    /**
     * Matches by substring of the theme's pinyin name, so any name containing one of the three
     * THEME_ constants counts as active. A null name gives false.
     */
    public static boolean isLiveThemeActive(Context context) {
        String themeName = ThemeManagerHelper.getInstance().getPinyinName(context);
        Log.i(TAG, "the themeName is " + themeName);
        return (themeName != null)
                && (themeName.contains(THEME_JIANGXIN)
                || (themeName.contains(THEME_INGENUITY))
                || (themeName.contains(THEME_AMIGO)));
    }

    private static void applyThemeDefaults(Context context) {
        String themeName = ThemeManagerHelper.getInstance().getPinyinName(context);
        // The THEME_JIANGXIN and THEME_INGENUITY themes share the first preset: bundled icons,
        // defaultSizes and defaultColors, assigned index by index. A theme name matching none of
        // the three constants leaves every field unchanged.
        if (themeName.contains(THEME_JIANGXIN) || (themeName.contains(THEME_INGENUITY))) {
            calendarWeekFont = ROBOTO_REGULAR_FONT;
            calendarDayFont = ROBOTO_THIN_FONT;
            weekFont = ROBOTO_REGULAR_FONT;
            clockFont = ROBOTO_THIN_FONT;
    
            clockFontAlt = ROBOTO_THIN_FONT;
            
            calendarIcon = R.drawable.calendar_live_icon;
            calendarMarkIcon = R.drawable.calendar_live_mark;
            clockIcon = R.drawable.clock_live_icon;
            
            calendarWeekSize = defaultSizes[0];
            calendarDaySize = defaultSizes[1];
            clockFigureSize = defaultSizes[2];
            clockTextSize = defaultSizes[3];
            clockDaySize = defaultSizes[4];
            
            weekTextColor = defaultColors[0];
            calendarTextColor = defaultColors[1];
            clockTextColor = defaultColors[2];
            clockFigureColor = defaultColors[3];
            clockTextColorAlt = defaultColors[4];
        } else if (themeName.contains(THEME_AMIGO)) {

            // This branch is the THEME_AMIGO preset. It has the same fonts as the first branch but
            // its own icons and the Alt size and colour arrays.
            calendarWeekFont = ROBOTO_REGULAR_FONT;
            calendarDayFont = ROBOTO_THIN_FONT;
            weekFont = ROBOTO_REGULAR_FONT;
            clockFont = ROBOTO_THIN_FONT;
 
            clockFontAlt = ROBOTO_THIN_FONT;
            
            calendarIcon = R.drawable.amigo_calendar_live_icon;
            calendarMarkIcon = R.drawable.amigo_calendar_live_mark;
            clockIcon = R.drawable.amigo_clock_live_icon;
            
            calendarWeekSize = defaultSizesAlt[0];
            calendarDaySize = defaultSizesAlt[1];
            clockFigureSize = defaultSizesAlt[2];
            clockTextSize = defaultSizesAlt[3];
            clockDaySize = defaultSizesAlt[4];
            
            weekTextColor = defaultColorsAlt[0];
            calendarTextColor = defaultColorsAlt[1];
            clockTextColor = defaultColorsAlt[2];
            clockFigureColor = defaultColorsAlt[3];
            clockTextColorAlt = defaultColorsAlt[4];
        } 
    }

    /**
     * Returns 0 when the component is null, when the map has not been filled, or when the
     * component has no entry. Every caller treats 0 as "not live".
     */
    public static int getResIdForComponent(ComponentName cmName) {
        int resId = 0;
        if (cmName == null || shortcutResIds.isEmpty()) {
            Log.w(TAG, "dealWithLiveShortcutResId, the componentName is '" + cmName);
            return resId;
        }

        String packageName = cmName.getPackageName();
        String className = cmName.getClassName();
        // Builds the key in the same "package#class" form used by initShortcutMap.
        String key = packageName + "#" + className;
        Integer resObj = (Integer)shortcutResIds.get(key);
        
        resId = (resObj == null ? 0 : resObj);
        return resId;
    }

    /**
     * True for any nonzero layout id, including entries for the dial layout.
     */
    public static boolean isLiveShortcut(ComponentName cmName) {
        return getResIdForComponent(cmName) == 0 ? false : true;
    }

    /**
     * Unlike getLiveIcon, this reads theme bitmaps from fixed folder and file names and covers the
     * dial layout too. It returns null for non-live components or when the theme lacks the file.
     */
    public static Bitmap getLiveShortcutIcon(ComponentName cmName) {
        Bitmap result = null;
        int resId = getResIdForComponent(cmName);

        switch (resId) {
        case R.layout.calendar_live:
            result = ThemeManagerHelper.getInstance().getThemeBitmap(CALENDAR_FOLDER, CALENDAR_ICON_FILE);
            break;
        case R.layout.clock_dial:
        case R.layout.clock_live:
            result = ThemeManagerHelper.getInstance().getThemeBitmap(DESK_CLOCK_FOLDER, ALARM_CLOCK_ICON_FILE);
            break;
        }

        return result;
    }
    
    /**
     * Loads the drawable by id and asks ThemeManagerHelper for a bitmap at the drawable's
     * intrinsic width and height.
     */
    public static Bitmap loadDrawableBitmap(Context context, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        return ThemeManagerHelper.getInstance().getDrawableBitmap(d, 1, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }
}
