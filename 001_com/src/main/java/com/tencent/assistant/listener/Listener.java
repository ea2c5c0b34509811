package com.tencent.assistant.listener;

/**
 * Base listener. All listener should derive from this interface.
 */
public interface Listener {
}
