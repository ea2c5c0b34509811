/*
 * Builds a GET URL from a base and a parameter map, makes one request with the given millisecond
 * timeouts, and returns the reply body decoded as UTF-8.
 */
package com.obtatec.module.surpriseapp.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * GETs url with params appended as an encoded query. Returns the body of a 200 reply, or null
     * on any other reply or error.
     */
    public static String httpGet(String url, Map<String, String> params, int readTimeout, int connectTimeout) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each pair gets '?' while the URL has none, else '&', with key and value
                    // form-encoded. For example, a base without '?' and {a=1, b=x y} gives
                    // base?a=1&b=x+y. A null value becomes the text null.
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // getResponseCode sends the request; any code but 200, other 2xx codes included,
            // returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are collected first and decoded once, so multibyte characters split across
            // 4096-byte reads stay whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
