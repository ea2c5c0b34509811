/*
 * Delivers download and install events to listeners on the main thread. The manager, the starter,
 * the completed task and the monitor post here, and each what code is forwarded to every listener
 * in owner.mListeners. Most codes pass message.obj as a String and MSG_DOWNLOAD_PROGRESS passes it
 * as a list, while the three install codes carry two package names in the Bundle instead.
 */
package com.android.launcher2.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

class MessageHandler extends Handler {

    final DownloadAppManagerImpl owner;

    MessageHandler(DownloadAppManagerImpl owner)  {
        // the listeners update views: their events go to the main thread, whichever thread made the manager
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // Before init and after clear the list is null, so late messages are dropped.
        if (owner.mListeners == null)
            return;

        switch (message.what) {
        // From AppDownloadStarter, obj is the app's display name, not its package name.
        case CallBackMsg.MSG_DOWNLOAD_START:
            Iterator iter = owner.mListeners.iterator();
            while (iter.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter.next();
                listener.onDownloadStarted((String) message.obj);
            }
            break;

        case CallBackMsg.MSG_DOWNLOAD_PROGRESS:
            Iterator iter1 = owner.mListeners.iterator();
            while (iter1.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter1.next();
                listener.onListLoaded((ArrayList) message.obj);
            }
            break;

        // arg1 holds the reason: a DownloadCodes value from the starter, or a DownloadFail value
        // from the completed task and the monitor.
        case CallBackMsg.MSG_DOWNLOAD_FAILED:
            Iterator iter2 = owner.mListeners.iterator();
            while (iter2.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter2.next();
                listener.onDownloadCancelled((String) message.obj, message.arg1);
            }
            break;

        case CallBackMsg.MSG_SILENTINSTALL_SUCC:
            Iterator iter3 = owner.mListeners.iterator();
            while (iter3.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter3.next();
                listener.onDownloadPaused((String) message.obj);
            }
            break;

        case CallBackMsg.MSG_SYSINSTALL_SUCC:
            Iterator iter4 = owner.mListeners.iterator();
            while (iter4.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter4.next();
                listener.onDownloadCompleted((String) message.obj);
            }
            break;

        case CallBackMsg.MSG_SILENTINSTALL_FAILED:
            Iterator iter5 = owner.mListeners.iterator();
            while (iter5.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter5.next();
                listener.onDownloadResumed((String) message.obj);
            }
            break;

        // obj is the package name sent by installFile or installApp when the APK check fails.
        case CallBackMsg.MSG_FILE_ERROR:
            Iterator iter6 = owner.mListeners.iterator();
            while (iter6.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter6.next();
                listener.onDownloadFailed((String) message.obj);
            }
            break;

        case CallBackMsg.MSG_SILENTINSTALL_START:
            // These Bundle keys must match those written by the sendPackageMessage helpers.
            String old_package_name = message.getData().getString("old_package_name");
            String apk_package_name = message.getData().getString("apk_package_name");

            Iterator iter7 = owner.mListeners.iterator();
            while (iter7.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter7.next();
                listener.onInstallSucceeded(old_package_name, apk_package_name);
            }
            break;

        case CallBackMsg.MSG_SYSINSTALL_START:
            Iterator iter8;
            String old_package_name1 = message.getData().getString("old_package_name");
            String apk_package_name1 = message.getData().getString("apk_package_name");

            iter8 = owner.mListeners.iterator();
            while (iter8.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter8.next();
                listener.onInstallRequested(old_package_name1, apk_package_name1);
            }
            break;

        // Sent by DownloadCompletedTask after a successful check, before the install start
        // message.
        case CallBackMsg.MSG_DOWNLOAD_SUCC:
            Iterator iter9;
            String old_package_name11 = message.getData().getString("old_package_name");
            String apk_package_name11 = message.getData().getString("apk_package_name");
    
            iter9 = owner.mListeners.iterator();
            while (iter9.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) iter9.next();
                listener.onInstallStarted(old_package_name11, apk_package_name11);
            }
            break;

        default:
            break;
        }
    }
}
