/*
 * Certificate states; CertStateMachine maps server codes 0, 1, -3 and -4 onto the last four.
 */
package com.tencent.assistant.protocol.scu;

enum CertState {
    STATE_NONE,
    STATE_SUCCESS,
    STATE_NEARTIMEOUT,
    STATE_EXPIRED,
    STATE_INVALID;

    public static CertState[] copyValues() {
        return values().clone();
    }
}
