/*
 * Holder with plain public fields for a request's URL, POST body, headers and content length.
 */
package com.obtatec.change.framework.network;

import java.util.Map;

public class LemonNetWorkRequest {
	public String mUrl;
	public String mPostString;
	public Map<String, String> mHeader;
	public int mContentLength;
}
