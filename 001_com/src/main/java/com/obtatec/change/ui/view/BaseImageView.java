/*
 * An ImageView with only a context constructor, so it can be built only in code.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view the galleries and pagers create for their pages.
 */
public class BaseImageView extends ImageView {

	public BaseImageView(Context context) {
		super(context);
	}
}
