/*
 * Models a dock element that holds a height and a column count as string attributes plus an
 * ordered list of shortcut children. The constructor wraps five anonymous hook objects in
 * processer instances, so XML reading and writing, persistence reads and writes, and write
 * callbacks each reach the dock's own data and then its shortcuts. XML reading empties the list at
 * document start and finishes on the closing dock tag. Height and column count are persisted
 * through CarefreeConfigure. Shortcuts are rebuilt through ElementFactory, and createIterator
 * decides whether a dock exists at all by counting favorites rows in container -101.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.EmptyIterator;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.SingleIterator;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;
import com.obtatec.deploy.homepack.ElementFactory;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Dock extends Element implements IContainer {
    
    public static final String XML_TAG = "dock";
    public static final String HEIGHT_TAG = "height";
    public static final String COL_TAG = "col";
    
    /**
     * Raw list, but add() admits only Shortcut instances, so the (Shortcut) casts in the loops
     * below hold. Insertion order is the order used for XML output, persistence and callbacks, and
     * duplicates are kept.
     */
    ArrayList mShortcuts = new ArrayList();
    
    public Dock(Element parent) {
        super(parent);
        // Both attributes start as empty strings, so they are already set before any XML or
        // persistence read assigns real values.
        setKeyValue(HEIGHT_TAG, "");
        setKeyValue(COL_TAG, "");
        mAttributeFilter.add(HEIGHT_TAG);
        mAttributeFilter.add(COL_TAG);
        // onReadDataPersistenceChildren walks this filter and asks the factory for one iterator
        // per tag, so "shortcut" is the only child kind restored from persistence.
        mChildrenFilter.add("shortcut");
        
        // The hook fields are initialised before this part of the constructor body runs, so each
        // processer receives a non-null hook.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);        
    }
    
    @Override
    public void setDBItemId(long id) {
        throw new UnsupportedOperationException();
    }

    /**
     * The dock has no row of its own: it reports the fixed id -101, the same container value
     * createIterator queries for, and setDBItemId refuses to change it.
     */
    @Override
    public long getDBItemId() {
        return -101L;
    }
    
    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) {
            mIsReadXmlOver = false;
            // Clearing here keeps a second parse of the same dock from appending to the shortcuts
            // of the first.
            mShortcuts.clear();
        }

        @Override
        public void onReadXmlEndTag(String tag, XmlPullParser parser) {
            // Only the closing dock tag ends the read; closing tags of nested shortcut elements
            // leave the flag false.
            if(XML_TAG.equals(tag)){
                mIsReadXmlOver = true;
            }
        }

        @Override
        public void onReadXmlStartTag(String tag, XmlPullParser parser)
                throws IOException, ClassNotFoundException, IllegalAccessException,
                InstantiationException, NoSuchMethodException, InvocationTargetException,
                XmlPullParserException {
            // The qualified call reaches the inherited handler; an unqualified call would resolve
            // to this anonymous method and recurse forever.
            Dock.this.onReadXmlStartTag(tag, parser);
        }
    };
    
    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) {
            
        }

        @Override
        public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
            serializer.startTag(null, XML_TAG);
            // The dock's own output goes inside the open dock tag ahead of the nested shortcuts.
            // With no shortcuts, the result is a dock element with no child elements.
            Dock.this.onWriteXmlTag(serializer);
            
            if ((mShortcuts != null) && (!mShortcuts.isEmpty())) {
                Iterator tempIterator = mShortcuts.iterator();
                Shortcut shortcut = null;
                while (tempIterator.hasNext()) {
                    shortcut = (Shortcut)tempIterator.next();
                    shortcut.writeToXml(serializer);
                }
            }
            
            serializer.endTag(null, XML_TAG);
        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer serializer) {
            
        }
    };
    
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {

        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences sp, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceOwn start");
            // Only the column count and height are stored, through CarefreeConfigure's transaction
            // setters; sp and db are not used for the dock itself.
            CarefreeConfigure.setDockColumnCountToTransaction(Dock.this.getCol());
            CarefreeConfigure.setDockHeightToTransaction(Dock.this.getHeight());
            Log.d(XML_TAG, "onWriteDataPersistenceOwn end");
        }

        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences sp, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceChildren start");
            if ((mShortcuts != null) && (!mShortcuts.isEmpty())) {
                Iterator tempIterator = mShortcuts.iterator();
                Shortcut shortcut = null;
                while (tempIterator.hasNext()) {
                    shortcut = (Shortcut)tempIterator.next();
                    shortcut.writeToDataPersistence(sp, db);
                }
            }
            Log.d(XML_TAG, "onWriteDataPersistenceChildren end");
        }
        
    };
    
    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {

        @Override
        public void onReadDataPersistenceOwn(SharedPreferences sp, SQLiteDatabase db, Object element) {
            Log.d(XML_TAG, "onReadDataPersistenceOwn start");
            // Both values are read back from the shared preferences alone, as strings, and
            // overwrite whatever the constructor or an XML read set.
            Dock.this.setCol(CarefreeConfigure.getDockColumnCountString(sp, 0));
            Dock.this.setHeight(CarefreeConfigure.getDockHeightString(sp, 0));
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }

        @Override
        public void onReadDataPersistenceChildren(SharedPreferences sp, SQLiteDatabase db)
                throws ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException {
            Log.d(XML_TAG, "onReadDataPersistenceChildren start");
            String tag = null;
            Element child = null;
            Object dbElement = null;
            Iterator dbElementTempIterator = null;
            ElementFactory factory = ElementFactory.getInstance();
            // For each child tag the factory gives one iterator over stored records. For every
            // record a fresh element is created, filled from that record and then added. If the
            // factory returns anything but a Shortcut, add throws InvalidParameterException.
            for (int i = 0; i < mChildrenFilter.size(); ++i) {
                tag = (String) mChildrenFilter.get(i);
                dbElementTempIterator = factory.createWorkspaceElementIterator(tag, Dock.this, sp, db);
                while (dbElementTempIterator.hasNext()){
                  child = factory.createWorkspaceElement(tag, Dock.this);
                  dbElement = dbElementTempIterator.next();
                  child.readFromDataPersistence(sp, db, dbElement);
                  Dock.this.add(child);
                }
            }
            Log.d(XML_TAG, "onReadDataPersistenceChildren end");
        }
    };
    
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = 
            new DataPersistenceWriteCallBackProcess() {

                @Override
                public void onWriteDataPersistenceCallBackOwn(DataPersistenceWriteCallBack callBack) {
                    
                }

                @Override
                public void onWriteDataPersistenceCallBackChildren(DataPersistenceWriteCallBack callBack) {
                    Log.d(XML_TAG, "onWriteDataPersistenceCallBackChildren start");
                    // Each shortcut receives the same callback in list order; the dock itself adds
                    // nothing in the Own hook.
                    if ((mShortcuts != null) && (!mShortcuts.isEmpty())) {
                        Iterator tempIterator = mShortcuts.iterator();
                        Shortcut shortcut = null;
                        while (tempIterator.hasNext()) {
                            shortcut = (Shortcut)tempIterator.next();
                            shortcut.writeToDataPersistenceCallBack(callBack);
                        }
                    }
                    Log.d(XML_TAG, "onWriteDataPersistenceCallBackChildren end");
                }
        
    };

    public String getHeight(){
        return getKeyValue(HEIGHT_TAG);
    }
    
    public String getCol(){
        return getKeyValue(COL_TAG);
    }
    
    public void setHeight(String value){
        setKeyValue(HEIGHT_TAG, value);
    }
    
    public void setCol(String value){
        setKeyValue(COL_TAG, value);
    }

    @Override
    public long getScreenId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setScreenId(long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getChildrenNum() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addChildrenNum() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Element child) {
        // Any element other than a Shortcut is rejected here, which keeps the casts in the
        // iteration loops from failing.
        if(!(child instanceof Shortcut)){
            throw new InvalidParameterException();   
        }
        mShortcuts.add((Shortcut)child);
    }

    @Override
    public void remove(Element child) {
        if(!(child instanceof Shortcut)){
            throw new InvalidParameterException();   
        }
        // Removes only the first equal entry; an element not in the list leaves it unchanged.
        mShortcuts.remove(child);
    }

    @Override
    public Element getChild(String type, int index) {
        // The type argument is ignored and index goes straight into the shortcut list, so an index
        // outside 0..size-1 throws IndexOutOfBoundsException.
        return (Element)mShortcuts.get(index);
    }
    
    /**
     * root and sp are unused. Only the number of favorites rows with container -101 matters, and
     * the cursor is closed as soon as it is counted.
     */
    public static Iterator createIterator(Element root, SharedPreferences sp, SQLiteDatabase db){
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("favorites");  
        Cursor cursor = qb.query(db, null, "container=-101", null, null, null, null);
        int totalCount = cursor.getCount();
        cursor.close();
        // The row count only decides presence. For example, three shortcut rows give totalCount 3
        // and still one SingleIterator rather than one per row, while zero rows give an
        // EmptyIterator and no dock.
        return (totalCount > 0) ? (new SingleIterator()) : (new EmptyIterator());
    }
    
}
