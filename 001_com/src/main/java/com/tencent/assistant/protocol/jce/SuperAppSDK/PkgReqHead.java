/*
 * Holds a request header as a JCE struct: an int requestId under tag 0, a mid string under tag 1
 * and an ST byte array under tag 2; PkgReq nests it under its own tag 0. writeTo and readFrom pair
 * on these three tags, and readFrom reads tag 2 using the static cache_ST as its byte-array
 * template. display, displaySimple and equals cover the same fields in the same order.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PkgReqHead extends JceStruct implements Cloneable {
    /**
     * Shared one-byte template; only its type matters, telling readFrom to decode tag 2 as a byte
     * array.
     */
    static byte[] cache_ST = null;
    public byte[] ST = null;
    public String mid = "";
    public int requestId = 0;

    static {
        cache_ST = new byte[1];
        cache_ST[0] = (byte) 0;
    }

    /**
     * Parameters follow tag order; st is stored by reference, not copied.
     */
    public PkgReqHead(int requestId, String mid, byte[] st) {
        this.requestId = requestId;
        this.mid = mid;
        this.ST = st;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 2 must stay in step with readFrom and with the peer's definition.
        jceOutputStream.write(this.requestId, 0);
        jceOutputStream.write(this.mid, 1);
        jceOutputStream.write(this.ST, 2);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.requestId, "requestId");
        jceDisplayer.display(this.mid, "mid");
        jceDisplayer.display(this.ST, "ST");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.requestId, true);
        jceDisplayer.displaySimple(this.mid, true);
        // Only ST, the last field, passes false, so no separator trails it.
        jceDisplayer.displaySimple(this.ST, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so it must be a PkgReqHead or null.
        PkgReqHead pkgReqHead = (PkgReqHead) obj;
        return JceUtil.equals(this.requestId, pkgReqHead.requestId) && JceUtil.equals(this.mid, pkgReqHead.mid) && JceUtil.equals(this.ST, pkgReqHead.ST);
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
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReqHead";
    }

    public String className() {
        return "SuperAppSDK.PkgReqHead";
    }

    public Object clone() {
        try {
            // Object.clone is shallow: the clone shares the ST array with this header.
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

    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public byte[] getST() {
        return this.ST;
    }

    public void setST(byte[] st) {
        this.ST = st;
    }

    public PkgReqHead() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are required; requestId's old value is only the int type hint, and ST
        // comes from the cache_ST template.
        this.requestId = jceInputStream.read(this.requestId, 0, true);
        this.mid = jceInputStream.readString(1, true);
        this.ST = jceInputStream.read(cache_ST, 2, true);
    }
}
