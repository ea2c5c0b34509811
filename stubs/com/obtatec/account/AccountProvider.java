/* Stands in for the account app (package com.obtatec.account), a sign-in service that is not here: its
   status provider content://com.obtatec.account/accountStatus and, as BINDER, its GNAccountInterface
   service. Nobody is signed in until signIn() is called. */
package com.obtatec.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obtatec.account.aidl.GNAccountInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountProvider extends ContentProvider {
    private static String sUid;
    private static String sPhone;

    /** Signs in the phone account with this user id and number. */
    public static synchronized void signIn(String uid, String phone) {
        sUid = uid;
        sPhone = phone;
    }

    public static synchronized void signOut() {
        sUid = null;
        sPhone = null;
    }

    static synchronized String status() {
        JSONObject o = new JSONObject();
        try {
            if (sUid == null) {
                return o.put("status", "unlogin").toString();
            }
            return o.put("status", "login").put("user_id", sUid).put("tel_no", sPhone)
                    .put("account_type", "gionee").toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static final GNAccountInterface.Stub BINDER = new GNAccountInterface.Stub() {
        public String getAccountStatus() {
            return status();
        }

        public Bitmap getCurrentPortrait() {
            return null;
        }

        public String getInfo(String grantType) {
            return status();
        }

        public String getBaiduPcsToken(String appId, String appKey) {
            return status();
        }

        public String getWeiboAccessToken(String appId, String expires) {
            return status();
        }
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[] {"status", "userid", "username", "emailname"});
        synchronized (AccountProvider.class) {
            c.addRow(new Object[] {sUid == null ? "unlogin" : "login", sUid, sPhone, null});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
