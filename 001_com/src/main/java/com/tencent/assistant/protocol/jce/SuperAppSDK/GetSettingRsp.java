/*
 * Carries a settings reply: an int result code under tag 0 and a list of SettingItem structs under
 * tag 1. readFrom decodes the list using cacheSettingList, a static prototype whose single
 * SettingItem tells the stream to build SettingItem elements. writeTo emits the same two tags in
 * the same order, and equals, display and displaySimple cover both fields.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSettingRsp extends JceStruct implements Cloneable {
    // Element-type prototype used when decoding settingList
    static ArrayList cacheSettingList;
    /**
     * The result code defaults to 0; settingList stays null until it is set or decoded.
     */
    public int ret = 0;
    public ArrayList settingList = null;

    static {
        ArrayList arrayList = new ArrayList();
        cacheSettingList = arrayList;
        // A single default SettingItem serves only as the element-type prototype; its field values
        // are not copied into the decoded list by any code shown here.
        arrayList.add(new SettingItem());
    }

    public GetSettingRsp() {
    }

    public GetSettingRsp(int ret, ArrayList settingList) {
        this.ret = ret;
        this.settingList = settingList;
    }

    public String className() {
        return "SuperAppSDK.GetSettingRsp";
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
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.settingList, "settingList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.settingList, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetSettingRsp getSettingRsp = (GetSettingRsp) obj;
        // Returns false for null; otherwise ret is compared first, and settingList is compared
        // only when the two ret values match.
        return JceUtil.equals(this.ret, getSettingRsp.ret) && JceUtil.equals(this.settingList, getSettingRsp.settingList);
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp";
    }

    public int getRet() {
        return this.ret;
    }

    public ArrayList getSettingList() {
        return this.settingList;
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
        // Both tags are required, so a reply that lacks either one fails to decode. ret is read
        // before settingList, matching the order in writeTo.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.settingList = (ArrayList) jceInputStream.read(cacheSettingList, 1, true);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSettingList(ArrayList settingList) {
        this.settingList = settingList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Tag numbers 0 and 1 must stay in step with readFrom.
        jceOutputStream.write(this.settingList, 1);
    }
}
