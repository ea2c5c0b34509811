/*
 * Builds the settings activity and clicks the desktop_loop preference once. It then checks that
 * the static flag in SettingParamSet and the value stored in the launcherPreference shared
 * preferences are both the inverse of the flag read before the click.
 */
package com.android.launcher2.settings;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.android.launcher2.SettingParamSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The settings screen: flipping "loop desktop pages" changes the flag the launcher reads and saves it.
@RunWith(RobolectricTestRunner.class)
public class GnLauncherPreferenceTest {

    @Test
    public void loopSwitchChangesLauncherFlagAndSavesIt() {
        GnLauncherPreference activity = Robolectric.buildActivity(GnLauncherPreference.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag("workspace_settings");
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // The flag is static and may be left over from another test, so the expectation is taken
        // relative to it rather than to a fixed value.
        boolean before = SettingParamSet.isDeskLoop();
        screen.findPreference("desktop_loop").performClick(screen);
        assertEquals(!before, SettingParamSet.isDeskLoop());
        // The old value is the default, so a key that was never written reads as unchanged and
        // fails the assertion; mode 0 is MODE_PRIVATE.
        assertEquals(!before, activity.getSharedPreferences("launcherPreference", 0)
                .getBoolean("desktop_loop", before));
    }
}
