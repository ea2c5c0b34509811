package com.selrorix.plugin.module;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a vendor lock-screen service handler. */
public interface IOppoServiceHandler {
}
