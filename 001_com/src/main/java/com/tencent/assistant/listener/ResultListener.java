package com.tencent.assistant.listener;

/**
 * Result listener give result of an event.
 */
public interface ResultListener extends Listener {

    /**
     * Reports the final result code for an event of the given category.
     */
    void onResult(int category, int resultCode);

}
