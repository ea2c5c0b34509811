/*
 * Receives auth results from AuthManager: a final error code, or readiness once the certificate
 * succeeds.
 */
package com.tencent.assistant.protocol.scu;

public interface AuthCallback {
    void onAuthCode(int errorCode);

    void onAuthReady();
}
