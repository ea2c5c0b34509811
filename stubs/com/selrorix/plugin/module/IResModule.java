package com.selrorix.plugin.module;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the SDK's own resources. */
public interface IResModule {

    Notification buildNotification(PendingIntent content, String title, String description, Bitmap left,
            Bitmap right, Bitmap background);

    int getSlideInLeft();

    int getSlideOutRight();
}
