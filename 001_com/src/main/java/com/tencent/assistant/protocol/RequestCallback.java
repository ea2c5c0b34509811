package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

/**
 * ProtocolManager calls onHeadReceived, then onPackageResponse, at most once per request id.
 */
public abstract interface RequestCallback
{
  public abstract void onHeadReceived(RspHead paramRspHead, long paramLong);

  public abstract void onPackageResponse(int paramInt1, int paramInt2, Request paramRequest, Response paramResponse);
}
