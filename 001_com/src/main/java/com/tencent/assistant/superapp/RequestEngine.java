/*
 * Sends request lists over the SCU channel and routes each finished request back to subclass
 * hooks. Every send is recorded under a fresh sequence number in a concurrent map. On completion
 * the record is removed, and either the raw list goes to the response hooks or the first request
 * and response pair goes to the request hooks. Callbacks identify a request by its type, which is
 * also what a successful send returns.
 */
package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.device.compat.SdkCompat;
import com.tencent.assistant.protocol.JcePackageCodec;
import com.tencent.assistant.protocol.PackageCodec;
import com.tencent.assistant.protocol.ScuRequestSender;
import com.tencent.assistant.protocol.SequenceGenerator;
import com.tencent.assistant.protocol.scu.AuthResponseListener;
import com.tencent.assistant.protocol.scu.PackItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestEngine implements AuthResponseListener {
    /**
     * Keyed by sequence number; because the entry is removed on finish, a repeated or unknown
     * sequence number is ignored.
     */
    private Map pendingRequests = new ConcurrentHashMap(2);
    
    protected int getDefaultRequestType() {
        return SdkCompat.nextSerial();
    }
    
    protected int sendRequest(int requestType, List dataList, PackageCodec cmdId, boolean fireAndForget) {
        int seqNo = SequenceGenerator.nextSequence();
        // A type of zero or below is replaced by a generated one.
        int type = requestType > 0 ? requestType : getDefaultRequestType();
        
        RequestContext context = new RequestContext(this);
        context.type = type;
        context.needsCallback = fireAndForget;
        context.dataList = dataList;
        
        // Registered before sending so that a completion arriving before the send call returns
        // still finds its context.
        pendingRequests.put(Integer.valueOf(seqNo), context);
        int result = ScuRequestSender.sendRequest(seqNo, dataList, this, cmdId);
        
        // On -1 the record is dropped so no callback fires for it, and -1 goes back to the caller
        // instead of the type.
        if (result == -1) {
            pendingRequests.remove(Integer.valueOf(seqNo));
            return result;
        }
        return type;
    }
    
    protected int sendRequestData(JceStruct request) {
        if (request == null) {
            return -1;
        }
        List list = wrapInList(request);
        // Always uses the pair-style delivery, because the flag is passed as false.
        return sendRequest(getDefaultRequestType(), list, JcePackageCodec.getInstance(), false);
    }
    
    private List wrapInList(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        ArrayList list = new ArrayList(1);
        list.add(struct);
        return list;
    }
    
    protected void onResponseSuccess(int type, List dataList) {
    }
    
    protected void onResponseFailed(int type, int errorCode, List dataList) {
    }
    
    protected void onRequestSuccess(int seqNo, JceStruct request, JceStruct response) {
    }
    
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
    }
    
    private void handleResponse(RequestContext context, List dataList) {
        JceStruct request = null;
        JceStruct response = null;
        // Default when the list is null or empty: the request hooks then see -840 with a null
        // request and response.
        int errorCode = -840;
        
        if (dataList != null && dataList.size() > 0) {
            response = ((PackItem) dataList.get(0)).response;
            request = ((PackItem) dataList.get(0)).request;
            errorCode = ((PackItem) dataList.get(0)).errorCode;
        }
        
        // Only the first item's own error code decides success; the finish-level code is not
        // consulted on this path.
        if (errorCode == 0) {
            // The type, not the sequence number, is passed in the first argument.
            onRequestSuccess(context.type, request, response);
        } else {
            onRequestFailed(context.type, errorCode, request, response);
        }
    }
    
    @Override
    public void onRequestFinish(int seqNo, int errorCode, List dataList) {
        RequestContext context = (RequestContext) pendingRequests.remove(Integer.valueOf(seqNo));
        if (context != null) {
            // Flagged requests get the raw list, the others the first request/response pair
            if (context.needsCallback) {
                dispatchResponse(context.type, errorCode, dataList);
            } else {
                handleResponse(context, dataList);
            }
        }
    }
    
    protected void dispatchResponse(int type, int errorCode, List dataList) {
        if (errorCode == 0) {
            onResponseSuccess(type, dataList);
        } else {
            onResponseFailed(type, errorCode, dataList);
        }
    }
}
