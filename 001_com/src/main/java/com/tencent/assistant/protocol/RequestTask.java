/*
 * Runs one protocol round trip on a worker thread, after the setters have configured it. run fills
 * the request head from the net info, encrypts the result into a package, and POSTs its encoded
 * bytes with any extra headers. It then parses and decrypts the reply and passes it to the
 * receiver. Each path that returns normally makes one onResponseReceived call with this request id
 * and the send time. A failure carries a nonzero code and a null head and response.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One request on ProtocolManager's pool: fills the head, encrypts and encodes the package, POSTs
 * it to the server, then parses, decrypts and hands the response (or an error code) to the
 * receiver under this request id.
 */
public class RequestTask implements Runnable {
    /** Packing, sending or unpacking failed; the receiver gets no head or response. */
    public static final int ERROR_CODEC = -1;
    /**
     * Covers three transport failures: a thrown exception, a status other than 200, and a body the
     * codec cannot parse into a PkgRsp.
     */
    public static final int ERROR_NETWORK = -2;

    private DefaultHttpClient httpClient;
    private String serverAddress;
    private int requestId;
    private NetInfo netInfo;
    private Request request;
    private ResponseReceiver receiver;
    private PackageCodec codec;
    /**
     * A raw map whose keys and values are cast to String when sent, so an entry of any other type
     * fails inside the try and ends as ERROR_NETWORK.
     */
    private HashMap headers;

    public RequestTask(DefaultHttpClient httpClient, String serverAddress, int requestId) {
        this.httpClient = httpClient;
        this.serverAddress = serverAddress;
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setNetInfo(NetInfo netInfo) {
        this.netInfo = netInfo;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponseReceiver(ResponseReceiver receiver) {
        this.receiver = receiver;
    }

    public void setPackageCodec(PackageCodec codec) {
        this.codec = codec;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public void run() {
        // Taken before any work, so the reported time also covers head filling and encryption.
        long sendTime = System.currentTimeMillis();
        Request filled = ProtocolUtils.fillHeadInfo(request, netInfo);
        if (filled == null) {
            receiver.onResponseReceived(requestId, ERROR_CODEC, request, null, null, sendTime);
            return;
        }
        // Encryption errors pass on their own return code unchanged instead of ERROR_CODEC.
        CodecResult packed = ProtocolUtils.encryptPackage(filled);
        if (packed.returnCode != 0) {
            receiver.onResponseReceived(requestId, packed.returnCode, request, null, null, sendTime);
            return;
        }
        byte[] data;
        try {
            HttpPost post = new HttpPost(serverAddress);
            if (headers != null) {
                for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    post.setHeader((String) e.getKey(), (String) e.getValue());
                }
            }
            // The body is the encoded package from the encrypt step, so the cast depends on
            // encryptPackage having put a PkgReq in its result.
            post.setEntity(new ByteArrayEntity(ProtocolUtils.encodePackage((PkgReq) packed.response)));
            HttpResponse rsp = httpClient.execute(post);
            // Any status other than 200 discards the body, and the response is then treated like a
            // send failure below.
            data = rsp.getStatusLine().getStatusCode() == 200 ? EntityUtils.toByteArray(rsp.getEntity()) : null;
        } catch (Exception e) {
            DebugLog.log("RequestTask", "send failed: " + e);
            data = null;
        }
        // A missing body and a body the codec cannot parse both lead to ERROR_NETWORK.
        PkgRsp pkgRsp = data != null ? codec.parsePkgRsp(data) : null;
        if (pkgRsp == null) {
            receiver.onResponseReceived(requestId, ERROR_NETWORK, request, null, null, sendTime);
            return;
        }
        CodecResult unpacked = ProtocolUtils.decryptPackage(pkgRsp);
        // The cast runs before the return code is checked, so even a failed decrypt must leave a
        // Response or null here.
        Response response = (Response) unpacked.response;
        if (unpacked.returnCode != 0) {
            receiver.onResponseReceived(requestId, unpacked.returnCode, request, null, null, sendTime);
            return;
        }
        // On success the receiver gets code 0, the decrypted head and response, and the request
        // object exactly as passed to setRequest.
        receiver.onResponseReceived(requestId, 0, request, response.head, response, sendTime);
    }
}
