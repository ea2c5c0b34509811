/*
 * Sets a window's status bar colour on Lollipop or later, where Window.setStatusBarColor exists;
 * on older versions it does nothing.
 */
package lorrotia.changecolors;

import android.os.Build;
import android.view.Window;

/**
 * @ClassName: PatchUtils
 */
public class PatchUtils {
    public static void setStatusBarColor(Window win, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.setStatusBarColor(color);
        }
    }
}
