/*
 * Client side of the binder interface. Each call writes the interface token and its arguments into
 * a pooled Parcel and sends it with the stub's transaction code. It then checks the reply for a
 * remote exception and reads an int back as the boolean result.
 */
package com.obtatec.statistics.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy implements StatisticsInterface {

    private IBinder mRemote;

    StatisticsInterfaceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public boolean setUserImprovementState(boolean state) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            // The token must match the descriptor the stub enforces, or enforceInterface on the
            // receiving side rejects the call.
            _data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
            // Booleans travel as ints, 1 for true and 0 for false; the stub treats any nonzero
            // value as true.
            _data.writeInt(state ? 1 : 0);
            // Flag 0 makes this a blocking two-way call that waits for the reply.
            mRemote.transact(StatisticsInterfaceStub.TRANSACTION_setUserImprovementState, _data,
                    _reply, 0);
            // readException rethrows any exception the remote side wrote, and it does so before
            // the result is read.
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean getUserImprovementState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
            mRemote.transact(StatisticsInterfaceStub.TRANSACTION_getUserImprovementState, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

}
