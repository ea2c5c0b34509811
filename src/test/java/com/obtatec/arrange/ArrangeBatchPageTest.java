/*
 * Checks the arrange panel's batch tray. Dropped icons are placed left to right and hide the empty
 * hint. Removing one icon's package drops that icon and moves the next one back into the freed
 * cell. The launcher is built but never started; only the fields the panel and icon views touch
 * are injected by reflection. The panel is hosted in a separate started activity so it has a
 * window.
 */
package com.obtatec.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.Bitmap;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragController;
import com.android.launcher2.DragObject;
import com.android.launcher2.Launcher;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Workspace;
import com.android.launcher2.adapter.AbstractAppAdapter;
import com.renrilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArrangeBatchPageTest {

    /** A launcher that is not started, with just what its icon views need. */
    private static Launcher launcher() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        set(AbstractAppAdapter.class, null, "sContext", launcher.getApplicationContext());
        Workspace workspace = new Workspace(launcher, null);
        // Gives the injected workspace a single page.
        workspace.addView(new CellLayout(launcher));
        set(Launcher.class, launcher, "mWorkspace", workspace);
        set(Launcher.class, launcher, "mInflater", LayoutInflater.from(launcher));
        return launcher;
    }

    /**
     * Sets a declared field by reflection, ignoring access. Pass null as o for a static field.
     */
    private static void set(Class c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static ShortcutInfo app(long id, String pkg) {
        ShortcutInfo info = new ShortcutInfo();
        info.id = id;
        info.title = pkg;
        info.setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The component's package is what the later removePackages call is matched against, so
        // each icon must get a distinct package.
        info.mIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, pkg + ".Main"));
        return info;
    }

    /**
     * Mirrors a drag ending over the page. onDrop runs only when the page accepts, so a refused
     * drop leaves the tray unchanged.
     */
    private static void drop(ArrangeBatchPage page, ShortcutInfo info) {
        DragObject d = new DragObject();
        d.dragInfo = info;
        if (page.acceptDrop(d)) {
            page.onDrop(d);
        }
    }

    @Test
    public void trayHoldsDroppedIconsAndClosesTheGapOfAnUninstalledOne() throws Exception {
        Launcher launcher = launcher();
        ArrangePanelView panel = (ArrangePanelView) LayoutInflater.from(launcher)
                .inflate(R.layout.edit_mode_pane_arrange, null);
        // The panel is set as content of a started plain activity so it is attached to a window,
        // while the launcher itself stays unstarted.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel);
        panel.bindLauncher(launcher, new DragController(launcher));
        panel.setContentType(ArrangePanelView.ContentType.ArrangeBatch);
        ArrangeBatchPage page = (ArrangeBatchPage) panel.findViewById(R.id.gn_arrange_batch_page);

        ShortcutInfo mail = app(1, "com.example.mail");
        ShortcutInfo maps = app(2, "com.example.maps");
        drop(page, mail);
        drop(page, maps);

        // Drops fill the tray in order from the left, so the second icon lands in cell (1, 0).
        assertEquals(2, page.mItemContainer.getChildCount());
        assertSame(maps, page.mItemContainer.getChildAtCell(1, 0).getTag());
        assertEquals(View.GONE, panel.findViewById(R.id.gn_arrange_batch_empty_hint).getVisibility());

        panel.removePackages(new String[] {"com.example.mail"});
        // Idling lets any work the removal queued on the main looper finish before the tray is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // With the first icon gone, the remaining one moves from (1, 0) to (0, 0). Its stored
        // cellX must follow, so the view and its info stay in step.
        assertEquals(1, page.mItems.size());
        assertSame(maps, page.mItemContainer.getChildAtCell(0, 0).getTag());
        assertEquals(0, maps.cellX);
    }
}
