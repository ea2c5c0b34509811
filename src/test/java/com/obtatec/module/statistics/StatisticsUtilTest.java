/*
 * Starts the launcher, finds the first-page item titled "Settings" and clicks it. It then collects
 * every log message written under the agent's log tag and expects one of them to hold the
 * app-click event name and app_name=Settings. The tap must be what writes the log, since nothing
 * else in the test logs.
 */
package com.obtatec.module.statistics;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// A tap on a home-screen app is recorded (StatisticsUtil) and reaches the statistics SDK through
// StatisticsFactory and its YouJu channel.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StatisticsUtilTest {

    @Test
    public void appTapReachesStatisticsSdk() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View settings = null;
        // The loop keeps the last child titled "Settings". If there is none, settings stays null
        // and performClick throws.
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every child's tag is cast to ItemInfo, so a child tagged otherwise fails with a cast
            // error. String.valueOf turns a null title into "null", which never matches.
            if ("Settings".equals(String.valueOf(((ItemInfo) page.getChildAt(i).getTag()).title))) {
                settings = page.getChildAt(i);
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        settings.performClick();

        StringBuilder events = new StringBuilder();
        // ShadowLog keeps the logs of the whole test, so messages from the launcher's start are
        // read here too.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouJuAgent")) {
            events.append(item.msg).append('\n');
        }
        // All collected messages are the failure text, so a failing run shows what was actually
        // logged.
        assertTrue(events.toString(),
                events.toString().contains("Desktop_Click_Desktop_App_Times amisystem-")
                        && events.toString().contains("app_name=Settings"));
    }
}
