/*
 * Holds the children of one workspace element in six typed lists: docks, desktops, display
 * options, bubbles, indicators and fonts. It moves those children between an XML document,
 * SharedPreferences/SQLite storage and a write callback. The constructor registers the six child
 * tag names in mChildrenFilter and wraps five anonymous process objects in the inherited processer
 * fields. XML reading clears every list at document start and marks completion when the closing
 * workspace tag arrives. Writing visits the lists in a fixed order, while add and remove route
 * each element to its list by runtime type.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBack;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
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

/**
 * 
 * 整个节点的集合 This class is a single workspace, which has some children of dock, desktop,
 * display-options, bubble, indicator, font
 */
public class Workspace extends Element {

    /**
     * Serves both as the log tag and as the XML element name, so renaming it changes the element
     * name written to and matched in documents.
     */
    private static final String TAG = "workspace";
    public static final String XML_TAG = TAG;

    /**
     * The lists are raw, and each holds only the type that add puts there; the write loops cast to
     * that type, so anything else inserted directly would throw ClassCastException while writing.
     */
    ArrayList mDocks = new ArrayList();
    ArrayList mDesktops = new ArrayList();
    ArrayList mDisplayOptionss = new ArrayList();
    ArrayList mBubbles = new ArrayList();
    ArrayList mIndicators = new ArrayList();
    ArrayList mFonts = new ArrayList();

    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {
        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) {
            // Clearing every list at document start means reading the same Workspace twice
            // replaces its children instead of appending duplicates.
            mIsReadXmlOver = false;
            mDocks.clear();
            mDesktops.clear();
            mDisplayOptionss.clear();
            mBubbles.clear();
            mIndicators.clear();
            mFonts.clear();
        }

        @Override
        public void onReadXmlEndTag(String tag, XmlPullParser parser) {
            if (XML_TAG.equals(tag)) {
                // Only the closing tag named like this element sets the flag; end tags of
                // children, which carry other names, leave it false.
                mIsReadXmlOver = true;
            }
        }

        @Override
        public void onReadXmlStartTag(String tag, XmlPullParser parser)
                throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException, XmlPullParserException {
            // Start tags are handed to the enclosing object's own onReadXmlStartTag, so child
            // creation during XML reading happens there rather than in this anonymous class.
            Workspace.this.onReadXmlStartTag(tag, parser);
        }
    };

    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {
        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) {
        }

        @Override
        public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
            // Children are written grouped by list (docks, desktops, display options, bubbles,
            // indicators, fonts), not in the order they were read or added, so interleaved
            // children come back regrouped after a round trip.
            serializer.startTag(null, XML_TAG);

            // The lists are created at construction, so in practice only the emptiness check
            // matters here: an empty list writes nothing.
            if (mDocks != null && !mDocks.isEmpty()) {
                Iterator iterator = mDocks.iterator();
                while (iterator.hasNext()) {
                    Dock c = (Dock) iterator.next();
                    c.writeToXml(serializer);
                }
            }
            if (mDesktops != null && !mDesktops.isEmpty()) {
                Iterator iterator = mDesktops.iterator();
                while (iterator.hasNext()) {
                    Desktop c = (Desktop) iterator.next();
                    c.writeToXml(serializer);
                }
            }
            if (mDisplayOptionss != null && !mDisplayOptionss.isEmpty()) {
                Iterator iterator = mDisplayOptionss.iterator();
                while (iterator.hasNext()) {
                    DisplayOptions c = (DisplayOptions) iterator.next();
                    c.writeToXml(serializer);
                }
            }
            if (mBubbles != null && !mBubbles.isEmpty()) {
                Iterator iterator = mBubbles.iterator();
                while (iterator.hasNext()) {
                    Bubble c = (Bubble) iterator.next();
                    c.writeToXml(serializer);
                }
            }

            if (mIndicators != null && !mIndicators.isEmpty()) {
                Iterator iterator = mIndicators.iterator();
                while (iterator.hasNext()) {
                    Indicator c = (Indicator) iterator.next();
                    c.writeToXml(serializer);
                }
            }
            if (mFonts != null && !mFonts.isEmpty()) {
                Iterator iterator = mFonts.iterator();
                while (iterator.hasNext()) {
                    Font c = (Font) iterator.next();
                    c.writeToXml(serializer);
                }
            }

            // The end tag is written even when all six lists are empty, giving an empty workspace
            // element.
            serializer.endTag(null, XML_TAG);
        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer serializer) {
        }
    };

    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
        // The workspace itself stores nothing of its own; only its children are persisted.
        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences sp,
                SQLiteDatabase db) {
        }

        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences sp,
                SQLiteDatabase db) {
            Log.d(TAG, "onWriteDataPersistenceChildren start");
            // Children are persisted in the same fixed list order used for XML.
            if (mDocks != null && !mDocks.isEmpty()) {
                Iterator iterator = mDocks.iterator();
                while (iterator.hasNext()) {
                    Dock c = (Dock) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }
            if (mDesktops != null && !mDesktops.isEmpty()) {
                Iterator iterator = mDesktops.iterator();
                while (iterator.hasNext()) {
                    Desktop c = (Desktop) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }
            if (mDisplayOptionss != null && !mDisplayOptionss.isEmpty()) {
                Iterator iterator = mDisplayOptionss.iterator();
                while (iterator.hasNext()) {
                    DisplayOptions c = (DisplayOptions) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }
            if (mBubbles != null && !mBubbles.isEmpty()) {
                Iterator iterator = mBubbles.iterator();
                while (iterator.hasNext()) {
                    Bubble c = (Bubble) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }

            if (mIndicators != null && !mIndicators.isEmpty()) {
                Iterator iterator = mIndicators.iterator();
                while (iterator.hasNext()) {
                    Indicator c = (Indicator) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }
            if (mFonts != null && !mFonts.isEmpty()) {
                Iterator iterator = mFonts.iterator();
                while (iterator.hasNext()) {
                    Font c = (Font) iterator.next();
                    c.writeToDataPersistence(sp, db);
                }
            }
            Log.d(TAG, "onWriteDataPersistenceChildren end");
        }
    };

    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
        @Override
        public void onReadDataPersistenceOwn(SharedPreferences sp,
                SQLiteDatabase db, Object element) {
        }

        @Override
        public void onReadDataPersistenceChildren(SharedPreferences sp,
                SQLiteDatabase db) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException {
            Log.d(TAG, "onReadDataPersistenceChildren start");
            // Tags are read in the order the constructor registered them, so all docks are loaded
            // first and all fonts last.
            for (int i = 0; i < mChildrenFilter.size(); i++) {
                String tagName = (String) mChildrenFilter.get(i);

                ElementFactory factory = ElementFactory.getInstance();
                // The factory supplies one iterator of stored ids per tag name. For each id, one
                // new element is created, filled from storage by readFromDataPersistence, and then
                // routed by add; for example, two ids under "desktop" yield two added elements.
                Iterator itElement = factory.createWorkspaceElementIterator(
                        tagName, Workspace.this, sp, db);
                while (itElement.hasNext()) {
                    // The element is created before next() is called, so if creation throws, that
                    // id is left unconsumed.
                    Element element = factory.createWorkspaceElement(tagName, Workspace.this);
                    Object elementId = itElement.next();
                    element.readFromDataPersistence(sp, db, elementId);

                    // add throws InvalidParameterException if the factory returns an element of
                    // none of the six types, which aborts the rest of the load.
                    Workspace.this.add(element);
                }
            }
            Log.d(TAG, "onReadDataPersistenceChildren end");
        }
    };

    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new DataPersistenceWriteCallBackProcess() {
        @Override
        public void onWriteDataPersistenceCallBackOwn(DataPersistenceWriteCallBack persistenceWriteCallBack) {
        }

        @Override
        public void onWriteDataPersistenceCallBackChildren(DataPersistenceWriteCallBack persistenceWriteCallBack) {
            // Only docks and desktops receive the callback, in that order; the other four lists
            // take no part in this pass.
            Log.d(TAG, "onWriteDataPersistenceCallBackChildren start");
            if (mDocks != null && !mDocks.isEmpty()) {
                Iterator iterator = mDocks.iterator();
                while (iterator.hasNext()) {
                    Dock c = (Dock) iterator.next();
                    c.writeToDataPersistenceCallBack(persistenceWriteCallBack);
                }
            }
            if (mDesktops != null && !mDesktops.isEmpty()) {
                Iterator iterator = mDesktops.iterator();
                while (iterator.hasNext()) {
                    Desktop c = (Desktop) iterator.next();
                    c.writeToDataPersistenceCallBack(persistenceWriteCallBack);
                }
            }
            Log.d(TAG, "onWriteDataPersistenceCallBackChildren end");
        }
    };

    /**
     * Ignores all three arguments and always returns a new SingleIterator.
     */
    public static Iterator createIterator(Element element, SharedPreferences sp, SQLiteDatabase db) {
        return new SingleIterator();
    }

    /**
     * The processer fields assigned below are inherited and are set here, after super(parent) has
     * returned.
     */
    public Workspace(Element parent) {
        super(parent);

        // These strings are the same ones getChild accepts and the same ones passed to the factory
        // during the storage read.
        mChildrenFilter.add("dock");
        mChildrenFilter.add("desktop");
        mChildrenFilter.add("display-options");
        mChildrenFilter.add("bubble");
        mChildrenFilter.add("indicator");
        mChildrenFilter.add("font");

        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);
    }

    /**
     * Type checks run in a fixed order, and the first match wins. A null element fails every
     * instanceof test and so throws InvalidParameterException. Duplicates are kept, because the
     * lists do not check membership.
     */
    @Override
    public void add(Element element) {
        if (element instanceof Dock) {
            mDocks.add((Dock) element);
        } else if (element instanceof Desktop) {
            mDesktops.add((Desktop) element);
        } else if (element instanceof DisplayOptions) {
            mDisplayOptionss.add((DisplayOptions) element);
        } else if (element instanceof Bubble) {
            mBubbles.add((Bubble) element);
        } else if (element instanceof Indicator) {
            mIndicators.add((Indicator) element);
        } else if (element instanceof Font) {
            mFonts.add((Font) element);
        } else {
            throw new InvalidParameterException();
        }
    }

    /**
     * The cast makes ArrayList pick remove(Object) rather than remove(int), so only the first
     * equal occurrence is removed. An absent element of a known type is ignored, while null or an
     * unknown type throws InvalidParameterException.
     */
    @Override
    public void remove(Element element) {
        if (element instanceof Dock) {
            mDocks.remove((Dock) element);
        } else if (element instanceof Desktop) {
            mDesktops.remove((Desktop) element);
        } else if (element instanceof DisplayOptions) {
            mDisplayOptionss.remove((DisplayOptions) element);
        } else if (element instanceof Bubble) {
            mBubbles.remove((Bubble) element);
        } else if (element instanceof Indicator) {
            mIndicators.remove((Indicator) element);
        } else if (element instanceof Font) {
            mFonts.remove((Font) element);
        } else {
            throw new InvalidParameterException();
        }
    }

    /**
     * Returns the index-th child of the list named by filter; for example, ("desktop", 1) gives
     * the second desktop. A null filter throws NullPointerException from equals, an index outside
     * the list throws IndexOutOfBoundsException from ArrayList.get, and an unknown name throws
     * InvalidParameterException.
     */
    @Override
    public Element getChild(String filter, int index) {
        Element element = null;
        if (filter.equals("dock")) {
            element = (Element) mDocks.get(index);
        } else if (filter.equals("desktop")) {
            element = (Element) mDesktops.get(index);
        } else if (filter.equals("display-options")) {
            element = (Element) mDisplayOptionss.get(index);
        } else if (filter.equals("bubble")) {
            element = (Element) mBubbles.get(index);
        } else if (filter.equals("indicator")) {
            element = (Element) mIndicators.get(index);
        } else if (filter.equals("font")) {
            element = (Element) mFonts.get(index);
        } else {
            throw new InvalidParameterException();
        }
        return element;
    }
}
