/*
 * Creates launcher.db from the TABLES list and rebuilds it whenever the version changes, so an
 * upgrade starts with empty tables. It is a process-wide singleton. It also hands out row ids from
 * two counters kept in memory: one shared by favorites and main_menus, one for screens. Each
 * counter is read from the database on its first use and re-read after the tables are created
 * again.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obtatec.deploy.CarefreeConfigure;

/**
 * Opens launcher.db with the tables LauncherProvider serves and hands out the row ids: one
 * counter for the favorites and main menu items, one for the screens.
 */
class LauncherDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "Launcher.LauncherDbHelper";
    private static final String DATABASE_NAME = "launcher.db";
    /**
     * Any change to this number makes onUpgrade drop and recreate every table, so the stored data
     * is lost.
     */
    private static final int DATABASE_VERSION = 20;

    /** The item columns; main_menus has them too. */
    private static final String ITEM_COLUMNS = "_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,"
            + "container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,"
            + "spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,icon BLOB,"
            + "component TEXT,key TEXT,custom_icon_uri TEXT,preview_uri TEXT,"
            + "isShowLabel INTEGER NOT NULL DEFAULT 1,scale_mode INTEGER NOT NULL DEFAULT 0,"
            + "movable INTEGER NOT NULL DEFAULT 1,removable INTEGER NOT NULL DEFAULT 1,"
            + "bgColor TEXT,effect INTEGER NOT NULL DEFAULT 0,isHide INTEGER NOT NULL DEFAULT 0,"
            + "isHideShortcutFlag INTEGER NOT NULL DEFAULT 0,category_id INTEGER NOT NULL DEFAULT -1,"
            + "locked TEXT,downloadState TEXT,mapKey TEXT";

    /**
     * Each entry is "name (columns)"; recreate takes the name as the text before the first space,
     * so every entry needs a space right after the table name.
     */
    private static final String[] TABLES = {
        "favorites (" + ITEM_COLUMNS + ")",
        "main_menus (" + ITEM_COLUMNS + ",componentName TEXT,"
                + "packageName TEXT,className TEXT,appname TEXT,updateDate INTEGER,"
                + "clickCounts INTEGER NOT NULL DEFAULT 0)",
        "screen (_id INTEGER PRIMARY KEY,row INTEGER,col INTEGER,"
                + "background TEXT,inmargin INTEGER,top INTEGER,bottom INTEGER,left INTEGER,"
                + "right INTEGER,lock INTEGER NOT NULL DEFAULT 0)",
        "preInstall (_id INTEGER PRIMARY KEY,key TEXT,downloadState TEXT,mapKey TEXT)",
        "preInstall_map (_id INTEGER PRIMARY KEY,key TEXT,map_name TEXT)",
        "icon_map (_id INTEGER PRIMARY KEY)",
        "theme_state (_id INTEGER PRIMARY KEY)",
        "first_install (_id INTEGER PRIMARY KEY,component_name TEXT)",
        "fuzzy (_id INTEGER PRIMARY KEY)",
        "effects (_id INTEGER PRIMARY KEY,component TEXT,images TEXT)",
    };

    private static LauncherDbHelper sInstance;

    private final Context mContext;
    /**
     * -1 means not read yet; the generate methods read the maximum from the database before the
     * first id.
     */
    private long mMaxId = -1;
    private long mMaxScreenId = -1;

    private LauncherDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    static synchronized LauncherDbHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton holds no reference to a
            // shorter-lived context.
            sInstance = new LauncherDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "creating new launcher database");
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
        // read again on the next id
        mMaxId = -1;
        mMaxScreenId = -1;
        // A new database holds no layout, no all apps, no fuzzy data and no theme state yet.
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(mContext);
        CarefreeConfigure.setIsLoadDeployData(sp, true);
        CarefreeConfigure.setIsLoadDefaultAllApps(sp, true);
        CarefreeConfigure.setIsLoadDefaultFuzzy(sp, true);
        CarefreeConfigure.setIsLoadDefaultThemeState(sp, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "onUpgrade from " + oldVersion + " to " + newVersion + ", recreating");
        // The old and new version numbers are only logged; every upgrade takes the same
        // drop-and-create path.
        recreate(db);
    }

    /** Drops every table and creates them empty. */
    void recreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // For example "favorites (_id ...)" becomes DROP TABLE IF EXISTS favorites.
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        onCreate(db);
    }

    /**
     * Synchronized, so two callers never get the same id. For example, with highest ids 12 in
     * favorites and 30 in main_menus, the first call returns 31 and the next 32; with both tables
     * empty the first id is 1.
     */
    synchronized long generateNewId() {
        if (mMaxId < 0) {
            initializeMaxId(getWritableDatabase());
        }
        return ++mMaxId;
    }

    synchronized long generateNewScreenId() {
        if (mMaxScreenId < 0) {
            initializeMaxScreenId(getWritableDatabase());
        }
        return ++mMaxScreenId;
    }

    /** Favorites and main menu items share the id counter, so it starts above both tables. */
    synchronized void initializeMaxId(SQLiteDatabase db) {
        // UNION ALL merges the id columns of both tables before MAX, so the new id is higher than
        // every existing row in either table.
        mMaxId = queryMax(db, "SELECT MAX(_id) FROM (SELECT _id FROM favorites"
                + " UNION ALL SELECT _id FROM main_menus)", 0);
    }

    synchronized void initializeMaxScreenId(SQLiteDatabase db) {
        mMaxScreenId = queryMax(db, "SELECT MAX(_id) FROM screen", -1);
    }

    /**
     * An empty table gives empty: items start at id 1, screens at 0 (a screen's id is its index).
     */
    private static long queryMax(SQLiteDatabase db, String sql, long empty) {
        long id = empty;
        // MAX over no rows gives SQL NULL. That is checked with isNull and answered with the empty
        // value. The cursor is closed even if reading fails.
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.moveToNext() && !c.isNull(0)) {
                id = c.getLong(0);
            }
        } finally {
            c.close();
        }
        return id;
    }
}
