/*
 * Models one launcher folder as string attributes plus an ordered list of shortcut children, and
 * wires five process objects that move it between XML and the SQLite favorites table. The
 * constructor seeds each attribute, registers attribute and child names in filters inherited from
 * Element, and wraps each process in its processer. createIterator selects the folder rows that
 * become Folder objects. The read or write process then stores the row id in mDBItemId, and
 * getDBItemId refuses to return it before that. The screen accessors and setDBItemId always throw,
 * so a Folder never reports a screen.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.obtatec.deploy.CursorIterator;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

public class Folder extends Element implements IContainer {

    public static final String XML_TAG = "folder";  
    public static final String CELL_TAG = "cell";
    public static final String CUSTOM_ICON_TAG = "custom-icon";
    public static final String BACKGROUND_TAG = "background";
    public static final String LABEL_SHOWN_TAG = "label-shown";
    public static final String TITLE_TAG = "title";
    public static final String SCALE_MODE_TAG = "scale-mode";
    public static final String MOVE_TAG = "move";
    public static final String DELETE_TAG = "delete";
    public static final String COLOR_TAG = "color";
    public static final String TYPE_TAG = "type";  
    public static final String MOREAPP_TAG = "more-app";
    public static final String SMARTARRANGE_CATEGORY_ID_TAG = "smartarrange-category-id";

    /**
     * Holds only Shortcut instances, because add and remove reject anything else; the XML reader
     * clears it at each document start, and the write and XML processes walk it in insertion
     * order.
     */
    ArrayList mElements = new ArrayList();

    private XmlReadProcess mXmlReadProcess = new FolderXmlReadProcess(this);
    private XmlWriteProcess mXmlWriteProcess = new FolderXmlWriteProcess(this);
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new FolderDataPersistenceWriteProcess(this);
    private DataPersistenceReadProcess mDataPersistenceReadProcess = new FolderDataPersistenceReadProcess(this);
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new FolderDataPersistenceWriteCallBackProcess(
            this);

    /*package*/ long mDBItemId = -10000;
    /**
     * Counts only calls to addChildrenNum; add and remove leave it unchanged, so it can differ
     * from the size of mElements.
     */
    private int mChildrenNum = 0;

    public Folder(Element parent) {
        super(parent);

        // Each attribute is seeded before any read; an empty cell still has to be replaced before
        // a database write, which splits it into four comma-separated numbers.
        setKeyValue(CELL_TAG, "");
        setKeyValue(CUSTOM_ICON_TAG, "");
        setKeyValue(BACKGROUND_TAG, "");
        setKeyValue(LABEL_SHOWN_TAG, "");
        setKeyValue(TITLE_TAG, "");
        setKeyValue(SCALE_MODE_TAG, "");
        setKeyValue(MOVE_TAG, "");
        setKeyValue(DELETE_TAG, "");
        setKeyValue(COLOR_TAG, "");
        setKeyValue(TYPE_TAG, "");
        setKeyValue(MOREAPP_TAG, "");
        // The category id defaults to "-1" rather than empty because the write process passes it
        // to Integer.valueOf, which throws NumberFormatException on an empty string.
        setKeyValue(SMARTARRANGE_CATEGORY_ID_TAG, "-1");

        mAttributeFilter.add(CELL_TAG);
        mAttributeFilter.add(CUSTOM_ICON_TAG);
        mAttributeFilter.add(BACKGROUND_TAG);
        mAttributeFilter.add(LABEL_SHOWN_TAG);
        mAttributeFilter.add(TITLE_TAG);
        mAttributeFilter.add(SCALE_MODE_TAG);
        mAttributeFilter.add(MOVE_TAG);
        mAttributeFilter.add(DELETE_TAG);
        mAttributeFilter.add(COLOR_TAG);
        mAttributeFilter.add(TYPE_TAG);
        mAttributeFilter.add(MOREAPP_TAG);
        mAttributeFilter.add(SMARTARRANGE_CATEGORY_ID_TAG);

        // Only "shortcut" is registered, so the children read loop queries and builds shortcut
        // elements and nothing else.
        mChildrenFilter.add("shortcut");

        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);
    }

    /**
     * The selected codes are 2 and 18 with bit 32 optionally added, so 2|32 gives 34 and 18|32
     * gives 50; the read process later tests bits 16 and 32 of the same value.
     */
    public static Iterator createIterator(Element parent, SharedPreferences sp, SQLiteDatabase db) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("favorites");
        // The parent must implement IContainer or this cast throws ClassCastException.
        IContainer container = (IContainer) parent;
        // plain and dock folders, each with or without the more-app flag (0x20)
        String selection = "(itemType=2 or itemType=18 or itemType=34 or itemType=50)";
        // A parent id of -101 skips the screen filter; any other id tries to narrow the selection
        // to the parent's screen.
        if (container.getDBItemId() != -101L) {
            try {
                selection = "(itemType=2 or itemType=18 or itemType=34 or itemType=50) and screen=" + container.getScreenId();
            } catch (UnsupportedOperationException uoe) {
                // parent has no screen; keep the unrestricted selection
            }
        }
        // The null projection returns every column, which the read process needs since it looks
        // columns up by name.
        Cursor c = builder.query(db, null, selection, null, null, null, null);
        return new CursorIterator(c);
    }

    public String getCell() {
        return getKeyValue(CELL_TAG);
    }

    public String getCustomIcon() {
        return getKeyValue(CUSTOM_ICON_TAG);
    }

    public String getBackground() {
        return getKeyValue(BACKGROUND_TAG);
    }

    public String getLabelShown() {
        return getKeyValue(LABEL_SHOWN_TAG);
    }

    public String getTitle() {
        return getKeyValue(TITLE_TAG);
    }

    /**
     * Falls back to "FILL" when the value is null or empty, so the write process's
     * ScaleMode.valueOf gets a constant name instead of an empty string it would reject.
     */
    public String getScaleMode() {
        String value = getKeyValue(SCALE_MODE_TAG);
        if (value == null || value.isEmpty()) {
            value = "FILL";
        }
        return value;
    }

    public String getMove() {
        return getKeyValue(MOVE_TAG);
    }

    public String getDelete() {
        return getKeyValue(DELETE_TAG);
    }

    public String getColor() {
        return getKeyValue(COLOR_TAG);
    }

    public String getType() {
        return getKeyValue(TYPE_TAG);
    }

    public String getMoreApp() {
        return getKeyValue(MOREAPP_TAG);
    }
    
    public String getSmartarrangeCategoryId() {
        return getKeyValue(SMARTARRANGE_CATEGORY_ID_TAG);
    }

    public void setCell(String value) {
        setKeyValue(CELL_TAG, value);
    }

    public void setCustomIcon(String value) {
        setKeyValue(CUSTOM_ICON_TAG, value);
    }

    public void setBackground(String value) {
        setKeyValue(BACKGROUND_TAG, value);
    }

    public void setLabelShown(String value) {
        setKeyValue(LABEL_SHOWN_TAG, value);
    }

    public void setTitle(String value) {
        setKeyValue(TITLE_TAG, value);
    }

    public void setScaleMode(String value) {
        setKeyValue(SCALE_MODE_TAG, value);
    }

    public void setMove(String value) {
        setKeyValue(MOVE_TAG, value);
    }

    public void setDelete(String value) {
        setKeyValue(DELETE_TAG, value);
    }

    public void setColor(String value) {
        setKeyValue(COLOR_TAG, value);
    }

    public void setType(String value) {
        setKeyValue(TYPE_TAG, value);
    }

    public void setMoreApp(String value) {
        setKeyValue(MOREAPP_TAG, value);
    }
    
    public void setSmartarrangeCategoryId(String value) {
        setKeyValue(SMARTARRANGE_CATEGORY_ID_TAG, value);
    }

    /**
     * Any Element other than a Shortcut throws InvalidParameterException, which also aborts the
     * database read loop that calls add.
     */
    public void add(Element e) {
        if (!(e instanceof Shortcut)) {
            throw new InvalidParameterException();
        }
        mElements.add(e);
    }

    /**
     * Ignores name and indexes straight into mElements, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public Element getChild(String name, int index) {
        return (Element) mElements.get(index);
    }

    /**
     * Removal matches by equals and leaves the list unchanged when the shortcut is absent.
     */
    public void remove(Element e) {
        if (!(e instanceof Shortcut)) {
            throw new InvalidParameterException();
        }
        mElements.remove(e);
    }

    public void addChildrenNum() {
        mChildrenNum++;
    }

    public int getChildrenNum() {
        return mChildrenNum;
    }

    /**
     * -10000 marks an id not yet loaded or inserted; the read process copies it from the _id
     * column and the write process from db.insert, and any call before either throws
     * RuntimeException.
     */
    public long getDBItemId() {
        if (mDBItemId == -10000) {
            throw new RuntimeException("mDBItemId invalid");
        }
        return mDBItemId;
    }

    /**
     * Always throws; createIterator and the write process catch this and drop the screen filter or
     * column.
     */
    public long getScreenId() {
        throw new UnsupportedOperationException();
    }

    public void setDBItemId(long itemId) {
        throw new UnsupportedOperationException();
    }

    public void setScreenId(long screenId) {
        throw new UnsupportedOperationException();
    }

}
