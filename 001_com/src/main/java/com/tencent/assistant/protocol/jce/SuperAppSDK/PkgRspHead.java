/*
 * Holds a response header as a JCE struct with a single int requestId under tag 0; PkgRsp nests it
 * under its own tag 0. writeTo and readFrom both use tag 0, and readFrom treats it as required.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgRspHead extends JceStruct implements Cloneable {
    public int requestId = 0;

    public PkgRspHead(int requestId) {
        this.requestId = requestId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.requestId, 0);
    }

    public void display(StringBuilder stringBuilder, int i) {
        // A single field, so display writes only requestId under its name.
        new JceDisplayer(stringBuilder, i).display(this.requestId, "requestId");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Being the only field, requestId passes false, so no separator follows it.
        new JceDisplayer(stringBuilder, i).displaySimple(this.requestId, false);
    }

    public boolean equals(Object obj) {
        // Compares requestId alone; a non-null argument is cast without a check, so it must be a
        // PkgRspHead.
        return obj == null ? false : JceUtil.equals(this.requestId, ((PkgRspHead) obj).requestId);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 after printing a stack trace, consistent with equals.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRspHead";
    }

    public String className() {
        return "SuperAppSDK.PkgRspHead";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public PkgRspHead() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current requestId only tells the stream to read an int; tag 0 is required.
        this.requestId = jceInputStream.read(this.requestId, 0, true);
    }
}
