/* Stand-in for the account service's AIDL interface (com.obtatec.account.aidl), from its callers.
   The account app's service is stood in for by com.obtatec.account.AccountProvider.BINDER. */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GNAccountInterface extends IInterface {
    String getAccountStatus() throws RemoteException;
    Bitmap getCurrentPortrait() throws RemoteException;
    String getInfo(String grantType) throws RemoteException;
    String getBaiduPcsToken(String appId, String appKey) throws RemoteException;
    String getWeiboAccessToken(String appId, String expires) throws RemoteException;

    abstract class Stub extends Binder implements GNAccountInterface {
        public Stub() {
            attachInterface(this, GNAccountInterface.class.getName());
        }

        public static GNAccountInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(GNAccountInterface.class.getName());
            // A binder from another process gives null here, while AIDL-generated code wraps it in
            // a proxy, so only the in-process BINDER answers.
            return local instanceof GNAccountInterface ? (GNAccountInterface) local : null;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
