/*
 * Maps home-pack XML tags to Element classes and builds from them by reflection.
 * createWorkspaceElement calls the class's public constructor that takes the parent Element.
 * createWorkspaceElementIterator calls the class's public static createIterator with the parent,
 * the preferences and the database. One lazily built instance holds the tag table, and an unknown
 * tag on either path raises ClassNotFoundException.
 */
package com.obtatec.deploy.homepack;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.homepack.applications.Application;
import com.obtatec.deploy.homepack.applications.Applications;
import com.obtatec.deploy.homepack.favorites.Bubble;
import com.obtatec.deploy.homepack.favorites.Desktop;
import com.obtatec.deploy.homepack.favorites.DisplayOptions;
import com.obtatec.deploy.homepack.favorites.Dock;
import com.obtatec.deploy.homepack.favorites.Folder;
import com.obtatec.deploy.homepack.favorites.FolderParam;
import com.obtatec.deploy.homepack.favorites.Font;
import com.obtatec.deploy.homepack.favorites.Indicator;
import com.obtatec.deploy.homepack.favorites.Panel;
import com.obtatec.deploy.homepack.favorites.Plugin;
import com.obtatec.deploy.homepack.favorites.Shortcut;
import com.obtatec.deploy.homepack.favorites.Widget;
import com.obtatec.deploy.homepack.favorites.Workspace;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Makes the element of a home-pack tag, and the iterator over its stored copies (each element
 * class's static createIterator(Element, SharedPreferences, SQLiteDatabase)).
 */
public class ElementFactory {

    private static ElementFactory sInstance;
    /**
     * Filled once in the constructor; if two classes share an XML_TAG, the later put replaces the
     * earlier one.
     */
    private final HashMap<String, Class<? extends Element>> mClasses = new HashMap<String, Class<? extends Element>>();

    private ElementFactory() {
        mClasses.put(Workspace.XML_TAG, Workspace.class);
        mClasses.put(Dock.XML_TAG, Dock.class);
        mClasses.put(Desktop.XML_TAG, Desktop.class);
        mClasses.put(Panel.XML_TAG, Panel.class);
        mClasses.put(Shortcut.XML_TAG, Shortcut.class);
        mClasses.put(Folder.XML_TAG, Folder.class);
        mClasses.put(Widget.XML_TAG, Widget.class);
        mClasses.put(Plugin.XML_TAG, Plugin.class);
        mClasses.put(DisplayOptions.XML_TAG, DisplayOptions.class);
        mClasses.put(FolderParam.XML_TAG, FolderParam.class);
        mClasses.put(Bubble.XML_TAG, Bubble.class);
        mClasses.put(Indicator.XML_TAG, Indicator.class);
        mClasses.put(Font.XML_TAG, Font.class);
        mClasses.put(Applications.XML_TAG, Applications.class);
        mClasses.put(Application.XML_TAG, Application.class);
    }

    /**
     * Synchronized so that two first callers cannot build two factories.
     */
    public static synchronized ElementFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ElementFactory();
        }
        return sInstance;
    }

    private Class<? extends Element> getElementClass(String tag) throws ClassNotFoundException {
        Class<? extends Element> clazz = mClasses.get(tag);
        if (clazz == null) {
            throw new ClassNotFoundException(tag);
        }
        return clazz;
    }

    public Element createWorkspaceElement(String tag, Element parent) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Each class needs a public constructor taking exactly an Element; without one,
        // NoSuchMethodException is thrown. Anything the constructor throws arrives wrapped in
        // InvocationTargetException.
        return getElementClass(tag).getConstructor(Element.class).newInstance(parent);
    }

    public Iterator createWorkspaceElementIterator(String tag, Element parent, SharedPreferences sp,
            SQLiteDatabase db) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // getMethod also finds a public static createIterator declared on a superclass. Invoking
        // with a null receiver requires the method to be static, and a result that is not an
        // Iterator fails the cast with ClassCastException.
        return (Iterator) getElementClass(tag)
                .getMethod("createIterator", Element.class, SharedPreferences.class, SQLiteDatabase.class)
                .invoke(null, parent, sp, db);
    }
}
