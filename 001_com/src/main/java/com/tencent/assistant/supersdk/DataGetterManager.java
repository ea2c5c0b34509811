/*
 * Entry point for command-based data requests.
 */
package com.tencent.assistant.supersdk;

/**
 * Asks the app-store server for data: a command and its JSON parameters; the answer comes to the
 * callback on the main thread. Returns the sequence id, or -1 when nothing was sent.
 */
public interface DataGetterManager {
    /**
     * When SuperSdkImpl returns -1, it stores no callback for that request.
     */
    int request(int cmd, String json, DataCallback callback);
}
