/*
 * Notified by AuthStateMachine on entering FAIL, with the fail count, or on entering SUCCESS.
 */
package com.tencent.assistant.protocol.scu;

public interface AuthStateListener {
    void onAuthFailed(int failCount, boolean cached, int errorCode, boolean csError);

    void onAuthSuccess();
}
