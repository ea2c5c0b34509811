/*
 * Base for the hooks XmlReadProcesser calls while stepping through a pull parser. There is one
 * hook each for the start-document, start-tag and end-tag events, plus a stop flag checked after
 * end tags and an error logger used when reading fails.
 */
package com.obtatec.deploy;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlReadProcess {

    // 默认为false
    protected boolean mIsReadXmlOver = false;

    public abstract void onReadXmlStartDocument(XmlPullParser xmlPullParser);

    /**
     * Any exception thrown here ends the read loop and is passed to xmlReadErrLog instead of
     * reaching the caller.
     */
    public abstract void onReadXmlStartTag(String tag, XmlPullParser xmlPullParser) throws IOException,
            ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, XmlPullParserException;

    /**
     * Called for every end tag. XmlReadProcesser checks getIsReadXmlEnd right after it, so setting
     * the flag true here stops reading at this tag.
     */
    public abstract void onReadXmlEndTag(String tag, XmlPullParser xmlPullParser);

    /**
     * @return the mIsReadXmlOver
     */
    public boolean getIsReadXmlEnd() {
        return mIsReadXmlOver;
    }

    /**
     * @param isReadXmlOver
     *            the mIsReadXmlOver to set
     */
    public void setIsReadXmlEnd(boolean isReadXmlOver) {
        mIsReadXmlOver = isReadXmlOver;
    }

    public void xmlReadErrLog(Exception e) {
        android.util.Log.e("XmlReadProcess", "Exception: " + e.toString());
        e.printStackTrace();
    }
}
