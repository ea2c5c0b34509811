/*
 * Runs one HTTP request described by a RequestParams and reports the outcome through a
 * ResponseCallback. execGet and execPost each build a fresh client with 10-second connect and read
 * timeouts, copy the headers, execute the call and send status 200 to handleResponse; other
 * statuses and caught exceptions go to onFailure. Both run on the calling thread, and start wraps
 * only execGet in a new thread.
 */
package com.obtatec.change.framework.network;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.obtatec.change.framework.util.LogUtil2;

public class HttpRequester {
	public static final String TAG = "LemonHttpRequester";
	public static final int CONNECT_TIMEOUT = 10000;
	public static final int SO_TIMEOUT = 10000;
	public static final String ENCODING = "utf-8";
	private ResponseCallback callback;
	private RequestParams params;

	public HttpRequester(RequestParams params, ResponseCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	/**
	 * 处理响应码为200的Response
	 * */
	private void handleResponse(HttpResponse response) throws IOException {

		// A nonzero expectedLength is checked only when the server declares a positive
		// Content-Length; a value of -1, meaning unknown, skips the check. Example: expected 1024
		// with a declared 1000 gives onFailure, while a declared -1 reads the body.
		if (params.expectedLength != 0
				&& response.getEntity().getContentLength() > 0
				&& response.getEntity().getContentLength() != params.expectedLength) {
			callback.onFailure();
		} else {
			String responseString = null;
			responseString = EntityUtils.toString(response.getEntity(), ENCODING);
			callback.onSuccess(responseString);
		}

	}

	public void execGet() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = new BasicHttpParams();
		HttpGet httpGet = new HttpGet(params.mUrl);
		if (params.headers != null) {
			// headers must map String keys to String values. The raw map is cast unchecked and
			// this loop runs outside the try, so a bad entry throws to the caller instead of
			// reaching onFailure.
			for (Map.Entry<String, String> entry : (Set<Map.Entry>) params.headers.entrySet()) {
				httpGet.addHeader(entry.getKey(), entry.getValue());
			}
		}
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		httpGet.setParams(httpParameters);
		HttpResponse response;
		try {
			int responseCode;
			response = httpClient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();
			LogUtil2.logDebug(TAG, "responseCode=" + responseCode);
			switch (responseCode) {
			case 200:
				handleResponse(response);
				break;
			default:
				callback.onFailure();
				break;
			}
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "Exception e=" + e);
			callback.onFailure();
			e.printStackTrace();
		}

	}

	/**
	 * execGet on a thread of its own; the callback runs there.
	 */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				execGet();
			}
		}).start();
	}

	public void execPost() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = new BasicHttpParams();
		HttpPost httpPost = new HttpPost(params.mUrl);
		if (params.headers != null) {
			for (Map.Entry<String, String> entry : (Set<Map.Entry>) params.headers.entrySet()) {
				httpPost.addHeader(entry.getKey(), entry.getValue());
			}
		}
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		httpPost.setParams(httpParameters);
		HttpResponse response;
		try {
			httpPost.setEntity(new StringEntity(params.body, ENCODING));
			response = httpClient.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			switch (responseCode) {
			case 200:
				handleResponse(response);
				break;
			default:
				callback.onFailure();
				break;
			}
		} catch (ClientProtocolException e) {
			callback.onFailure();
			e.printStackTrace();
		} catch (IOException e) {
			callback.onFailure();
			e.printStackTrace();
		}
	}
}
