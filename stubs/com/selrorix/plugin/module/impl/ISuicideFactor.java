package com.selrorix.plugin.module.impl;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a reason to end the process. */
public interface ISuicideFactor {
}
