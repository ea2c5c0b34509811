package com.obtatec.change.framework.network;

import android.content.Context;

/**
 * This factory is used to direct which type of object you actually want to construct
 * 
 */
public class RequestParamsFactory {
	/**
	 * This method will build the concrete object of <code>IGetRequestParams</code>
	 */
	public static IGetRequestParams buildParamsRequester(Context context) {
		// Always builds the external variant, so InternalGetRequestParams is never chosen here.
		return new ExternalGetRequestParams(context);
	}
}
