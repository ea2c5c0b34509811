/*
 * Wraps a request for transport as a JCE struct: a nested PkgReqHead under tag 0 and a body byte
 * array under tag 1. writeTo writes the head as a nested struct, then the body. readFrom rebuilds
 * both, using cache_head and cache_body as the templates that tell the stream which types to
 * decode.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgReq extends JceStruct implements Cloneable {
    /**
     * Static templates shared by all instances; readFrom uses them only for their types.
     */
    static byte[] cache_body = null;
    static PkgReqHead cache_head = null;
    public byte[] body = null;
    public PkgReqHead head = null;

    static {
        // A fresh PkgReqHead marks tag 0 as that struct type, and the one-byte array marks tag 1
        // as a byte array.
        cache_head = new PkgReqHead();
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    /**
     * Head and body are stored by reference, so the caller's objects are shared with this wrapper.
     */
    public PkgReq(PkgReqHead pkgReqHead, byte[] body) {
        this.head = pkgReqHead;
        this.body = body;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The head goes under tag 0 and the body under tag 1; readFrom and the peer must use the
        // same tags.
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
        PkgReq pkgReq = (PkgReq) obj;
        // Delegates to PkgReqHead.equals for the head; the argument is cast without a check, so it
        // must be a PkgReq or null.
        return JceUtil.equals(this.head, pkgReq.head) && JceUtil.equals(this.body, pkgReq.body);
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
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq";
    }

    public String className() {
        return "SuperAppSDK.PkgReq";
    }

    public Object clone() {
        try {
            // The copy is shallow, so the clone shares head and body with this instance.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public PkgReqHead getHead() {
        return this.head;
    }

    public void setHead(PkgReqHead pkgReqHead) {
        this.head = pkgReqHead;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public PkgReq() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required; the head template's result is cast back to PkgReqHead.
        this.head = (PkgReqHead) jceInputStream.read(cache_head, 0, true);
        this.body = jceInputStream.read(cache_body, 1, true);
    }
}
