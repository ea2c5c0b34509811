/*
 * Describes one home screen page: grid rows and columns, margins, a lock flag and a background
 * image loaded from a path. Either constructor fills the fields, from explicit values or from
 * stored preferences, and loads the background bitmap at once. updateCellSize then derives pixel
 * cell sizes from device metrics, save writes the fields to the screens table, and clean releases
 * the bitmap. The id-only constructor, and the other one when given no path, read preferences
 * through the LauncherAppState context.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeConfigure;

public class ScreenInfo {
    private static final String TAG = "ScreenInfo";
    private static int DEFAULT_ROWS = 5;
    private static int DEFAULT_COLUMNS = 4;
    private static int DEFAULT_INMARGIN = 0;
    private static int DEFAULT_TOP = 0;
    private static int DEFAULT_BOTTOM = 0;
    private static int DEFAULT_LEFT = 0;
    private static int DEFAULT_RIGHT = 0;
    public long screenId = -1;
    public int rows = DEFAULT_ROWS;
    public int columns = DEFAULT_COLUMNS;
    public Bitmap background;
    public String backgroundPath = "";
    public int inmargin = DEFAULT_INMARGIN;
    public int cellWidth = 0;
    public int cellHeight = 0;
    public int mTop = DEFAULT_TOP;
    public int mBottom = DEFAULT_BOTTOM;
    public int mLeft = DEFAULT_LEFT;
    public int mRight = DEFAULT_RIGHT;
    public boolean locked = false;

    /**
     * Rows below 5 are raised to 5 and columns below 4 are raised to 4, so a row count of 3
     * becomes 5 while 6 stays 6; the first log shows the raw arguments before this clamping.
     */
    public ScreenInfo(long id, int row, int col, String backgroundPath, int inmargin,
                      int top, int bottom, int left, int right, boolean lock) {
        DebugLog.d(TAG, "ScreenInfo screenId=" + id + " rows=" + row + " columns=" + col + " background="
                + backgroundPath + " inmargin=" + inmargin + " top=" + top + " bottom=" + bottom
                + " left=" + left + " right=" + right + " isLock=" + lock);
        this.screenId = id;
        this.rows = (row < DEFAULT_ROWS) ? DEFAULT_ROWS : row;
        this.columns = (col < DEFAULT_COLUMNS) ? DEFAULT_COLUMNS : col;
        // With no path given, the wallpaper stored for this id in the preferences is used, with
        // empty as its default.
        if (backgroundPath != null && !backgroundPath.isEmpty()) {
            this.backgroundPath = backgroundPath;
        } else {
            SharedPreferences sp = CarefreeConfigure.getSharedPreferences(LauncherAppState.getInstance().getContext());
            this.backgroundPath = CarefreeConfigure.getWallpaperById(sp, id, "");
        }
        this.inmargin = inmargin;
        this.mTop = top;
        this.mBottom = bottom;
        this.mLeft = left;
        this.mRight = right;
        this.locked = lock;
        DebugLog.d(TAG, "ScreenInfo mScreenId=" + this.screenId + " mRows=" + this.rows
                + " mColumns=" + this.columns + " mBackground=" + this.backgroundPath);
        loadBackground(this.backgroundPath);
    }

    /**
     * Rows, columns and margins come from screen-wide preference values, not from this id; only
     * the wallpaper is looked up per id, and locked stays false.
     */
    public ScreenInfo(long id) {
        this.screenId = id;
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(LauncherAppState.getInstance().getContext());
        rows = CarefreeConfigure.getScreenRow(sp, DEFAULT_ROWS);
        if (rows < DEFAULT_ROWS) {
            rows = DEFAULT_ROWS;
        }
        
        columns = CarefreeConfigure.getScreenCol(sp, DEFAULT_COLUMNS);
        if (columns < DEFAULT_COLUMNS ) {
            columns = DEFAULT_COLUMNS;
        }
        
        inmargin = CarefreeConfigure.getScreenInmargin(sp, DEFAULT_INMARGIN);
        
        mTop = CarefreeConfigure.getScreenTop(sp, DEFAULT_TOP);
        
        mBottom = CarefreeConfigure.getScreenBottom(sp, DEFAULT_BOTTOM);
        
        mLeft = CarefreeConfigure.getScreenLeft(sp, DEFAULT_LEFT);
        
        mRight = CarefreeConfigure.getScreenRight(sp, DEFAULT_RIGHT);
        
        backgroundPath = CarefreeConfigure.getWallpaperById(sp, screenId, "");
        DebugLog.d(TAG, "ScreenInfo mScreenId=" + this.screenId + " mRows=" + this.rows
                + " mColumns=" + this.columns + " mBackground=" + this.backgroundPath);
        loadBackground(backgroundPath);
    }

    /**
     * An empty or null path leaves the background field unchanged, so any earlier bitmap is kept.
     */
    public void loadBackground(String bkPath) {
        if (bkPath != null && !bkPath.isEmpty()) {
            background = ThemeManagerHelper.getInstance().loadBitmap(bkPath);
        } else {
            DebugLog.d(TAG, "OMG,the path you wanna get a picture from themepark is null or empty");
        }
    }

    /**
     * Unlike loadBackground, this leaves the field untouched and returns null for an empty or null
     * path.
     */
    public Bitmap getScreenBackground(String background) {
        Bitmap bitmap = null;
        if (background != null && !background.isEmpty()) {
            bitmap = ThemeManagerHelper.getInstance().loadBitmap(background);
        } else {
            DebugLog.e(TAG, "getScreenBackground() path is null or empty, so return null");
        }
        return bitmap;
    }

    /**
     * Phone-size devices keep the stored margins, while on other devices the margins are converted
     * with dipToPx and written back into the fields; so after this call save stores the converted
     * values, and a second call converts them again.
     */
    public void updateCellSize(Context context) {
        SysInfo app = AmisysHelper.getInstance();
        int statusBarH = app.statusBarHeight;
        int mLauncherWidth = app.mScreenWidth;
        int DeviceHeight = app.screenHeight;
        int navigationBarH = app.navigationBarHeight;
        int tabsHeight = app.hotseatHeight + app.indicatorHeight;
    
        // Margins are used as stored on the 480x854 reference phone and converted from dp elsewhere
        mTop = app.isPhoneSize(context) ? mTop : BitmapUtils.dipToPx(context,mTop); 
        mBottom = app.isPhoneSize(context) ? mBottom :BitmapUtils.dipToPx(context,mBottom); 
        mLeft = app.isPhoneSize(context) ? mLeft : BitmapUtils.dipToPx(context,mLeft); 
        mRight = app.isPhoneSize(context) ? mRight : BitmapUtils.dipToPx(context,mRight); 
        inmargin = app.isPhoneSize(context) ? inmargin : BitmapUtils.dipToPx(context,inmargin); 
        
        int mLauncherWidthT = mLauncherWidth - mLeft - mRight;
        // The height left for cells excludes the status bar, the navigation bar, the hotseat plus
        // indicator, and the top and bottom margins.
        int DeviceHeightT = DeviceHeight - statusBarH - navigationBarH - tabsHeight - mTop - mBottom;
        
        // Each cell loses two inner margins, and adding 0.5 before the int cast rounds to the
        // nearest value for non-negative sizes: a width of 443 with 4 columns and margin 0 gives
        // 110.75, which becomes 111.
        cellWidth = (int) ((((float)(mLauncherWidthT -  2 * columns * inmargin)) / columns) + 0.5);
        cellHeight = (int) ((((float)(DeviceHeightT - 2*rows*inmargin)) / rows) + 0.5);
        // Runs after both sizes are assigned, so it receives this instance with the new cell sizes
        // filled in.
        AmisysHelper.updateCellLayout(this);
    }

    public void save(Context context, boolean notify) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        values.put("_id", screenId);
        values.put("row", rows);
        values.put("col", columns);
        values.put("background", backgroundPath);
        values.put("inmargin", inmargin);
        values.put("top", mTop);
        values.put("bottom", mBottom);
        values.put("left", mLeft);
        values.put("right", mRight);
        values.put("lock", locked? 1:0);
        // notify picks between the two screen URIs; the values are the same either way, with lock
        // stored as 1 or 0.
        Uri uri = notify ? LauncherSettings.Screens.CONTENT_URI : LauncherSettings.Screens.CONTENT_URI_NO_NOTIFICATION;
        resolver.insert(uri, values);
    }

    public void clean() {
        // The null and isRecycled checks make repeated calls do nothing, and the field is cleared
        // only when this call recycles the bitmap.
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }
}
