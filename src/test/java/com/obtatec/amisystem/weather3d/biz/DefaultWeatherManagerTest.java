/*
 * Saves a city's weather twice through ContentProviderUtils, changing only the status text between
 * saves. It then checks that DefaultWeatherManager reads back that city with the second save's
 * status, mapped to its parser code.
 */
package com.obtatec.amisystem.weather3d.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.ContentProviderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultWeatherManagerTest {

    @Test
    public void savedWeatherIsReadBackWithItsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        AnimSystemDataInfo info = new AnimSystemDataInfo();
        info.setCityName("Springfield");
        info.setTemperature("18");
        info.setStatus("Light rain");
        ContentProviderUtils.addOrUpdateWeatherDatabase(context, info);
        // A second save of the same city updates its row.
        info.setStatus("Sunny");
        ContentProviderUtils.addOrUpdateWeatherDatabase(context, info);

        // Expecting QIN, the code for the second save's text, shows that the stored status
        // reflects the later save and not the first one.
        WeatherData data = new DefaultWeatherManager(context).getWeatherData();
        assertEquals("Springfield", data.getCity());
        assertEquals(WeatherStatusParser.QIN, data.getStatusDayValue());
    }
}
