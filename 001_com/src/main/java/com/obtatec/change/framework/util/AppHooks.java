/*
 * Groups static hooks for startup, application attach, and window setup, reset and release; every
 * body is empty, so calls have no effect.
 */
package com.obtatec.change.framework.util;

import android.app.Application;
import android.view.Window;

public class AppHooks {
    public static final boolean DEBUG_MODE = false;
    
    public static void onStartup() {
    }
    
    public static void attachApplication(Application application)  {
    }
    
    public static void setupWindow(Window window) {
    }
    
    public static void resetWindow(Window window) {
    }
    
    public static void releaseWindow(Window window) {
    }

}
