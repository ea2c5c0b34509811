package com.obtatec.change.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the theme, wallpaper and live-wallpaper servers (which cannot be had), on
 * 127.0.0.1. Point the store at it with the system property change.server=http://127.0.0.1:PORT.
 * It answers from a folder it is given:
 * - a path with a file ROOT/PATH.json (e.g. /indexserver/themeinfo, /index/wallpaperInfo) gets
 *   that file, whatever the query;
 * - /detailserver/addDown, /detailserver/addLikes, /detail/adddown, /detail/addlike and
 *   /wallpaperlive/addDown, /wallpaperlive/addlike count one download or like for the query's id
 *   (id, ids or wallpaperliveId) and answer {"result":1};
 * - /detailserver/getcounts answers {"down":N,"likes":M} for the id;
 * - any other path is a file under ROOT (packages, wallpapers, images), or 404.
 */
public class LocalStoreServer implements HttpHandler {
    private final File mRoot;
    private final HttpServer mServer;
    private final Map<String, Integer> mDownloads = new HashMap<String, Integer>();
    private final Map<String, Integer> mLikes = new HashMap<String, Integer>();

    public LocalStoreServer(File root) throws IOException {
        mRoot = root;
        // The store's request classes keep the address they first read, so a server started
        // later in the same process takes the port that change.server already names.
        String url = System.getProperty("change.server", "");
        int port = url.startsWith("http://127.0.0.1:") ? Integer.parseInt(url.substring(17)) : 0;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized int getDownloads(String id) {
        return count(mDownloads, id);
    }

    public synchronized int getLikes(String id) {
        return count(mLikes, id);
    }

    private static int count(Map<String, Integer> counts, String id) {
        Integer n = counts.get(id);
        return n == null ? 0 : n;
    }

    private static String idOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && (kv[0].equals("id") || kv[0].equals("ids")
                        || kv[0].equals("wallpaperliveId"))) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = idOf(exchange.getRequestURI().getRawQuery());
        byte[] body;
        synchronized (this) {
            if (path.endsWith("/addDown") || path.endsWith("/adddown")) {
                mDownloads.put(id, count(mDownloads, id) + 1);
                body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/addLikes") || path.endsWith("/addlike")) {
                mLikes.put(id, count(mLikes, id) + 1);
                body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/detailserver/getcounts")) {
                body = ("{\"down\":" + count(mDownloads, id) + ",\"likes\":" + count(mLikes, id)
                        + "}").getBytes(StandardCharsets.UTF_8);
            } else {
                File json = new File(mRoot, path + ".json");
                File file = json.isFile() ? json : new File(mRoot, path);
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
