/*
 * Builds the home launcher and stores a weather record through ContentProviderUtils. It then has
 * the plugin configured under the PluginView class name build its view, and checks the texts it
 * shows. texts walks the view tree depth-first, collecting every TextView's text into one list,
 * which the asserts print on failure.
 */
package com.renrilin.launcher.diverseplugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.utils.ContentProviderUtils;
import com.obtatec.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The "Date and weather" plugin the launcher lists shows the time and the stored weather. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DiverseViewTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // A view that is both a TextView and a ViewGroup is both collected and searched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // The same roughly three-second wait as the other launcher tests: each sleep gives worker
    // threads time to post, and each idle runs what they posted.
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pluginShowsTheWeekdayAndTheStoredWeather() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible().get();
        settle();
        AnimSystemDataInfo weather = new AnimSystemDataInfo();
        weather.setCityName("Springfield");
        weather.setTemperature("18");
        weather.setStatus("Sunny");
        // Stored before the plugin view exists, so the view's first load can find the record.
        ContentProviderUtils.addOrUpdateWeatherDatabase(launcher, weather);

        View frame = new PluginItemInfo(PluginManager.getInstance()
                .getPluginConfig("com.renrilin.launcher.diverseplugin.PluginView")).getPluginView(launcher);
        // The view may fill its texts after work done off the main thread, so the test waits
        // before collecting them.
        settle();

        List<String> shown = new ArrayList<String>();
        texts(frame, shown);
        assertTrue(shown.toString(), shown.contains("Springfield"));
        assertTrue(shown.toString(), shown.contains("Sunny"));
        assertTrue(shown.toString(), shown.contains("18"));
        // The full English name of the current day, such as Monday, taken from the JVM's clock
        // when this line runs.
        String weekday = new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new java.util.Date());
        assertTrue(shown.toString(), shown.contains(weekday));
    }
}
