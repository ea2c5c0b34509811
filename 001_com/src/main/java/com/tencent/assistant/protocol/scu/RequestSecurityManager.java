/*
 * Gates outgoing protocol requests on certificate state as a singleton. submit sends at once when
 * the certificate is valid or the batch holds an ack command; otherwise it parks a PendingRequest
 * in a TimeoutQueue. AuthManager later releases that queue through onAuthReady or fails it through
 * onAuthCode. Requests are tracked in pendingRequests by command id until onPackageResponse
 * removes them; on certain server errors it requeues or resends them before handleResponse reports
 * the results. Response heads become cert codes for AuthManager, and auth items in a response
 * reach AuthManager before the caller's listener.
 */
package com.tencent.assistant.protocol.scu;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.protocol.PackageCodec;
import com.tencent.assistant.protocol.RequestCallback;
import com.tencent.assistant.protocol.ProtocolManager;
import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.env.Environment2;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;
import com.tencent.assistant.util.SdkLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RequestSecurityManager implements RequestCallback, AuthCallback, TimeoutListener {
    private static RequestSecurityManager instance;
    /**
     * Created lazily by scheduleRetry; both stay null if no looper is available.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Maps each command id to its in-flight or queued PendingRequest; a later request with the
     * same id replaces the earlier entry.
     */
    private ConcurrentHashMap pendingRequests;
    /**
     * Holds requests until the certificate is valid; their timeouts return through onTimeout.
     */
    private TimeoutQueue pendingQueue;
    /**
     * Consulted on a retry; when it refuses to send, the request is queued instead.
     */
    private RequestFilter retryFilter;

    private RequestSecurityManager() {
        this.handlerThread = null;
        this.handler = null;
        this.pendingRequests = new ConcurrentHashMap();
        this.retryFilter = new RequestFilter();
        this.pendingQueue = new TimeoutQueue();
        this.pendingQueue.setListener(this);
        // AuthManager keeps only a weak reference, and this singleton stays reachable through its
        // static field.
        AuthManager.getInstance().addListener(this);
    }

    public static synchronized RequestSecurityManager getInstance() {
        RequestSecurityManager requestSecurityManager;
        synchronized (RequestSecurityManager.class) {
            if (instance == null) {
                instance = new RequestSecurityManager();
            }
            requestSecurityManager = instance;
        }
        return requestSecurityManager;
    }

    /**
     * Returns 1 once ProtocolManager accepts the packet. Returns -1 for a null argument or a
     * rejected send; a rejected send also drops the map entry, so no response is awaited.
     */
    private int sendPending(PendingRequest pending, Request packet, int reason) {
        if (pending == null || packet == null) {
            return -1;
        }
        if (ProtocolManager.getInstance().send(pending.commandId, packet, this) == -1) {
            this.pendingRequests.remove(Integer.valueOf(pending.commandId));
            return -1;
        }
        return 1;
    }

    /**
     * sent is set only when the built request has a head and its mpReq has key 0 or 2. That flag
     * later enables forwarding auth items to AuthManager and disables retries in
     * onPackageResponse.
     */
    private PendingRequest createPending(int commandId, List requests, AuthResponseListener listener, Request request, PackageCodec codec) {
        PendingRequest pending = new PendingRequest();
        pending.callback = listener;
        pending.items = requests;
        pending.decoder = codec;
        pending.commandId = commandId;
        pending.sendTime = System.currentTimeMillis();
        if (request != null && request.head != null && request.mpReq != null && (request.mpReq.containsKey(Integer.valueOf(0)) || request.mpReq.containsKey(Integer.valueOf(2)))) {
            pending.sent = true;
        }
        return pending;
    }

    /**
     * Turns the response into per-item PackItems and reports them. When sent is set, the first
     * item whose request is an AuthReq or InitializeReq goes alone to AuthManager, and an AuthReq
     * item is also removed from the caller's list. The loop breaks right after that removal, so
     * the iterator is never advanced over the changed list.
     */
    private void handleResponse(int errorCode, PendingRequest pending, Response response) {
        AuthResponseListener callback = pending.callback;
        List list = RequestCodec.buildResponses(errorCode, pending.items, response, pending.decoder);
        RspHead rspHead = response != null ? response.head : null;
        List repItem;
        if (pending.sent && list != null && list.size() >= 1) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PackItem item = (PackItem) it.next();
                if ((item.request instanceof AuthReq) || (item.request instanceof InitializeReq)) {
                    if (item.request instanceof AuthReq) {
                        list.remove(item);
                    }
                    repItem = new ArrayList(1);
                    repItem.add(item);
                    AuthManager.getInstance().onResponseHead(rspHead);
                    SdkLog.logDebug("auth", "handleRequestFinish onProtocoRequestFinish");
                    AuthManager.getInstance().onRequestFinish(pending.commandId, errorCode, repItem);
                    break;
                }
            }
        }
        // Example: errorCode 0 with items failing with 3 and 5, or with no items at all, is
        // reported as -841.
        if (errorCode == 0) {
            // a response counts as successful only if at least one item succeeded
            boolean isSuccess = false;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (((PackItem) list.get(i)).errorCode == 0) {
                        isSuccess = true;
                        break;
                    }
                }
            }
            if (!isSuccess) {
                errorCode = -841;
            }
        }
        if (callback != null) {
            callback.onRequestFinish(pending.commandId, errorCode, list);
        }
    }

    /**
     * True if any item passes ProtocolUtils.isAckCmd; such batches bypass the certificate gate in
     * submit.
     */
    private boolean containsAuthStruct(List request) {
        if (request == null || request.isEmpty()) {
            return false;
        }
        for (int i = 0; i < request.size(); i++) {
            if (ProtocolUtils.isAckCmd((JceStruct) request.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completes at most one request, the head of the queue, with the given result and no response.
     */
    final void drainPending(int result) {
        synchronized (this.pendingQueue) {
            PendingRequest temp = (PendingRequest) this.pendingQueue.poll();
            if (temp != null) {
                handleResponse(result, temp, null);
            }
        }
    }

    /**
     * Returns the submitNow result (1 sent, -1 failed), or 0 when the request was queued until the
     * certificate is ready.
     */
    public int submit(int commandId, List requests, AuthResponseListener listener, PackageCodec codec) {
        int resultCode;
        if (AuthManager.getInstance().isCertSuccess() || containsAuthStruct(requests)) {
            resultCode = submitNow(commandId, requests, listener, codec, (byte) 1);
        } else {
            // The request is built here only to set the sent flag; onAuthReady builds it again
            // when resubmitting.
            PendingRequest pending = createPending(commandId, requests, listener, RequestCodec.buildRequest(commandId, requests), codec);
            this.pendingRequests.put(Integer.valueOf(commandId), pending);
            this.pendingQueue.enqueue(pending, (byte) 2);
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * Registers the entry before sending, so onPackageResponse can find it under the command id.
     */
    public int submitNow(int commandId, List requests, AuthResponseListener listener, PackageCodec codec, byte reason) {
        int pos = 0;
        Request request = RequestCodec.buildRequest(commandId, requests);
        PendingRequest pending = createPending(commandId, requests, listener, request, codec);
        this.pendingRequests.put(Integer.valueOf(commandId), pending);
        // Debug builds also record each item's command id in results.
        if (SuperAppInfo.isDebugEnabled()) {
            pending.sendTime = System.currentTimeMillis();
            while (pos < requests.size()) {
                pending.results.add(Integer.valueOf(RequestCodec.getCmdId((JceStruct) requests.get(pos))));
                pos++;
            }
        }
        return sendPending(pending, request, reason);
    }

    /**
     * Resubmits every queued request with reason 3. submitNow makes a fresh PendingRequest, so the
     * retry count is copied onto it to keep the one-retry limit in onPackageResponse.
     */
    @Override
    public void onAuthReady() {
        synchronized (this.pendingQueue) {
            while (this.pendingQueue.size() > 0) {
                PendingRequest pending = (PendingRequest) this.pendingQueue.remove();
                if (pending != null) {
                    submitNow(pending.commandId, pending.items, pending.callback, pending.decoder, (byte) 3);
                    PendingRequest resent = (PendingRequest) this.pendingRequests.get(Integer.valueOf(pending.commandId));
                    if (resent != null) {
                        resent.priority = pending.priority;
                    }
                }
            }
        }
    }

    /**
     * Fails every queued request with the auth error code and no response.
     */
    @Override
    public void onAuthCode(int errorCode) {
        synchronized (this.pendingQueue) {
            while (this.pendingQueue.size() > 0) {
                PendingRequest pending = (PendingRequest) this.pendingQueue.remove();
                if (pending != null) {
                    handleResponse(errorCode, pending, null);
                }
            }
        }
    }

    /**
     * The entry is removed first, so a late or duplicate response for an id no longer tracked is
     * ignored.
     */
    @Override
    public void onPackageResponse(int commandId, int errorCode, Request request, Response response) {
        PendingRequest pending = (PendingRequest) this.pendingRequests.remove(Integer.valueOf(commandId));
        if (pending != null) {
            boolean needRetry = false;
            boolean needRetryAuth = false;
            RspHead head = response != null ? response.head : null;
            if (head != null && head.ret == -3) {
                needRetry = true;
            }
            if (errorCode == -1018) {
                needRetryAuth = true;
            }
            // priority counts retries. A request retries once, and only while less than the
            // timeout has passed since sendTime. Example: priority 0, 800 ms elapsed and a 10000
            // ms timeout give priority 1. The request is then requeued if the filter refuses or
            // the error was -1018; otherwise it falls through to the checks below.
            if ((needRetry || needRetryAuth) && !pending.sent) {
                int retryCount = pending.priority;
                // Elapsed milliseconds since sending.
                int during = (int) (System.currentTimeMillis() - pending.sendTime);
                if (retryCount < 1 && during < Environment2.getInstance().getTimeoutMillis()) {
                    pending.priority = retryCount + 1;
                    if (!this.retryFilter.shouldSend(pending.items)) {
                        this.pendingQueue.enqueue(pending, (byte) 2);
                        return;
                    } else if (needRetryAuth) {
                        this.pendingQueue.enqueue(pending, (byte) 2);
                        return;
                    }
                }
            }
            // On -1019 during an auth round, the entry is registered again and the request resent.
            // If that send fails, the entry is gone and the error is reported below. With no round
            // running, the request waits in the queue.
            if (errorCode == -1019 && !pending.sent) {
                if (AuthManager.getInstance().isAuthing()) {
                    this.pendingRequests.put(Integer.valueOf(commandId), pending);
                    if (sendPending(pending, request, 5) == 1) {
                        return;
                    }
                } else {
                    this.pendingQueue.enqueue(pending, (byte) 2);
                    return;
                }
            }
            handleResponse(errorCode, pending, response);
        }
    }

    /**
     * Posts a ConnectCheckTask after delay ms on a lazily started background thread. If no looper
     * is obtained, the thread is stopped and dropped so a later call tries again, and nothing is
     * posted.
     */
    public void scheduleRetry(long delay) {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("ProtocolSecurityManager");
            this.handlerThread.start();
            Looper looper = this.handlerThread.getLooper();
            if (looper != null) {
                this.handler = new Handler(looper);
            }
            if (this.handler == null) {
                this.handlerThread.stop();
                this.handlerThread = null;
            }
        }
        if (this.handler != null) {
            this.handler.postDelayed(new ConnectCheckTask(this), delay);
        }
    }

    /**
     * ret 0 updates Environment2 with the header and send time, then passes csTicketState on as a
     * cert code. ret -3 and -4 are passed on as those cert codes, and any other ret is ignored.
     */
    @Override
    public void onHeadReceived(RspHead rsph, long sendTime) {
        if (rsph != null) {
            SdkLog.logDebug("auth", "haed.ret = " + rsph.ret + " csState = " + rsph.csTicketState);
            if (rsph.ret == 0) {
                Environment2.getInstance().updateRspHeader(rsph, sendTime);
                AuthManager.getInstance().onCertCode(rsph.csTicketState);
            } else if (rsph.ret == -3) {
                AuthManager.getInstance().onCertCode(-3);
            } else if (rsph.ret == -4) {
                AuthManager.getInstance().onCertCode(-4);
            }
        }
    }

    /**
     * Each timed-out request is reported with -875 and no response.
     */
    @Override
    public void onTimeout(List list) {
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                handleResponse(-875, (PendingRequest) it.next(), null);
            }
        }
    }
}
