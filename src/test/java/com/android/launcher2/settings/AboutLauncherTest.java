/*
 * Builds the settings activity with Robolectric, clicks its about entry, and checks that the click
 * starts AboutLauncher. It then builds that activity from the captured intent and reads its
 * version label.
 */
package com.android.launcher2.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.android.launcher2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// "About" in the settings opens the about page, which shows the installed version.
@RunWith(RobolectricTestRunner.class)
public class AboutLauncherTest {

    @Test
    public void aboutEntryOpensPageWithVersion() {
        GnLauncherPreference settings = Robolectric.buildActivity(GnLauncherPreference.class).setup().get();
        // The screen is reached through the fragment tagged workspace_settings; if that fragment
        // is missing, the cast passes null and getPreferenceScreen ends the test with a
        // NullPointerException.
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentByTag("workspace_settings")).getPreferenceScreen();
        screen.findPreference("about").performClick(screen);
        // Robolectric records started activities instead of launching them, and this takes the one
        // the click asked for. It is null if nothing was started, so the next line then fails.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutLauncher.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent gives the page the same extras the click sent.
        AboutLauncher about = Robolectric.buildActivity(AboutLauncher.class, started).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
    }
}
