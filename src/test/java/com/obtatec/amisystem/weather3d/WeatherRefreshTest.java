/*
 * Tests the weather refresh service against a local HTTP server that records the last request body
 * and always replies with one fixed reading. One test calls the load directly, then checks both
 * what was posted and what a weather manager reads back afterwards. The other starts location with
 * no usable fix and waits for the request to reach the server anyway. The server and its address
 * property are set up once for the class. The request field is shared between the server's handler
 * thread and the tests.
 */
package com.obtatec.amisystem.weather3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.obtatec.amisystem.weather3d.biz.DefaultWeatherManager;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/** The weather server is a local stand-in: it answers every city with the same reading. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherRefreshTest {
    private static HttpServer server;
    /**
     * Written on the server's handler thread and read by the tests. It is static so the anonymous
     * handler can reach it, and it holds only the latest body.
     */
    private static String request;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/weather/skdata.htm", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads the request body byte by byte until end of stream, so the whole form
                    // body is kept before it is decoded as UTF-8.
                    for (int b; (b = in.read()) != -1; ) {
                        out.write(b);
                    }
                    request = out.toString("utf-8");
                    byte[] body = "{\"sk\":{\"tp\":\"21\",\"wt\":\"Cloudy\",\"w\":\"N\",\"t\":\"08:00\"}}"
                            .getBytes("utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("weather.server", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void refreshPostsTheSavedCityAndStoresTheReading() {
        Context context = RuntimeEnvironment.getApplication();
        // The city saved here is what the refresh is expected to send. Commit is synchronous, so
        // the service sees it at once.
        context.getSharedPreferences("weather_forcecast", Context.MODE_PRIVATE).edit()
                .putString("city", "Springfield").putString("province", "springfield").commit();
        WeatherUpdateDataService service = Robolectric.setupService(WeatherUpdateDataService.class);
        // The asserts follow this call directly, so the test relies on the load finishing its
        // request and storing the reading before it returns.
        service.loadWeatherData();

        // The body is the failure message, so a missing city shows what was actually sent. c= is
        // the form field the city is expected in.
        assertTrue(request, request.contains("c=Springfield"));
        // A separate manager reads the reading back, so this checks that the reading was stored
        // and not just held by the service.
        WeatherData data = new DefaultWeatherManager(context).getWeatherData();
        assertEquals("Springfield", data.getCity());
        assertEquals("21", data.getCurrentTemperature());
    }

    /** The network provider is on but has no fix and GPS is off: the saved city's weather still loads. */
    @Test
    public void locationWithoutAFixStillRefreshesTheSavedCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("weather_forcecast", Context.MODE_PRIVATE).edit()
                .putString("city", "Ogdenville").putString("province", "ogdenville").commit();
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Cleared first because the field is static and the earlier test may have left a body in
        // it. Null then means no request has arrived yet.
        request = null;
        WeatherUpdateDataService service = Robolectric.buildService(WeatherUpdateDataService.class).create()
                .startCommand(0, 1).get();
        service.startLocation();

        // Here the request is made away from the test thread. The test waits up to 100 rounds of
        // 50 ms, about five seconds, for the server to record it.
        for (int i = 0; i < 100 && request == null; i++) {
            Thread.sleep(50);
        }
        // String.valueOf keeps the message readable when nothing arrived and request is still
        // null.
        assertTrue(String.valueOf(request), request != null && request.contains("c=Ogdenville"));
    }
}
