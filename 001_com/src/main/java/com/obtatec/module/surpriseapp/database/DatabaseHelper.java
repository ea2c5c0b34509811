/*
 * Opens surpriseapp.db and brings its schema to the same shape whether the file is new or older.
 * onCreate builds the base tables and then calls onUpgrade with zeros. onUpgrade ignores the
 * version numbers and replays every schema step on each run, so each step has to survive an
 * earlier run: column adds swallow the error from an existing column, and table creation checks
 * tableExists or uses IF NOT EXISTS. getWritableDatabase turns on write-ahead logging and returns
 * null instead of throwing.
 */
package com.obtatec.module.surpriseapp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DebugLog;

public class DatabaseHelper extends SQLiteOpenHelper{
    
    public static final String TAG = "DatabaseHelper";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files. Because onUpgrade
     * replays every step, a new step goes at its end and must tolerate being rerun.
     */
    private static final int DATABASE_VERSION = 11;
    public static final String DB_NAME = "surpriseapp.db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Builds, for example, ALTER  TABLE app_list ADD fee INTEGER. SQLite rejects adding a column
     * that already exists; the catch only logs that, which lets onUpgrade repeat this call on
     * every upgrade.
     */
    private void addIntegerColumn(SQLiteDatabase db, String tableName,String columnName){
        DebugLog.d(TAG, "safe add Column ..");
        try{
            String alterSQL = "ALTER " + " TABLE " + tableName + " ADD " + columnName + " INTEGER";
            db.execSQL(alterSQL);
        }catch(Exception e){
            DebugLog.e(TAG, "alter table error "+" table name " + tableName,e);
        }
    }
    
    /**
     * Same as addIntegerColumn but declares the column TEXT; a failure such as an existing column
     * is logged and ignored.
     */
    private void addTextColumn(SQLiteDatabase db, String tableName, String columnName) {
        DebugLog.d(TAG, "safe add Column text type");
        try {
            String alterSQL = "ALTER " + " TABLE " + tableName + " ADD " + columnName + " TEXT";
            db.execSQL(alterSQL);
        } catch (Exception e) {
            DebugLog.e(TAG, "alter table error "+" table name " + tableName, e);
        }
    }
    
    /**
     * Counts sqlite_master rows of type table with the trimmed name. A count above zero gives
     * true; a null name, an empty cursor or any query error gives false. For example, after
     * onUpgrade has run, " statistic_info " gives true.
     */
    private boolean tableExists(SQLiteDatabase db,String tableName) {
        boolean result = false;
        if(null == tableName){
            return false;
        }
        Cursor cursor = null;
        try {
           String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
                   +tableName.trim()+"' ";
           cursor = db.rawQuery(sql, null);
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
        } catch (Exception e) {
            // a failed lookup counts as a missing table
        }finally{
            if(cursor!=null) cursor.close();
        }
        return result;
    }
    
    /**
     * Creates oversea_togoogle with app id, jump time and package name. IF NOT EXISTS makes a
     * second call, such as the one onCreate can make after onUpgrade, do nothing.
     */
    private void createOverseaToGoogleTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS " + OverseaToGoogleTable.TABLE_NAME + "(" +
                OverseaToGoogleTable._ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                OverseaToGoogleTable.APP_ID + " INTEGER," + 
                OverseaToGoogleTable.JUMP_TIME + " INTEGER," +
                OverseaToGoogleTable.PACKAGE_NAME + " TEXT" +
                ")");
        
    }
    
    /**
     * Builds download_listitem_infos only when tableExists reports it missing. Editing this column
     * list therefore does not change a table already on a device; a new column there needs its own
     * add call in onUpgrade.
     */
    private void createDownloadListItemTable(SQLiteDatabase db){
        if(!tableExists(db, DownloadListItemTable.TABLE_NAME)){
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DownloadListItemTable.TABLE_NAME + "(" +
                    DownloadListItemTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
                    DownloadListItemTable.CATEGORY_ID + " INTEGER," +
                    DownloadListItemTable.APP_ID + " INTEGER," +
                    DownloadListItemTable.APK_URL + " TEXT, " +
                    DownloadListItemTable.TITLE + " TEXT, " + 
                    DownloadListItemTable.VERSION_CODE + " TEXT, " +
                    DownloadListItemTable.VERSION_NAME + " TEXT, " + 
                    DownloadListItemTable.FILE_SIZE + " INTEGER, " +
                    DownloadListItemTable.SUMMARY + " TEXT, " + 
                    DownloadListItemTable.DESCRIPTION + " TEXT, " +
                    DownloadListItemTable.PREVIEW_URLS + " TEXT, " + 
                    DownloadListItemTable.CHANNEL_ID + " TEXT," + 
                    DownloadListItemTable.ICON_URL + " TEXT ," +
                    DownloadListItemTable.DATA_ANALYSIS_ID + " TEXT," +
                    DownloadListItemTable.LIST_POSITION + " INTEGER ," +
                    DownloadListItemTable.FEE + " INTEGER," +
                    DownloadListItemTable.TAG_INFO + " TEXT ," +
                    DownloadListItemTable.AVER_RATING + " INTEGER," +
                     DownloadListItemTable.SOURCE + " INTEGER ," +
                    DownloadListItemTable.APK_ID + " INTEGER ," +
                    DownloadListItemTable.PKGNAME + " TEXT," +
                    DownloadListItemTable.RECOMMEND_ID + " TEXT ," +
                    DownloadListItemTable.DOWNLOAD_TIME + " INTEGER," +
                    DownloadListItemTable.ITEM_TYPE + " INTEGER " +
                    ")");
        }
        
    }
    
    
    /**
     * Returns null instead of throwing when the file cannot be opened, so every caller must test
     * the result. The flag check keeps write-ahead logging from being enabled a second time.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase result = null;
        try{
            result = super.getWritableDatabase();
            if (!result.isWriteAheadLoggingEnabled()) {
                result.enableWriteAheadLogging();
            }
        }catch(Exception e){
            DebugLog.e(TAG, "getWritableDatabase error ",e);
            result = null;
    	}
        return result;
    }
    
    /**
     * Runs for a new file: creates the four base tables in their first form, then reuses onUpgrade
     * so the later columns and tables come from the same code path as on existing installs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.d(TAG, "on create db");
        // app_thumbnail and app_list start with the same five columns; fee, has_apk_url and
        // down_url are added by onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AppThumbnailTable.TABLE_NAME + "(" +
            AppThumbnailTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
            AppThumbnailTable.CATEGORY_ID + " INTEGER," +
            AppThumbnailTable.APP_ID + " INTEGER," +
            AppThumbnailTable.PACKAGE_NAME + " TEXT," + 
            AppThumbnailTable.ICON_URL + " TEXT" + 
		    ")");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AppListTable.TABLE_NAME + "(" +
            AppListTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
            AppListTable.CATEGORY_ID + " INTEGER," +
            AppListTable.APP_ID + " INTEGER," +
            AppListTable.PACKAGE_NAME + " TEXT," + 
            AppListTable.ICON_URL + " TEXT" + 
		    ")");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DetailListTable.TABLE_NAME + "(" +
            DetailListTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
            DetailListTable.CATEGORY_ID + " INTEGER," +
            DetailListTable.APP_ID + " INTEGER," +
            DetailListTable.PACKAGE_NAME + " TEXT, " + 
            DetailListTable.TITLE + " TEXT, " + 
            DetailListTable.VERSION_CODE + " INTEGER, " +
            DetailListTable.VERSION_NAME + " TEXT, " + 
            DetailListTable.SIZE + " INTEGER, " +
            DetailListTable.SUMMARY + " TEXT, " + 
            DetailListTable.DESCRIPTION + " TEXT, " +
            DetailListTable.PREVIEW_URL + " TEXT, " + 
            DetailListTable.APP_URL + " TEXT," +
            DetailListTable.ICON_URL + " TEXT" +
        ")");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AppDownStartIndexTable.TABLE_NAME + "(" +
            AppDownStartIndexTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
            AppDownStartIndexTable.CATEGORY_ID + " INTEGER," +
            AppDownStartIndexTable.START_INDEXS + " INTEGER" +
        ")");
        
        // The zero arguments are only logged; onUpgrade runs every step, adding the later columns
        // to the tables created just above.
        onUpgrade(db, 0, 0);

        // onUpgrade has already created this table under the same check, so this call normally
        // finds it present and does nothing.
        if(BitmapUtils.isOverseaVersion()){
            DebugLog.d(TAG, "add jump tb");
            createOverseaToGoogleTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.d(TAG, "on upgrade .. oldVersion ."+ oldVersion + "newVersion "+newVersion);
        // When a column is already present, the ALTER fails and is only logged, so replaying these
        // adds leaves the schema as it was.
        addIntegerColumn(db, AppListTable.TABLE_NAME, AppListTable.FEE);
        addIntegerColumn(db, DetailListTable.TABLE_NAME, DetailListTable.FEE);
        addIntegerColumn(db, AppThumbnailTable.TABLE_NAME, AppThumbnailTable.FEE);
        
        // statistic_info keeps statistic payload rows tagged with source_from; StatisticDatabase
        // reads them back and deletes them by _id.
        if(!tableExists(db, StatisticInfoTable.TABLE_NAME)){
            db.execSQL("CREATE TABLE IF NOT EXISTS " + StatisticInfoTable.TABLE_NAME + "(" +
                   StatisticInfoTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
                   StatisticInfoTable.SOURCE_FROM + " INTEGER," +
                   StatisticInfoTable.STATISTIC_INFO + " TEXT" + 
             ")");
        }
        
        addIntegerColumn(db, AppListTable.TABLE_NAME, AppListTable.HAS_APK_URL);
        addIntegerColumn(db, AppThumbnailTable.TABLE_NAME, AppThumbnailTable.HAS_APK_URL);
        
        // Only builds for which BitmapUtils.isOverseaVersion() is true get oversea_togoogle. On
        // other builds, StatisticDatabase's oversea queries end in their catch blocks.
        if(BitmapUtils.isOverseaVersion() && !tableExists(db, OverseaToGoogleTable.TABLE_NAME)){
            createOverseaToGoogleTable(db);
        }
        
        addTextColumn(db, StatisticInfoTable.TABLE_NAME, StatisticInfoTable.URL);
        addTextColumn(db, AppListTable.TABLE_NAME, AppListTable.DOWN_URL);
        addTextColumn(db, AppThumbnailTable.TABLE_NAME, AppThumbnailTable.DOWN_URL);
        addIntegerColumn(db, AppDownStartIndexTable.TABLE_NAME, AppDownStartIndexTable.UPDATE_TIME);
        addIntegerColumn(db, AppDownStartIndexTable.TABLE_NAME, AppDownStartIndexTable.DISPLAY);
        addTextColumn(db, AppDownStartIndexTable.TABLE_NAME, AppDownStartIndexTable.REQUEST_URL);
        addIntegerColumn(db, AppDownStartIndexTable.TABLE_NAME, AppDownStartIndexTable.VERSION);
        
        // Runs last and creates download_listitem_infos only if it is missing, so repeated
        // upgrades keep its rows.
        createDownloadListItemTable(db);
    }
    
}
