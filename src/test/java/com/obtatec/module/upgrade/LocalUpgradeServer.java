/*
 * Serves an upgrade check and a download over HTTP on a free loopback port, and points
 * UpdateConfig.CHECK_URL at it so the code under test finds it. The /check reply builds its
 * download URL from the port the request arrived on, so both handlers always live on one server.
 * The latch ties construction to stop(): when hold is true, the download stalls after its first
 * 1000 bytes until stop() counts the latch down.
 */
package com.obtatec.module.upgrade;

import com.obtatec.update.UpdateConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * The upgrade server on this machine, set as UpdateConfig.CHECK_URL: /check offers version 9.9 with
 * the note "Faster", /app.apk sends 3000 bytes, holding the last 2000 until release() is called.
 */
public class LocalUpgradeServer {
    /**
     * Holds a count of 1 when hold is true and 0 otherwise; await() on a zero count returns at
     * once, so the download then runs straight through.
     */
    final CountDownLatch mRest;
    final HttpServer mServer;

    public LocalUpgradeServer(boolean hold) throws IOException {
        mRest = new CountDownLatch(hold ? 1 : 0);
        // Port 0 lets the system pick a free port, which is read back for the check URL.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/check", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = ("{\"version\":\"9.9\",\"releaseNote\":\"Faster\",\"url\":\"http://127.0.0.1:"
                        + ex.getLocalAddress().getPort() + "/app.apk\"}").getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        mServer.createContext("/app.apk", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The length is fixed at 3000 before any byte is sent, so a held download leaves
                // the client with 1000 of 3000 bytes.
                ex.sendResponseHeaders(200, 3000);
                ex.getResponseBody().write(new byte[1000]);
                // Flushing pushes the first 1000 bytes out before the handler blocks on the latch.
                ex.getResponseBody().flush();
                try {
                    mRest.await();
                    // If the wait is interrupted, these 2000 bytes are skipped and the exchange
                    // closes short of its declared length.
                    ex.getResponseBody().write(new byte[2000]);
                } catch (InterruptedException e) {
                }
                ex.close();
            }
        });
        mServer.start();
        // This is set after start() so the URL carries the port actually bound; the field is
        // static, so it stays set for later tests in the same process.
        UpdateConfig.CHECK_URL = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/check";
    }

    public void stop() {
        // Counting down first frees a handler still waiting in await() before stop(0) closes the
        // server.
        mRest.countDown();
        mServer.stop(0);
    }
}
