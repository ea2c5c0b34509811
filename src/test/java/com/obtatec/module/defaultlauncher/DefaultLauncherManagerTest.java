/*
 * Checks that setDefaultLauncher starts an activity whose intent asks RoleManager for the HOME
 * role.
 */
package com.obtatec.module.defaultlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// "Set as default home" asks the system to give this launcher the HOME role.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLauncherManagerTest {

    @Test
    public void setDefaultLauncherRequestsTheHomeRole() {
        Application app = RuntimeEnvironment.getApplication();
        new DefaultLauncherManager(app).setDefaultLauncher();
        // Takes the oldest activity start the shadow recorded; null if none was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, started.getAction());
        assertEquals(RoleManager.ROLE_HOME, started.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }
}
