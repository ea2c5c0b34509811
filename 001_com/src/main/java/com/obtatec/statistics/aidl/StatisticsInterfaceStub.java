/*
 * Service-side base of the binder interface. A subclass implements the two state methods, and
 * onTransact unpacks incoming parcels, calls those methods and writes the results. asInterface
 * gives callers the local object when the binder lives in the same process, or otherwise a
 * StatisticsInterfaceProxy that marshals calls. Both sides depend on the same descriptor string
 * and on the two transaction codes declared at the end.
 */
package com.obtatec.statistics.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StatisticsInterfaceStub extends Binder implements StatisticsInterface {

    public StatisticsInterfaceStub(){
        // Registering this object under the descriptor is what lets queryLocalInterface in
        // asInterface find it within the same process.
        this.attachInterface(this, "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
    }
    
    /**
     * Cast an IBinder object into an IStatisticsInterface interface, generating a
     * proxy if needed.
     */
    public static StatisticsInterface asInterface(android.os.IBinder obj) {
        // A null binder gives null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj
                .queryLocalInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
        if (((iin != null) && (iin instanceof StatisticsInterface))) {
            return (StatisticsInterface) iin;
        }
        // Any other binder is wrapped, so its calls go through transact.
        return new StatisticsInterfaceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {

            // 返回接口描述符
            case INTERFACE_TRANSACTION:
                // INTERFACE_TRANSACTION is the framework's descriptor query, and the reply is only
                // the descriptor string.
                reply.writeString("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
                return true;

            case TRANSACTION_getUserImprovementState: {
                // enforceInterface throws SecurityException when the caller's token differs,
                // before any method runs.
                data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");

                boolean _result = this.getUserImprovementState();

                reply.writeNoException();
                // The no-exception marker goes first and the result second, as 1 or 0, which is
                // the order the proxy reads them.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_setUserImprovementState: {
                data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");

                boolean _arg0;
                // Any nonzero int counts as true.
                _arg0 = data.readInt() != 0;
                boolean _result = this.setUserImprovementState(_arg0);

                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, and the proxy uses these same constants, so
     * changing them changes the protocol for both sides.
     */
    static final int TRANSACTION_getUserImprovementState = IBinder.FIRST_CALL_TRANSACTION + 0;

    static final int TRANSACTION_setUserImprovementState = IBinder.FIRST_CALL_TRANSACTION + 1;

}
