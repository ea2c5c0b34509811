package com.android.launcher2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.smartarrange.SmartArrangePreviewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Issue 5: once started, the launcher does its own work when it comes back to the front; here (a single desktop,
 * where the settings offer smart arrange) it takes the settings' smart-arrange switch and shows the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, instrumentedPackages = "com.android.launcher2.BitmapUtils",
        shadows = {RealTabHost.class, RealTabHost.Spec.class, SmartArrangePreviewTest.SingleDesktop.class})
public class LauncherResumeTest {

    @Test
    public void resumeTakesTheSmartArrangeSwitchFromTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // what the settings' smart-arrange entry leaves for the launcher
        GnUtils.putBooleanPref(context, "smart_arrange_switch", true);

        controller.pause().resume();

        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(GnUtils.getBooleanPref(context, "smart_arrange_switch", true));
        assertTrue(controller.get().isSmartArrangePreview());
    }
}
