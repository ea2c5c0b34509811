/*
 * Carries the list of setting types a client asks for, as a one-field Jce struct under tag 0.
 * readFrom decodes the list using cacheTypeList, a static prototype built once at class load whose
 * single Integer element tells the stream what element type to produce. equals, display and
 * displaySimple all work on that one list.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSettingReq extends JceStruct implements Cloneable {
    // Element-type prototype used when decoding typeList
    static ArrayList cacheTypeList;
    /**
     * Starts as null, so a request built with the no-arg constructor has no list until
     * setTypeList, the constructor or readFrom assigns one.
     */
    public ArrayList typeList = null;

    static {
        // The prototype list is built once for the whole class. The single element 0 is autoboxed
        // to an Integer, which is what makes the decoder read Integer elements.
        ArrayList arrayList = new ArrayList();
        cacheTypeList = arrayList;
        arrayList.add(0);
    }

    public GetSettingReq() {
    }

    public GetSettingReq(ArrayList typeList) {
        this.typeList = typeList;
    }

    public String className() {
        return "SuperAppSDK.GetSettingReq";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.typeList, "typeList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.typeList, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.typeList, ((GetSettingReq) obj).typeList);
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq";
    }

    public ArrayList getTypeList() {
        return this.typeList;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required. read returns an Object, so the result is cast back to ArrayList
        // before it replaces typeList.
        this.typeList = (ArrayList) jceInputStream.read(cacheTypeList, 0, true);
    }

    public void setTypeList(ArrayList typeList) {
        this.typeList = typeList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.typeList, 0);
    }
}
