/*
 * Application base that hands the application context and itself to ModuleFactory.doCreated once
 * the framework onCreate has finished.
 */
package com.selrorix.plugin.module.abs;

import android.app.Application;
import android.content.Context;

import com.selrorix.plugin.module.IApplication;
import com.selrorix.plugin.module.ModuleFactory;

public abstract class AbstractModuleApplication extends Application implements IApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the application context is ready; overriding
        // buildApplication replaces this startup step.
        buildApplication(getApplicationContext(), this);
    }

    @Override
    public void buildApplication(Context context, IApplication application) {
        ModuleFactory.doCreated(context, application);
    }

    @Override
    public void initModule() {
    }

    /**
     * null from disable, enable and getProduct means this base supplies no feature lists and no
     * product name.
     */
    @Override
    public String[] disable() {
        return null;
    }

    @Override
    public String[] enable() {
        return null;
    }

    @Override
    public String getProduct() {
        return null;
    }

}
