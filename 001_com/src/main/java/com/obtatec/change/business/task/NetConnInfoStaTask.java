/*
 * Sends the device's network connection details as a "net_conn_info" event through YouJuManager,
 * but only when CommonUtils.getConnectPermit allows it for the given context.
 */
package com.obtatec.change.business.task;

import android.content.Context;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.CommonUtils;

import java.util.Map;

public class NetConnInfoStaTask implements Task {
    private Context mContext;

    public NetConnInfoStaTask(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void run() {
        // A failure while collecting or sending is printed and swallowed, so run() never throws to
        // the code that runs the task.
        if (CommonUtils.getConnectPermit(mContext)) {
            try {
                Map<String, Object> netInfoInfos = CommonUtils.getNetConnectInfo(mContext);
                YouJuManager.onEvent(mContext, "net_conn_info", netInfoInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
