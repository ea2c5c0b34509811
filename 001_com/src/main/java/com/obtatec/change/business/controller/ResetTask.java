/*
 * Returns a controller to its initial empty state on the background thread. The next refresh then
 * starts at index 0 and reads the id list again, from the cache or the network.
 */
package com.obtatec.change.business.controller;

import com.obtatec.change.business.wallpaper.task.WallpaperTask;

class ResetTask implements WallpaperTask {

    final BaseEntityController mController;

    ResetTask(BaseEntityController controller) {
        mController = controller;
    }

    @Override
    public void run() {
        mController.mTopIndex = BaseEntityController.NO_INDEX;
        mController.mDataMap.clear();
        mController.clearUIData();
        mController.mDetailList.clear();
        mController.mNextIdList.clear();
        mController.mRequestIdList.clear();
        mController.mTotalIdList.clear();
    }

}
