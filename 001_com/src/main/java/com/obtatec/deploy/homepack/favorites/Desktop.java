/*
 * Models a desktop that holds an ordered list of Panel children and connects five hook objects to
 * its Element base through processer wrappers built in the constructor. When XML is read, the
 * screen counter and panel list are reset at document start, start tags go to Desktop's
 * onReadXmlStartTag, and reading is marked finished at the closing desktop tag. When XML is
 * written, each panel's output is wrapped in a desktop tag. Persistence writes and write callbacks
 * go to each panel in list order. Persistence reads build panels through ElementFactory, and each
 * panel is numbered by configNewChild before it loads its data and is added.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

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

public class Desktop extends Element {
    
    public static final String XML_TAG = "desktop";
    /**
     * Next screen id to hand out; configNewChild post-increments it, so after n panels are
     * configured it equals n.
     */
    long mScreenNum = 0;
    /**
     * Raw list that add keeps Panel-only; its insertion order is the order panels are written to
     * XML and to persistence.
     */
    ArrayList mPannels = new ArrayList();
    
    public Desktop( Element parent) {
        super(parent);
        // The persistence read loop creates children only for the names in this filter, so "panel"
        // is the only child kind it builds.
        mChildrenFilter.add("panel");
        // Field initializers run after super() and before this body, so the anonymous hook fields
        // are already non-null when they are wrapped here.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public void add(Element element) {
        // instanceof is false for null, so a null argument also gets InvalidParameterException.
        if (!(element instanceof Panel)) {
            throw new InvalidParameterException();
        }
        mPannels.add(element);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void remove(Element element) {
        if (!(element instanceof Panel)) {
            throw new InvalidParameterException();
        }
        // Removes the first equal entry, or does nothing if none matches; mScreenNum is not
        // lowered, so the remaining panels keep their ids.
        mPannels.remove(element);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Element getChild(String childName, int index) {
        // childName is ignored; index must be in 0..size-1 or ArrayList throws
        // IndexOutOfBoundsException.
        return (Element) mPannels.get(index);
    }
    
    @Override
    protected void configNewChild(Element element) {
        if (element instanceof Panel) {
            IContainer newChild = (IContainer) element;
            // Post-increment gives ids 0, 1, 2 to the first three panels configured.
            newChild.setScreenId(mScreenNum++);
        }
    }
    
    /**
     * Counts the ids handed out so far, which can exceed mPannels.size() after removals.
     */
    public long getScreenNum() {
        return mScreenNum;
    }
    
    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {
        
        @Override
        public void onReadXmlStartTag(String tag, XmlPullParser parser)
                throws IOException, ClassNotFoundException,
                IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException, XmlPullParserException {
            Desktop.this.onReadXmlStartTag(tag, parser);
            
        }

        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) {
            // Resetting here keeps a second parse from appending to old panels or continuing the
            // old numbering.
            mScreenNum = 0;
            mIsReadXmlOver = false;
            mPannels.clear();
        }

        @Override
        public void onReadXmlEndTag(String tag, XmlPullParser arg1) {
            // Only the desktop end tag sets the flag; panel end tags nested inside do not.
            if (Desktop.XML_TAG.equals(tag)) {
                mIsReadXmlOver = true;
            }
        }
    };
    
    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {
        
        @SuppressWarnings("rawtypes")
        @Override
        public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
            // No namespace is used; each panel writes its own tags between the desktop start and
            // end tags.
            serializer.startTag(null, Desktop.XML_TAG);
            if (mPannels != null && !mPannels.isEmpty()) {
                for (Iterator iterator = mPannels.iterator(); iterator.hasNext();) {
                    Panel panel = (Panel) iterator.next();
                    panel.writeToXml(serializer);
                }
            }
            serializer.endTag(null, Desktop.XML_TAG);
        }

        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) {
        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer serializer) {
        }
    };
    
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
        
        @SuppressWarnings("rawtypes")
        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences sharedPreferences,
                SQLiteDatabase database) {
            final String tag = Desktop.XML_TAG;
            Log.d(tag, "onWriteDataPersistenceOwn start");
            // The desktop stores no data of its own; this hook only logs.
            Log.d(tag, "onWriteDataPersistenceOwn end");
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onWriteDataPersistenceChildren(
                SharedPreferences sharedPreferences, SQLiteDatabase database) {
            final String tag = Desktop.XML_TAG;
            Log.d(tag, "onWriteDataPersistenceChildren start");
            if (mPannels != null && !mPannels.isEmpty()) {
                for (Iterator iterator = mPannels.iterator(); iterator.hasNext();) {
                    Panel panel = (Panel) iterator.next();
                    // Each panel writes itself with the same preferences and database, in list
                    // order.
                    panel.writeToDataPersistence(sharedPreferences, database);
                }
            }
            Log.d(tag, "onWriteDataPersistenceChildren end");
        }
        
    };

    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
        
        @Override
        public void onReadDataPersistenceOwn(SharedPreferences sharedPreferences,
                SQLiteDatabase database, Object obj) {
        }

        @Override
        public void onReadDataPersistenceChildren(
                SharedPreferences sharedPreferences, SQLiteDatabase database)
                throws ClassNotFoundException, IllegalAccessException,
                InstantiationException, NoSuchMethodException,
                InvocationTargetException {
            final String tag = Desktop.XML_TAG;
            Log.d(tag, "onReadDataPersistenceChildren start");
            // Runs the factory once per filter name, in filter order.
            for (int i = 0; i < mChildrenFilter.size(); i++) {
                String workspaceElementName = (String) mChildrenFilter.get(i);
                ElementFactory factory = ElementFactory.getInstance();
                // The factory iterator sets how many children are built: one element for each item
                // it yields.
                Iterator iterator = factory.createWorkspaceElementIterator(workspaceElementName, Desktop.this, sharedPreferences, database);
                while (iterator.hasNext()) {
                    Element element = factory.createWorkspaceElement(workspaceElementName, Desktop.this);
                    Log.d(tag, "onReadDataPersistenceChildren childName:" + workspaceElementName);
                    // The screen id is assigned before the element reads its data and before add,
                    // which throws if the factory returned a non-Panel.
                    configNewChild(element);
                    // Each created element consumes exactly one iterator item as its source data.
                    element.readFromDataPersistence(sharedPreferences, database, iterator.next());
                    add(element);
                }
            }
            Log.d(tag, "onReadDataPersistenceChildren end");
        }
        
    };
    
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new DataPersistenceWriteCallBackProcess() {
        
        @Override
        public void onWriteDataPersistenceCallBackOwn(
                DataPersistenceWriteCallBack callBack) {
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onWriteDataPersistenceCallBackChildren(
                DataPersistenceWriteCallBack callBack) {
            final String tag = Desktop.XML_TAG;
            Log.d(tag, "onWriteDataPersistenceCallBackChildren start");
            if (mPannels != null && !mPannels.isEmpty()) {
                for (Iterator iterator = mPannels.iterator(); iterator.hasNext();) {
                    Panel panel = (Panel) iterator.next();
                    // The same callback object is passed to every panel in turn.
                    panel.writeToDataPersistenceCallBack(callBack);
                }
            }
            Log.d(tag, "onWriteDataPersistenceCallBackChildren end");
        }
        
    };
    
    /**
     * Decides how many desktops the persistence read should build by counting the rows of the
     * screen table.
     */
    public static Iterator createIterator(Element parent,
            SharedPreferences sharedPreferences, SQLiteDatabase database) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("screen");
        // query
        Cursor cursor = queryBuilder.query(database, null, null, null, null, null, null);
        int screenCount = cursor.getCount();
        cursor.close();
        Log.d(Desktop.XML_TAG, "createIterator count:" + screenCount);
        // Any positive count gives a single desktop; for example, five screen rows still produce
        // one SingleIterator, not five.
        if (screenCount > 0) {
            return new SingleIterator(); 
        } else if(screenCount == 0) {
            // An empty screen table is treated as an error rather than as zero desktops.
            throw new IllegalStateException("screen table size is 0");
        } else {
            // A negative count falls through to an iterator that yields nothing.
            return new EmptyIterator();
        }
    }
}
