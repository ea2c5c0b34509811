/*
 * Abstract base that gives handlers a single doChange hook to implement.
 */
package com.obtatec.change.business.download;

public abstract class DownloadMsgHandler {
    public static final String TAG = DownloadMsgHandler.class.getSimpleName();

    abstract protected void doChange();
}
