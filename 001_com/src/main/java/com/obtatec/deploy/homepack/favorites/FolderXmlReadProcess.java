/*
 * Drives XML parsing for a folder: each document start clears the children, start tags go to the
 * folder's own handler, and the folder's end tag finishes the read.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.XmlReadProcess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class FolderXmlReadProcess extends XmlReadProcess {

    final Folder folder;

    FolderXmlReadProcess(Folder folder) {
        super();
        this.folder = folder;
    }

    public void onReadXmlStartDocument(XmlPullParser parser) {
        // Clearing at document start keeps a reread from appending duplicate children.
        mIsReadXmlOver = false;
        // clear
        folder.mElements.clear();
    }

    public void onReadXmlStartTag(String name, XmlPullParser parser)throws IOException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        folder.onReadXmlStartTag(name, parser);
    }

    public void onReadXmlEndTag(String name, XmlPullParser parser) {
        // Only the "folder" end tag finishes; nested shortcut end tags leave the flag false.
        if (Folder.XML_TAG.equals(name)) {
            mIsReadXmlOver = true;
        }
    }
}
