/*
 * Models one home-screen page that holds shortcut, folder, widget and plugin elements, and moves
 * it between XML, a "screen" database table and the CarefreeConfigure transaction setters. The
 * constructor gives every attribute an empty default, registers the attribute and child tag
 * filters, and wraps the anonymous process objects below in the inherited processer fields.
 * Reading XML clears the children at document start and passes each start tag to the panel's own
 * handler; writing emits a panel element with the children nested inside. Database writing inserts
 * one screen row and then lets each child write itself, while reading fills the attributes from a
 * cursor row and builds children through ElementFactory. mScreenId must be set through setScreenId
 * before getScreenId or a database write uses it.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.android.launcher2.LauncherSettings;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.CursorIterator;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.Log;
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

public class Panel extends Element implements IContainer {

    /**
     * Serves both as the XML element name and as the log tag for every Log.d call in this class.
     */
    public static final String XML_TAG = "panel";
    public static final String SCREENSHOT_TAG = "screenshot";
    public static final String GRID_TAG = "grid";
    public static final String BACKGROUND_TAG = "background";
    public static final String INMARGIN_TAG = "inmargin";
    public static final String TOP_TAG = "top";
    public static final String BOTTOM_TAG = "bottom";
    public static final String LEFT_TAG = "left";
    public static final String RIGHT_TAG = "right";
    /**
     * Held as a string attribute: on write "true" (any case) becomes 1 and anything else,
     * including the empty default, becomes 0.
     */
    public static final String IS_LOCK = "lock";

    /**
     * Raw list of children in insertion order; add and remove admit only Shortcut, Folder, Widget
     * and Plugin, and duplicates are allowed.
     */
    ArrayList mElements = new ArrayList();
    /**
     * Boxed and null until setScreenId runs; getScreenId unboxes it, so calling it earlier throws
     * NullPointerException.
     */
    Long mScreenId;

    /**
     * Every attribute starts as an empty string, so a getter returns "" rather than null until the
     * value is set or read.
     */
    public Panel(Element parent) {
        super(parent);
        setKeyValue(SCREENSHOT_TAG, "");
        setKeyValue(GRID_TAG, "");
        setKeyValue(BACKGROUND_TAG, "");
        setKeyValue(INMARGIN_TAG, "");
        setKeyValue(TOP_TAG, "");
        setKeyValue(BOTTOM_TAG, "");
        setKeyValue(LEFT_TAG, "");
        setKeyValue(RIGHT_TAG, "");
        setKeyValue(IS_LOCK, "");
        mAttributeFilter.add(SCREENSHOT_TAG);
        mAttributeFilter.add(GRID_TAG);
        mAttributeFilter.add(BACKGROUND_TAG);
        mAttributeFilter.add(INMARGIN_TAG);
        mAttributeFilter.add(TOP_TAG);
        mAttributeFilter.add(BOTTOM_TAG);
        mAttributeFilter.add(LEFT_TAG);
        mAttributeFilter.add(RIGHT_TAG);
        mAttributeFilter.add(IS_LOCK);
        // The order here is the order in which onReadDataPersistenceChildren loads children:
        // shortcuts, then folders, widgets and plugins.
        mChildrenFilter.add("shortcut");
        mChildrenFilter.add("folder");
        mChildrenFilter.add("widget");
        mChildrenFilter.add("plugin");
        // The anonymous process fields are instance initializers, which run before this
        // constructor body, so they are already non-null when wrapped here.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);
    }

    @Override
    public void add(Element element) {
        // Any other element type is rejected with InvalidParameterException instead of being
        // stored.
        if (element instanceof Shortcut || element instanceof Folder
                || element instanceof Widget || element instanceof Plugin) {
            mElements.add(element);
        } else
            throw new InvalidParameterException();
    }

    @Override
    public void remove(Element element) {
        if (element instanceof Shortcut || element instanceof Folder
                || element instanceof Widget || element instanceof Plugin) {
            // ArrayList.remove drops only the first equal entry and does nothing if the element is
            // absent.
            mElements.remove(element);
        } else
            throw new InvalidParameterException();
    }

    public String getScreenshot() {
        return getKeyValue(SCREENSHOT_TAG);
    }

    public void setScreenshot(String value) {
        setKeyValue(SCREENSHOT_TAG, value);
    }

    public String getGrid() {
        return getKeyValue(GRID_TAG);
    }

    public void setGrid(String value) {
        setKeyValue(GRID_TAG, value);
    }

    public String getBackground() {
        return getKeyValue(BACKGROUND_TAG);
    }

    public void setBackground(String value) {
        setKeyValue(BACKGROUND_TAG, value);
    }

    public String getInMargin() {
        return getKeyValue(INMARGIN_TAG);
    }

    public void setInMargin(String value) {
        setKeyValue(INMARGIN_TAG, value);
    }
    
    public String getTop() {
        return getKeyValue(TOP_TAG);
    }

    public void setTop(String value) {
        setKeyValue(TOP_TAG, value);
    }

    public String getBottom() {
        return getKeyValue(BOTTOM_TAG);
    }

    public void setBottom(String value) {
        setKeyValue(BOTTOM_TAG, value);
    }

    public String getLeft() {
        return getKeyValue(LEFT_TAG);
    }

    public void setLeft(String value) {
        setKeyValue(LEFT_TAG, value);
    }

    public String getRight() {
        return getKeyValue(RIGHT_TAG);
    }

    public void setRight(String value) {
        setKeyValue(RIGHT_TAG, value);
    }
    
    
    public String getIsLock() {
        return getKeyValue(IS_LOCK);
    }
    
    public void setIsLock(String value) {
        setKeyValue(IS_LOCK, value);
    }

    // implements IContainer
    @Override
    public void addChildrenNum() {
        // Panels keep no child counter; the size of mElements is the only record of their
        // children.
        throw new UnsupportedOperationException();
    }

    // implements IContainer
    @Override
    public int getChildrenNum() {
        throw new UnsupportedOperationException();
    }

    // implements IContainer
    @Override
    public Element getChild(String tagName, int number) {
        // tagName is ignored and number is a plain list index, so an index outside 0 to size-1
        // throws IndexOutOfBoundsException.
        return (Element) mElements.get(number);
    }

    // panels always sit in the desktop container
    @Override
    public long getDBItemId() {
        return LauncherSettings.Favorites.CONTAINER_DESKTOP;
    }

    @Override
    public void setDBItemId(long dbItemId) {
        // The id is fixed by getDBItemId, so it cannot be assigned.
        throw new UnsupportedOperationException();
    }

    @Override
    public long getScreenId() {
        return mScreenId;
    }

    @Override
    public void setScreenId(long screenId) {
        mScreenId = screenId;
    }

    public static Iterator createIterator(Element parent, SharedPreferences persistence,
            SQLiteDatabase db) {
        // Selects every column of every row in the screen table, sorted by ascending _id so panels
        // come back in screen-id order.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String tableName = "screen";

        qb.setTables(tableName);
        Cursor cursor = qb.query(db, null, null, null, null, null, "_id ASC");
        return new CursorIterator(cursor);
    }

    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

        @Override
        public void onReadXmlStartTag(String tagName, XmlPullParser parser) throws IOException,
                ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException, XmlPullParserException {
            // Forwards each start tag to the outer Panel instance's handler, not to this anonymous
            // object.
            Panel.this.onReadXmlStartTag(tagName, parser);
        }

        @Override
        public void onReadXmlEndTag(String tagName, XmlPullParser parser) {
            if (XML_TAG.equals(tagName)) {
                // Only the closing panel tag ends the read; closing tags of nested children are
                // ignored here.
                mIsReadXmlOver = true;
            }
        }

        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) {
            mIsReadXmlOver = false;
            // Clearing here keeps children from an earlier read from piling up when the same panel
            // is read again.
            mElements.clear();
        }

    };

    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) {
        }

        @Override
        public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
            serializer.startTag(null, XML_TAG);
            // Called between startTag and endTag, so whatever it writes lands inside the panel
            // element.
            Panel.this.onWriteXmlTag(serializer);
            // With no children the panel element is written empty.
            if (mElements == null || mElements.isEmpty()) {

            } else {
                for (Object object : mElements) {
                    Element element = (Element) object;
                    element.writeToXml(serializer);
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
        public void onWriteDataPersistenceOwn(SharedPreferences persistence, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceOwn start");
            ContentValues values = new ContentValues();

            // The grid is a "col,row" string, e.g. "4,5" gives col 4 and row 5. A grid without a
            // comma, including the empty default, makes index [1] throw
            // ArrayIndexOutOfBoundsException.
            values.put("_id", mScreenId);
            values.put("col", getGrid().split(",")[0]);
            values.put("row", getGrid().split(",")[1]);
            values.put("background", getBackground());
            values.put("inmargin", getInMargin());
            values.put("top", getTop());
            values.put("bottom", getBottom());
            values.put("left", getLeft());
            values.put("right", getRight());
            // For example, "TRUE" parses as true and stores 1, while "" or "yes" stores 0.
            values.put("lock",
                    Boolean.parseBoolean(getIsLock()) ? 1 : 0);

            // Adds a new row keyed by mScreenId rather than updating an existing one.
            db.insert("screen", null, values);
            // The same grid and margin values are also handed to CarefreeConfigure, with row taken
            // from the second grid part and col from the first.
            CarefreeConfigure.setScreenRowToTransaction(getGrid().split(",")[1]);
            CarefreeConfigure.setScreenColToTransaction(getGrid().split(",")[0]);
            CarefreeConfigure.setScreenInmarginToTransaction(getInMargin());
            CarefreeConfigure.setScreenTopToTransaction(getTop());
            CarefreeConfigure.setScreenBottomToTransaction(getBottom());
            CarefreeConfigure.setScreenLeftToTransaction(getLeft());
            CarefreeConfigure.setScreenRightToTransaction(getRight());
            Log.d(XML_TAG, "onWriteDataPersistenceOwn end");
        }

        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences persistence, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceChildren start");
            // Each child writes itself to the same preferences and database, in list order.
            if (mElements == null || mElements.isEmpty()) {

            } else {
                for (Object object : mElements) {
                    Element element = (Element) object;
                    element.writeToDataPersistence(persistence, db);
                }
            }

            Log.d(XML_TAG, "onWriteDataPersistenceChildren end");
        }
    };

    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
        @Override
        public void onReadDataPersistenceOwn(SharedPreferences persistence, SQLiteDatabase db,
                Object readObject) {
            Log.d(XML_TAG, "onReadDataPersistenceOwn start");
            // readObject must be a Cursor positioned on a screen row; any other type throws
            // ClassCastException.
            Cursor cursor = (Cursor) readObject;
            int x = CarefreeUtil.getCursorInt(cursor, "col");
            int y = CarefreeUtil.getCursorInt(cursor, "row");
            // Rebuilds the "col,row" format that the write path splits, e.g. col 4 and row 5 give
            // "4,5".
            setGrid(x + "," + y);

            String background = CarefreeUtil.getCursorString(cursor,
                    "background");
            setBackground(background);

            int inmargin = CarefreeUtil.getCursorInt(cursor, "inmargin");
            // The margins are read as ints and stored back as decimal strings, e.g. 12 becomes
            // "12".
            setInMargin(String.valueOf(inmargin));

            int top = CarefreeUtil.getCursorInt(cursor, "top");
            setTop(String.valueOf(top));

            int bottom = CarefreeUtil.getCursorInt(cursor, "bottom");
            setBottom(String.valueOf(bottom));

            int  left = CarefreeUtil.getCursorInt(cursor, "left");
            setLeft(String.valueOf(left));

            int right = CarefreeUtil.getCursorInt(cursor, "right");
            setRight(String.valueOf(right));
            
            int isLock = CarefreeUtil.getCursorInt(cursor, "lock");
            // Turns the stored integer back into the string form that setIsLock holds.
            setIsLock(CarefreeUtil.getBooleanStringFromInt(isLock));
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }

        @Override
        public void onReadDataPersistenceChildren(SharedPreferences persistence, SQLiteDatabase db)
                throws ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException {
            Log.d(XML_TAG, "onReadDataPersistenceChildren start");
            // Each child tag gets its own iterator from the factory, and each row it yields
            // becomes a newly created element that reads itself and is added through add, so the
            // type check applies.
            for (int i = 0; i < mChildrenFilter.size(); i++) {
                String childTagName = (String) mChildrenFilter.get(i);
                ElementFactory favoritesFactory = ElementFactory.getInstance();
                Iterator cursor = favoritesFactory.createWorkspaceElementIterator(childTagName,
                        Panel.this, persistence, db);
                while (cursor.hasNext()) {
                    Element child = favoritesFactory.createWorkspaceElement(
                            childTagName, Panel.this);
                    child.readFromDataPersistence(persistence, db, cursor.next());
                    Panel.this.add(child);
                }
            }
            Log.d(XML_TAG, "onReadDataPersistenceChildren end");
        }
    };
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new DataPersistenceWriteCallBackProcess() {

        @Override
        public void onWriteDataPersistenceCallBackOwn(DataPersistenceWriteCallBack callBack) {
        }

        @Override
        public void onWriteDataPersistenceCallBackChildren(DataPersistenceWriteCallBack callBack) {
            Log.d(XML_TAG, "onWriteDataPersistenceCallBackChildren start");
            if (mElements == null || mElements.isEmpty()) {

            } else {
                for (Object object : mElements) {
                    Element element = (Element) object;
                    // Only shortcuts and folders get the callback; widgets and plugins are
                    // skipped.
                    if (element instanceof Shortcut || element instanceof Folder) {
                        element.writeToDataPersistenceCallBack(callBack);
                    }
                }
            }
            Log.d(XML_TAG, "onWriteDataPersistenceCallBackChildren end");
        }

    };

}
