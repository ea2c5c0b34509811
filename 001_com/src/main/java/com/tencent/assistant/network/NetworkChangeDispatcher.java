/*
 * Passes connectivity events to registered listeners while holding each one only through a weak
 * reference, so registering does not keep a listener alive. registerReceiver hooks a receiver,
 * built with this dispatcher, to connectivity broadcasts. Each dispatch method walks the listener
 * queue and calls the matching callback on every listener that has not yet been collected.
 */
package com.tencent.assistant.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.assistant.network2.NetworkType;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkChangeDispatcher {

	private Context context;

	/**
	 * References to collected listeners are queued here and removed from listeners on the next
	 * addListener call.
	 */
	protected ReferenceQueue<NetworkStateListener> refQueue = new ReferenceQueue<NetworkStateListener>();

	protected ConcurrentLinkedQueue<WeakReference<NetworkStateListener>> listeners = new ConcurrentLinkedQueue<WeakReference<NetworkStateListener>>();

	private NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);

	protected NetworkChangeDispatcher() {
	}

	protected void registerReceiver(Context ctx) {
		try {
			// Keeps the application context rather than ctx itself. Any exception during
			// registration is ignored, and no receiver is left registered.
			context = ctx.getApplicationContext();
			IntentFilter connectionFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, connectionFilter);
		} catch (Exception ex) {
		}
	}

	protected void addListener(NetworkStateListener listener) {
		if (listener != null) {
			// drop references whose listeners have been collected
			Reference<? extends NetworkStateListener> ref;
			while ((ref = refQueue.poll()) != null)
				listeners.remove(ref);

			// A listener already present, compared by identity, is not added a second time.
			for (WeakReference<NetworkStateListener> r : listeners)
				if (r.get() == listener)
					return;

			WeakReference<NetworkStateListener> pr = new WeakReference<NetworkStateListener>(
					listener, refQueue);
			listeners.add(pr);
		}
	}

	protected void dispatchStateChanged(NetworkType networkType) {
		// If a listener throws, the exception is printed and the remaining listeners are still
		// called.
		for (WeakReference<NetworkStateListener> r : listeners) {
			NetworkStateListener listener = r.get();
			if (listener != null) {
				try {
					listener.onStateChanged(networkType);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	protected void dispatchStateSwitched(NetworkType from, NetworkType to) {
		// Exceptions from a listener are not caught here, so they end the loop and reach the
		// caller. dispatchStateLost behaves the same way.
		for (WeakReference<NetworkStateListener> r : listeners) {
			NetworkStateListener listener = r.get();
			if (listener != null) {
				listener.onStateSwitched(from, to);
			}
		}
	}

	protected void dispatchStateLost(NetworkType networkType) {
		for (WeakReference<NetworkStateListener> r : listeners) {
			NetworkStateListener listener = r.get();
			if (listener != null) {
				listener.onStateLost(networkType);
			}
		}
	}
}
