/*
 * Wraps a response for transport as a JCE struct: a nested PkgRspHead under tag 0 and a body byte
 * array under tag 1. writeTo writes the head as a nested struct and then the body. readFrom
 * decodes both as required, using cache_head and cache_body to tell the stream which types to
 * build.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgRsp extends JceStruct implements Cloneable {
    /**
     * Static templates shared by all instances, used by readFrom only for their types.
     */
    static byte[] cache_body = null;
    static PkgRspHead cache_head = null;
    public byte[] body = null;
    public PkgRspHead head = null;

    static {
        // A fresh PkgRspHead marks tag 0 as that struct, and the one-byte array marks tag 1 as a
        // byte array.
        cache_head = new PkgRspHead();
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    /**
     * Both arguments are stored by reference, so the caller's head and body are shared.
     */
    public PkgRsp(PkgRspHead pkgRspHead, byte[] body) {
        this.head = pkgRspHead;
        this.body = body;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 1 must match readFrom and the sender's definition.
        jceOutputStream.write(this.head, 0);
        jceOutputStream.write(this.body, 1);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.body, "body");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.body, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PkgRsp pkgRsp = (PkgRsp) obj;
        // Delegates to PkgRspHead.equals for the head; the argument is cast without a check, so it
        // must be a PkgRsp or null.
        return JceUtil.equals(this.head, pkgRsp.head) && JceUtil.equals(this.body, pkgRsp.body);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 after printing a stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp";
    }

    public String className() {
        return "SuperAppSDK.PkgRsp";
    }

    public Object clone() {
        try {
            // The copy is shallow: the clone shares head and body with this instance.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public PkgRspHead getHead() {
        return this.head;
    }

    public void setHead(PkgRspHead pkgRspHead) {
        this.head = pkgRspHead;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public PkgRsp() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The result read from the head template is cast back to PkgRspHead; both tags are
        // required.
        this.head = (PkgRspHead) jceInputStream.read(cache_head, 0, true);
        this.body = jceInputStream.read(cache_body, 1, true);
    }
}
