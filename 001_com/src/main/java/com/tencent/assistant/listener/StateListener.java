package com.tencent.assistant.listener;

/**
 * State listener gives a state change
 */
public interface StateListener extends Listener {
    /**
     * Reports a new state value for the given category.
     */
    void onState(int category, int state);
}
