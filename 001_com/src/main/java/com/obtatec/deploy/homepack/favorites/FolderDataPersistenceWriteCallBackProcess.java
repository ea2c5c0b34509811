/*
 * Passes a write-done callback through a folder: the children method hands it to each shortcut
 * child and the own method reports the folder itself once.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.homepack.Element;

class FolderDataPersistenceWriteCallBackProcess extends DataPersistenceWriteCallBackProcess {

    final Folder folder;

    FolderDataPersistenceWriteCallBackProcess(Folder folder) {
        super();
        this.folder = folder;
    }

    @Override
    public void onWriteDataPersistenceCallBackChildren(
            DataPersistenceWriteCallBack callBack) {
        Log.d(Folder.XML_TAG, "onWriteDataPersistenceCallBackChildren start");

        if (folder.mElements != null && !folder.mElements.isEmpty()) {
            for (Object obj : folder.mElements) {
                // Entries that are not Shortcut are skipped rather than cast; add already keeps
                // other types out of mElements.
                if (obj instanceof Shortcut) {
                    ((Element) obj).writeToDataPersistenceCallBack(callBack);
                }
            }
        }

        Log.d(Folder.XML_TAG, "onWriteDataPersistenceCallBackChildren end");
    }

    @Override
    public void onWriteDataPersistenceCallBackOwn(
            DataPersistenceWriteCallBack callBack) {
        Log.d(Folder.XML_TAG, "onWriteDataPersistenceCallBackOwn start");

        // Reports the folder itself; its row id is readable only if a read or write has already
        // set mDBItemId.
        callBack.onWriteDataPersistenceDone(folder);

        Log.d(Folder.XML_TAG, "onWriteDataPersistenceCallBackOwn end");
    }
}
