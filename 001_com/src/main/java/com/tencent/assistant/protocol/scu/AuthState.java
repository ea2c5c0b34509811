/*
 * Phases of AuthStateMachine; copyValues returns a fresh array of them.
 */
package com.tencent.assistant.protocol.scu;

enum AuthState {
    STATE_NONE,
    STATE_AUTHING,
    STATE_SUCCESS,
    STATE_FAIL;

    public static AuthState[] copyValues() {
        return values().clone();
    }
}
