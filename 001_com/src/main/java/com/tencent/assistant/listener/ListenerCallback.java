package com.tencent.assistant.listener;

/**
 * Callback when a listener found.
 */
public interface ListenerCallback {
	
    /**
     * Called once per live listener; the callback must cast to the type it expects.
     */
    void accept(Object listener);
    
}
