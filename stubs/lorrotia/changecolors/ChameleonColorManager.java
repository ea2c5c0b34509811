// Stand-in for the vendor ROM's lorrotia.changecolors.ChameleonColorManager (system colour themes);
// this host has no system colour theme, so no colour change is ever asked for.
package lorrotia.changecolors;

import android.app.Activity;
import android.app.Application;

public class ChameleonColorManager {
    private static final ChameleonColorManager sInstance = new ChameleonColorManager();

    public static ChameleonColorManager getInstance() {
        return sInstance;
    }

    public static boolean isNeedChangeColor() {
        return false;
    }

    public static int getStatusbarBackgroudColor_S1() {
        return ColorConfigConstants.DEFAULT_STATUSBAR_BACKGROUND_COLOR_S1;
    }

    public void register(Application app, boolean restartActivities) {
    }

    public void unregister() {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
