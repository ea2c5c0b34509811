package com.selrorix.plugin.module;

import android.content.Context;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the host application as the SDK sees it. */
public interface IApplication {

    void initModule();

    void buildApplication(Context context, IApplication application);

    String[] disable();

    String[] enable();

    String getProduct();
}
