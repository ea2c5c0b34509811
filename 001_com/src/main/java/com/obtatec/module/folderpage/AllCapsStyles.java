/*
 * Gives a TextView an AllCapsTransformationMethod built from the view's own context, so the view's
 * locale decides the casing.
 */
package com.obtatec.module.folderpage;

import android.widget.TextView;

class AllCapsStyles {
	public static void applyAllCaps(TextView tv) {
		tv.setTransformationMethod(new AllCapsTransformationMethod(tv
				.getContext()));
	}
}
