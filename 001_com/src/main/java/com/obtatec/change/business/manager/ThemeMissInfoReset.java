/*
 * Resets the stored grid miss records. Every queried record gets count 0, or, when none exist, one
 * record with count 0 and the current time is created, and the whole list is written back with
 * updateAll.
 */
package com.obtatec.change.business.manager;

import java.util.Iterator;
import java.util.List;

import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.util.LogUtil2;

/**
 * 重置漏配数据
 */
class ThemeMissInfoReset implements Runnable {

	final ThemeMissInfoManager host;
	ThemeMissInfoReset( ThemeMissInfoManager manager ) {
		host = manager;
	}

	@Override
	public void run() {
		host.missStore = DelegatorFactory.getInstance().getGridMissDao();
        List<GridMissInfo> list = host.missStore.queryList( null, null, null );
        if ( list.size() > 0 ) {
        	Iterator<GridMissInfo> it = list.iterator();
        	while ( it.hasNext() ) {
        		GridMissInfo mis = it.next();
        		mis.count = 0;
        	}
        } else {
        	GridMissInfo info = new GridMissInfo();
        	info.count = 0;
        	// since holds the current epoch millis as a decimal string.
        	info.since = "" + System.currentTimeMillis();
        	list.add( info );
        }
        LogUtil2.logDebug( host.TAG, "resetScript list=" + list );
        host.missStore.updateAll( list );
	}
}
