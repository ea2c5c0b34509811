/*
 * View click handler that only finishes the upgrade activity; unlike the cancel handler it leaves
 * the upgrade manager alone.
 */
package com.obtatec.change.ui;

import android.view.View;

class UpgradeFinishClickListener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeFinishClickListener(UpgradeActivity upgradeactivity) {
        activity = upgradeactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
