package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.env.Environment2;
import com.tencent.assistant.protocol.env.model.EnvNetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide dispatcher. Runs each request on a 20-thread pool and keeps its callback keyed by
 * request id until the response arrives.
 */
public class ProtocolManager
  implements ResponseReceiver
{
  private static ProtocolManager instance;
  private HttpClientProvider httpClientProvider = new HttpClientProvider();
  protected ExecutorService executor = Executors.newFixedThreadPool(20);
  protected ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

  private ProtocolManager()
  {
  }

  public static synchronized ProtocolManager getInstance()
  {
    if (instance == null)
    {
      //初始化
      instance = new ProtocolManager();
    }
    ProtocolManager localProtocolManager = instance;
    return localProtocolManager;
  }

  public int send(int paramInt, Request paramRequest, RequestCallback paramRequestCallback)
  {
    return sendWithCodec(paramInt, paramRequest, paramRequestCallback, JcePackageCodec.getInstance());
  }

  /**
   * Returns the task's request id, or -1 when the request is null or no net info is available.
   */
  public int sendWithCodec(int paramInt, Request paramRequest, RequestCallback paramRequestCallback, PackageCodec paramPackageCodec)
  {
    int j = -1;
    if (paramRequest != null)
    {
      RequestTask localRequestTask = createTask(paramInt, paramRequest, paramPackageCodec);
      if (localRequestTask != null)
      {
        PendingRequest localPendingRequest = new PendingRequest();
        localPendingRequest.callback = paramRequestCallback;
        localPendingRequest.task = localRequestTask;
        // Registered before submission, so a fast response finds its callback.
        this.pendingRequests.put(Integer.valueOf(localRequestTask.getRequestId()), localPendingRequest);
        try
        {
          j = localRequestTask.getRequestId();
        }
        finally
        {
          this.executor.submit(localRequestTask);
        }
      }
    }
    return j;
  }

  /**
   * Returns null while Environment2 has no net info. The task connects to serverAddress, while
   * Host, X-Online-Host and x-tx-host all carry clientAddress.
   */
  private RequestTask createTask(int paramInt, Request paramRequest, PackageCodec paramPackageCodec)
  {
    EnvNetInfo localEnvNetInfo = Environment2.getInstance().getNetInfo();
    if (localEnvNetInfo == null)
      return null;
    RequestTask localRequestTask = new RequestTask(this.httpClientProvider.getHttpClient(), localEnvNetInfo.serverAddress, paramInt);
    localRequestTask.setNetInfo(localEnvNetInfo.netInfo);
    localRequestTask.setRequest(paramRequest);
    localRequestTask.setResponseReceiver(this);
    localRequestTask.setPackageCodec(paramPackageCodec);
    HashMap localHashMap = new HashMap();
    localHashMap.put("Host", localEnvNetInfo.clientAddress);
    localHashMap.put("X-Online-Host", localEnvNetInfo.clientAddress);
    localHashMap.put("x-tx-host", localEnvNetInfo.clientAddress);
    localRequestTask.setHeaders(localHashMap);
    return localRequestTask;
  }

  public void onResponseReceived(int paramInt1, int paramInt2, Request paramRequest, RspHead paramRspHead, Response paramResponse, long paramLong)
  {
    // Removing the entry makes delivery one-shot; a repeated or unknown id calls nothing.
    PendingRequest localPendingRequest = (PendingRequest)this.pendingRequests.remove(Integer.valueOf(paramInt1));
    if (localPendingRequest != null)
    {
      RequestCallback localRequestCallback = localPendingRequest.callback;
      localRequestCallback.onHeadReceived(paramRspHead, paramLong);
      localRequestCallback.onPackageResponse(paramInt1, paramInt2, paramRequest, paramResponse);
    }
  }
}
