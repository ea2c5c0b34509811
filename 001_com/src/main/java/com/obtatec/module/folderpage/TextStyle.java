/*
 * One styling step applied to a TextView, such as the single-line or all-caps style.
 */
package com.obtatec.module.folderpage;

import android.widget.TextView;

interface TextStyle {
	public void apply(TextView textView);
}
