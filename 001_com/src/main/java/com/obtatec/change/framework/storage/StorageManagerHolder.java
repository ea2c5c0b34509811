/*
 * Holds the shared DeviceStorageManager, built once when this class first loads.
 */
package com.obtatec.change.framework.storage;

class StorageManagerHolder {
		static DeviceStorageManager instance = new DeviceStorageManager();
		private StorageManagerHolder(){}
}
