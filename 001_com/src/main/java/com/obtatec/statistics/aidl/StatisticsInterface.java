/*
 * Binder interface with two calls, one reading and one setting a boolean user improvement state;
 * each can throw RemoteException.
 */
package com.obtatec.statistics.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatisticsInterface extends IInterface{
	boolean getUserImprovementState() throws RemoteException;
	
	boolean setUserImprovementState(boolean state) throws RemoteException;
}
