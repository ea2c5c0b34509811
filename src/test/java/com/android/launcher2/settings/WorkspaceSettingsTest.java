/*
 * Checks that what the preference screen writes is what the launcher reads back. The first test
 * flips the loop flag and picks a menu style, puts the static flag back, and lets the launcher's
 * settings init read both from storage. The second test removes one favourite and saves that
 * layout. It then confirms the reset entry, waits for the reset thread to start an activity, and
 * replays the deploy to check that the original favourites return. Both tests drive Robolectric's
 * main looper by hand.
 */
package com.android.launcher2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherProvider;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.MainMenuStyleDialog;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.SettingParamSet;
import com.obtatec.deploy.CarefreeConfigure;
import com.renrilin.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the settings screen writes is what the started launcher reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WorkspaceSettingsTest {

    static Launcher startLauncher() throws Exception {
        // The result is cast, so anything LauncherStart.start returns other than a Launcher ends
        // the test with a ClassCastException.
        return (Launcher) LauncherStart.start(null);
    }

    // Depth-first search for the first ListView in a view tree, checking the root itself first. It
    // returns null when the tree holds none, and callers dereference the result directly. For a
    // decor view whose first child frame holds the list, the list in that frame is returned before
    // later siblings are looked at.
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherReadsBackWhatTheSettingsWrite() throws Exception {
        Launcher launcher = startLauncher();
        GnLauncherPreference settings = Robolectric.buildActivity(GnLauncherPreference.class).setup().get();
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentByTag("workspace_settings")).getPreferenceScreen();
        // Kept so the flag can be put back in memory later and the expectation stays relative to
        // the starting value.
        boolean loop = SettingParamSet.isDeskLoop();
        screen.findPreference("desktop_loop").performClick(screen);
        // the app menu style: the first of the dialog's styles
        screen.findPreference("change_main_menu_style").performClick(screen);
        Dialog styles = ShadowDialog.getLatestDialog();
        // Clicks row 0 without a row view; the dialog's item listener receives position 0.
        list(styles.getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Runs what the click posted to the main looper, such as saving the choice, before the
        // flags are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // the launcher's next start takes the flags from the saved settings
        SettingParamSet.setDeskLoop(loop);
        GnUtils.initDesktopSettings(launcher.getApplicationContext());
        assertEquals(!loop, SettingParamSet.isDeskLoop());
        assertTrue(MainMenuStyleDialog.shouldShowStyleDialog(launcher));
    }

    // Reads every favourite's title and sorts the titles so two layouts compare equal whatever
    // their row order. This assumes the query returns a cursor; a null one would throw at
    // moveToNext.
    static List<String> titles(ContentResolver cr) {
        List<String> titles = new ArrayList<String>();
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[] {"title"}, null, null, null);
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        Collections.sort(titles);
        return titles;
    }

    /**
     * Reset layout drops the layout saved for the theme and the current one: the next start deploys the home pack.
     * A started launcher ends its process there (Launcher.changeTheme), so the screen runs alone here and the next
     * process's deploy is played by deployConfig.
     */
    @Test
    public void resetLayoutGivesTheHomePackAtTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        // Waits for the first deploy to fill the favourites, so the snapshot taken next is the
        // home pack.
        LauncherStart.awaitFirstDeploy(context);
        ContentResolver cr = context.getContentResolver();
        List<String> homePack = titles(cr);
        // Removing one favourite and saving that as the theme's layout makes the final comparison
        // show whether reset really brought the pack back.
        cr.delete(LauncherSettings.Favorites.CONTENT_URI, "title=?", new String[] {"Calculator"});
        LauncherProvider.saveReDeployData(context);

        GnLauncherPreference settings = Robolectric.buildActivity(GnLauncherPreference.class).setup().get();
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager()
                .findFragmentByTag("workspace_settings")).getPreferenceScreen();
        screen.findPreference("reset").performClick(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the reset's thread ends by starting the launcher, after the theme engine has read the pack again
        for (int i = 0; i < 100 && shadowOf(settings.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        // The reset leaves the flag that asks the next start to load deploy data.
        assertTrue(CarefreeConfigure.getIsLoadDeployData(sp, false));

        // Plays the next process's deploy from the raw default layout resource.
        LauncherProvider.deployConfig(context, context.getResources().openRawResource(R.raw.default_launcher));
        assertEquals(homePack, titles(cr));
    }
}
