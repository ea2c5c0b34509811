/*
 * Base contract for every module: ModuleFactory stores modules by module() and swaps in an empty
 * module when isExist() is false.
 */
package com.selrorix.plugin.module;

import android.content.Intent;

public interface IModule {

	int PLUGIN_VERSION = 13;
	String PACKAGE_MODULE = "com.selrorix.plugin.module";

	String module();

	boolean isExist();

	void createModule();

	void destroyModule();

	void startModule(Intent intent);

	void startModule();

	void finishModule();

	void terminateModule();

	boolean isEnable();

	boolean isAutoCreate();

}
