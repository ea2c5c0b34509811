/*
 * Drives the store's entry activity against a local store server that each test starts and stops.
 * Consent is either accepted in the dialog or stored beforehand as connect_permit in the default
 * preferences. Robolectric records started activities instead of launching them, so each check
 * reads back the next recorded intent and compares only its target class. Main-looper idling
 * follows the consent click so the content it builds exists before it is looked up.
 */
package com.obtatec.change.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;
import com.obtatec.change.ui.LocalMainActivity;
import com.obtatec.change.ui.ThemeMainActivity;
import com.obtatec.change.ui.WallpaperMainActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// The store's entry: the traffic consent comes first; once given, the online home shows and its
// "mine" button opens the local screen; the list's head opens the online theme and wallpaper homes.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeGridActivityTest {

    private LocalStoreServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped after it, so every test runs against its own
        // server.
        server = ChangeApplicationTest.serveStore();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consentThenMineOpensLocalScreen() {
        ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
        // Robolectric keeps the most recently created dialog, and here it must be the consent
        // prompt. Until it is accepted the mine button is not in the layout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(activity.findViewById(R.id.my_change));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the content that accepting schedules be built before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.item_list));

        activity.findViewById(R.id.my_change).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalMainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Consent given without the box lasts as long as the screen, through every recreation. */
    @Test
    public void consentWithoutTheBoxLastsThroughRecreations() {
        ActivityController<ChangeGridActivity> controller = Robolectric.buildActivity(ChangeGridActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Two recreations check that consent holds beyond the first round. No dialog may show
        // again, and the new activity must have its content.
        controller.recreate().recreate();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(controller.get().findViewById(R.id.my_change));
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        // Written before the activity is built so its first setup already sees the stored consent.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("connect_permit", true).commit();
        ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
        // Null means no dialog was created at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(activity.findViewById(R.id.my_change));
    }

    @Test
    public void listHeadOpensTheOnlineThemeAndWallpaperHomes() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("connect_permit", true).commit();
        ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.theme_online_observeable_list);
        // The list fills once the server's data arrives. More than one entry means rows followed
        // the head.
        ChangeApplicationTest.waitFor(() -> list.getCount() > 1);
        // The head is built straight from the adapter at position 0 rather than found on screen,
        // so its buttons can be clicked without a layout pass.
        View head = list.getAdapter().getView(0, null, list);

        head.findViewById(R.id.btn_header_online_theme).performClick();
        assertEquals(ThemeMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each click's intent is taken in turn, so this check reads the wallpaper home's intent
        // and not the theme one.
        head.findViewById(R.id.btn_header_theme_wallpaper).performClick();
        assertEquals(WallpaperMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
