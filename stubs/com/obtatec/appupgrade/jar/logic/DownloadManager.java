// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.logic.DownloadManager): download request, events.
package com.obtatec.appupgrade.jar.logic;

public class DownloadManager {
    public enum EventType {
        DOWNLOADING, DOWNLOAD_PAUSED, DOWNLOAD_CANCEL, DOWNLOAD_INTERRUPT, DOWNLOAD_COMPLETE
    }

    public interface DownloadCallBack {
        void onDownloading(int total, int completed);

        void onError(int errorCode);

        void onEvent(EventType eventType);
    }

    public static class Request {
        public DownloadCallBack callBack;
        public String localDirectory;

        public void setCallBack(DownloadCallBack callBack) {
            this.callBack = callBack;
        }

        public void setLocalDirectory(String dir) {
            localDirectory = dir;
        }
    }
}
