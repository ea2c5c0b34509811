/*
 * Base for user-center HTTP requests. A subclass's execute queues work on a shared pool, and the
 * HttpRequester built in the constructor reports back through RequestCallback. On success,
 * handleResponse stores the raw body, lets the subclass parse it, then has it broadcast a success
 * message. On failure, the subclass broadcasts a failure message instead. Each instance owns one
 * RequestParams shared with its requester, so a task sets that URL before starting the GET.
 */
package com.obtatec.change.business.account.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.change.business.wallpaper.request.NoOpRequestListener;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.network.UrlBuilder;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AccountBaseRequestEntity {
	protected String TAG = "AccountBaseRequestEntity";
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	public static final String TEST_HOST = "http://theme-test.example";
	public static final String PROD_HOST = "http://theme.example";

	protected Object mPendingData = null;
	protected Object mSyncLock;

	public static final String USER_CENTER_PATH = "/usercenterserver";

	/**
	 * Chosen once at class load by FileUtils from the production and test hosts; every request URL
	 * starts with it.
	 */
	public static final String BASE_URL = FileUtils.getServerUrl(PROD_HOST, TEST_HOST);

	protected UrlBuilder mNetwork;

	protected HttpRequester mNetworkTask;
	protected RequestParams mRequest;

	/**
	 * Shared by all subclasses and instances, so at most two requests run at once and the rest
	 * wait in the pool's queue.
	 */
	protected static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);

	protected Context mContext;

	protected NoOpRequestListener mCallback = new RequestCallback(this);
	protected String responseData;

	public AccountBaseRequestEntity(Context context) {
		mContext = context;
		mNetwork = UrlBuilderFactory.create(mContext);
		mRequest = new RequestParams();
		mNetworkTask = new HttpRequester(mRequest, mCallback);
	}

	protected abstract void sendSuccessMessage();
	protected abstract void sendFailureMessage();
	public abstract void execute();
	protected abstract void parseResponse();

	/**
	 * Order matters: parseResponse reads responseData, which storeResponse sets first, and the
	 * success message carries what parsing filled in.
	 */
	final void handleResponse(String s) {
		storeResponse(s);
		parseResponse();
		sendSuccessMessage();
	}

	protected void onRequestError() {
		LogUtil2.logDebug(TAG, "onReceive  Error");
		sendFailureMessage();
	}

	/**
	 * Posting to the main-looper handler lets a failure on a pool thread still raise its toast on
	 * the UI thread.
	 */
	protected void showErrorToast() {
		mHandler.post(new ErrorToastTask(this));
	}

	protected void storeResponse(String response) {
		responseData = response;
		LogUtil2.logDebug(TAG, "S_DATA: " + responseData);
	}
}
