/*
 * Runs once on the check thread after init. If download records saved in preferences remain from
 * earlier, it starts the cancel monitor so that downloads which have vanished get reported.
 */
package com.android.launcher2.download;

import android.util.Log;

class PastRecordsChecker implements Runnable {

    final DownloadAppManagerImpl owner;

    PastRecordsChecker(DownloadAppManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int size = owner.countPendingDownloads();
        Log.i("DownloadAppImpl", "check download past pecords ---> " + size);
        if (size > 0) {
            owner.startCancelChecker();
        }
    }
}
