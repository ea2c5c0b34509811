/*
 * Runs the account manager against AccountProvider, which is reached both as a content provider
 * and as a bound service. It checks the login state before and after AccountProvider.signIn, and
 * that a service that cannot be bound leads to the error callback. loginInfo turns whichever
 * listener callback fires into a short string and polls the main looper until one arrives.
 */
package com.obtatec.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.obtatec.account.AccountProvider;
import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.change.business.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store's account calls reach the account app's stand-in: nobody is signed in until it signs someone in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GioneeAccountTest {

    @Test
    public void signedOutUntilTheAccountAppSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under the account authority, and its BINDER is returned for
        // binds to AccountService, so initAccount can reach both.
        Robolectric.setupContentProvider(AccountProvider.class, "com.obtatec.account");
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.obtatec.account", "AccountService"), AccountProvider.BINDER);
        AccountManager account = AccountManager.getInstance();
        account.initAccount(app);

        // Before any sign-in: no login, no user id, and the onUnLogin callback.
        assertFalse(account.isLoggedIn());
        assertNull(account.getUserId());
        assertEquals("unlogin", loginInfo(account));

        // Sign-in changes the provider's static state; the finally block signs out so later tests
        // in this process start signed out.
        AccountProvider.signIn("42", "13800000000");
        try {
            assertTrue(account.isLoggedIn());
            assertEquals("42", account.getUserId());
            // The phone callback receives the uid and name that signIn was given.
            assertEquals("phone 42 13800000000", loginInfo(account));
        } finally {
            AccountProvider.signOut();
        }
    }

    @Test
    public void accountServiceThatCannotBeBoundGivesAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds with the interface's name as action are made to fail, and getLoginInfo then
        // reports onError.
        shadowOf(app).declareActionUnbindable(GNAccountInterface.class.getName());
        AccountManager account = AccountManager.getInstance();
        account.initAccount(app);

        assertEquals("error", loginInfo(account));
    }

    private static String loginInfo(AccountManager account) throws Exception {
        // A one-element array lets the anonymous listener store the result that the method
        // returns.
        final String[] got = {null};
        account.getLoginInfo(new GetLoginInfoListener() {
            public void onPhoneLogin(LoginInfo info) {
                got[0] = "phone " + info.getUid() + " " + info.getName();
            }
            public void onEmailLogin(LoginInfo info) {
                got[0] = "email";
            }
            public void onQQLogin(LoginInfo info) {
                got[0] = "qq";
            }
            public void onSinaWeiBoLogin(LoginInfo info) {
                got[0] = "weibo";
            }
            public void onUnKownLogin(LoginInfo info) {
                got[0] = "unknown";
            }
            public void onUnLogin() {
                got[0] = "unlogin";
            }
            public void onError(Exception e) {
                got[0] = "error";
            }
        });
        // Waits up to ten seconds of real time, idling the main looper about every 20 ms so posted
        // callbacks run; on timeout null is returned and the caller's assertEquals fails.
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return got[0];
    }
}
