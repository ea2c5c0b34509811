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
  static int maxRetryCount = 3;

  /**
   * Returns the first header whose name matches case-insensitively, or null when none match.
   */
  public static String getHeaderValue(HttpResponse paramHttpResponse, String paramString)
  {
    Header[] arrayOfHeader = paramHttpResponse.getHeaders(paramString);
    if ((arrayOfHeader != null) && (arrayOfHeader.length > 0))
    {
      for (Header localHeader : arrayOfHeader)
      {
        if (localHeader.getName().equalsIgnoreCase(paramString))
          return localHeader.getValue();
      }
    }
    return null;
  }

  /**
   * True only when a Content-Type header exists and starts with "text"; a missing header gives
   * false.
   */
  public static boolean isTextContent(HttpResponse paramHttpResponse)
  {
    boolean bool = false;
    String str = getHeaderValue(paramHttpResponse, "Content-Type");
    if (str != null)
      bool = str.startsWith("text");
    return bool;
  }

  /**
   * Builds a pooled, thread-safe client: 100 connections in total, 50 per route, and a 1 s wait
   * for a free pooled connection.
   */
  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    ConnPerRouteBean localConnPerRouteBean = new ConnPerRouteBean(50);
    ConnManagerParams.setMaxTotalConnections(localBasicHttpParams, 100);
    ConnManagerParams.setMaxConnectionsPerRoute(localBasicHttpParams, localConnPerRouteBean);
    ConnManagerParams.setTimeout(localBasicHttpParams, 1000L);
    HttpProtocolParams.setUseExpectContinue(localBasicHttpParams, false);
    // With stale checks off, a reused connection the server already closed fails as an I/O error
    // that RetryHandler then sees.
    HttpConnectionParams.setStaleCheckingEnabled(localBasicHttpParams, false);
    HttpConnectionParams.setSocketBufferSize(localBasicHttpParams, 8192);
    SchemeRegistry localSchemeRegistry = new SchemeRegistry();
    Scheme localScheme1 = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
    localSchemeRegistry.register(localScheme1);
    Scheme localScheme2 = new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);
    localSchemeRegistry.register(localScheme2);
    ThreadSafeClientConnManager localThreadSafeClientConnManager = new ThreadSafeClientConnManager(localBasicHttpParams, localSchemeRegistry);
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(localThreadSafeClientConnManager, localBasicHttpParams);
    applyProxy(localDefaultHttpClient);
    setTimeouts(localDefaultHttpClient);
    setRetryHandler(localDefaultHttpClient);
    // If setting the keep-alive strategy throws, the failure is ignored and the library default
    // stays.
    try
    {
      setKeepAliveStrategy(localDefaultHttpClient);
    }
    catch (Throwable localThrowable)
    {
    }
    return localDefaultHttpClient;
  }

  /**
   * Sets or clears the default proxy. Without a context or the ACCESS_NETWORK_STATE permission,
   * the proxy is left untouched.
   */
  public static void applyProxy(HttpClient paramHttpClient)
  {
    Context localContext = Environment2.getInstance().getContext();
    if (localContext == null)
      return;
    int i;
    try
    {
      i = localContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      i = PackageManager.PERMISSION_DENIED;
    }
    // A failed check counts as denied.
    if (i != PackageManager.PERMISSION_GRANTED)
      return;
    ConnectivityManager localConnectivityManager = (ConnectivityManager)localContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network or a failed lookup also counts as mobile.
    int j = ConnectivityManager.TYPE_MOBILE;
    try
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      j = localNetworkInfo == null ? ConnectivityManager.TYPE_MOBILE : localNetworkInfo.getType();
    }
    catch (Throwable localThrowable)
    {
    }
    // on a mobile connection the system proxy is used, if one is set
    if (j == ConnectivityManager.TYPE_MOBILE)
    {
      String str = Proxy.getDefaultHost();
      int m = Proxy.getDefaultPort();
      if ((str != null) && (m != -1))
      {
        HttpHost localHttpHost = new HttpHost(str, m);
        paramHttpClient.getParams().setParameter("http.route.default-proxy", localHttpHost);
        return;
      }
    }
    // Any other case clears a previously set proxy.
    paramHttpClient.getParams().setParameter("http.route.default-proxy", null);
  }

  private static void setRetryHandler(DefaultHttpClient paramDefaultHttpClient)
  {
    paramDefaultHttpClient.setHttpRequestRetryHandler(new RetryHandler());
  }

  /**
   * Connect/socket timeouts in seconds: default 10/30, Wi-Fi 5/30, telecom 10/40, CmOrUni 15/45;
   * stored as milliseconds, e.g. 45 gives 45000.
   */
  public static void setTimeouts(HttpClient paramHttpClient)
  {
    int m = 30;
    int k = 10;
    if (NetworkDetector.isWifi())
    {
      k = 5;
    }
    else if (NetworkDetector.isTelecomNet())
    {
      m = 40;
    }
    else if (NetworkDetector.isCmOrUniNet())
    {
      k = 15;
      m = 45;
    }
    paramHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(k * 1000));
    paramHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(m * 1000));
  }

  private static void setKeepAliveStrategy(DefaultHttpClient paramDefaultHttpClient)
  {
    paramDefaultHttpClient.setKeepAliveStrategy(new KeepAliveStrategy());
  }
}
