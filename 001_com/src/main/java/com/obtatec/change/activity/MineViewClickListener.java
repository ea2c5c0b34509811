/*
 * Handles taps on the my_change view: it records a mine_view event through YouJuManager, then
 * starts LocalMainActivity with FLAG_ACTIVITY_NEW_TASK from the held ChangeGridActivity.
 */
package com.obtatec.change.activity;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.ui.LocalMainActivity;

class MineViewClickListener implements View.OnClickListener {
	final ChangeGridActivity mActivity;

	MineViewClickListener(ChangeGridActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		YouJuManager.onEvent(mActivity, "mine_view");
		Intent intent = new Intent();
		intent.setClass(mActivity, LocalMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}
}
