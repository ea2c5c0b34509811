// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.logic.CheckManager): check request and callback.
package com.obtatec.appupgrade.jar.logic;

public class CheckManager {
    public interface CheckCallBack {
        void onError(int errorCode);

        void onResult(boolean hasVersion);
    }

    public static class Request {
        public CheckCallBack callBack;
        public String checkUrl;
        public String channel;
        public boolean ignore;

        public void setCallBack(CheckCallBack callBack) {
            this.callBack = callBack;
        }

        public void setCheckUrl(String url) {
            checkUrl = url;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setIgnore(boolean ignore) {
            this.ignore = ignore;
        }
    }
}
