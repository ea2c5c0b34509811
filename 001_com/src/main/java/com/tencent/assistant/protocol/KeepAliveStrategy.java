/*
 * Fixed keep-alive policy for pooled HTTP connections that ignores whatever the server suggests.
 */
package com.tencent.assistant.protocol;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/**
 * Keeps an idle connection of HttpClientUtils' client for 30 seconds.
 */
class KeepAliveStrategy implements ConnectionKeepAliveStrategy {
  public long getKeepAliveDuration(HttpResponse response, HttpContext context)
  {
    // The value is in milliseconds, so 30 seconds, and neither argument is ever read.
    return 30000L;
  }
}
