/*
 * Reacts to a content change by reading the stored launcher type on a new thread, mapping it to a
 * theme version, and refreshing the cached current theme for that version. The database work runs
 * off the handler thread that delivers onChange.
 */
package com.obtatec.change.business.operator;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.obtatec.change.business.theme.ExternalProvider;
import com.obtatec.change.business.theme.cache.ThemeLocalCacheManagerFactory;
import com.obtatec.change.framework.util.LogUtil2;

public class LauncherChangeObserver extends ContentObserver {

    private static final String TAG = LauncherChangeObserver.class.getSimpleName();
    private Context mContext;

    public LauncherChangeObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Cursor cursor = null;
                // Stays 0 when the table is empty or the query fails, which maps to a null version
                // below.
                int lastType = 0;
                try {
                    ExternalProvider.DatabaseHelper helper = new ExternalProvider.DatabaseHelper(mContext);
                    SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                    cursor = sqLiteDatabase.query("launcher", 
                        new String[] { "launcher_type" },
                        null, null, null, null, null);
                    // Only the first row is read, even when the table holds several.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        lastType = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                String gnzVersion = null;
                // 1 means V2 and 2 means V3. Any other value, including the default 0, leaves
                // gnzVersion null and still triggers the refresh.
                if (lastType == 1) {
                    gnzVersion = "V2";
                } else if (lastType == 2) {
                    gnzVersion = "V3";
                }
                LogUtil2.logDebug(TAG, "onChange gnzVersion " + gnzVersion + " lastType " + lastType);
                ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).refreshCurrentTheme(gnzVersion);
            }
        }).start();
        
    }
}
