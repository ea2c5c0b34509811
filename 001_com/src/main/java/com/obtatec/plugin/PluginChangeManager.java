/*
 * Places the 3D clock plugin on the launcher workspace or changes its size.
 * changePluginByPluginName looks up any existing clock view and asks the size helper for the
 * wanted span, then hands off to one of two paths. A new clock is built from the registered plugin
 * item and added at the first vacant region found, scanning pages in order; if no page has room, a
 * new page is tried. An existing clock keeps its place when the span is unchanged; otherwise it is
 * re-laid out on its own page. Both paths finish by switching the workspace to the clock's page.
 */
package com.obtatec.plugin;

import android.view.View;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.PluginInfo;
import com.android.launcher2.Workspace;

public class PluginChangeManager {
    private static final String TAG = "PluginChangeReceiver";
    public static final String CHANGE_CLOCK_ACTION = "gionee.intent.action.SET_CLOCK";
    private Launcher mLauncher;
    private static final int MAX_PAGE_INDEX = 8;

    public PluginChangeManager(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Entry point; returns without action when the launcher has no workspace yet.
     */
    public void changePluginByPluginName(String className) {
        Workspace workspace = mLauncher.getWorkspace();
        if (workspace == null) {
            DebugLog.e(TAG, "changePluginByPluginName : workspace is null");
            return;
        }
        final String CLOCK_3D_PACKAGE_NAME = "com.obtatec.amisystem.clock3d.PluginView";
        PluginManager pluginManager = PluginManager.getInstance();
        View pluginView = pluginManager.getPluginView(workspace, CLOCK_3D_PACKAGE_NAME);
        // spanXY holds the wanted size as [spanX, spanY] in cells; both branches below search or
        // compare with it.
        int[] spanXY = Clock3DSizeHelper.getInstance().getPluginSpanXY(mLauncher);
        if (pluginView == null) {
            createNewPlugin(workspace, spanXY);
        } else {
            handleExistPlugin(pluginView, workspace, spanXY);
        }
    }

    private void createNewPlugin(Workspace workspace, int[] spanXY) {
    	final String CLOCK_3D_PACKAGE_NAME = "com.obtatec.amisystem.clock3d.PluginView";
        PluginInfo info = createNew3DPluginInfo(spanXY, CLOCK_3D_PACKAGE_NAME);
        if (info == null) {
            return;
        }
        boolean hasAddView = false;
        int cellLayoutCount = workspace.getChildCount();
        // Pages are tried in child order and the loop stops at the first one with room, so a clock
        // lands on the lowest-index page that fits it.
        for (int i = 0; i < cellLayoutCount; i++) {
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
            if (cellLayout == null) {
                continue;
            }
            int[] cellXY = getPluginCellXY(cellLayout, spanXY);
            // A -1 in either coordinate means no vacant region of this size exists on the page.
            if (cellXY[0] != -1 && cellXY[1] != -1) {
                DebugLog.d(TAG, "changePluginByPluginName : cellXY = " + cellXY[0] + ", cellXY[1] = "
                        + cellXY[1] + ", i = " + i + ", spanXY[0] = " + spanXY[0] + ", spanXY[1] = "
                        + spanXY[1]);
                workspace.addPluginViewToWorkspace(cellLayout, info, i, cellXY);
                hasAddView = true;
                break;
            }
        }
        // Only when every existing page is full is a new page created; if that also fails, the
        // user sees the "no full space" toast and the current page is not changed.
        if (!hasAddView) {
            hasAddView = creatNewCellLayoutAndAddView(workspace, info);
            if (!hasAddView) {
                Toast.makeText(mLauncher, R.string.add_clock_no_full_space, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        workspace.setCurrentPage(info.screen);
    }

    private void handleExistPlugin(View plugin, Workspace workspace, int[] spanXY) {
        PluginInfo info = (PluginInfo) plugin.getTag();
        // With a matching span only the content changes, so the view stays where it is and
        // PluginManager.pluginChange updates it.
        if (info.spanX == spanXY[0] && info.spanY == spanXY[1]) {
            PluginManager pluginManager = PluginManager.getInstance();
            pluginManager.pluginChange(plugin);
        } else {
            CellLayout cellLayout = workspace.getCellLayoutInDesktop(info.screen);
            // The clock's own cells are freed and the view hidden before searching, so the new
            // area may overlap the old one; for example, a 2x2 clock growing to 4x2 can reuse its
            // current columns.
            cellLayout.markCellsAsUnoccupiedForView(plugin);
            plugin.setVisibility(View.INVISIBLE);
            int[] cellXY = getPluginCellXY(cellLayout, spanXY);
            // If the new size does not fit on this page, occupancy and visibility are restored and
            // the page is left unchanged; the clock is never moved to another page.
            if (cellXY[0] == -1 || cellXY[1] == -1) {
                Toast.makeText(mLauncher, R.string.add_clock_no_full_space, Toast.LENGTH_SHORT).show();
                cellLayout.markCellsOccupiedForView(plugin);
                plugin.setVisibility(View.VISIBLE);
                workspace.setCurrentPage(info.screen);
                return;
            }
            cellLayout.removeView(plugin);
            // The old record is deleted before the span changes; the view is then added again at
            // the found cell on the same screen.
            LauncherModel.deleteItemFromDatabase(mLauncher, info);
            info.spanX = spanXY[0];
            info.spanY = spanXY[1];
            workspace.addPluginViewToWorkspace(cellLayout, info, info.screen, cellXY);
        }
        workspace.setCurrentPage(info.screen);
    }

    private int[] getPluginCellXY(CellLayout cellLayout, int[] spanXY) {
        return cellLayout.findVacantCell(spanXY[0], spanXY[1], null);
    }

    /**
     * Returns null when no plugin is registered under the given name; the span and the minimum
     * span are both set to the requested size.
     */
    private PluginInfo createNew3DPluginInfo(int[] spanXY, String packageName) {
        PluginManager pluginManager = PluginManager.getInstance();
        PluginItem info = pluginManager.getPluginByPkgName(packageName);
        if (info == null) {
            return null;
        }
        PluginInfo pluginInfo = new PluginInfo(info);
        pluginInfo.spanX = pluginInfo.minSpanX = spanXY[0];
        pluginInfo.spanY = pluginInfo.minSpanY = spanXY[1];
        return pluginInfo;
    }

    private boolean creatNewCellLayoutAndAddView(Workspace workspace, PluginInfo info) {
        boolean hasAddView = false;
        CellLayout newCellLayout = workspace.createNewCellLayout();
        if (newCellLayout != null) {
            int screen = workspace.indexOfChild(newCellLayout);
            // The plugin is placed at the top-left cell of the new page, with no vacancy search.
            int[] cellXY = new int[] { 0, 0 };
            workspace.addPluginViewToWorkspace(newCellLayout, info, screen, cellXY);
            hasAddView = true;
        }
        return hasAddView;
    }
}
