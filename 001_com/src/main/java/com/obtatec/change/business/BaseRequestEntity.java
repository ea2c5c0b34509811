/*
 * Abstract base for a request whose data may come from a local cache or over HTTP, with listeners
 * registered through Observable. The constructor builds a parameter getter through the factory, a
 * fresh RequestParams, and an HttpRequester tied to one callback. That callback passes each
 * success or failure on to the abstract receive hooks. Subclasses supply the cache lookup, expiry
 * check, sending, parsing, localizing, messaging and cache clearing.
 */
package com.obtatec.change.business;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.framework.network.IGetRequestParams;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.ResponseCallback;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.network.RequestParamsFactory;

import java.util.Observable;

public abstract class BaseRequestEntity<T> extends Observable {
    protected static final String TAG = BaseRequestEntity.class
            .getSimpleName();
    protected IGetRequestParams mParamsGettor;
    protected Context mContext;
    protected Message mMsg;
    protected T mCacheData;
    protected T mParsedServerData;
    protected String mServerResult;
    protected HttpRequester mHttpRequester;
    protected RequestParams mRequest;

    public BaseRequestEntity(Context context) {
        super();
        mContext = context;
        mMsg = null;
        mParamsGettor = RequestParamsFactory.buildParamsRequester(mContext);

        mRequest = new RequestParams();
        // mHttpRequestHandler is already set here, because Java runs field initializers right
        // after super() and before the rest of the constructor body.
        mHttpRequester = new HttpRequester(mRequest, mHttpRequestHandler);
    }

    protected ResponseCallback mHttpRequestHandler = new ResponseCallback() {
        @Override
        public void onSuccess(String result) {
            BaseRequestEntity.this.onReceiveSuccess(result);
        }

        @Override
        public void onFailure() {
            BaseRequestEntity.this.onReceiveError();
        }
    };

    protected abstract T getLocalCache();

    protected abstract boolean isExpired();

    public abstract void getRequestEntity();

    protected abstract void sendRequest();

    /**
     * Only stores the raw response text and does not parse it.
     */
    protected void setServerData(String whatJson) {
        mServerResult = whatJson;
    }

    protected abstract void onReceiveSuccess(String resultJSON);

    protected abstract void onReceiveError();

    protected abstract void deSerialize();

    protected abstract void localize();

    protected abstract void generateSuccessMsg();

    protected abstract void generateErrorMsg();

    protected abstract void sendMessage();

    protected abstract void clearCache();
}
