/*
 * Shows text on one line and in capitals, upper-cased with the locale the resources were
 * configured with when the instance was built.
 */
package com.obtatec.module.folderpage;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

class AllCapsTransformationMethod extends SingleLineTransformationMethod {
	@SuppressWarnings("unused")
	private static final String TAG = "SingleLineAllCapsTransform";
	private Locale locale;

	public AllCapsTransformationMethod(Context context) {
		// The locale is read only once, so a later configuration change affects only instances
		// made after it.
		locale = context.getResources().getConfiguration().locale;
	}

	public CharSequence getTransformation(CharSequence source, View view) {
		// The single-line transformation runs first, which swaps line breaks for spaces, and its
		// result is then upper-cased; a null source stays null.
		source = super.getTransformation(source, view);
		return source != null ? source.toString().toUpperCase(locale) : null;
	}
}
