/*
 * Carries one API call request as a JCE struct: an int cmd under tag 0 and a reqContent string
 * under tag 1. writeTo and readFrom must keep these two tags in step with each other and with the
 * peer, and display, displaySimple and equals cover the same pair.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InvokeApiReq extends JceStruct implements Cloneable {
    public int cmd = 0;
    /**
     * Starts as an empty string, so a request built with the no-argument constructor still has a
     * string to write under tag 1.
     */
    public String reqContent = "";

    public InvokeApiReq(int cmd, String reqContent) {
        this.cmd = cmd;
        this.reqContent = reqContent;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cmd, 0);
        jceOutputStream.write(this.reqContent, 1);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.cmd, "cmd");
        jceDisplayer.display(this.reqContent, "reqContent");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.cmd, true);
        // False on the last field tells the displayer not to append a separator after reqContent.
        jceDisplayer.displaySimple(this.reqContent, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so it must be an InvokeApiReq or null.
        InvokeApiReq invokeApiReq = (InvokeApiReq) obj;
        return JceUtil.equals(this.cmd, invokeApiReq.cmd) && JceUtil.equals(this.reqContent, invokeApiReq.reqContent);
    }

    public int hashCode() {
        // No key fields are declared, so every instance hashes to 0 after printing a stack trace,
        // which stays consistent with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq";
    }

    public String className() {
        return "SuperAppSDK.InvokeApiReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int getCmd() {
        return this.cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getReqContent() {
        return this.reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
    }

    public InvokeApiReq() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.cmd = jceInputStream.read(this.cmd, 0, true);
        // Both tags are required; cmd's current value serves only as the int type hint, and
        // readString replaces reqContent with the decoded text.
        this.reqContent = jceInputStream.readString(1, true);
    }
}
