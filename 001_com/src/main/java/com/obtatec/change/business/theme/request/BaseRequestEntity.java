/*
 * Base for the theme request entities: a subclass builds a URL, sends a GET, and turns the result
 * into an Android Message for its listeners. The constructor wires a RequestParams to an
 * HttpRequester whose RequestCallback routes results back to this entity. On success onReceiveData
 * stores the raw body, lets the subclass parse and store it, then builds and sends the success
 * message. On error onFinish builds and sends the error message. The constants hold server paths
 * that are appended to BASE_URL.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.ObservableRequest;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.network.UrlBuilder;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.util.FileUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseRequestEntity extends ObservableRequest {
	
	private static final String TAG = "BaseRequestEntity";
	
	protected static final String TEST_HOST = "http://theme.test.example";
	protected static final String HOST = "http://theme.example";
	protected static final String INDEX_SERVER_PATH = "/indexserver";
	protected static final String THEME_INFO_PATH = INDEX_SERVER_PATH
			+ "/themeinfo";
	protected static final String GET_THEME_PATH = INDEX_SERVER_PATH
			+ "/getTheme";
	protected static final String MORE_PATH = INDEX_SERVER_PATH + "/more";
	protected static final String COUNTS_PATH = "/detailserver/getcounts";
	protected static final String ADD_DOWN_PATH = "/detailserver/addDown";
	protected static final String FILE_TYPE_PATH = INDEX_SERVER_PATH
			+ "/getFileType";
	protected static final String ADD_LIKES_PATH = "/detailserver/addLikes";

	// the relative url
	protected static final String HORSE_SERVER_PATH = "/horserver";
	protected static final String DETAIL_SERVER_PATH = "/detailserver";
	protected static final String SUBJECT_SERVER_PATH = "/subjectserver";
	protected static final String CATEGORY_SERVER_PATH = "/catagoryserver";
	protected static final String CATEGORY_LIST_SERVER_PATH = "/catagorylistserver";
	protected static final String EMPTY_PATH_1 = "";
	protected static final String EMPTY_PATH_2 = "";
	protected static final String EMPTY_PATH_3 = "";
	protected static final String EMPTY_PATH_4 = "";
	protected static final String UP_NEW_PATH = INDEX_SERVER_PATH
			+ "/upnew";

	protected static final String BASE_URL = FileUtils.getServerUrl(HOST, TEST_HOST);
	/**
	 * One static pool of two threads is shared by every entity that submits to it. At most two
	 * requests run at once, and further tasks wait in the pool's queue.
	 */
	protected static final ThreadPoolExecutor executor = 
			(ThreadPoolExecutor)Executors.newFixedThreadPool(2);

	protected Context mContext;
	protected Message message;
	protected UrlBuilder urlBuilder = null;
	protected RequestParams httpRequest;
	protected HttpRequester httpTask;
	protected String requestParam;
	protected Object responseData;
	protected Object cacheData;

	public BaseRequestEntity(Context context) {
		mContext = context;
		message = null;
		urlBuilder = UrlBuilderFactory.create(mContext);
		httpRequest = new RequestParams();
		// The callback holds this entity, so each response reaches onReceiveData or onFinish on
		// it.
		httpTask = new HttpRequester(httpRequest, new RequestCallback(
				this));
	}

	/**
	 * 构造请求成功消息
	 */
	protected abstract void buildSuccessMsg();

	/**
	 * 构造请求失败消息
	 */
	protected abstract void buildErrorMsg();

	/**
	 * 处理错误响应数据
	 */
	@Override
	protected void onFinish() {
		buildErrorMsg();
		sendMessage();
	}

	protected abstract void sendMessage();

	protected abstract boolean shouldRefresh();

	protected abstract void clearMessage();
	
	protected void setRequestParam(String param) {
		requestParam = param;
	}

	/**
	 * 处理响应数据
	 * 
	 * @param s
	 *            处理响应数据
	 */
	protected void onReceiveData(String s) {
		// The raw body must be stored first, because the subclasses parse requestParam inside
		// onFailure.
		setRequestParam(s);

		// onFailure runs before onSuccess because, in the subclasses here, onFailure parses
		// requestParam into responseData and onSuccess then reads or stores it. With the order
		// reversed, onSuccess would see a stale or null responseData.
		onFailure();
		onSuccess();
		buildSuccessMsg();
		sendMessage();
	}

	/**
	 * 清除缓存
	 */
	protected abstract void clearCache();

}
