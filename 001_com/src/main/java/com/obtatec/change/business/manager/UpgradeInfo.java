/*
 * Holds the details that fillUpgradeInfo copies from the upgrade library; toString is used for
 * logging.
 */
package com.obtatec.change.business.manager;

public class UpgradeInfo {
    long totalFileSize;
    String releaseNote;
    String newVersionNum;
    boolean forceMode;
    
    @Override
	public String toString() {
		return "UpgradeFileSize " + totalFileSize + " UpgradeNote " + releaseNote
				+ " UpgradeVersion " + newVersionNum + " IsForceMode " + forceMode;
	}
}
