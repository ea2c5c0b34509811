package com.android.launcher2;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 4: the HOME intent starts the launcher, whose loader binds the default layout (res/raw). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LauncherStartTest {

    static List<String> titles(ViewGroup layout) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            titles.add(((ItemInfo) layout.getChildAt(i).getTag()).title.toString());
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void homeIntentBindsDefaultLayout() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // the pack's Browser and Clock are not installed, so they are left out
        assertEquals(Arrays.asList("Calculator", "Camera", "Settings"),
                titles(launcher.getWorkspace().getCellLayoutAt(0)));
        assertEquals(Arrays.asList("Contacts", "Messaging", "Phone"),
                titles(launcher.getHotseat().getCellLayout()));
    }
}
