/*
 * Deletes home-screen shortcuts when a shortcut uninstall broadcast arrives. onReceive ignores
 * other actions, then either removes matching shortcuts at once or, while the queue is enabled,
 * stores the intent. enableUninstallQueue and disableAndFlushUninstallQueue bracket a period
 * during which requests wait; flushing handles them in arrival order and empties the list. The
 * queue and flag are static, so all receiver instances share them.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Handles shortcut uninstall broadcasts: the workspace shortcuts whose intent is the broadcast's
 * shortcut intent are removed. While a drag runs the requests are queued and handled at its end.
 */
public class UninstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_UNINSTALL_SHORTCUT =
            "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * Raw list of queued broadcast intents, shared across instances and handled in arrival order.
     */
    private static ArrayList pendingUninstalls = new ArrayList();
    private static boolean isDeferred = false;

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_UNINSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        // While deferred, the whole broadcast intent is kept so its shortcut extra can be read at
        // flush time.
        if (isDeferred) {
            pendingUninstalls.add(data);
        } else {
            removeShortcuts(context, data);
        }
    }

    static void enableUninstallQueue() {
        isDeferred = true;
    }

    static void disableAndFlushUninstallQueue(Context context) {
        // The flag is turned off before the flush, so a broadcast received during it is handled
        // directly.
        isDeferred = false;
        for (Object data : pendingUninstalls) {
            removeShortcuts(context, (Intent) data);
        }
        pendingUninstalls.clear();
    }

    private static void removeShortcuts(Context context, Intent data) {
        // Matching uses the shortcut's intent, carried in the EXTRA_SHORTCUT_INTENT extra; a
        // broadcast without it removes nothing.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        // Every shortcut whose intent matches is deleted, so duplicates of one shortcut all go at
        // once.
        for (Object info : LauncherModel.getShortcutsByIntent(intent)) {
            LauncherModel.deleteItemFromDatabase(context, (ItemInfo) info);
        }
    }
}
