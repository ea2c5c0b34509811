/*
 * Callbacks for a version check: a newer version, none, or an error message.
 */
package com.obtatec.module.upgrade;

public interface CheckNewVersionListener {
    public void onHasVersion();
    public void onNotHasVersion();
    public void onError(CharSequence error);
}
