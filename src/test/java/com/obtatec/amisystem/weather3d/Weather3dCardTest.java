/*
 * Starts the full launcher with a saved city and builds the 3D weather card the way a workspace
 * row would. It then checks that the card's scene shows the city, temperature and status served by
 * a local HTTP server. The server starts once for the class, and its address goes into the
 * weather.server system property before any card exists. The card's text is gathered by walking
 * the actor tree under its stage. The service start that the card queued is run by hand.
 */
package com.obtatec.amisystem.weather3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.mediatek.ngin3d.Actor;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Text;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.database.WeatherProvider;
import com.obtatec.plugin.PluginContainerView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 3D weather card of the started launcher shows what the (stand-in) weather server reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class Weather3dCardTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen one is read back from getAddress
        // for the property below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/weather/skdata.htm", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    // Every request to this path gets the same reading, whatever city it asks for.
                    // The temperature and status asserted later come from this body.
                    byte[] body = "{\"sk\":{\"tp\":\"27\",\"wt\":\"Sunny\",\"w\":\"S\",\"t\":\"09:00\"}}".getBytes("utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing here in every case ends the exchange even when writing the body failed,
                // so the client is not left waiting.
                exchange.close();
            }
        });
        server.start();
        // Set after start so the real port is known. The tests rely on the weather client taking
        // its base address from this property.
        System.setProperty("weather.server", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    // Collects the text of every Text actor under the given actor, depth first in child order.
    // Actors that are neither Text nor Container add nothing.
    private static void texts(Actor actor, List<String> out) {
        if (actor instanceof Text) {
            out.add(((Text) actor).getText());
        } else if (actor instanceof Container) {
            for (Actor child : ((Container) actor).getChildren()) {
                texts(child, out);
            }
        }
    }

    /** The weather store's city list and its manager live as long as the process; each launcher starts them anew. */
    @Before
    @After
    public void forgetWeather() throws ReflectiveOperationException {
        WeatherProvider.cityList.clear();
        // The field is private and static, so it is cleared by reflection with a null receiver.
        java.lang.reflect.Field proxy = WeatherManagerProxy.class.getDeclaredField("instance");
        proxy.setAccessible(true);
        proxy.set(null, null);
    }

    @Test
    public void cardShowsTheServersWeatherForTheSavedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Committed synchronously so the launcher built next already sees the saved city.
        app.getSharedPreferences("weather_forcecast", Context.MODE_PRIVATE).edit()
                .putString("city", "Shelbyville").putString("province", "shelbyville").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible().get();

        // A workspace row of the 3D weather card, as the loader reads it.
        PluginItemInfo item = new PluginItemInfo();
        item.packageName = launcher.getPackageName();
        item.className = "com.obtatec.amisystem.weather3d.PluginView";
        // The plugin frame wraps the card. The layer whose stage holds the 3D scene is the first
        // child of the frame's first child.
        PluginContainerView frame = (PluginContainerView) item.getPluginView(launcher);
        Weather3dDragWidgetLayer layer = (Weather3dDragWidgetLayer) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);

        // The card's weather manager starts the refresh service; the network comes up and a location is tried.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WeatherUpdateDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WeatherUpdateDataService.class, started).create().startCommand(0, 1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        List<String> shown = new ArrayList<String>();
        // Up to 150 rounds of 20 ms, about three seconds. The HTTP reply comes in on another
        // thread, so each round sleeps, runs queued main-looper work and re-reads the stage from
        // scratch.
        for (int i = 0; i < 150 && !shown.contains("Shelbyville"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(layer.getStage(), shown);
        }
        // The collected list is the failure message, so a failing run shows what the card did
        // display.
        assertTrue(shown.toString(), shown.contains("Shelbyville"));
        assertTrue(shown.toString(), shown.contains("27"));
        assertTrue(shown.toString(), shown.contains("Sunny"));
    }
}
