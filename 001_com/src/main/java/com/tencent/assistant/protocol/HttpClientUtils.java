/*
 * Builds and configures the Apache HttpClient used for protocol traffic. createHttpClient sets up
 * a pooled, thread-safe client, then chooses a proxy from the current network, sets timeouts by
 * carrier type, and installs the retry and keep-alive handlers. applyProxy and setTimeouts are
 * public and write into the client's params, so calling them again on an existing client replaces
 * the earlier values. Two static helpers read response headers.
 */
package com.tencent.assistant.protocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.protocol.env.Environment2;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientUtils
{
  private static String TAG = "HttpClientUtils";
  /**
   * Read by RetryHandler as the limit on executionCount; with 3, a request is sent at most three
   * times in total.
   */
  static int maxRetryCount = 3;

  /**
   * Takes the first header whose name matches without regard to case; returns null when the
   * response has no such header.
   */
  public static String getHeaderValue(HttpResponse response, String name)
  {
    Header[] headers = response.getHeaders(name);
    if ((headers != null) && (headers.length > 0))
    {
      for (Header header : headers)
      {
        if (header.getName().equalsIgnoreCase(name))
          return header.getValue();
      }
    }
    return null;
  }

  /**
   * Only the first Content-Type value is checked: "text/html; charset=utf-8" gives true,
   * "application/json" or a missing header gives false.
   */
  public static boolean isTextContent(HttpResponse response)
  {
    boolean isText = false;
    String contentType = getHeaderValue(response, "Content-Type");
    if (contentType != null)
      isText = contentType.startsWith("text");
    return isText;
  }

  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams params = new BasicHttpParams();
    // Up to 50 pooled connections per route and 100 in all; a caller waits at most 1000 ms for a
    // free pooled connection before the manager gives up.
    ConnPerRouteBean connPerRoute = new ConnPerRouteBean(50);
    ConnManagerParams.setMaxTotalConnections(params, 100);
    ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
    ConnManagerParams.setTimeout(params, 1000L);
    // With expect-continue off, a request body is sent without first waiting for a 100 Continue
    // reply.
    HttpProtocolParams.setUseExpectContinue(params, false);
    HttpConnectionParams.setStaleCheckingEnabled(params, false);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
    DefaultHttpClient client = new DefaultHttpClient(connManager, params);
    // Proxy and timeouts are written after the client exists because both store their values in
    // the client's params.
    applyProxy(client);
    setTimeouts(client);
    setRetryHandler(client);
    // If installing the keep-alive strategy throws, the error is swallowed and the client is still
    // returned with the library's default keep-alive handling.
    try
    {
      setKeepAliveStrategy(client);
    }
    catch (Throwable ignored)
    {
    }
    return client;
  }

  public static void applyProxy(HttpClient client)
  {
    // With no context, or without the network-state permission, the method returns early and
    // leaves the client's proxy setting untouched.
    Context context = Environment2.getInstance().getContext();
    if (context == null)
      return;
    int permission;
    try
    {
      permission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      permission = PackageManager.PERMISSION_DENIED;
    }
    // A failed check counts as denied.
    if (permission != PackageManager.PERMISSION_GRANTED)
      return;
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network or a failed lookup also counts as mobile.
    int networkType = ConnectivityManager.TYPE_MOBILE;
    try
    {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      networkType = networkInfo == null ? ConnectivityManager.TYPE_MOBILE : networkInfo.getType();
    }
    catch (Throwable ignored)
    {
    }
    // on a mobile connection the system proxy is used, if one is set
    if (networkType == ConnectivityManager.TYPE_MOBILE)
    {
      String proxyHost = Proxy.getDefaultHost();
      int proxyPort = Proxy.getDefaultPort();
      // A null host or port -1 means no system proxy is configured.
      if ((proxyHost != null) && (proxyPort != -1))
      {
        HttpHost proxy = new HttpHost(proxyHost, proxyPort);
        client.getParams().setParameter("http.route.default-proxy", proxy);
        return;
      }
    }
    // Any other case clears the route proxy, which also removes a proxy set by an earlier call on
    // the same client.
    client.getParams().setParameter("http.route.default-proxy", null);
  }

  private static void setRetryHandler(DefaultHttpClient client)
  {
    client.setHttpRequestRetryHandler(new RetryHandler());
  }

  public static void setTimeouts(HttpClient client)
  {
    // Defaults are 10 s to connect and 30 s per socket read, and the first network check that
    // matches wins. For example, Wi-Fi gives 5000 ms and 30000 ms, the isTelecomNet case gives
    // 10000 ms and 40000 ms, and the isCmOrUniNet case gives 15000 ms and 45000 ms.
    int socketTimeoutSeconds = 30;
    int connectTimeoutSeconds = 10;
    if (NetworkDetector.isWifi())
    {
      connectTimeoutSeconds = 5;
    }
    else if (NetworkDetector.isTelecomNet())
    {
      socketTimeoutSeconds = 40;
    }
    else if (NetworkDetector.isCmOrUniNet())
    {
      connectTimeoutSeconds = 15;
      socketTimeoutSeconds = 45;
    }
    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(connectTimeoutSeconds * 1000));
    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(socketTimeoutSeconds * 1000));
  }

  private static void setKeepAliveStrategy(DefaultHttpClient client)
  {
    client.setKeepAliveStrategy(new KeepAliveStrategy());
  }
}
