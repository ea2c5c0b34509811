/*
 * Notified by CertStateMachine on every matching setState call, even when the state is unchanged.
 */
package com.tencent.assistant.protocol.scu;

public interface CertStateListener {
    void onCertExpired();

    void onCertInvalid();

    void onCertNearTimeout();

    void onCertSuccess();
}
