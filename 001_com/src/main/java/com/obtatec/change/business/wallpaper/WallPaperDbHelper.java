/*
 * Creates, opens and rebuilds the wallpaper SQLite database that the content provider reads and
 * writes. onCreate runs each table's create statement, taken from its schema class or singleton,
 * for sixteen tables. onUpgrade drops those same sixteen tables in the same order and then calls
 * onCreate, so any version change rebuilds the schema from scratch and discards every stored row.
 */
package com.obtatec.change.business.wallpaper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.change.business.wallpaper.database.AdPicProviderConfig;
import com.obtatec.change.business.wallpaper.database.BunchProviderConfig;
import com.obtatec.change.business.wallpaper.database.DownloadCountTable;
import com.obtatec.change.business.wallpaper.database.DownloadRecordTable;
import com.obtatec.change.business.wallpaper.database.LikeCountTable;
import com.obtatec.change.business.wallpaper.database.LocalWpItemTable;
import com.obtatec.change.business.wallpaper.database.NetWpItemSchema;
import com.obtatec.change.business.wallpaper.database.ProviderConfig;
import com.obtatec.change.business.wallpaper.database.SubIdRelSchema;
import com.obtatec.change.business.wallpaper.database.SubItemSchema;
import com.obtatec.change.business.wallpaper.database.TaxIdRelSchema;
import com.obtatec.change.business.wallpaper.database.TaxonomyTable;
import com.obtatec.change.business.wallpaper.database.WallpaperDetailTable;
import com.obtatec.change.business.wallpaper.database.WallpaperSortTable;
import com.obtatec.change.business.wallpaper.database.WpDownloadCountTable;
import com.obtatec.change.business.wallpaper.database.WpLikeCountTable2;
import com.obtatec.change.framework.util.LogUtil2;

class WallPaperDbHelper extends SQLiteOpenHelper {

    /**
     * File name in the app's database directory; changing it starts a fresh, empty database.
     */
    private static final String DB_NAME = "change_wallpaper.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all tables. Lowering it leads to onDowngrade, which this class does not override, so
     * SQLiteOpenHelper's default throws.
     */
    private static final int DB_VERSION = 20;

    public WallPaperDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called only when the database file does not exist yet, inside a transaction that
     * SQLiteOpenHelper opens. A new table needs its create statement here, its drop statement in
     * onUpgrade, and its URI and table-name entries in the provider.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LocalWpItemTable.getCreateSql());
        db.execSQL(NetWpItemSchema.getCreateSql());
        db.execSQL(SubItemSchema.getCreateSql());
        db.execSQL(SubIdRelSchema.getCreateSql());
        db.execSQL(ProviderConfig.getInstance().getCreateSql());
        db.execSQL(WpDownloadCountTable.getCreateSql());
        db.execSQL(WpLikeCountTable2.getCreateSql());
        db.execSQL(DownloadRecordTable.getCreateSql());
        db.execSQL(AdPicProviderConfig.getInstance().getCreateSql());
        db.execSQL(BunchProviderConfig.getInstance().getCreateSql());
        db.execSQL(TaxonomyTable.getCreateSql());
        db.execSQL(TaxIdRelSchema.getCreateSql());
        db.execSQL(WallpaperSortTable.getInstance().getCreateSql());
        db.execSQL(WallpaperDetailTable.getInstance().getCreateSql());
        db.execSQL(LikeCountTable.getCreateSql());
        db.execSQL(DownloadCountTable.getCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        LogUtil2.logDebug("WallPaperChangeProvider", "onUpgrade oldVersion " + oldVersion + " currentVersion "
                + currentVersion);
        if (oldVersion < currentVersion) {
            LogUtil2.logDebug("WallPaperChangeProvider", "Upgrading wallpaper database from DROP");
            db.execSQL(LocalWpItemTable.getDropSql());
            db.execSQL(NetWpItemSchema.getDropSql());
            db.execSQL(SubItemSchema.getDropSql());
            db.execSQL(SubIdRelSchema.getDropSql());
            db.execSQL(ProviderConfig.getInstance().getDropSql());
            db.execSQL(WpDownloadCountTable.getDropSql());
            db.execSQL(WpLikeCountTable2.getDropSql());
            db.execSQL(DownloadRecordTable.getDropSql());
            db.execSQL(AdPicProviderConfig.getInstance().getDropSql());
            db.execSQL(BunchProviderConfig.getInstance().getDropSql());
            db.execSQL(TaxonomyTable.getDropSql());
            db.execSQL(TaxIdRelSchema.getDropSql());
            db.execSQL(WallpaperSortTable.getInstance().getDropSql());
            db.execSQL(WallpaperDetailTable.getInstance().getDropSql());
            db.execSQL(LikeCountTable.getDropSql());
            db.execSQL(DownloadCountTable.getDropSql());
            onCreate(db);
        }
    }
}
