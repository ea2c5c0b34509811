/*
 * Runs the initialization handshake through a single shared engine. It clears the stored auth
 * ticket and sends a fixed initialize request. On a reply with a non-empty URL map, it stores that
 * map in the app context and posts a success callback to the main thread. Failures are retried by
 * sending the request again while the network is up and the counter allows; otherwise a failure
 * callback is posted. The counter lives on the shared instance and is reset by an accepted reply.
 */
package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppContext;
import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthFileItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.scu.cscomm.CsCommManager;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class InitializeEngine extends AsyncEngine {
    private static InitializeEngine instance = null;
    /**
     * Counts consecutive retries and is reset to 0 only by an accepted reply.
     */
    private int failCount = 0;
    
    public static synchronized InitializeEngine getInstance() {
        if (instance == null) {
            instance = new InitializeEngine();
        }
        return instance;
    }
    
    public static InitializeReq buildInitializeReq() {
        InitializeReq req = new InitializeReq();
        req.certData = new byte[]{1, 1};
        ArrayList fileList = new ArrayList();
        AuthFileItem fileItem = new AuthFileItem();
        fileItem.fileName = "testfile";
        fileList.add(fileItem);
        req.keyFileList = fileList;
        req.randNum = ValueUtils.unboxOrZero(Integer.valueOf(100));
        ArrayList sceneIds = new ArrayList();
        sceneIds.add(Integer.valueOf(10000));
        req.sceneIds = sceneIds;
        req.signature = ValueUtils.emptyIfNull(null);
        String stToken = ValueUtils.emptyIfNull(null);
        // Each char of the token is cast to a byte, so only its low eight bits are kept.
        int len = stToken.length();
        byte[] tokenBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            tokenBytes[i] = (byte) stToken.charAt(i);
        }
        req.ST = tokenBytes;
        return req;
    }
    
    /**
     * Returns the request type that later callbacks use as the id, or -1 if the send could not be
     * started.
     */
    public int initialize() {
        CsCommManager.getInstance();
        CsCommManager.clearAuthTicket();
        return sendRequestData(buildInitializeReq());
    }
    
    @Override
    protected void onRequestSuccess(int seqNo, JceStruct request, JceStruct response) {
        InitializeRsp rsp = (InitializeRsp) response;
        // A null reply or an empty URL map returns without notifying any listener and without
        // resetting the retry counter.
        if (rsp == null || rsp.mpUrls.isEmpty()) {
            return;
        }
        SdkLog.logInfo("InitilizeEngine", ">>onRequestSuccessed 授权通过");
        failCount = 0;
        AppContext.getInstance().setValueMap(rsp.mpUrls);
        dispatchTask(new InitSuccessTask(this, seqNo));
    }
    
    @Override
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
        SdkLog.logInfo("InitilizeEngine", ">>onRequestFailed 失败 errorCode = " + errorCode);
        handleInitError(seqNo, errorCode);
    }
    
    public void handleInitError(int seqNo, int errorCode) {
        // Retry up to six times while the network is available, unless the error is -4
        if (errorCode == -4 || !NetworkDetector.isNetworkAvailable() || failCount >= 6) {
            dispatchTask(new InitFailureTask(this, seqNo, errorCode));
            return;
        }
        if (failCount >= 6) {
            return;
        }
        // Trace: with failCount at 5, a failure sends again and raises it to 6, so the next
        // failure reports instead of retrying.
        initialize();
        failCount++;
    }
    
    @Override
    protected void onResponseFailed(int type, int errorCode, List dataList) {
    }
    
    @Override
    protected void onResponseSuccess(int type, List dataList) {
    }
}
