/*
 * Saves a Homepack in two parts: the own part hands version and density dpi to CarefreeConfigure's
 * transaction setters, and the children part has each workspace write itself to the same editor
 * and database in list order. Description and resolution are not saved here.
 */
package com.obtatec.deploy.homepack;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.homepack.favorites.Workspace;

import java.util.ArrayList;

class HomepackDataPersistenceWriteProcess
        extends
            DataPersistenceWriteProcess {
    final Homepack homepack;
    HomepackDataPersistenceWriteProcess(Homepack homepack) {
        this.homepack = homepack;
    }
    @Override
    public void onWriteDataPersistenceChildren(SharedPreferences editor,
            SQLiteDatabase cr) {
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceChildren start");
        // With no workspaces nothing is written for children.
        if (homepack.mWorkspaces != null && !homepack.mWorkspaces.isEmpty()) {
            for (Workspace workspace : (ArrayList<Workspace>) homepack.mWorkspaces) {
                workspace.writeToDataPersistence(editor, cr);
            }
        }
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceChildren end");
    }

    @Override
    public void onWriteDataPersistenceOwn(SharedPreferences editor,
            SQLiteDatabase cr) {
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceOwn start");
        // Values are passed as stored, so an unset attribute goes through as the seeded empty
        // string.
        CarefreeConfigure.setVersionToTransaction(homepack.getVersion());
        CarefreeConfigure.setDpiToTransaction(homepack.getDensityDpi());
        Log.d(Homepack.XML_TAG, "onWriteDataPersistenceOwn end");
    }
}
