/*
 * Reads and writes typed configuration values (ints, booleans and strings) in one private
 * SharedPreferences file, under fixed keys or under wallpaper keys built from an id. Plain setters
 * open an Editor and commit each value at once, while the ToTransaction setters only queue a
 * TransactionElement in a shared static list. A batch runs beginTransaction, then ToTransaction
 * setters, then endTransaction, which writes the whole queue through one Editor and a single
 * commit. Text overloads of the int and boolean setters parse first and skip empty input, and
 * getters ending in String return an empty string for unset keys.
 */
package com.obtatec.deploy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.ArrayList;

/**
 * Has only static members and a private constructor, so it is used without instances; all state
 * lives in the preferences file and in the shared transaction queue.
 */
public class CarefreeConfigure {
    /**
     * Log tag for the warnings written when a text setter gets unparsable input or a string setter
     * gets null.
     */
    private static final String TAG = "CarefreeConfigure";
    
    /**
     * Boolean flag key left package-visible, so other classes in this package can use the same key
     * text; inside this class it is set by setIsLoadDefaultFuzzy, read by getIsLoadDefaultFuzzy
     * and deleted by removeIsLoadDefaultFuzzy.
     */
    static final String DB_CREATED_BUT_DEFAULT_FUZZY_NOT_LOADED = "DB_CREATED_BUT_DEFAULT_FUZZY_NOT_LOADED";
    /**
     * Boolean flag key behind getIsLoadDefaultAllApps and setIsLoadDefaultAllApps;
     * removeAllCarefreeConfigure does not list it, so only removeIsLoadDefaultAllApps deletes it.
     */
    private static final String DB_CREATED_BUT_DEFAULT_ALL_APPS_NOT_LOADED = "DB_CREATED_BUT_DEFAULT_ALL_APPS_NOT_LOADED";
    /**
     * Boolean flag key used by getIsLoadDeployData and setIsLoadDeployData, so the method names
     * and the key name differ; removeAllCarefreeConfigure leaves it in place.
     */
    private static final String DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED = "DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED";
    /**
     * Package-visible flag key; this class only writes it, through setIsLoadDefaultThemeState, and
     * has no getter or remover for it.
     */
    static final String DB_CREATED_BUT_DEFAULT_THEME_STATE_NOT_LOADED = "DB_CREATED_BUT_DEFAULT_THEME_STATE_NOT_LOADED";
    /**
     * Five boolean show/hide keys start here (Cycle, Dock, Indicator, Label, Statusbar); each
     * backs a getShownX, a getShownXString and setShownX overloads for boolean and for text.
     */
    private static final String CYCLE = "Cycle";
    private static final String DOCK = "Dock";
    private static final String INDICATOR = "Indicator";
    private static final String LABEL = "Label";
    private static final String STATUSBAR = "Statusbar";
    
    /**
     * BUBBLE_POSITION is stored as an int and the other three bubble keys as strings, so only the
     * position has text-parsing setters and a String getter.
     */
    private static final String BUBBLE_APPS = "Bubble_apps";
    private static final String BUBBLE_PIC = "Bubble_pic";
    private static final String BUBBLE_PIC_THREE_DIGIT = "Bubble_pic_three_digit";
    private static final String BUBBLE_POSITION = "Bubble_position";
    /**
     * Stored as a boolean under the text change_color, which differs from the constant name, so a
     * search of the file contents must use the text.
     */
    private static final String CHANGE_COLOR_TAG = "change_color";

    /**
     * CELLLAYOUT_BG_EXSIT holds a boolean and the nine keys after it hold ints; each has direct
     * and queued setters for both a typed value and text, plus a String getter returning an empty
     * string when unset.
     */
    private static final String CELLLAYOUT_BG_EXSIT = "celllayout_bg_exsit";
    private static final String DOCK_COLUMN_COUNT = "dock_column_count";
    private static final String DOCK_HEIGHT = "dock_height";
    private static final String SCREEN_ROW = "screen_row";
    private static final String SCREEN_COL = "screen_col";
    private static final String SCREEN_INMARGIN = "screen_inmargin";
    private static final String SCREEN_TOP = "screen_top";
    private static final String SCREEN_BOTTOM = "screen_bottom";
    private static final String SCREEN_LEFT = "screen_left";
    private static final String SCREEN_RIGHT = "screen_right";
    
    /**
     * INDICATOR_HEIGHT and LABEL_SIZE hold ints, while INDICATOR_NORMAL and INDICATOR_SELECTED
     * hold strings stored without any parsing.
     */
    private static final String INDICATOR_HEIGHT = "Indicator_height";
    private static final String INDICATOR_NORMAL = "Indicator_normal";
    private static final String INDICATOR_SELECTED = "Indicator_selected";
    private static final String LABEL_SIZE = "Label_size";

    /**
     * FONT_SIZE is the only numeric font key; name, file and color are kept as the caller's text.
     */
    private static final String FONT_NAME = "Font_name";
    private static final String FONT_FILE = "Font_file";
    private static final String FONT_SIZE = "Font_size";
    private static final String FONT_COLOR = "Font_color";

    /**
     * 文件夹ratio方式偏移常量
     * 
     */
    private static final String FOLDER_RATIO_OFFSET_X = "folder_ratio_offset_x";
    /**
     * Like the X key, this key and the two span keys are stored as ints and are cleared by
     * removeAllCarefreeConfigure.
     */
    private static final String FOLDER_RATIO_OFFSET_Y = "folder_ratio_offset_y";
    private static final String FOLDER_RATIO_OFFSET_SPANX = "folder_ratio_offset_spanx";
    private static final String FOLDER_RATIO_OFFSET_SPANY = "folder_ratio_offset_spany";

    /**
     * String key with only direct get and set, no queued setter; removeAllCarefreeConfigure does
     * not remove it.
     */
    private static final String REDEPLOY_THEME_KEY = "redeploy_theme_key";

    /**
     * Version, Dpi and Wallpaper are stored as strings exactly as given; null is refused with a
     * warning rather than written.
     */
    private static final String CAREFREE_VERSION = "Version";
    private static final String DPI = "Dpi";
    private static final String WALLPAPER = "Wallpaper";
    /**
     * The nine numbered keys equal WALLPAPER_PREFIX followed by 0 to 8, so getWallpaperById and
     * setWallpaperById with those ids reach these same entries.
     */
    private static final String WALLPAPER_0 = "wallpaper_0";
    private static final String WALLPAPER_1 = "wallpaper_1";
    private static final String WALLPAPER_2 = "wallpaper_2";
    private static final String WALLPAPER_3 = "wallpaper_3";
    private static final String WALLPAPER_4 = "wallpaper_4";
    private static final String WALLPAPER_5 = "wallpaper_5";
    private static final String WALLPAPER_6 = "wallpaper_6";
    private static final String WALLPAPER_7 = "wallpaper_7";
    private static final String WALLPAPER_8 = "wallpaper_8";
    /**
     * Prefix for the id-based wallpaper keys; the long id is appended in decimal, e.g. id 12 gives
     * wallpaper_12 and id -1 gives wallpaper_-1.
     */
    private static final String WALLPAPER_PREFIX = "wallpaper_";

    /**
     * Pending writes of the transaction path, kept in the order they were queued. It is static, so
     * every caller in the process shares one queue, and each access in this class synchronizes on
     * the list itself. Elements carry no preferences file; the file is chosen only when
     * endTransaction runs.
     */
    private static ArrayList sTransactionElement = new ArrayList();
    
    /**
     * Name of the preferences file that getSharedPreferences opens in Context.MODE_PRIVATE.
     */
    private static final String SHARD_PREFERENCE_KEY = "com.obtatec.deploy.prefs";

    /**
     * Private so no instance can be made; every member is static.
     */
    private CarefreeConfigure() {
    }
    
    /**
     * Starts a batch by discarding anything still queued, so values left over from a batch that
     * never reached endTransaction are dropped rather than committed with the new one. Because the
     * queue is shared, entries another thread has queued are dropped too. Nothing is written to
     * the preferences here.
     */
    public static void beginTransaction(SharedPreferences sharedPreferences){
        synchronized(sTransactionElement){
            boolean isEmpty = sTransactionElement.isEmpty();
            if(!isEmpty){
                sTransactionElement.clear();
            }
        }
    }
    
    /**
     * Lets the String getters tell a missing key from a stored one before reading, since the typed
     * read alone would return the default in both cases.
     */
    private static boolean containsInSharePerference(SharedPreferences sharedPreferences, String key){
        return sharedPreferences.contains(key);
    }

    /**
     * Writes the queued elements into one Editor in queue order, commits once, then empties the
     * queue. If a key was queued twice, the later put replaces the earlier on the Editor, so the
     * last value wins: queueing DOCK_HEIGHT 40 then 48 stores 48. With an empty queue no Editor is
     * opened and nothing is committed. The lock is held through the commit, so setters queuing on
     * other threads wait until it ends.
     */
    public static void endTransaction(SharedPreferences sharedPreferences) {
        synchronized(sTransactionElement){
            boolean isEmpty = sTransactionElement.isEmpty();
            if(!isEmpty){
                // One Editor for all elements, so the batch reaches the file in a single commit
                // instead of one write per key.
                Editor editor = sharedPreferences.edit();
                int size = sTransactionElement.size();
                // size is read once under the lock; no other code can add to the list while this
                // loop runs, so the count stays valid.
                for(int i = 0; i < size; i++){
                    saveValueToSharePerference(editor, (TransactionElement)sTransactionElement.get(i));
                }
                // commit writes synchronously on the calling thread, and the queue is cleared only
                // after it, so elements stay queued until they have been handed to the Editor.
                editor.commit();
                sTransactionElement.clear();
            }
        }
    }

    /**
     * Returns the stored boolean, or defaultValue when the key is absent.
     */
    private static boolean getBooleanFromSharePerference(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns the stored text, or defaultValue when the key was never set or has been removed; a
     * saved empty string is returned as an empty string, not as the default.
     */
    public static String getBubbleApps(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, BUBBLE_APPS, defaultValue);
    }

    public static String getBubblePic(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, BUBBLE_PIC, defaultValue);
    }

    public static String getBubblePicThreeDigit(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, BUBBLE_PIC_THREE_DIGIT, defaultValue);
    }

    /**
     * Reads the int written by setBubblePosition or by a queued setBubblePositionToTransaction;
     * defaultValue is returned only when the key is absent.
     */
    public static int getBubblePosition(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, BUBBLE_POSITION, defaultValue);
    }

    /**
     * Returns the stored int as decimal text, e.g. 3 becomes "3", or an empty string when the key
     * is absent, so a caller can tell unset from any real number, including 0.
     */
    public static String getBubblePositionString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        // Checked first so an absent key yields an empty string rather than the default number
        // turned into text.
        boolean contains = containsInSharePerference(sharedPreferences, BUBBLE_POSITION);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, BUBBLE_POSITION, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static boolean getCellLayoutBGExsit(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, CELLLAYOUT_BG_EXSIT, defaultValue);
    }

    /**
     * Same pattern for a boolean: stored true gives "true", stored false gives "false", and an
     * absent key gives "".
     */
    public static String getCellLayoutBGExsitString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, CELLLAYOUT_BG_EXSIT);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, CELLLAYOUT_BG_EXSIT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the flag committed by setChangeColor or by endTransaction, or defaultValue when
     * unset.
     */
    public static boolean getChangeColor(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, CHANGE_COLOR_TAG, defaultValue);
    }

    public static String getChangeColorString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, CHANGE_COLOR_TAG);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, CHANGE_COLOR_TAG, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Reads the column count as an int; no range check happens here, so 0 or a negative number
     * comes back as stored.
     */
    public static int getDockColumnCount(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, DOCK_COLUMN_COUNT, defaultValue);
    }

    /**
     * Example: after setDockColumnCount(prefs, "5") the key holds int 5 and this returns "5";
     * after removeAllCarefreeConfigure it returns "".
     */
    public static String getDockColumnCountString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, DOCK_COLUMN_COUNT);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, DOCK_COLUMN_COUNT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the int stored for the dock height, or defaultValue when it was never written.
     */
    public static int getDockHeight(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, DOCK_HEIGHT, defaultValue);
    }

    public static String getDockHeightString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, DOCK_HEIGHT);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, DOCK_HEIGHT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Dpi is kept as text, so neither write nor read parses it; "480" and "xhdpi" are both stored
     * and returned unchanged.
     */
    public static String getDpi(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, DPI, defaultValue);
    }

    /**
     * Reads a Float entry; only values written with putFloat can be read this way.
     */
    private static float getFloatFromSharePerference(SharedPreferences sharedPreferences, String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Folder span offsets are plain ints with no bounds applied on read or write.
     */
    public static int getFolderRatioOffsetSpanX(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANX, defaultValue);
    }

    /**
     * Returns "" for an unset span, otherwise the stored int in decimal, e.g. -1 becomes "-1".
     */
    public static String getFolderRatioOffsetSpanXString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANX);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANX, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getFolderRatioOffsetSpanY(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANY, defaultValue);
    }

    public static String getFolderRatioOffsetSpanYString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANY);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANY, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the int under folder_ratio_offset_x, or defaultValue when absent.
     */
    public static int getFolderRatioOffsetX(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_X, defaultValue);
    }

    public static String getFolderRatioOffsetXString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_X);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_X, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getFolderRatioOffsetY(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_Y, defaultValue);
    }

    /**
     * Uses the same contains-then-read order as the other String getters, so an absent Y offset
     * gives "".
     */
    public static String getFolderRatioOffsetYString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_Y);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_Y, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * The color is stored as the caller's text; this class never parses it into a numeric color.
     */
    public static String getFontColor(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, FONT_COLOR, defaultValue);
    }

    public static String getFontFile(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, FONT_FILE, defaultValue);
    }

    public static String getFontName(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, FONT_NAME, defaultValue);
    }

    /**
     * Reads FONT_SIZE as an int; the text setters convert input such as "14" to 14 before it is
     * stored.
     */
    public static int getFontSize(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, FONT_SIZE, defaultValue);
    }

    public static String getFontSizeString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, FONT_SIZE);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, FONT_SIZE, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the stored indicator height as an int, or defaultValue when unset.
     */
    public static int getIndicatorHeight(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, INDICATOR_HEIGHT, defaultValue);
    }

    public static String getIndicatorHeightString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, INDICATOR_HEIGHT);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, INDICATOR_HEIGHT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * The normal and selected indicator images are separate string entries, read and written
     * independently.
     */
    public static String getIndicatorPicNormal(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, INDICATOR_NORMAL, defaultValue);
    }

    public static String getIndicatorPicSelected(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, INDICATOR_SELECTED, defaultValue);
    }

    /**
     * Wraps getInt; if the key holds a value of another type, SharedPreferences throws
     * ClassCastException instead of returning the default, so each key here keeps one stored type.
     */
    private static int getIntFromSharePerference(SharedPreferences sharedPreferences, String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }
    
    /**
     * Returns the stored flag, or defaultValue once removeIsLoadDefaultAllApps has deleted it or
     * before it was ever set.
     */
    public static boolean getIsLoadDefaultAllApps(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_ALL_APPS_NOT_LOADED, defaultValue);
    }

    /**
     * Reads the package-visible fuzzy flag; after removeIsLoadDefaultFuzzy the caller's default
     * comes back.
     */
    public static boolean getIsLoadDefaultFuzzy(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_FUZZY_NOT_LOADED, defaultValue);
    }

    /**
     * Reads the flag under DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED, the same key
     * setIsLoadDeployData writes.
     */
    public static boolean getIsLoadDeployData(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED, defaultValue);
    }

    /**
     * Returns the stored label size as an int, or defaultValue when absent.
     */
    public static int getLabelSize(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, LABEL_SIZE, defaultValue);
    }

    public static String getLabelSizeString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, LABEL_SIZE);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, LABEL_SIZE, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the stored string or defaultValue; this entry survives removeAllCarefreeConfigure.
     */
    public static String getRedeployThemeKey(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, REDEPLOY_THEME_KEY, defaultValue);
    }

    /**
     * The screen margin and grid getters below share one shape: an int read with the caller's
     * default when the key is absent.
     */
    public static int getScreenBottom(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_BOTTOM, defaultValue);
    }

    public static String getScreenBottomString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_BOTTOM);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_BOTTOM, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the stored column count; no range is enforced, so 0 is returned as stored.
     */
    public static int getScreenCol(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_COL, defaultValue);
    }

    /**
     * Example: with SCREEN_COL holding 4 this returns "4"; with the key absent it returns "".
     */
    public static String getScreenColString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_COL);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_COL, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getScreenInmargin(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_INMARGIN, defaultValue);
    }

    public static String getScreenInmarginString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_INMARGIN);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_INMARGIN, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getScreenLeft(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_LEFT, defaultValue);
    }

    public static String getScreenLeftString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_LEFT);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_LEFT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getScreenRight(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_RIGHT, defaultValue);
    }

    public static String getScreenRightString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_RIGHT);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_RIGHT, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the stored row count as an int, or defaultValue when the key is absent.
     */
    public static int getScreenRow(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_ROW, defaultValue);
    }

    public static String getScreenRowString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_ROW);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_ROW, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static int getScreenTop(SharedPreferences sharedPreferences, int defaultValue) {
        return getIntFromSharePerference(sharedPreferences, SCREEN_TOP, defaultValue);
    }

    public static String getScreenTopString(SharedPreferences sharedPreferences, int defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, SCREEN_TOP);
        if(contains){
            result = String.valueOf(getIntFromSharePerference(sharedPreferences, SCREEN_TOP, defaultValue));
        }else{
            result = "";
        }
        return result;
    }
    
    /**
     * Opens the private file that every other public method here expects as its argument; Android
     * keeps one instance per file name within a process, so repeated calls return the same object.
     */
    public static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(SHARD_PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored Cycle flag, or defaultValue when none has been written.
     */
    public static boolean getShownCycle(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, CYCLE, defaultValue);
    }

    /**
     * Gives "true" or "false" for a stored flag and "" when the Cycle key is missing.
     */
    public static String getShownCycleString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, CYCLE);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, CYCLE, defaultValue));
        }else{
            result = "";
        }
        return result;
    }
    
    /**
     * Returns the stored Dock flag; the dock height and column count are separate int keys.
     */
    public static boolean getShownDock(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, DOCK, defaultValue);
    }

    public static String getShownDockString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, DOCK);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, DOCK, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static boolean getShownIndicator(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, INDICATOR, defaultValue);
    }

    public static String getShownIndicatorString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, INDICATOR);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, INDICATOR, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    public static boolean getShownLabel(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, LABEL, defaultValue);
    }

    public static String getShownLabelString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, LABEL);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, LABEL, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Returns the Statusbar flag, which removeAllCarefreeConfigure lists among its first keys.
     */
    public static boolean getShownStatusBar(SharedPreferences sharedPreferences, boolean defaultValue) {
        return getBooleanFromSharePerference(sharedPreferences, STATUSBAR, defaultValue);
    }

    public static String getShownStatusBarString(SharedPreferences sharedPreferences, boolean defaultValue) {
        String result;
        boolean contains = containsInSharePerference(sharedPreferences, STATUSBAR);
        if(contains){
            result = String.valueOf(getBooleanFromSharePerference(sharedPreferences, STATUSBAR, defaultValue));
        }else{
            result = "";
        }
        return result;
    }

    /**
     * Wraps getString; string values are never converted, so defaultValue is returned only when
     * the key is missing.
     */
    private static String getStringFromSharePerference(SharedPreferences sharedPreferences, String key, String defaultValue){
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Returns the Version string as stored; no comparison or parsing happens in this class.
     */
    public static String getVersion(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, CAREFREE_VERSION, defaultValue);
    }

    /**
     * Reads the single Wallpaper entry, which is separate from the numbered wallpaper_N entries.
     */
    public static String getWallpaper(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER, defaultValue);
    }

    /**
     * Reads wallpaper_0, the same entry getWallpaperById reads for id 0.
     */
    public static String getWallpaper0(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_0, defaultValue);
    }

    public static String getWallpaper1(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_1, defaultValue);
    }

    public static String getWallpaper2(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_2, defaultValue);
    }

    public static String getWallpaper3(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_3, defaultValue);
    }

    public static String getWallpaper4(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_4, defaultValue);
    }

    public static String getWallpaper5(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_5, defaultValue);
    }

    public static String getWallpaper6(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_6, defaultValue);
    }

    public static String getWallpaper7(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_7, defaultValue);
    }

    public static String getWallpaper8(SharedPreferences sharedPreferences, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_8, defaultValue);
    }

    /**
     * Builds the key at call time, so any long id works; id 3 reads wallpaper_3, the same entry
     * getWallpaper3 reads.
     */
    public static String getWallpaperById(SharedPreferences sharedPreferences, long id, String defaultValue) {
        return getStringFromSharePerference(sharedPreferences, WALLPAPER_PREFIX + id, defaultValue);
    }
    
    /**
     * Deletes 44 configuration keys by gathering them into an array and removing them one at a
     * time, each through its own Editor and commit. Keys outside the list stay: the four
     * DB_CREATED flags, REDEPLOY_THEME_KEY, and wallpaper entries written by id other than 0 to 8.
     * Removing a key that is absent leaves the file unchanged, so a second call has nothing left
     * to change.
     */
    public static void removeAllCarefreeConfigure(SharedPreferences sharedPreferences){
        
        // Common keys
        String value0 = CAREFREE_VERSION;
        String value1 = DPI;
        String value2 = STATUSBAR;
        // Indicator keys
        String value3 = INDICATOR;
        String value4 = INDICATOR_HEIGHT;
        String value5 = INDICATOR_NORMAL;
        String value6 = INDICATOR_SELECTED;
        // Dock keys
        String value7 = DOCK;
        String value8 = DOCK_HEIGHT;
        // Label keys
        String value11 = LABEL;
        String value12 = LABEL_SIZE;
        // Cycle key
        String value13 = CYCLE;
        // Wallpaper key
        String value14 = WALLPAPER;
        // Bubble keys
        String value15 = BUBBLE_PIC;
        String value16 = BUBBLE_PIC_THREE_DIGIT;
        String value17 = BUBBLE_POSITION;
        String value18 = BUBBLE_APPS;
        // Font keys
        String value19 = FONT_NAME;
        String value20 = FONT_FILE;
        String value21 = FONT_SIZE;
        String value22 = FONT_COLOR;
        // Wallpaper id keys
        String value23 = WALLPAPER_0;
        String value24 = WALLPAPER_1;
        String value25 = WALLPAPER_2;
        String value26 = WALLPAPER_3;
        String value27 = WALLPAPER_4;
        String value28 = WALLPAPER_5;
        String value29 = WALLPAPER_6;
        String value30 = WALLPAPER_7;
        String value31 = WALLPAPER_8;
        // Extended keys
        String value32 = CELLLAYOUT_BG_EXSIT;
        String value33 = DOCK_COLUMN_COUNT;
        String value34 = SCREEN_ROW;
        String value35 = SCREEN_COL;
        String value36 = SCREEN_INMARGIN;
        String value37 = SCREEN_TOP;
        String value38 = SCREEN_BOTTOM;
        String value39 = SCREEN_LEFT;
        String value40 = SCREEN_RIGHT;
        String value41 = CHANGE_COLOR_TAG;
        
        String value42 = FOLDER_RATIO_OFFSET_X;
        String value43 = FOLDER_RATIO_OFFSET_Y;
        String value44 = FOLDER_RATIO_OFFSET_SPANX;
        String value45 = FOLDER_RATIO_OFFSET_SPANY;
        
        // The array, not the locals declared above, decides what is removed: a new key must be
        // listed here too, and the list goes from value8 straight to value11.
        String[] carefreeKeys = new String[] {value0, 
                                            value1, 
                                            value2, 
                                            value3, 
                                            value4, 
                                            value5, 
                                            value6, 
                                            value7, 
                                            value8, 
                                            value11, 
                                            value12, 
                                            value13, 
                                            value14, 
                                            value15, 
                                            value16, 
                                            value17, 
                                            value18, 
                                            value19, 
                                            value20, 
                                            value21, 
                                            value22, 
                                            value23, 
                                            value24, 
                                            value25, 
                                            value26, 
                                            value27, 
                                            value28, 
                                            value29, 
                                            value30, 
                                            value31, 
                                            value32, 
                                            value33, 
                                            value34, 
                                            value35, 
                                            value36, 
                                            value37, 
                                            value38, 
                                            value39, 
                                            value40, 
                                            value41, 
                                            value42, 
                                            value43, 
                                            value44, 
                                            value45};
        // 44 for the array as listed.
        int length = carefreeKeys.length;
        for(int i = 0; i < length; i++){
            removeFromSharePerference(sharedPreferences, carefreeKeys[i]);
        }
    }
    
    /**
     * Removes one key and commits at once; removeAllCarefreeConfigure calls it once per key, so
     * each removal is its own synchronous write.
     */
    private static void removeFromSharePerference(SharedPreferences sharedPreferences, String key){
        Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Deleting the flag instead of storing false makes getIsLoadDefaultAllApps return its caller's
     * default again.
     */
    public static void removeIsLoadDefaultAllApps(SharedPreferences sharedPreferences) {
        removeFromSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_ALL_APPS_NOT_LOADED);
    }

    /**
     * Deletes the fuzzy flag so getIsLoadDefaultFuzzy falls back to the caller's default.
     */
    public static void removeIsLoadDefaultFuzzy(SharedPreferences sharedPreferences) {
        removeFromSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_FUZZY_NOT_LOADED);
    }
    
    /**
     * Parses text before storing. Empty text writes nothing; Boolean.parseBoolean gives true only
     * for "true" in any letter case, so "TRUE" stores true and "yes" or "1" store false. saveValue
     * must not be null, since isEmpty runs before the try.
     */
    private static void saveBooleanToSharePerference(SharedPreferences sharedPreferences, String key, String saveValue){
        if(!saveValue.isEmpty()){
            try{
                saveBooleanToSharePerference(sharedPreferences, key, Boolean.parseBoolean(saveValue));
            }catch(Exception e){
                Log.w(TAG, "saveBooleanToSharePerference key:" + key + ", saveValue:" + saveValue + " can't parse to a boolean.");
            }
        }
    }
    
    /**
     * Writes and commits one boolean immediately, outside any transaction; a later endTransaction
     * with a queued value for the same key overwrites it.
     */
    private static void saveBooleanToSharePerference(SharedPreferences sharedPreferences, String key, boolean saveValue){
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, saveValue);
        editor.commit();
    }
    
    /**
     * Queues the parsed boolean instead of writing it, with the same rules as the direct text
     * setter: empty text queues nothing, non-null text is required, and anything but "true" in any
     * case becomes false.
     */
    private static void saveBooleanToTransaction(String key, String saveValue){
        if(!saveValue.isEmpty()){
            try{
                saveBooleanToTransaction(key, Boolean.parseBoolean(saveValue));
            }catch(Exception e){
                Log.w(TAG, "saveBooleanToTransaction key:" + key + ", saveValue:" + saveValue + " can't parse to a integer.");
            }
        }
    }
    
    /**
     * The boolean is boxed as Boolean, which saveValueToSharePerference maps to putBoolean.
     */
    private static void saveBooleanToTransaction(String key, boolean value){
        TransactionElement e = new TransactionElement(key, value);
        synchronized(sTransactionElement){
            sTransactionElement.add(e);
        }
    }
    
    /**
     * Writes one float and commits it at once.
     */
    private static void saveFloatToSharePerference(SharedPreferences sharedPreferences, String key, float saveValue){
        Editor editor = sharedPreferences.edit();
        editor.putFloat(key, saveValue);
        editor.commit();
    }
    
    /**
     * Queued as a Float, which saveValueToSharePerference maps to putFloat.
     */
    private static void saveFloatToTransaction(String key, float value){
        TransactionElement e = new TransactionElement(key, value);
        synchronized(sTransactionElement){
            sTransactionElement.add(e);
        }
    }
    
    /**
     * Parses decimal text with Integer.parseInt: "12" stores 12 and "-3" stores -3, while "12px",
     * "1.5" or an out-of-range "3000000000" throw NumberFormatException, which is caught and
     * logged, so nothing is stored and the old value stays. Empty text is skipped without a log;
     * null text throws before the try.
     */
    private static void saveIntToSharePerference(SharedPreferences sharedPreferences, String key, String saveValue){
        if(!saveValue.isEmpty()){
            try{
                saveIntToSharePerference(sharedPreferences, key, Integer.parseInt(saveValue));
            }catch(Exception e){
                Log.w(TAG, "saveIntToSharePerference key:" + key + ", saveValue:" + saveValue + " can't parse to a integer.");
            }
        }
    }
    
    /**
     * Writes one int and commits it at once, independent of the transaction queue.
     */
    private static void saveIntToSharePerference(SharedPreferences sharedPreferences, String key, int saveValue){
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, saveValue);
        editor.commit();
    }
    
    /**
     * Same parsing as the direct text setter, but the number is only queued; a failed parse leaves
     * the queue unchanged and logs a warning.
     */
    private static void saveIntToTransaction(String key, String saveValue){
        if(!saveValue.isEmpty()){
            try{
                saveIntToTransaction(key, Integer.parseInt(saveValue));
            }catch(Exception e){
                Log.w(TAG, "saveIntToTransaction key:" + key + ", saveValue:" + saveValue + " can't parse to a integer.");
            }
        }
    }
    
    /**
     * Boxed as Integer, so endTransaction writes it with putInt.
     */
    private static void saveIntToTransaction(String key, int value){
        TransactionElement e = new TransactionElement(key, value);
        synchronized(sTransactionElement){
            sTransactionElement.add(e);
        }
    }
    
    /**
     * Stores the string as given, an empty string included; only null is refused, with a warning
     * and no write, so passing null never clears a key.
     */
    private static void saveStringToSharePerference(SharedPreferences sharedPreferences, String key, String saveValue){
        if(saveValue != null){
            Editor editor = sharedPreferences.edit();
            editor.putString(key, saveValue);
            editor.commit();
        }else{
            Log.w(TAG, "saveStringToSharePerference key:" + key + "is null. Nothing to do.");
        }
    }
    
    /**
     * Null values never enter the queue, so saveValueToSharePerference never sees a null value
     * that came through this path.
     */
    private static void saveStringToTransaction(String key, String value){
        if(value != null){
            TransactionElement e = new TransactionElement(key, value);
            synchronized(sTransactionElement){
                sTransactionElement.add(e);
            }
        }else{
            Log.w(TAG, "saveStringToTransaction key:" + key + "is null. Nothing to do.");
        }
    }
    
    /**
     * Picks the Editor put method from the runtime type of the queued value: Integer, Float,
     * Boolean or String. A value of any other type matches no branch and is skipped without a log.
     * It only stages the value; endTransaction does the commit.
     */
    private static void saveValueToSharePerference(Editor editor, TransactionElement e){
        if(e.mValue instanceof Integer){
            editor.putInt(e.mKey, (Integer)e.mValue);
        }else if(e.mValue instanceof Float){
            editor.putFloat(e.mKey, (Float)e.mValue);
        }else if(e.mValue instanceof Boolean){
            editor.putBoolean(e.mKey, (Boolean)e.mValue);
        }else if(e.mValue instanceof String){
            editor.putString(e.mKey, (String)e.mValue);
        }
    }
    
    /**
     * Commits the bubble app list at once; setBubbleAppsToTransaction only queues it.
     */
    public static void setBubbleApps(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, BUBBLE_APPS, saveValue);
    }

    /**
     * Only queued; the preferences file is unchanged until endTransaction runs.
     */
    public static void setBubbleAppsToTransaction(String value) {
        saveStringToTransaction(BUBBLE_APPS, value);
    }

    public static void setBubblePic(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, BUBBLE_PIC, saveValue);
    }

    public static void setBubblePicThreeDigit(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, BUBBLE_PIC_THREE_DIGIT, saveValue);
    }

    public static void setBubblePicThreeDigitToTransaction(String value) {
        saveStringToTransaction(BUBBLE_PIC_THREE_DIGIT, value);
    }

    public static void setBubblePicToTransaction(String value) {
        saveStringToTransaction(BUBBLE_PIC, value);
    }

    /**
     * Stores the position as an int, which both getBubblePosition and getBubblePositionString then
     * read.
     */
    public static void setBubblePosition(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, BUBBLE_POSITION, saveValue);
    }

    /**
     * Text overload: "2" stores int 2, "" stores nothing, and "two" logs a warning and stores
     * nothing.
     */
    public static void setBubblePosition(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, BUBBLE_POSITION, saveValue);
    }

    public static void setBubblePositionToTransaction(int value) {
        saveIntToTransaction(BUBBLE_POSITION, value);
    }

    /**
     * Queues the parsed position; a later beginTransaction drops it if endTransaction has not run
     * yet.
     */
    public static void setBubblePositionToTransaction(String value) {
        saveIntToTransaction(BUBBLE_POSITION, value);
    }

    /**
     * Text "true" or "True" stores true; any other non-empty text stores false.
     */
    public static void setCellLayoutBGExsit(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CELLLAYOUT_BG_EXSIT, saveValue);
    }

    public static void setCellLayoutBGExsit(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CELLLAYOUT_BG_EXSIT, saveValue);
    }

    /**
     * Queues the parsed flag; empty text queues nothing.
     */
    public static void setCellLayoutBGExsitToTransaction(String value) {
        saveBooleanToTransaction(CELLLAYOUT_BG_EXSIT, value);
    }

    public static void setCellLayoutBGExsitToTransaction(boolean value) {
        saveBooleanToTransaction(CELLLAYOUT_BG_EXSIT, value);
    }

    /**
     * Text overload for the change_color flag, parsed as in saveBooleanToSharePerference before it
     * is committed.
     */
    public static void setChangeColor(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CHANGE_COLOR_TAG, saveValue);
    }

    public static void setChangeColor(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CHANGE_COLOR_TAG, saveValue);
    }

    public static void setChangeColorToTransaction(String value) {
        saveBooleanToTransaction(CHANGE_COLOR_TAG, value);
    }

    public static void setChangeColorToTransaction(boolean value) {
        saveBooleanToTransaction(CHANGE_COLOR_TAG, value);
    }

    /**
     * Commits the column count at once; no range check is made.
     */
    public static void setDockColumnCount(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, DOCK_COLUMN_COUNT, saveValue);
    }

    public static void setDockColumnCount(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, DOCK_COLUMN_COUNT, saveValue);
    }

    public static void setDockColumnCountToTransaction(int value) {
        saveIntToTransaction(DOCK_COLUMN_COUNT, value);
    }

    /**
     * Queues the count parsed from text; unparsable text is logged and skipped.
     */
    public static void setDockColumnCountToTransaction(String value) {
        saveIntToTransaction(DOCK_COLUMN_COUNT, value);
    }

    /**
     * Stores the dock height as an int with an immediate commit.
     */
    public static void setDockHeight(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, DOCK_HEIGHT, saveValue);
    }

    public static void setDockHeight(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, DOCK_HEIGHT, saveValue);
    }

    public static void setDockHeightToTransaction(int value) {
        saveIntToTransaction(DOCK_HEIGHT, value);
    }

    public static void setDockHeightToTransaction(String value) {
        saveIntToTransaction(DOCK_HEIGHT, value);
    }

    /**
     * Stores the Dpi text unchanged; null is logged and ignored.
     */
    public static void setDpi(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, DPI, saveValue);
    }

    public static void setDpiToTransaction(String value) {
        saveStringToTransaction(DPI, value);
    }

    /**
     * Folder span setters take the int unchanged, negative values included.
     */
    public static void setFolderRatioOffsetSpanX(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANX, saveValue);
    }

    public static void setFolderRatioOffsetSpanX(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANX, saveValue);
    }

    public static void setFolderRatioOffsetSpanXToTransaction(int value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_SPANX, value);
    }

    public static void setFolderRatioOffsetSpanXToTransaction(String value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_SPANX, value);
    }

    public static void setFolderRatioOffsetSpanY(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANY, saveValue);
    }

    public static void setFolderRatioOffsetSpanY(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_SPANY, saveValue);
    }

    public static void setFolderRatioOffsetSpanYToTransaction(int value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_SPANY, value);
    }

    public static void setFolderRatioOffsetSpanYToTransaction(String value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_SPANY, value);
    }

    /**
     * Direct write of the X offset; the matching String getter then returns this number as text.
     */
    public static void setFolderRatioOffsetX(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_X, saveValue);
    }

    public static void setFolderRatioOffsetX(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_X, saveValue);
    }

    public static void setFolderRatioOffsetXToTransaction(int value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_X, value);
    }

    public static void setFolderRatioOffsetXToTransaction(String value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_X, value);
    }

    public static void setFolderRatioOffsetY(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_Y, saveValue);
    }

    public static void setFolderRatioOffsetY(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, FOLDER_RATIO_OFFSET_Y, saveValue);
    }

    public static void setFolderRatioOffsetYToTransaction(int value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_Y, value);
    }

    public static void setFolderRatioOffsetYToTransaction(String value) {
        saveIntToTransaction(FOLDER_RATIO_OFFSET_Y, value);
    }

    /**
     * Stores the color text as given; an empty string is written, only null is refused.
     */
    public static void setFontColor(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, FONT_COLOR, saveValue);
    }

    public static void setFontColorToTransaction(String value) {
        saveStringToTransaction(FONT_COLOR, value);
    }

    public static void setFontFile(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, FONT_FILE, saveValue);
    }

    public static void setFontFileToTransaction(String value) {
        saveStringToTransaction(FONT_FILE, value);
    }

    public static void setFontName(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, FONT_NAME, saveValue);
    }

    public static void setFontNameToTransaction(String value) {
        saveStringToTransaction(FONT_NAME, value);
    }

    /**
     * Stores FONT_SIZE as an int, which is what getFontSize and getFontSizeString read.
     */
    public static void setFontSize(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, FONT_SIZE, saveValue);
    }

    public static void setFontSize(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, FONT_SIZE, saveValue);
    }

    public static void setFontSizeToTransaction(int value) {
        saveIntToTransaction(FONT_SIZE, value);
    }

    public static void setFontSizeToTransaction(String value) {
        saveIntToTransaction(FONT_SIZE, value);
    }

    /**
     * Commits the indicator height at once as an int.
     */
    public static void setIndicatorHeight(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, INDICATOR_HEIGHT, saveValue);
    }

    public static void setIndicatorHeight(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, INDICATOR_HEIGHT, saveValue);
    }

    public static void setIndicatorHeightToTransaction(int value) {
        saveIntToTransaction(INDICATOR_HEIGHT, value);
    }

    public static void setIndicatorHeightToTransaction(String value) {
        saveIntToTransaction(INDICATOR_HEIGHT, value);
    }

    /**
     * Commits the normal indicator image text at once.
     */
    public static void setIndicatorPicNormal(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, INDICATOR_NORMAL, saveValue);
    }

    public static void setIndicatorPicNormalToTransaction(String value) {
        saveStringToTransaction(INDICATOR_NORMAL, value);
    }

    public static void setIndicatorPicSelected(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, INDICATOR_SELECTED, saveValue);
    }

    public static void setIndicatorPicSelectedToTransaction(String value) {
        saveStringToTransaction(INDICATOR_SELECTED, value);
    }

    /**
     * The flag setters have no queued variant, so they always commit immediately.
     */
    public static void setIsLoadDefaultAllApps(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_ALL_APPS_NOT_LOADED, saveValue);
    }

    public static void setIsLoadDefaultFuzzy(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_FUZZY_NOT_LOADED, saveValue);
    }

    /**
     * The only writer of the package-visible theme-state key in this class.
     */
    public static void setIsLoadDefaultThemeState(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_THEME_STATE_NOT_LOADED, saveValue);
    }

    /**
     * Writes the flag under DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED that getIsLoadDeployData
     * reads.
     */
    public static void setIsLoadDeployData(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DB_CREATED_BUT_DEFAULT_WORKSPACE_NOT_LOADED, saveValue);
    }

    public static void setLabelSize(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, LABEL_SIZE, saveValue);
    }

    public static void setLabelSize(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, LABEL_SIZE, saveValue);
    }

    public static void setLabelSizeToTransaction(int value) {
        saveIntToTransaction(LABEL_SIZE, value);
    }

    public static void setLabelSizeToTransaction(String value) {
        saveIntToTransaction(LABEL_SIZE, value);
    }

    /**
     * Direct write only; there is no queued variant of this key.
     */
    public static void setRedeployThemeKey(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, REDEPLOY_THEME_KEY, saveValue);
    }

    /**
     * Screen margin and grid setters below accept ints or decimal text, written directly or
     * queued.
     */
    public static void setScreenBottom(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_BOTTOM, saveValue);
    }

    public static void setScreenBottom(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_BOTTOM, saveValue);
    }

    public static void setScreenBottomToTransaction(int value) {
        saveIntToTransaction(SCREEN_BOTTOM, value);
    }

    public static void setScreenBottomToTransaction(String value) {
        saveIntToTransaction(SCREEN_BOTTOM, value);
    }

    public static void setScreenCol(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_COL, saveValue);
    }

    public static void setScreenCol(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_COL, saveValue);
    }

    public static void setScreenColToTransaction(int value) {
        saveIntToTransaction(SCREEN_COL, value);
    }

    public static void setScreenColToTransaction(String value) {
        saveIntToTransaction(SCREEN_COL, value);
    }

    public static void setScreenInmargin(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_INMARGIN, saveValue);
    }

    public static void setScreenInmargin(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_INMARGIN, saveValue);
    }

    public static void setScreenInmarginToTransaction(int value) {
        saveIntToTransaction(SCREEN_INMARGIN, value);
    }

    public static void setScreenInmarginToTransaction(String value) {
        saveIntToTransaction(SCREEN_INMARGIN, value);
    }

    public static void setScreenLeft(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_LEFT, saveValue);
    }

    public static void setScreenLeft(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_LEFT, saveValue);
    }

    public static void setScreenLeftToTransaction(int value) {
        saveIntToTransaction(SCREEN_LEFT, value);
    }

    public static void setScreenLeftToTransaction(String value) {
        saveIntToTransaction(SCREEN_LEFT, value);
    }

    public static void setScreenRight(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_RIGHT, saveValue);
    }

    public static void setScreenRight(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_RIGHT, saveValue);
    }

    public static void setScreenRightToTransaction(int value) {
        saveIntToTransaction(SCREEN_RIGHT, value);
    }

    public static void setScreenRightToTransaction(String value) {
        saveIntToTransaction(SCREEN_RIGHT, value);
    }

    /**
     * Stores the row count as given; no range is enforced.
     */
    public static void setScreenRow(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_ROW, saveValue);
    }

    public static void setScreenRow(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_ROW, saveValue);
    }

    public static void setScreenRowToTransaction(int value) {
        saveIntToTransaction(SCREEN_ROW, value);
    }

    public static void setScreenRowToTransaction(String value) {
        saveIntToTransaction(SCREEN_ROW, value);
    }

    public static void setScreenTop(SharedPreferences sharedPreferences, int saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_TOP, saveValue);
    }

    public static void setScreenTop(SharedPreferences sharedPreferences, String saveValue) {
        saveIntToSharePerference(sharedPreferences, SCREEN_TOP, saveValue);
    }

    public static void setScreenTopToTransaction(int value) {
        saveIntToTransaction(SCREEN_TOP, value);
    }

    public static void setScreenTopToTransaction(String value) {
        saveIntToTransaction(SCREEN_TOP, value);
    }

    /**
     * Text overload for Cycle: "true" in any case stores true, other non-empty text stores false,
     * empty text writes nothing.
     */
    public static void setShownCycle(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CYCLE, saveValue);
    }

    public static void setShownCycle(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, CYCLE, saveValue);
    }

    public static void setShownCycleToTransaction(String value) {
        saveBooleanToTransaction(CYCLE, value);
    }

    public static void setShownCycleToTransaction(boolean value) {
        saveBooleanToTransaction(CYCLE, value);
    }

    public static void setShownDock(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DOCK, saveValue);
    }

    public static void setShownDock(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, DOCK, saveValue);
    }

    public static void setShownDockToTransaction(String value) {
        saveBooleanToTransaction(DOCK, value);
    }

    public static void setShownDockToTransaction(boolean value) {
        saveBooleanToTransaction(DOCK, value);
    }

    public static void setShownIndicator(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, INDICATOR, saveValue);
    }

    public static void setShownIndicator(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, INDICATOR, saveValue);
    }

    public static void setShownIndicatorToTransaction(String value) {
        saveBooleanToTransaction(INDICATOR, value);
    }

    public static void setShownIndicatorToTransaction(boolean value) {
        saveBooleanToTransaction(INDICATOR, value);
    }

    public static void setShownLabel(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, LABEL, saveValue);
    }

    public static void setShownLabel(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, LABEL, saveValue);
    }

    public static void setShownLabelToTransaction(String value) {
        saveBooleanToTransaction(LABEL, value);
    }

    public static void setShownLabelToTransaction(boolean value) {
        saveBooleanToTransaction(LABEL, value);
    }

    /**
     * Text overload for Statusbar, parsed and committed through saveBooleanToSharePerference.
     */
    public static void setShownStatusBar(SharedPreferences sharedPreferences, String saveValue) {
        saveBooleanToSharePerference(sharedPreferences, STATUSBAR, saveValue);
    }

    public static void setShownStatusBar(SharedPreferences sharedPreferences, boolean saveValue) {
        saveBooleanToSharePerference(sharedPreferences, STATUSBAR, saveValue);
    }

    public static void setShownStatusBarToTransaction(String value) {
        saveBooleanToTransaction(STATUSBAR, value);
    }

    public static void setShownStatusBarToTransaction(boolean value) {
        saveBooleanToTransaction(STATUSBAR, value);
    }

    /**
     * Stores the version text unchanged with an immediate commit.
     */
    public static void setVersion(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, CAREFREE_VERSION, saveValue);
    }

    public static void setVersionToTransaction(String value) {
        saveStringToTransaction(CAREFREE_VERSION, value);
    }

    /**
     * Commits the single Wallpaper entry, not a numbered one.
     */
    public static void setWallpaper(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER, saveValue);
    }

    /**
     * Writes wallpaper_0, the same entry setWallpaperById writes for id 0.
     */
    public static void setWallpaper0(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_0, saveValue);
    }

    public static void setWallpaper0ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_0, value);
    }

    public static void setWallpaper1(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_1, saveValue);
    }

    public static void setWallpaper1ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_1, value);
    }

    public static void setWallpaper2(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_2, saveValue);
    }

    public static void setWallpaper2ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_2, value);
    }

    public static void setWallpaper3(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_3, saveValue);
    }

    public static void setWallpaper3ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_3, value);
    }

    public static void setWallpaper4(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_4, saveValue);
    }

    public static void setWallpaper4ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_4, value);
    }

    public static void setWallpaper5(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_5, saveValue);
    }

    public static void setWallpaper5ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_5, value);
    }

    public static void setWallpaper6(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_6, saveValue);
    }

    public static void setWallpaper6ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_6, value);
    }

    public static void setWallpaper7(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_7, saveValue);
    }

    public static void setWallpaper7ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_7, value);
    }

    public static void setWallpaper8(SharedPreferences sharedPreferences, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_8, saveValue);
    }

    public static void setWallpaper8ToTransaction(String value) {
        saveStringToTransaction(WALLPAPER_8, value);
    }

    /**
     * Ids 0 to 8 write the same entries as setWallpaper0 to setWallpaper8 and are cleared by
     * removeAllCarefreeConfigure; entries for other ids are not.
     */
    public static void setWallpaperById(SharedPreferences sharedPreferences, long id, String saveValue) {
        saveStringToSharePerference(sharedPreferences, WALLPAPER_PREFIX + id, saveValue);
    }

    /**
     * The key string is built when the element is queued, so the id is fixed at queue time.
     */
    public static void setWallpaperByIdToTransaction(long id, String value) {
        saveStringToTransaction(WALLPAPER_PREFIX + id, value);
    }

    /**
     * Queues the single Wallpaper entry for the next endTransaction.
     */
    public static void setWallpaperToTransaction(String value) {
        saveStringToTransaction(WALLPAPER, value);
    }
}
