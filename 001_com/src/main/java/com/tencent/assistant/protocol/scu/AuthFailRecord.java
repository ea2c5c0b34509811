/*
 * Carries one failure's codes and cs flag from markFail to the failure handling.
 */
package com.tencent.assistant.protocol.scu;

class AuthFailRecord {
    /**
     * True sends the failure to csFailCount and makes isFailCached false.
     */
    boolean csError;
    int errorCode;
    final AuthStateMachine owner;
    int subErrorCode;

    public AuthFailRecord(AuthStateMachine owner, int errorCode, int subErrorCode, boolean csError) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.csError = csError;
    }
}
