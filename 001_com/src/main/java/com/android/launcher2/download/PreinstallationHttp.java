/*
 * Small HTTP client for form posts and simple fetches, with a 3 second connect timeout and an 8
 * second read timeout. buildQuery turns a parameter map into a URL-encoded body after adding
 * device fields, and postForm sends that body. Both request methods return the response body on
 * HTTP 200 and the string fail otherwise. isEmptyOrPreinstallUrl tests a URL for emptiness or the
 * LOG_TAG marker.
 */
package com.android.launcher2.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class PreinstallationHttp {
	public static final String LOG_TAG = "GioneePreinstallation";
	private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 8000;
    public static String postForm(String url, Map<String, String> params) {
		String text = "fail";
		HttpURLConnection conn = null;
		OutputStream output = null;
		InputStream input = null;

		// The body is built before the connection opens, and Content-Length is set from this byte
		// count.
		byte[] data = buildQuery(params, "UTF-8").getBytes();
		try {
			URL postUrl = new URL(url);
			conn = (HttpURLConnection) postUrl.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			output = conn.getOutputStream();
			output.write(data);
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				input = conn.getInputStream();
				StringBuilder sb = new StringBuilder();
				int ch;
				while ((ch = input.read()) != -1) {
					sb.append((char) ch);
				}
				text = sb.toString();
			} 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The input stream is only ever opened after the output stream.
			if (output != null) {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {}
				}
				try {
					output.close();
				} catch (IOException e) {}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return text;
	}
    
	public static String httpGet(String url) {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		String result = "fail";
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = conn.getInputStream();
				StringBuilder sb = new StringBuilder();
				int ch;
				while ((ch = inputStream.read()) != -1) {
					sb.append((char) ch);
				}
				result = sb.toString();
			
			}
		} catch (Exception e) {
			// Any exception is caught here, so a malformed URL also returns fail.
			result = "fail";
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * Null gives false; an empty string, or one containing LOG_TAG, gives true.
	 */
	public static boolean isEmptyOrPreinstallUrl(String url) {
		return url != null && (url.isEmpty() || containsLogTag(url));
	}
	
	/**
	 * Changes the caller's map by putting ptype, imei and client, replacing any existing values
	 * under those keys. Each value is encoded with charset and joined as key=value pairs with &,
	 * and the trailing & is then dropped, so {a=b c} becomes a=b+c&ptype=..., with entry order set
	 * by the map's iterator. An encoding failure is caught and logged, and the partly built string
	 * is returned.
	 */
	public static String buildQuery(Map<String, String> params, String charset) {
		StringBuffer buf = new StringBuffer();
		params.put("ptype", DeviceInfo2.getPtype());
		params.put("imei", DeviceInfo2.getImei());
		params.put("client", DownloadAppManagerImpl.getClientVersion());
		try {
			for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, String> entry = iterator.next();
				buf.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), charset)).append("&");
			}
			buf.deleteCharAt(buf.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log("Preinstallation", DebugLog.getFunctionName() + buf.toString());
		return buf.toString();
	}
	
    private static boolean containsLogTag(String str) {
        return str != null && str.contains(LOG_TAG);
    }
}
