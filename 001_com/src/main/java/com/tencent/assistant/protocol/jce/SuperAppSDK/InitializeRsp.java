/*
 * Holds the reply to an initialize call as a JCE struct with five fields: an int ret, an
 * Integer-to-String map, the ST and skey byte arrays, and an int randNum, under tags 0 to 4.
 * writeTo emits the fields under those tags, and readFrom reads them back under the same tags,
 * using the static cache_ values to tell the stream which types to build.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class InitializeRsp extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and used only as type templates for readFrom: the map's single entry
     * gives the Integer key and String value types, and the one-byte arrays mark tags 2 and 3 as
     * byte arrays.
     */
    static Map<Integer, String> cache_mpUrls = new HashMap();
    static byte[] cache_ST = null;
    static byte[] cache_skey = null;
    public int randNum = 0;
    public byte[] skey = null;
    public byte[] ST = null;
    public Map<Integer, String> mpUrls = null;
    public int ret = 0;

    static {
        // The reader takes the map's key and value types from an entry of the template, so this
        // map must keep at least one entry.
        cache_mpUrls.put(Integer.valueOf(0), "");
        cache_ST = new byte[1];
        cache_ST[0] = (byte) 0;
        cache_skey = new byte[1];
        cache_skey[0] = (byte) 0;
    }

    /**
     * Parameters follow tag order; the map and arrays are stored by reference, so later changes by
     * the caller show through this object.
     */
    public InitializeRsp(int ret, Map<Integer, String> mpUrls, byte[] st, byte[] skey, int randNum) {
        this.ret = ret;
        this.mpUrls = mpUrls;
        this.ST = st;
        this.skey = skey;
        this.randNum = randNum;
    }

    /**
     * These tag numbers must stay in step with readFrom and with the peer's definition, or fields
     * decode into the wrong slots.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.mpUrls, 1);
        jceOutputStream.write(this.ST, 2);
        jceOutputStream.write(this.skey, 3);
        jceOutputStream.write(this.randNum, 4);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.mpUrls, "mpUrls");
        jceDisplayer.display(this.ST, "ST");
        jceDisplayer.display(this.skey, "skey");
        jceDisplayer.display(this.randNum, "randNum");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        // The flag asks for a separator after the value, so only the last field, randNum, passes
        // false.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.mpUrls, true);
        jceDisplayer.displaySimple(this.ST, true);
        jceDisplayer.displaySimple(this.skey, true);
        jceDisplayer.displaySimple(this.randNum, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so callers must pass an InitializeRsp or
        // null.
        InitializeRsp initializeRsp = (InitializeRsp) obj;
        return JceUtil.equals(this.ret, initializeRsp.ret) && JceUtil.equals(this.mpUrls, initializeRsp.mpUrls) && JceUtil.equals(this.ST, initializeRsp.ST) && JceUtil.equals(this.skey, initializeRsp.skey) && JceUtil.equals(this.randNum, initializeRsp.randNum);
    }

    public int hashCode() {
        // No key fields are defined, so every instance hashes to 0 after printing a stack trace;
        // this still agrees with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp";
    }

    public String className() {
        return "SuperAppSDK.InitializeRsp";
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly: the clone shares mpUrls, ST and skey with this
            // instance.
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

    public Map<Integer, String> getMpUrls() {
        return this.mpUrls;
    }

    public void setMpUrls(Map<Integer, String> map) {
        this.mpUrls = map;
    }

    public byte[] getST() {
        return this.ST;
    }

    public void setST(byte[] st) {
        this.ST = st;
    }

    public byte[] getSkey() {
        return this.skey;
    }

    public void setSkey(byte[] skey) {
        this.skey = skey;
    }

    public int getRandNum() {
        return this.randNum;
    }

    public void setRandNum(int randNum) {
        this.randNum = randNum;
    }

    public InitializeRsp() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each tag is read as required; ret and randNum pass their current values only as the int
        // type hint, and all five fields are replaced.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.mpUrls = (Map) jceInputStream.read(cache_mpUrls, 1, true);
        this.ST = jceInputStream.read(cache_ST, 2, true);
        this.skey = jceInputStream.read(cache_skey, 3, true);
        this.randNum = jceInputStream.read(this.randNum, 4, true);
    }
}
