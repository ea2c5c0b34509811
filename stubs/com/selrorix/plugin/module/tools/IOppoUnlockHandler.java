package com.selrorix.plugin.module.tools;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a vendor unlock handler. */
public interface IOppoUnlockHandler {
}
