/*
 * Serializes a folder as one "folder" element, with the folder's own output first and each child
 * writing itself inside before the tag closes.
 */
package com.obtatec.deploy.homepack.favorites;

import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.homepack.Element;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

class FolderXmlWriteProcess extends XmlWriteProcess {

    final Folder folder;

    FolderXmlWriteProcess(Folder folder) {
        super();
        this.folder = folder;
    }

    /**
     * Document start and end are no-ops; only the tag body is written.
     */
    public void onWriteXmlStartDocument(XmlSerializer serializer) {
    }

    @Override
    public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, Folder.XML_TAG);

        // Runs before the children so its output precedes them inside the folder element.
        folder.onWriteXmlTag(serializer);

        if (folder.mElements != null && !folder.mElements.isEmpty()) {
            for (Object obj : folder.mElements) {
                ((Element) obj).writeToXml(serializer);
            }
        }

        serializer.endTag(null, Folder.XML_TAG);
    }

    @Override
    public void onWriteXmlendDocument(XmlSerializer serializer) {
    }

}
