/*
 * Adapts the generic XML read loop to a Homepack: the start of a document empties the workspace
 * list, every start tag is handed to Homepack.onReadXmlStartTag, and the root's end tag sets
 * mIsReadXmlOver to end reading.
 */
package com.obtatec.deploy.homepack;

import com.obtatec.deploy.XmlReadProcess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class HomepackXmlReadProcess extends XmlReadProcess {
    final Homepack homepack;

    HomepackXmlReadProcess(Homepack homepack) {
        this.homepack = homepack;
    }

    @Override
    public void onReadXmlEndTag(String tag, XmlPullParser xmlPullParser) {
        if (Homepack.XML_TAG.equals(tag)) {
            // Only the root's end tag ends reading; end tags of other names leave the flag
            // unchanged.
            mIsReadXmlOver = true;
        }
    }

    @Override
    public void onReadXmlStartDocument(XmlPullParser xmlPullParser) {
        mIsReadXmlOver = false;
        // Clearing makes a second read replace the workspaces instead of appending; attributes are
        // not reset, so one missing from the new XML keeps its previous value.
        homepack.mWorkspaces.clear();
    }

    @Override
    public void onReadXmlStartTag(String tag, XmlPullParser xmlPullParser)
            throws IOException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException, XmlPullParserException {
        homepack.onReadXmlStartTag(tag, xmlPullParser);
    }
}
