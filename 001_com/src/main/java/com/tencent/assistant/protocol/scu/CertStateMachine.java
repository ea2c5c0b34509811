/*
 * Holds the certificate state set from server cert codes and notifies weakly held
 * CertStateListeners. setStateByCode maps 0, 1, -3 and -4 to SUCCESS, NEARTIMEOUT, EXPIRED and
 * INVALID and ignores any other code. setState notifies on every call, not only on a change, so
 * repeated success codes keep firing onCertSuccess. In AuthManager, each of those calls flushes
 * the queued requests again.
 */
package com.tencent.assistant.protocol.scu;

import com.tencent.assistant.util.SdkLog;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CertStateMachine {
    private ReferenceQueue refQueue = new ReferenceQueue();
    private ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
    private CertState state = CertState.STATE_NONE;

    private void notifySuccess() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CertStateListener listener = (CertStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onCertSuccess();
            }
        }
    }

    private void notifyNearTimeout() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CertStateListener listener = (CertStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onCertNearTimeout();
            }
        }
    }

    private void notifyExpired() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CertStateListener listener = (CertStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onCertExpired();
            }
        }
    }

    private void notifyInvalid() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            CertStateListener listener = (CertStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onCertInvalid();
            }
        }
    }

    /**
     * Example: code 1 sets NEARTIMEOUT, while code 2 changes nothing and notifies no one.
     */
    public void setStateByCode(int code) {
        if (code == 0) {
            setState(CertState.STATE_SUCCESS);
        } else if (code == 1) {
            setState(CertState.STATE_NEARTIMEOUT);
        } else if (code == -3) {
            setState(CertState.STATE_EXPIRED);
        } else if (code == -4) {
            setState(CertState.STATE_INVALID);
        }
    }

    /**
     * Runs listener callbacks while holding this machine's lock, so a listener that starts an auth
     * request does so inside it. NONE is stored but notifies no one.
     */
    public void setState(CertState status) {
        synchronized (this) {
            CertState oldstatus = this.state;
            if (this.state != status) {
                this.state = status;
            }
            switch (status) {
                case STATE_SUCCESS /*1*/:
                    notifySuccess();
                    break;
                case STATE_NEARTIMEOUT /*2*/:
                    notifyNearTimeout();
                    break;
                case STATE_EXPIRED /*3*/:
                    notifyExpired();
                    break;
                case STATE_INVALID /*4*/:
                    notifyInvalid();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds a listener at most once, compared by identity and held weakly. Nulls are ignored, and
     * references returned by refQueue are removed first.
     */
    public void addListener(CertStateListener listener) {
        if (listener != null) {
            while (true) {
                WeakReference ref = (WeakReference) this.refQueue.poll();
                if (ref == null) {
                    break;
                }
                this.listeners.remove(ref);
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                if (listener == ((CertStateListener) ((WeakReference) it.next()).get())) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(listener));
        }
    }

    /**
     * Logs the current state on every check.
     */
    public boolean isSuccess() {
        SdkLog.logDebug("auth", "mCertificateState = " + this.state);
        return this.state == CertState.STATE_SUCCESS;
    }
}
