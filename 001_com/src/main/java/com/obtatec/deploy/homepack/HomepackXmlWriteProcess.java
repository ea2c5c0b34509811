/*
 * Writes a Homepack as a single root element: the tag is opened, the non-empty attributes are
 * written, each workspace writes its own subtree in list order, and the tag is closed. The
 * document start and end hooks do nothing.
 */
package com.obtatec.deploy.homepack;

import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.homepack.favorites.Workspace;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

class HomepackXmlWriteProcess extends XmlWriteProcess {
    final Homepack homepack;

    HomepackXmlWriteProcess(Homepack homepack) {
        this.homepack = homepack;
    }

    @Override
    public void onWriteXmlStartDocument(XmlSerializer xmlSerializer) {
    }

    @Override
    public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(null, Homepack.XML_TAG);
        homepack.onWriteXmlTag(xmlSerializer);
        // With no workspaces the root holds only its attribute tags.
        if (homepack.mWorkspaces != null && !homepack.mWorkspaces.isEmpty()) {
            for (Workspace workspace : (ArrayList<Workspace>) homepack.mWorkspaces) {
                workspace.writeToXml(xmlSerializer);
            }
        }
        xmlSerializer.endTag(null, Homepack.XML_TAG);
    }

    @Override
    public void onWriteXmlendDocument(XmlSerializer xmlSerializer) {
    }
}
