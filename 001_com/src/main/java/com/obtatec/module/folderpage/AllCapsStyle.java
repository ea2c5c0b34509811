/*
 * A TextStyle that shows a TextView's text in capitals through AllCapsStyles.
 */
package com.obtatec.module.folderpage;

import android.widget.TextView;

class AllCapsStyle implements TextStyle {
	public void apply(TextView tv) {
		AllCapsStyles.applyAllCaps(tv);
	}
}
