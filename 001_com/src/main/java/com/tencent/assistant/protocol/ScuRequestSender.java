/*
 * Hands a command id, a request list, a listener and a codec to the RequestSecurityManager
 * singleton and returns the int its submit gives back.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.scu.AuthResponseListener;
import com.tencent.assistant.protocol.scu.RequestSecurityManager;

import java.util.List;

public class ScuRequestSender
{
  public static int sendRequest(int commandId, List requests, AuthResponseListener listener, PackageCodec codec)
  {
    return RequestSecurityManager.getInstance().submit(commandId, requests, listener, codec);
  }
}
