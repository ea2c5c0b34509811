/*
 * Takes a task's outcome. ProtocolManager implements it by looking up the pending entry for the id
 * and passing the outcome to that entry's callback.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

public abstract interface ResponseReceiver
{
  public abstract void onResponseReceived(int requestId, int errorCode, Request request, RspHead rspHead, Response response, long sendTime);
}
