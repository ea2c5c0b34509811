package com.selrorix.plugin.module;

import com.selrorix.plugin.module.impl.ISuicideFactor;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the module that ends its process. */
public interface ISuicideManagerModule extends IModule {

    void addSuicideFactor(ISuicideFactor factor);

    void removeSuicideFactor(ISuicideFactor factor);
}
