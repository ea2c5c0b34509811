/*
 * Drives a pull parser from its current event to END_DOCUMENT and forwards start-document,
 * start-tag and end-tag events to one XmlReadProcess; text and other events are skipped. Reading
 * stops early when the process sets its end flag, and any exception is logged through the process
 * instead of thrown.
 */
package com.obtatec.deploy;

import org.xmlpull.v1.XmlPullParser;

public class XmlReadProcesser {

    private XmlReadProcess mIXmlReadProcess;

    public XmlReadProcesser(XmlReadProcess iXmlReadProcess) {
        super();
        setmIXmlReadProcess(iXmlReadProcess);
    }

    /**
     * @return the mIXmlReadProcess
     */
    public XmlReadProcess getmIXmlReadProcess() {
        return mIXmlReadProcess;
    }

    public void readFromXml(XmlPullParser xmlPullParser) {
        try {
            // Starts from the current event rather than calling next() first, so a parser just
            // given its input delivers START_DOCUMENT to the hook.
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() is null for document events and is used only by the tag hooks.
                String tag = xmlPullParser.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    mIXmlReadProcess.onReadXmlStartDocument(xmlPullParser);
                    break;
                case XmlPullParser.START_TAG:
                    mIXmlReadProcess.onReadXmlStartTag(tag, xmlPullParser);
                    break;
                case XmlPullParser.END_TAG:
                    mIXmlReadProcess.onReadXmlEndTag(tag, xmlPullParser);
                    // The stop flag is checked only after end tags, so a flag set in a start-tag
                    // hook takes effect at the next end tag. Nothing here resets it, so a reused
                    // process stays stopped.
                    if (mIXmlReadProcess.getIsReadXmlEnd()) {
                        return;
                    }
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // The caller sees a normal return either way and cannot tell a failed read from a
            // complete one.
            mIXmlReadProcess.xmlReadErrLog(e);
        }
    }

    /**
     * @param mIXmlReadProcess
     *            the mIXmlReadProcess to set
     */
    public void setmIXmlReadProcess(XmlReadProcess mIXmlReadProcess) {
        this.mIXmlReadProcess = mIXmlReadProcess;
    }
}
