/*
 * When the mine entrance is clicked, records the mine_view event through YouJuManager, then opens
 * LocalMainActivity with key_position 0 and FLAG_ACTIVITY_NEW_TASK set.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.business.manager.YouJuManager;

class ThemeMainMineClickListener implements View.OnClickListener {
final ThemeMainActivity mainActivity;
ThemeMainMineClickListener(ThemeMainActivity activity) {
	this.mainActivity = activity;
}
	@Override
	public void onClick(View view) {
		YouJuManager.onEvent(mainActivity, "mine_view");
		Intent intent = new Intent();
		intent.setClass(mainActivity, LocalMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_position", 0);
		mainActivity.startActivity(intent);
	}
}
