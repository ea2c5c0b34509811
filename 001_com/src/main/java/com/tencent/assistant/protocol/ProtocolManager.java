/*
 * Sends protocol requests on a fixed pool of 20 threads and routes each answer back to its caller.
 * For each request it builds a RequestTask from the current environment net info and records the
 * task with its callback in pendingRequests, keyed by the task's request id. Only then is the task
 * submitted. The task reports back through onResponseReceived, which removes the entry and calls
 * the callback.
 */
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

  /**
   * Lazily creates the single instance under the class lock.
   */
  public static synchronized ProtocolManager getInstance()
  {
    if (instance == null)
    {
      //初始化
      instance = new ProtocolManager();
    }
    return instance;
  }

  public int send(int requestId, Request request, RequestCallback callback)
  {
    return sendWithCodec(requestId, request, callback, JcePackageCodec.getInstance());
  }

  /**
   * Returns -1 when the request is null or no net info is available; otherwise it returns the
   * task's own request id. The entry is stored before the task is submitted, so a fast response
   * still finds it. A second send with the same id replaces the earlier entry, and only the later
   * callback receives that id's answer.
   */
  public int sendWithCodec(int requestId, Request request, RequestCallback callback, PackageCodec codec)
  {
    int sentRequestId = -1;
    if (request != null)
    {
      RequestTask task = createTask(requestId, request, codec);
      if (task != null)
      {
        PendingRequest pending = new PendingRequest();
        pending.callback = callback;
        pending.task = task;
        this.pendingRequests.put(Integer.valueOf(task.getRequestId()), pending);
        try
        {
          sentRequestId = task.getRequestId();
        }
        finally
        {
          this.executor.submit(task);
        }
      }
    }
    return sentRequestId;
  }

  private RequestTask createTask(int requestId, Request request, PackageCodec codec)
  {
    EnvNetInfo envNetInfo = Environment2.getInstance().getNetInfo();
    if (envNetInfo == null)
      return null;
    // The task connects to serverAddress, while the Host, X-Online-Host and x-tx-host headers all
    // carry clientAddress.
    RequestTask task = new RequestTask(this.httpClientProvider.getHttpClient(), envNetInfo.serverAddress, requestId);
    task.setNetInfo(envNetInfo.netInfo);
    task.setRequest(request);
    task.setResponseReceiver(this);
    task.setPackageCodec(codec);
    HashMap headers = new HashMap();
    headers.put("Host", envNetInfo.clientAddress);
    headers.put("X-Online-Host", envNetInfo.clientAddress);
    headers.put("x-tx-host", envNetInfo.clientAddress);
    task.setHeaders(headers);
    return task;
  }

  public void onResponseReceived(int requestId, int errorCode, Request request, RspHead rspHead, Response response, long sendTime)
  {
    // Removing the entry means each id's callback runs at most once; an id that is unknown or
    // already handled is ignored.
    PendingRequest pending = (PendingRequest)this.pendingRequests.remove(Integer.valueOf(requestId));
    if (pending != null)
    {
      RequestCallback callback = pending.callback;
      // The head callback always runs before the package callback.
      callback.onHeadReceived(rspHead, sendTime);
      callback.onPackageResponse(requestId, errorCode, request, response);
    }
  }
}
