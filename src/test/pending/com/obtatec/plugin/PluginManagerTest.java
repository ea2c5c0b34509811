package com.obtatec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void setClockPlacesTheListedClockInItsFrameAndThumbnailsReachIt() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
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
}
