/*
 * Reports a written Shortcut by passing the Shortcut itself to the callback's
 * onWriteDataPersistenceDone, with start and end log lines around the call; the children hook does
 * nothing.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.Log;

class ShortcutDataPersistenceWriteCallBackProcess extends DataPersistenceWriteCallBackProcess {
    final Shortcut shortcut;

    ShortcutDataPersistenceWriteCallBackProcess(Shortcut parent) {
        shortcut = parent;
    }

    @Override
    public void onWriteDataPersistenceCallBackChildren(
            DataPersistenceWriteCallBack callBack) {
    }

    @Override
    public void onWriteDataPersistenceCallBackOwn(DataPersistenceWriteCallBack callBack) {
        Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceCallBackOwn start");
        callBack.onWriteDataPersistenceDone(shortcut);
        Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceCallBackOwn end");
    }
}
