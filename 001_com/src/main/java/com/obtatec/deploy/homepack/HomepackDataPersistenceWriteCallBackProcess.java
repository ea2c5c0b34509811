/*
 * Passes the write callback down to each of the Homepack's workspaces in list order; the homepack
 * itself contributes nothing, as its own hook is empty.
 */
package com.obtatec.deploy.homepack;

import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.homepack.favorites.Workspace;

import java.util.ArrayList;

class HomepackDataPersistenceWriteCallBackProcess extends DataPersistenceWriteCallBackProcess{
    final Homepack homepack;
    HomepackDataPersistenceWriteCallBackProcess(Homepack homepack){
        this.homepack = homepack;
    }
    @Override
    public void onWriteDataPersistenceCallBackChildren(
            DataPersistenceWriteCallBack cb) {
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceCallBackChildren start");
        // A null or empty list skips the loop, so no callback reaches any workspace.
        if(homepack.mWorkspaces !=null && !homepack.mWorkspaces.isEmpty()){
            for(Workspace workspace :(ArrayList<Workspace>)homepack.mWorkspaces){
                workspace.writeToDataPersistenceCallBack(cb);
            }
        }
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceCallBackChildren end");
    }

    @Override
    public void onWriteDataPersistenceCallBackOwn(
            DataPersistenceWriteCallBack cb) {
    }
}
