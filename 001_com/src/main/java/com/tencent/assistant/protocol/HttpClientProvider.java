/*
 * Hands out the HTTP client held by Environment2; the getter is synchronized on this provider
 * instance.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.env.Environment2;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientProvider
{
  public synchronized DefaultHttpClient getHttpClient()
  {
    return Environment2.getInstance().getHttpClient();
  }
}
