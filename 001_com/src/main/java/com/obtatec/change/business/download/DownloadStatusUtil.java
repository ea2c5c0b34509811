/*
 * Classifies download status codes: only 400 to 599 count as an error.
 */
package com.obtatec.change.business.download;

/**
 * Status codes of the platform downloads provider.
 */
public class DownloadStatusUtil {
    /**
     * Client (4xx) and server (5xx) errors are final failures.
     */
    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
