/*
 * Closes ThemeBannerDetailActivity when the attached view is clicked, by calling finish on the
 * activity given to the constructor.
 */
package com.obtatec.change.ui;

import android.view.View;

class BannerDetailCloseListener implements View.OnClickListener {
final ThemeBannerDetailActivity bannerActivity;

BannerDetailCloseListener(ThemeBannerDetailActivity activity) {
	this.bannerActivity = activity;
}

@Override
public void onClick(View view) {
	bannerActivity.finish();
}
}
