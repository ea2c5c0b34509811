/*
 * Saves a weather row for a city through ContentProviderUtils, then builds the weather card
 * PluginView on the same context. It checks that the card's city and temperature text views show
 * the saved values. The card fills those views on its own timing, so the test polls until the city
 * appears.
 */
package com.obtatec.amisystem.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.utils.ContentProviderUtils;
import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherCardTest {

    @Test
    public void cardShowsTheStoredWeather() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AnimSystemDataInfo info = new AnimSystemDataInfo();
        info.setCityName("Springfield");
        info.setTemperature("18");
        info.setStatus("Sunny");
        ContentProviderUtils.addOrUpdateWeatherDatabase(context, info);

        PluginView card = new PluginView(context);
        TextView city = (TextView) card.findViewById(R.id.city);
        // This waits at most 100 rounds of 20 ms, about two seconds. Idling the main looper runs
        // whatever the card queued there before the text is read again.
        for (int i = 0; i < 100 && !"Springfield".equals(city.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Springfield", city.getText().toString());
        assertEquals("18", ((TextView) card.findViewById(R.id.temperature)).getText().toString());
    }
}
