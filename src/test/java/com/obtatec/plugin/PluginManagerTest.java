package com.obtatec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.Workspace;
import com.obtatec.module.acceleration.AccelerBubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PluginManagerTest {

    private static ActivityController<Launcher> start() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        // the loader binds the workspace on the main thread
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    @Test
    public void setClockPlacesTheListedClockInItsFrameAndThumbnailsReachIt() throws Exception {
        ActivityController<Launcher> controller = start();
        PluginManager manager = PluginManager.getInstance();
        // The clock is listed; the weather cards are offered only with the feature flag, which is off.
        assertNotNull(manager.getPluginConfig(PluginPackageHelper.CLOCK_VIEW_CLASS));
        assertNull(manager.getPluginConfig(PluginPackageHelper.WEATHER_VIEW_CLASS));

        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        Workspace workspace = controller.get().getWorkspace();
        View frame = manager.findPluginView(workspace, PluginPackageHelper.CLOCK_VIEW_CLASS);
        assertTrue(frame instanceof PluginContainerView);

        // In thumbnails the 3D layer shows its snapshot instead of the stage.
        CellLayout layout = workspace.getCellLayoutAt(((ItemInfo) frame.getTag()).screen);
        manager.openThumbnails(layout);
        ViewGroup layer = (ViewGroup) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0);
        ImageView snapshot = null;
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof ImageView) {
                snapshot = (ImageView) layer.getChildAt(i);
            }
        }
        assertNotNull(snapshot);
        assertEquals(View.VISIBLE, snapshot.getVisibility());
    }

    @Test
    public void theAccelerationWidgetHostsTheMemoryButton() throws Exception {
        Launcher launcher = start().get();
        PluginConfig config = PluginManager.getInstance()
                .getPluginConfig("com.obtatec.amisystem.acceleration.PluginView");
        ViewGroup frame = (ViewGroup) new PluginItemInfo(config).getPluginView(launcher);
        View button = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertTrue(button instanceof AccelerBubbleTextView);
        assertNotNull(((AccelerBubbleTextView) button).getTag());
    }
}
