/*
 * Receives a finished request's command id, final error code and per-item results.
 */
package com.tencent.assistant.protocol.scu;

import java.util.List;

public interface AuthResponseListener {
    void onRequestFinish(int commandId, int errorCode, List items);
}
