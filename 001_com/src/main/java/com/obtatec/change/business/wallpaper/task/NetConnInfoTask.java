/*
 * Sends the device info map as a net_conn_info event through YouJuManager, but only when
 * ChangeUtils reports that connecting is permitted for the context.
 */
package com.obtatec.change.business.wallpaper.task;

import android.content.Context;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Map;

/**
 * Records the present network environment.
 */
public class NetConnInfoTask implements WallpaperTask {
    private Context mContext;

    public NetConnInfoTask(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        // Without permission the task does nothing, and no device info is gathered.
        if (ChangeUtils.isConnectPermitted(mContext)) {
            try {
                Map<String, Object> deviceInfo = ChangeUtils.getDeviceInfo(mContext);
                YouJuManager.onEvent(mContext, "net_conn_info", deviceInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
