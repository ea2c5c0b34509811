package com.tencent.assistant.protocol;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Stops after maxRetryCount (3) attempts. Below that, no-response and protocol errors always
 * retry; other I/O errors retry only for requests without a body.
 */
final class RetryHandler
  implements HttpRequestRetryHandler
{
  public boolean retryRequest(IOException paramIOException, int paramInt, HttpContext paramHttpContext)
  {
    if (paramInt >= HttpClientUtils.maxRetryCount)
      return false;
    if ((paramIOException instanceof NoHttpResponseException))
      return true;
    if ((paramIOException instanceof ClientProtocolException))
      return true;
    DebugLog.log("Alden", "HttpClient Excpetion:" + paramIOException.toString());
    HttpRequest localHttpRequest = (HttpRequest)paramHttpContext.getAttribute("http.request");
    // requests that carry a body are not retried
    return !(localHttpRequest instanceof HttpEntityEnclosingRequest);
  }
}
