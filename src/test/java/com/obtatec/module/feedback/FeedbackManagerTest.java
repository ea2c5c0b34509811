/*
 * Starts the launcher host, builds the settings activity, clicks the "feedback" preference on the
 * screen of the fragment tagged "workspace_settings", and expects the next started activity to
 * carry the SENDTO action.
 */
package com.obtatec.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.settings.GnLauncherPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

// The settings' "Feedback" opens the feedback screen (the SDK stand-in: a mail).
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FeedbackManagerTest {

    @Test
    public void settingsFeedbackOpensTheFeedbackScreen() throws Exception {
        LauncherStart.start(null);
        GnLauncherPreference settings = Robolectric.buildActivity(GnLauncherPreference.class).setup().get();
        // If no fragment has this tag, findFragmentByTag returns null and the test fails with an
        // exception, not an assertion.
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentByTag("workspace_settings")).getPreferenceScreen();
        screen.findPreference("feedback").performClick(screen);
        // getNextStartedActivity hands back the earliest start not yet read, so the feedback click
        // must be the first activity started from settings.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
