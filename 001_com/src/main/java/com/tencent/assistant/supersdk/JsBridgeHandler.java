package com.tencent.assistant.supersdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.util.SdkLog;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调用API的处理类
 * 
 * jsb://{invokeMethod}/{requestId}/{callback}?param1=value1&param2=value2
 *
 */
public class JsBridgeHandler {
    public static final String PROTOCOL = "jsb://";
    
    protected static final String CALL_BATCH = "callBatch";
    protected static final String PARAM = "param";
    protected static final String METHOD = "method";
    protected static final String SEQID = "seqid";
    protected static final String CALLBACK = "callback";
    protected static final String ARGS = "args";
    
    protected static final String APP_ID = "appid";
    protected static final String CHANNEL_ID = "channelId";
    protected static final String REQ_PARA_LIST = "reqParaList";
    /**
     * Version number sent with every data-getter request.
     */
    protected static final int API_VERSION = 2;
    
    
    /**
     * Log tag, also used by AppDetailCallback.
     */
    static final String TAG = JsBridgeHandler.class.getSimpleName();
    private WebView webView;

    public JsBridgeHandler(WebView view) {
        this.webView = view;
        // The method is looked up by reflection, so a WebView without it still works; any failure,
        // including a missing method, is ignored.
        if (this.webView != null) {
            //通过反射移除searchBoxJavaBridge_接口
            try {
                Method removeMethod = webView.getClass().getMethod("removeJavascriptInterface",
                        new Class[] { String.class });
                if (removeMethod != null) {
                    removeMethod.invoke(webView, new Object[] { "searchBoxJavaBridge_" });
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * 获取应用详情。
     * 
     * @param uri
     *            调用URI
     * @param seqid
     *            调用ID
     * @param methodName
     *            方法名
     * @param callback
     *            回调
     */
    public void queryAppInfo(Uri uri, int seqid, String methodName, String callback) {
        // A missing or non-numeric appid becomes 0, and channelId may be null.
        long appId = parseLong(uri.getQueryParameter(APP_ID));
        String channelId = uri.getQueryParameter(CHANNEL_ID);
        
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject app = new JSONObject();
        
        try {
            app.put(APP_ID, appId);
            app.put(CHANNEL_ID, channelId);
            
            array.put(app);
            // The request body is a JSON object whose reqParaList holds one object with appid and
            // channelId.
            jsonObject.put(REQ_PARA_LIST, array);
            
            
            // The reply goes through AppDetailCallback, which carries this call's callback name,
            // seqid and method name.
            APISDK.getInstance().dataGetter().request(API_VERSION, jsonObject.toString(), new AppDetailCallback(this, callback, seqid, methodName));
            
        } catch (JSONException e) {
            callbackError(callback, seqid, methodName, ErrorCode.ERROR_BAD_REQUEST);
        }
        
        
        
        
    }
    
    /**
     * Looks up a method of this class by name with the (Uri, int, String, String) signature. A
     * missing method, or an exception thrown by it, is reported as ERROR_BAD_REQUEST when a
     * callback is named.
     */
    protected void invokeMethod(Uri uri, String methodName, int seqid, String callback) {
        //反射触发执行相关的方法
        try {
            Method m = JsBridgeHandler.class.getDeclaredMethod(methodName, Uri.class, int.class, String.class, String.class);
            // The argument order differs from this method's own: seqid comes before methodName.
            m.invoke(this, uri, seqid, methodName, callback);

        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(callback)) {
                callbackError(callback, seqid, methodName, ErrorCode.ERROR_BAD_REQUEST);
            }
        }
    }
    
    /**
     * Sends result -1 with code, method and seqid; nothing is sent when callback is empty.
     */
    protected void callbackError(String callback, int seqid, String methodName, int errorCode) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        
        JSONObject result = new JSONObject();
        try {
            result.put("result", -1);
            result.put("code", errorCode);
            result.put(METHOD, methodName);
            result.put(SEQID, seqid);
            
            evaluateCallback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected void callbackSuccess(String callback, int seqid, String methodName, String dataString) {
        callbackWithExtras(callback, seqid, methodName, dataString, null);
    }
    
    /**
     * Sends result 0 with data as a string. method is added only when non-empty. extraMap entries
     * are added last, so an extra key named result, data, method or seqid replaces the standard
     * field.
     */
    protected void callbackWithExtras(String callback, int seqid, String methodName, String dataString, Map extraMap) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("result", 0);
            result.put("data", dataString);
            if (!TextUtils.isEmpty(methodName)) result.put(METHOD, methodName);
            result.put(SEQID, seqid);
            
            if (extraMap != null) {
                Iterator keyIt = extraMap.keySet().iterator();
                while (keyIt.hasNext()) {
                    String key = (String) keyIt.next();
                    Object value = extraMap.get(key);
                    result.put(key, value);
                }
                
            }
            
            evaluateCallback(callback, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    protected void evaluateCallback(String callback, String value) {
        //调用js回调，最好先判断callback是否存在
        SdkLog.logDebug(TAG, ">>callback function = " + callback + " result = " + value);
        if (webView == null)
            return;
        // Only a dotted chain of JavaScript identifiers, such as app.cb1, is accepted, because the
        // name is pasted into script text; anything else is dropped without notice.
        if (callback == null || !callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*"))
            return;
        
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        // For example, callback cb with value {"result":0} gives
        // javascript:if(!!window.cb){cb({"result":0})}, so a function the page does not define is
        // skipped instead of being called.
        sb.append("if(!!").append("window." + callback).append("){");
        sb.append(callback);
        sb.append("(");
        sb.append(value);
        sb.append(")}");
        
        if (SuperAppInfo.isDebugEnabled()) {
            SdkLog.logInfo(TAG, "Interface response:" + sb.toString());
        }
        
        webView.loadUrl(sb.toString());
    }
    

    public void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String methodName = uri.getHost();
        if (TextUtils.isEmpty(methodName)) {
            Log.i(TAG, ">>jsb methodName is null!");
            return;
        }
        
        int seqid = 0;
        String callback = null;
        List pathList = uri.getPathSegments();
        if (pathList != null && pathList.size() > 0) {
            // A non-numeric segment gives 0 through parseInt.
            seqid = parseInt((String) pathList.get(0));
            if (pathList.size() > 1) {
                callback = (String) pathList.get(1);
            }
        }
        
        if (CALL_BATCH.equals(methodName)) {
            //批量调用
            String params = uri.getQueryParameter(PARAM);
            //json array
            try {
                // param holds a JSON array of objects, each with method, seqid, callback and args.
                JSONArray array = new JSONArray(params);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo = array.getJSONObject(i);
                    String inMethod = jo.getString(METHOD);
                    int inSeqid = jo.getInt(SEQID);
                    // getString and getJSONObject throw when a key is absent. That stops the rest
                    // of the batch and sends ERROR_INVOKE_FAILED to the outer callback; entries
                    // already dispatched are not undone.
                    String inCallback = jo.getString(CALLBACK);
                    JSONObject jsonArg = jo.getJSONObject(ARGS);
                    StringBuilder sb = new StringBuilder();
                    sb.append(PROTOCOL).append(inMethod).append("/").append(inSeqid).append("/").append((TextUtils.isEmpty(inCallback) ? "" : inCallback)).append("?");
                    if (jsonArg != null) {
                        Iterator argsIt = jsonArg.keys();
                        while (argsIt.hasNext()) {
                            String argsKey = (String) argsIt.next();
                            String argsValue = jsonArg.getString(argsKey);
                            
                            // Values are URL-encoded so that getQueryParameter on the rebuilt URI
                            // returns the original string.
                            argsValue = URLEncoder.encode(argsValue, "UTF-8");
                            
                            // Each pair ends with &, so the rebuilt URL keeps a trailing &, or a
                            // bare ? when args is empty.
                            sb.append(argsKey).append("=").append(argsValue).append("&");
                        }
                    }
                    
                    // Each entry is dispatched in turn with its own seqid and callback; the outer
                    // seqid and callback are used only when the batch fails.
                    Uri inUri = Uri.parse(sb.toString());
                    
                    //invoke method
                    invokeMethod(inUri, inMethod, inSeqid, inCallback);
                }
                
            } catch (Exception e) {
                Log.w(TAG, ">>invoke catched Exception " + e);
                if (!TextUtils.isEmpty(callback)) {
                    callbackError(callback, seqid, methodName, ErrorCode.ERROR_INVOKE_FAILED);
                }
            }
        } else {
            // Any other host is treated as the name of a method of this class.
            invokeMethod(uri, methodName, seqid, callback);
        }
        
    }

    
    
    /**
     * 将字符串转换为int类型。
     * 
     * @param s
     *            字符串值
     * @return 结果，失败返回0。
     */
    public int parseInt(String s) {
        int result = 0;
        try {
            // Null input throws NumberFormatException, which is caught like any other failure, so
            // it also gives 0.
            result = Integer.parseInt(s);
        } catch (Exception e) {
        }
        return result;
    }
    
    
    /**
     * 将字符串转换为long类型。
     * 
     * @param s
     *            字符串值
     * @return 结果，失败返回0。
     */
    public long parseLong(String s) {
        long result = 0;

        try {
            result = Long.parseLong(s);
        } catch (Exception e) {

        }

        return result;
    }
    
}
