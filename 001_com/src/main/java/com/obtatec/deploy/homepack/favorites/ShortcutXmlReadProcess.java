/*
 * Adapts the generic XML reader to a Shortcut. The inherited mIsReadXmlOver flag is cleared when a
 * document starts and set when the closing shortcut tag arrives, and each start tag passed in
 * between goes to the Shortcut's own onReadXmlStartTag.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.XmlReadProcess;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ShortcutXmlReadProcess extends XmlReadProcess {
    final Shortcut shortcut;

    ShortcutXmlReadProcess(Shortcut parent) {
        shortcut = parent;
    }

    @Override
    public void onReadXmlEndTag(String name, XmlPullParser parser) {
        // End tags other than shortcut leave the flag unchanged.
        if (Shortcut.XML_TAG.equals(name)) {
            mIsReadXmlOver = true;
        }
    }

    @Override
    public void onReadXmlStartDocument(XmlPullParser parser) {
        mIsReadXmlOver = false;
    }

    @Override
    public void onReadXmlStartTag(String startTag,
            XmlPullParser parser) throws IOException,
            ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        shortcut.onReadXmlStartTag(startTag, parser);
    }
}
