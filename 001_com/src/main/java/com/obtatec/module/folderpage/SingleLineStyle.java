/*
 * A TextStyle that limits a TextView to one line through setSingleLine.
 */
package com.obtatec.module.folderpage;

import android.widget.TextView;

class SingleLineStyle implements TextStyle {
	public void apply(TextView tv) {
		tv.setSingleLine();
	}
}
