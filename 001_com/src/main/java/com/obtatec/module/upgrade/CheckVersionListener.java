/*
 * Callbacks for a version check's outcome: a message, a newer version, or none.
 */
package com.obtatec.module.upgrade;

public interface CheckVersionListener {
    void onCheckMessage(CharSequence message);
    void onNewVersionFound();
    void onNoNewVersion();
}
