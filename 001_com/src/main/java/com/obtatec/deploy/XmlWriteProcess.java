/*
 * Hooks that XmlWriteProcesser calls in order to emit a document start, its body and its end, plus
 * the logger it uses when any of them throws.
 */
package com.obtatec.deploy;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class XmlWriteProcess {

    public abstract void onWriteXmlStartDocument(XmlSerializer xmlSerializer) throws IOException;

    public abstract void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException;

    public abstract void onWriteXmlendDocument(XmlSerializer xmlSerializer) throws IOException;

    public void xmlWriteErrLog(Exception e) {
        android.util.Log.e("XmlWriteProcess", "Exception: " + e.toString());
        e.printStackTrace();
    }

}
