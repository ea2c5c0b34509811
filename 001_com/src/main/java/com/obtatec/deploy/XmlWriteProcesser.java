/*
 * Runs one XmlWriteProcess against a serializer in a fixed sequence and routes failures to that
 * process's logger.
 */
package com.obtatec.deploy;

import org.xmlpull.v1.XmlSerializer;

public class XmlWriteProcesser {

    private XmlWriteProcess mIXmlWriteProcess;

    public XmlWriteProcesser(XmlWriteProcess iXmlWriteProcess) {
        super();
        setXmlWriteProcess(iXmlWriteProcess);
    }

    /**
     * @return the mIXmlWriteProcess
     */
    public XmlWriteProcess getXmlWriteProcess() {
        return mIXmlWriteProcess;
    }

    /**
     * @param mIXmlWriteProcess
     *            the mIXmlWriteProcess to set
     */
    public void setXmlWriteProcess(XmlWriteProcess mIXmlWriteProcess) {
        this.mIXmlWriteProcess = mIXmlWriteProcess;
    }

    /**
     * Start, body and end run in that order. An exception at any step skips the remaining ones,
     * including endDocument, and is logged instead of rethrown, so the output may be an unfinished
     * document.
     */
    public void writeToXml(XmlSerializer xmlSerializer) {
        try {
            mIXmlWriteProcess.onWriteXmlStartDocument(xmlSerializer);
            mIXmlWriteProcess.onWriteXmlTag(xmlSerializer);
            mIXmlWriteProcess.onWriteXmlendDocument(xmlSerializer);
        } catch (Exception e) {
            mIXmlWriteProcess.xmlWriteErrLog(e);
        }
    }

}
