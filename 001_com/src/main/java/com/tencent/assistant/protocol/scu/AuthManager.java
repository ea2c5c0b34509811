/*
 * Coordinates authentication as a singleton that owns one certificate state machine and one auth
 * state machine and listens to both. requestAuth decides, under the authState lock, whether to
 * send an auth or initialize request through RequestSecurityManager, and then moves the machine to
 * AUTHING. Results come back through onRequestFinish, which marks success or failure. A failure
 * comes back through onAuthFailed, which either requests auth again or reports the error code to
 * registered AuthCallbacks. Cert codes from onCertCode drive the cert machine: success signals
 * onAuthReady to callbacks, while expiry and near-timeout start new auth requests.
 */
package com.tencent.assistant.protocol.scu;

import com.tencent.assistant.superapp.InitializeEngine;
import com.tencent.assistant.protocol.JcePackageCodec;
import com.tencent.assistant.protocol.env.Environment2;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthFileItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;
import com.tencent.assistant.protocol.scu.cscomm.CsCommManager;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.ValueUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AuthManager implements AuthStateListener, CertStateListener, AuthResponseListener {
    private static AuthManager instance;
    private AuthStateMachine authState;
    private CertStateMachine certState;
    /**
     * Holds WeakReferences to AuthCallbacks, so registering does not keep a callback alive;
     * entries whose referent is gone are skipped when notifying.
     */
    private ConcurrentLinkedQueue listeners;
    private ReferenceQueue refQueue;

    /**
     * Registers itself with both state machines, so their transitions come back through the
     * listener methods below.
     */
    private AuthManager() {
        this.refQueue = new ReferenceQueue();
        this.listeners = new ConcurrentLinkedQueue();
        this.certState = new CertStateMachine();
        this.certState.addListener(this);
        this.authState = new AuthStateMachine();
        this.authState.addListener(this);
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized AuthManager getInstance() {
        AuthManager authManager;
        synchronized (AuthManager.class) {
            if (instance == null) {
                instance = new AuthManager();
            }
            authManager = instance;
        }
        return authManager;
    }

    /**
     * Builds the auth request body used for every request type except 3 and 5. ST is filled by
     * narrowing each char of mainKey to its low 8 bits, one byte per char, so the array is as long
     * as the string.
     */
    private AuthReq buildAuthRequest() {
        AuthReq req = new AuthReq();
        req.certData = new byte[]{(byte) 1, (byte) 1};
        ArrayList fileList = new ArrayList();
        AuthFileItem item = new AuthFileItem();
        item.fileName = "testfile";
        fileList.add(item);
        req.keyFileList = fileList;
        req.randNum = ValueUtils.unboxOrZero(Integer.valueOf(100));
        req.signature = ValueUtils.emptyIfNull(null);
        String mainKey = ValueUtils.emptyIfNull(null);
        byte[] buffer = new byte[mainKey.length()];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) mainKey.charAt(i);
        }
        req.ST = buffer;
        return req;
    }

    /**
     * Delivers a final auth error code to every live callback; RequestSecurityManager responds by
     * failing all of its queued requests.
     */
    private void notifyAuthCode(int errorCode) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AuthCallback callback = (AuthCallback) ((WeakReference) it.next()).get();
            if (callback != null) {
                callback.onAuthCode(errorCode);
            }
        }
    }

    /**
     * Types 3 and 5 count as cs-ticket requests; for them isFailCached(true) is always false, so
     * the failure cache never holds them back.
     */
    private boolean isCsTicketType(byte type) {
        if (type == (byte) 5 || type == (byte) 3) {
            return true;
        }
        return false;
    }

    /**
     * Ignores any code other than 0, 1, -3 and -4, and takes the same monitor that
     * CertStateMachine.setState uses.
     */
    private void applyCertCode(int code) {
        if (code == 0 || code == 1 || code == -4 || code == -3) {
            synchronized (this.certState) {
                this.certState.setStateByCode(code);
            }
        }
    }

    /**
     * Tells every live callback that requests may go out; RequestSecurityManager responds by
     * resubmitting its queued requests.
     */
    private void notifyAuthReady() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            AuthCallback callback = (AuthCallback) ((WeakReference) it.next()).get();
            if (callback != null) {
                callback.onAuthReady();
            }
        }
    }

    /**
     * Checks run in order under the authState lock. Already authing does nothing, and type 2 with
     * a valid cert does nothing. For types other than 3 and 5, a FAIL state younger than the retry
     * interval schedules a ConnectCheckTask in 100 ms instead of sending. Type 8 is skipped while
     * the cert is valid and the last success is within the cache timeout.
     */
    public void requestAuth(byte type) {
        synchronized (this.authState) {
            if (this.authState.isAuthing()) {
            } else if (type == (byte) 2 && this.certState.isSuccess()) {
            } else if (this.authState.isFailCached(isCsTicketType(type))) {
                RequestSecurityManager.getInstance().scheduleRetry(100);
            } else {
                if (type == (byte) 8 && this.certState.isSuccess() && this.authState.isSuccessRecent()) {
                    return;
                }
                // Type 3, which onCertExpired uses, clears the stored auth ticket before a fresh
                // initialize request goes out.
                if (type == (byte) 3) {
                    CsCommManager.getInstance();
                    CsCommManager.clearAuthTicket();
                }
                List items = new ArrayList(1);
                // The cs-ticket types send the initialize request; every other type sends the body
                // from buildAuthRequest.
                if (type == (byte) 3 || type == (byte) 5) {
                    items.add(InitializeEngine.buildInitializeReq());
                } else {
                    items.add(buildAuthRequest());
                }
                // The platform value serves as the command id and this manager as the listener, so
                // the result returns through onRequestFinish.
                RequestSecurityManager.getInstance().submitNow(Environment2.getInstance().getPlatform(), items, this, JcePackageCodec.getInstance(), (byte) 4);
                // Moves the machine to AUTHING, so later requestAuth calls return early until
                // onRequestFinish marks success or failure.
                startAuth();
            }
        }
    }

    /**
     * Only the four known cert codes are forwarded; any other csTicketState value leaves the cert
     * state unchanged.
     */
    public void onCertCode(int code) {
        switch (code) {
            case -4:
            case -3:
            case 0:
            case 1:
                applyCertCode(code);
                break;
            default:
                break;
        }
    }

    /**
     * Success needs errorCode 0 and a first item whose response is an AuthRsp or InitializeRsp
     * with ret 0. Everything else is a failure. For example, errorCode 0 with AuthRsp.ret 5
     * reaches markFail(0, -9999, false). Both paths hold the authState lock, which setState also
     * takes, so the transition and its listener calls are ordered with requestAuth.
     */
    @Override
    public void onRequestFinish(int commandId, int errorCode, List items) {
        if (errorCode == 0 && items != null) {
            PackItem item = (PackItem) items.get(0);
            if (item.response != null) {
                if (item.response instanceof AuthRsp) {
                    if (((AuthRsp) item.response).ret == 0) {
                        synchronized (this.authState) {
                            SdkLog.logDebug("auth", "handleRequestFinish onProtocoRequestFinish");
                            this.authState.markSuccess(errorCode, 0);
                        }
                        return;
                    }
                } else if ((item.response instanceof InitializeRsp) && ((InitializeRsp) item.response).ret == 0) {
                    synchronized (this.authState) {
                        this.authState.markSuccess(errorCode, 0);
                    }
                    return;
                }
            }
        }
        synchronized (this.authState) {
            // A failed initialize request counts as a cs failure, so it raises csFailCount and any
            // retry uses type 5.
            boolean isInit = false;
            SdkLog.logDebug("auth", "handleRequestFinish errorCode = " + errorCode);
            if (items != null) {
                PackItem repItem = (PackItem) items.get(0);
                if (repItem.request != null && (repItem.request instanceof InitializeReq)) {
                    isInit = true;
                }
            }
            // errorCode -3 and -4 leave the auth state unchanged.
            if (!(errorCode == -3 || errorCode == -4)) {
                this.authState.markFail(errorCode, -9999, isInit);
            }
        }
    }

    /**
     * Response heads are accepted but not used here; cert codes arrive through onCertCode instead.
     */
    public void onResponseHead(RspHead rspHead) {
    }

    /**
     * Registers a callback at most once, compared by identity and held weakly. It first removes
     * whatever references refQueue returns. A null callback is ignored.
     */
    public void addListener(AuthCallback callback) {
        if (callback != null) {
            while (true) {
                WeakReference ref = (WeakReference) this.refQueue.poll();
                if (ref == null) {
                    break;
                }
                this.listeners.remove(ref);
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                if (callback == ((AuthCallback) ((WeakReference) it.next()).get())) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(callback));
        }
    }

    /**
     * admini is the fail count for the failing kind. Example: the first plain failure gives 1 and
     * is not cached, so requestAuth(4) retries. A failure after that retry gives 2, and the code
     * goes to the callbacks. A cached failure is reported at once. This runs inside the authState
     * lock held by onRequestFinish, so requestAuth re-enters the same monitor.
     */
    @Override
    public void onAuthFailed(int admini, boolean cached, int errorCode, boolean csError) {
        if (admini >= 2 || cached) {
            notifyAuthCode(errorCode);
        } else if (csError) {
            requestAuth((byte) 5);
        } else {
            requestAuth((byte) 4);
        }
    }

    public boolean isCertSuccess() {
        return this.certState.isSuccess();
    }

    public boolean isAuthing() {
        return this.authState.isAuthing();
    }

    /**
     * Takes the authState lock so this transition is ordered with requestAuth and onRequestFinish.
     */
    public void startAuth() {
        synchronized (this.authState) {
            this.authState.startAuth();
        }
    }

    @Override
    public void onAuthSuccess() {
    }

    /**
     * Only cert success releases queued requests; auth success alone does nothing here.
     */
    @Override
    public void onCertSuccess() {
        notifyAuthReady();
    }

    /**
     * An expired cert starts a type 3 round, which clears the ticket and sends an initialize
     * request.
     */
    @Override
    public void onCertExpired() {
        requestAuth((byte) 3);
    }

    /**
     * Near timeout refreshes early with type 6, sent as an auth request unless a recent failure is
     * cached.
     */
    @Override
    public void onCertNearTimeout() {
        requestAuth((byte) 6);
    }

    @Override
    public void onCertInvalid() {
    }
}
