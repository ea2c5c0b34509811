package com.obtatec.amisystem.clock3d;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obtatec.amisystem.clock3d.blackwhite.BlackWhite;
import com.obtatec.amisystem.clock3d.utils.ClockUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockFactoryTest {

    @After
    public void leavePreview() {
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
        assertTrue(ClockFactory.getClockViewInstance(context, layer) instanceof ExceptionClock);
    }
}
