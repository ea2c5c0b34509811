/*
 * Receiver for the reply to a single data request.
 */
package com.tencent.assistant.supersdk;

/**
 * The answer to one DataGetterManager request: its command, its sequence id, the server's code
 * (ErrorCode.RESULT_SUCCESS when it worked) and the JSON content.
 */
public interface DataCallback {
    /**
     * apiVersion carries the command id the request was made with.
     */
    void onResponse(int apiVersion, int seqId, int errorCode, String data);
}
