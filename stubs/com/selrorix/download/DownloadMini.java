package com.selrorix.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): its plugin download client.
 * The SDK's download server can't be had, so nothing is offered for download. */
public class DownloadMini {

    public List findDownloadList(Context context, String product, int type) {
        return new ArrayList();
    }

    public boolean isNeedDownload(Context context, String product, int type) {
        return false;
    }
}
