/*
 * Serves the app-category endpoint over HTTP, runs one classification request, and checks both
 * what the client posted and what the model stored. The reply sends app data version 5 with one
 * package under "1-2", while "gv" repeats the category data version the model already holds. The
 * server is stopped before the assertions, so the check relies on requestAllAppsClassified(null)
 * having finished its exchange by the time it returns.
 */
package com.obtatec.smartarrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartArrangeManagerTest {

    @Test
    public void newerAppCategoriesFromTheServerReplaceTheSeededOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartArrangeModel model = SmartArrangeModel.getInstance(app);
        final String reply = "{\"v\":5,\"gv\":" + model.getCategoryDataVersion()
                + ",\"p\":[{\"id\":7,\"p\":\"com.example.mail\",\"c\":\"1-2\"}]}";
        final StringBuilder posted = new StringBuilder();
        // the stand-in server sits where the smartarrange.server setting points by default
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/synth/open/app/appcate.do", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // transferTo reads the request body to its end before the reply is written.
            in.transferTo(body);
            // The posted text is kept for the "v":1 check below.
            posted.append(body.toString("UTF-8"));
            byte[] bytes = reply.getBytes("UTF-8");
            // The content length is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        try {
            new SmartArrangeManager(app).requestAllAppsClassified(null);
        } finally {
            server.stop(0);
        }

        // "v":1 is the app data version the model holds before the reply, the same 1 the
        // seeded-assets test reads; a failure prints the posted body.
        assertTrue(posted.toString(), posted.toString().contains("\"v\":1"));
        // After the reply the model holds the server's app data version, 5.
        assertEquals(5, model.getAppDataVersion());
        // com.example.mail was sent under "1-2"; the map is keyed by the top category "1", whose
        // name in the seeded data is "Tools".
        assertEquals("Tools", model.getCategoryMapForApps(Arrays.asList("com.example.mail")).get("1"));
        model.release();
    }
}
