/*
 * Always returns a UrlBuilderV3, so the API version sent is v3.
 */
package com.obtatec.change.framework.network;

import android.content.Context;

public class UrlBuilderFactory {

	public static UrlBuilder create(Context context) {
		return new UrlBuilderV3(context);
	}
}
