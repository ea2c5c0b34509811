/*
 * Checks the nickname typed in NickNameEditActivity and, when it passes, requests theme detail for
 * the stored account id with that name.
 */
package com.obtatec.change.ui;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.StringUtils;

class NickNameSaveListener implements View.OnClickListener {
	final NickNameEditActivity activity;

	NickNameSaveListener(NickNameEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String originName = activity.nameEditText.getText().toString();
		boolean hasText = StringUtils.hasText(originName);
		if (hasText) {
			// The trimmed name is stored before the character check, so accountName changes even
			// when the name is then rejected.
			activity.accountName = originName.trim();
		} else {
			ChangeUtils.showToastResId(activity, R.string.empty_nickname_no_tips);
			return;
		}

		boolean result = activity.isAllWordChars(originName);
		if (result) {
			// When account_id is absent this yields the empty string, which is still passed on.
			String accountId = activity.prefs.getString("account_id", "");
			DataManager.getInstance().requestThemeDetail(accountId, activity.accountName);
		} else {
			ChangeUtils.showToastResId(activity, R.string.nickname_illegal_no_tips);
		}

	}
}
