/*
 * Checks that the wallpaper provider keeps one row per server wallpaper id: a second insert with
 * the same GN_WP_ID replaces the first.
 */
package com.obtatec.change.business.wallpaper;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.change.business.wallpaper.database.NetWpItemContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallPaperChangeProviderTest {

    /**
     * Fills only the two columns the test reads or filters on; the others stay unset.
     */
    private static ContentValues item(long wpId, String name) {
        ContentValues values = new ContentValues();
        values.put(NetWpItemContract.GN_WP_ID, wpId);
        values.put(NetWpItemContract.NAME, name);
        return values;
    }

    @Test
    public void savingAServerItemAgainReplacesItsRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(NetWpItemContract.CONTENT_URI, item(7, "old"));
        resolver.insert(NetWpItemContract.CONTENT_URI, item(7, "new"));
        // A row with another id, so the filtered query must pick out id 7 alone.
        resolver.insert(NetWpItemContract.CONTENT_URI, item(8, "other"));

        try (Cursor c = resolver.query(NetWpItemContract.CONTENT_URI, new String[] {NetWpItemContract.NAME},
                NetWpItemContract.GN_WP_ID + "=?", new String[] {"7"}, null)) {
            // One row for 7, holding the later name.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("new", c.getString(0));
        }
    }
}
