/*
 * Writes a Shortcut as a shortcut element whose content comes from the Shortcut's own
 * onWriteXmlTag; the start and end document hooks add nothing.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.XmlWriteProcess;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

class ShortcutXmlWriteProcess extends XmlWriteProcess {
    final Shortcut shortcut;

    ShortcutXmlWriteProcess(Shortcut parent) {
        shortcut = parent;
    }

    @Override
    public void onWriteXmlStartDocument(XmlSerializer serializer) {
    }

    @Override
    public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
        // Opening the tag before the delegated call and closing it after keeps the Shortcut's
        // output nested inside the element.
        serializer.startTag(null, Shortcut.XML_TAG);
        shortcut.onWriteXmlTag(serializer);
        serializer.endTag(null, Shortcut.XML_TAG);
    }

    @Override
    public void onWriteXmlendDocument(XmlSerializer serializer) {
    }
}
