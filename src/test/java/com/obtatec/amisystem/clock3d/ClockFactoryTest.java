/*
 * Checks that ClockFactory chooses the clock view from ClockUtils' static preview flag and skin
 * path. In preview it loads the named BlackWhite skin; outside preview it returns ExceptionClock.
 * The second test shows that a PluginView rebuilds its clock when the change-view broadcast
 * arrives. The @After step clears the preview flag, since it is static and would otherwise carry
 * into later tests.
 */
package com.obtatec.amisystem.clock3d;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.amisystem.clock3d.blackwhite.BlackWhite;
import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.clock3d.utils.Configs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockFactoryTest {

    @After
    public void leavePreview() {
        // Runs even when a test fails, so no other test inherits preview mode.
        ClockUtils.setPreview(false);
    }

    @Test
    public void loadsTheBlackWhiteSkinAndFallsBackWithoutOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme store's preview names the skin's folder, jar and class.
        ClockUtils.setResPath(context.getCacheDir().getPath(), "blackwhite", "BlackWhite.jar",
                BlackWhite.class.getName());
        ClockUtils.setPreview(true);
        Clock3dDragWidgetLayer layer = new Clock3dDragWidgetLayer(context);
        assertTrue(ClockFactory.getClockViewInstance(context, layer) instanceof BlackWhite);

        // Outside preview no skin is installed here: the exception clock stands in.
        ClockUtils.setPreview(false);
        // The same layer is reused; only the flag changed, so the flag alone decides the result.
        assertTrue(ClockFactory.getClockViewInstance(context, layer) instanceof ExceptionClock);
    }

    @Test
    public void theChangeViewBroadcastBuildsTheClockAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PluginView clock = new PluginView(activity);
        activity.setContentView(clock);
        // The PluginView's first child is the layer whose stage holds the clock.
        Clock3dDragWidgetLayer layer = (Clock3dDragWidgetLayer) clock.getChildAt(0);
        Object shown = layer.getStage().getChildren().get(0);

        // After the broadcast and looper idle, a different object in the stage's first slot shows
        // that the clock was built again rather than kept.
        activity.sendBroadcast(new Intent(Configs.ACTION_CLOCK3D_CHANGE_VIEW));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, layer.getStage().getChildren().get(0));
    }
}
