package com.selrorix.plugin.module;

import android.content.Intent;
import android.os.IBinder;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the module run in its own process. */
public interface IIsolateModule extends IModule {

    IBinder onBind(Intent intent);
}
