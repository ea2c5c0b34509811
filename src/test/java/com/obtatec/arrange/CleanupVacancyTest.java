/*
 * Starts the whole launcher on a single desktop and enters edit mode with a long press on the
 * page. It then opens the arrange clean-up panel and checks its two choices. The bottom choice
 * must move the page's icons into the last row, filled from its end in their original order,
 * updating each item's cell as well as its view. Looper time is advanced with idleFor so the
 * edit-mode and panel changes finish before anything is checked.
 */
package com.obtatec.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher2.ArrangeIcon;
import com.android.launcher2.CellLayout;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Edit mode's arrange tab opens the panel that closes the empty cells of the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CleanupVacancyTest {

    // Depth-first search of the view tree for the first ArrangeIcon whose item has the given type
    // id. It returns null if none matches.
    private static ArrangeIcon arrangeIcon(View view, int typeId) {
        if (view instanceof ArrangeIcon && ((ArrangeIcon) view).itemInfo.getTypeId() == typeId) {
            return (ArrangeIcon) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ArrangeIcon icon = arrangeIcon(((ViewGroup) view).getChildAt(i), typeId);
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** Edit mode from a long press on the page, then its "Arrange icons" (type 0): the clean-up panel. */
    private static ArrangePanelView openCleanup(Launcher launcher, CellLayout page) {
        page.performLongClick();
        // Two seconds of looper time let the long press switch the launcher into edit mode before
        // that is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isInEditMode());
        // If the pager holds no ArrangeIcon of type 0, the search returns null and this call fails
        // with a NullPointerException.
        arrangeIcon(launcher.getEditController().getAppsPagedView(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrangePanelView panel = launcher.getEditController().getArrangePanel();
        assertTrue(panel.isCleanupShown());
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    /** The clean-up panel's two choices show their words. */
    @Test
    public void cleanupChoicesShowTheirWords() throws Exception {
        // Set before the start so the launcher comes up with a single desktop.
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        ArrangePanelView panel = openCleanup(launcher, launcher.getWorkspace().getCurrentCellLayout());
        assertEquals("Move icons up",
                ((TextView) panel.findViewById(R.id.gn_arrange_cleanup_vacancy_tv_top)).getText().toString());
        assertEquals("Move icons down",
                ((TextView) panel.findViewById(R.id.gn_arrange_cleanup_vacancy_tv_bottom)).getText().toString());
    }

    @Test
    public void bottomCleanupMovesThePageIconsIntoTheLastCells() throws Exception {
        // the arrange tab is there on a single desktop
        SystemProperties.set(LauncherStart.DESKTOP_STYLE, "no");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        // The starting page holds Settings in its first cell and has an empty last cell. That
        // gives the move room and a known item to track.
        View settings = page.getChildAtCell(0, 0);
        assertEquals("Settings", String.valueOf(((ItemInfo) settings.getTag()).title));
        // Rows count from 0, so the last row is getCountY() - 1.
        int last = page.getCountY() - 1;
        assertEquals(null, page.getChildAtCell(page.getCountX() - 1, last));

        ArrangePanelView panel = openCleanup(launcher, page);

        // Chooses the bottom option. Another second of looper time lets the icon moves finish.
        panel.findViewById(R.id.gn_arrange_cleanup_vacancy_tv_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Settings, Camera and Calculator fill the last row from its end, in their order
        assertEquals(null, page.getChildAtCell(0, 0));
        // Three icons fill the last row from its end in order, so Settings, the first, lands three
        // cells from the right. On a page four cells wide, for example, that is column 1.
        assertEquals(settings, page.getChildAtCell(page.getCountX() - 3, last));
        // The item's stored row must change too, so the view's place and its info agree.
        assertEquals(last, ((ItemInfo) settings.getTag()).cellY);
    }
}
