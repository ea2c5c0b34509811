package com.tencent.assistant.listener;

/**
 * Detail listener gives detail information of a certain event.
 */
public interface DetailListener extends Listener {
    /**
     * Fires one event; the meaning of each code is left to the category that sends it.
     */
    void onEvent(int category, int code, int resultCode, String value);
}
