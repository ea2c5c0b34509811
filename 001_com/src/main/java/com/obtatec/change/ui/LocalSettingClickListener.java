/*
 * Click listener that opens SettingActivity through an explicit Intent started from the held
 * LocalMainActivity, building a new Intent on every click.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;

class LocalSettingClickListener implements View.OnClickListener {

	final LocalMainActivity activity;

	LocalSettingClickListener(LocalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent settingIntent = new Intent();
		settingIntent.setClass(activity, SettingActivity.class);
		activity.startActivity(settingIntent);
	}
}
