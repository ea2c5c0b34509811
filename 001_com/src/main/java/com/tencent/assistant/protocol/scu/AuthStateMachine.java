/*
 * Tracks authentication through NONE, AUTHING, SUCCESS and FAIL, with separate failure counts for
 * cs and non-cs failures and timestamps of the last success and failure. Every transition goes
 * through setState under the instance lock. Entering SUCCESS or FAIL notifies weakly held
 * AuthStateListeners, while a repeat call in the same state only refreshes the timestamp.
 * isFailCached and isSuccessRecent compare those timestamps with intervals from Environment2, so
 * callers can skip redundant requests.
 */
package com.tencent.assistant.protocol.scu;

import com.tencent.assistant.protocol.env.Environment2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AuthStateMachine {
    private AuthState state = AuthState.STATE_NONE;

    /**
     * Failures since the last success, with cs failures counted separately; the matching count is
     * passed to onAuthFailed.
     */
    private int failCount = 0;
    private int csFailCount = 0;

    private ReferenceQueue refQueue = new ReferenceQueue();
    private ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();

    /**
     * Both stay -1 until the first success or failure; before any success, isSuccessRecent
     * compares the current epoch millis plus one with the cache timeout.
     */
    private long successTime = -1;
    private long failTime = -1;

    /**
     * Codes from the latest markSuccess or markFail call.
     */
    private int subErrorCode = -9999;
    private int errorCode = -9999;

    private void notifyFail(int admini, AuthFailRecord record) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AuthStateListener listener = (AuthStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onAuthFailed(admini, isFailCached(record.csError), record.errorCode, record.csError);
            }
        }
    }

    /**
     * Counts and notifies only on entering FAIL; a further failure while already in FAIL just
     * refreshes failTime. failTime is written after the listeners run, so the isFailCached value
     * they receive uses the previous failure time.
     */
    private void handleFail(AuthFailRecord recod) {
        if (this.state != AuthState.STATE_FAIL) {
            AuthState oldstatus = this.state;
            this.state = AuthState.STATE_FAIL;
            if (recod.csError) {
                this.csFailCount++;
                notifyFail(this.csFailCount, recod);
            } else {
                this.failCount++;
                notifyFail(this.failCount, recod);
            }
        }
        this.failTime = System.currentTimeMillis();
    }

    private void resetState() {
        if (this.state != AuthState.STATE_NONE) {
            AuthState oldstatus = this.state;
            this.state = AuthState.STATE_NONE;
        }
    }

    private void startAuthing() {
        if (this.state != AuthState.STATE_AUTHING) {
            AuthState oldstatus = this.state;
            this.state = AuthState.STATE_AUTHING;
        }
    }

    /**
     * Entering SUCCESS clears both failure counters before listeners hear of it; successTime
     * refreshes on every call.
     */
    private void onSuccess() {
        if (this.state != AuthState.STATE_SUCCESS) {
            AuthState oldstatus = this.state;
            this.state = AuthState.STATE_SUCCESS;
            this.failCount = 0;
            this.csFailCount = 0;
            notifySuccess();
        }
        this.successTime = System.currentTimeMillis();
    }

    private void notifySuccess() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AuthStateListener listener = (AuthStateListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onAuthSuccess();
            }
        }
    }

    public void markSuccess(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        setState(AuthState.STATE_SUCCESS, null);
    }

    /**
     * A FAIL transition needs a non-null record, because handleFail reads its csError; other
     * states ignore the record.
     */
    public void setState(AuthState newStatus, AuthFailRecord fail) {
        synchronized (this) {
            switch (newStatus) {
                case STATE_NONE /*0*/:
                    resetState();
                    break;
                case STATE_AUTHING /*1*/:
                    startAuthing();
                    break;
                case STATE_SUCCESS /*2*/:
                    onSuccess();
                    break;
                case STATE_FAIL /*3*/:
                    handleFail(fail);
                    break;
                default:
                    break;
            }
        }
    }

    public void addListener(AuthStateListener listener) {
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
                if (listener == ((AuthStateListener) ((WeakReference) it.next()).get())) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(listener));
        }
    }

    public boolean isAuthing() {
        return this.state == AuthState.STATE_AUTHING;
    }

    /**
     * Always false for cs failures. Otherwise it is true only in FAIL while less than the retry
     * interval has passed since failTime. Example: with a 5000 ms interval, a failure 2000 ms ago
     * is cached and one 6000 ms ago is not.
     */
    public boolean isFailCached(boolean csError) {
        return !csError && this.state == AuthState.STATE_FAIL && System.currentTimeMillis() - this.failTime < Environment2.getInstance().getRetryInterval();
    }

    public boolean isSuccessRecent() {
        return System.currentTimeMillis() - this.successTime < Environment2.getInstance().getCacheTimeout();
    }

    public void startAuth() {
        setState(AuthState.STATE_AUTHING, null);
    }

    public void markFail(int errorCode, int subErrorCode, boolean csError) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        setState(AuthState.STATE_FAIL, new AuthFailRecord(this, errorCode, subErrorCode, csError));
    }
}
