/*
 * Loads a Homepack from SharedPreferences and SQLite in two parts. The own part reads only version
 * and density dpi through CarefreeConfigure, defaulting each to ""; description and resolution
 * keep whatever they held. The children part asks ElementFactory, per child tag, for an iterator
 * over stored records and builds, fills and adds one element per record.
 */
package com.obtatec.deploy.homepack;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

class HomepackDataPersistenceReadProcess
        extends
            DataPersistenceReadProcess {
    final Homepack homepack;
    HomepackDataPersistenceReadProcess(Homepack homepack) {
        this.homepack = homepack;
    }

    @Override
    public void onReadDataPersistenceChildren(SharedPreferences editor,
            SQLiteDatabase cr) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Log.d(Homepack.XML_TAG, "onReadDataPersistenceChildren start");
        // For a Homepack the filter holds only "workspace", so this runs once.
        for (int i = 0; i < homepack.mChildrenFilter.size(); i++) {
            String childTag = (String) (homepack.mChildrenFilter.get(i));
            final ElementFactory factory = ElementFactory.getInstance();
            Iterator itr = factory.createWorkspaceElementIterator(childTag,
                    homepack, editor, cr);
            while (itr.hasNext()) {
                // A fresh element per record; the record itself is handed to it as the extra
                // argument on the next line.
                Element childElement = factory.createWorkspaceElement(childTag,
                        homepack);
                childElement.readFromDataPersistence(editor, cr, itr.next());
                // Added only after it has read itself; add throws if the factory ever returns
                // something other than a Workspace.
                homepack.add(childElement);
            }
        }
        Log.d(Homepack.XML_TAG, "onReadDataPersistenceChildren end");
    }

    @Override
    public void onReadDataPersistenceOwn(SharedPreferences editor,
            SQLiteDatabase cr, Object extra) {
        Log.d(Homepack.XML_TAG, "onReadDataPersistenceOwn start");
        homepack.setVersion(CarefreeConfigure.getVersion(editor, ""));
        homepack.setDensityDpi(CarefreeConfigure.getDpi(editor, ""));
        Log.d(Homepack.XML_TAG, "onReadDataPersistenceOwn end");
    }
}
