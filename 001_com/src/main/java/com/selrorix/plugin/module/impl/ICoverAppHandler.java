/*
 * Holds the string keys and broadcast action for intents that lock, unlock or judge the cover app
 * and for keyguard start intents, plus three plug operation names and the single unlockCoverApp
 * call.
 */
package com.selrorix.plugin.module.impl;

public interface ICoverAppHandler {
    String COVER_APP_INTENT_EXTRA_LOCK = "Lock";

    String COVER_APP_INTENT_EXTRA_UNLOCK = "Unlock";

    String COVER_APP_INTENT_EXTRA_REQUEST_UNLOCK = "RequestUnlock";
    String COVER_APP_INTENT_EXTRA_JUDGE = "Judge";
    String COVER_APP_INTENT_EXTRA_PROCESS_ID = "ProcessId";
    String COVER_APP_INTENT_EXTRA_TASK_ID = "TaskId";
    String COVER_APP_INTENT_EXTRA_START_ID = "StartId";

    String COVER_APP_INTENT_ACTION = "action_broadcast_cover_app_unlock";

    /**
     * Same value as COVER_APP_INTENT_EXTRA_START_ID, so both constants read and write one extra
     * key in an Intent.
     */
    String KEYGUARD_INTENT_EXTRA_START_ID = "StartId";
    String KEYGUARD_INTENT_EXTRA_START_VERSION = "StartVersion";
    String KEYGUARD_INTENT_EXTRA_START_SCREEN_ON = "StartScreenOn";
    String KEYGUARD_INTENT_EXTRA_START_SCREEN_OFF = "StartScreenOff";
    String KEYGUARD_INTENT_EXTRA_CLOSE_TYPE = "CloseType";
    String KEYGUARD_INTENT_EXTRA_NEED_PLAY_LOCK_SOUND = "NeedPlaySound";

    String LOAD_COVER_APP_PLUG ="load_cover_app_plug";
    String SAVE_COVER_APP_PLUG ="save_cover_app_plug";
    String CLEAR_COVER_APP_PLUG ="clear_cover_app_plug";

    void unlockCoverApp();
}
