/*
 * Starts the launcher and finds the first BubbleTextView under the drag layer. It checks that
 * startBreathAnimation gives the icon no PulseAnimation until enterBreathMode has run, and one
 * after it.
 */
package com.obtatec.module.breatheanimation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;
import com.obtatec.module.animation.PulseAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// In breath mode (a long press in a folder) an icon dropped back starts to breathe.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class BreatheAnimationHelperTest {

    // Depth-first in child order, returning the first BubbleTextView met, or null when the tree
    // has none.
    static View firstIcon(View view) {
        if (view instanceof BubbleTextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void iconsBreatheOnlyInBreathMode() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        View icon = firstIcon(launcher.getDragLayer());
        launcher.startBreathAnimation(icon);
        // instanceof is also false when no animation is set, so this check passes for both a
        // missing and another animation.
        assertFalse(icon.getAnimation() instanceof PulseAnimation);
        launcher.enterBreathMode();
        launcher.startBreathAnimation(icon);
        assertTrue(icon.getAnimation() instanceof PulseAnimation);
    }
}
