package com.selrorix.plugin.module;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the ad module. */
public interface IAlimamaModule extends IModule {

    void addUmengFeature(RelativeLayout relativeLayout, Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestory(Activity activity);
}
