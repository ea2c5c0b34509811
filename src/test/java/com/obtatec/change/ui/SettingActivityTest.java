/*
 * Runs the settings and account-centre screens against a LocalStoreServer that serves files from a
 * temporary folder. AccountProvider is registered as the account content provider. setUp starts
 * the server, writes its JSON replies and sets the server property, then starts the store last,
 * after the property is set. tearDown signs out and stops the server so no sign-in or open port
 * carries into the next test. Rows are clicked and read through the ListView's adapter, and
 * replies from the server are awaited with waitFor.
 */
package com.obtatec.change.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obtatec.change.common.ChangeApplicationTest.serve;
import static com.obtatec.change.common.ChangeApplicationTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obtatec.account.AccountProvider;
import com.obtatec.change.R;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.server.LocalStoreServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// Settings of "Mine": signed out, the account row starts the account app's sign-in; once signed in
// it shows the name the user centre serves and opens the account centre, where the nickname is
// changed on the server and "log out" forgets the account.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityTest {
    /**
     * A fresh folder per test holds the files the server returns.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private LocalStoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalStoreServer(root.getRoot());
        // Set before startStore at the end of setUp, so the store starts with this server's
        // address in place.
        System.setProperty("change.server", server.getUrl());
        // The user-centre reply whose user_rname "Ann" becomes the account row's title after
        // sign-in.
        serve(root.getRoot(), "usercenterserver.json", "{\"userinfo\":[{\"user_rname\":\"Ann\"}]}");
        // A success reply, used by the nickname change in the second test.
        serve(root.getRoot(), "usercenterserver/telent.json", "{\"result\":true}");
        // The authority matches the package the sign-in intent is checked against below.
        Robolectric.setupContentProvider(AccountProvider.class, "com.obtatec.account");
        ChangeApplicationTest.startStore();
    }

    @After
    public void tearDown() {
        // Sign-in state is static on AccountProvider, so it is cleared or the next test would
        // start signed in.
        AccountProvider.signOut();
        server.stop();
    }

    private static void clickRow(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Builds a fresh row view and clicks it, passing row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static CharSequence rowTitle(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The title is read from the adapter's Preference, not from a laid-out view, so it does
        // not depend on the list being drawn.
        return ((android.preference.Preference) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void signInShowsTheServedNameAndOpensTheAccountCentre() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With nobody signed in, row 0 invites a sign-in.
        assertEquals("Log in", rowTitle(settings, 0).toString());

        clickRow(settings, 0);
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SettingActivity.REQUEST_LOGIN, login.requestCode);
        assertEquals("com.obtatec.account", login.intent.getComponent().getPackageName());

        // Signed in before the result is delivered, so the screen finds the account when it
        // handles the result.
        AccountProvider.signIn("42", "13800000000");
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_OK, null);
        // The name comes from the server off the main thread, so the row title is polled until it
        // shows "Ann".
        waitFor(() -> "Ann".equals(rowTitle(settings, 0).toString()));
        assertEquals("Ann", rowTitle(settings, 0).toString());

        Thread.sleep(1100); // the row ignores a second click within a second
        clickRow(settings, 0);
        ShadowActivity.IntentForResult centre = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AccountCenterActivity.class.getName(), centre.intent.getComponent().getClassName());
        assertEquals(SettingActivity.REQUEST_ACCOUNT_CENTER, centre.requestCode);
    }

    @Test
    public void accountCentreRenamesOnTheServerAndLogsOut() throws Exception {
        AccountProvider.signIn("42", "13800000000");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stores the signed-in state directly (state 1, id 42, name Ann), so the account centre
        // opens signed in without the sign-in flow.
        prefs.edit().putInt("account_state", 1).putString("account_id", "42").putString("account_name", "Ann").commit();

        AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        // The row title puts "Guest" before the stored name, here "GuestAnn".
        assertEquals("GuestAnn", rowTitle(centre, 0).toString());
        clickRow(centre, 0);
        ShadowActivity.IntentForResult edit = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(NickNameEditActivity.class.getName(), edit.intent.getComponent().getClassName());

        // Built from the captured intent, as the system would have started it.
        NickNameEditActivity nick = Robolectric.buildActivity(NickNameEditActivity.class, edit.intent).setup().get();
        EditText name = (EditText) nick.findViewById(R.id.username_input);
        // The field opens filled with the current name.
        assertEquals("Ann", name.getText().toString());
        name.setText("Bob");
        nick.findViewById(R.id.btn_confirm_update).performClick();
        // The confirm click sends the rename to the server and the screen closes only after the
        // reply, so its finishing is polled.
        waitFor(nick::isFinishing);
        assertTrue(nick.isFinishing());
        // A successful rename also updates the stored name.
        assertEquals("Bob", prefs.getString("account_name", ""));
        // Returning RESULT_OK makes the centre rebuild its title from the new name, so it reads
        // "GuestBob".
        shadowOf(centre).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("GuestBob", rowTitle(centre, 0).toString());

        // Row 1 asks for confirmation in an AlertDialog; its positive button confirms the log out.
        clickRow(centre, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(centre.isFinishing());
        // The default of 1 means a 0 here can only come from the log out writing state 0.
        assertEquals(0, prefs.getInt("account_state", 1));
    }
}
