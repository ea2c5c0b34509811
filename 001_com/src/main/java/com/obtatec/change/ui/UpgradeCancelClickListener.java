/*
 * View click handler that cancels the upgrade activity's upgrade manager before finishing the
 * activity, so cancellation happens before close.
 */
package com.obtatec.change.ui;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeCancelClickListener(UpgradeActivity upgradeactivity) {
        activity = upgradeactivity;
    }

    public void onClick(View view)
    {
        activity.upgradeManager.cancel();
        activity.finish();
    }
}
