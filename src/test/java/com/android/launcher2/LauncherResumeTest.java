package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemProperties;

import com.obtatec.module.defaultlauncher.DefaultLauncherDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Once started, the launcher does its own work when it comes back to the front; here (a single desktop,
 * where the settings offer smart arrange) it takes the settings' smart-arrange switch and shows the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LauncherResumeTest {

    @Test
    public void resumeTakesTheSmartArrangeSwitchFromTheSettings() throws Exception {
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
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

    private static boolean promptShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DefaultLauncherDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** 30 s after a resume the launcher asks to be the default home, unless it is. */
    @Test
    public void resumeAsksToBeTheDefaultHomeWhenItIsNot() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // the only home is the default one
        assertFalse(promptShows());

        // another home comes, and no default is chosen: the system would ask
        ShadowPackageManager pm = shadowOf(controller.get().getPackageManager());
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        pm.addActivityIfNotPresent(other).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(other, filter);
        pm.setShouldShowActivityChooser(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertTrue(promptShows());

        // the prompt's button asks the system for the home role; a decline leaves the dock shown
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DefaultLauncherDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.confirm).performClick();
            }
        }
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, controller.get().getHotseat().getCellLayout().getAlpha(), 0f);
    }

    /** Apps the loader still binds for a launcher that was made anew skip the old one. */
    @Test
    public void recreatedLauncherLeavesTheOldOneOutOfTheAppsBind() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        PackageChangesTest.idle();
        Launcher old = controller.get();
        ArrayList apps = old.mAllApps;
        LauncherModel model = LauncherAppState.getInstance().getModel();
        Runnable bind = new BindAppsTask(new LoaderTask(model, old, false), old, true, new ArrayList(), new ArrayList());

        controller.recreate();
        PackageChangesTest.idle();
        bind.run();

        assertTrue(apps.size() > 0);
        assertSame(apps, old.mAllApps);
    }
}
