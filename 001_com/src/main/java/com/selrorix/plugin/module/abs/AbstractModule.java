/*
 * Supplies a default module that reports itself as existing, enabled and auto-created. All its
 * lifecycle steps do nothing, including create, start with or without an intent, terminate, finish
 * and destroy, so a subclass overrides only the steps it uses.
 */
package com.selrorix.plugin.module.abs;

import android.content.Intent;

import com.selrorix.plugin.module.IModule;

public abstract class AbstractModule implements IModule {

    @Override
    public boolean isExist() {
        return true;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public boolean isAutoCreate() {
        return true;
    }

    @Override
    public void createModule() {

    }

    @Override
    public void destroyModule() {

    }

    @Override
    public void startModule() {

    }

    @Override
    public void startModule(Intent intent) {

    }

    @Override
    public void terminateModule() {

    }

    @Override
    public void finishModule() {

    }
}
