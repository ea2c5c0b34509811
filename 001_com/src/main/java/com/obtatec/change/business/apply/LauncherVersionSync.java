/*
 * Reads the launcher type from the first row of the ExternalProvider "launcher" table, maps 1 to
 * "V2" and 2 to "V3", and refreshes the current theme in the theme cache with that version, using
 * only the context of the given ThemeChangeObserver.
 */
package com.obtatec.change.business.apply;

import android.database.Cursor;

import com.obtatec.change.business.theme.ExternalProvider;
import com.obtatec.change.business.theme.cache.ThemeCacheProvider;
import com.obtatec.change.framework.util.LogUtil2;

class LauncherVersionSync implements Runnable {

	final ThemeChangeObserver host;

	LauncherVersionSync( ThemeChangeObserver host ) {
		this.host = host;
	}
	@Override
	public void run() {
		Cursor c = null;
		// Stays 0 when the table is empty or the query throws, so gnzVersion stays null and null
		// is passed to refreshCurrentTheme.
		int type = 0;
		String gnzVersion = null;
		try {
			ExternalProvider.DatabaseHelper db = new ExternalProvider.DatabaseHelper( host.mContext );
			c = db.getReadableDatabase().query("launcher", new String[]{"launcher_type"}, null, null, null, null, null);
			if ( c!= null && c.getCount() > 0 ) { 
				c.moveToFirst();
				type = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		if ( type == 1 ) {
			gnzVersion = "V2";
		} else if ( type == 2 ) {
			gnzVersion = "V3";
		}
		LogUtil2.logDebug( ThemeChangeObserver.TAG, "onChange gnzVersion " + gnzVersion + " lastType " + type );
		ThemeCacheProvider.getThemeCache( host.mContext ).refreshCurrentTheme( gnzVersion );
	}

}
