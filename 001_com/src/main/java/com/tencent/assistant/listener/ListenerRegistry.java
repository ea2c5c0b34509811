/*
 * Keeps listeners through weak references, so registering one does not keep it alive, and runs a
 * callback on each listener that is still reachable. Adding and notifying both lock the listeners
 * list, so a registration never interleaves with a notify pass.
 */
package com.tencent.assistant.listener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registry of listeners. It can manage multiple listeners and also provides
 * notify method to trigger all registered listeners.
 */
public class ListenerRegistry {

    protected ReferenceQueue refQueue = new ReferenceQueue();
    protected ArrayList listeners = new ArrayList();

    public void addListener(Listener listener) {
        if (listener != null) {
            synchronized (listeners) {
                Reference ref;
                // References whose listeners were collected are dropped here, so the list only
                // shrinks when a listener is added.
                while ((ref = refQueue.poll()) != null) {
                    listeners.remove(ref);
                }
                // This identity check against live referents makes adding the same object twice a
                // no-op.
                for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                    Listener old = (Listener) ((Reference) iter.next()).get();
                    if (old == listener) {
                        return;
                    }
                }

                Reference listenerRef = new WeakReference(listener, refQueue);
                listeners.add(listenerRef);
            }
        }
    }

    public void notifyListeners(ListenerCallback callback) {
        synchronized (listeners) {
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                Listener listener = (Listener) ((Reference) iter.next()).get();
                if (listener != null) {
                    // An exception from one callback is printed and the loop goes on, so one
                    // failing listener does not stop the rest.
                    try {
                        callback.accept(listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
