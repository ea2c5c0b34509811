/*
 * Sends a list of stat data and reports the outcome to state listeners.
 */
package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportReq;

import java.util.ArrayList;

public class StatReportEngine extends AsyncEngine {
    
    public int reportStat(ArrayList data) {
        StatReportReq req = new StatReportReq();
        req.data = data;
        return sendRequestData(req);
    }
    
    @Override
    protected void onRequestSuccess(int seqNo, JceStruct request, JceStruct response) {
        // Unlike the other engines, this notifies listeners at once on the thread that delivered
        // the reply, without posting to the main thread.
        runTask(new StatSuccessTask(this, seqNo));
    }
    
    @Override
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
        runTask(new StatFailureTask(this, seqNo, errorCode));
    }
}
