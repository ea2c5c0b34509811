package com.obtatec.change.activity;

import static org.junit.Assert.assertEquals;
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

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.ui.LocalMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// The store's entry: the traffic consent comes first; once given, the online home shows and its
// "mine" button opens the local screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeGridActivityTest {

    @Before
    public void setUp() {
        DataManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentThenMineOpensLocalScreen() {
        ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(activity.findViewById(R.id.my_change));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.item_list));

        activity.findViewById(R.id.my_change).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void storedConsentSkipsTheDialog() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("connect_permit", true).commit();
        ChangeGridActivity activity = Robolectric.buildActivity(ChangeGridActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(activity.findViewById(R.id.my_change));
    }
}
