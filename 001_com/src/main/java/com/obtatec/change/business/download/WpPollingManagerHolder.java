/*
 * Holds a WpPollingManager, built once when this class is first initialized.
 */
package com.obtatec.change.business.download;

class WpPollingManagerHolder {
    static final WpPollingManager INSTANCE = new WpPollingManager();
}
