/*
 * Receives a finished request's results in two steps: first the response head with its send time,
 * then the id, error code, request and decoded response.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

public abstract interface RequestCallback
{
  public abstract void onHeadReceived(RspHead rspHead, long sendTime);

  public abstract void onPackageResponse(int requestId, int errorCode, Request request, Response response);
}
