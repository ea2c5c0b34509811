/*
 * Fetches server settings through a single shared engine and stores them. A request asks for
 * setting type 1, and a successful reply with ret 0 has each type-1 item saved as the timer
 * configuration. Other item types are skipped, and failures only reach the base hooks, which do
 * nothing.
 */
package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.ConfigManager;
import com.tencent.assistant.device.compat.util.CollectionUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SettingItem;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingEngine extends RequestEngine {
    private static SettingEngine instance = null;
    
    private SettingEngine() {
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SettingEngine getInstance() {
        if (instance == null) {
            instance = new SettingEngine();
        }
        return instance;
    }
    
    @Override
    protected void onRequestSuccess(int seqNo, JceStruct request, JceStruct response) {
        super.onRequestSuccess(seqNo, request, response);
        GetSettingRsp rsp = (GetSettingRsp) response;
        // A null response or a nonzero ret leaves stored configuration unchanged.
        if (rsp == null || rsp.ret != 0) {
            return;
        }
        ArrayList settingList = rsp.settingList;
        if (!CollectionUtils.isEmpty(settingList)) {
            Iterator iter = settingList.iterator();
            while (iter.hasNext()) {
                SettingItem item = (SettingItem) iter.next();
                // Only type 1 is handled; items of any other type fall through the switch
                // untouched.
                switch (item.type) {
                case 1:
                    ConfigManager config = ConfigManager.getInstance();
                    config.saveTimerConfig(item.configuration);
                    break;
                }
            }
        }
    }
    
    @Override
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
        super.onRequestFailed(seqNo, errorCode, request, response);
    }
    
    public void requestSettings() {
        GetSettingReq req = new GetSettingReq();
        req.typeList = new ArrayList();
        req.typeList.add(Integer.valueOf(1));
        // The returned type is discarded, so callers have no id to match with a reply.
        sendRequestData(req);
    }
}
