package com.obtatec.plugin;

import android.view.View;
import android.widget.Toast;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.Workspace;
import com.android.launcher2.DebugLog;
import com.android.launcher2.PluginItemInfo;

/**
 * Places or resizes the 3D clock plugin on the workspace when the clock changes.
 */
public class PluginChangeReceiver {


	public static final String ACTION_SET_CLOCK = "gionee.intent.action.SET_CLOCK";

	private static final String TAG = "PluginChangeReceiver";
	/**
	 * Not used by the code in this class.
	 */
	private static final int CELL_LIMIT = 8;
	private Launcher mLauncher;

	public PluginChangeReceiver(Launcher launcher) {
		mLauncher = launcher;
	}

	private PluginItemInfo createPluginItemInfo(int[] spanXY, String pluginName) {
		PluginItemInfo pluginInfo = null;
		PluginConfig config = PluginManager.getInstance().getPluginConfig(pluginName);
		if (config == null) {
			return null;
		} else {
			pluginInfo = new PluginItemInfo(config);
		}
		// The current span and the minimum span both start at the configured size.
		pluginInfo.spanX = pluginInfo.minSpanX = spanXY[0];
		pluginInfo.spanY = pluginInfo.minSpanY = spanXY[1];
		return pluginInfo;
	}

	private void resizePluginView(View pluginView, Workspace workspace, int[] spanXY) {
		PluginItemInfo pluginInfo = (PluginItemInfo) pluginView.getTag();
		// At the same size the view is only handed to PluginManager and keeps its cell.
		if (pluginInfo.spanX == spanXY[0] && pluginInfo.spanY == spanXY[1]) {
			PluginManager.getInstance().changeViewOnPlugin(pluginView);
		} else {
			CellLayout layout = workspace.getCellLayoutAt(pluginInfo.screen);
			// The view is taken out of the cell grid first so its own cells count as free while a
			// new spot is searched.
			layout.removeView(pluginView);
			pluginView.setVisibility(View.INVISIBLE);

			int[] cellXY = findFreeCell(layout, spanXY);
			// No free spot: the view is put back and shown again in place; it was not removed
			// from the database.
			if (cellXY[0] == -1 || cellXY[1] == -1) {// there are no space to put
														// the plugin
				Toast.makeText(mLauncher, R.string.edit_mode_prompt_restore_cells,
						Toast.LENGTH_SHORT).show();
				layout.addViewToCellLayout(pluginView, -1, pluginView.getId(),
						(CellLayout.LayoutParams) pluginView.getLayoutParams(), true);
				pluginView.setVisibility(View.VISIBLE);
				// refresh ui
				workspace.refreshScreen(pluginInfo.screen);
				return;
			}
			//remove the plugin from the placed cell.
			layout.removeView(pluginView);
			//remove the plugin in the database.
			LauncherModel.deleteItemFromDatabase(mLauncher, pluginInfo);

			// The span is updated before placeView, so the item is placed and stored with the new
			// size.
			pluginInfo.spanX = spanXY[0];
			pluginInfo.spanY = spanXY[1];
			workspace.placeView(layout, pluginInfo, pluginInfo.screen, cellXY);
		}

		// refresh ui
		workspace.refreshScreen(pluginInfo.screen);
	}

	/**
	 * Fallback placement at cell (0, 0) of the first empty screen; the result is false when there
	 * is no such screen.
	 */
	private boolean addPluginToLayout(Workspace workspace, PluginItemInfo pluginInfo) {
		CellLayout layout = workspace.getFirstEmptyLayout();
		if (layout == null) {
			return false;
		}
		int[] cellXY = new int[] {
			0, 0
		};
		workspace.placeView(layout, pluginInfo, workspace.indexOfChild(layout), cellXY);
		return true;
	}

	private void placePluginInWorkspace(Workspace workspace, int[] spanXY) {
		PluginItemInfo pluginInfo = createPluginItemInfo(spanXY,
				"com.obtatec.amisystem.clock3d.PluginView");
		if (pluginInfo == null) {
			return;
		}
		int[] cellXY = null;
		CellLayout layout = null;
		int count = workspace.getChildCount();
		boolean placed = false;
		// find the cell which can place the plugin in the workspace
		for (int i = 0; i < count; i++) {
			layout = (CellLayout) workspace.getChildAt(i);
			if (layout == null) {
				continue;
			}
			cellXY = findFreeCell(layout, spanXY);
			if (cellXY[0] == -1 || cellXY[1] == -1) {// there are no space to put
														// the plugin
				continue;
			}
			DebugLog.d(TAG, "changePluginByPluginName : cellXY = " + cellXY[0] + ", cellXY[1] = " +
					cellXY[1] + ", i = " + i + ", spanXY[0] = " + spanXY[0] + ", spanXY[1] = " +
					spanXY[1]);
			workspace.placeView(layout, pluginInfo, i, cellXY);
			placed = true;
			break;
		}
		// if no cell is found to place the clock3D, try the first empty cellLayout
		if (!placed) {
			placed = addPluginToLayout(workspace, pluginInfo);
			if (!placed) {
				Toast.makeText(mLauncher, R.string.edit_mode_prompt_restore_cells,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// refresh ui
		workspace.refreshScreen(pluginInfo.screen);
	}

	/**
	 * findCellForSpan reports no room as -1 in the returned coordinates.
	 */
	private int[] findFreeCell(CellLayout layout, int[] spanXY) {
		return layout.findVacantCell(spanXY[0], spanXY[1], null);
	}

	public void showPlugin(String pluginName) {
		Workspace workspace = mLauncher.getWorkspace();

		if (workspace == null) {
			DebugLog.e(TAG, "changePluginByPluginName : workspace is null");
			return;
		}
		View pluginView = PluginManager.getInstance().findPluginView(workspace,
		        "com.obtatec.amisystem.clock3d.PluginView");
		// get the plugin's spanX and spanY.
		int[] spanXY = Clock3DSizeHelper.getInstance().getSpanXY(mLauncher);
		if (pluginView == null) {
			// the clock3D is not in the workspace, so we should find a
			// place to put a clock3D.
			placePluginInWorkspace(workspace, spanXY);
		} else {
			// the clock is already in the workspace. When its size is the
			// same as the old one, the plugin view is handed to the
			// PluginManager; otherwise a new place is found for the clock3D.
			resizePluginView(pluginView, workspace, spanXY);
		}
	}
}
