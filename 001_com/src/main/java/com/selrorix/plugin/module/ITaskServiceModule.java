/*
 * Adds three service-style lifecycle entry points to the base IModule contract.
 */
package com.selrorix.plugin.module;

import android.content.Intent;

public interface ITaskServiceModule extends IModule {

    public void selrorixTaskOnStartCommand(Intent intent);

    public void selrorixTaskOnCreate();

    public void selrorixTaskonDestroy();
}
