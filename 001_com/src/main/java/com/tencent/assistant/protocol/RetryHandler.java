/*
 * Decides whether HttpClient may resend a request after an IOException. Once the execution count
 * reaches HttpClientUtils.maxRetryCount it refuses. Below that, a missing response and client
 * protocol errors are always retried, and other errors are logged and retried only for requests
 * without a body.
 */
package com.tencent.assistant.protocol;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler
  implements HttpRequestRetryHandler
{
  public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
  {
    if (executionCount >= HttpClientUtils.maxRetryCount)
      return false;
    if ((exception instanceof NoHttpResponseException))
      return true;
    if ((exception instanceof ClientProtocolException))
      return true;
    DebugLog.log("Alden", "HttpClient Excpetion:" + exception.toString());
    // If the context holds no request, the instanceof test is false and the request is retried.
    HttpRequest request = (HttpRequest)context.getAttribute("http.request");
    // requests that carry a body are not retried
    return !(request instanceof HttpEntityEnclosingRequest);
  }
}
