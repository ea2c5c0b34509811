/*
 * Completion hook for asynchronous SDK initialization that receives one result code.
 */
package com.tencent.assistant.supersdk;

/**
 * Told once when initSDK has finished: 0 on success, else the error code.
 */
public interface APIInitCallback {
    void onInitFinished(int result);
}
