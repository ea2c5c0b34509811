/*
 * Checks WeatherStatusParser's mapping from weather text to status codes. A known phrase, a longer
 * phrase holding a shorter known word, an unknown phrase and null each get their own code. A
 * lowercase phrase is described with its stored capitalisation.
 */
package com.obtatec.amisystem.weather3d.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherStatusParserTest {

    @Test
    public void mapsWeatherTextToItsStatus() {
        WeatherStatusParser parser = new WeatherStatusParser(RuntimeEnvironment.getApplication());
        assertEquals(WeatherStatusParser.XIAOYU, parser.getWeatherCode("Light rain"));
        // A longer word holding a shorter one keeps its own status.
        assertEquals(WeatherStatusParser.TEDABAOYU, parser.getWeatherCode("Severe rainstorm"));
        assertEquals(WeatherStatusParser.BAOYU, parser.getWeatherCode("rainstorm"));
        // Text holding no known word falls to OTHER, while null gets the separate OTHER_ERR code.
        assertEquals(WeatherStatusParser.OTHER, parser.getWeatherCode("Meteor shower"));
        assertEquals(WeatherStatusParser.OTHER_ERR, parser.getWeatherCode(null));
        assertEquals("Light rain", parser.getWeatherDescription("light rain"));
    }
}
