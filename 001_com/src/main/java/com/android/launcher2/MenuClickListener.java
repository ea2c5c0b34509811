/*
 * Handles clicks on launcher menu items. It maps the clicked view id to an action and a statistics
 * name, runs the action, closes the menu dialog if it is showing, and logs the name. An id with no
 * case runs no action.
 */
package com.android.launcher2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.launcher2.settings.AboutLauncher;
import com.obtatec.module.statistics.StatisticsUtil;

class MenuClickListener implements View.OnClickListener {
    final Launcher launcher;

    MenuClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Stays empty for ids that match no case, and that empty name is still recorded below.
        String itemName = "";
        switch(v.getId()) {
        case R.id.edit_desktop_item:
            itemName = "editmode";
            launcher.startEditMode();
            StatisticsUtil.recordEditModeEnter(launcher, "menu");
            break;
        case R.id.wallpaper_item:
            itemName = "wallpaper";
            launcher.startWallpaperPicker();
            break;
        case R.id.system_settings:
            itemName = "system_settings";
            launcher.openSystemSettings();
            break;
        case R.id.desktop_settings:
            itemName = "desktop_settings";
            launcher.openLauncherPreferences();
            break;
        case R.id.search_item:
            itemName = "search";
            launcher.startAmigoSearchActivity(11);
            break;
        case R.id.theme_item:
            itemName = "theme";
            // Marks the pending change as THEME before the picker opens.
            launcher.mAmigoChange = Launcher.AmigoChange.THEME;
            launcher.launchThemePicker();
            break;
        case R.id.about_launcher_item:
            itemName = "aboutus";
            launcher.startActivity(new Intent(launcher, AboutLauncher.class));
            break;
        case R.id.questionary_item:
            itemName = "questionary";
            // Opens a web page through an ACTION_VIEW intent in a new task.
            Uri uri = Uri.parse("http://www.wenjuan.com/s/nmQnae");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivitySafely returns false when the activity could not start, and a short
            // toast reports that.
            if(!launcher.startActivitySafely(it)) {
                Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT)
                     .show();
            }
            break;
        default:
            break;
        }

        // Closed after the chosen action has been started, and only if the dialog is still
        // showing.
        if (launcher.isMenuDialogShowing()) {
            launcher.mMenuDialog.cancel();
        }
        // Recorded for every click, including ids that match no case.
        StatisticsUtil.recordMenuClick(launcher, itemName);
    }
}
