/*
 * Returns a new ExternalThemeApplyManager on each call, typed as ThemeApplyCallback.
 */
package com.obtatec.change.business.apply;

import android.content.Context;

public class ThemeApplierFactory {

	public static ThemeApplyCallback createApplier( Context context ) {
		return new ExternalThemeApplyManager( context );
	}
}
