package com.selrorix.plugin.module;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the cash-slide module. */
public interface ICashSlideModule extends IModule {
}
