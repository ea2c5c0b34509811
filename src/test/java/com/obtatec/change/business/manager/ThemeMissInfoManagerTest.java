/*
 * Fires the store's daily alarm while a local server answers, then waits until the count of new
 * themes reaches both a system setting and the miss table. The server URL is set as a system
 * property before the store starts. The alarm is taken from the AlarmManager shadow after
 * startStore has scheduled it.
 */
package com.obtatec.change.business.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.MissTable;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

// The store's daily alarm reaches its receiver, which asks the theme server how many themes came
// out since the last check and keeps the count for the store's badge.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeMissInfoManagerTest {

    /**
     * The Settings.System key the count lands in, built from the package name and the grid
     * activity's class name.
     */
    private static final String MISS_SETTING =
            "com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos";

    @Test
    public void dailyAlarmFetchesTheCountOfNewThemes() throws Exception {
        LocalStoreServer server = new LocalStoreServer(
                new File(getClass().getResource("/store-logic").toURI()));
        System.setProperty("change.server", server.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Committed before the store starts, so its set-up and the alarm's receiver already
            // see it.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("connect_permit", true).commit();
            ChangeApplicationTest.startStore();

            ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                    .getNextScheduledAlarm();
            // Sending the PendingIntent queues the broadcast, and idling the main looper delivers
            // it to the receiver. The server call finishes off the main thread, so the loop polls
            // the setting up to 100 times at 50 ms each.
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 100 && Settings.System.getInt(app.getContentResolver(), MISS_SETTING, 0) != 4; i++) {
                Thread.sleep(50);
            }

            assertEquals(4, Settings.System.getInt(app.getContentResolver(), MISS_SETTING, 0));
            // The same count is stored in the miss table under the since key 1418000000.
            GridMissInfo info = (GridMissInfo) DelegatorFactory.getInstance().getGridMissDao()
                    .queryOne("1418000000", MissTable.UNIQUE_ID);
            assertEquals(4, info.count);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
