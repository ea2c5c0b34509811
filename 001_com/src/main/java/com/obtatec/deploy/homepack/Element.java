/*
 * Holds an XML/persistence tree node whose string attributes are kept in insertion order, with the
 * actual read/write work handed to processer objects that a subclass must assign in its
 * constructor. While XML is read, each start tag is routed either to an attribute (its text is
 * reformatted, passed through GnUtils and stored) or to a new child built by ElementFactory, which
 * reads its own subtree before it is added. When XML is written, each non-empty attribute becomes
 * a tag holding its text. The read/write entry points dereference the five processer fields, so
 * calling one before the subclass has set it throws a NullPointerException.
 */
package com.obtatec.deploy.homepack;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.GnUtils;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcesser;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class Element {
    /**
     * Insertion order is kept so attributes are written back in the order they were first set;
     * keys and values are both Strings.
     */
    protected LinkedHashMap mKeyValues = new LinkedHashMap();
    /**
     * Tag names read as scalar attributes rather than as child elements.
     */
    protected ArrayList mAttributeFilter = new ArrayList();       
    /**
     * Tag names that become child elements; process classes walk this list to know which child
     * kinds to load.
     */
    public ArrayList mChildrenFilter = new ArrayList();    
    public Element mParent;              

    protected XmlReadProcesser mXmlReadProcesser;
    protected XmlWriteProcesser mXmlWriteProcesser;
    protected DataPersistenceWriteProcesser mDataPersistenceWriteProcesser;
    protected DataPersistenceReadProcesser mDataPersistenceReadProcesser;
    protected DataPersistenceWriteCallBackProcesser mDataPersistenceWriteCallBackProcesser;

    public Element(Element parent) {
        mParent = parent;     
    }

    /**
     * The base node has no children; container subclasses override add, getChild and remove.
     */
    public void add(Element element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Hook run on each new child before it reads its XML, so a subclass can prepare it first.
     */
    protected void configNewChild(Element newChild) {
    }

    /**
     * Hook to rewrite raw tag text before it is stored; the default keeps it unchanged.
     */
    protected String formateBeforeSetAttribute(String key, String value) {
        return value;
    }

    public Element getChild(String key, int index) {
        throw new UnsupportedOperationException();
    }

    public Iterator getEntrySetIterator() {
        return mKeyValues.entrySet().iterator();
    }

    public String getKeyValue(String key) {
        return (String) mKeyValues.get(key);
    }

    public void onReadXmlStartTag(String tag, XmlPullParser xmlPullParser)
            throws IOException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, XmlPullParserException {
        // The attribute check runs first, so a tag listed in both filters is read as an attribute;
        // nextText also moves the parser onto that tag's end tag.
        if (mAttributeFilter.contains(tag)) {
            String value = xmlPullParser.nextText();
            value = formateBeforeSetAttribute(tag, value);
            // Applied after the subclass formatting, to every attribute value.
            value = GnUtils.fixComponentIntent(tag, value);
            setKeyValue(tag, value);
        } else if (mChildrenFilter.contains(tag)) {
            Element childelement = ElementFactory.getInstance()
                    .createWorkspaceElement(tag, this);
            configNewChild(childelement);
            // The child reads its whole subtree from the same parser before it is attached, so
            // this parent carries on reading after the child's end tag.
            childelement.readFromXml(xmlPullParser);
            add(childelement);
        }
    }

    public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException {
        Iterator itr = getEntrySetIterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Null or empty values are skipped: an attribute seeded with "" and never filled
            // produces no tag at all.
            if (value != null && !value.isEmpty()) {
                xmlSerializer.startTag(null, key);
                xmlSerializer.text(value);
                xmlSerializer.endTag(null, key);
            }
        }
    }

    public void readFromDataPersistence(SharedPreferences editor,
            SQLiteDatabase cr, Object extra) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // Both stores are demanded here even though a particular processer may use only one of
        // them.
        if (editor == null || cr == null) {
            throw new IllegalArgumentException(
                    "Editor and cr should be set before this operation");
        }

        mDataPersistenceReadProcesser.readFromDataPersistence(editor, cr, extra);
    }

    public void readFromXml(XmlPullParser xmlPullParser) {
        mXmlReadProcesser.readFromXml(xmlPullParser);
    }

    public void remove(Element element) {
        throw new UnsupportedOperationException();
    }

    public void setKeyValue(String key, String value) {
        mKeyValues.put(key, value);
    }

    /**
     * Same precondition as reading: both stores must be non-null or IllegalArgumentException is
     * thrown before any processer runs.
     */
    public void writeToDataPersistence(SharedPreferences editor,
            SQLiteDatabase cr) {
        if (editor == null || cr == null) {
            throw new IllegalArgumentException(
                    "Editor and cr should be set before this operation");
        }

        mDataPersistenceWriteProcesser.writeToDataPersistence(editor, cr);
    }

    public void writeToDataPersistenceCallBack(
            DataPersistenceWriteCallBack cb) {
        mDataPersistenceWriteCallBackProcesser.writeToDataPersistenceCallBack(
                cb);
    }

    public void writeToXml(XmlSerializer xmlSerializer) {
        mXmlWriteProcesser.writeToXml(xmlSerializer);
    }
}
