/*
 * Base class for the theme request entities. It holds the server root, the endpoint path constants
 * and a two-thread pool shared by every subclass. It also fixes the order of steps when a reply
 * comes back. On success it stores the raw text, then has the subclass parse it, store it, build a
 * message and send it. On error it only builds and sends the error message. Subclasses also supply
 * generateCacheMsg, which they use to answer from stored data.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.framework.util.FileUtils;

import com.obtatec.change.business.BaseRequestEntity;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ThemeBaseRequestEntity<T> extends BaseRequestEntity<T> {

    /**
     * Static, so all theme entities share two worker threads; further submitted requests wait in
     * the pool's queue.
     */
    protected static final ThreadPoolExecutor REQUEST_EXCUTOR = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(2);

    /**
     * Root for every request URL. Subclasses append a path constant and then the query string
     * built by mParamsGettor.
     */
    protected String mServerRootUrl = null;
    private final String OVER_SEA_SERVER_ROOT_URL = "http://theme.oversea-server.example";
    private final static String ONLINE_SERVER_ROOT_URL = "http://theme.online-server.example";
    private final static String TEST_SERVER_ROOT_URL = "http://theme.test-server.example";

    protected static final String SERVER_INDEX_PATH = "/indexserver";

    protected static final String SERVER_CATEGORY_LIST_PATH = "/catagorylistserver";
    protected static final String SERVER_CATEGORY_PATH = "/catagoryserver";
    protected static final String SERVER_PAGE_SUBJECT_PATH = "/subjectPageserver/index";
    protected static final String SERVER_SUBJECT_PATH = "/subjectserver";
    protected static final String SERVER_HOT_PATH = "/horserver";
    protected static final String SERVER_DETAIL_PATH = "/detailserver";
    protected static final String SERVER_COUNT_INFO_PATH = "/detailserver/getcounts";
    protected static final String SERVER_ADDLIKES_PATH = "/detailserver/addLikes";
    protected static final String SERVER_ADDDOWN_PATH = "/detailserver/addDown";
    protected static final String SERVER_INDEX_MORE_PATH = "/indexserver/more";
    protected static final String SERVER_THEME_SEARCH = "/indexserver/searchTheme";
    protected static final String SERVER_WALLPAPER_SEARCH_INFO = "";
    protected static final String SERVER_THEME_SEARCH_TAG = "/indexserver/searchHotWords";
    protected static final String SERVER_WALLPAPER_SEARCH_TAG = "";
    protected static final String SERVER_THEME_SEARCH_TIP = "/indexserver/searchTips";
    protected static final String SERVER_IDINFO_PATH = "/indexserver/themeinfo";
    protected static final String SERVER_THEME_NEW = "/indexserver/upnew";
    protected static final String SERVER_GET_THEME_PATH = "/indexserver/getTheme";
    protected static final String SERVER_CATEGORY_DETAIL_PATH = "/indexserver/getFileType";


    public ThemeBaseRequestEntity(Context context) {
        super(context);
        if (mServerRootUrl == null) {
            // The root comes from FileUtils.getServerUrl, with the oversea root passed as both of
            // its arguments.
            mServerRootUrl = FileUtils.getServerUrl(OVER_SEA_SERVER_ROOT_URL, OVER_SEA_SERVER_ROOT_URL);
        }
    }


    @Override
    protected void onReceiveSuccess(String result) {
        // The order matters because each step reads what the one before it set. For example,
        // ThemeCategoryRequestEntity's generateSuccessMsg reads mClassList, which its localize
        // fills.
        setServerData(result);
        deSerialize();
        localize();
        generateSuccessMsg();
        sendMessage();
    }

    @Override
    protected void onReceiveError() {
        // The error path skips parsing and storing, so only the error message goes out.
        generateErrorMsg();
        sendMessage();
    }

    protected abstract void generateCacheMsg();
}
