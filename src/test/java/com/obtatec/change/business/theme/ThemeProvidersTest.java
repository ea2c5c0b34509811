/*
 * Round-trips rows through the theme content providers: one through the miss DAO of
 * DelegatorFactory, one straight through the ContentResolver on the applied-path table.
 */
package com.obtatec.change.business.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.ApplyPathTable;
import com.obtatec.change.business.theme.table.MissTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeProvidersTest {

    @Test
    public void themeDaoRowGoesThroughTheThemeProvider() {
        // The factory needs the context before it hands out a DAO.
        DelegatorFactory.getInstance().initContext(RuntimeEnvironment.getApplication());
        BaseSyncHelper missDao = DelegatorFactory.getInstance().getGridMissDao();
        GridMissInfo info = new GridMissInfo();
        info.since = "42";
        info.count = 3;
        // The row is keyed by its since value, so reading "42" back must return the count 3.
        missDao.insert(info);

        GridMissInfo read = (GridMissInfo) missDao.queryOne("42", MissTable.UNIQUE_ID);
        assertEquals(3, read.count);
    }

    @Test
    public void appliedThemePathKeepsOneRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both inserts use unique id 1, so the second must replace the first rather than add a
        // row. The result is one row holding the later path.
        for (String path : new String[] {"/cache/theme.gnz", "/cache/theme2.gnz"}) {
            ContentValues values = new ContentValues();
            values.put(ApplyPathTable.UNIQUE_ID, 1);
            values.put(ApplyPathTable.THEME_PATH, path);
            resolver.insert(ApplyPathTable.CONTENT_URI, values);
        }
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = resolver.query(ApplyPathTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("/cache/theme2.gnz", c.getString(c.getColumnIndex(ApplyPathTable.THEME_PATH)));
        }
    }
}
