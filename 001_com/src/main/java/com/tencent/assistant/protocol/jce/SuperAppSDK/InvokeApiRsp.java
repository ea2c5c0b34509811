/*
 * Carries the reply to an API call as a JCE struct: an int ret under tag 0 and a rspContent string
 * under tag 1. readFrom decodes the same two tags that writeTo emits, both as required. equals,
 * display and displaySimple cover the same pair, and the public fields are also reached through
 * getters and setters.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InvokeApiRsp extends JceStruct implements Cloneable {
    public int ret = 0;
    /**
     * Empty by default, so a reply built with the no-argument constructor writes an empty string
     * under tag 1.
     */
    public String rspContent = "";

    public InvokeApiRsp(int ret, String rspContent) {
        this.ret = ret;
        this.rspContent = rspContent;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag numbers here must match readFrom and the sender's definition; reusing a tag for
        // another type breaks decoding.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.rspContent, 1);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.rspContent, "rspContent");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        // Only the last field passes false, so no separator trails rspContent.
        jceDisplayer.displaySimple(this.rspContent, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a check, so callers must pass an InvokeApiRsp or null.
        InvokeApiRsp invokeApiRsp = (InvokeApiRsp) obj;
        return JceUtil.equals(this.ret, invokeApiRsp.ret) && JceUtil.equals(this.rspContent, invokeApiRsp.rspContent);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 after printing a stack trace; equal objects therefore
            // share a hash.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiRsp";
    }

    public String className() {
        return "SuperAppSDK.InvokeApiRsp";
    }

    public Object clone() {
        try {
            // Object.clone copies both fields; rspContent is an immutable String, so sharing it
            // between copies cannot leak changes.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getRspContent() {
        return this.rspContent;
    }

    public void setRspContent(String rspContent) {
        this.rspContent = rspContent;
    }

    public InvokeApiRsp() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        // ret's current value only tells the stream to read an int; both tags are required.
        this.rspContent = jceInputStream.readString(1, true);
    }
}
