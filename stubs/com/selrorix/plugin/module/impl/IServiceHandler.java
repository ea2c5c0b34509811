package com.selrorix.plugin.module.impl;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a module's service body. */
public interface IServiceHandler {
}
