/*
 * Holds what HttpRequester reads: the URL, POST body, headers and expected length.
 */
package com.obtatec.change.framework.network;

import java.util.Map;

public class RequestParams {
	public String mUrl;
	public String body;
	public Map headers;
	public int expectedLength;
}
