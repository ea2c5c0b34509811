/*
 * Holds the single UpgradeManager, created when this class is first used.
 */
package com.obtatec.change.business.manager;

class UpgradeManagerHolder {
	private UpgradeManagerHolder() {
	}
	static UpgradeManager instance = new UpgradeManager();
}
